/*
 * Holds one crawled document as a plain bean: each getter returns and each setter stores its field
 * as given, with no checks or conversion. Several numeric fields carry a display string beside
 * them (channel, status, creator, flow), and that string is filled only when the code that built
 * the bean sets it; otherwise it stays null while the number stays 0 or whatever was set.
 * Serializing an instance carries every field, the full content included.
 */
package com.meltano.cms.documentmanager.crawl;

import java.io.Serializable;
import java.util.Date;

/**
 * A crawled document of TD_CMS_CRAWL_DOCUMENT; docwtime1, userName, flowName, statusName and channelName come from a list's query.
 */
public class EDocument implements Serializable {
	/**
	 * An unset docId reads 0, the int default, so 0 cannot be told apart from a document not yet
	 * given an id.
	 */
	private int docId;

	private String title;

	private String subtitle;

	/**
	 * The full body travels in the same bean as the list fields, so a serialized list of these
	 * carries every body with it.
	 */
	private String content;

	private int channelId;

	/**
	 * Paired with channelId, but the two are never kept in step: setting one leaves the other as
	 * it was.
	 */
	private String channelName;

	private int status;

	/**
	 * The readable form of status, set separately, so it can disagree with status if only one of
	 * them is updated.
	 */
	private String statusName;

	private String keywords;

	private String docabstract;

	private int docType;

	/**
	 * docwtime keeps the Date and docwtime1 keeps text; they are set independently and need not
	 * match.
	 */
	private Date docwtime;

	private String docwtime1;

	private String titleColor;

	private Date createtime;

	private int createUser;

	/**
	 * Like the other name fields, this goes with a numeric id, createUser, without any link kept
	 * between them.
	 */
	private String userName;

	private int detailtemplateId;

	private String linkTarget;

	private int flowId;

	private String flowName;

	private int doc_level;

	private Date ordertime;

	private String docsource_name;

	private int importStatus;

	private String extendSite;

	public int getDocId() {
		return docId;
	}

	public void setDocId(int docId) {
		this.docId = docId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDocabstract() {
		return docabstract;
	}

	public void setDocabstract(String docabstract) {
		this.docabstract = docabstract;
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public Date getDocwtime() {
		return docwtime;
	}

	/**
	 * Stores the caller's Date object itself, so changing that Date afterwards changes this
	 * document's docwtime too; the other Date setters behave the same way.
	 */
	public void setDocwtime(Date docwtime) {
		this.docwtime = docwtime;
	}

	public String getDocwtime1() {
		return docwtime1;
	}

	public void setDocwtime1(String docwtime1) {
		this.docwtime1 = docwtime1;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public int getCreateUser() {
		return createUser;
	}

	public void setCreateUser(int createUser) {
		this.createUser = createUser;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getDetailtemplateId() {
		return detailtemplateId;
	}

	public void setDetailtemplateId(int detailtemplateId) {
		this.detailtemplateId = detailtemplateId;
	}

	public String getLinkTarget() {
		return linkTarget;
	}

	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public int getDoc_level() {
		return doc_level;
	}

	public void setDoc_level(int doc_level) {
		this.doc_level = doc_level;
	}

	public Date getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(Date ordertime) {
		this.ordertime = ordertime;
	}

	public String getDocsource_name() {
		return docsource_name;
	}

	public void setDocsource_name(String docsource_name) {
		this.docsource_name = docsource_name;
	}

	public int getImportStatus() {
		return importStatus;
	}

	public void setImportStatus(int importStatus) {
		this.importStatus = importStatus;
	}

	public String getExtendSite() {
		return extendSite;
	}

	public void setExtendSite(String extendSite) {
		this.extendSite = extendSite;
	}
}
