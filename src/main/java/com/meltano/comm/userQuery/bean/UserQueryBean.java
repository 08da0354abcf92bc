/*
 * Holds one staff record as twenty independent text properties, filled by setters and read back by
 * getters with no checks or conversion. Every field stays a String, including ones that look
 * numeric or date-like such as birthday, xuhao and workingtelephone, so a value reads back exactly
 * as set and an unset one reads as null rather than zero.
 */
package com.meltano.comm.userQuery.bean;

/**
 * A staff member in an organisation's directory (td_comm_userquery); leaderid is the td_sm_organization_leader row when listed as a leader.
 */
public class UserQueryBean {
	private String id;
	private String name;
	/**
	 * birthday is text, not a Date: nothing is parsed here, so any format the caller supplies is
	 * kept and an invalid date is stored without error.
	 */
	private String birthday;
	private String sex;
	private String duty;
	private String trust;
	/**
	 * unit and unitname are set separately, so changing one leaves the other as it was; the code
	 * that fills this bean has to keep them matching.
	 */
	private String unit;
	private String unitname;
	private String workingtelephone;
	private String degree;
	private String policeface;
	private String isgongwuyuan;
	/**
	 * secondorg and secondorgname follow the same pattern as unit and unitname: they are two
	 * independent fields, and nothing here ties the id to its name.
	 */
	private String secondorg;
	private String secondorgname;
	private String isfuzhren;
	/**
	 * xuhao is a String, so sorting by it as text puts "10" before "9"; numeric order needs a
	 * conversion done by the caller.
	 */
	private String xuhao;
	private String filename;
	private String introduce;
	private String send_tel;
	/**
	 * Null here only means no value was set, because the bean never fills this field itself.
	 */
	private String leaderid;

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

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getTrust() {
		return trust;
	}

	public void setTrust(String trust) {
		this.trust = trust;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getWorkingtelephone() {
		return workingtelephone;
	}

	public void setWorkingtelephone(String workingtelephone) {
		this.workingtelephone = workingtelephone;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getPoliceface() {
		return policeface;
	}

	public void setPoliceface(String policeface) {
		this.policeface = policeface;
	}

	public String getIsgongwuyuan() {
		return isgongwuyuan;
	}

	public void setIsgongwuyuan(String isgongwuyuan) {
		this.isgongwuyuan = isgongwuyuan;
	}

	public String getSecondorg() {
		return secondorg;
	}

	public void setSecondorg(String secondorg) {
		this.secondorg = secondorg;
	}

	public String getSecondorgname() {
		return secondorgname;
	}

	public void setSecondorgname(String secondorgname) {
		this.secondorgname = secondorgname;
	}

	public String getIsfuzhren() {
		return isfuzhren;
	}

	public void setIsfuzhren(String isfuzhren) {
		this.isfuzhren = isfuzhren;
	}

	public String getXuhao() {
		return xuhao;
	}

	public void setXuhao(String xuhao) {
		this.xuhao = xuhao;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getSend_tel() {
		return send_tel;
	}

	public void setSend_tel(String send_tel) {
		this.send_tel = send_tel;
	}

	public String getLeaderid() {
		return leaderid;
	}

	public void setLeaderid(String leaderid) {
		this.leaderid = leaderid;
	}
}
