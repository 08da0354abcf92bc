/*
 * Checked exception carrying an optional message, thrown by overtureImpl operations.
 */
package com.meltano.comm.overture;

/**
 * 提案管理异常
 */
public class overtureManagerException extends Exception {

	public overtureManagerException (String errormessage) {
	    super(errormessage);
	}
    public overtureManagerException () {
		
	}
}
