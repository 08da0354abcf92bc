package com.meltano.comm.jdft.copy;

/**
 * <p>Description: 在线访谈的嘉宾</p>
 */
public class GuestInfo {
	/**
	 * Stays 0 when a lookup finds no row, so 0 marks an empty result.
	 */
	int cms_guestinfo_id;
	/**
	 * Neither GuestImp nor GuestList sets this field.
	 */
	int sequencenum;
	String post;// 嘉宾职务
	String name;// 姓名
	String personalinfo;// 个人简介
	String photopath;// 照片路径
	String depart;// 所在单位
	/**
	 * Filled only by the loaders, already formatted as yyyy-mm-dd text. The insert and update
	 * never write it.
	 */
	String createtime;
	String interviewname;
	
	public String getInterviewname() {
		return interviewname;
	}
	public void setInterviewname(String interviewname) {
		this.interviewname = interviewname;
	}
	/**
	 * @return the cms_guestinfo_id
	 */
	public int getCms_guestinfo_id() {
		return cms_guestinfo_id;
	}

	/**
	 * @param cms_guestinfo_id the cms_guestinfo_id to set
	 */
	public void setCms_guestinfo_id(int cms_guestinfo_id) {
		this.cms_guestinfo_id = cms_guestinfo_id;
	}

	/**
	 * @return the createtime
	 */
	public String getCreatetime() {
		return createtime;
	}

	/**
	 * @param createtime the createtime to set
	 */
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * @return the depart
	 */
	public String getDepart() {
		return depart;
	}

	/**
	 * @param depart the depart to set
	 */
	public void setDepart(String depart) {
		this.depart = depart;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the personalinfo
	 */
	public String getPersonalinfo() {
		return personalinfo;
	}

	/**
	 * @param personalinfo the personalinfo to set
	 */
	public void setPersonalinfo(String personalinfo) {
		this.personalinfo = personalinfo;
	}

	/**
	 * @return the photopath
	 */
	public String getPhotopath() {
		return photopath;
	}

	/**
	 * @param photopath the photopath to set
	 */
	public void setPhotopath(String photopath) {
		this.photopath = photopath;
	}

	/**
	 * @return the post
	 */
	public String getPost() {
		return post;
	}

	/**
	 * @param post the post to set
	 */
	public void setPost(String post) {
		this.post = post;
	}

	/**
	 * @return the sequencenum
	 */
	public int getSequencenum() {
		return sequencenum;
	}

	/**
	 * @param sequencenum the sequencenum to set
	 */
	public void setSequencenum(int sequencenum) {
		this.sequencenum = sequencenum;
	}

	public GuestInfo() {
	}

	
}
