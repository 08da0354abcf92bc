package com.meltano.epp.util.orgusertb;

/**
 * A platform organisation in RTX terms (RTX_Dept): id and version are the platform org id, parentId the platform
 * parent id (0 on top), sortId the org's sequence number.
 */
public class RtxDept {
	private int id;
	private int parentId;
	private String deptName;
	private int sortId;
	private int version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
