/*
 * A plain bean of one organisation's figures; the setters store any int as given, and no figure is
 * derived from another.
 */
package com.meltano.cms.statisticManage.entity;

import java.io.Serializable;

/**
 * An organisation's document work in a period: documents written and their length, audits and publishings.
 */
public class DepartStatistic implements Serializable {
	private String org_name;

	private int writeDocs;

	/**
	 * An int, so the summed length must stay within Integer.MAX_VALUE, 2147483647.
	 */
	private int totalWords;

	private int auditDocs;

	private int publishDocs;

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public int getWriteDocs() {
		return writeDocs;
	}

	public void setWriteDocs(int writeDocs) {
		this.writeDocs = writeDocs;
	}

	public int getTotalWords() {
		return totalWords;
	}

	public void setTotalWords(int totalWords) {
		this.totalWords = totalWords;
	}

	public int getAuditDocs() {
		return auditDocs;
	}

	public void setAuditDocs(int auditDocs) {
		this.auditDocs = auditDocs;
	}

	public int getPublishDocs() {
		return publishDocs;
	}

	public void setPublishDocs(int publishDocs) {
		this.publishDocs = publishDocs;
	}
}
