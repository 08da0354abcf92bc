/*
 * Holds one service window with its organisation id, name and short name, as plain text.
 */
package com.meltano.wsbs;

/**
 * A service window (td_sp_organization).
 */
public class WindowInfo {
	private String window;
	/**
	 * Because the accessors are getOrg_id and setOrg_id, bean lookups must use the property name
	 * "org_id" with its underscore, and "name_jc" likewise.
	 */
	private String org_id;
	private String name;
	private String name_jc;

	public String getWindow() {
		return window;
	}

	public void setWindow(String window) {
		this.window = window;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_jc() {
		return name_jc;
	}

	public void setName_jc(String name_jc) {
		this.name_jc = name_jc;
	}
}
