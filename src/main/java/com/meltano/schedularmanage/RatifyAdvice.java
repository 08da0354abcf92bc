package com.meltano.schedularmanage;

import java.io.Serializable;

/**
 * The advice of the user who agreed to or refused an arranged schedule (TD_SCHEDULAR_ADVICE).
 */
public class RatifyAdvice implements Serializable {
	private int schedularID;
	private int ratifierID;
	private String advice;

	public int getSchedularID() {
		return schedularID;
	}

	public void setSchedularID(int schedularID) {
		this.schedularID = schedularID;
	}

	public int getRatifierID() {
		return ratifierID;
	}

	public void setRatifierID(int ratifierID) {
		this.ratifierID = ratifierID;
	}

	public String getAdvice() {
		return advice;
	}

	public void setAdvice(String advice) {
		this.advice = advice;
	}
}
