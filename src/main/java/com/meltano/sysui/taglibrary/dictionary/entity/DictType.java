/*
 * Holds a named, described dictionary type with an ordered list of DictData entries, which are
 * added, removed, fetched by position or found by name or value through a linear scan.
 */
package com.meltano.sysui.taglibrary.dictionary.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DictType implements Serializable {
	private String name;

	private String desc;
	
	/**
	 * Only DictData objects are ever added here, which the cast in getData relies on.
	 */
	private List dataList = new ArrayList();

	public int getDataListSize() {
		return dataList.size();
	}

	public void addData(DictData data) {
		dataList.add(data);
	}

	/**
	 * Creates an entry tied back to this type, appends it and returns it for the caller to fill
	 * in.
	 */
	public DictData addData() {
		DictData data = new DictData(this);
		dataList.add(data);
		return data;
	}
	
	/**
	 * Always reports true; an index outside 0..size-1 throws from ArrayList instead.
	 */
	public boolean deleteData(int index) {
		dataList.remove(index);
		return true;
	}
	
	public boolean deleteData(DictData data) {
		return dataList.remove(data);
	}
	
	public void clearDataList() {
		dataList.clear();
	}

	public DictData getData(int index) {
		return (DictData) dataList.get(index);
	}
	
	/**
	 * Scans the whole list without stopping, so when several entries share a name the last one is
	 * returned; null when none match.
	 */
	public DictData getDataByName(String name){
		DictData data = null;
		for (int i=0; i<dataList.size(); i++){
			DictData d = getData(i);
			if(d.getName().equals(name))
				data = d;
		}
		return data;
	}
	
	/**
	 * Same full scan on value: the last match wins, null if none.
	 */
	public DictData getDataByValue(String value){
		DictData data = null;
		for (int i=0; i<dataList.size(); i++){
			DictData d = getData(i);
			if(d.getValue().equals(value))
				data = d;
		}
		return data;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
