/*
 * Plain data holder for one electronic application row, with every field a string. ApplyPublicList
 * fills it from the application table joined to the department table and hands it to the page as a
 * list entry.
 */
package com.meltano.applyPublicBack.bean;

public class ApplyPublicBean {
	private String mainid;
	private String appnum;
	private String flownum;
	private String content;
	/**
	 * Holds the department id from column depart_id, while orgname holds that department's
	 * disposedep name.
	 */
	private String orgnum;
	/**
	 * Filled from the column spelled crtime.
	 */
	private String crttime;
	/**
	 * Holds display text, not the stored code: ApplyPublicList maps flag 0 to 未处理 and any other
	 * value to 已处理.
	 */
	private String flag;
	/**
	 * Also display text: result codes 0, 1, 2 and 3 become 新提交, 申请通过, 申请驳回 and 暂不处理, and any other
	 * code leaves this null.
	 */
	private String result;
	/**
	 * Filled from column type.
	 */
	private String typecode;
	private String answermethod;
	private String answertime;
	/**
	 * Filled from column user_name.
	 */
	private String applypeoplename;
	private String orgname;
	private String isaudit;
	private String leader_user_name;
	private String leader_user_id;

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getAnswermethod() {
		return answermethod;
	}

	public void setAnswermethod(String answermethod) {
		this.answermethod = answermethod;
	}

	public String getAnswertime() {
		return answertime;
	}

	public void setAnswertime(String answertime) {
		this.answertime = answertime;
	}

	public String getApplypeoplename() {
		return applypeoplename;
	}

	public void setApplypeoplename(String applypeoplename) {
		this.applypeoplename = applypeoplename;
	}

	public String getAppnum() {
		return appnum;
	}

	public void setAppnum(String appnum) {
		this.appnum = appnum;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCrttime() {
		return crttime;
	}

	public void setCrttime(String crttime) {
		this.crttime = crttime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getFlownum() {
		return flownum;
	}

	public void setFlownum(String flownum) {
		this.flownum = flownum;
	}

	public String getMainid() {
		return mainid;
	}

	public void setMainid(String mainid) {
		this.mainid = mainid;
	}

	public String getOrgnum() {
		return orgnum;
	}

	public void setOrgnum(String orgnum) {
		this.orgnum = orgnum;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getLeader_user_id() {
		return leader_user_id;
	}

	public void setLeader_user_id(String leader_user_id) {
		this.leader_user_id = leader_user_id;
	}

	public String getLeader_user_name() {
		return leader_user_name;
	}

	public void setLeader_user_name(String leader_user_name) {
		this.leader_user_name = leader_user_name;
	}

	public String getIsaudit() {
		return isaudit;
	}

	public void setIsaudit(String isaudit) {
		this.isaudit = isaudit;
	}
	
	

}
