/*
 * Carries one question-and-answer record between a Struts request and its handler. Struts fills
 * these properties from request parameters named like the setters, and the bean itself checks none
 * of them.
 */
package com.meltano.spmanager.sptm.question;

import org.apache.struts.action.ActionForm;

/** 法律法规解答表单；catalogId 为逗号分隔的类别编号。 */
public class QuestionBean extends ActionForm {
	/**
	 * Fixed serial id for this Serializable ActionForm, so serialized instances stay readable
	 * after the class is rebuilt.
	 */
	private static final long serialVersionUID = 1L;

	private String questionid;
	private String questionname;
	/**
	 * The whole list stays one String; nothing here splits it or checks the ids.
	 */
	private String catalogId;
	private String content;
	private String depid;
	/**
	 * djdate is plain text, so its format is whatever the caller set; the bean does no date
	 * parsing.
	 */
	private String djdate;
	private String djuser;
	/**
	 * display_name and org_name are set apart from catalogId and depid, so setting an id does not
	 * update any name.
	 */
	private String display_name;
	private String org_name;

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getQuestionname() {
		return questionname;
	}

	public void setQuestionname(String questionname) {
		this.questionname = questionname;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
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

	public String getDjdate() {
		return djdate;
	}

	public void setDjdate(String djdate) {
		this.djdate = djdate;
	}

	public String getDjuser() {
		return djuser;
	}

	public void setDjuser(String djuser) {
		this.djuser = djuser;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}
}
