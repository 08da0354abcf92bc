/*
 * Reads and writes rows of td_sp_baseinfo and its catalog link table td_sp_baseinfo_catalog, and
 * moves records in several tables to another organization, logging one entry per moved id. Each
 * method opens its own DBUtil or PreparedDBUtil and binds parameters by position. Most methods
 * catch their own errors and report them as a false, empty or partly filled result rather than by
 * throwing. insertSpxm and updateSpxm write the base row first, then call updateBaseinfoCatalog,
 * which rebuilds the link rows from a comma-separated catalog id list. Each translation method
 * splits the ids on commas, builds an OR chain with one placeholder per id, runs the update, then
 * logs.
 */
package com.meltano.spmanager.sptm.spxm;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class SpxmManager {
	/**
	 * 功能：基础数据-事项维护 1.增加事项时：获得最大序列号的下一个，以此来显示正确的序列号以及排序
	 * 
	 */
	public int getSequence() {
		// An aggregate max always returns one row, even on an empty table, so this default of 1
		// survives only when the select throws.
		int ret = 1;
		DBUtil db = new DBUtil();
		// SEQUENCE is cast to int so that max compares numbers: for stored values "9" and "10" it
		// gives 10, where a text comparison would give "9".
		String sql = "select max(cast (SEQUENCE as int)) as SEQUENCE from TD_SP_BASEINFO";
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The next number is one past the maximum: a highest SEQUENCE of 12 returns 13, and a
		// failed query returns 2.
		return ret + 1;

	}
	
	/**
	 * 功能：材料发放模版 1.新增模版时：得到seq
	 */
	public int getAttachmentSequence() {
		int ret = 1;
		DBUtil db = new DBUtil();
		// Same numeric max-plus-one as getSequence, applied to TD_SP_ATTACHMENT for new templates.
		String sql = "select max(cast (SEQUENCE as int)) as SEQUENCE from TD_SP_ATTACHMENT";
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret + 1;

	}
	
	/**
	 * 功能：基础数据-事项维护 1.编辑事项时：根据id获得该条记录
	 * 
	 */
	public SpxmForm getSpxm(String id) {
		String sql = "select * from td_sp_baseinfo where id=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		SpxmForm spxmForm = null;
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			// The form is created before the size check, so an id with no row gives an empty
			// SpxmForm rather than null; null comes back only if preparing or executing the query
			// throws.
			spxmForm = new SpxmForm();
			// Only row 0 is read. The id and catalog id are not filled from the row.
			if (dbUtil.size() > 0) {
				spxmForm.setName(dbUtil.getString(0, "name"));
				spxmForm.setSequence(dbUtil.getString(0, "sequence"));
				spxmForm.setNetsb(dbUtil.getString(0, "netsb"));
				spxmForm.setNetts(dbUtil.getString(0, "netts"));
				spxmForm.setNetzx(dbUtil.getString(0, "netzx"));
				spxmForm.setSp_out_flag(dbUtil.getString(0, "sp_out_flag"));
				spxmForm.setSp_flag(dbUtil.getString(0, "sp_flag"));
				spxmForm.setStandby_datetime8(dbUtil.getString(0,
				"standby_datetime8"));
				spxmForm.setRemark(dbUtil.getString(0, "remark"));
				spxmForm.setOrg(dbUtil.getString(0, "org"));
				spxmForm.setAddress(dbUtil.getString(0, "address"));
				}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return spxmForm;
		}


	/**
	 * 功能：基础数据-事项维护 1.修改后更新到数据库
	 * 
	 */
	public boolean updateSpxm(SpxmForm sp) {
		boolean flage = false;
		// standby_datetime8 takes the database clock instead of a bound value, so the form's value
		// for it is ignored; the id is the eleventh and last placeholder.
		String update_sql = "update td_sp_baseinfo set name=?,sequence=?,netsb=?,netts=?,netzx=?,sp_out_flag=?,sp_flag=?,standby_datetime8=sysdate,remark=?,org=?,address=? where id=?";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			pdbUtil.preparedUpdate(update_sql);
			pdbUtil.setString(1, sp.getName());
			pdbUtil.setString(2, sp.getSequence());
			pdbUtil.setString(3, sp.getNetsb());
			pdbUtil.setString(4, sp.getNetts());
			pdbUtil.setString(5, sp.getNetzx());
			pdbUtil.setString(6, sp.getSp_out_flag());
			pdbUtil.setString(7, sp.getSp_flag());
			pdbUtil.setString(8, sp.getRemark());
			pdbUtil.setString(9, sp.getOrg());
			pdbUtil.setString(10, sp.getAddress());
			pdbUtil.setString(11, sp.getId());
			pdbUtil.executePrepared();
			// Catalog links are rewritten only after the base row update has run.
			// updateBaseinfoCatalog catches its own SQL errors. A null catalog id makes its split
			// throw into this catch, which returns false even though the base row is already
			// written.
			updateBaseinfoCatalog(sp.getId(), sp.getCatalogId());
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

	/**
	 * 功能：基础数据-事项维护 1.增加新的事项时：插入到数据库
	 * 
	 */
	public boolean insertSpxm(SpxmForm sp) {
		boolean flage = false;
		// The column order differs from the update statement (org is fourth here), so the indices
		// below follow this list. The id must come from the caller and is not generated here.
		String insert_sql = "insert into td_sp_baseinfo(id,name,sequence,org,netts,netsb,netzx,sp_out_flag,sp_flag,remark,standby_datetime8,address) values(?,?,?,?,?,?,?,?,?,?,sysdate,?)";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			pdbUtil.preparedInsert(insert_sql);
			pdbUtil.setString(1, sp.getId());
			pdbUtil.setString(2, sp.getName());
			pdbUtil.setString(3, sp.getSequence());
			pdbUtil.setString(4, sp.getOrg());
			pdbUtil.setString(5, sp.getNetts());
			pdbUtil.setString(6, sp.getNetsb());
			pdbUtil.setString(7, sp.getNetzx());
			pdbUtil.setString(8, sp.getSp_out_flag());
			pdbUtil.setString(9, sp.getSp_flag());
			pdbUtil.setString(10, sp.getRemark());
			pdbUtil.setString(11, sp.getAddress());
			pdbUtil.executePrepared();
			updateBaseinfoCatalog(sp.getId(), sp.getCatalogId());
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

	/**
	 * 功能：基础数据-事项维护 1.删除选中的事项
	 * 
	 */
	public boolean deleteSpxm(String id) {
		boolean flage = false;
		String sql = "delete from td_sp_baseinfo where id=?";
		String sql_ = "delete from td_sp_baseinfo_catalog where baseinfo_id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			// The base row is deleted before its catalog links, and one PreparedDBUtil is reused
			// for both statements. If the first delete throws, the links remain and false is
			// returned.
			db.preparedDelete(sql);
			db.setString(1, id);
			db.executePrepared();
			db.preparedDelete(sql_);
			db.setString(1, id);
			db.executePrepared();
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}
	
	/**
	 * 
	 * 功能：记录一个方法的LOG日志
	 * 
	 */
	public void translationrecordLOG(String windowId,String ids,String account,String userName,String ipAddress)throws Exception{
		// Unlike the other log methods, this one does not catch. A LogManager failure therefore
		// reaches translation, which then returns false even though its update has already run.
		String openModle = "审批项目";
		String operContent = "";
		String description = "";
		
		// The name is looked up from the window id for the message text. An unknown window leaves
		// the name empty in every entry.
		String windowName =  getwindowNameByid(windowId);
		
		String[] array = ids.split(",");
		
		LogManager logManager = SecurityDatabase.getLogManager();

		for (int i = 0; i < array.length; i++) {
			operContent = "审批项目转发：ID为"+array[i]+"的项目已转发到"+windowName+"部门";
			// The actor is written as account:userName, with one entry per id.
			logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
		}
	}
	
	/**
	 * 
	 * 功能：通过组织机构ID 得到 名称
	 * 
	 */	
	public String getwindowNameByid(String windowId){
		String windowName = "";
		// Gives the first matching name, or an empty string when no row matches or the query
		// throws.
		String sql = "select name from td_sp_organization where window=?";
		System.out.println("sql>>>>>>"+sql);
		PreparedDBUtil db = new PreparedDBUtil();
		
		try {
			db.preparedSelect(sql);
			db.setString(1, windowId);
			db.executePrepared();
			if(db.size()>0){
				windowName = db.getString(0, "name");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return windowName;
	}

	/**
	 * 功能：基础数据-事项维护 1.转发业务
	 * 
	 */
	public boolean translation(String windowId, String ids,String account,String userName,String ipAddress) {
		boolean flag = false;
		String strwhere = "";
		String[] array = ids.split(",");
		// For ids "4,7,9" the loop yields " id = ? or id =? or id =?", three id placeholders after
		// the one for org.
		for (int i = 0; i < array.length; i++) {
			if (strwhere.equals("")) {
				strwhere = " id = ?";
			} else {
				strwhere = strwhere + " or id =?";
			}
		}		
		String sql = "update td_sp_baseinfo set org=? where "
				+ strwhere;
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, windowId);
			for (int i = 0; i < array.length; i++) {
				// Index 1 holds the new org, so ids start at 2: with "4,7,9", 4 binds to 2, 7 to 3
				// and 9 to 4.
				db.setString(i + 2, array[i]);
			}
			db.executePrepared();
			// Logging follows the update, so entries are written only after the update has
			// executed.
			translationrecordLOG(windowId,ids,account,userName,ipAddress);
			flag = true;
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * 
	 * 功能：记录材料发放模转发LOG
	 * 
	 */	
	public void translationAttachmentTemplateRecordLOG(String ids,String orgName,String account,String userName,String ipAddress){
		String openModle = "材料管理";
		String operContent = "";
		String description = "";
		
		// The organization name comes from the caller instead of a lookup. Logging errors are
		// caught here, so they cannot change the transfer's result.
		String[] array = ids.split(",");
		try {

			LogManager logManager = SecurityDatabase.getLogManager();

			for (int i = 0; i < array.length; i++) {
				operContent = "材料管理转发：ID为"+array[i]+"的材料已转发到"+orgName+"部门";
				logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 
	 * 功能：材料发放模板转发
	 * 
	 */
	public boolean translationAttachmentTemplate(String windowId, String ids,String orgName,String account,String userName,String ipAddress) {
		boolean flag = false;
		String strwhere = "";
		String[] array = ids.split(",");
		for (int i = 0; i < array.length; i++) {
			if (strwhere.equals("")) {
				strwhere = " id = ?";
			} else {
				strwhere = strwhere + " or id =?";
			}
		}
		// Both orgid and orgname are set, so the id placeholders start at index 3.
		String sql = "update TD_SP_ATTACHMENT set orgid=?,orgname=? where "
				+ strwhere;
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, windowId);
			db.setString(2, orgName);
			for (int i = 0; i < array.length; i++) {
				db.setString(i + 3, array[i]);
			}
			db.executePrepared();
			// flag is set before logging. Since the log method swallows its own errors, a logging
			// failure leaves a successful transfer returning true.
			flag = true;
			translationAttachmentTemplateRecordLOG(ids,orgName,account,userName,ipAddress);
		} catch (SQLException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
	
	
	/**
	 * 
	 * 功能：法律法规转发记录LOG
	 * 
	 */
	public void translationLawLOG(String ids,String orgName,String account,String userName,String ipAddress){
		String openModle = "法律法规管理";
		String operContent = "";
		String description = "";
		
		String[] array = ids.split(",");
		try {

			LogManager logManager = SecurityDatabase.getLogManager();

			for (int i = 0; i < array.length; i++) {
				operContent = "法律法规转发：ID为"+array[i]+"的法律法规已转发到"+orgName+"部门";
				logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	
	/**
	 * 
	 * 功能：法律法规转发模板转发
	 * 
	 */
	public boolean translationLaw(String windowId, String ids,String orgName,String account,String userName,String ipAddress) {
		boolean flag = false;
		String strwhere = "";
		String[] array = ids.split(",");
		for (int i = 0; i < array.length; i++) {
			if (strwhere.equals("")) {
				strwhere = " id = ?";
			} else {
				strwhere = strwhere + " or id =?";
			}
		}
		// Same shape as the attachment transfer, applied to TD_SP_LAW_RULE, whose organization
		// column is org.
		String sql = "update TD_SP_LAW_RULE set org=?,orgname=? where "
				+ strwhere;
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, windowId);
			db.setString(2, orgName);
			for (int i = 0; i < array.length; i++) {
				db.setString(i + 3, array[i]);
			}
			db.executePrepared();
			flag = true;
			translationLawLOG(ids,orgName,account,userName,ipAddress);
		} catch (SQLException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}
	
	
	/**
	 * 
	 * 功能：法律法规解答转发记录LOG
	 * 
	 */
	public void translationQuestionLOG(String ids,String windowId,String account,String userName,String ipAddress){
		String openModle = "法律法规解答管理";
		String operContent = "";
		String description = "";
		
		// Unlike the law and attachment logs, this one resolves the name from the window id, as
		// translationrecordLOG does.
		String windowName =  getwindowNameByid(windowId);
		
		String[] array = ids.split(",");
		try {

			LogManager logManager = SecurityDatabase.getLogManager();

			for (int i = 0; i < array.length; i++) {
				operContent = "法律法规解答转发：ID为"+array[i]+"的法律法规解答已转发到"+windowName+"部门";
				logManager.log(account+":"+userName, operContent, openModle, ipAddress, description);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	
	
	
	/**
	 * 
	 * 功能：法律法规解答转发
	 * 
	 */
	public boolean translationQuestion(String windowId, String ids,String account,String userName,String ipAdddress) {
		boolean flag = false;
		String strwhere = "";
		String[] array = ids.split(",");
		for (int i = 0; i < array.length; i++) {
			if (strwhere.equals("")) {
				// Question rows are matched on QUESTIONID rather than id. Only depid is set, so
				// ids bind from index 2.
				strwhere = " QUESTIONID = ?";
			} else {
				strwhere = strwhere + " or QUESTIONID =?";
			}
		}
		String sql = "update TD_SP_QUESTION set depid=? where "
				+ strwhere;
		System.out.println(sql);
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedUpdate(sql);
			db.setString(1, windowId);
			for (int i = 0; i < array.length; i++) {
				db.setString(i + 2, array[i]);
			}
			db.executePrepared();
			flag = true;
			translationQuestionLOG(ids, windowId, account, userName, ipAdddress);
		} catch (SQLException e) {
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}	

	/**
	 * Replaces every catalog link of one base record: it deletes all existing links, then inserts
	 * one row per comma-separated catalog id.
	 */
	public boolean updateBaseinfoCatalog(String baseinfo_id, String catalog_id) {
		boolean ret = false;
		String sql_delete = "delete from td_sp_baseinfo_catalog where baseinfo_id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedDelete(sql_delete);
			conn.setString(1, baseinfo_id);
			conn.executePrepared();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Each insert catches its own SQLException, so a failed id skips only itself. An empty
		// string splits into one empty element, so one insert with an empty catalog id is
		// attempted.
		String[] str = catalog_id.split(",");
		for (int i = 0; i < str.length; i++) {
			String sql_insert = "insert into td_sp_baseinfo_catalog(baseinfo_id,catalog_id) values(?,?)";
			try {
				conn.preparedInsert(sql_insert);
				conn.setString(1, baseinfo_id);
				conn.setString(2, str[i]);
				conn.executePrepared();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return ret;

	}

	/**
	 * Joins every linked catalog id into the comma-separated form that updateBaseinfoCatalog
	 * parses: rows 3 and 8 give "3,8", and no rows give an empty string.
	 */
	public String getCatalogIdByBaseInfoId(String baseinfo_id) {
		String ret = "";
		String sql = "select to_char(catalog_id) catalog_id from td_sp_baseinfo_catalog where baseinfo_id=?";
		PreparedDBUtil db = new PreparedDBUtil();

		try {
			db.preparedSelect(sql);
			db.setString(1, baseinfo_id);
			db.executePrepared();

			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals("")) {
						ret = db.getString(i, "catalog_id");
					} else {
						ret += ("," + db.getString(i, "catalog_id"));
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Same joining as getCatalogIdByBaseInfoId, but each value is the display_name from
	 * td_sp_catalog for that link.
	 */
	public String getCatalogNameByBaseinfoId(String baseinfo_id) {
		String ret = "";
		String sql = "select display_name from td_sp_baseinfo_catalog a,td_sp_catalog b where a.catalog_id=b.id and a.baseinfo_id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1, baseinfo_id);
			db.executePrepared();
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals("")) {
						ret = db.getString(i, "display_name");
					} else {
						ret += ("," + db.getString(i, "display_name"));
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Loads record 3, changes its name and sequence, and writes it back through updateSpxm.
	 */
	public static void main(String[] args) {
		SpxmManager spm = new SpxmManager();

		SpxmForm sf = spm.getSpxm("3");
		sf.setName("ff");
		sf.setSequence("222");
		spm.updateSpxm(sf);
		System.out.print(sf.getSequence());
	}
}
