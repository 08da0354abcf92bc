/*
 * Reads form, process, report and business class records from the database and turns them into
 * lists, or into id strings with a comma after each id, for the export menu pages and for
 * ExpmenuConfig. The selection-list methods delegate to the ComponentsFactory handlers and return
 * an empty list when a handler is absent. The getAll*ToAppid methods build a query limited to an
 * application plus a condition from StrManager.rePortfolio, and return "" when that condition is
 * blank. getWorkclassStr merges the class ids each handler reports, widens them with every
 * ancestor through a hierarchical query, then reads ids and names. Caught SQL errors are printed,
 * and the method returns an empty or partly filled result instead of throwing.
 */
package com.meltano.eppissue.menuissue.expmenu.dbmanager;

import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;
import com.meltano.eppissue.menuissue.factorys.ComponentsFactory;
import com.meltano.eppissue.menuissue.impl.util.ImplDBUtil;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.util.StrManager;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * <b>标题</b>:ExpmenuManager.java
 * </p>
 * 数据库查询，返回形态为vo的信息
 */
public class ExpmenuManager {
	/**
	 * Used only by getSubReportsByParentReport.
	 */
	private static Log log = LogFactory.getLog(ExpmenuManager.class);

	// 查找所有的表单
	/**
	 * 功能描述：获取表单实体信息vo
	 * 
	 * @param sql
	 *            <BR>
	 *            [输入参数说明]sql :查询语句
	 * @return [返回类型说明] 返回值说明: 表单实体信息list
	 */
	public List getEformList(String sql) {
		// Stays empty when the query fails. The SQL runs exactly as given, with no parameters
		// bound, so callers must put every value into the text.
		List list = new ArrayList();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect(sql);
			preDBUtil.executePrepared();
			list = dbutilToEformList(preDBUtil);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 表单条件查询页面
	 * 
	 * @param appid
	 *            {应用编号 选填，为空，默认是接口服务下的配置文件}
	 * @param sel_eform_id
	 *            {已选择表单编号 选填}
	 * @param sort
	 *            {名称排序 排序 (-1：降序，1：升序)}
	 * @param default_eform_id
	 *            {保留原有默认选项，true保留 ，false 不保留}
	 */
	public List<ExpmenuVo> getSelEformList(String appid, String sel_eform_id,
			String sort, String default_eform_id) {
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		IComponentsExpManage eformExpManage = ComponentsFactory
				.getIComponentsExpManage("eform");
		// With no form handler registered the empty list is returned.
		if (null != eformExpManage) {
			list = eformExpManage.getSelComponentsList(appid, sel_eform_id,
					sort, default_eform_id);
		}
		return list;
	}

	// 将dbutil的结果集转换成vo的list
	/**
	 * 功能描述：将dbutil的结果集转换成vo的list
	 * 
	 * @param preDBUtil
	 *            <BR>
	 *            [输入参数说明] dbutil :数据源
	 * @return [返回类型说明] 返回值说明: list
	 */
	private List dbutilToEformList(PreparedDBUtil preDBUtil) {
		// Column mapping: djid to id, dj_name to name, creattime, creator, remark, publishstate to
		// state, ec_id to business class. An SQLException stops the loop but keeps the rows
		// already converted.
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		try {
			for (int i = 0; i < preDBUtil.size(); i++) {
				ExpmenuVo expmenuVo = new ExpmenuVo();
				expmenuVo.setExpmenu_id(preDBUtil.getString(i, "djid"));
				expmenuVo.setExpmenu_name(preDBUtil.getString(i, "dj_name"));
				expmenuVo.setExpmenu_creator_data(preDBUtil.getString(i,
						"creattime"));
				expmenuVo.setExpmenu_creator_person(preDBUtil.getString(i,
						"creator"));
				expmenuVo
						.setExpmenu_remark(preDBUtil.getString(i, "remark"));
				expmenuVo.setExpmenu_state(preDBUtil.getString(i,
						"publishstate"));
				expmenuVo.setExpmenu_workclass(preDBUtil.getString(i, "ec_id"));
				list.add(expmenuVo);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 根据应用编号查询出该应用下所有的表单编号
	/**
	 * 功能描述：根据应用编号查询出该应用下所有的表单编号
	 * 
	 * @param appid
	 *            :应用编号
	 * @param workclass
	 *            ：业务类型编号
	 * @return [返回类型说明] 返回值说明:表单编号(带","分割的)
	 */
	public String getAllEformIdToAppid(String appid, String workclass) {
		if (null == appid || appid.trim().equals("")) {
			appid = "module";
		}
		StringBuffer sql = new StringBuffer();
		// The condition targets t2.ec_id because the query below joins the form table t1 to the
		// class table t2. A blank condition returns "" before any query runs.
		String temp = StrManager.rePortfolio(workclass, "t2.ec_id");
		sql
				.append("select t1.*,t2.ec_id from tb_form t1,tb_form_class t2 where t1.eform_id =t2.ec_id and t2.app_id='");
		sql.append(escapeSql(appid)).append("'");
		if (null == temp || temp.trim().equals("")) {
			return "";
		}
		sql.append(" and ").append(temp);
		// Query rows become ExpmenuVo objects, then a string with a comma after each id.
		return getListToString(getEformList(sql.toString()));
	}

	// 将list转换为string的格式
	/**
	 * 功能描述：将list转换为string的格式
	 * 
	 * @param list
	 *            :实体list
	 * @return [返回类型说明] 返回值说明:id,id,id...(带","分割的)
	 */
	private String getListToString(List list) {
		// Only non-blank ids are kept, each followed by a comma, e.g. ids "A", "" and "B" give
		// "A,B,". An empty list gives "".
		ExpmenuVo expmenuVo = new ExpmenuVo();
		String temp = "";
		for (int i = 0; i < list.size(); i++) {
			expmenuVo = (ExpmenuVo) list.get(i);
			if (expmenuVo.getExpmenu_id() != null
					&& !expmenuVo.getExpmenu_id().trim().equals("")) {
				temp = temp + expmenuVo.getExpmenu_id() + ",";
			}
		}
		return temp;
	}

	// 查找所有的流程
	/**
	 * 流程条件查询页面
	 * 
	 * @param appid
	 *            {应用编号 选填，为空，默认是接口服务下的配置文件}
	 * @param sel_jawe_id
	 *            {已选择流程编号,格式：流程编号#版本号组成 选填}
	 * @param sort
	 *            {名称排序 排序 (-1：降序，1：升序)}
	 * @param default_jawe_id
	 *            {保留原有默认选项，true保留 ，false 不保留}
	 */
	public List<ExpmenuVo> getSelJaweList(String appid, String sel_jawe_id,
			String sort, String default_jawe_id) {
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		IComponentsExpManage jaweExpManage = ComponentsFactory
				.getIComponentsExpManage("jawe");
		// With no process handler registered the empty list is returned.
		if (null != jaweExpManage) {
			list = jaweExpManage.getSelComponentsList(appid, sel_jawe_id, sort,
					default_jawe_id);
		}
		return list;
	}

	// 根据应用编号查询出该应用下所有的流程编号
	/**
	 * 功能描述：根据应用编号查询出该应用下所有的流程编号
	 * 
	 * @param appid
	 *            :应用编号
	 * @param workclass
	 *            ：业务类型编号
	 * @return [返回类型说明] 返回值说明:流程编号(带","分割的)
	 */
	public String getAllJaweidToAppid(String appid, String workclass) {
		if (null == appid || appid.trim().equals("")) {
			appid = "module";
		}
		// A blank class condition returns "" with no query run.
		String temp = StrManager.rePortfolio(workclass, "ec_id");
		if (null == temp || temp.trim().equals("")) {
			return "";
		}
		// The subquery limits processes to the business classes registered under this application.
		String sql = "select * from tb_process t where ec_id in(select ec_id from tb_form_class where app_id='"
				+ escapeSql(appid) + "') and " + temp;
		return getListToString(ImplDBUtil.getJaweList(sql));
	}

	// 查找所有的报表
	/**
	 * 报表条件查询页面
	 * 
	 * @param appid
	 *            {应用编号 选填，为空，默认是接口服务下的配置文件}
	 * @param sel_report_id
	 *            {已选择报表编号,格式：报表编号#版本号组成 选填}
	 * @param sort
	 *            {名称排序 排序 (-1：降序，1：升序)}
	 * @param default_report_id
	 *            {保留原有默认选项，true保留 ，false 不保留}
	 */
	public List<ExpmenuVo> getSelReportList(String appid, String sel_report_id,
			String sort, String default_report_id) {
		List<ExpmenuVo> list = new ArrayList<ExpmenuVo>();
		IComponentsExpManage reportExpManage = ComponentsFactory
				.getIComponentsExpManage("report");
		// With no report handler registered the empty list is returned.
		if (null != reportExpManage) {
			list = reportExpManage.getSelComponentsList(appid, sel_report_id,
					sort, default_report_id);
		}
		return list;
	}

	// 根据应用编号查询出该应用下所有的报表编号
	/**
	 * 功能描述：根据应用编号查询出该应用下所有的报表编号
	 * 
	 * @param appid
	 *            :应用编号
	 * @param workclass
	 *            ：业务类型编号
	 * @return [返回类型说明] 返回值说明:报表编号(带","分割的)
	 */
	public String getAllReportToAppid(String appid, String workclass) {
		if (null == appid || appid.trim().equals("")) {
			appid = "module";
		}
		// Same pattern as the process lookup, applied to tb_report.
		String temp = StrManager.rePortfolio(workclass, "ec_id");
		if (null == temp || temp.trim().equals("")) {
			return "";
		}
		String sql = "select * from tb_report t where ec_id in(select ec_id from tb_form_class where app_id='"
				+ escapeSql(appid) + "') and " + temp;
		return getListToString(ImplDBUtil.getReportList(sql));
	}

	/**
	 * 获取业务类型编号和名称
	 * 
	 * @param sel_eform_id
	 *            {已选择表单编号 选填}
	 * @param sel_jawe_id
	 *            {已选择流程编号,格式：流程编号#版本号组成 选填}
	 * @param sel_report_id
	 *            {已选择报表编号,格式：报表编号#版本号组成 选填}
	 * @param appid
	 *            {应用编号 选填，为空，默认是接口服务下的配置文件}
	 * @return [返回类型说明] 返回值说明: [业务类型编号][业务类型名称]
	 */
	public String[] getWorkclassStr(String sel_eform_id, String sel_jawe_id,
			String sel_report_id, String appid) {
		// Index 0 holds class ids and index 1 class names. When no class condition results, index
		// 1 stays null.
		String[] workclass = new String[2];
		String eformWorkclass = "";
		String jaweWorkclass = "";
		String reportWorkclass = "";
		IComponentsExpManage eformExpManage = ComponentsFactory
				.getIComponentsExpManage("eform");
		IComponentsExpManage jaweExpManage = ComponentsFactory
				.getIComponentsExpManage("jawe");
		IComponentsExpManage reportExpManage = ComponentsFactory
				.getIComponentsExpManage("report");
		if (null != eformExpManage) {
			eformWorkclass = eformExpManage.getWorkclassStrByID(appid,
					sel_eform_id);
		}
		if (null != jaweExpManage) {
			jaweWorkclass = jaweExpManage.getWorkclassStrByID(appid,
					sel_jawe_id);
		}
		if (null != reportExpManage) {
			reportWorkclass = reportExpManage.getWorkclassStrByID(appid,
					sel_report_id);
		}
		// The three handler strings are concatenated with no separator added between them, then
		// widened to include every ancestor class.
		workclass[0] = getBusinessclass(eformWorkclass + jaweWorkclass
				+ reportWorkclass);
		// The id list becomes an ec_id condition. One query is then run twice, once reading ids
		// and once reading names.
		workclass[0] = StrManager.rePortfolio(workclass[0], "ec_id");
		if (!workclass[0].trim().equals("")) {
			String sql = "select * from tb_form_class where " + workclass[0];
			workclass[0] = StrManager.reDistance(ImplDBUtil.getStrBySql(sql,
					"ec_id"));
			workclass[1] = StrManager.reDistance(ImplDBUtil.getStrBySql(sql,
					"ec_name"));
		}
		return workclass;
	}

	/**
	 * 获取业务类型编号及其所有上级业务类型编号
	 * 
	 * @param businessclassID
	 *            {业务类型编号，逗号分隔}
	 */
	private String getBusinessclass(String businessclassID) {
		if (null == businessclassID || businessclassID.trim().equals("")) {
			return "";
		}
		String[] temp = StrManager.reDistance(businessclassID).split(",");
		if (null == temp) {
			return "";
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		StringBuffer result = new StringBuffer();
		// 沿ec_upid向上查找整条上级链
		String sql = "select t.ec_id from tb_form_class t connect by t.ec_id=prior t.ec_upid  start with t.ec_id =?";
		for (int i = 0; i < temp.length; i++) {
			if (temp[i].trim().equals("")) {
				continue;
			}
			try {
				// One PreparedDBUtil is reused for every starting id. With ids C and D both
				// directly under A, the result lists A once per chain, e.g. C,A,D,A. Any SQL error
				// throws away the whole result and returns "".
				preDBUtil.preparedSelect(sql);
				preDBUtil.setString(1, temp[i]);
				preDBUtil.executePrepared();
				for (int j = 0; j < preDBUtil.size(); j++) {
					result.append(preDBUtil.getString(j, "ec_id"));
					result.append(",");
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return "";
			}
		}
		return StrManager.reDistance(result.toString());
	}

	// 根据流程编号获取流程名称
	/**
	 * 功能描述：根据流程编号获取流程名称
	 * 
	 * @param jawe_id
	 *            ：流程编号#版本号
	 * @return [返回类型说明] 返回值说明:流程名称
	 */
	public String getJaweNameByJaweID(String jawe_id) {
		StringBuffer temp = new StringBuffer();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			// p_id is matched with a condition built from the input. Each p_name keeps only the
			// text before its first "#", e.g. "Leave#2" gives "Leave", and each name is followed
			// by a comma.
			preDBUtil.preparedSelect("select * from tb_process where "
					+ StrManager.rePortfolio(jawe_id, "p_id"));
			preDBUtil.executePrepared();
			for (int i = 0; i < preDBUtil.size(); i++) {
				temp.append(preDBUtil.getString(i, "p_name").split("#")[0]);
				temp.append(",");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return temp.toString();
	}

	/**
	 * 功能描述：根据报表编号查询出该报表样式
	 * 
	 * @param report_id
	 *            ：报表编号
	 * @return [返回类型说明] 返回值说明:.raq或.jrxml
	 */
	public String getReportEndByReportID(String report_id) {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try {
			preDBUtil
					.preparedSelect("select rep_stype from tb_report where rep_id=?");
			preDBUtil.setString(1, report_id);
			preDBUtil.executePrepared();
			// No matching report gives "".
			if (null == preDBUtil || preDBUtil.size() <= 0) {
				return "";
			}
			// A non-numeric rep_stype throws NumberFormatException, which this catch does not
			// handle. Codes 0 to 3 map to .raq and 6 to 9 to .jrxml; any other code, such as 4 or
			// 5, gives "".
			int typeNumber = Integer.parseInt(preDBUtil.getString(0, "rep_stype"));
			String type = "";
			switch (typeNumber) {
			case 0:
				type = ".raq";
				break;
			case 1:
				type = ".raq";
				break;
			case 2:
				type = ".raq";
				break;
			case 3:
				type = ".raq";
				break;
			case 6:
				type = ".jrxml";
				break;
			case 7:
				type = ".jrxml";
				break;
			case 8:
				type = ".jrxml";
				break;
			case 9:
				type = ".jrxml";
				break;
			default:
				break;
			}
			return type;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 查询主报表的子报表
	 */
	public String getSubReportsByParentReport(String parentReportId) {
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		StringBuffer buffer = new StringBuffer().append("");
		// 直接从tb_report查询子报表
		try {
			preDBUtil
					.preparedSelect("select REP_ID2 from tb_report where rep_id=?");
			preDBUtil.setString(1, parentReportId);
			preDBUtil.executePrepared();
			if (null != preDBUtil && preDBUtil.size() > 0) {
				// REP_ID2 holds comma-separated resource ids. A value equal to the parent id means
				// there are no sub reports, and "" is returned.
				String repIds = preDBUtil.getString(0,"REP_ID2");
				if(!parentReportId.trim().equals(repIds.trim())){
					String[] repIdArr = repIds.split(",");
					for (String resourceId : repIdArr) {
						// The statement is cleared before each reuse. Each resource becomes
						// id.suffix followed by a comma, e.g. "r1,r2" with suffixes raq and jrxml
						// gives "r1.raq,r2.jrxml,".
						preDBUtil.clear();
						preDBUtil.preparedSelect("select RESOURCE_SUFFIX from TD_REPORT_SUBRESOURCE where resource_id=?");
						preDBUtil.setString(1, resourceId);
						preDBUtil.executePrepared();
						buffer.append(resourceId).append(".").append(preDBUtil.getString(0,"RESOURCE_SUFFIX"))
									.append(",");
					}
				}
			}
		} catch (SQLException e) {
			// The error is printed and logged, and the entries built so far are returned.
			e.printStackTrace();
			log.error(e.getMessage());
		}
		return buffer.toString();
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside an SQL literal. A null input stays
		// null.
		return null == value ? null : value.replace("'", "''");
	}
}
