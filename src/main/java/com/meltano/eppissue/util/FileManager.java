/*
 * Provides static file helpers for packaging: writing a text file, deleting a tree, launching a
 * Windows batch script, copying a file, listing a directory in sorted order, and expanding
 * comma-separated path lists into relative file paths. It extends MenuIssueVo to reach the shared
 * s_LOG buffer, which the delete helpers append progress lines to. getAllFilePath drives
 * getAllFilepathByDirectory, and the two share a set and a result buffer so each path appears
 * once.
 */
package com.meltano.eppissue.util;

import com.meltano.eppissue.menuissue.vo.MenuIssueVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * 文件管理
 *
 */
public class FileManager extends MenuIssueVo {
	/**
	 * 新建文件并写入内容
	 * @param filePath 文件路径
	 * @param content 文件内容
	 * @return
	 */
	public static boolean creatFile(String filePath, String content){
		// A null or blank path gives false; null content writes an empty file.
		if( null == filePath || filePath.trim().equals("")){
			return false ;
		}
		if( null == content ){
			content = "" ;
		}
		File file = new File(filePath) ;
		try {
			if( !file.exists() ){
				// createNewFile needs the parent directory to exist; otherwise the IOException
				// becomes false.
				file.createNewFile() ;
			}else{
				// The FileOutputStream below creates the file again after the delete.
				file.delete() ;
			}
			FileOutputStream fos = new FileOutputStream(file) ;
			try {
				// Bytes use the platform default charset.
				fos.write(content.getBytes()) ;
				fos.flush() ;
			} finally {
				fos.close() ;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
	/**
	 * 删除文件夹里面的所有文件及文件夹(按一个先类目录下进行删除)
	 * @param delpath String 需要删除的文件路径
	 * return 始终为 true.
	 */
	public static boolean delAllFile( String delpath ){
		System.gc();
		File file = new File( delpath ) ;
		// A plain file or missing path is deleted without a log line; only directory contents and
		// directories are logged.
		if ( !file.isDirectory() )
		{  
			file.delete(); 
	     } 
	     else if ( file.isDirectory() ) 
	     {  
	    	String[] filelist = file.list();  
	    	// list() returns null for an unreadable directory; the null check skips the loop, and
	    	// the directory delete below then fails and is logged.
	    	for ( int i = 0; filelist != null && i < filelist.length; i++ ) 
	    	{  
	    		File delfile = new File( delpath + File.separator + filelist[i] ) ;  
	    		if ( !delfile.isDirectory() ) 
	    		{  
	    			if( delfile.delete() ){
	    				s_LOG.append("成功删除文件：" + delfile.getPath());
	    				s_LOG.append("\r\n") ;
	    			}else{
	    				s_LOG.append("未删除文件：" + delfile.getPath());
	    				s_LOG.append("\r\n") ;
	    			}
	    		}  else if (delfile.isDirectory()) 
	    		{    
	    			// Children go first because File.delete removes only empty directories.
	    			delAllFile( delpath + File.separator + filelist[i] );
	    		}  
	    	}  
	    	if( file.delete() ){
	    		s_LOG.append("成功删除文件夹：" + file.getPath());
	    		s_LOG.append("\r\n") ;
	    	}else{
	    		s_LOG.append("未删除文件夹：" + file.getPath());
	    		s_LOG.append("\r\n") ;
	    	}
	   } 
	   // Always true, whatever was actually deleted; only the log lines record the outcome.
	   return true;  
	}
	
	/**
	 * 执行bat脚本
	 * @param DBScriptFilePath bat文件路径
	 * @return 成功执行则为true,否则为 false.
	 */
	public static boolean execBat( String DBScriptFilePath ){
		try {
			File file = new File( DBScriptFilePath ) ;
			// Only an existing regular file whose name ends in lower-case ".bat" is run; anything
			// else gives false without starting a process.
			if( !file.exists() || !file.isFile() || !file.getName().endsWith(".bat") ){
				return false ;
			}
			//路径整体用引号括起
			Process child = new ProcessBuilder( "cmd.exe", "/C", "start", "\"\"", "\"" + DBScriptFilePath + "\"" ).start();
			InputStream in = child.getInputStream() ;
			// Draining cmd's output before waitFor keeps the child from blocking on a full pipe;
			// true means the script was launched, not that it succeeded.
			while (in.read() != -1) {   
			}   
			in.close();
			child.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
			return false ;
		} catch (InterruptedException e) {
			e.printStackTrace() ;
			return false ;
		}
		return true ;
	}
	
	/**
	 * 删除文件夹里面的所有文件及文件夹,并记录日志
	 * @param delpath String 需要删除的文件路径
	 * @param s_BACK boolean 返回值
	 * @param message String 追加到日志的信息
	 * @return 传入的 s_BACK.
	 */
	public static boolean delAllFile( String delpath, boolean s_BACK, String message ){
		s_LOG.append("删除临时文件夹:") ;
		s_LOG.append(" \r\n ") ;
		// delAllFile always returns true, so the success line is always logged.
		if( delAllFile(delpath) ){
			s_LOG.append("成功删除临时文件夹");
			s_LOG.append("\r\n") ;
		}
		s_LOG.append(message) ;
		s_LOG.append(" \r\n ") ;
		// Returning s_BACK unchanged lets a caller log cleanup and return its own result in one
		// statement.
		return s_BACK;
	}
	
	/**
	 * 复制文件
	 * @param sourcePath String 源文件路径
	 * @param targetPath String 目标文件路径
	 * @return 复制命令执行完成为 true,发生异常为false.
	 */
	public static boolean copyFile( String sourcePath, String targetPath ){
		File targetFile = new File( targetPath ) ;
		File sourceFile = new File( sourcePath ) ;

		// Missing parent directories of the target are created first; an existing target is
		// overwritten.
		if( !targetFile.exists() && targetFile.getParentFile() != null ){
			
			targetFile.getParentFile().mkdirs();
		}
		
		try 
		{
			FileInputStream in = new FileInputStream( sourceFile ) ;
			try {
				FileOutputStream fos = new FileOutputStream( targetFile ) ;
				try {
					byte[] buff = new byte[1024] ;
					int len = 0 ;
					while ((len = in.read(buff)) != -1) {
						fos.write(buff, 0, len) ;
					}
					fos.flush() ;
				} finally {
					fos.close() ;
				}
			} finally {
				in.close() ;
			}
			  
		} catch (IOException e) {
			// A missing source or unwritable target gives false.
			e.printStackTrace();
			return false ;
		}
		return true ; 
	}
	
	public static File[] listSortedFiles(File dirFile) {
        // Callers must pass a readable directory: the assert runs only with assertions enabled,
        // and otherwise listFiles returns null and the next line throws NullPointerException.
        assert dirFile.isDirectory();
        File[] files = dirFile.listFiles();
        FileWrapper[] fileWrappers = new FileWrapper[files.length];
        for (int i = 0; i < files.length; i++) {
            fileWrappers[i] = new FileWrapper(files[i]);
        }
        // The order is FileWrapper's natural ordering, so FileWrapper must implement Comparable.
        Arrays.sort(fileWrappers);
        File[] sortedFiles = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            sortedFiles[i] = fileWrappers[i].getFile();
        }
        return sortedFiles;
    }

	/**
	 * <p></p>
	 * 根据指定的根目录，展开逗号分隔的路径列表：文件夹展开为其下所有文件，
	 * 其余路径原样保留，返回去重后的相对路径(逗号分隔)。
	 * @param approot
	 * @param filepath
	 * @return
	 */
	public static String getAllFilePath(String approot, String filepath){
		StringBuffer result = new StringBuffer() ;
		if( null == approot || approot.trim().equals("") || null == filepath || filepath.trim().equals("") ){
			return result.toString() ;
		}
		String[] temp = filepath.split(",") ;
		// Sorting orders the output: under approot "C:/app", "WEB-INF\lib,index.jsp,index.jsp"
		// yields "WEB-INF/lib/a.jar,index.jsp," when lib holds a.jar and index.jsp exists, the
		// duplicate being dropped.
		Arrays.sort(temp) ;
		Collection<String> set = new HashSet<String>();
		File file = null ;
		File[] files = null ;
		String tmp = "" ;
		for( int i = 0 ; i < temp.length ; i ++ ){
			if( null == temp || temp[i].trim().equals("") ){
				continue ;
			}
			file = new File( approot, temp[i] ) ;
			if( null != file ){
				// Backslashes become slashes and one leading slash is dropped, so "\conf\a.xml" is
				// recorded as "conf/a.xml".
				tmp = temp[i].replace("\\", "/") ;
				tmp = tmp.indexOf("/") == 0 ? tmp.substring(1, tmp.length()) : tmp ;
				if( file.exists() ){
					if( file.isFile() && set.add(tmp) ){
						result.append( tmp ) ;
						result.append( "," ) ;
					}else if( file.isDirectory() ){
						// A directory contributes only the files below it, never its own path.
						files = file.listFiles() ;
						getAllFilepathByDirectory( approot, files, set, result) ;
					}
				}else{
					// A path that does not exist is kept as written, so it still appears in the
					// list.
					if(set.add(tmp)){
						result.append( tmp ) ;
						result.append( "," ) ;
					}
				}
			}
		}
		// The result ends with a trailing comma unless it is empty.
		return result.toString() ;
	}

	private static void getAllFilepathByDirectory(String approot, File[] files, Collection<String> set, StringBuffer result) {
		if( null != files ){
			String temp = "" ;
			for( int i = 0 ; i < files.length ; i ++ ){
				if( files[i].exists() ){
					if( files[i].isFile() ){
						// Removes the normalised approot text: approot "C:\app" and file
						// "C:\app\conf\a.xml" give "/conf/a.xml", then "conf/a.xml" after the
						// leading slash is stripped.
						temp = files[i].getPath().replace("\\", "/").replace(approot.replace("\\", "/"), "") ;
						temp = temp.indexOf("/") == 0 ? temp.substring(1, temp.length()) : temp ;
						if( set.add(temp) ){
							result.append( temp ) ;
							result.append( "," ) ;
						}
					}else if( files[i].isDirectory() ){
						File[] filess = files[i].listFiles() ;
						// Recursion descends into every subdirectory; a null listing from an
						// unreadable one is skipped by the check above.
						getAllFilepathByDirectory( approot, filess, set, result ) ;
					}
				}
			}
		}
	}
	
}
