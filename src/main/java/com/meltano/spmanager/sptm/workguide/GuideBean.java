/*
 * Carries one work-guide record between a Struts request and its handler. Struts fills the
 * properties from request parameters named like the setters, and nothing here checks them.
 */
package com.meltano.spmanager.sptm.workguide;

import org.apache.struts.action.ActionForm;

/** 办事指南表单；content 对应列 context，baseinfo 为所属审批项目编号（即指南编号）。 */
public class GuideBean extends ActionForm {
	/**
	 * Fixed serial id of this Serializable ActionForm, so serialized instances stay readable after
	 * the class changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String sequence;
	/**
	 * serialnumber is kept apart from id and sequence; the bean neither derives nor checks any of
	 * them.
	 */
	private String serialnumber;
	private String url;
	private String content;
	private String description;
	private String orgname;
	/**
	 * org and orgname are set on their own, so changing org keeps the old orgname until that is
	 * set too.
	 */
	private String org;
	private String baseinfo;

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

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getBaseinfo() {
		return baseinfo;
	}

	public void setBaseinfo(String baseinfo) {
		this.baseinfo = baseinfo;
	}
}
