/*
 * Declares imports of workflow packages from XPDL files in a folder, with an optional remote path.
 */
package com.meltano.eppissue.util;

public interface IWorkflowTools {
	/**
	 * 导入xpdl文件
	 * @param folderPath
	 * @throws Exception
	 */
	void importPackagesByXpdl(String folderPath)throws Exception;

	void importPackagesByXpdl(String folderPath,String remotePath)throws Exception;


}
