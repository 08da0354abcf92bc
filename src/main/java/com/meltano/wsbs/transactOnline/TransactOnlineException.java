package com.meltano.wsbs.transactOnline;

/**
 * Checked exception DAO throws for failed writes, carrying a message built from the underlying
 * error.
 */
public class TransactOnlineException extends Exception{
	/**
	 * 申请异常 TransactOnlineException.
	 * @param errormessage
	 */
	public TransactOnlineException(String errormessage) {
	  super(errormessage);
	}
	/**
	 * 申请异常 TransactOnlineException.
	 */
	public TransactOnlineException() {
		super();
	}
}
