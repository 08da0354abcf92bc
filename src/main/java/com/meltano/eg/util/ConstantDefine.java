/*
 * Holds global, mutable static settings for the system address, web root, upload folders and
 * upload size limits in bytes, plus the database file folder.
 */
package com.meltano.eg.util;

import java.io.Serializable;

public class ConstantDefine implements Serializable {
	
	   public static String m_strSystemURL = ""; //系统http地址
//	    System http address
	    public static String m_strSystemPath = "D:/priceOnline/WebRoot";
    	public static String m_strPicUploadPath = "web\\upload\\picture\\";
		/**
		 * 300 * 1024 * 1024 is 314,572,800 bytes, which is 300 MiB and fits in an int.
		 */
		public static int m_nPicMaxSize = 300 * 1024 * 1024;
    	public static String m_strFileUploadPath = "web/upload/news_file";
    	public static long m_nFileMaxSize = 30 * 1024 * 1024;
    	public static long m_nTotalFilesMaxSize = 100 * 1024 * 1024;
    	
    	public static String m_strDBFilePath = ""; //数据库文件存放路径;
//    	Database file storage path;
	
}
