/*
 * Exports LOB columns from query results as entries of a caller-owned zip/jar stream, and imports
 * LOB content from files back into the database. Each export method runs a caller-supplied query
 * whose rows must carry update_value, update_filename, update_sql, update_table and update_info.
 * Each non-null value becomes an entry named filepath/filename, adds a descriptor map to the
 * caller's list, and raises the static MenuIssueVo.sb_ISEXPLOBZIP flag; rows with a null value are
 * only named in mess. Each import method binds a file's content as the first parameter of an
 * insert run against a named pool.
 */
package com.meltano.eppissue.util;

import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.zip.ZipOutputStream;

import oracle.sql.BLOB;

public class DBLobUtil  {

	/**
	 * 根据制定的Sql配置文件，导出文件到指定的jar包中
	 * @param filepath String
	 * @param sql String
	 * @param list List<Map>
	 * @param out ZipOutputStream
	 * @param mess StringBuffer
	 * @return boolean
	 */
	public static boolean getClobListBySql(String filepath, String sql,
			List<Map<String, String>> list, ZipOutputStream out, StringBuffer mess ) {
		Map<String, String> map = null;
		PreparedDBUtil preDBUtil=new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			if( null == preDBUtil ){
				return false ;
			}
			for( int i = 0 ; i < preDBUtil.size(); i++ ){
				String xmlText = preDBUtil.getString(i, "update_value") ;
				if( null != xmlText ){
					// Entry name example: filepath " lob " and update_filename "menu.xml " give
					// "lob/menu.xml". Opening the next entry also closes the previous one, so no
					// closeEntry call is needed between rows.
					out.putNextEntry(new JarEntry(filepath.trim() + "/" + preDBUtil.getString(i, "update_filename").trim()));
					// Encodes with the platform default charset; setClobBySql decodes with the
					// same default when the file is imported again.
					out.write(xmlText.getBytes());
					//存在lob字段时，修改该变量，提醒页面，是否导出lob类型文件
					map = new HashMap<String, String>() ;
					map.put("update_sql", preDBUtil.getString(i, "update_sql").trim());
					map.put("update_filepath", filepath.trim());
					map.put("update_filename", preDBUtil.getString(i, "update_filename").trim());
					map.put("update_table", preDBUtil.getString(i, "update_table"));
					map.put("update_info", preDBUtil.getString(i, "update_info"));
					map.put("update_type", "clob");
					list.add(map) ;
					// The flag is only raised here and this method never clears it, so it stays
					// true for later exports in the same run.
					if( !MenuIssueVo.sb_ISEXPLOBZIP){
						MenuIssueVo.sb_ISEXPLOBZIP = true ;
					}
				}else{
					// Rows with a null value produce no entry; their names collect as a
					// comma-terminated list, e.g. "lob/a.xml,lob/b.xml,".
					mess.append( filepath.trim() + "/" + preDBUtil.getString(i, "update_filename").trim() );
					mess.append(",") ;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace() ;
			return false ;
		} catch (IOException e) {
			e.printStackTrace() ;
			return false ;
		}
		return true ;
	}
	/**
	 * 根据制定的Sql配置文件，导出文件到指定的jar包中
	 * @param filepath String
	 * @param sql String
	 * @param list List<Map>
	 * @param out ZipOutputStream
	 * @param mess StringBuffer
	 * @return boolean
	 */
	public static boolean getBlobListBySql( String filepath, String sql,
			List<Map<String, String>> list, ZipOutputStream out, StringBuffer mess ) {
		InputStream reader = null;
		Map<String, String> map = null;
		PreparedDBUtil preDBUtil=new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			if( null == preDBUtil ){
				return false ;
			}
			for( int i = 0 ; i < preDBUtil.size(); i++ ){
				java.sql.Blob blob = preDBUtil.getBlob(i, "update_value") ;
				if( null != blob  ){
					reader = blob.getBinaryStream();
					out.putNextEntry(new JarEntry(filepath.trim() + "/" + preDBUtil.getString(i, "update_filename").trim()));
					int len = 0;
					byte buff[] = new byte[1024];
					// Streams the blob in 1024-byte chunks rather than loading it whole into
					// memory.
					while ((len = reader.read(buff)) != -1) {
						out.write(buff, 0, len);
					}
					reader.close();
					//存在lob字段时，修改该变量，提醒页面，是否导出lob类型文件
					map = new HashMap<String, String>() ;
					map.put("update_sql", preDBUtil.getString(i, "update_sql").trim());
					map.put("update_filepath", filepath.trim());
					map.put("update_filename", preDBUtil.getString(i, "update_filename").trim());
					map.put("update_table", preDBUtil.getString(i, "update_table"));
					map.put("update_info", preDBUtil.getString(i, "update_info"));
					map.put("update_type", "blob");
					list.add(map) ;
					if( !MenuIssueVo.sb_ISEXPLOBZIP){
						MenuIssueVo.sb_ISEXPLOBZIP = true ;
					}
				}else{
					mess.append( filepath.trim() + "/" + preDBUtil.getString(i, "update_filename").trim() );
					mess.append(",") ;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace() ;
			return false ;
		} catch (IOException e) {
			e.printStackTrace() ;
			return false ;
		} finally {
			if( null != reader ){
				try { reader.close(); } catch (IOException e) { e.printStackTrace() ; }
			}
		}
		return true ;
	}
	/**
	 * 数据导入(Clob类型)
	 * @param sql 插入语句
	 * @param clobFile Clob内容文件
	 * @return boolean
	 */
	public static boolean setClobBySql(String dbname, String sql, File clobFile) {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			// The insert runs on the pool named by dbname; only parameter 1 is bound, so the file
			// content fills the statement's first placeholder.
			preDBUtil.preparedInsert(dbname, sql) ;
			preDBUtil.setClob(1, new String(java.nio.file.Files.readAllBytes(clobFile.toPath()))) ; // the text as written by getClobListBySql (bboss passes a File as ASCII)
			preDBUtil.executePrepared() ;
		} catch (SQLException | IOException e) {
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
	/**
	 * 数据导入(Blob类型)
	 * @param sql 插入语句
	 * @param blobFile Blob内容文件
	 * @return boolean
	 */
	public static boolean setBlobBySql(String dbname, String sql, File blobFile) {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedInsert(dbname, sql) ;
			// The blob is bound straight from the File; only SQLException is caught here.
			preDBUtil.setBlob(1, blobFile) ;
			preDBUtil.executePrepared() ;
		} catch (SQLException e) {
			e.printStackTrace();
			return false ;
		}
		return true ;
	}
	
}
