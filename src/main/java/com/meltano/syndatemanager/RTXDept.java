/*
 * Holds one RTX department record: id, parent id, name, description, sort order and version. All
 * are strings with plain get and set methods and no checks.
 */
package com.meltano.syndatemanager;

public class RTXDept {
	private String DeptId; // 部门id
	private String ParentDeptId; // 所在部门id
	private String DeptName; // 部门名称，
	private String DeptInfo; // 部门描述
	private String SortId; // 显示顺序
	/**
	 * Stored as a string, exactly as passed to setVersion.
	 */
	private String Version;

	// 返回部门ID
	public String getDeptId() {
		return this.DeptId;
	}

	// 返回所在部门ID
	public String getParentDeptId() {
		return this.ParentDeptId;
	}

	// 返回部门名称
	public String getDeptName() {
		return this.DeptName;
	}

	public String getDeptInfo() {
		return this.DeptInfo;
	}

	public String getSortId() {
		return this.SortId;
	}

	public String getVersion() {
		return this.Version;
	}

	// 设置部门ID
	public void setDeptId(String deptid) {
		this.DeptId = deptid;
	}

	// 设置部门名称
	public void setDeptName(String deptname) {
		this.DeptName = deptname;
	}

	// 设置所在部门ＩＤ
	public void setParentDeptId(String pdeptid) {
		this.ParentDeptId = pdeptid;
	}

	// 设置部门描述
	public void setDeptInfo(String deptdesc) {
		this.DeptInfo = deptdesc;
	}

	// 设置显示顺序
	public void setSortId(String sortid) {
		this.SortId = sortid;
	}

	// 设置版本
	public void setVersion(String version) {
		this.Version = version;
	}
}
