/*
 * Import handler for the form component: all three IComponentsImpManage operations return null,
 * which the interface reads as this component needing no script, file or lob import.
 */
package com.meltano.eppissue.menuissue.impl.impimpl;

import com.meltano.eppissue.menuissue.interfaces.IComponentsImpManage;

/**
 * 
 * 导入功能块实现实例--表单
 */
public class EformImpImpl implements IComponentsImpManage {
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
		//不做任何处理，直接返回 
		return null;
	}

	/**
	 * 导入相应的lob文件，未实现，返回null
	 */
	public Boolean execLob(String filePath) {
		return null;
	}

}
