/*
 * Reads and writes rows of the tb_form_class table in the database whose name
 * EgpManager.getEgpDBName() returns. The lookups by class id and the max-sequence query bind their
 * argument through PreparedDBUtil and turn any SQLException into a ManagerException.
 * isExistSelect, executeInsert, executeUpdate and executeSelect instead run a complete SQL string
 * built by the caller through DBUtil, and report failure only through their return value.
 * Row-reading methods copy the columns of the first result row into a new FormClass, so no match
 * yields a FormClass with no fields set rather than null.
 */
package com.meltano.epp.businessClassManager.dbmanager;

import com.meltano.epp.businessClassManager.vo.FormClass;
import com.meltano.epp.util.AppIdThreadLocal;
import com.meltano.epp.util.EgpManager;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Holds no instance state; each method creates its own DBUtil or PreparedDBUtil for the single
 * statement it runs.
 */
public class FormClassDAO {
	private static Logger logger = Logger.getLogger(FormClassDAO.class
			.getName());

	/**
	 * 根据类别ID判断表单类别是否存在
	 * 
	 * @param classId
	 *            根据classId判断类别是否已经存在
	 * @return 已存在则返回true 否则返回false
	 * @throws ManagerException
	 */
	public boolean isExistFormClass(String classId) throws ManagerException {
		// Any row with the given ec_id counts, so duplicate ids still give true.
		String strsql = "select * from tb_form_class t where t.ec_id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(EgpManager.getEgpDBName(), strsql);
			// String.valueOf turns a null classId into the text "null", which is then matched like
			// an ordinary id.
			dbUtil.setString(1, String.valueOf(classId));
			dbUtil.executePrepared();
			if (dbUtil == null || dbUtil.size() <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
	}

	/**
	 * 根据类别ID获取"配置类别管理"表信息 <p>
	 * 
	 * @param classId
	 *            例：<br>
	 *            {@code classId = "100100102"}<br>
	 * @return FormClass
	 * @throws ManagerException
	 */
	public FormClass queryFormClassByClassId(String classId)
			throws ManagerException {
		FormClass formClass = new FormClass();
		String strsql = "select * from tb_form_class t where t.ec_id = ?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(EgpManager.getEgpDBName(), strsql);
			dbUtil.setString(1, String.valueOf(classId));
			dbUtil.executePrepared();
			// Only row 0 is read, so if several rows share the ec_id the rest are ignored; with no
			// rows the FormClass comes back with every field at its default.
			if (dbUtil != null && dbUtil.size() > 0) {
				formClass.setApp_id(dbUtil.getString(0, "app_id"));
				formClass.setEc_id(dbUtil.getString(0, "ec_id"));
				formClass.setEc_name(dbUtil.getString(0, "ec_name"));
				formClass.setEc_upid(dbUtil.getString(0, "ec_upid"));
				formClass.setRemark(dbUtil.getString(0, "remark"));
				formClass.setOwner_id(dbUtil.getInt(0, "owner_id"));
				formClass.setEc_sn(dbUtil.getInt(0, "ec_sn"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return formClass;
	}

	/**
	 * 根据业务ID,查询该业务下最大的顺序号
	 * 
	 * @return 最大的顺序号
	 * @throws ManagerException
	 */
	public int getMaxEc_SnByAppId(String appId) throws ManagerException {
		int ec_sn = 0;
		// The CASE maps a NULL max, which is what an app with no rows produces, to 0: rows with
		// ec_sn 1, 3 and 7 give 7, and no rows give 0.
		String strsql = "SELECT case when max(ec_sn) is null then 0"
				+ "            else max(ec_sn)       end  ec_sn "
				+ "FROM  tb_form_class t " + " where t.app_id=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(EgpManager.getEgpDBName(), strsql);
			dbUtil.setString(1, String.valueOf(appId));
			dbUtil.executePrepared();
			if (dbUtil != null && dbUtil.size() > 0) {
				// An aggregate without GROUP BY returns exactly one row, so this branch runs
				// whenever the query succeeds.
				ec_sn = dbUtil.getInt(0, "ec_sn");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return ec_sn;
	}

	/**
	 * 判断数据库中是否存在满足sql语句条件的
	 * 
	 * @param strsql
	 *            查询sql语句
	 * @return 如果存在返回true 否则返回false
	 * @throws ManagerException
	 */
	public boolean isExistSelect(String strsql) throws ManagerException {
		// strsql is executed exactly as given, with no parameters bound.
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeSelect(EgpManager.getEgpDBName(), strsql);
			if (dbUtil == null || dbUtil.size() <= 0) {
				return false;
			} else {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only when the query throws: the SQLException is printed and the result is false,
		// the same as for an empty result.
		return false;
	}

	/**
	 * 执行插入表单表单类别操作
	 * 
	 * @param strsql
	 *            执行插入操作的sql语句
	 * @return 成功操作返回true 否则返回false
	 * @throws ManagerException
	 */
	public boolean executeInsert(String strsql) throws ManagerException {
		boolean isSuccess = false;
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeInsert(EgpManager.getEgpDBName(), strsql);
			// Set only when executeInsert returns without throwing; the number of rows inserted is
			// not checked.
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 执行表单类别修改操作
	 * 
	 * @param strsql
	 *            执行修改操作的sql语句
	 * @return 成功操作返回true 否则返回false
	 * @throws ManagerException
	 */
	public boolean executeUpdate(String strsql) throws ManagerException {
		boolean isSuccess = false;
		DBUtil dbUtil = new DBUtil();
		try {
			// As with executeInsert, true means only that no SQLException was thrown, even if the
			// WHERE clause matched no row.
			dbUtil.executeUpdate(EgpManager.getEgpDBName(), strsql);
			isSuccess = true;
		} catch (SQLException e) {
			isSuccess = false;
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Runs caller-built SQL and maps the first row like queryFormClassByClassId. It leaves
	 * owner_id and ec_sn unset, and when the query fails it returns the empty FormClass instead of
	 * throwing.
	 */
	public FormClass executeSelect(String strsql) throws ManagerException {
		DBUtil dbUtil = new DBUtil();
		FormClass formClass = new FormClass();
		try {
			dbUtil.executeSelect(EgpManager.getEgpDBName(), strsql);
			if (dbUtil != null && dbUtil.size() > 0) {
				formClass.setApp_id(dbUtil.getString(0, "app_id"));
				formClass.setEc_id(dbUtil.getString(0, "ec_id"));
				formClass.setEc_name(dbUtil.getString(0, "ec_name"));
				formClass.setEc_upid(dbUtil.getString(0, "ec_upid"));
				formClass.setRemark(dbUtil.getString(0, "remark"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return formClass;
	}

}
