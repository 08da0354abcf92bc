/*
 * Holds one guest row, which GuestImp and GuestList fill from cms_guestinfo and GuestImp writes
 * back.
 */
package com.meltano.comm.jdft;

public class GuestInfo {

	/**
	 * 0 on an object whose lookup found no row. addguestinfo ignores it and draws its own key.
	 */
	int cms_guestinfo_id;
	/**
	 * No loader in GuestImp or GuestList sets this, so it stays 0 unless a caller sets it.
	 */
	int sequencenum;
	String post;
	String name;
	/**
	 * Bound with setClob on insert and update, and read back as a plain string.
	 */
	String personalinfo;
	String photopath;
	String depart;
	/**
	 * yyyy-mm-dd text made by to_char; neither insert nor update writes it back.
	 */
	String createtime;
	String interviewname;
	
	

	public String getInterviewname() {
		return interviewname;
	}

	public void setInterviewname(String interviewname) {
		this.interviewname = interviewname;
	}

	public int getCms_guestinfo_id() {
		return cms_guestinfo_id;
	}

	public void setCms_guestinfo_id(int cms_guestinfo_id) {
		this.cms_guestinfo_id = cms_guestinfo_id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDepart() {
		return depart;
	}

	public void setDepart(String depart) {
		this.depart = depart;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersonalinfo() {
		return personalinfo;
	}

	public void setPersonalinfo(String personalinfo) {
		this.personalinfo = personalinfo;
	}

	public String getPhotopath() {
		return photopath;
	}

	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public int getSequencenum() {
		return sequencenum;
	}

	public void setSequencenum(int sequencenum) {
		this.sequencenum = sequencenum;
	}
	
}
