/*
 * Maintains TD_SM_SYNNOTE, a table that pairs an organization or user with its counterpart on
 * another side, and offers insert, lookup and delete helpers over it. Rows with SYSTYPE_ID "1"
 * pair with RTX departments and users; rows with SYSTYPE_ID "0" pair two Organization or two User
 * objects. OBJTYPE_ID is "org" or "user". EGP_ID and OUTER_ID hold the two ids, REMARK1 and
 * REMARK2 the two names, and REMARK3 the action label, so a lookup can go either way by matching
 * one side's id and name. Every method builds its own SQL with single quotes doubled and runs it
 * on a fresh DBUtil.
 */
package com.meltano.syndatemanager;

import com.meltano.sysmgrcore.control.DataControl;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.poolman.DBUtil;

import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rtx.RTXSvrApi;

public class syndata_record {
	
	private Statement st = null;	
	private RTXSvrApi RtxsvrObj = null;
	private int iRet = -1;
	private Calendar syndata = Calendar.getInstance();
	private rtxmanager RtxManager = new rtxmanager();
	private DataControl cb = DataControl.getInstance(1);
	
	/*拼接到SQL中的值转义单引号，避免注入*/
	private static String escapeSql(String value){
		// Doubling each quote keeps a value inside its quoted SQL literal, e.g. O'Neil becomes
		// O''Neil; a null passes through and is then written into the statement as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	public boolean SynRecord_Org (Organization org,RTXDept rtx,int action)throws SQLException{
		
	boolean r = false;

		// The time is stored as text in SYNTIME in the form yyyy-MM-dd HH:mm:ss, e.g. 2000-01-31
		// 13:05:09.
		Date currentTime = new Date(); 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String syn_Date = formatter.format(currentTime); 	
		StringBuffer strbuf = new StringBuffer();
		String orgid = org.getOrgId();
		String rtxid = rtx.getDeptId();
		String systypeid = "1";
		String objtypeid = "org";
		String orgname = org.getOrgName();
		String rtxname = rtx.getDeptName();
		
			// Action 0 records a new pairing, labelled 新增 in REMARK3, and action 1 a changed one,
			// labelled 修改; the two statements differ only in that label, and any other action
			// value builds no statement text.
			if(action==0){
				strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
				strbuf.append(systypeid);
				strbuf.append("','");
				strbuf.append(objtypeid);
				strbuf.append("','");
				strbuf.append(escapeSql(orgid));
				strbuf.append("','");
				strbuf.append(escapeSql(rtxid));
				strbuf.append("','");
				strbuf.append(syn_Date);
				strbuf.append("','");
				strbuf.append(escapeSql(orgname));
				strbuf.append("','");
				strbuf.append(escapeSql(rtxname));
				strbuf.append("','新增','','')");
			}
			if(action==1){
				strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
				strbuf.append(systypeid);
				strbuf.append("','");
				strbuf.append(objtypeid);
				strbuf.append("','");
				strbuf.append(escapeSql(orgid));
				strbuf.append("','");
				strbuf.append(escapeSql(rtxid));
				strbuf.append("','");
				strbuf.append(syn_Date);
				strbuf.append("','");
				strbuf.append(escapeSql(orgname));
				strbuf.append("','");
				strbuf.append(escapeSql(rtxname));
				strbuf.append("','修改','','')");
			}
			// A failed insert is printed and reported as false instead of being thrown to the
			// caller.
			DBUtil db_insertrecord = new DBUtil();
			try{
				db_insertrecord.executeInsert(strbuf.toString());
				r = true;
			}catch (SQLException e) {
				e.printStackTrace();
			}
	return r;		
	}
	
	public boolean SynRecord_user (User user,RTXUser rtxuser,int action){
		
		boolean r = false;
	
			Date currentTime = new Date(); 
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String syn_Date = formatter.format(currentTime); 	
			StringBuffer strbuf = new StringBuffer();
			// The user id is an Integer, so it is turned into digits that need no escaping; a null
			// id throws on unboxing before any SQL is built.
			String orguserid = Integer.toString(user.getUserId().intValue());
			String rtxuserid = rtxuser.getUserId();
			String systypeid = "1";
			String objtypeid = "user";
			String username = user.getUserName();
			String rtxname = rtxuser.getUserName();
			
				// Uses the same column order as the organization record: user id, RTX user id,
				// time, local user name, RTX user name, then the action label.
				if(action==0){
					strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
					strbuf.append(systypeid);
					strbuf.append("','");
					strbuf.append(objtypeid);
					strbuf.append("','");
					strbuf.append(orguserid);
					strbuf.append("','");
					strbuf.append(escapeSql(rtxuserid));
					strbuf.append("','");
					strbuf.append(syn_Date);
					strbuf.append("','");
					strbuf.append(escapeSql(username));
					strbuf.append("','");
					strbuf.append(escapeSql(rtxname));
					strbuf.append("','新增','','')");
				}
				
				if(action==1){
					strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
					strbuf.append(systypeid);
					strbuf.append("','");
					strbuf.append(objtypeid);
					strbuf.append("','");
					strbuf.append(orguserid);
					strbuf.append("','");
					strbuf.append(escapeSql(rtxuserid));
					strbuf.append("','");
					strbuf.append(syn_Date);
					strbuf.append("','");
					strbuf.append(escapeSql(username));
					strbuf.append("','");
					strbuf.append(escapeSql(rtxname));
					strbuf.append("','修改','','')");
				}				
				
				DBUtil db_insertrecord = new DBUtil();
				try{
					db_insertrecord.executeInsert(strbuf.toString());
					r = true;
				}catch (SQLException e) {
					e.printStackTrace();
			}
		return r;		
		}
	
	/*org旧同步表的查询，并将查询的结果返回*/
	public String QueryRecord_Org (Organization org,RTXDept rtx,int action) throws SQLException{
	// Action 0 looks up by the organization id and returns the paired OUTER_ID; action 1 looks up
	// by the RTX department id plus its name and returns EGP_ID. An empty string means no row
	// matched.
	String id = "";
		if(action==0){
			String egpid = org.getOrgId();
			String query = "select OUTER_ID from TD_SM_SYNNOTE where EGP_ID ='"+escapeSql(egpid)+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'org' ";
	
		DBUtil db_query = new DBUtil();
			try{
			db_query.executeSelect(query);
			// Only the first column of the first row is read, so when several rows match, the
			// answer depends on the order in which the database returns them.
			if(db_query.size()!=0){
				id = db_query.getString(0,0);
			}else{
				id = "";
			}
			}catch (SQLException e) {
				// Only action 0 passes a query failure on to the caller; action 1 prints it and
				// returns the empty string.
				throw e;
			}
		}
		
		if(action==1){
			String rtxid = rtx.getDeptId();
			String rtxname = rtx.getDeptName();
			String query = "select EGP_ID from TD_SM_SYNNOTE where OUTER_ID ='"+escapeSql(rtxid)+"'and REMARK2 ='"+escapeSql(rtxname)+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'org'";
		
		DBUtil db_query = new DBUtil();
			try{
			db_query.executeSelect(query);
			if(db_query.size()!=0){
				id = db_query.getString(0,0);
			}else{
				id = "";
			}
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
	return id;
	}
	
	public String QueryRecord_User(User user,RTXUser rtxuser,int action) throws SQLException {
	String id = "";
		if(action==0){
			String userid = Integer.toString(user.getUserId().intValue());	
			// This direction returns REMARK2, the RTX-side name stored when the pairing was
			// recorded, not the RTX user id.
			String query = "select REMARK2 from TD_SM_SYNNOTE where EGP_ID ='"+userid+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'user' ";
		
		DBUtil db_query = new DBUtil();
			try{
			db_query.executeSelect(query);
			if(db_query.size()!=0){
				id = db_query.getString(0,0);
			}else{
				id = "";
			}
			}catch (SQLException e) {
				throw e;
			}
		}
		
		if(action==1){
			String rtxuserid = rtxuser.getUserId();
			String rtxusername = rtxuser.getUserName();
			// The reverse direction matches the RTX id and name against OUTER_ID and REMARK2 and
			// returns REMARK1, the local user name.
			String query = "select REMARK1 from TD_SM_SYNNOTE where OUTER_ID ='"+escapeSql(rtxuserid)+"'and REMARK2 ='"+escapeSql(rtxusername)+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'user'";
		
		DBUtil db_query = new DBUtil();
			try{
			db_query.executeSelect(query);
			if(db_query.size()!=0){
				id = db_query.getString(0,0);
			}else{
				id = "";
			}
			}catch (SQLException e) {
				e.printStackTrace();
			}
		}
	
	return id;
	}
	
/*org_user旧同步表的删除*/	
	public boolean delrecord(String id,int action){
		
		boolean r = false;
		String sql = "";
		DBUtil del = new DBUtil();
		if(action==0){
			// Action 0 removes by EGP_ID and action 1 by OUTER_ID; both touch only SYSTYPE_ID "1"
			// organization rows, and every matching row is removed in one statement.
			sql = "delete from TD_SM_SYNNOTE where EGP_ID = '"+escapeSql(id)+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'org'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;
			}
		}
		if(action==1){
			sql = "delete from TD_SM_SYNNOTE where OUTER_ID = '"+escapeSql(id)+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'org'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;	
			}
		}
		
		return r;
		
	}
	
	public boolean deluser(String userid,int action){
		
		boolean r = false;
		String sql = "";
		DBUtil del = new DBUtil();
		if(action==0){
			// Same two directions as delrecord, but limited to user rows; the id arrives as a
			// string, so it is escaped like any other text.
			sql = "delete from TD_SM_SYNNOTE where EGP_ID = '"+escapeSql(userid)+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'user'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;
			}
		}
		if(action==1){
			sql = "delete from TD_SM_SYNNOTE where OUTER_ID = '"+escapeSql(userid)+"'and SYSTYPE_ID = '1' and OBJTYPE_ID = 'user'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;	
			}
		}
		return r;
	}
	
	public boolean EGPsyn_org (Organization org,Organization outorg,int action)
	
	{
	
		boolean r = false;
	
			Date currentTime = new Date(); 
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String syn_Date = formatter.format(currentTime); 	
			StringBuffer strbuf = new StringBuffer();
			String orgid1 = org.getOrgId();
			String orgid2 = outorg.getOrgId();
			
			// SYSTYPE_ID "0" marks pairings between two Organization objects: org fills EGP_ID and
			// REMARK1, and outorg fills OUTER_ID and REMARK2.
			String systypeid = "0";
			String objtypeid = "org";
			String orgname1 = org.getOrgName();
			String orgname2 = outorg.getOrgName();
			
				if(action==0){
					strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
					strbuf.append(systypeid);
					strbuf.append("','");
					strbuf.append(objtypeid);
					strbuf.append("','");
					strbuf.append(escapeSql(orgid1));
					strbuf.append("','");
					strbuf.append(escapeSql(orgid2));
					strbuf.append("','");
					strbuf.append(syn_Date);
					strbuf.append("','");
					strbuf.append(escapeSql(orgname1));
					strbuf.append("','");
					strbuf.append(escapeSql(orgname2));
					strbuf.append("','新增','','')");
				}
				if(action==1){
					strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
					strbuf.append(systypeid);
					strbuf.append("','");
					strbuf.append(objtypeid);
					strbuf.append("','");
					strbuf.append(escapeSql(orgid1));
					strbuf.append("','");
					strbuf.append(escapeSql(orgid2));
					strbuf.append("','");
					strbuf.append(syn_Date);
					strbuf.append("','");
					strbuf.append(escapeSql(orgname1));
					strbuf.append("','");
					strbuf.append(escapeSql(orgname2));
					strbuf.append("','修改','','')");
				}
				
				DBUtil db_insertrecord = new DBUtil();
				try{
					db_insertrecord.executeInsert(strbuf.toString());
					r = true;
				}catch (SQLException e) {
					e.printStackTrace();
					r = false;
			}
		return r;		
	}
	
	public boolean EGPsyn_user (User user,User outuser,int action){
	
		boolean r = false;
	
			Date currentTime = new Date(); 
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String syn_Date = formatter.format(currentTime); 	
			StringBuffer strbuf = new StringBuffer();
			String orguserid1 = Integer.toString(user.getUserId().intValue());
			// Both ids come from Integer values and are written as plain digits; a null on either
			// user throws before the insert runs.
			String orguserid2 = Integer.toString(outuser.getUserId().intValue());
			String systypeid = "0";
			String objtypeid = "user";
			String username1 = user.getUserName();
			String username2 = outuser.getUserName();
			
				if(action==0){
					strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
					strbuf.append(systypeid);
					strbuf.append("','");
					strbuf.append(objtypeid);
					strbuf.append("','");
					strbuf.append(orguserid1);
					strbuf.append("','");
					strbuf.append(orguserid2);
					strbuf.append("','");
					strbuf.append(syn_Date);
					strbuf.append("','");
					strbuf.append(escapeSql(username1));
					strbuf.append("','");
					strbuf.append(escapeSql(username2));
					strbuf.append("','新增','','')");
				}
				
				if(action==1){
					strbuf.append("insert into TD_SM_SYNNOTE (SYSTYPE_ID,OBJTYPE_ID,EGP_ID,OUTER_ID,SYNTIME,REMARK1,REMARK2,REMARK3,REMARK4,REMARK5) values ('");
					strbuf.append(systypeid);
					strbuf.append("','");
					strbuf.append(objtypeid);
					strbuf.append("','");
					strbuf.append(orguserid1);
					strbuf.append("','");
					strbuf.append(orguserid2);
					strbuf.append("','");
					strbuf.append(syn_Date);
					strbuf.append("','");
					strbuf.append(escapeSql(username1));
					strbuf.append("','");
					strbuf.append(escapeSql(username2));
					strbuf.append("','修改','','')");
				}				
				
				DBUtil db_insertrecord = new DBUtil();
				try{
					db_insertrecord.executeInsert(strbuf.toString());
					r = true;
				}catch (SQLException e) {
					e.printStackTrace();
					r = false;
			}
		return r;		
	}
	
	/**
	 * The role, job and group variants return false without touching the table.
	 */
	public boolean EGPsyn_role (){
		return false;
	}
	
	public boolean EGPsyn_job(){
		return false;
	}
	
	public boolean EGPsyn_group(){
		return false;
	}
	
	public String Query_EGPsyn_Org (Organization org,Organization outorg,int action){
		
		String orgid ="";
		
			if(action==0){
				String egpid = org.getOrgId();
				String egpname = org.getOrgName();
				String query = "select OUTER_ID from TD_SM_SYNNOTE where EGP_ID ='"+escapeSql(egpid)+"'and REMARK1 ='"+escapeSql(egpname)+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'org' ";
			
				DBUtil db_query = new DBUtil();
				try{
					db_query.executeSelect(query);
					// The match also requires REMARK1 to equal the current organization name, so a
					// pairing recorded under an earlier name is not found.
					orgid = db_query.getString(0,0);
					// A null or empty first cell is normalized to "", and any other value is
					// returned at once.
					if("".equals(orgid)||null==orgid){
						orgid = "";
					}else{
						return orgid;
					}
				}catch (SQLException e) {
					e.printStackTrace();
				}
			}
		
			// The reverse direction takes the outer organization's id and name, matches them
			// against OUTER_ID and REMARK2, and returns the paired EGP_ID.
			if(action==1){
				String outorgid = outorg.getOrgId();
				String outorgname = outorg.getOrgName();
				String query = "select EGP_ID from TD_SM_SYNNOTE where OUTER_ID ='"+escapeSql(outorgid)+"'and REMARK2 ='"+escapeSql(outorgname)+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'org'";
			
				DBUtil db_query = new DBUtil();
				try{
					db_query.executeSelect(query);
					orgid = db_query.getString(0,0);
					if("".equals(orgid)||null==orgid){
						orgid = "";
					}else{
						return orgid;
					}
					}catch (SQLException e) {
						e.printStackTrace();
					}
			}
		
		return orgid;
	}
	
	public String Query_EGPsyn_User(User user,User outuser,int action){
		String queryusername = "";	
			if(action==0){
				String userid = Integer.toString(user.getUserId().intValue());
				String username = user.getUserName();
				// Returns REMARK2, the paired user's name rather than its id, matched by user id
				// together with the REMARK1 name.
				String query = "select REMARK2 from TD_SM_SYNNOTE where EGP_ID ='"+userid+"'and REMARK1 ='"+escapeSql(username)+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'user' ";
			
				DBUtil db_query = new DBUtil();
				try{
					db_query.executeSelect(query);
					queryusername = db_query.getString(0,0);
					if("".equals(queryusername)||null==queryusername){
						queryusername = "";
					}else{
						return queryusername;
					}
					
				}catch (SQLException e) {
					e.printStackTrace();
				}
		}
			
			if(action==1){
				String outuserid = Integer.toString(outuser.getUserId().intValue());
				String outusername = outuser.getUserName();
				// Returns REMARK1, the first user's name, found from the outer user's id and
				// REMARK2 name.
				String query = "select REMARK1 from TD_SM_SYNNOTE where OUTER_ID ='"+outuserid+"'and REMARK2 ='"+escapeSql(outusername)+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'user'";
			
				DBUtil db_query = new DBUtil();
				try{
					db_query.executeSelect(query);
					queryusername = db_query.getString(0,0);
					if("".equals(queryusername)||null==queryusername){
						queryusername = "";
						}else{
							return queryusername;
						}
				}catch (SQLException e) {
					e.printStackTrace();
				}
		}		
	return queryusername;
	}
	
	/**
	 * The role, job and group lookups always return the empty string, the same value used for "no
	 * match".
	 */
	public String Query_EGPsyn_Role (){
		return "";
	}
	
	public String Query_EGPsyn_Job(){
		return "";
	}
	
	public String Query_EGPsyn_Group(){
		return "";
	}
	
	public boolean delete_EGPsyn_Org(Organization org,int action){
		
		boolean r = false;
		String sql = "";
		DBUtil del = new DBUtil();
		if(action==0){
			String id = org.getOrgId();
			String orgname = org.getOrgName();
			// Action 0 treats the organization as the EGP side and action 1 as the outer side; in
			// both, a row is removed only when the stored name also matches the current name.
			sql = "delete from TD_SM_SYNNOTE where EGP_ID = '"+escapeSql(id)+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'org' and REMARK1 = '"+escapeSql(orgname)+"'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;
			}
		}
		if(action==1){
			String id = org.getOrgId();
			String orgname = org.getOrgName();
			sql = "delete from TD_SM_SYNNOTE where OUTER_ID = '"+escapeSql(id)+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'org' and REMARK2 = '"+escapeSql(orgname)+"'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;	
			}
		}
		return r;	
	}
	
	public boolean delete_EGPsyn_User(User user,int action){
		
		boolean r = false;
		String sql = "";
		DBUtil del = new DBUtil();
		if(action==0){
			String userid = Integer.toString(user.getUserId().intValue());
			String username = user.getUserName();
			// User pairings are deleted the same way as organizations: EGP_ID and REMARK1 for
			// action 0, OUTER_ID and REMARK2 for action 1, with the id written as digits.
			sql = "delete from TD_SM_SYNNOTE where EGP_ID = '"+userid+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'user' and REMARK1 = '"+escapeSql(username)+"'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;
			}
		}
		if(action==1){
			String userid = Integer.toString(user.getUserId().intValue());
			String username = user.getUserName();
			sql = "delete from TD_SM_SYNNOTE where OUTER_ID = '"+userid+"'and SYSTYPE_ID = '0' and OBJTYPE_ID = 'user' and REMARK2 = '"+escapeSql(username)+"'";
			
			try {
				del.executeDelete(sql);
				r = true;
			} catch (SQLException e) {
				e.printStackTrace();
				r = false;	
			}
		}
		return r;
	}
	
	/**
	 * Role, job and group deletion remove nothing and report false.
	 */
	public boolean delete_EGPsyn_Role(){
		return false;
	}
	
	public boolean delete_EGPsyn_Job(){
		return false;
	}
	
	public boolean delete_EGPsyn_Group(){
		return false;
	}

}
