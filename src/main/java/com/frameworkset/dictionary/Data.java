package com.frameworkset.dictionary;

import com.meltano.sysui.taglibrary.dictionary.entity.DictData;
import com.meltano.sysui.taglibrary.dictionary.entity.DictType;

/**
 * A dictionary as the form tags read it: the entries of a DictType, by position, name or value.
 */
public class Data extends DictType {

	public int size() {
		return getDataListSize();
	}

	public Item getItem(int index) {
		return getData(index);
	}

	/** The name of the entry with this value, or null. */
	public String getItemName(String value) {
		DictData data = getDataByValue(value);
		return data == null ? null : data.getName();
	}

	/** The value of the entry with this name, or null. */
	public String getItemValue(String name) {
		DictData data = getDataByName(name);
		return data == null ? null : data.getValue();
	}
}
