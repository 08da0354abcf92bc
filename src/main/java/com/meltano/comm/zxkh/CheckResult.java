/*
 * A plain bean of four text fields whose getters return what the setters stored, with no checks,
 * so each field is null until set and the season holds whatever text the caller put in.
 */
package com.meltano.comm.zxkh;

/**
 * A seasonal summary or instruction on an assessment entry (TD_COMM_ZXKH_RESULT).
 */
public class CheckResult {
	private String id;
	private String title;
	private String season;
	private String result;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
