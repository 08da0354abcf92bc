/*
 * Checked exception carrying an optional message for failed application updates.
 */
package com.meltano.applyPublic.dao;

public class ApplyPublicException extends Exception
{
	
	public ApplyPublicException(String errormessage)
    {
        super(errormessage);
    }
    
    public ApplyPublicException()
    {
    	
    }
}
