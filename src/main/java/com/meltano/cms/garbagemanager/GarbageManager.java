/*
 * Contract for finding files under a URL that no database record refers to, optionally filtered by
 * file extension, and for deleting such files one at a time or in batches.
 */
package com.meltano.cms.garbagemanager;

public interface GarbageManager {
	
	/**
	 * 判断[url]下的文件[fileName]是否为垃圾文件（未被数据库引用）
	 */
	public boolean isFileOfGarbage(String url, String fileName);
	
	/**
	 * 判断[url]下的文件[fileName]是否为垃圾文件（未被数据库引用），并且这个文件是否为format格式
	 * 
	 * [format] 格式为：”.jpg|.doc|.png|..”也可为空,为空时获取所有文件
	 */
	public boolean isFileOfGarbage(String url, String fileName, String format);

	/**
	 * 删除[parentPath]路径下的文件[fileName]
	 */
	public boolean deleteFileOfGarbage(String parentPath, String fileName);

	/**
	 * 删除[parentPath]路径下的所有文件[fileNames]
	 */
	public void deleteFilesOfGarbage(String parentPath, String[] fileNames);
}
