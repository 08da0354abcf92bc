/*
 * Holds one user transfer record for display as plain fields, each with a getter and a setter;
 * nothing is checked or converted. The ids and the change type are text, and the three times are
 * java.util.Date, which can carry the time of day.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg.bean;

import java.util.Date;

/**
 * 用户调动标识数据: a row of td_sm_userchangeorg_data (兼职 change_type 0, 借调 1) with the user's and organisation's
 * names and the change type's name.
 */
public class UserChangeOrgDateBean {
	/**
	 * Fields keep the column names with underscores, so the bean properties are user_id, org_id
	 * and so on, matching getUser_id and setUser_id.
	 */
	private String user_id;
	private String user_realname;
	private String org_id;
	private String org_name;
	/**
	 * Held as text, so callers compare it with the strings "0" and "1", not with numbers.
	 */
	private String change_type;
	private String change_name;
	private String cache_type;
	private String end_operation;
	private String remark;
	private String remark1;
	private String remark2;
	private Date start_time;
	private Date end_time;
	private Date cache_time;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getChange_type() {
		return change_type;
	}

	public void setChange_type(String change_type) {
		this.change_type = change_type;
	}

	public String getChange_name() {
		return change_name;
	}

	public void setChange_name(String change_name) {
		this.change_name = change_name;
	}

	public String getCache_type() {
		return cache_type;
	}

	public void setCache_type(String cache_type) {
		this.cache_type = cache_type;
	}

	public String getEnd_operation() {
		return end_operation;
	}

	public void setEnd_operation(String end_operation) {
		this.end_operation = end_operation;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public Date getStart_time() {
		return start_time;
	}

	/**
	 * The Date setters store the reference they receive, so a caller that changes that Date
	 * afterwards changes the bean too.
	 */
	public void setStart_time(Date start_time) {
		this.start_time = start_time;
	}

	public Date getEnd_time() {
		return end_time;
	}

	public void setEnd_time(Date end_time) {
		this.end_time = end_time;
	}

	public Date getCache_time() {
		return cache_time;
	}

	public void setCache_time(Date cache_time) {
		this.cache_time = cache_time;
	}
}
