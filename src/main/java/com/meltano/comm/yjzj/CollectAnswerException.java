/*
 * Checked exception carrying a message and, optionally, the exception that caused it.
 */
package com.meltano.comm.yjzj;

public class CollectAnswerException extends Exception{
	public CollectAnswerException(String errormessage){
		super(errormessage);
	}
	public CollectAnswerException(String msg, Exception e) {
		super(msg, e);
	}

}
