/*
 * A mutable row object for the component lists built by the export classes. It carries an id, a
 * name, creator data and person, a remark, a state, a work class and a type, all as plain strings.
 * No field is validated, and nothing here ties one field to another.
 */
package com.meltano.eppissue.menuissue.expmenu.vo;

public class ExpmenuVo {
	/**
	 * Every field stays null until a setter runs. EformExpImpl.getSelComponentsList fills only the
	 * id and the name, so the other fields of its rows remain null.
	 */
	private String expmenu_id = null;
	private String expmenu_name = null;
	private String expmenu_creator_data = null;
	private String expmenu_creator_person = null;
	private String expmenu_remark = null;
	private String expmenu_state = null;
	private String expmenu_workclass = null;
	private String expmenu_type = null;

	public String getExpmenu_type() {
		return expmenu_type;
	}

	public void setExpmenu_type(String expmenu_type) {
		this.expmenu_type = expmenu_type;
	}

	public String getExpmenu_creator_data() {
		return expmenu_creator_data;
	}

	public void setExpmenu_creator_data(String expmenu_creator_data) {
		this.expmenu_creator_data = expmenu_creator_data;
	}

	public String getExpmenu_creator_person() {
		return expmenu_creator_person;
	}

	public void setExpmenu_creator_person(String expmenu_creator_person) {
		this.expmenu_creator_person = expmenu_creator_person;
	}

	public String getExpmenu_id() {
		return expmenu_id;
	}

	public void setExpmenu_id(String expmenu_id) {
		this.expmenu_id = expmenu_id;
	}

	public String getExpmenu_name() {
		return expmenu_name;
	}

	public void setExpmenu_name(String expmenu_name) {
		this.expmenu_name = expmenu_name;
	}

	public String getExpmenu_remark() {
		return expmenu_remark;
	}

	public void setExpmenu_remark(String expmenu_remark) {
		this.expmenu_remark = expmenu_remark;
	}

	public String getExpmenu_state() {
		return expmenu_state;
	}

	public void setExpmenu_state(String expmenu_state) {
		this.expmenu_state = expmenu_state;
	}

	public String getExpmenu_workclass() {
		return expmenu_workclass;
	}

	public void setExpmenu_workclass(String expmenu_workclass) {
		this.expmenu_workclass = expmenu_workclass;
	}


	
}
