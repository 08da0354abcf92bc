package com.meltano.wsbs;

/**
 * A law or rule (td_sp_law_rule) listed under a category.
 */
public class LawInfo {
	private String id;
	private String name;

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
}
