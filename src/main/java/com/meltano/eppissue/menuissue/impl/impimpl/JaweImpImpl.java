/*
 * Import handler for the jawe component: all three IComponentsImpManage operations return null,
 * which the interface reads as no script, file or lob import being needed.
 */
package com.meltano.eppissue.menuissue.impl.impimpl;

import com.meltano.eppissue.menuissue.interfaces.IComponentsImpManage;

/**
 * 导入功能块实现实例--jawe组件
 */
public class JaweImpImpl implements IComponentsImpManage {
	/**
	 * 未实现，返回null
	 */
	public Boolean execDBScriptFile(String filePath, String appId) {
		return null;
	}

	/**
	 * 导入相应的文件(不包括sql执行，sql执行入口为execDBScriptFile()处理)，未实现，返回null
	 */
	public Boolean execFile(String filePath) {
		return null;
	}

	/**
	 * 导入相应的lob文件，未实现，返回null
	 */
	public Boolean execLob(String filePath) {
		return null;
	}

}
