/*
 * Reads and writes law records in td_sp_law_rule and their catalog links in
 * td_sp_law_rule_catalog. It uses DBUtil for plain queries and PreparedDBUtil for parameterized
 * ones. insertLaw and updateLaw write the record first, then replace its links through
 * updateLawCatalog, and deleteLaw removes the record before its links. The id is supplied by the
 * caller: getMaxID reports the current largest id, and getSequence the next sequence. Most methods
 * print exceptions and return a default (false, "", null or an empty list); updateLawCatalog
 * instead throws when its delete fails.
 */
package com.meltano.spmanager.sptm.law;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LawManager {

	/**
	 * 得到sequence的值
	 * @return int
	 */
	public int getSequence(){
		// If no row comes back or the query fails, 1 + 1 = 2 is returned.
		int ret = 1;
		DBUtil db = new DBUtil();
		// Casting makes the maximum numeric, so "10" beats "9"; with a max of 7 the result is 8.
		String sql = "select max(cast (SEQUENCE as int)) as SEQUENCE from TD_SP_LAW_RULE";
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret + 1;
	}
	/**
	 * 更新法律法规
	 * @param law
	 * @return
	 */
	public boolean updateLaw(Law law){
		boolean flage = false;
		String update_sql = "update td_sp_law_rule set name=?,sequence=?,context=?,description=?,orgname=?,org=?,url=? where id=?";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			pdbUtil.preparedUpdate(update_sql);
			pdbUtil.setString(1,law.getName());
			pdbUtil.setString(2,law.getSequence());
			// The law's content goes into the CLOB column named context.
			pdbUtil.setClob(3,law.getContent(),"context");
			pdbUtil.setString(4,law.getDescription());
			pdbUtil.setString(5,law.getOrgname());
			pdbUtil.setString(6,law.getOrg());
			pdbUtil.setString(7,law.getUrl());
			pdbUtil.setPrimaryKey(8,law.getId(),"id");
			pdbUtil.executePrepared();
			// Runs after the record is written. A non-numeric id, a null catalog id or a failed
			// link delete lands in the catch and returns false, while the record change remains.
			updateLawCatalog(Integer.parseInt(law.getId()), law.getCatalogId());
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}
	/**
	 * 添加法律法规
	 * @param law
	 * @return
	 */
	public boolean insertLaw(Law law){
		boolean flage = false;
		// The caller must set the id; nothing here generates it.
		String insert_sql = "insert into td_sp_law_rule(name,context,url,sequence,description,orgname,org,id) values(?,?,?,?,?,?,?,?)";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		
		try {
			pdbUtil.preparedInsert(insert_sql);
			pdbUtil.setString(1,law.getName());
			pdbUtil.setClob(2,law.getContent(),"context");
			pdbUtil.setString(3,law.getUrl());
			pdbUtil.setString(4,law.getSequence());
			pdbUtil.setString(5,law.getDescription());
			pdbUtil.setString(6,law.getOrgname());
			pdbUtil.setString(7,law.getOrg());
			pdbUtil.setPrimaryKey(8,law.getId(),"id");
			pdbUtil.executePrepared();
			updateLawCatalog(Integer.parseInt(law.getId()), law.getCatalogId());
			flage = true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return flage;
	}

	/**
	 * 得到法律法规的最大编号，没有时返回"1"
	 * @return 
	 */
	public String getMaxID(){
		String sql = "select max(id) from td_sp_law_rule";
		String id = "";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeSelect (sql);
			// An empty table gives "1". Otherwise the current maximum is returned unchanged, e.g.
			// "27", not incremented. On an exception the result stays "".
			if(dbUtil.getString(0,0)==null || dbUtil.getString(0,0).equals("")){
				id = "1";
			}else{
				id = dbUtil.getString(0,0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return id;
	}
	/**
	 * 得到指定ID机构
	 * @return
	 */
	public String getOrgname(String id){
		String sql = "select org_name from td_sm_organization where org_id=?";
		String orgName = "";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			if (dbUtil.size()>0){
				// Unknown ids leave the result as "".
				orgName = dbUtil.getString(0,"org_name");
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return orgName;
	}
	
	/**
	 * 通过ID获得一个Law对象
	 * @param id
	 * @return Law对象
	 */
	public Law getLaw(String id){
		String sql = "select * from td_sp_law_rule where id=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		Law law = null;
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			// Created only after the query succeeds, so an unknown id gives an empty Law while a
			// failed query gives null.
			law = new Law();
			if (dbUtil.size()>0){
				law.setId(dbUtil.getString(0,"id"));
				law.setName(dbUtil.getString(0,"name"));
				law.setSequence(dbUtil.getString(0,"sequence"));
				law.setUrl(dbUtil.getString(0,"url"));
				// The context column is read back into content.
				law.setContent(dbUtil.getString(0,"context"));
				law.setOrgname(dbUtil.getString(0,"orgname"));
				law.setOrg(dbUtil.getString(0,"org"));
				law.setDescription(dbUtil.getString(0,"description"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return law;
	}
	/**
	 * 返回Law集合
	 * @return list
	 */
	public List getLaw(){
		String sql = "select * from td_sp_law_rule ";
		DBUtil dbUtil = new DBUtil();
		try {
			dbUtil.executeSelect (sql);
			List list = new ArrayList();
			if (dbUtil.size()>0){
				for(int i=0;i<dbUtil.size();i++){
					Law law = new Law();
					law.setId(dbUtil.getString(i,"id"));
					law.setName(dbUtil.getString(i,"name"));
					law.setSequence(dbUtil.getString(i,"sequence"));
					law.setUrl(dbUtil.getString(i,"url"));
					law.setContent(dbUtil.getString(i,"context"));
					law.setOrgname(dbUtil.getString(i,"orgname"));
					law.setOrg(dbUtil.getString(i,"org"));
					law.setDescription(dbUtil.getString(i,"description"));
					list.add(law);
				}	
			}
			// Success returns a new list, which is empty when no rows exist; failure returns the
			// shared Collections.EMPTY_LIST.
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			return Collections.EMPTY_LIST;
		}
	}
	/**
	 * 通过ID删除法律法规
	 * @param id
	 * @return
	 */
	public boolean deleteLaw(String id){
		boolean flage = false;
		String sql = "delete from td_sp_law_rule where id=?";
		// The record is deleted before its links, using one PreparedDBUtil; if the first delete
		// fails, the link rows remain.
		String sql_ = "delete from td_sp_law_rule_catalog where law_id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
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
	 * Replaces all links of a law: it deletes every existing row, then inserts one row per
	 * comma-separated id, so "3,5" gives (law,3) and (law,5). An empty string still produces one
	 * insert with an empty value.
	 */
	public boolean updateLawCatalog(int law_id,String catalog_id){
		boolean ret = false;

		//根据法律ID清除法律法规目录关系
		String sql_delete="delete from td_sp_law_rule_catalog where law_id=" + law_id;
		PreparedDBUtil conn = new PreparedDBUtil();
		
		try {
			conn.preparedDelete(sql_delete);
			conn.executePrepared();
		} catch (SQLException e1) {
			e1.printStackTrace();
			// A failed delete stops before any insert, so the old links are kept.
			throw new RuntimeException(e1);
		}

		String[] catalogIds = catalog_id.split(",");
		for(int i=0;i<catalogIds.length;i++){
			String sql_insert = "insert into td_sp_law_rule_catalog(law_id,catalog_id) values("+law_id+",?)";
			try {
				conn.preparedInsert(sql_insert);
				conn.setString(1, catalogIds[i]);
				conn.executePrepared();
			} catch (SQLException e) {
				// A failed insert is printed and the loop goes on with the remaining ids.
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * Joins the law's catalog ids into the comma-separated form that updateLawCatalog takes; it
	 * returns "" when there are no links or on error.
	 */
	public String getCatalogIdByLawId(int law_id){
		String ret = "";

		String sql="select to_char(catalog_id) catalog_id from td_sp_law_rule_catalog where law_id="+ law_id;
		
		DBUtil db =new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				for(int i=0;i<db.size();i++){
					// The first value starts the string, and later ones add a comma, so ids 3 then
					// 5 give "3,5".
					if(ret.equals(""))
						ret = db.getString(i, "catalog_id");
					else
						ret += ","+db.getString(i, "catalog_id");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Same joining as getCatalogIdByLawId, but it joins the linked catalogs' display names.
	 */
	public String getCatalogNameByLawId(int law_id){
		String ret = "";

		String sql="select display_name from td_sp_law_rule_catalog a,td_sp_catalog b where a.catalog_id=b.id and a.law_id="+ law_id;
		DBUtil db =new DBUtil();
		try {
			db.executeSelect(sql);
			if(db.size()>0){
				for(int i=0;i<db.size();i++){
					if(ret.equals(""))
						ret = db.getString(i, "display_name");
					else
						ret += ","+db.getString(i, "display_name");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Loads law "28" and prints its content.
	 */
	public static void main(String args[]){
		LawManager lawM = new LawManager();
		Law law = lawM.getLaw("28");
		System.out.print(law.getContent());
	}
}
