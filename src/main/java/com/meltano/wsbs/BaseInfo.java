/*
 * Carries one consultation or complaint from the submission form to where it is stored. Text
 * fields start as null and the int fields start at 0. Nothing here checks or converts any value,
 * so validation belongs to the code that fills or saves it.
 */
package com.meltano.wsbs;

/**
 * A consultation or complaint as the citizen submits it (td_sp_consultation).
 */
public class BaseInfo {
	/**
	 * Department id kept as text, unlike the int ids classID and topicID.
	 */
	private String depID;
	private String title;
	private String name;
	private String email;
	private String tel;
	private String content;
	/**
	 * Set by the code that stores or loads the record; a new submission leaves it null until then.
	 */
	private String baseinfoid;
	private String userid;
	/**
	 * A text flag, unlike the int flags sex and isOpen, so callers compare it as a String.
	 */
	private String ismessage;
	/**
	 * The int fields read 0 when never set, so 0 cannot be told apart from "not given".
	 */
	private int classID;
	private int type;
	private int sex;
	private int isOpen;
	private int topicID;

	public String getDepID() {
		return depID;
	}

	public void setDepID(String depID) {
		this.depID = depID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBaseinfoid() {
		return baseinfoid;
	}

	public void setBaseinfoid(String baseinfoid) {
		this.baseinfoid = baseinfoid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getIsmessage() {
		return ismessage;
	}

	public void setIsmessage(String ismessage) {
		this.ismessage = ismessage;
	}

	public int getClassID() {
		return classID;
	}

	public void setClassID(int classID) {
		this.classID = classID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public int getTopicID() {
		return topicID;
	}

	public void setTopicID(int topicID) {
		this.topicID = topicID;
	}
}
