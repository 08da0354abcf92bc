/*
 * Collects one online application for display: the applicant's details, the item applied for, the
 * answer and a forwarding record. Every field is a String, including the times and the flag and
 * result labels. Whatever text the filler sets is exactly what pages read, since the bean does no
 * parsing or conversion. Each setter stores what it is given and each getter returns it.
 */
package com.meltano.spmanager.sptm.transactOnline.bean;

/**
 * An online application (td_sp_transactonline) as the back-office lists and pages show it; flag and result hold
 * their labels, and a forwarding record adds its windows, time and note.
 */
public class TransactOnlineBean {
	/**
	 * id, appnum and flownum are separate values; nothing here derives one from another or checks
	 * that they belong to the same record.
	 */
	private String id;
	private String appnum;
	private String flownum;
	/**
	 * itemid and itemname are set independently, so changing itemid leaves the old itemname in
	 * place until that is set too.
	 */
	private String itemid;
	private String itemname;
	private String content;
	private String window;
	private String user_name;
	private String user_realname;
	/**
	 * applytime, answertime and translation_time are text, so comparing two of them compares
	 * characters, not instants.
	 */
	private String applytime;
	/**
	 * flag and result hold only their labels; the bean keeps no raw value beside them.
	 */
	private String flag;
	private String result;
	private String answertime;
	private String answercontent;
	private String accessoriesname;
	/**
	 * state and ismessage are free text, with no allowed set of values enforced here.
	 */
	private String state;
	/**
	 * The user_ contact fields are stored as given; email, postal code and work telephone are not
	 * checked for form.
	 */
	private String user_email;
	private String user_postalcode;
	private String user_worktel;
	private String ismessage;
	private String translation_time;
	/**
	 * windowid1 pairs with window1name and windowid2 with window2name, but each of the four is set
	 * on its own, so an id and its name can disagree.
	 */
	private String windowid1;
	private String windowid2;
	private String window1name;
	private String window2name;
	/**
	 * trcontent is independent of content and answercontent; setting one leaves the others as they
	 * were.
	 */
	private String trcontent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppnum() {
		return appnum;
	}

	public void setAppnum(String appnum) {
		this.appnum = appnum;
	}

	public String getFlownum() {
		return flownum;
	}

	public void setFlownum(String flownum) {
		this.flownum = flownum;
	}

	public String getItemid() {
		return itemid;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWindow() {
		return window;
	}

	public void setWindow(String window) {
		this.window = window;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	public String getApplytime() {
		return applytime;
	}

	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAnswertime() {
		return answertime;
	}

	public void setAnswertime(String answertime) {
		this.answertime = answertime;
	}

	public String getAnswercontent() {
		return answercontent;
	}

	public void setAnswercontent(String answercontent) {
		this.answercontent = answercontent;
	}

	public String getAccessoriesname() {
		return accessoriesname;
	}

	public void setAccessoriesname(String accessoriesname) {
		this.accessoriesname = accessoriesname;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getUser_postalcode() {
		return user_postalcode;
	}

	public void setUser_postalcode(String user_postalcode) {
		this.user_postalcode = user_postalcode;
	}

	public String getUser_worktel() {
		return user_worktel;
	}

	public void setUser_worktel(String user_worktel) {
		this.user_worktel = user_worktel;
	}

	public String getIsmessage() {
		return ismessage;
	}

	public void setIsmessage(String ismessage) {
		this.ismessage = ismessage;
	}

	public String getTranslation_time() {
		return translation_time;
	}

	public void setTranslation_time(String translation_time) {
		this.translation_time = translation_time;
	}

	public String getWindowid1() {
		return windowid1;
	}

	public void setWindowid1(String windowid1) {
		this.windowid1 = windowid1;
	}

	public String getWindowid2() {
		return windowid2;
	}

	public void setWindowid2(String windowid2) {
		this.windowid2 = windowid2;
	}

	public String getWindow1name() {
		return window1name;
	}

	public void setWindow1name(String window1name) {
		this.window1name = window1name;
	}

	public String getWindow2name() {
		return window2name;
	}

	public void setWindow2name(String window2name) {
		this.window2name = window2name;
	}

	public String getTrcontent() {
		return trcontent;
	}

	public void setTrcontent(String trcontent) {
		this.trcontent = trcontent;
	}
}
