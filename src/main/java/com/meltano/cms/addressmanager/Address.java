package com.meltano.cms.addressmanager;

import java.io.Serializable;

/**
 * An address-book entry, as AddressManager takes and returns it.
 */
public class Address implements Serializable {
}
