/*
 * Plain holder for an organisation's profile fields: every field is text and is set and read
 * through its own accessor with no checks or conversion, so an unset field reads null.
 */
package com.meltano.comm.orginfomanager;

/**
 * An organisation's profile (td_sm_organization_baseinfo); also a node of the organisation trees, where org_id may be "id;descendant".
 */
public class OrgInfoForm {
	private String baseinfo_id;
	/**
	 * org_id is returned exactly as stored; when it holds the combined 'id;descendant' form,
	 * splitting it on ';' is up to the reader.
	 */
	private String org_id;
	private String name;
	/**
	 * leadername is plain text kept beside org_id, and nothing here looks it up from a leader
	 * record.
	 */
	private String leadername;
	/**
	 * path, url and protraiture hold text only, and nothing checks that they point anywhere.
	 */
	private String path;
	/**
	 * recommend is text, so any flag value the caller uses is stored without a check.
	 */
	private String recommend;
	private String introduce;
	/**
	 * postalcode and tel are text, so leading zeros are kept.
	 */
	private String postalcode;
	private String tel;
	private String email;
	private String traffic;
	private String url;
	private String protraiture;
	private String address;
	/**
	 * gkxxzn is a text field like the rest and is stored and returned unchanged.
	 */
	private String gkxxzn;

	public String getBaseinfo_id() {
		return baseinfo_id;
	}

	public void setBaseinfo_id(String baseinfo_id) {
		this.baseinfo_id = baseinfo_id;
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

	public String getLeadername() {
		return leadername;
	}

	public void setLeadername(String leadername) {
		this.leadername = leadername;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getProtraiture() {
		return protraiture;
	}

	public void setProtraiture(String protraiture) {
		this.protraiture = protraiture;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGkxxzn() {
		return gkxxzn;
	}

	public void setGkxxzn(String gkxxzn) {
		this.gkxxzn = gkxxzn;
	}
}
