/*
 * Holds one department record as plain string properties, each read or replaced through a getter
 * and setter that do no checking. Besides id and disposedep it carries leader, phone, email,
 * address and usestate values, plus orgId and orgName.
 */
package com.meltano.spmanager.sptm.transactOnline.bean;

public class Depart {
	/**
	 * Every field starts as an empty string rather than null, so a fresh Depart read before any
	 * setter returns "". The setters store whatever they get, null included.
	 */
	private String id = "";
	private String disposedep = "";
	private String departleader = "";
	private String departtel = "";
	private String departemail = "";
	private String address = "";
	private String usestate = "";
	private String orgId = "";
	private String orgName = "";

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDepartemail() {
		return departemail;
	}

	public void setDepartemail(String departemail) {
		this.departemail = departemail;
	}

	public String getDepartleader() {
		return departleader;
	}

	public void setDepartleader(String departleader) {
		this.departleader = departleader;
	}

	public String getDeparttel() {
		return departtel;
	}

	public void setDeparttel(String departtel) {
		this.departtel = departtel;
	}

	public String getDisposedep() {
		return disposedep;
	}

	public void setDisposedep(String disposedep) {
		this.disposedep = disposedep;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public String getUsestate() {
		return usestate;
	}

	public void setUsestate(String usestate) {
		this.usestate = usestate;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

}
