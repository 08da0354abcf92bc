/*
 * Checked exception thrown by address-book operations, with an optional message for the caller.
 */
package com.meltano.cms.addressmanager;

import java.io.Serializable;

/**
 * <p>Title: AddressManagerException</p>
 * <p>
 * Description:通讯录操作的异常
 * </p>
 */
public class AddressManagerException extends Exception implements Serializable {
    public AddressManagerException (String errormessage) {
        super(errormessage);
    }
    /**
     * With this form, getMessage() returns null.
     */
    public  AddressManagerException() {
    }
}
