package com.meltano.comm.email;

public class emaildepart {
	
	 private String id="";//id
	 private String disposedep = "";//部门名称
	 private String departleader = "";//部门领导
	 private String departtel = "";//联系电话
	 private String departemail = "";//电子信箱
	 private String address = "";//联系地址
	 private String usestate = "";   //在用标志
	 private String orgId = "";      //机构id
	 private String orgName = "";    //机构name
	 private String parent_id = "";    //机构父id
	 int seq;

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

	/**
	 * @return the usestate
	 */
	public String getUsestate() {
		return usestate;
	}

	/**
	 * @param usestate the usestate to set
	 */
	public void setUsestate(String usestate) {
		this.usestate = usestate;
	}
	/**
	 * @return the orgId
	 */
	public String getOrgId() {
		return orgId;
	}

	/**
	 * @param orgId the orgId to set
	 */
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	/**
	 * @return the orgName
	 */
	public String getOrgName() {
		return orgName;
	}

	/**
	 * @param orgName the orgName to set
	 */
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	/**
	 * @param seq
	 *            the seq to set
	 */
	public void setSeq(int seq) {
		this.seq = seq;
	}

	/**
	 * @return the seq
	 */
	public int getSeq() {
		return seq;
	}

	/**
	 * @return the parent_id
	 */
	public String getParent_id() {
		return parent_id;
	}

	/**
	 * @param parentId the parent_id to set
	 */
	public void setParent_id(String parentId) {
		parent_id = parentId;
	}
}
