/*
 * Checked exception with an optional message, thrown by this package's publish operations.
 */
package com.meltano.cms.channelmanager.publish;

/**
 * 操作异常类
 * 
 * 
 */
public class OperatorException extends Exception {

	public OperatorException() {
	}

	public OperatorException(String message) {
		super(message);
	}

}
