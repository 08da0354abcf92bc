/*
 * Holds one window row as a plain bean: identity and hierarchy fields, state, creation data,
 * ordering, contact details and a URL, each passed through its getter and setter unchanged.
 */
package com.meltano.spmanager.sptm.window;

import java.sql.Timestamp;

/** 窗口（td_sp_organization 一行）。 */
public class WindowForm {
	/**
	 * window and org_id are separate fields, and nothing here ties one to the other.
	 */
	private String window;
	private String org_id;
	private String name;
	private String name_jc;
	/**
	 * parent_id and layer are Strings here, unlike CatalogForm's int parent_id, so an unset parent
	 * reads null rather than 0.
	 */
	private String parent_id;
	private String layer;
	private String state;
	private String createuser;
	/**
	 * The setter keeps the Timestamp object it receives, so changing that object later changes
	 * this field.
	 */
	private Timestamp createtime;
	/**
	 * sequence is text, so sorting by it character by character puts "10" before "9".
	 */
	private String sequence;
	/**
	 * recommend and the contact fields below are the same kinds of values AddInfo holds, but they
	 * are set separately here and nothing keeps the two beans in step.
	 */
	private String recommend;
	private String address;
	private String postalcode;
	private String tel;
	private String email;
	private String traffic;
	/**
	 * org_name is stored beside org_id without any lookup, so it shows whatever name the caller
	 * set.
	 */
	private String org_name;
	private String url;

	public String getWindow() {
		return window;
	}

	public void setWindow(String window) {
		this.window = window;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_jc() {
		return name_jc;
	}

	public void setName_jc(String name_jc) {
		this.name_jc = name_jc;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public Timestamp getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getOrg_name() {
		return org_name;
	}

	public void setOrg_name(String org_name) {
		this.org_name = org_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
