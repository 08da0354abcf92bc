/*
 * Plain holder for one internal unit: all nine fields are text, and each is set and read through
 * its own accessor with no checks.
 */
package com.meltano.comm.orgsecond;

/**
 * An internal unit or second-level body of an organisation (td_sm_organization_seconde); recommand is column recommend, squnece column squence.
 */
public class OrgForm {
	private String id;
	private String name;
	private String person;
	private String tel;
	private String type;
	/**
	 * The accessor names follow the field spellings, so the bean properties are recommand and
	 * squnece, not the column names.
	 */
	private String recommand;
	/**
	 * org_id is text and is not checked against any organisation.
	 */
	private String org_id;
	/**
	 * squnece is text, so sorting by it as a string puts "10" before "9", and numeric order needs
	 * a conversion first.
	 */
	private String squnece;
	private String introduce;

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

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRecommand() {
		return recommand;
	}

	public void setRecommand(String recommand) {
		this.recommand = recommand;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getSqunece() {
		return squnece;
	}

	public void setSqunece(String squnece) {
		this.squnece = squnece;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
