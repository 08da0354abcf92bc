package com.meltano.eppissue.menuissue.interfaces;

/**
 * 组件导入接口
 *
 */
public interface IComponentsImpManage {
	
	/**
	 * 执行相应的sql文件(某些组件不需要，返回null)，返回true/false，产生相应log
	 * @param filePath
	 * @param app_id
	 * @return
	 */
	public Boolean execDBScriptFile(String filePath, String app_id);
	
	
	/**
	 * 导入相应的文件(不包括sql执行，sql执行入口为execDBScriptFile()处理)
	 * @param filePath 文件名称 包含后缀
	 * @return  不支持的返回null
	 */
	public Boolean execFile(String filePath);
	
	
	/**
	 * 导入相应的lob文件(某些组件不需要，返回null)，返回true/false，产生相应log
	 * @param filePath
	 * @return
	 */
	public Boolean execLob(String filePath);
}
