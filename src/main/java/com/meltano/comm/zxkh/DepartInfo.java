/*
 * Holds one department's contact and organization details (name, leader, phone, email, address,
 * usage state, organization id and name, parent id) as mutable fields with plain getters and
 * setters, plus an int sort order.
 */
package com.meltano.comm.zxkh;

public class DepartInfo {

	
	/**
	 * Every String field starts as an empty string, so its getter returns "" rather than null
	 * until a setter is called.
	 */
	private String id = "";
	private String disposedep = "";
	private String departleader = "";
	private String departtel = "";
	private String departemail = "";
	private String address ="";
	private String usestate = "";
	/**
	 * 组织机构ID
	 */
	private String orgId = "";
	/**
	 * 组织机构名称
	 */
	private String orgName="";
	/**
	 * 父ID
	 */
	private String parent_id = "";
    /**
     * 排序
     */
	int seq;
	/**
	 * Sets nothing beyond the field initializers, so seq starts at 0.
	 */
	public DepartInfo(){
	}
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
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
}
