/*
 * Plain holder for one interview photo: fields are set and read through accessors, and because
 * they have no access modifier, classes in this package can also touch them directly.
 */
package com.meltano.comm.jdft;

/**
 * One cms_livegraphics2 row: a photo of an interview. createtime is text in 'yyyy-mm-dd hh24:mi:ss' form.
 */
public class LiveGraphics {
	/**
	 * The int ids, createid and state read 0 until they are set.
	 */
	int cms_interviewphoto_id;
	int cms_interview_id;
	int createid;
	int state;
	String topic;
	String description;
	/**
	 * photopath is only text, and nothing here checks that a file exists at it.
	 */
	String photopath;
	String createtime;
	/**
	 * statename is kept apart from state, so setState does not update it and the caller must set
	 * both.
	 */
	String statename;

	public int getCms_interviewphoto_id() {
		return cms_interviewphoto_id;
	}
	public void setCms_interviewphoto_id(int cms_interviewphoto_id) {
		this.cms_interviewphoto_id = cms_interviewphoto_id;
	}
	public int getCms_interview_id() {
		return cms_interview_id;
	}
	public void setCms_interview_id(int cms_interview_id) {
		this.cms_interview_id = cms_interview_id;
	}
	public int getCreateid() {
		return createid;
	}
	public void setCreateid(int createid) {
		this.createid = createid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPhotopath() {
		return photopath;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
}
