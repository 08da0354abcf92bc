/*
 * Saves and reads the contact details of one organization: phone, email, traffic, address, postal
 * code and recommendation, all kept in td_sp_organization. It also tells whether an org id exists,
 * in td_sp_organization or in td_sm_organization. Each method opens its own connection with
 * DBUtil.getConection, runs one prepared statement and frees its resources through close.
 * existsOrgId is the shared lookup for modifyAddinfo and the two select methods. Database errors
 * are printed and returned as false, or as a blank AddInfo; they are not thrown.
 */
package com.meltano.spmanager.sysop;

import com.frameworkset.common.poolman.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AddinfoImpl {
	public AddinfoImpl() {

	}

	/**
	 * Each resource is closed in its own try, so a failure closing one still lets the rest close.
	 * Null arguments are skipped, and exceptions from close are ignored.
	 */
	private static void close(ResultSet rs, PreparedStatement pstmt, Connection con) {
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException e) {
		}
		try {
			if (pstmt != null)
				pstmt.close();
		} catch (SQLException e) {
		}
		try {
			if (con != null)
				con.close();
		} catch (SQLException e) {
		}
	}

	/**
	 * The sql must have exactly one ? placeholder, which is bound to org_id. Returns true when the
	 * query gives at least one row. SQLException reaches the caller, but finally still releases
	 * the resources.
	 */
	private static boolean existsOrgId(String sql, String org_id) throws SQLException {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = DBUtil.getConection();
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, org_id);
			rs = pstmt.executeQuery();
			return rs.next();
		} finally {
			close(rs, pstmt, con);
		}
	}

	/**
	 * Inserts the row if the org id is missing and updates it otherwise. Both statements list tel,
	 * email, traffic, address, postalcode and recommend in the same order with org_id last, so one
	 * set of bindings (1 to 7) serves either. Returns true only when executeUpdate finishes
	 * without SQLException.
	 */
	public boolean modifyAddinfo(AddInfo addinfo) {
		boolean flag = false;
		String orgId = addinfo.getOrg_id();
		String tel = addinfo.getTel();
		String email = addinfo.getEmail();
		String traffic = addinfo.getTraffic();
		String address = addinfo.getAddress();
		String postalcode = addinfo.getPostalcode();
		String recommend = addinfo.getRecommend();
		String sql = "";
		boolean exists;
		try {
			exists = existsOrgId("select * from td_sp_organization where org_id=?", orgId);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			// A failed existence check returns before any SQL is chosen, so nothing is written.
			return false;
		}
		if (!exists) { // 表中没有此条数据则添加，有则更新。
			sql = "insert into td_sp_organization(tel,email,traffic,address,postalcode,recommend,org_id) values(?,?,?,?,?,?,?)";
		} else {
			sql = "update td_sp_organization set tel=?,email=?,traffic=?,address=?,postalcode=?,recommend=? where org_id=?";
		}
		Connection con = null;
		PreparedStatement pstmt = null;

		try {

			con = DBUtil.getConection();
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, tel);
			pstmt.setString(2, email);
			pstmt.setString(3, traffic);
			pstmt.setString(4, address);
			pstmt.setString(5, postalcode);
			pstmt.setString(6, recommend);
			// Index 7 is the last inserted value in the insert and the where key in the update.
			pstmt.setString(7, orgId);
			pstmt.executeUpdate();

			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		} finally {
			// No ResultSet is opened here, so null is passed.
			close(null, pstmt, con);
		}

		return flag;
	}

	/**
	 * @param org_id
	 * @return AddInfo
	 * 
	 * 返回AddInfo对象：用来动态获取取得的
	 */
	public AddInfo getAddinfo(String org_id) {

		AddInfo addinfo = new AddInfo();
		String sql = "select * from td_sp_organization where org_id=?";
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The fields are preset to empty strings, so callers get "" values when no row matches or
		// the query fails. Once a row matches, its columns are copied as read and may be null.
		addinfo.setOrg_id("");
		addinfo.setAddress("");
		addinfo.setEmail("");
		addinfo.setPostalcode("");
		addinfo.setRecommend("");
		addinfo.setTel("");
		addinfo.setTraffic("");
		try {
			con = DBUtil.getConection();
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, org_id);
			rs = pstmt.executeQuery();

			// Only the first matching row is used.
			if (rs.next()) {
				addinfo.setOrg_id(rs.getString("org_id"));
				addinfo.setAddress(rs.getString("address"));
				addinfo.setEmail(rs.getString("email"));
				addinfo.setPostalcode(rs.getString("postalcode"));
				addinfo.setRecommend(rs.getString("recommend"));
				addinfo.setTel(rs.getString("tel"));
				addinfo.setTraffic(rs.getString("traffic"));

			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		} finally {
			close(rs, pstmt, con);
		}

		return addinfo;
	}

	/**
	 * @param org_id
	 * @return boolean
	 * 
	 * 根据org_id查询此条org_id是否存在。若存在返回true否则false
	 */
	public boolean selectOrg_id(String org_id) {
		boolean flag = false;
		// This looks in td_sm_organization, not in td_sp_organization, the table the other methods
		// use.
		String sql = "select * from td_sm_organization where org_id=?";
		try {

			if (existsOrgId(sql, org_id)) {
				flag = true;

			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}

		return flag;
	}

	/**
	 * @param org_id
	 * @return boolean
	 * 
	 * 根据org_id查询此条addin里面有没有有此条数据 flag：true 有；false：没有
	 */
	public boolean selectAddOrg_id(String org_id) {

		boolean flag = false;

		// This is the same lookup modifyAddinfo uses to choose between insert and update.
		String sql = "select * from td_sp_organization where org_id=?";

		try {

			if (existsOrgId(sql, org_id)) {

				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flag;
	}

}
