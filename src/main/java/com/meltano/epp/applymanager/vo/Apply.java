/*
 * Holds one application record as a plain value object: its id and name, database and tablespace
 * settings, workfoledr and accpath, remark, enable status, and display settings such as pictures,
 * function list, message-centre flag, resource list and CSS style. Several constructors fill
 * different subsets of fields, and any field not passed stays at its default. All state is read
 * and changed through plain getters and setters with no validation.
 */
package com.meltano.epp.applymanager.vo;

public class Apply {

	
	private String app_id = null;
	private String app_name = null;
	private String dbname = null;
	private String dbuser = null;
	private String dbpwd = null;
	private String deftablespace = null;
	private String temptablespace = null;
	private String workfoledr = null;
	private String accpath = null;
	private String remark = null;
	/**
	 * Defaults to 0 when a constructor does not set it.
	 */
	private int enablestatus = 0;
	
	private String bgpic = null;
	private String logopic = null;
	private String functionlist = null;
	/**
	 * Defaults to 1, unlike enablestatus. No constructor sets it, so only setIsmsgcenter changes
	 * it.
	 */
	private int ismsgcenter = 1;
	
	private String reslist = null;
	
	private String cssstyle = null;



	/**
	 * Leaves every String field null, enablestatus 0 and ismsgcenter 1.
	 */
	public Apply(){}
	
	public Apply(String app_id){
		this.app_id = app_id;
	}
	/**
	 * Sets only the id and enable status; every other String field stays null.
	 */
	public Apply(String app_id, int enablestatus){
		this.app_id = app_id;
		this.enablestatus = enablestatus;
	}
	
	/**
	 * Has no app_id or dbname parameter, so both stay null until their setters are called.
	 */
	public Apply(String app_name, String dbuser, String dbpwd, String deftablespace, String temptablespace, String remark){
		this.app_name = app_name;
		this.dbuser = dbuser;
		this.dbpwd = dbpwd;
		this.deftablespace = deftablespace;
		this.temptablespace = temptablespace;
		this.remark = remark;
	}
	
	/**
	 * Sets only the id, name and remark.
	 */
	public Apply(String app_id, String app_name, String remark){
		this.app_id = app_id;
		this.app_name = app_name;
		this.remark = remark;
	}
	
	/**
	 * Sets every database and path field, but none of bgpic, logopic, functionlist, reslist or
	 * cssstyle, which stay null.
	 */
	public Apply(String app_id, String app_name, String dbname, String dbuser, String dbpwd, String deftablespace, String temptablespace, 
			String workfoledr, String accpath, String remark, int enablestatus){
		this.app_id = app_id;
		this.app_name = app_name;
		this.dbname = dbname;
		this.dbuser = dbuser;
		this.dbpwd = dbpwd;
		this.deftablespace = deftablespace;
		this.temptablespace = temptablespace;
		this.workfoledr = workfoledr;
		this.accpath = accpath;
		this.remark = remark;
		this.enablestatus = enablestatus;
	}
	
	
	
	
	public String getAccpath() {
		return accpath;
	}
	public void setAccpath(String accpath) {
		this.accpath = accpath;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getDbpwd() {
		return dbpwd;
	}
	public void setDbpwd(String dbpwd) {
		this.dbpwd = dbpwd;
	}
	public String getDbuser() {
		return dbuser;
	}
	public void setDbuser(String dbuser) {
		this.dbuser = dbuser;
	}
	public String getDeftablespace() {
		return deftablespace;
	}
	public void setDeftablespace(String deftablespace) {
		this.deftablespace = deftablespace;
	}
	public int getEnablestatus() {
		return enablestatus;
	}
	public void setEnablestatus(int enablestatus) {
		this.enablestatus = enablestatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTemptablespace() {
		return temptablespace;
	}
	public void setTemptablespace(String temptablespace) {
		this.temptablespace = temptablespace;
	}
	public String getWorkfoledr() {
		return workfoledr;
	}
	public void setWorkfoledr(String workfoledr) {
		this.workfoledr = workfoledr;
	}

	public String getBgpic() {
		return bgpic;
	}

	public void setBgpic(String bgpic) {
		this.bgpic = bgpic;
	}

	public String getFunctionlist() {
		return functionlist;
	}

	public void setFunctionlist(String functionlist) {
		this.functionlist = functionlist;
	}

	public int getIsmsgcenter() {
		return ismsgcenter;
	}

	public void setIsmsgcenter(int ismsgcenter) {
		this.ismsgcenter = ismsgcenter;
	}

	public String getLogopic() {
		return logopic;
	}

	public void setLogopic(String logopic) {
		this.logopic = logopic;
	}

	public String getCssstyle() {
		return cssstyle;
	}

	public void setCssstyle(String cssstyle) {
		this.cssstyle = cssstyle;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getReslist() {
		return reslist;
	}

	public void setReslist(String reslist) {
		this.reslist = reslist;
	}
}
