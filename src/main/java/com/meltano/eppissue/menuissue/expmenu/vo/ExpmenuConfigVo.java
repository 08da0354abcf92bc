/*
 * A mutable holder for five string settings: a business class id, a jawe id, an eform id, a report
 * id and a file path. Each one starts as null and is read and written only through its own getter
 * and setter, with no checks or defaults.
 */
package com.meltano.eppissue.menuissue.expmenu.vo;

public class ExpmenuConfigVo {
	
	private String businessclass_id = null;
	private String jawe_id = null;
	private String eform_id = null;
	private String report_id = null;
	private String filepath = null;
	
	public String getBusinessclass_id() {
		return businessclass_id;
	}
	public void setBusinessclass_id(String businessclass_id) {
		this.businessclass_id = businessclass_id;
	}
	public String getEform_id() {
		return eform_id;
	}
	public void setEform_id(String eform_id) {
		this.eform_id = eform_id;
	}
	public String getJawe_id() {
		return jawe_id;
	}
	public void setJawe_id(String jawe_id) {
		this.jawe_id = jawe_id;
	}
	public String getReport_id() {
		return report_id;
	}
	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
}
