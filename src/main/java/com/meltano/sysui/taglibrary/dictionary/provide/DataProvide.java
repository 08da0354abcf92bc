package com.meltano.sysui.taglibrary.dictionary.provide;

import com.frameworkset.dictionary.Data;

import java.io.Serializable;

/**
 * 字典项数据提供者接口
 *
 */
public interface DataProvide extends Serializable {

	/**
	 * 获取字典项数据
	 */
	public Data getDictTypeByName(String type);

}
