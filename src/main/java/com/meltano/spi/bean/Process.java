package com.meltano.spi.bean;

/**
 * A workflow process (a row of tb_process).
 */
public class Process {
	private String pName;

	/** The process name with its version, "name#version" (tb_process.p_name). */
	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}
}
