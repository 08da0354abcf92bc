/*
 * Plain carrier for one td_sp_transactonline application, passed between callers and DAO with no
 * logic of its own.
 */
package com.meltano.wsbs.transactOnline;

public class Form {
	/**
	 * Primary key used in the WHERE clause of every DAO update; insert generates its own key and
	 * ignores this value.
	 */
	private String id;
	/**
	 * DAO's insert fills the appnum column from flownum, so this field is not read there.
	 */
	private String appnum;
	private String flownum;
	private String itemid;
	private String itemname;
	/**
	 * Written as a CLOB on insert but with setString on resubmission.
	 */
	private String content;
    private String window;
    private String user_name;
    /**
     * DAO sets applytime from database sysdate and never reads this field.
     */
    private String applytime;
    /**
     * Holds "0" while an application waits for correction and "1" once it has been handled, as
     * written by DAO.
     */
    private String flag;
	private String result;
	/**
	 * DAO writes its own yyyy-MM-dd date and does not read this field.
	 */
	private String answertime;
	private String answercontent;
    /**
     * Semicolon-terminated list of attachment names, such as "a.doc;b.doc;", which
     * updateAccessoriesName edits entry by entry.
     */
    private String accessoriesname;
    private String user_realname;
    private String email;
    private String tel;
    private String ismessage;
    private String user_idcard;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getUser_realname() {
		return user_realname;
	}
	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}
	public String getAccessoriesname() {
		return accessoriesname;
	}
	public String getAnswercontent() {
		return answercontent;
	}
	public String getAnswertime() {
		return answertime;
	}
	public String getApplytime() {
		return applytime;
	}
	public String getAppnum() {
		return appnum;
	}
	public String getContent() {
		return content;
	}
	public String getFlag() {
		return flag;
	}
	public String getFlownum() {
		return flownum;
	}
	public String getId() {
		return id;
	}
	public String getItemid() {
		return itemid;
	}
	public String getItemname() {
		return itemname;
	}
	public String getResult() {
		return result;
	}
	public String getUser_name() {
		return user_name;
	}
	public String getWindow() {
		return window;
	}
	public void setAccessoriesname(String accessoriesname) {
		this.accessoriesname = accessoriesname;
	}
	public void setAnswercontent(String answercontent) {
		this.answercontent = answercontent;
	}
	public void setAnswertime(String answertime) {
		this.answertime = answertime;
	}
	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}
	public void setAppnum(String appnum) {
		this.appnum = appnum;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFlownum(String flownum) {
		this.flownum = flownum;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setWindow(String window) {
		this.window = window;
	}
	public String getIsmessage() {
		return ismessage;
	}
	public void setIsmessage(String ismessage) {
		this.ismessage = ismessage;
	}
	public String getUser_idcard() {
		return user_idcard;
	}
	public void setUser_idcard(String user_idcard) {
		this.user_idcard = user_idcard;
	}
}
