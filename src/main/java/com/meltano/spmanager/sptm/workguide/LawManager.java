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
	 * @param law
	 */
	public boolean updateLaw(GuideBean law) {
		boolean flage = false;
		String update_sql = "update td_sp_guide set name=?,sequence=?,context=?,description=?,orgname=?,org=?,serialnumber=?,url=? where id=?";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			pdbUtil.preparedUpdate(update_sql);
			pdbUtil.setString(1, law.getName());
			pdbUtil.setString(2, law.getSequence());
			pdbUtil.setClob(3, law.getContent(), "context");
			pdbUtil.setString(4, law.getDescription());
			pdbUtil.setString(5, law.getOrgname());
			pdbUtil.setString(6, law.getOrg());

			pdbUtil.setString(7, law.getSerialnumber()); //流水号
			pdbUtil.setString(8, law.getUrl());
			pdbUtil.setPrimaryKey(9, law.getId(), "id");
			pdbUtil.executePrepared();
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
	 * @param law
	 */
	public boolean insertLaw(GuideBean law) {
		boolean flage = false;
		String insert_sql = "insert into  td_sp_guide(name,context,serialnumber,url,sequence,description,id,orgname,org) values(?,?,?,?,?,?,?,?,?)";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			pdbUtil.preparedInsert(insert_sql);
			pdbUtil.setString(1, law.getName());
			pdbUtil.setClob(2, law.getContent(), "context");
			pdbUtil.setString(3, law.getSerialnumber()); //流水号，非关联基本信息
			pdbUtil.setString(4, law.getUrl());
			pdbUtil.setString(5, law.getSequence());
			pdbUtil.setString(6, law.getDescription());
			pdbUtil.setPrimaryKey(7, law.getId(), "id");
			pdbUtil.setString(8, law.getOrgname());
			pdbUtil.setString(9, law.getOrg());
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
		GuideBean law = null;
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			law = new GuideBean();
			if (dbUtil.size() > 0) {
				law.setId(dbUtil.getString(0, "id"));
				law.setName(dbUtil.getString(0, "name"));
				law.setSequence(dbUtil.getString(0, "sequence"));
				law.setSerialnumber(dbUtil.getString(0, "serialnumber"));
				law.setUrl(dbUtil.getString(0, "url"));
				law.setContent(dbUtil.getString(0, "context"));
				law.setOrgname(dbUtil.getString(0, "orgname"));
				law.setOrg(dbUtil.getString(0, "org"));
				law.setDescription(dbUtil.getString(0, "description"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return law;
	}

	public List getLaw() {
		String sql = "select * from td_sp_guide ";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeSelect(sql);
			List list = new ArrayList();
			if (dbUtil.size() > 0) {
				for (int i = 0; i < dbUtil.size(); i++) {
					GuideBean law = new GuideBean();
					law.setId(dbUtil.getString(i, "id"));
					law.setName(dbUtil.getString(i, "name"));
					law.setSequence(dbUtil.getString(i, "sequence"));
					law.setSerialnumber(dbUtil.getString(i, "serialnumber"));
					law.setUrl(dbUtil.getString(i, "url"));
					law.setContent(dbUtil.getString(i, "context"));
					law.setOrgname(dbUtil.getString(i, "orgname"));
					law.setOrg(dbUtil.getString(i, "org"));
					law.setDescription(dbUtil.getString(i, "description"));
					list.add(law);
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
	 * @param law
	 */
	public void deleteLaw(GuideBean law) {
		String sql = "delete from td_sp_guide where serialnumber=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedDelete(sql);
			db.setString(1, law.getSerialnumber());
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
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

}
