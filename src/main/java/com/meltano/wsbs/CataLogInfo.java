/*
 * Holds one service category of the portal's service hall with its id, its parent's id, names and
 * a link. It only carries values and checks nothing.
 */
package com.meltano.wsbs;

/**
 * A service category (td_sp_catalog) of the portal's service hall.
 */
public class CataLogInfo {
	private int id;
	/**
	 * An int, so it reads 0 when never set; nothing here checks that it names an existing
	 * category.
	 */
	private int parentid;
	private String name;
	private String displayname;
	private String url;
	/**
	 * A flag kept as text, compared as a String by its readers.
	 */
	private String issp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIssp() {
		return issp;
	}

	public void setIssp(String issp) {
		this.issp = issp;
	}
}
