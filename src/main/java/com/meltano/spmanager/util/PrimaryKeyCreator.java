/*
 * Gives out primary key values for the application tables. getMaxId reads the current maximum of a
 * column with a plain query, and turns SQL errors into RuntimeException. Each get...Id method
 * creates a fresh DBUtil and asks getNextStringPrimaryKey for the next string key of one fixed
 * table; on SQLException it prints the error and returns "". releaseCon frees JDBC resources, and
 * getSValueBySelect reads a single value from any select.
 */
package com.meltano.spmanager.util;

import com.frameworkset.common.poolman.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 主键ID获取
 */

public class PrimaryKeyCreator {

	private DBUtil dbUtil;

	public PrimaryKeyCreator() {
		dbUtil = new DBUtil();
	}

	/**
	 * 主键ID自动增加
	 * 
	 * @param tbname
	 * @param keyName
	 * @return
	 */
	public static int getMaxId(String tbname, String keyName) {
		// tbname and keyName are put straight into the SQL, since identifiers can't be bound, so
		// both must be valid column and table names. The method returns the maximum itself, not
		// the maximum plus one. An empty table still gives one row whose max is NULL, and getInt
		// reads that as 0. So an empty table gives 0, and a largest key of 41 gives 41.
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int maxid = 0;
		try {
			if (con == null) {
				con = DBUtil.getConection();
			}
			String sql = "select max(" + keyName + ") as id from " + tbname;
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if (rs.next())
				maxid = rs.getInt("id");
			else
				maxid = 0;
		} catch (SQLException sqle) {
			sqle.printStackTrace();
			// Unlike the string-key getters, a failure here is thrown to the caller, after finally
			// has released the resources.
			throw new RuntimeException(sqle);
		} finally {
			// Only a PreparedStatement is used, so the plain Statement slot is null.
			PrimaryKeyCreator.releaseCon(rs, null, pstmt, con);
		}
		return maxid;
	}

	/**
	 * 法律法规ID自动增长
	 * 
	 * @return
	 */
	public static String getLawId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			// An empty result means the key could not be obtained; callers must check for it.
			id = dbUtil.getNextStringPrimaryKey("td_sp_law_rule");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 网上办事自动ID增长
	 * 
	 * @return
	 */
	public static String getTransactonlineInfoId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			id = dbUtil
					.getNextStringPrimaryKey("td_sp_transactonline_info");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 业务指南ID自动ID增长
	 * 
	 * @return
	 */
	public static String getGuideId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			id = dbUtil.getNextStringPrimaryKey("td_sp_guide");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 问题解答ID自动ID增长
	 * 
	 * @return
	 */
	public static String getQuestitonId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			id = dbUtil.getNextStringPrimaryKey("td_sp_question");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 获取窗口ID
	 * 
	 * @return
	 */
	public static String getwindowId() {
		String windowId = "";
		DBUtil dbUtil = new DBUtil();
		try {
			// Window ids are drawn from td_sp_organization.
			windowId = dbUtil.getNextStringPrimaryKey("td_sp_organization");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return windowId;
	}

	/** 信息ID（上级公开）自动ID增加 */
	public static String getBaseInfoId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			id = dbUtil.getNextStringPrimaryKey("td_sp_baseinfo");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 返回附件ID
	 * 
	 * @return
	 */
	public static String getAccesorriesId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			id = dbUtil.getNextStringPrimaryKey("td_sp_accessories");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 获取附件 对应信息的ID
	 * 
	 * @return
	 */
	public static String getAttachmentId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			id = dbUtil.getNextStringPrimaryKey("td_sp_attachment");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 目录Id自动增加
	 * 
	 * @return
	 */
	public static String getCatalogId() {
		String catalogId = "";
		DBUtil dbUtil = new DBUtil();

		try {
			catalogId = dbUtil.getNextStringPrimaryKey("td_sp_catalog");
		} catch (SQLException e) {

			e.printStackTrace();
		}
		return catalogId;
	}

	/**
	 * 目录Id自动增加
	 * 
	 * @return
	 */
	public static String getId() {
		// Returns the same sequence as getCatalogId, which is td_sp_catalog.
		return getCatalogId();
	}

	/**
	 * 获取打印模版ID
	 * 
	 * @return
	 */
	public static String getPrintTemplateId() {
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			id = dbUtil.getNextStringPrimaryKey("td_sp_printtemplate");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 释放资源
	 */
	public static void releaseCon(ResultSet rs, Statement stmt,
			PreparedStatement pstmt, Connection con) {
		// One try covers all four closes, in the order result set, statement, prepared statement,
		// connection. An exception from an earlier close skips the later ones, and the exception
		// is ignored.
		try {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			if (pstmt != null)
				pstmt.close();
			if (con != null)
				con.close();
		} catch (SQLException sqle) {
		}
	}

	/**
	 * 取得SQL语句查询的第一列值
	 * 
	 * @param select
	 *            String :select语句
	 * @return String
	 */
	public static String getSValueBySelect(String select) {
		// Runs the given select and returns row 0, column 0 as a string. Returns "" when there are
		// no rows or a SQLException occurs.
		String SValue = "";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeSelect(select);
			if (dbUtil != null && dbUtil.size() > 0) {
				SValue = dbUtil.getString(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return SValue;
	}

}
