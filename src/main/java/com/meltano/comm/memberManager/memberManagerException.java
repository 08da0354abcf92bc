/*
 * Checked exception that memberImpl methods throw, carrying a failure message.
 */
package com.meltano.comm.memberManager;

public class memberManagerException extends Exception {
	public memberManagerException(String errormessage) {
		super(errormessage);
	}

	public memberManagerException() {
		super();
	}
	
}
