/*
 * Checked exception with an optional message passed straight to Exception.
 */
package com.meltano.comm.common.imp;

public class emailTypeException extends Exception {
	public emailTypeException(String errormessage){
		super(errormessage);
	}
	public emailTypeException()
	{
		super();
	}
}
