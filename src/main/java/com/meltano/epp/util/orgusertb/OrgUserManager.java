/*
 * Writes user rows, organization rows and the user–organization link rows directly into the
 * TD_SM_* tables through PreparedDBUtil, optionally qualified by a schema prefix. Every public
 * method is static and first turns app_id into either no prefix or "app_id." so that table names
 * read like "hr.TD_SM_USER". Inserts bind every column and fill defaults for nulls. Updates build
 * the SET clause only from non-null fields, collecting bind values in a list that setParams
 * applies in order. Failures are printed and reported as an empty string or false instead of being
 * thrown.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 机构、用户管理
 */

public class OrgUserManager {
  /**
   * Log lines from this class are written under the RtxSynchronization logger name, so they appear
   * in that class's log category.
   */
  private static Logger logger = Logger.getLogger(RtxSynchronization.class.getName()); 
  
  
  
    public OrgUserManager() {
    }

	/**
	 * Binds the list in order to placeholders 1..n, e.g. three values go to positions 1, 2 and 3.
	 * The caller must add each value in the same step that appends its "?", or values land on the
	 * wrong columns.
	 */
	private static void setParams(PreparedDBUtil db, List<String> params) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			db.setString(i + 1, params.get(i));
		}
	}

	/**
	 * Inserts one TD_SM_USER row and returns the string form of executePrepared's result. It
	 * returns "" when user is null, when building or binding the statement throws, or when
	 * execution throws SQLException.
	 */
	public static String insertUser(String app_id,User user){
		 String ret="";
		 
		 // A null or blank app_id leaves the table name unqualified. Any other value, e.g. "hr",
		 // becomes "hr." so the statement targets hr.TD_SM_USER. The same normalization opens
		 // every public method here.
		 if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
		PreparedDBUtil db = new PreparedDBUtil();
  	    if(user!=null){
				  StringBuffer hsql= new StringBuffer();
	  	       try{
				    // The statement lists 31 columns but only 29 placeholders. USER_BIRTHDAY
				    // (column 14) and USER_REGDATE (column 20) are written as date literals from
				    // DBUtil.getDBDate, or as '' when the getter returns null, since
				    // String.valueOf(null) yields "null".
				    hsql.append("insert into "+app_id+"TD_SM_USER(USER_SN, USER_NAME, USER_PASSWORD, ")
					    .append("USER_REALNAME, USER_PINYIN, USER_SEX, USER_HOMETEL, USER_WORKTEL, ")
					    .append("USER_WORKNUMBER, USER_MOBILETEL1, USER_MOBILETEL2, USER_FAX, ")
					    .append("USER_OICQ, USER_BIRTHDAY, USER_EMAIL, USER_ADDRESS, USER_POSTALCODE, ")
					    .append("USER_IDCARD, USER_ISVALID, USER_REGDATE, USER_LOGINCOUNT, USER_TYPE, ")
					    .append("REMARK1, REMARK2, REMARK3, REMARK4, REMARK5, PAST_TIME, DREDGE_TIME, WORKLENGTH, POLITICS) ")
					    .append("values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ")
					        .append("null".equals(String.valueOf(user.getUserBirthday()))?"''":DBUtil.getDBDate(user.getUserBirthday().toString())).append(", ")
					        .append("?, ?, ?, ?, ?, ")
					        .append("null".equals(String.valueOf(user.getUserRegdate()))?"''":DBUtil.getDBDate(user.getUserRegdate().toString())).append(", ")
					        .append("?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				    db.preparedInsert(hsql.toString());
				    // Because of the two inlined dates, bind index n maps to column n for 1–13,
				    // n+1 for 14–18 and n+2 for 19–29; e.g. index 19 is USER_LOGINCOUNT, column
				    // 21. Nulls default to "1" for USER_SN, "0" for the login count and ""
				    // elsewhere. Name, password, real name, sex and isvalid have no default, so a
				    // null among them is stored as the text "null".
				    db.setString(1, String.valueOf(user.getUserSn()==null?"1":user.getUserSn()));
				    db.setString(2, String.valueOf(user.getUserName()));
				    db.setString(3, String.valueOf(user.getUserPassword()));
				    db.setString(4, String.valueOf(user.getUserRealname()));
				    db.setString(5, String.valueOf(user.getUserPinyin()==null?"":user.getUserPinyin()));
				    db.setString(6, String.valueOf(user.getUserSex()));
				    db.setString(7, String.valueOf(user.getUserHometel()==null?"":user.getUserHometel()));
				    db.setString(8, String.valueOf(user.getUserWorktel()==null?"":user.getUserWorktel()));
				    db.setString(9, String.valueOf(user.getUserWorknumber()==null?"":user.getUserWorknumber()));
				    db.setString(10, String.valueOf(user.getUserMobiletel1()==null?"":user.getUserMobiletel1()));
				    db.setString(11, String.valueOf(user.getUserMobiletel2()==null?"":user.getUserMobiletel2()));
				    db.setString(12, String.valueOf(user.getUserFax()==null?"":user.getUserFax()));
				    db.setString(13, String.valueOf(user.getUserOicq()==null?"":user.getUserOicq()));
				    db.setString(14, String.valueOf(user.getUserEmail()==null?"":user.getUserEmail()));
				    db.setString(15, String.valueOf(user.getUserAddress()==null?"":user.getUserAddress()));
				    db.setString(16, String.valueOf(user.getUserPostalcode()==null?"":user.getUserPostalcode()));
				    db.setString(17, String.valueOf(user.getUserIdcard()==null?"":user.getUserIdcard()));
				    db.setString(18, String.valueOf(user.getUserIsvalid()));
				    db.setString(19, String.valueOf(user.getUserLogincount()==null?"0":user.getUserLogincount()));
				    db.setString(20, String.valueOf(user.getUserType()==null?"":user.getUserType()));
				    db.setString(21, String.valueOf(user.getRemark1()==null?"":user.getRemark1()));
				    db.setString(22, String.valueOf(user.getRemark2()==null?"":user.getRemark2()));
				    db.setString(23, String.valueOf(user.getRemark3()==null?"":user.getRemark3()));
				    db.setString(24, String.valueOf(user.getRemark4()==null?"":user.getRemark4()));
				    db.setString(25, String.valueOf(user.getRemark5()==null?"":user.getRemark5()));
				    db.setString(26, String.valueOf(user.getPast_Time()==null?"":user.getPast_Time()));
				    db.setString(27, String.valueOf(user.getDredgeTime()==null?"":user.getDredgeTime()));
				    db.setString(28, String.valueOf(user.getWorklength()==null?"":user.getWorklength()));
				    db.setString(29, String.valueOf(user.getPolitics()==null?"":user.getPolitics()));
	  	       }catch(Exception e){
				  e.printStackTrace();
				  return ret;
			   } 

    		try {
    			
    			// If execution throws, ret stays "" and the insert is not logged.
    			ret=String.valueOf(db.executePrepared());
         		logger.info("新增用户:user_realname="+user.getUserRealname()+"|user_name="+user.getUserName());
  	    	} catch (SQLException e) {
			          e.printStackTrace();
  	    	}  	    	
        }
    return ret;
	}
	/**
	 * Updates TD_SM_USER rows matched on one column and returns true once the statement executes
	 * without SQLException; other exceptions are not caught here. A null user becomes an empty
	 * User, so the later non-null check always passes.
	 */
	public static boolean updateUser(String app_id,User user,String condition){
		if(user == null) user = new User();
		 if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
		 String conditionValue = user.getUserName();
		 // Only "user_id" is kept as the match column, matching getUserId()+"" (a null id becomes
		 // "null"). Any other value is replaced by "user_name", matching getUserName(). Calling
		 // equals on condition means a null condition throws NullPointerException.
		 if(condition.equals("user_id") )
			 conditionValue = user.getUserId()+"";
		 else
			 condition ="user_name";
		 boolean state=false;
  	    // Today's date as yyyy-MM-dd, used below as DREDGE_TIME when the user is switched to valid
  	    // state 2.
  	    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
	  	Date currentTime = new Date();
	  	String riqi = formatter.format(currentTime);
  	     if(user!=null){
      		try {
    		  StringBuffer hsql= new StringBuffer();
    		  List<String> params = new ArrayList<String>();
            // USER_NAME is always set, so the SET clause is never empty. Each later column is
            // appended only when its getter is non-null, and its value is pushed onto params in
            // that same step to keep placeholders and values aligned.
            hsql.append("update "+app_id+"TD_SM_USER set USER_NAME=?");
            params.add(String.valueOf(user.getUserName()));
            if(user.getUserRealname()!=null)
            { hsql.append(",USER_REALNAME=?"); params.add(String.valueOf(user.getUserRealname())); }
            if(user.getUserPassword()!=null)
            { hsql.append(",USER_PASSWORD=?"); params.add(String.valueOf(user.getUserPassword())); }
            if(user.getUserIdcard()!=null)
            { hsql.append(",USER_IDCARD=?"); params.add(String.valueOf(user.getUserIdcard())); }
            if(user.getUserWorktel()!=null)
            { hsql.append(",USER_WORKTEL=?"); params.add(String.valueOf(user.getUserWorktel())); }
            if(user.getUserSex()!=null)
            { hsql.append(",USER_SEX=?"); params.add(String.valueOf(user.getUserSex())); }
            if(user.getUserHometel()!=null)
            { hsql.append(",USER_HOMETEL=?"); params.add(String.valueOf(user.getUserHometel())); }
            if(user.getUserEmail()!=null)
            { hsql.append(",USER_EMAIL=?"); params.add(String.valueOf(user.getUserEmail())); }
            if(user.getUserMobiletel1()!=null)
            { hsql.append(",USER_MOBILETEL1=?"); params.add(String.valueOf(user.getUserMobiletel1())); }
            if(user.getUserMobiletel2()!=null)
            { hsql.append(",USER_MOBILETEL2=?"); params.add(String.valueOf(user.getUserMobiletel2())); }
            if(user.getRemark4()!=null)
            { hsql.append(",REMARK4=?"); params.add(String.valueOf(user.getRemark4())); }
            if(user.getRemark5()!=null)
            { hsql.append(",REMARK5=?"); params.add(String.valueOf(user.getRemark5())); }
            
            if(user.getUserPinyin()!=null)
            { hsql.append(",USER_PINYIN=?"); params.add(String.valueOf(user.getUserPinyin())); }
            if(user.getUserType()!=null)
            { hsql.append(",USER_TYPE=?"); params.add(String.valueOf(user.getUserType())); }
            if(user.getUserPostalcode()!=null)
            { hsql.append(",USER_POSTALCODE=?"); params.add(String.valueOf(user.getUserPostalcode())); }
            if(user.getUserFax()!=null)
            { hsql.append(",USER_FAX=?"); params.add(String.valueOf(user.getUserFax())); }
            if(user.getUserOicq()!=null)
            { hsql.append(",USER_OICQ=?"); params.add(String.valueOf(user.getUserOicq())); }
            // Birthday and registration date are inlined as literals with no placeholder, so no
            // value is added to params for them.
            if(user.getUserBirthday()!=null)
            hsql.append(",USER_BIRTHDAY="+ DBUtil.getDBDate(user.getUserBirthday().toString())+"");
            if(user.getUserAddress()!=null)
            { hsql.append(",USER_ADDRESS=?"); params.add(String.valueOf(user.getUserAddress())); }
            if(user.getUserIsvalid()!=null)
            { hsql.append(",USER_ISVALID=?"); params.add(String.valueOf(user.getUserIsvalid())); }
            
            // DREDGE_TIME is written whenever isvalid is set: value 2 stores today's formatted
            // date, any other value stores the fixed text 尚未开通.
            if(user.getUserIsvalid()!=null)
            { hsql.append(",DREDGE_TIME=?"); params.add(user.getUserIsvalid().intValue()==2?riqi:"尚未开通"); }
            if(user.getUserRegdate()!=null)
            hsql.append(",USER_REGDATE="+ DBUtil.getDBDate(user.getUserRegdate().toString())+"");
            if(user.getUserSn()!=null)
            { hsql.append(",USER_SN=?"); params.add(String.valueOf(user.getUserSn())); }
            if(user.getRemark3()!=null)
            { hsql.append(",REMARK3=?"); params.add(String.valueOf(user.getRemark3())); }
            if(user.getRemark2()!=null)
            { hsql.append(",REMARK2=?"); params.add(String.valueOf(user.getRemark2())); }
            if(user.getUserWorknumber()!=null)
            { hsql.append(",USER_WORKNUMBER=?"); params.add(String.valueOf(user.getUserWorknumber())); }
            // The column name is concatenated rather than bound. By this point it can only be
            // user_id or user_name.
            hsql.append(" where "+condition+"=?");
            params.add(String.valueOf(conditionValue));
            logger.info("update-user-sql:"+hsql.toString());
             PreparedDBUtil db = new PreparedDBUtil();
             db.preparedUpdate(hsql.toString());
             setParams(db, params);
             db.executePrepared();
      		 logger.info("修改用户:"+condition+"="+conditionValue);
    		 state=true;
  	    	} catch (SQLException e1) {
  	    		e1.printStackTrace();
  	    	}  	        
        }
  	    return state;  	
	}
	/**
	 * Deletes td_sm_user rows matched on user_id or, for any other condition, user_name, using the
	 * same value selection as updateUser. It returns false on any exception and true otherwise.
	 */
	public static boolean deleteUser(String app_id,User user,String condition){
		if(user == null) user = new User();
		 if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
		 String conditionValue = user.getUserName();
		 if(condition.equals("user_id") )
			 conditionValue = user.getUserId()+"";
		 else
			 condition ="user_name";
  	    try {
  	    	String sql = "delete from "+app_id+"td_sm_user where "+condition+"=?";
  	    	PreparedDBUtil db = new PreparedDBUtil();
  	    	db.preparedDelete(sql);
  	    	db.setString(1, conditionValue);
  	    	db.executePrepared();
  	    	logger.info("删除用户:"+condition+"="+conditionValue);
  	    }catch (Exception e) {
  	    	e.printStackTrace();
  	    	return false;
  	    }
  	    return true;
	}
	/**
	 * Inserts one td_sm_organization row with 23 columns and 23 placeholders. It returns the
	 * string form of executePrepared's result, also stored on the caller's org through setOrgId.
	 * On any exception it returns "" and org is left unchanged.
	 */
	public static String insertOrg(String app_id,Organization org){
        String ret="";
		 if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
			if(org!=null) {
				try {
					PreparedDBUtil conn = new PreparedDBUtil();
					String sql = new StringBuilder()
							.append("insert into ")
							.append(app_id)
							.append("td_sm_organization")
							.append("(")
							.append("ORG_SN,ORG_NAME,")
							.append("PARENT_ID,PATH,LAYER,")
							.append("CHILDREN,CODE,JP,")
							.append("QP,CREATINGTIME,CREATOR,")
							.append("ORGNUMBER,ORGDESC,REMARK1,")
							.append("REMARK2,REMARK3,REMARK4,")
							.append("REMARK5,CHARGEORGID,SATRAPJOBID,")
							.append("ISPARTYBUSSINESS,org_level,org_xzqm")
							.append(")")
							.append("values")
							.append(" ")
							.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")
							.toString();
					conn.preparedInsert(sql);

					// Null defaults: ORG_SN "1", PARENT_ID "0", org_level "1", org_xzqm "430100",
					// and "" for the other string columns. ORG_NAME and CREATINGTIME are bound as
					// given, with no default.
					conn.setString(1, (org.getOrgSn()==null?"1":org.getOrgSn()));
					conn.setString(2, org.getOrgName());
					conn.setString(3, (org.getParentId()==null?"0":org.getParentId()));
					conn.setString(4, (org.getPath()==null?"":org.getPath()));
					conn.setString(5,(org.getLayer()==null?"":org.getLayer()));
					conn.setString(6,(org.getChildren()==null?"":org.getChildren()));
					conn.setString(7,(org.getCode()==null?"":org.getCode()));
					conn.setString(8, (org.getJp()==null?"":org.getJp()));
					conn.setString(9, (org.getQp()==null?"":org.getQp()));
					conn.setDate(10, org.getCreatingtime());
					conn.setString(11, (org.getCreator()==null?"":org.getCreator()));
					conn.setString(12, (org.getOrgnumber()==null?"":org.getOrgnumber()));
					conn.setString(13, (org.getOrgdesc()==null?"":org.getOrgdesc()));
					conn.setString(14, (org.getRemark1()==null?"":org.getRemark1()));
					conn.setString(15, (org.getRemark2()==null?"":org.getRemark2()));
					conn.setString(16, (org.getRemark3()==null?"":org.getRemark3()));
					conn.setString(17, (org.getRemark4()==null?"":org.getRemark4()));
					conn.setString(18, (org.getRemark5()==null?"":org.getRemark5()));
					conn.setString(19, (org.getChargeOrgId()==null?"":org.getChargeOrgId()));
					conn.setString(20, (org.getSatrapJobId()==null?"":org.getSatrapJobId()));
					conn.setString(21, (org.getIspartybussiness()==null?"":org.getIspartybussiness()));
					conn.setString(22, (org.getOrg_level()==null?"1":org.getOrg_level()));
					conn.setString(23, (org.getOrg_xzqm()==null?"430100":org.getOrg_xzqm()));
					
					String orgId=String.valueOf(conn.executePrepared());
					
					logger.info("新增平台机构:org_name="+org.getOrgName()+"|org_id="+orgId);
					org.setOrgId(orgId);
					ret = orgId;
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
				return ret;
		
	}
	/**
	 * Updates td_sm_organization rows matched on path when condition is "path" (value
	 * getPath()+""), otherwise on org_id (value getOrgId()). It returns true once the statement
	 * executes.
	 */
	public static boolean updateOrg(String app_id,Organization org,String condition){
        boolean r=false;
		 if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
		 
			 String conditionValue = org.getOrgId();
			 if(condition.equals("path") )
				 conditionValue = org.getPath()+"";
			 else
				 condition ="org_id";
			if(org!=null) {
				 try {
					 PreparedDBUtil conn = new PreparedDBUtil();
					 // PARENT_ID is always written, as "0" when the org has none, so the SET
					 // clause always starts with it.
					 String parentId = "0";
					 if(org.getParentId()!=null)
						 parentId = org.getParentId();
					 String org_level="1";
					 if(org.getOrg_level()!=null&&!org.getOrg_level().equals(""))
					 {
					 	org_level = org.getOrg_level();
					 }
					 
					 String org_xzqm="430100";
					 if(org.getOrg_xzqm()!=null&&!org.getOrg_xzqm().equals(""))
					 {
						 org_xzqm = org.getOrg_xzqm();
					 }
					 
					 StringBuffer hsql = new StringBuffer();
					 List<String> params = new ArrayList<String>();
					 hsql.append("update "+ app_id +"td_sm_organization set PARENT_ID=?");
					 params.add(String.valueOf(parentId));

					 // org_level and org_xzqm are written only when their getters are non-null. An
					 // empty string is replaced by the default, e.g. org_level "" is stored as "1"
					 // and org_xzqm "" as "430100".
					 if(org.getOrg_level()!=null)
					 { hsql.append(",org_level=?"); params.add(String.valueOf(org_level)); }
					 
					 if(org.getOrg_xzqm()!=null)
					 { hsql.append(",org_xzqm=?"); params.add(String.valueOf(org_xzqm)); }
					 
					 // Only the columns below are ever changed; REMARK2, REMARK4 and CREATINGTIME
					 // are not touched by this update.
					 if(org.getOrgSn()!=null)
					 { hsql.append(",ORG_SN=?"); params.add(String.valueOf(org.getOrgSn())); }
					 if(org.getOrgName()!=null)
					 { hsql.append(",ORG_NAME=?"); params.add(String.valueOf(org.getOrgName())); }
					 if(org.getJp()!=null)
					 { hsql.append(",JP=?"); params.add(String.valueOf(org.getJp())); }
					 if(org.getQp()!=null)
					 { hsql.append(",QP=?"); params.add(String.valueOf(org.getQp())); }
					 if(org.getOrgnumber()!=null)
					 { hsql.append(",ORGNUMBER=?"); params.add(String.valueOf(org.getOrgnumber())); }
					 if(org.getOrgdesc()!=null)
					 { hsql.append(",ORGDESC=?"); params.add(String.valueOf(org.getOrgdesc())); }
					 if(org.getRemark1()!=null)
					 { hsql.append(",REMARK1=?"); params.add(String.valueOf(org.getRemark1())); }
					 if(org.getRemark3()!=null)
					 { hsql.append(",REMARK3=?"); params.add(String.valueOf(org.getRemark3())); }
					 if(org.getRemark5()!=null)
					 { hsql.append(",REMARK5=?"); params.add(String.valueOf(org.getRemark5())); }
					 if(org.getChargeOrgId()!=null)
					 { hsql.append(",CHARGEORGID=?"); params.add(String.valueOf(org.getChargeOrgId())); }
					 if(org.getSatrapJobId()!=null)
					 { hsql.append(",SATRAPJOBID=?"); params.add(String.valueOf(org.getSatrapJobId())); }
					 if(org.getIspartybussiness()!=null)
					 { hsql.append(",ISPARTYBUSSINESS=?"); params.add(String.valueOf(org.getIspartybussiness())); }
					 if(org.getPath()!=null)
					 { hsql.append(",PATH=?"); params.add(String.valueOf(org.getPath())); }
					 if(org.getLayer()!=null)
					 { hsql.append(",LAYER=?"); params.add(String.valueOf(org.getLayer())); }
					 if(org.getChildren()!=null)
					 { hsql.append(",CHILDREN=?"); params.add(String.valueOf(org.getChildren())); }
					 if(org.getCode()!=null)
					 { hsql.append(",CODE=?"); params.add(String.valueOf(org.getCode())); }
					 hsql.append(" where "+condition+"=? ");
					 params.add(String.valueOf(conditionValue));
					 logger.info("update-org-sql:"+hsql.toString());
					 conn.preparedUpdate(hsql.toString());
					 setParams(conn, params);
					 conn.executePrepared();

					 logger.info("修改平台机构:"+condition+"="+conditionValue);
					 r = true;
				 } catch (Exception e) {
					e.printStackTrace();//修改失败
				 }
			}
				
				return r;
		
	}
	/**
	 * Deletes td_sm_organization rows by path or, for any other condition, by org_id, using the
	 * same value selection as updateOrg. It returns false if anything throws.
	 */
	public static boolean deleteOrg(String app_id,Organization org,String condition){
        boolean r=false;
		 if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
		 
			 String conditionValue = org.getOrgId();
			 if(condition.equals("path") )
				 conditionValue = org.getPath()+"";
			 else
				 condition ="org_id";
				try {
					String sql = "delete from "+app_id+"td_sm_organization where "+condition+"=?";
					PreparedDBUtil db = new PreparedDBUtil();
					db.preparedDelete(sql);
					db.setString(1, conditionValue);
					db.executePrepared();
					logger.info("删除机构:"+condition+"="+conditionValue);
					r = true;
				} catch (Exception e) {
					e.printStackTrace();//删除失败
				}
		
				
				return r;
		
	}	
	
	
	/**
	 * Makes sure both a td_sm_orguser row and a td_sm_userjoborg row exist for the org/user pair.
	 * Each row is inserted only when a count query finds none, and an existing row is left as it
	 * is. One PreparedDBUtil is reused, so each step must prepare, bind and execute before the
	 * next one starts. It returns true only if every step ran without an exception.
	 */
	public static boolean insertOrUpdateOrgUserJob(String app_id,String user_id,String org_id){
		 boolean r=false;
		 if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
		 // Null ids are bound as "" rather than NULL.
		 if(user_id==null) user_id = "";
		 if(org_id==null) org_id = "";
		 String checkOrgUserSql = "select count(1) from "+app_id+"td_sm_orguser where org_id=? and user_id=?";
		 String checkOrgUserJobSql = "select count(1) from "+app_id+"td_sm_userjoborg where org_id=? and user_id=?";
		 try {
			 //关系
			 PreparedDBUtil conn = new PreparedDBUtil();
			 conn.preparedSelect(checkOrgUserSql);
			 
			 conn.setString(1,org_id);
			 conn.setString(2,user_id);
			 conn.executePrepared();
			 
			 // getInt(0,0) reads the count from the first row and column of the last select; 0
			 // means no link exists yet.
			 if(conn.getInt(0,0)==0)
			 {
				 String sql = "insert into " +app_id+ "td_sm_orguser (org_id,user_id) values (?,?)";
				 conn.preparedInsert(sql);
				 conn.setString(1,org_id);
				 conn.setString(2,user_id);
				 conn.executePrepared();
				 logger.info("添加机构用户关系成功：org_id="+org_id+"|user_id="+user_id);
			 }
			 
			 //岗位
			 conn.preparedSelect(checkOrgUserJobSql);
			 
			 conn.setString(1,org_id);
			 conn.setString(2,user_id);
			 conn.executePrepared();
			 
			 if(conn.getInt(0,0)==0)
			 {
				 String sql = new StringBuilder().append("insert into ")
				 	.append(app_id)
				 	.append("td_sm_userjoborg")
				 	.append(" (USER_ID,JOB_ID,ORG_ID,SAME_JOB_USER_SN,JOB_SN,JOB_STARTTIME,JOB_FETTLE) ")
				 	.append("values (?,?,?,?,?,?,?)").toString();
					// The job link gets fixed values: JOB_ID "1", SAME_JOB_USER_SN 1, JOB_SN 999,
					// the current time as start time, and JOB_FETTLE 1. Binding follows the column
					// order, with user_id first, unlike the select above, which binds org_id
					// first.
					conn.preparedInsert(sql);
					conn.setString(1,user_id);
					conn.setString(2,"1");
					conn.setString(3,org_id);
					conn.setInt(4,1);
					conn.setInt(5,999);
					conn.setDate(6,new Date());
					conn.setInt(7,1);
					conn.executePrepared();
					logger.info("添加机构用户岗位关系成功：org_id="+org_id+"|user_id="+user_id);
			 }
			 
			 
			 r = true;
		 } catch (Exception e) {
			e.printStackTrace();		// 插入失败
		 }
		 return r;
	}
	/**
	 * Removes the td_sm_orguser link first and then the td_sm_userjoborg link for the pair,
	 * reusing one PreparedDBUtil. It returns true only if both deletes ran without an exception.
	 */
	public static boolean deleteOrgUserJob(String app_id,String user_id,String org_id){
		boolean r=false;
		if(app_id == null ){
			 app_id = "";
		  }
		 if(!app_id.trim().equals(""))
		 {
			 app_id = app_id + ".";
		 }
		if(user_id==null) user_id = "";
		if(org_id==null) org_id = "";
		try{
		    PreparedDBUtil conn = new PreparedDBUtil();
		   
			String delsql1 = "delete from " +app_id+ "td_sm_orguser where user_id=? and org_id=?";
			String delsql2 = "delete from "+app_id+"td_sm_userjoborg where user_id=? and org_id=?";
			
			conn.preparedDelete(delsql1);
			conn.setString(1,user_id);
			conn.setString(2,org_id);
			conn.executePrepared();
			
			conn.preparedDelete(delsql2);
			conn.setString(1,user_id);
			conn.setString(2,org_id);
			conn.executePrepared();
			
			r =  true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return r;
	}	
}
