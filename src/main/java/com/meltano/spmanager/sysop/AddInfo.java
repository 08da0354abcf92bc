/*
 * Holds one department's contact details, looked up by org_id, as a plain bean whose getters
 * return what the setters stored, with no checks.
 */
package com.meltano.spmanager.sysop;

/** 部门联系信息（td_sp_organization 按 org_id）。 */
public class AddInfo {
	/**
	 * org_id is the only key here; the other six fields are plain text and read null until set.
	 */
	private String org_id;
	private String tel;
	private String email;
	private String traffic;
	private String address;
	private String postalcode;
	/**
	 * These are the same kinds of fields WindowForm carries, but the two beans are filled
	 * separately.
	 */
	private String recommend;

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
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

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
}
