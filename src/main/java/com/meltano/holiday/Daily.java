/*
 * Holds one working-time period as a plain bean: every field is a String with a getter and setter,
 * so dates and times are kept as text and nothing here parses or checks them.
 */
package com.meltano.holiday;

/**
 * A working-time period (tb_workdate). In the list, begin_date holds "begin 至 end" and am/pm_begin_time hold the
 * morning and afternoon hours ("休息" for a rest half-day).
 */
public class Daily {
	private String work_id;
	private String begin_date;
	private String end_date;
	/**
	 * The morning half-day is the am_begin_time and am_end_time pair, and the afternoon is the pm
	 * pair below; nothing here checks that a begin comes before its end.
	 */
	private String am_begin_time;
	private String am_end_time;
	private String pm_begin_time;
	private String pm_end_time;
	private String remark;
	/**
	 * Kept as text like the other fields, in whatever format the caller stores.
	 */
	private String last_modify_time;

	public String getWork_id() {
		return work_id;
	}

	/**
	 * Setters take null or any text as given, with no trimming.
	 */
	public void setWork_id(String work_id) {
		this.work_id = work_id;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getAm_begin_time() {
		return am_begin_time;
	}

	public void setAm_begin_time(String am_begin_time) {
		this.am_begin_time = am_begin_time;
	}

	public String getAm_end_time() {
		return am_end_time;
	}

	public void setAm_end_time(String am_end_time) {
		this.am_end_time = am_end_time;
	}

	public String getPm_begin_time() {
		return pm_begin_time;
	}

	public void setPm_begin_time(String pm_begin_time) {
		this.pm_begin_time = pm_begin_time;
	}

	public String getPm_end_time() {
		return pm_end_time;
	}

	public void setPm_end_time(String pm_end_time) {
		this.pm_end_time = pm_end_time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLast_modify_time() {
		return last_modify_time;
	}

	public void setLast_modify_time(String last_modify_time) {
		this.last_modify_time = last_modify_time;
	}
}
