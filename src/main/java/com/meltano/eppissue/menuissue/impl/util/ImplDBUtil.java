/*
 * Runs plain SQL text through PreparedDBUtil and turns the result rows into either one
 * comma-joined string or lists of ExpmenuVo. Each public list method executes the query, then
 * hands the filled PreparedDBUtil to a private converter that maps jawe or report column names
 * onto the same ExpmenuVo fields. Every SQLException is printed and swallowed, so callers get a
 * partial or empty result rather than an exception.
 */
package com.meltano.eppissue.menuissue.impl.util;

import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 *	数据库执行常用方法封装类
 */
public class ImplDBUtil {
	
	/**
	 * 执行下列sql，取得返回信息
	 * @param sql
	 * @return
	 */
	public static String getStrBySql(String sql, String key){
		// Each row's value for column key is appended with a trailing comma, so rows "a" and "b"
		// yield "a,b," and no rows yield an empty string; on a SQLException the text gathered so
		// far is returned.
		StringBuffer temp = new StringBuffer();
		
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			for (int i = 0; i < preDBUtil.size(); i++) {
				temp.append(preDBUtil.getString(i, key));
				temp.append(",");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return temp.toString();
	}
	
	/**
	 * 取得jawe集合列表
	 * @param sql
	 * @return
	 */
	public static List<ExpmenuVo> getJaweList(String sql){
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			// Replaces the empty list with the converted rows; if the select fails before this,
			// the empty list from above is returned.
			list = ImplDBUtil.dbutilToJaweList(preDBUtil);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 数据转换
	 * @param preDBUtil
	 * @return
	 */
	private static List<ExpmenuVo> dbutilToJaweList(PreparedDBUtil preDBUtil){
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		try {
			// Rows are read by column name, and a failure part way returns the rows already
			// converted; jawe rows feed p_id, p_name and remark into the id, name and remark
			// fields.
			for (int i = 0; i < preDBUtil.size(); i++) {
				ExpmenuVo expmenuVo = new ExpmenuVo();
				expmenuVo.setExpmenu_id(preDBUtil.getString(i, "p_id"));
				expmenuVo.setExpmenu_name(preDBUtil.getString(i, "p_name"));
				expmenuVo.setExpmenu_creator_data(preDBUtil.getString(i, "creattime"));
				expmenuVo.setExpmenu_creator_person(preDBUtil.getString(i, "creator"));
				expmenuVo.setExpmenu_remark(preDBUtil.getString(i, "remark"));
				expmenuVo.setExpmenu_state(preDBUtil.getString(i, "publishstate"));
				expmenuVo.setExpmenu_workclass(preDBUtil.getString(i, "ec_id"));
				list.add(expmenuVo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 取得报表集合列表
	 * @param sql
	 * @return
	 */
	public static List<ExpmenuVo> getReportList(String sql){
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			list = ImplDBUtil.dbutilToReportList(preDBUtil);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 数据转换
	 * @param preDBUtil
	 * @return
	 */
	private static List<ExpmenuVo> dbutilToReportList(PreparedDBUtil preDBUtil){
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		try {
			for (int i = 0; i < preDBUtil.size(); i++) {
				ExpmenuVo expmenuVo = new ExpmenuVo();
				// Report rows use rep_id, rep_name and rep_desc in place of the jawe columns, and
				// also fill the type field from rep_stype.
				expmenuVo.setExpmenu_id(preDBUtil.getString(i, "rep_id"));
				expmenuVo.setExpmenu_name(preDBUtil.getString(i, "rep_name"));
				expmenuVo.setExpmenu_creator_data(preDBUtil.getString(i, "creattime"));
				expmenuVo.setExpmenu_creator_person(preDBUtil.getString(i, "creator"));
				expmenuVo.setExpmenu_remark(preDBUtil.getString(i, "rep_desc"));
				expmenuVo.setExpmenu_state(preDBUtil.getString(i, "publishstate"));
				expmenuVo.setExpmenu_workclass(preDBUtil.getString(i, "ec_id"));
				expmenuVo.setExpmenu_type(preDBUtil.getString(i, "rep_stype"));
				list.add(expmenuVo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
