/*
 * Holds one consultation or complaint and its reply as a plain bean. Flags, ids and kind fields
 * such as type, ispass, isopen and approve are ints, while dates and contact details are Strings.
 * Every getter returns what its setter stored, with no checks or conversion.
 */
package com.meltano.spmanager.sptm.zxts;

/**
 * A consultation or complaint (td_sp_consultation) with its reply; typestr and ispassStr are the labels of type and ispass.
 */
public class Consultation {
	/**
	 * The int fields read 0 until set, so an unset type or ispass cannot be told apart from a
	 * stored 0.
	 */
	private int approve;
	private int classid;
	private int isopen;
	private int ispass;
	private int sex;
	private int topicid;
	/**
	 * setType does not touch typestr, and setIspass does not touch ispassStr; a caller that
	 * changes a number must also set its label, or the two disagree.
	 */
	private int type;
	private String baseinfoid;
	private String content;
	/**
	 * depid and orgName are separate, and the bean does no lookup from one to the other.
	 */
	private String depid;
	private String display_name;
	private String email;
	/**
	 * ismessage is a String while isopen and ispass are ints, so each must be read in its own
	 * type.
	 */
	private String ismessage;
	private String ispassStr;
	private String name;
	private String orgName;
	/**
	 * replydate and submitdate are text, so comparing them orders by characters, not by time.
	 */
	private String replydate;
	/**
	 * reversion is set on its own; nothing here updates replydate or state along with it.
	 */
	private String reversion;
	private String state;
	private String submitdate;
	private String tel;
	private String title;
	private String typestr;

	public int getApprove() {
		return approve;
	}

	public void setApprove(int approve) {
		this.approve = approve;
	}

	public int getClassid() {
		return classid;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	public int getIspass() {
		return ispass;
	}

	public void setIspass(int ispass) {
		this.ispass = ispass;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getTopicid() {
		return topicid;
	}

	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBaseinfoid() {
		return baseinfoid;
	}

	public void setBaseinfoid(String baseinfoid) {
		this.baseinfoid = baseinfoid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDepid() {
		return depid;
	}

	public void setDepid(String depid) {
		this.depid = depid;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIsmessage() {
		return ismessage;
	}

	public void setIsmessage(String ismessage) {
		this.ismessage = ismessage;
	}

	public String getIspassStr() {
		return ispassStr;
	}

	public void setIspassStr(String ispassStr) {
		this.ispassStr = ispassStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getReplydate() {
		return replydate;
	}

	public void setReplydate(String replydate) {
		this.replydate = replydate;
	}

	public String getReversion() {
		return reversion;
	}

	public void setReversion(String reversion) {
		this.reversion = reversion;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSubmitdate() {
		return submitdate;
	}

	public void setSubmitdate(String submitdate) {
		this.submitdate = submitdate;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypestr() {
		return typestr;
	}

	public void setTypestr(String typestr) {
		this.typestr = typestr;
	}
}
