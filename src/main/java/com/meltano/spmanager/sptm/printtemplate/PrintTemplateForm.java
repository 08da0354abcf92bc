/*
 * Adds the fields of one print template row to what Accessories carries, so a template and its
 * uploaded attachments travel in one object. The getters and setters here only store and return
 * values.
 */
package com.meltano.spmanager.sptm.printtemplate;

import com.meltano.spmanager.sptm.accessories.Accessories;

/** 打印模板（td_sp_printtemplate 一行）；上传时 accessoriesList 带上传的附件。 */
public class PrintTemplateForm extends Accessories {
	private String id;
	private String name;
	private String orgname;
	private String remark;
	private String actionname;
	private String type;
	/**
	 * sequence is text like the other fields; no field here is parsed or checked.
	 */
	private String sequence;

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

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getActionname() {
		return actionname;
	}

	public void setActionname(String actionname) {
		this.actionname = actionname;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
}
