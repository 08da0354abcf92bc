/*
 * Holds one live-broadcast record, which LiveGcImp fills from query rows and reads when inserting
 * or updating; it has no logic beyond getters and setters.
 */
package com.meltano.comm.wszb;

public class LiveGcInfo {
	int cms_livegc_id;
	String topic;
	/**
	 * Times are kept as text. LiveGcImp writes them in yyyy-mm-dd hh24:mi:ss form, and its playing
	 * and preview reads return starttime cut to yyyy-mm-dd hh24:mi.
	 */
	String starttime;
	String endtime;
	String liveplace;
	String content;
	/**
	 * LiveGcImp writes these two fields to the photocontent and photopath columns and reads them
	 * back from those columns.
	 */
	String phonecontent;
	String phonepath;
	String createdatetime;
	int createdid;
	/**
	 * Display name joined from the user table on createdid; LiveGcImp only reads it and never
	 * writes it to cms_livegc.
	 */
	String creator;
	String depart;
	/**
	 * Values follow the transitions checked in LiveGcImp.getState, from 0 up to 5; LiveGcImp never
	 * sets this field.
	 */
	int state;
	int siteid;
	int sortid;
	String picsequence;
	String sitedisplyname;
	String statename;
	/**
	 * Filled from the left-joined cms_videofile row by the playing and preview reads, and left at
	 * 0 by the other reads.
	 */
	int cms_videofile_id;

	public int getCms_videofile_id() {
		return cms_videofile_id;
	}

	public void setCms_videofile_id(int cms_videofile_id) {
		this.cms_videofile_id = cms_videofile_id;
	}

	public int getCms_livegc_id() {
		return cms_livegc_id;
	}

	public void setCms_livegc_id(int cms_livegc_id) {
		this.cms_livegc_id = cms_livegc_id;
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

	public String getLiveplace() {
		return liveplace;
	}

	public void setLiveplace(String liveplace) {
		this.liveplace = liveplace;
	}

	public String getPhonecontent() {
		return phonecontent;
	}

	public void setPhonecontent(String phonecontent) {
		this.phonecontent = phonecontent;
	}

	public String getPhonepath() {
		return phonepath;
	}

	public void setPhonepath(String phonepath) {
		this.phonepath = phonepath;
	}

	public String getPicsequence() {
		return picsequence;
	}

	public void setPicsequence(String picsequence) {
		this.picsequence = picsequence;
	}

	public String getSitedisplyname() {
		return sitedisplyname;
	}

	public void setSitedisplyname(String sitedisplyname) {
		this.sitedisplyname = sitedisplyname;
	}

	public int getSiteid() {
		return siteid;
	}

	public void setSiteid(int siteid) {
		this.siteid = siteid;
	}

	public int getSortid() {
		return sortid;
	}

	public void setSortid(int sortid) {
		this.sortid = sortid;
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

	public String getStatename() {
		return statename;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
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
}
