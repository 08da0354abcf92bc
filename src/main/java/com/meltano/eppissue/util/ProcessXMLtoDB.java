/*
 * Loads rows from an XML description file into the database table it names, choosing an update or
 * an insert for each row. DBXmlManager supplies the table name, the comma-separated key column(s),
 * the column list, each column's type and the rows. DBManager supplies the existing keys and runs
 * the statements. Every statement is built with ? placeholders beside a list of bind values, and
 * all statements for the file go to issue_update in one call. Any failure is logged and rethrown
 * as a RuntimeException carrying the file path.
 */
package com.meltano.eppissue.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 根据xml描述文件，完成实体ORACLE库更新
 */
public class ProcessXMLtoDB {
	/**
	 * Created lazily by getInstance on the first call and returned on every later call.
	 */
	private static ProcessXMLtoDB instance = null;
	/**
	 * Compared case-insensitively with the column type from getattrValue to choose to_date
	 * binding.
	 */
	private static String DATE = "DATE";
	private static Logger logger = Logger.getLogger(ProcessXMLtoDB.class.getName());
	
	public static ProcessXMLtoDB getInstance() {
		if (instance == null) {
			instance = new ProcessXMLtoDB();
			return instance;
		} else {
			return instance;
		}
	}
	
	public void processXMLFile(String fileurl) {
		logger.info("读取XML文件开始解析=="+fileurl);
		String process = ""; //insert/update ...
		String sql = ""; //执行的sql
		DBManager db = DBManager.getInstance();
		try {
			DBXmlManager dbm = new DBXmlManager(fileurl);
			String tablename = dbm.getTablename();
			String colkey = dbm.getID();
			List collist = dbm.getColumns();//所有字段
			// A key such as "A,B" gives two entries, which switches every row to the compound-key
			// branches below.
			String combkey[] = (colkey).split(",");//组合主键
			//表名、字段名不能绑定为参数,只接受库中已有的表和字段(与导出取同一份字段列表)
			List dbcols = dbm.getBDTableColName(tablename.toUpperCase());
			List<String> names = new ArrayList<String>(Arrays.asList(combkey));
			names.addAll(collist);
			// Any key or column missing from the table aborts the whole file here, before any SQL
			// has been built or run.
			for (String name : names) {
				if (!dbcols.contains(name.toUpperCase())) {
					throw new IllegalArgumentException("表" + tablename + "中没有字段:" + name);
				}
			}
			Map tabmap = db.getKeyInfo(tablename,colkey);//取DB出表的ID列信息
			List rowslist = dbm.getRows();
			List<String> listsql = new ArrayList<String>();
			List<List<String>> listparams = new ArrayList<List<String>>(); //各sql绑定的值
			for (int i = 0; i < rowslist.size(); i++) {
				Map mp = (Map)rowslist.get(i);
				String keyvalue = "";
				//联合主键
				if (combkey.length > 1) {
					for (int x = 0; x < combkey.length; x++) {
						keyvalue += mp.get(combkey[x]).toString();//组成主键的值
					}
				} else {
					keyvalue = mp.get(colkey).toString();//主键字段的值
				}
				if (tabmap.containsKey(keyvalue)) {
					process = "update " + tablename + " set ";
					String upcols = ""; //更新的字段
					String setkey = " where "; //where条件
					List<String> upparams = new ArrayList<String>(); //更新字段绑定的值
					List<String> keyparams = new ArrayList<String>(); //where条件绑定的值
					int keycount = 0;
					if (combkey.length > 1) { //联合主键
						Map<String,String> combmap = new HashMap<String,String>(); //联合主键MAP
						for (int y = 0; y < combkey.length; y++) {
							combmap.put(combkey[y],combkey[y]);
						}
						for (int j = 0; j < collist.size(); j ++) {
							String colName = collist.get(j).toString();//字段名
							String data_type = dbm.getattrValue(colName);//取字段类型
							String colValue = mp.get(colName).toString();//字段值
							String bindValue = null; //绑定到?的值
							// An empty value is written inline as '' and adds no bind value, which
							// keeps the parameter list aligned with the ? placeholders.
							if ("".equals(colValue) || null == colValue) {
								colValue = "'" + colValue + "'";
							} else {
								// A DATE value longer than 15 characters binds its first 19
								// characters with a date-time mask, so a 21-character value is cut
								// to 19. Shorter values bind their first 10 characters as a plain
								// date, so they must have at least 10 characters or substring
								// throws and the file fails.
								if (DATE.equalsIgnoreCase(data_type)) {
									if (colValue.length() > 15) {
										bindValue = colValue.substring(0,Math.min(19,colValue.length()));
										colValue = "to_date(?,'yyyy-MM-dd hh24:mi:ss')";
									} else {
										bindValue = colValue.substring(0,10);
										colValue = "to_date(?,'yyyy-MM-dd')";
									}
								} else { //VARCHAR2、CHAR、数值等类型的值
									bindValue = colValue;
									colValue = "?";
								}
							}
							// Key columns go into the where clause, joined by " and ", and the
							// last key column seen gets no trailing " and ".
							if (!combmap.containsKey(colName)) { //非联合主键字段
								upcols += colName + "=" + colValue + ",";
								if (bindValue != null) upparams.add(bindValue);
							} else {
								if (bindValue != null) keyparams.add(bindValue);
								keycount++;
								if (keycount == combkey.length) {
									setkey += colName + "=" + colValue + "";
								} else {
									setkey += colName + "=" + colValue + " and ";
								}
							}
						}
					} else {
						for (int j = 0; j < collist.size(); j ++) {
							String colName = collist.get(j).toString();//字段名
							String data_type = dbm.getattrValue(colName);//取字段类型
							String colValue = mp.get(colName).toString();//字段值
							String bindValue = null; //绑定到?的值
							if ("".equals(colValue) || null == colValue) {
								colValue = "'" + colValue + "'";
							} else {
								if (DATE.equalsIgnoreCase(data_type)) {
									if (colValue.length() > 15) {
										bindValue = colValue.substring(0,Math.min(19,colValue.length()));
										colValue = "to_date(?,'yyyy-MM-dd hh24:mi:ss')";
									} else {
										bindValue = colValue.substring(0,10);
										colValue = "to_date(?,'yyyy-MM-dd')";
									}
								} else { //VARCHAR2、CHAR、数值等类型的值
									bindValue = colValue;
									colValue = "?";
								}
							}
							if (!colkey.equals(colName)) {
								upcols += colName + "=" + colValue + ",";
								if (bindValue != null) upparams.add(bindValue);
							} else {
								setkey += colName + "=" + colValue + "";
								if (bindValue != null) keyparams.add(bindValue);
							}
						}
					}
					// Drops the trailing comma, so at least one non-key column is required or
					// substring throws.
					upcols = upcols.substring(0,upcols.length() - 1);
					sql = process + upcols + setkey;
					listsql.add(sql);
					// Set values come first and key values second, matching the order of the
					// placeholders in "update ... set ... where ...".
					upparams.addAll(keyparams);
					listparams.add(upparams);
				} else { //insert操作
					process = "insert into " + tablename + " (";
					String incols = ""; //insert字段集合
					String invalues = ") values("; //values值
					List<String> inparams = new ArrayList<String>(); //values绑定的值
					for (int j = 0; j < collist.size(); j ++) {
						String colName = collist.get(j).toString();//字段名
						String data_type = dbm.getattrValue(colName);//取字段类型
						String colValue = mp.get(colName).toString();//字段值
						String bindValue = null; //绑定到?的值
						if ("".equals(colValue) || null == colValue) {
							colValue = "'" + colValue + "'";
						} else {
							if (DATE.equalsIgnoreCase(data_type)) {
								if (colValue.length() > 15) {
									bindValue = colValue.substring(0,Math.min(19,colValue.length()));
									colValue = "to_date(?,'yyyy-MM-dd hh24:mi:ss')";
								} else {
									bindValue = colValue.substring(0,10);
									colValue = "to_date(?,'yyyy-MM-dd')";
								}
							} else { //VARCHAR2、CHAR、数值等类型的值
								bindValue = colValue;
								colValue = "?";
							}
						}
						if (bindValue != null) inparams.add(bindValue);
						// The last column closes both the column list and the values list.
						if (j == (collist.size() - 1)) {
							incols += colName;
							invalues += colValue + ")";
						} else {
							incols += colName + ",";
							invalues += colValue + ",";
						}						
					}
					sql = process + incols + invalues;
					listsql.add(sql);
					listparams.add(inparams);
				}
			}
			// listsql and listparams are index-aligned, one bind list per statement.
			db.issue_update(listsql, listparams); //执行insert/update操作
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			throw new RuntimeException("XML文件导入失败:" + fileurl, e);
		}		
	}	
}
