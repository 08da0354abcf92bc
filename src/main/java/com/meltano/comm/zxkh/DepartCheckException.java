/*
 * Checked exception carrying an optional detail message.
 */
package com.meltano.comm.zxkh;

/**
 * 自建异常类
 */
public class DepartCheckException extends Exception {
	public DepartCheckException(String msg) {
		super(msg);
	}

	public DepartCheckException() {

	}
}
