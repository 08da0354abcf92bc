/*
 * Adds and removes links between an organisation and a user in td_sm_organization_leader, writing
 * an audit entry through LogManager whose text names the organisation via getTitlesById. Failures
 * in the insert or delete path are printed and rethrown as RuntimeException, while getTitlesById
 * catches its own SQLException and yields an empty name.
 */
package com.meltano.comm.orgLeader;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class OrgLeaderDAO {
	private DBUtil dbUtil = new DBUtil();

	public void insertLeader(OrgLeaderForm orgLeaderForm,String account,String userName,String ipAddress){
		String openModle = "机构基本信息管理";
		String operContent = "";
		String description = "";
		String insert_sql = "insert into td_sm_organization_leader(id,org_id,user_id) values(?,?,?)";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
				LogManager logManager = SecurityDatabase.getLogManager();
				// The log entry is written after the insert, so a failed insert leaves none.
				// Exceptions are printed and rethrown, so the caller sees the failure.
				operContent = "机构基本信息管理-领导班子新增：部门 "+getTitlesById(orgLeaderForm.getOrg_id())+" 的领导已增加";
				pdbUtil.preparedInsert(insert_sql);
				pdbUtil.setPrimaryKey(1,orgLeaderForm.getId(),"id");
				pdbUtil.setString(2,orgLeaderForm.getOrg_id());
				pdbUtil.setString(3,orgLeaderForm.getUser_id());
				pdbUtil.executePrepared();
				logManager.log(account+":"+userName,operContent,openModle, ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public void delLeader(String id,String account,String userName,String ipAddress){
		String openModle = "机构基本信息管理";
		String operContent = "";
		String description = "";
		String del_sql="delete td_sm_organization_leader where id=?";
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			// The organisation id is read from the row before it is deleted; with no matching row
			// orgIdOf gives null, getTitlesById gets no ids and the name part of the message is
			// empty. A failing lookup throws before the delete runs.
			operContent = "机构基本信息管理-领导班子删除：部门 "+getTitlesById(orgIdOf(id))+" 的领导已删除";
			PreparedDBUtil pdbUtil = new PreparedDBUtil();
			pdbUtil.preparedDelete(del_sql);
			pdbUtil.setString(1,id);
			pdbUtil.executePrepared();
			// Logged only after the delete has executed.
			logManager.log(account+":"+userName,operContent,openModle, ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Builds one placeholder per comma-separated id and binds each id with its single quotes
	 * removed; for "'A','B'" the query gets "in (?,?)" with A and B bound, and matching names are
	 * joined as "X || Y". No rows or an SQL error give an empty string.
	 */
	public String getTitlesById(String id){
		String ret = "";
		String[] ids = id == null ? new String[0] : id.split(",");
		StringBuffer marks = new StringBuffer();
		for(int i=0;i<ids.length;i++){
			if(i>0) marks.append(",");
			marks.append("?");
		}
		String sql = "select org_name from td_sm_organization  where org_id in ("+marks+")";
	    System.out.println(sql);
	    PreparedDBUtil db=new PreparedDBUtil();
        try {
            db.preparedSelect(sql);
            for(int i=0;i<ids.length;i++){
            	db.setString(i+1,unquote(ids[i]));
            }
            db.executePrepared();
            if(db.size()>0){
            	for(int i=0;i<db.size();i++){
            		if(ret.equals("")){
            			ret = db.getString(i,"org_name");
            		}else{
            			ret += " || "+db.getString(i,"org_name");
            		}
            	}
            }
        } catch (SQLException e1) {
                e1.printStackTrace();
        }
		
		return ret;
	}
	
	/**
	 * The organisation of a leader row, read before the row is deleted; null when there is none.
	 */
	private String orgIdOf(String id) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select org_id from td_sm_organization_leader where id=?");
		db.setString(1, id);
		db.executePrepared();
		return db.size() > 0 ? db.getString(0, "org_id") : null;
	}

	/**
	 * Trims and strips one pair of enclosing single quotes: " 'A' " becomes A, while a lone quote
	 * is kept as it is.
	 */
	private static String unquote(String value){
		String v = value.trim();
		if(v.length()>=2 && v.startsWith("'") && v.endsWith("'"))
			v = v.substring(1,v.length()-1);
		return v;
	}
	
}
