/*
 * Contract for storing and querying address records for a site, with paged listing through
 * ListInfo and every failure reported as AddressManagerException.
 */
package com.meltano.cms.addressmanager;

import com.frameworkset.util.ListInfo;

import java.io.Serializable;

public interface AddressManager extends Serializable {

    public boolean creatorAddress(Address address)  throws AddressManagerException;
    public boolean updateAddress(Address address)  throws AddressManagerException;
    public boolean deleteAddress(String[] addressId)  throws AddressManagerException;
    /**
     * offset and maxItem select which page of the site's addresses the ListInfo returns.
     */
    public ListInfo getAddressList(String siteid,int offset, int maxItem)  throws AddressManagerException;
    
    public Address getAddressById(String addressId) throws AddressManagerException;

}
