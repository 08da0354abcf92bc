/*
 * Runs lists of parameterised update statements on one pooled connection, and reads the key values
 * of a table into a lookup map. One lazily created instance is shared through getInstance.
 * issue_update and closeAll are synchronized because they share the con and stm fields, and
 * issue_update always ends by calling closeAll.
 */
package com.meltano.eppissue.util;

import com.frameworkset.common.poolman.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DBManager{
	private static Logger logger = Logger.getLogger(DBManager.class.getName());
	private static DBManager dbmanager ;
	private Connection con ;
	private Statement stm ;
	
	public static DBManager getInstance() {
		if (dbmanager == null) {
			dbmanager = new DBManager();
			return dbmanager ;
		}
		return dbmanager ;
	}
	/**
	 * 向外提供批处理接口，即传入sql语句及其?绑定的值，进行批量操作
	 * @param listsql ArrayList 
	 * @param listparams 各sql语句绑定的值(List)，与listsql一一对应
	 */
	public synchronized void issue_update(List listsql, List listparams) throws SQLException 
	{
		try
		{
			con = DBUtil.getConection();
			for (int i = 0; i < listsql.size(); i++)
			{
				PreparedStatement pstm = con.prepareStatement(listsql.get(i).toString());
				// Keeps the current statement in the field so closeAll can close it if a later
				// step throws.
				stm = pstm;
				List params = (List)listparams.get(i);
				for (int j = 0; j < params.size(); j++)
				{
					// Every value is bound with setString via toString, so params must hold no
					// nulls and listparams needs a list for each sql at the same index.
					pstm.setString(j + 1, params.get(j).toString());
				}
				// Zero affected rows is only logged at debug level; the batch continues with the
				// next statement.
				if (pstm.executeUpdate() == 0)
				{
					logger.debug("无效的SQL语句:"+ listsql.get(i).toString());
				}
				pstm.close();
			}
		}catch (Exception e){
			logger.error("执行批处理异常.", e);
			// Any failure, including a bad cast or index, surfaces as SQLException; statements
			// already executed are not undone by this method.
			throw new SQLException("执行批处理异常.", e);
		}finally{
			this.closeAll() ;
		}
	}
	/**
	 * 获取指定表，指定主键的全部值
	 * @param tablename 表名称
	 * @param colkey 指定主键列(注,此值为","分隔。)
	 * @return Map 
	 */
	public Map getKeyInfo(String tablename, String colkey ) throws SQLException {
		logger.info("获取表主键信息");
		Map<String, String> keymp = new HashMap<String, String>() ;
		String idvalue = "" ;
		try{
			String[] keyCols = colkey.split(",") ;
			DBUtil db = new DBUtil();
			String sql = "select " + colkey+" from "+ tablename;
			db.executeSelect(sql);
			
			if (db.size()>0) {
				if(keyCols.length > 1){
					for (int i = 0; i < db.size(); i++) {
						String combvalue = ""; 
						for( int j = 0; j < keyCols.length ; j ++){
							combvalue += "" + db.getString(i,keyCols[j]);
						}
						// Keys concatenate column values with no separator: colkey "A,B" with
						// A="1", B="23" gives "123", as does A="12", B="3". Every key maps to
						// colkey itself.
						keymp.put(combvalue, colkey);
					}
				}else{
					for (int i = 0; i < db.size(); i++) {
						idvalue = db.getString(i,0);
						keymp.put(idvalue, colkey);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace() ;
			logger.error(e.getMessage());
			throw new SQLException(e.getMessage(), e);
		}
		return keymp ;
	}
	/**
	 * 关闭数据库
	 */
	public synchronized void closeAll() throws SQLException{
		try{
			if (con!=null && !con.isClosed()){
				con.close();
			}
			if (stm != null){
				stm.close();
			}
		}catch(Exception e){
			logger.error("数据库连接关闭异常。"+e);
		}
	}

}
