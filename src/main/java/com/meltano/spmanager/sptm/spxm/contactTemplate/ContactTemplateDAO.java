/*
 * Adds and removes bindings between a project (basinfo_id) and templates in td_sp_project, and
 * keeps a rawversion flag on the template table in step: '1' after a binding is added, '0' after
 * one is removed. Each change for one template ID is written to the LogManager log. Every
 * statement goes through the single pdbUtil field, so each prepare, bind and execute sequence must
 * finish before the next one reuses it.
 */
package com.meltano.spmanager.sptm.spxm.contactTemplate;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class ContactTemplateDAO {

	DBUtil dbUtil = new DBUtil();

	PreparedDBUtil pdbUtil = new PreparedDBUtil();

	/**
	 * 删除多个关联关系方法
	 */
	public boolean delTemplate(String sql, String[] checkBox,
			String templateTableName, String account, String userName,
			String ipAddress) throws Exception {

		// 定义日志服务
		String openModle = "审批项目";
		String operContent = "";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		// 获取到checkbox的VALUE值，以便可以真正唯一标记到要删除记录的ID
		boolean result = true;
		// The caller's sql must end with the template-ID comparison, such as "... and
		// template_id=", because only "?" is appended and bound to each checked ID. A null
		// checkBox does nothing and returns true.
		if (checkBox != null) {
			for (int i = 0; i < checkBox.length; i++) {
				String str = "";
				str = sql + "?";
				boolean deleted = true;

				System.out.println("删除关联表sql: " + str);
				try {
					pdbUtil.preparedDelete(str);
					pdbUtil.setString(1, checkBox[i]);
					pdbUtil.executePrepared();
					// 记录删除日志
					operContent = "材料模板绑定取消：ID为" + checkBox[i] + "的材料绑定已取消！";
					logManager.log(account + ":" + userName, operContent,
							openModle, ipAddress, description);
				} catch (SQLException e) {
					System.out.println("删除关联表记录失败");
					e.printStackTrace();
					// A failed delete makes the overall result false, but the loop goes on with
					// the remaining IDs; deleted skips the flag reset for this ID only.
					result = false;
					deleted = false;
				}
				// 更新绑定标记的值

				if (deleted) {
					// templateTableName is placed straight into the SQL text, so it must name a
					// table that has id and rawversion columns.
					String update_sql = "update " + templateTableName
							+ " set rawversion = '0' where id = ?";
					System.out.println("更新模板绑定标记sql:" + update_sql);
					try {
						pdbUtil.preparedUpdate(update_sql);
						pdbUtil.setString(1, checkBox[i]);
						pdbUtil.executePrepared();
					} catch (SQLException e) {
						System.out.println("更新模板绑定标记失败！");
						e.printStackTrace();
						result = false;
					}
				}

			}
		}
		// True only if no delete and no flag reset raised an SQLException; any other exception,
		// for example from logging, leaves the method.
		return result;
	}

	/**
	 * 增加多个关系绑定方法
	 */
	public void AddTemplate(String baseinfoid, String[] checkBox,
			String template_class, String tableName, String account,
			String userName, String ipAddress) throws Exception {

		// 定义日志服务
		String openModle = "审批项目";
		String operContent = "";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();

		// For each checked template ID the binding row is inserted, setTag marks the template as
		// bound, and the change is logged. Any exception is rethrown, so the loop stops at the
		// failing ID, while rows already inserted for earlier IDs stay in place.
		if (checkBox != null) {
			for (int i = 0; i < checkBox.length; i++) {
				// 执行插入关系表
				String sql = "insert into td_sp_project(basinfo_id,template_id,template_class) values(?,?,?)";
				try {
					pdbUtil.preparedInsert(sql);
					pdbUtil.setString(1, baseinfoid);
					pdbUtil.setString(2, checkBox[i]);
					pdbUtil.setString(3, template_class);
					pdbUtil.executePrepared();

					setTag(checkBox[i], tableName);
					// 记录log日志
					operContent = "材料模板绑定：ID为" + checkBox[i]
							+ "的材料已绑定！";
					logManager.log(account + ":" + userName, operContent,
							openModle, ipAddress, description);
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				}

			}
		}

	}

	/**
	 * 更新绑定标记的值
	 * 
	 * @param template_id 模板ID
	 */
	public void setTag(String template_id, String tableName) {

		String sql = "update " + tableName
				+ " set rawversion = '1' where id = ?";
		// An SQLException here is only printed, so AddTemplate cannot tell whether the flag was
		// set.
		try {
			pdbUtil.preparedUpdate(sql);
			pdbUtil.setString(1, template_id);
			pdbUtil.executePrepared();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
