/*
 * Checked exception carrying a message, optionally wrapping the exception that caused it.
 */
package com.meltano.eg.price.bestProduct;

public class bestProductBackException extends Exception {
    public bestProductBackException(String errormessage){
	   super(errormessage);
    }
	public bestProductBackException(String msg,final Exception e)
	{

		super(msg,e);

	}
}
