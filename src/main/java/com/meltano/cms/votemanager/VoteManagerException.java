/*
 * Checked exception that extends Exception directly and takes an optional error message.
 */
package com.meltano.cms.votemanager;

public class VoteManagerException extends java.lang.Exception {
	public VoteManagerException(String errormessage) {
		super(errormessage);
	}

	public VoteManagerException() {
		super();
	}
}
