/*
 * A plain mutable bean: every field is text, each getter returns its setter's value unchanged, and
 * nothing checks or converts values, so an unset field reads null. The submitter's details, the
 * suggestion, its link to an entry and its reply travel together in one object.
 */
package com.meltano.comm.zxkh;

/**
 * A citizen's suggestion on an assessment entry and its reply (TD_COMM_ZXKH_REC).
 */
public class RecommendInfo {
	private String id;
	private String name;
	private String job;
	private String email;
	private String phone;
	private String postcode;
	private String address;
	private String title;
	private String type;
	private String content;
	/**
	 * zxkhId is plain text, and nothing checks that an entry with that id exists; the link holds
	 * only as far as the caller keeps it.
	 */
	private String zxkhId;
	private String time;
	private String deptName;
	/**
	 * status and isDisplay are text, not booleans or numbers, so callers compare their values as
	 * strings, and an unset object reads null for both.
	 */
	private String status;
	private String isDisplay;
	/**
	 * replyContent and replyTime are set independently; nothing here keeps them together, so one
	 * can be filled while the other is still null.
	 */
	private String replyContent;
	private String replyTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getZxkhId() {
		return zxkhId;
	}

	public void setZxkhId(String zxkhId) {
		this.zxkhId = zxkhId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsDisplay() {
		return isDisplay;
	}

	public void setIsDisplay(String isDisplay) {
		this.isDisplay = isDisplay;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
}
