/*
 * Holds one catalog row, including its parent catalog's id, as a plain bean whose getters and
 * setters pass values through unchanged.
 */
package com.meltano.spmanager.sptm.catalog;

import java.sql.Timestamp;

/** 类别（td_sp_catalog 一行）；creator 对应列 createuser。 */
public class CatalogForm {
	/**
	 * id and parent_id are ints and read 0 until set, so an unset parent cannot be told apart from
	 * a stored 0.
	 */
	private int id;
	private int parent_id;
	private String name;
	private String display_name;
	/**
	 * sequence and layer are Strings here, not numbers, and nothing in the bean parses or checks
	 * them.
	 */
	private String sequence;
	private String layer;
	private String creator;
	/**
	 * The setter keeps the Timestamp object it is given, so later changes to that object show
	 * through this field.
	 */
	private Timestamp createtime;
	private String description;
	private String url;
	/**
	 * issp is free text, and the bean puts no limit on its values.
	 */
	private String issp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParent_id() {
		return parent_id;
	}

	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Timestamp getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Timestamp createtime) {
		this.createtime = createtime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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
