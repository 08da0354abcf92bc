/*
 * Runs SQL script files against named data sources to set up an application's database. initAppDB
 * fills a map of &-prefixed placeholders from the Apply record and runs the user script on the EGP
 * data source. It then runs either the CMS scripts or the component scripts on the app's own data
 * source, stopping at the first failure. executeSql splits a file into statements, substitutes the
 * placeholders with replaceTokens and runs each statement through executeStatement.
 */
package com.meltano.epp.util;

import com.meltano.config.ConfigManager;
import com.meltano.epp.applymanager.vo.Apply;
import com.meltano.epp.datasourcemanage.DatasourceManage;
import com.meltano.epp.datasourcemanage.Poolman;
import com.frameworkset.common.poolman.CallableDBUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 *<p>Title: 执行sql脚本通用类</p>
 *<p>Description: 主要用于子系统初始化otal，sfs等相关脚本</p>
 */
public class ExecuteSql {
	
	/**
	 * 所有脚本默认存放路径
	 */
	private final static String sfs_CREATEAPPLYSCRIPT_FILEPATH = ConfigManager.getInstance().getConfigValue("approot") + "/WEB-INF/createapplysrcipt/";
	
	/**
	 * 创建sfs表和用户sql脚本
	 */
	private static final String sfs_CREATEUSER_FILENAME = ConfigManager.getInstance().getConfigValue("sfs_CREATEUSER_FILENAME");

	/**
	 * 创建组件表sql脚本
	 */
    private static final String[] sfs_CREATECOMPONENTS_FILENAME = ConfigManager.getInstance().getConfigValue("sfs_CREATECOMPONENTS_FILENAME").split(",");
    
    /**
	 * 创建cms表sql脚本
	 */
    private static final String[] sfs_CREATECMS_FILENAME = ConfigManager.getInstance().getConfigValue("sfs_CREATECMS_FILENAME").split(",");
    
    /**
     * 预处理语句，以--start开始表示下一个预处理语句
     */
    private static final String BLOCK_START = "--start";
    
    /**
     * 预处理语句，以--end;结束表示上一个预处理语句结束
     */
    private static final String BLOCK_END = "--end;";

    /**
     * Outside a block a statement ends at ";", inside a --start block it runs only at --end;, and
     * the end state lasts just until that block is executed.
     */
    private static final int NO_BLOCK_FLAG = 0;
    private static final int BLOCK_START_FLAG = 1;
    private static final int BLOCK_END_FLAG = 2;
    
    /**
     * 读取需要执行的sql脚本
     * 
     * @param filePath
     * @return
     */
    private Reader readFile(String filePath){
    	// Decodes the file with the platform default charset; a missing file is logged and null is
    	// returned.
    	File file = new File(filePath);
    	//获取执行文件流
    	Reader myInputReader = null;
		try {
			myInputReader = new InputStreamReader(
					new FileInputStream(file));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		
    	return myInputReader;
    }
    
    /**
     * 初始化子系统数据库
     * 
     * @param apply  子系统信息
     * @param abortOnError
     * @return
     */
    public boolean initAppDB(Apply apply, boolean abortOnError) {
		try {
			String subsystem_id = apply.getApp_id();
			Map replacers = new HashMap();
			// Null, empty and "module" ids are refused before any script runs.
			if(subsystem_id == null || subsystem_id.equals("")||subsystem_id.equals("module")){
				System.out.println("应用ID("+subsystem_id+")未作处理！");
				return false;
			}
			
			DatasourceManage datasourceManage = new DatasourceManage();
			Poolman poolman = datasourceManage.getDatasource(EgpManager.getEgpDBName());
			
			//设置应用方案用的表空间和用户
			replacers.put("&app_user", "app_" + subsystem_id);
			replacers.put("&app_password", apply.getDbpwd());
			replacers.put("&app_deftablespace", apply.getDeftablespace());
			replacers.put("&app_temptablespace", apply.getTemptablespace());
			replacers.put("&app_id", subsystem_id);
			replacers.put("&egp_user", poolman.getUsername());

			/**
			 * 创建用户区分是单独子系统还是cms
			 */
			if (executeSql(sfs_CREATEAPPLYSCRIPT_FILEPATH + sfs_CREATEUSER_FILENAME, replacers, abortOnError,EgpManager.getEgpDBName())) {
				if ("cms".equals(subsystem_id)) {
					// Scripts run in the order they are listed in the comma-separated config
					// value.
					for (int i = 0; i < sfs_CREATECMS_FILENAME.length; i++) {
						if (!executeSql(sfs_CREATEAPPLYSCRIPT_FILEPATH
								+ sfs_CREATECMS_FILENAME[i],
								replacers, abortOnError, apply.getDbname())) {
							return false;
						}
					}
				} else {
					for (int i = 0; i < sfs_CREATECOMPONENTS_FILENAME.length; i++) {
						if (!executeSql(sfs_CREATEAPPLYSCRIPT_FILEPATH
								+ sfs_CREATECOMPONENTS_FILENAME[i],
								replacers, abortOnError, apply.getDbname())) {
							return false;
						}
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
    
	/**
	 * 执行sql脚本文件
	 * 
	 * @param filePath
	 * @param replacers
	 * @param abortOnError
	 * @param dbname
	 * @return
	 */
	public boolean executeSql(String filePath, Map replacers,boolean abortOnError,String dbname){
		//获取执行文件流
    	Reader inputReader = readFile(filePath);
    	
		StringBuffer statement = new StringBuffer();
		int nBlockFlag = NO_BLOCK_FLAG;
		boolean bBlockEnd = false;
		LineNumberReader reader = null;
		String line = null;
		try {
			// A null reader from readFile makes this constructor throw, and the catch below turns
			// that into false.
			reader = new LineNumberReader(inputReader);
			while ((line = reader.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line);
				while (st.hasMoreTokens()) {
					String currentToken = st.nextToken();
					//判断是否为注释或者提示
					if (currentToken.startsWith("#") || currentToken.startsWith("prompt")) {
						break;
					}
					// The rest of the --start line is dropped, and everything up to --end; is then
					// collected as one statement, keeping its inner semicolons.
					if (currentToken.startsWith(BLOCK_START)) {
						nBlockFlag = BLOCK_START_FLAG;
						break;
					}  else if(BLOCK_END.equalsIgnoreCase(currentToken)){
						nBlockFlag = BLOCK_END_FLAG; 
					} else if (currentToken.startsWith("--")) {
						break;
					} else{
						statement.append(" ").append(currentToken);
					}
					
					//取得预处理参数,每条sql语句一次执行
					if ((nBlockFlag == NO_BLOCK_FLAG && currentToken.endsWith(";")) || nBlockFlag == BLOCK_END_FLAG) {
						nBlockFlag = NO_BLOCK_FLAG;
						String temp = statement.toString();
						int i = temp.length() - 1;
						// Inside a block the buffer ends with the appended line break, so the
						// block's own last ";" stays; an --end; with nothing collected makes
						// charAt(-1) throw, so the method returns false.
						if(statement.charAt(i) ==  ';'){
							statement.deleteCharAt(i);
						}
						
						// Without a replacers map, the first complete statement makes the method
						// return false without running it.
						if (replacers != null) {
							String sql = replaceTokens(statement.toString(), replacers);
							// The first failed statement stops the rest of the file.
							if(!executeStatement(sql, dbname)){
								return false;
							}
							statement.delete(0, statement.length());
							statement.setLength(0);
						} else {
							return false;
						}
					}
				}
				// Keeps line breaks between the lines of a statement still being collected, so
				// block bodies stay on separate lines.
				if (statement.length() > 0 && nBlockFlag!= BLOCK_END_FLAG) {
					statement.append(" \n");
				}
			}
		} catch (Exception e) {
			// Any parse or execution exception is reported with the last line read and gives
			// false.
			System.out.println("Error parsing database setup SQL script in line: " + line);
			return false;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				// okay to ignore
			}
		}
		
		return true;
	}
	
	/**
	 * 执行预处理sql语句
	 * 
	 * @param statement
	 * @param dbname
	 * @return
	 */
	public boolean executeStatement(String statement,String dbname) {
		// Each statement is sent as its own callable call on the named data source; an
		// SQLException prints the statement and returns false.
		CallableDBUtil callableDBUtil = new CallableDBUtil();
		callableDBUtil.prepareCallable(dbname, statement);
		try {
			callableDBUtil.executeCallable();
		} catch (SQLException e) {
			System.out.println(statement);
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	/**
	 * 执行前替换语句中指定的字符串
	 * 
	 * @param sql
	 * @param replacers
	 * @return
	 */
	public static String replaceTokens(String sql, Map replacers) {
		// Keys are applied one after another in the map's iteration order, each working on the
		// previous result; for a HashMap that order is unspecified.
		Iterator keys = replacers.entrySet().iterator();
		while (keys.hasNext()) {
			Map.Entry entry = (Map.Entry) keys.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sql = substitute(sql, key, value);
		}
		return sql;
		
	}
	
	/**
     * Replace a substring of a String with another String. The String
     * being passed in is treated literally. This means that special
     * characters (like "\" and "$") do not need to be treated specially.
     *
     * @param source the String to examine
     * @param searchString the String to replace
     * @param replaceString the String to insert in place of the <code>searchString</code> String
     *
     * @return the resulting String
     */
    public static String substitute(String source, String searchString, String replaceString) {
    	 int len = 0;
         int length;
         int sl;
         int rl;
         int c = 0;
         int s;
         int e;

         // A null source gives null, an empty search string returns the source unchanged, and a
         // null replacement deletes each match.
         if (source == null) {
             return null;
         } else if (isEmpty(searchString)) {
             return source;
         } else if (replaceString == null) {
             replaceString = "";
         }

         len = source.length();
         sl = searchString.length();
         rl = replaceString.length();

         // lengths are same
         if (sl == rl)
         {
           // With equal lengths the result is as long as the source, so no counting pass is
           // needed.
           length = len;
         }
         else
         {
        	 String lowercaseSource = "";
           // count the replacements
           s = 0;
           // Matches are found in a lower-cased copy, so a lower-case search string also matches
           // upper- or mixed-case text, while the output text is copied from the original source.
           lowercaseSource = source.toLowerCase();
           while ((e = lowercaseSource.indexOf(searchString, s)) != -1) {
        	   c++;
               s = e + sl;
           }
           
           if (c == 0) {
               return source;
           }

           // Sizes the buffer: "Create user &app_user" (21), "&app_user" (9) and "app_7" (5) give
           // one match and 21 - 1*(9-5) = 17, the length of "Create user app_7".
           length = len - c * (sl - rl);
         }

         // replace the Strings.

         s = 0;
         String lowercaseSource = source.toLowerCase();
         e = lowercaseSource.indexOf(searchString, s);

         if (e == -1) {
             return source;
         }

         StringBuffer sb = new StringBuffer(length);
         // Copies the text between matches from the original source; matches never overlap because
         // each search resumes after the previous match.
         while (e != -1) {
             sb.append(source.substring(s, e));
             sb.append(replaceString);
             s = e + sl; // add the length of the search string for next iteration;
             lowercaseSource = source.toLowerCase();
             e = lowercaseSource.indexOf(searchString, s);
         }
         // Appends the tail after the last match.
         e=len;
         sb.append(source.substring(s, e));

         return sb.toString();
    }
    
    /**
     * 判断字符串是否为空
     * 
     * @param value
     * @return
     */
    public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
