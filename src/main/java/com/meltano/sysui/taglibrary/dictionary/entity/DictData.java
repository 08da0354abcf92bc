/*
 * One dictionary entry, exposed through the Item interface as a name and a value, both null until
 * set.
 */
package com.meltano.sysui.taglibrary.dictionary.entity;

import com.frameworkset.dictionary.Item;

import java.io.Serializable;

/**
 * One entry of a DictType.
 */
public class DictData implements Item, Serializable {
	/**
	 * Fixed by the constructor; this class has no setter or getter for it.
	 */
	private DictType dictType;

	private String name;

	private String value;

	public DictData(DictType dictType) {
		this.dictType = dictType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
