/*
 * Data access for the td_sp_guide table, plus one lookup in td_sp_organization; each method uses
 * its own PreparedDBUtil or DBUtil. Exceptions are printed and the method returns a default
 * instead of throwing. The defaults are false for writes and existence checks, an empty string for
 * the lookups, and null or an empty list for reads. The bean's content property maps to the
 * context column, which is written as a CLOB and read back as a string.
 */
package com.meltano.spmanager.sptm.workguide;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LawManager {

	/**
	 * update the item
	 * 
	 * @param guide
	 */
	public boolean updateLaw(GuideBean guide) {
		boolean flage = false;
		// Placeholder positions must match the setter indexes below; id is bound last, as the key
		// in the where clause.
		String update_sql = "update td_sp_guide set name=?,sequence=?,context=?,description=?,orgname=?,org=?,serialnumber=?,url=? where id=?";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			pdbUtil.preparedUpdate(update_sql);
			pdbUtil.setString(1, guide.getName());
			pdbUtil.setString(2, guide.getSequence());
			// The content goes through setClob with its column name, unlike the other columns,
			// which are bound as plain strings.
			pdbUtil.setClob(3, guide.getContent(), "context");
			pdbUtil.setString(4, guide.getDescription());
			pdbUtil.setString(5, guide.getOrgname());
			pdbUtil.setString(6, guide.getOrg());

			pdbUtil.setString(7, guide.getSerialnumber()); //流水号
			pdbUtil.setString(8, guide.getUrl());
			pdbUtil.setPrimaryKey(9, guide.getId(), "id");
			pdbUtil.executePrepared();
			// true means the statement ran without an exception, even when no row has that id.
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

	/**
	 * add the item
	 * 
	 * @param guide
	 */
	public boolean insertLaw(GuideBean guide) {
		boolean flage = false;
		// The column order here differs from the update statement, so each setter's index follows
		// this list, e.g. context is 2 and id is 7.
		String insert_sql = "insert into  td_sp_guide(name,context,serialnumber,url,sequence,description,id,orgname,org) values(?,?,?,?,?,?,?,?,?)";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			pdbUtil.preparedInsert(insert_sql);
			pdbUtil.setString(1, guide.getName());
			pdbUtil.setClob(2, guide.getContent(), "context");
			pdbUtil.setString(3, guide.getSerialnumber()); //流水号，非关联基本信息
			pdbUtil.setString(4, guide.getUrl());
			pdbUtil.setString(5, guide.getSequence());
			pdbUtil.setString(6, guide.getDescription());
			pdbUtil.setPrimaryKey(7, guide.getId(), "id");
			pdbUtil.setString(8, guide.getOrgname());
			pdbUtil.setString(9, guide.getOrg());
			pdbUtil.executePrepared();
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

	/**
	 * get the max id of td_sp_guide
	 * 
	 * @return
	 */
	public String getMaxID() {
		String sql = "select max(id) from td_sp_guide";
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeSelect(sql);
			// When the table is empty max(id) is null, so the id falls back to "1"; on an
			// exception the initial empty value is returned.
			if (dbUtil.getString(0, 0) != null
					&& !dbUtil.getString(0, 0).equals("")) {
				id = dbUtil.getString(0, 0);
			} else {
				id = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return id;
	}

	/**
	 * get the org name of the window
	 * 
	 * @param id
	 * @return
	 */
	public String getOrgname(String id) {
		String sql = "select org_name from td_sp_organization where window=?";
		String orgName = "";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			// Only the first matching organization row is used when several share the window
			// value.
			if (dbUtil.size() > 0) {
				orgName = dbUtil.getString(0, "org_name");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return orgName;
	}

	/**
	 * do the guide is exist.
	 * 
	 * @param id
	 * @return
	 */
	public boolean getGuide(String id) {
		boolean flage = false;
		String sql = "select * from td_sp_guide where id=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			// Any matching row makes this true; an exception leaves it false, the same as no
			// match.
			if (dbUtil.size() > 0) {
				flage = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

	/**
	 * get the guide by id
	 * 
	 * @param id
	 * @return
	 */
	public GuideBean getLaw(String id) {
		String sql = "select * from td_sp_guide where id=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		System.out.println(sql);
		GuideBean guide = null;
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			// The bean is created after the query runs, so a failed query returns null while a
			// query with no rows returns an empty bean.
			guide = new GuideBean();
			if (dbUtil.size() > 0) {
				guide.setId(dbUtil.getString(0, "id"));
				guide.setName(dbUtil.getString(0, "name"));
				guide.setSequence(dbUtil.getString(0, "sequence"));
				guide.setSerialnumber(dbUtil.getString(0, "serialnumber"));
				guide.setUrl(dbUtil.getString(0, "url"));
				guide.setContent(dbUtil.getString(0, "context"));
				guide.setOrgname(dbUtil.getString(0, "orgname"));
				guide.setOrg(dbUtil.getString(0, "org"));
				guide.setDescription(dbUtil.getString(0, "description"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return guide;
	}

	public List getLaw() {
		String sql = "select * from td_sp_guide ";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeSelect(sql);
			List list = new ArrayList();
			// No rows gives an empty ArrayList; an exception gives Collections.EMPTY_LIST, which
			// is immutable.
			if (dbUtil.size() > 0) {
				for (int i = 0; i < dbUtil.size(); i++) {
					GuideBean guide = new GuideBean();
					guide.setId(dbUtil.getString(i, "id"));
					guide.setName(dbUtil.getString(i, "name"));
					guide.setSequence(dbUtil.getString(i, "sequence"));
					guide.setSerialnumber(dbUtil.getString(i, "serialnumber"));
					guide.setUrl(dbUtil.getString(i, "url"));
					guide.setContent(dbUtil.getString(i, "context"));
					guide.setOrgname(dbUtil.getString(i, "orgname"));
					guide.setOrg(dbUtil.getString(i, "org"));
					guide.setDescription(dbUtil.getString(i, "description"));
					list.add(guide);
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			return Collections.EMPTY_LIST;
		}
	}

	/**
	 * delete the item
	 * 
	 * @param guide
	 */
	public void deleteLaw(GuideBean guide) {
		// Deletes by serial number, so every row that shares that serial number is removed, not
		// just one id.
		String sql = "delete from td_sp_guide where serialnumber=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedDelete(sql);
			db.setString(1, guide.getSerialnumber());
			db.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
	}

	/**
	 * delete the item
	 * 
	 * @param id
	 */
	public boolean deleteLaw(String id) {
		boolean flage = false;
		String sql = "delete from td_sp_guide where id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedDelete(sql);
			db.setString(1, id);
			db.executePrepared();
			// true only means no exception was thrown; it stays true when no row has that id.
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

}
