/*
 * Holds one interview row. InterviewList fills its listing fields, and the remaining fields are
 * only carried through their accessors.
 */
package com.meltano.comm.jdft;

public class InterviewInfo {
	int cms_interview_id;
	String topic;
	/**
	 * yyyy-mm-dd hh24:mi:ss text as InterviewList formats it.
	 */
	String starttime;
	String endtime;
	/**
	 * InterviewList does not set this, so it stays 0 unless a caller sets it.
	 */
	int guesttotal;
	/**
	 * yyyy-mm-dd text from to_char.
	 */
	String createdatetime;
	String photopath;
	int siteid;
	/**
	 * The name column of the td_cms_site row joined on siteid.
	 */
	String sitename;
	/**
	 * InterviewList selects createdid and joins on it to get creator, but does not copy it into
	 * this field.
	 */
	int createdid;
	/**
	 * The user_realname of the td_sm_user row whose user_id equals createdid.
	 */
	String creator;
	String photocontent;
	String content;
	/**
	 * A numeric state; InterviewList filters on it and decodes 0 through 4 into statename.
	 */
	int state;
	/**
	 * A label decoded from state in SQL; since decode is given no default, a state outside 0 to 4
	 * yields no label.
	 */
	String statename;
	int stortid;
	String picsequence;
	String depart;
	String place;
	/**
	 * Like endtime, photopath, place, picsequence, photocontent, stortid and isend, this is never
	 * set by InterviewList.
	 */
	int cms_videofile_id;
	int isend;
	String module_name;
	
	
	public int getIsend() {
		return isend;
	}
	public void setIsend(int isend) {
		this.isend = isend;
	}
	public int getCms_videofile_id() {
		return cms_videofile_id;
	}
	public void setCms_videofile_id(int cms_videofile_id) {
		this.cms_videofile_id = cms_videofile_id;
	}
	public int getCms_interview_id() {
		return cms_interview_id;
	}
	public void setCms_interview_id(int cms_interview_id) {
		this.cms_interview_id = cms_interview_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatedatetime() {
		return createdatetime;
	}
	public void setCreatedatetime(String createdatetime) {
		this.createdatetime = createdatetime;
	}
	public int getCreatedid() {
		return createdid;
	}
	public void setCreatedid(int createdid) {
		this.createdid = createdid;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getDepart() {
		return depart;
	}
	public void setDepart(String depart) {
		this.depart = depart;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public int getGuesttotal() {
		return guesttotal;
	}
	public void setGuesttotal(int guesttotal) {
		this.guesttotal = guesttotal;
	}
	public String getPhotocontent() {
		return photocontent;
	}
	public void setPhotocontent(String photocontent) {
		this.photocontent = photocontent;
	}
	public String getPhotopath() {
		return photopath;
	}
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}
	public String getPicsequence() {
		return picsequence;
	}
	public void setPicsequence(String picsequence) {
		this.picsequence = picsequence;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public int getSiteid() {
		return siteid;
	}
	public void setSiteid(int siteid) {
		this.siteid = siteid;
	}
	public String getSitename() {
		return sitename;
	}
	public void setSitename(String sitename) {
		this.sitename = sitename;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getStortid() {
		return stortid;
	}
	public void setStortid(int stortid) {
		this.stortid = stortid;
	}
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
	public String getModule_name() {
		return module_name;
	}
	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}
	
}
