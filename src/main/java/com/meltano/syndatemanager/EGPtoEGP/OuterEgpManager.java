/*
 * Reads and writes the td_sm_organization, td_sm_orguser and td_sm_user tables through
 * PreparedDBUtil on the "bs" pool. It inserts and updates organizations, tests whether an id
 * exists, finds the largest id, maps names to ids, walks parent links and links users to
 * organizations. Each method builds its own PreparedDBUtil, so calls share no state and need no
 * set order. Every method that queries the database catches its errors inside and reports them as
 * false, "", an empty or partial list, or null, so callers must check return values rather than
 * rely on exceptions.
 */
package com.meltano.syndatemanager.EGPtoEGP;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.frameworkset.event.EventHandle;

public class OuterEgpManager extends EventHandle{
	/**
	 * Binds all 28 listed columns in the same order as the column list, so adding a column means
	 * adding both a name and a placeholder and renumbering every later setter. Returns true only
	 * when executePrepared returns without an SQLException.
	 */
	public boolean InserOrg(Organization org) throws SQLException{
		boolean r=false;
		PreparedDBUtil pdbUtil=new PreparedDBUtil();

		try{

			String sql="insert into td_sm_organization("+
			"ORG_ID,ORG_SN,ORG_NAME,PARENT_ID,PATH,LAYER,CHILDREN,CODE,JP,QP,"+
			"CREATINGTIME,CREATOR,ORGNUMBER,ORGDESC,REMARK1,REMARK2,REMARK3,"+
			"REMARK4,REMARK5,CHARGEORGID,ISPARTYBUSSINESS,SATRAPJOBID,ORG_LEVEL,ORG_XZQM,ISDIRECTLYPARTY,ISFOREIGNPARTY,ISJICHAPARTY,ISDIRECTGUANHU)"+
			"values (?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,?,?,?,?,?,?," +
			"?,?,?,?,?,?,?,?)";


			pdbUtil.preparedInsert("bs",sql);
			pdbUtil.setString(1,org.getOrgId());
			pdbUtil.setString(2,org.getOrgSn());
			pdbUtil.setString(3,org.getOrgName());
			pdbUtil.setString(4,org.getParentId());
			pdbUtil.setString(5,org.getPath());
			pdbUtil.setString(6,org.getLayer());
			pdbUtil.setString(7,org.getChildren());
			pdbUtil.setString(8,org.getCode());
			pdbUtil.setString(9,org.getJp());
			pdbUtil.setString(10,org.getQp());
			// CREATINGTIME is the only column bound as a date; every other column is bound as a
			// string.
			pdbUtil.setDate(11,org.getCreatingtime());
			pdbUtil.setString(12,org.getCreator());
			pdbUtil.setString(13,org.getOrgnumber());
			pdbUtil.setString(14,org.getOrgdesc());
			pdbUtil.setString(15,org.getRemark1());
			pdbUtil.setString(16,org.getRemark2());
			pdbUtil.setString(17,org.getRemark3());
			pdbUtil.setString(18,org.getRemark4());
			pdbUtil.setString(19,org.getRemark5());
			pdbUtil.setString(20,org.getChargeOrgId());
			pdbUtil.setString(21,org.getIspartybussiness());
			pdbUtil.setString(22,org.getSatrapJobId());
			pdbUtil.setString(23,org.getOrg_level());
			pdbUtil.setString(24,org.getOrg_xzqm());
			pdbUtil.setString(25,org.getIsdirectlyparty());
			pdbUtil.setString(26,org.getIsforeignparty());
			pdbUtil.setString(27,org.getIsjichaparty());
			pdbUtil.setString(28,org.getIsdirectguanhu());
			pdbUtil.executePrepared();
			r=true;
		}catch(SQLException e){
			e.printStackTrace();
		}
		return r;
		
	}
	
	/**
	 * The "".equals test comes first and cannot throw on null, so both an empty and a null id
	 * return false without touching the database.
	 */
	public boolean isOrgExit(String orgID){
		boolean r=false;
		if ("".equals(orgID) || null==orgID){
			return r;
		}
		try {
			PreparedDBUtil pdbUtil=new PreparedDBUtil();
			String sql = "select count(1) from td_sm_organization where ORG_ID = ?";
			pdbUtil.preparedSelect("bs",sql);
			pdbUtil.setString(1, orgID);
			pdbUtil.executePrepared();
			// count(1) yields one row with one column, read at position (0,0); any count above
			// zero means the id exists.
			int count = pdbUtil.getInt(0,0);
			if(count>0){
				r=true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}
	
	/**
	 * Builds the ancestor chain of an organization, ordered from the topmost ancestor down to the
	 * direct parent. The select returns the row of orgID's parent, and the method then recurses on
	 * that parent's id. For example, with 5→3→1→0 and no row 0: AllPOrgID(1) finds nothing and
	 * returns []; AllPOrgID(3) appends row 1 to give [1]; AllPOrgID(5) appends row 3 to give
	 * [1,3]. Each Organization carries only its org id and parent id.
	 */
	public List AllPOrgID(int orgID){
 		Organization org = null;
 		List deptList = new ArrayList();
 		PreparedDBUtil pdbUtil=new PreparedDBUtil();
		String sql="select * from td_sm_organization where org_id in (select parent_id from td_sm_organization where org_id=?)";
		try {
			pdbUtil.preparedSelect("bs",sql);
			pdbUtil.setInt(1,orgID);
			pdbUtil.executePrepared();
			for (int i = 0; i < pdbUtil.size(); i++) {
				org = new Organization();
				int id = pdbUtil.getInt(i, "org_id");
				int pid = pdbUtil.getInt(i, "parent_id");
				org.setOrgId(Integer.toString(id));
				org.setParentId(Integer.toString(pid));
				// The recursive result replaces deptList rather than being merged into it, and the
				// current parent is appended after it, which puts farther ancestors first.
				deptList=AllPOrgID(Integer.parseInt(org.getOrgId()));
				deptList.add(org);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		
		return deptList;
	}
	
	
	public String MaxOrgID(){
		String max="";
		List deptList = new ArrayList();
 		PreparedDBUtil db=new PreparedDBUtil();
		String sql="select count(org_id) from td_sm_organization";
		String sql2="select org_id from td_sm_organization";
		try {
			db.preparedSelect("bs",sql);
			db.executePrepared();
			// The count is read first because it sizes the array that the second query fills.
			int count=db.getInt(0, 0);
			int[] d=new int[count];
			db.preparedSelect("bs",sql2);
			db.executePrepared();
			for(int i=0;i<count;i++){
				String k=db.getString(i, 0);
				// A non-numeric org_id raises NumberFormatException, which leaves the method
				// because only SQLException is caught.
				d[i]=Integer.parseInt(k);	
			}
			// one bubble pass carries the largest id to the last slot
			int temp;
            // Example with d = [7,3,9,2]: j=0 swaps to [3,7,9,2], j=1 keeps the order, and j=2
            // swaps to [3,7,2,9], so d[3] = 9 is the maximum.
            for(int j=0;j<d.length-1;j++){
                if(d[j]>d[j+1])
                {
                    temp= d[j];d[j]=d[j+1];d[j+1]=temp;
                }    
            }
            // With an empty table d has length 0, so the read is skipped and "" is returned.
            if(d.length>0){
                int last=d[d.length-1];
                max=Integer.toString(last);
            }
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return max;
	}
	
	
	/**
	 * Matches rows by org_name, not by org_id, and sets org_name and remark5 to that same name. A
	 * null org returns false without a query. A null sn is written as "1", and a null name is
	 * bound as "".
	 */
	public boolean updateDept(Organization org){
		boolean r=false;
		try {

			if(org!=null){

				String org_sn = (org.getOrgSn()==null)?"1":org.getOrgSn();
				String parent_id = org.getParentId();
				String org_name = (org.getOrgName()==null)?"":org.getOrgName();
				PreparedDBUtil pdbUtil=new PreparedDBUtil();

				String sql="update td_sm_organization set " +
				"org_sn=?,parent_id=?,org_name=?,remark5=? where org_name=?";
				pdbUtil.preparedInsert("bs",sql);
				pdbUtil.setString(1, org_sn);
				pdbUtil.setString(2, parent_id);
				pdbUtil.setString(3, org_name);
				pdbUtil.setString(4, org_name);
				pdbUtil.setString(5, org_name);
				pdbUtil.executePrepared();
				r=true;
			}

		}catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	
	
	public List getAllPtDept(){
		List deptList = new ArrayList();
		PreparedDBUtil pdbUtil=new PreparedDBUtil();
		String sql="select * from td_sm_organization";
		try {
			pdbUtil.preparedSelect("bs",sql);
			pdbUtil.executePrepared();
			// org_id, parent_id and org_sn are read as ints and turned into strings; the other
			// columns are copied as strings, and CREATINGTIME is not read.
			for (int i = 0; i < pdbUtil.size(); i++) {
				Organization org = new Organization();
				int id = pdbUtil.getInt(i, "org_id");
				org.setOrgId(Integer.toString(id));
				org.setParentId(Integer.toString(pdbUtil.getInt(i, "parent_id")));
				org.setOrgName(pdbUtil.getString(i, "org_name"));
				org.setOrgSn(Integer.toString(pdbUtil.getInt(i, "org_sn")));
				
				org.setChargeOrgId(pdbUtil.getString(i, "CHARGEORGID"));
				org.setChildren(pdbUtil.getString(i, "CHILDREN"));
				org.setCode(pdbUtil.getString(i, "CODE"));
				org.setCreator(pdbUtil.getString(i, "CREATOR"));
				org.setIsdirectguanhu(pdbUtil.getString(i, "ISDIRECTGUANHU"));
				org.setIsdirectlyparty(pdbUtil.getString(i, "ISDIRECTLYPARTY"));
				org.setIsforeignparty(pdbUtil.getString(i, "ISFOREIGNPARTY"));
				org.setIsjichaparty(pdbUtil.getString(i, "ISJICHAPARTY"));
				org.setIspartybussiness(pdbUtil.getString(i, "ISPARTYBUSSINESS"));
				org.setJp(pdbUtil.getString(i, "JP"));
				org.setLayer(pdbUtil.getString(i, "LAYER"));
				org.setOrg_level(pdbUtil.getString(i, "ORG_LEVEL"));
				org.setOrg_xzqm(pdbUtil.getString(i, "ORG_XZQM"));
				org.setOrgdesc(pdbUtil.getString(i, "ORGDESC"));
				org.setOrgnumber(pdbUtil.getString(i, "ORGNUMBER"));
				org.setRemark1(pdbUtil.getString(i, "REMARK1"));
				org.setRemark2(pdbUtil.getString(i, "REMARK2"));
				org.setRemark3(pdbUtil.getString(i, "REMARK3"));
				org.setRemark4(pdbUtil.getString(i, "REMARK4"));
				org.setRemark5(pdbUtil.getString(i, "REMARK5"));
				org.setPath(pdbUtil.getString(i, "PATH"));
				org.setQp(pdbUtil.getString(i, "QP"));
				org.setSatrapJobId(pdbUtil.getString(i, "SATRAPJOBID"));
				
				deptList.add(org);
				
			}
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		return deptList;
	}
	
	public String getOrgIdbyName(String orgName){

		String retstr = "";
		PreparedDBUtil db = new PreparedDBUtil();
		String sql="select org_id from td_sm_organization where org_name=?";
		try {
			db.preparedSelect("bs",sql);
			db.setString(1, orgName);
			db.executePrepared();
			// Returns the org_id of the first row when several organizations share the name, and
			// "" when none matches or the query fails.
			if (db.size()>0) {
				retstr = db.getString(0,0);
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return retstr;
	}
	
	/**
	 * Uses only the first organization the user belongs to. Its remark5 is preferred when it is
	 * non-null and non-empty, and org_name is used otherwise; OuterEgpTree follows the same rule
	 * for node names.
	 */
	public String getOrgNameByUserId(int userId){
		String retStr = "";
		PreparedDBUtil pdbUtil=new PreparedDBUtil();
		String sql="select a.org_name,a.remark5 from td_sm_organization a,td_sm_orguser b where a.org_id=b.org_id and b.user_id=?";
		try {
			pdbUtil.preparedSelect("bs",sql);
			pdbUtil.setInt(1, userId);
			pdbUtil.executePrepared();
			if(pdbUtil.size() > 0){
				if((pdbUtil.getString(0, "remark5") != null) && !pdbUtil.getString(0, "remark5").equals("")){
					retStr = pdbUtil.getString(0, "remark5");
				}else{
					retStr = pdbUtil.getString(0, "org_name");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retStr;
	}
	public List getAllorgID(){
		List orglist = new ArrayList();
		PreparedDBUtil pdbUtil=new PreparedDBUtil();
		String sql="select * from td_sm_organization";
		try {
			pdbUtil.preparedSelect("bs",sql);
			pdbUtil.executePrepared();
			for(int i=0;i<pdbUtil.size();i++){
				int id = pdbUtil.getInt(i, "org_id");
				String orgid=Integer.toString(id);
				orglist.add(orgid);
			}
		} catch (SQLException e) {
			// Unlike getAllPtDept, a failure here returns null instead of a partly filled list.
			orglist=null;
			e.printStackTrace();
		}
		return orglist;
	}
	/**
	 * Returns a new empty list whatever the input; id must be non-null because split is called on
	 * it.
	 */
	public List getorg(String id)throws ManagerException{
		List orglist=new ArrayList();
		String[] idss=id.split(",");
		for(int i=0;i<idss.length;i++){
		}
		return orglist;
	}
	
	/**
	 * Updates the row whose ORG_ID matches, writing "" for each null field. An empty or null
	 * parentId is written as "0", a missing org_level as "1" and a missing org_xzqm as "".
	 * REMARK2, REMARK4, CREATOR and CREATINGTIME are not in the SET list, so they keep their
	 * stored values.
	 */
	public boolean updateOrg(Organization org,String parentId){
		boolean r=false;
		if(org!=null){
			try{
				PreparedDBUtil conn=new PreparedDBUtil();
				if(parentId==null||parentId.equals("")) parentId = "0";
				String org_level = "1";
				if (org.getOrg_level()!=null&&!org.getOrg_level().equals("")) { org_level = org.getOrg_level(); }
				String org_xzqm = "";
				if (org.getOrg_xzqm()!=null&&!org.getOrg_xzqm().equals("")) { org_xzqm = org.getOrg_xzqm(); }

				String sql = "update td_sm_organization set " +
				"ORG_SN=?,"+
				"ORG_NAME=?," +

				"JP=?," +
				"QP=?," +

				"ORGNUMBER=?," +
				"ORGDESC=?," +
				"REMARK1=?," +
				"REMARK3=?,"+
				"REMARK5=?," +
				"CHARGEORGID=?," +
				"SATRAPJOBID=?," +
				"ISPARTYBUSSINESS=?,"+
				"PATH=?," +
				"LAYER=?," +
				"CHILDREN=?," +
				"CODE=?," +
				"org_level=?," +
				"org_xzqm=?,"+
				"PARENT_ID=? "+
				
				" where ORG_ID=? ";


				// The 20 setters must follow the order of the SET list, with ORG_ID last for the
				// WHERE clause.
				conn.preparedUpdate("bs",sql);
				conn.setString(1, (org.getOrgSn()==null)?"":org.getOrgSn());
				conn.setString(2, (org.getOrgName()==null)?"":org.getOrgName());
				conn.setString(3, (org.getJp()==null)?"":org.getJp());
				conn.setString(4, (org.getQp()==null)?"":org.getQp());
				conn.setString(5, org.getOrgnumber()==null?"":org.getOrgnumber());
				conn.setString(6, org.getOrgdesc()==null?"":org.getOrgdesc());
				conn.setString(7, org.getRemark1()==null?"":org.getRemark1());
				conn.setString(8, org.getRemark3()==null?"":org.getRemark3());
				conn.setString(9, org.getRemark5()==null?"":org.getRemark5());
				conn.setString(10, org.getChargeOrgId()==null?"":org.getChargeOrgId());
				conn.setString(11, org.getSatrapJobId()==null?"":org.getSatrapJobId());
				conn.setString(12, org.getIspartybussiness()==null?"":org.getIspartybussiness());
				conn.setString(13, org.getPath()==null?"":org.getPath());
				conn.setString(14, org.getLayer()==null?"":org.getLayer());
				conn.setString(15, org.getChildren()==null?"":org.getChildren());
				conn.setString(16, org.getCode()==null?"":org.getCode());
				conn.setString(17, org_level==null?"1":org_level);
				conn.setString(18, org_xzqm==null?"430100":org_xzqm);
				conn.setString(19, parentId);
				conn.setString(20, String.valueOf(org.getOrgId()));
				conn.executePrepared();
				r=true;
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return r;
	}
	
	
	/**
	 * Acts as an upsert: when the user already has a td_sm_orguser row, every such row gets the
	 * new org_id; otherwise a row is inserted. Both statements take org_id first and user_id
	 * second, so one pair of setString calls serves either branch.
	 */
	public boolean updateUserOrg(String userId,String orgId){
		boolean r=false;
		PreparedDBUtil db=new PreparedDBUtil();
		String sql="select count(1) from td_sm_orguser where user_id=?";
		String inserSql="insert into td_sm_orguser (org_id,user_id) values (?,?)";
		String updateSql="update td_sm_orguser set org_id=? where user_id=?";

		try {

			db.preparedSelect("bs",sql);
			db.setString(1, userId);
			db.executePrepared();
			// The count from the first query is read before db is re-prepared, because the next
			// prepare replaces that result.
			if(db.getInt(0, 0) > 0){
				db.preparedUpdate("bs",updateSql);
			}else{
				db.preparedInsert("bs",inserSql);
			}
			db.setString(1, orgId);
			db.setString(2, userId);
			db.executePrepared();
			r=true;
		}  catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}
	
	public List getAllUser(String orgId){
		List retList = new ArrayList();

		PreparedDBUtil dbUtil = new PreparedDBUtil();
		String sql = "";
		try {
			// an empty org id is mapped to a marker so that no query is run
			if(orgId.equals("")){
				orgId = "null_-_empty";
			}
			if(orgId==null||orgId.equals(""))
				sql = "select * from td_sm_user";
			else{
				// distinct keeps a user from appearing twice when td_sm_orguser links them to the
				// same organization more than once.
				sql = "select distinct a.* from td_sm_user a,td_sm_orguser b where a.user_id=b.user_id and b.org_id=?";
			    if("null_-_empty".equals(orgId)) sql="";
			}
			if(!sql.equals("")) {
				dbUtil.preparedSelect("bs",sql);
				if(orgId!=null&&!orgId.equals("")) dbUtil.setString(1, orgId);
				dbUtil.executePrepared();
			}
			
			if(dbUtil != null && dbUtil.size()>0){
				int i = 0;
				int size = dbUtil.size();
				for(i =0;i<size;i++){
					User user = new User();
					user.setUserId(dbUtil.getInt(i, "user_id"));
					user.setUserSn(dbUtil.getInt(i, "user_sn"));
					user.setUserName(dbUtil.getString(i, "user_name"));
					user.setUserRealname(dbUtil.getString(i, "user_realname"));
					user.setUserPassword(dbUtil.getString(i, "user_password"));
					user.setUserPinyin(dbUtil.getString(i, "user_pinyin"));
					user.setUserSex(dbUtil.getString(i, "user_sex"));
					user.setUserHometel(dbUtil.getString(i, "user_hometel"));
					user.setUserWorktel(dbUtil.getString(i, "user_worktel"));
					user.setUserWorknumber(dbUtil.getString(i, "user_worknumber"));
					user.setUserMobiletel1(dbUtil.getString(i, "user_mobiletel1"));
					user.setUserMobiletel2(dbUtil.getString(i, "user_mobiletel2"));
					user.setUserFax(dbUtil.getString(i, "user_fax"));
					user.setUserOicq(dbUtil.getString(i, "user_oicq"));
					user.setUserEmail(dbUtil.getString(i, "user_email"));
					user.setUserAddress(dbUtil.getString(i, "user_address"));
					user.setUserPostalcode(dbUtil.getString(i, "user_postalcode"));
					user.setUserIdcard(dbUtil.getString(i, "user_idcard"));
					user.setUserIsvalid(dbUtil.getInt(i, "user_isvalid"));
					user.setUser_Regdate(dbUtil.getString(i, "user_regdate"));
					user.setUserLogincount(dbUtil.getInt(i, "user_logincount"));
					user.setUserType(dbUtil.getString(i, "user_type"));
					user.setRemark1(dbUtil.getString(i, "remark1"));
					user.setRemark2(dbUtil.getString(i, "remark2"));
					user.setRemark3(dbUtil.getString(i, "remark3"));
					user.setRemark4(dbUtil.getString(i, "remark4"));
					user.setRemark5(dbUtil.getString(i, "remark5"));
					user.setPast_Time(dbUtil.getString(i, "PAST_TIME"));
					user.setDredgeTime(dbUtil.getString(i, "DREDGE_TIME"));
					user.setWorklength(dbUtil.getString(i, "worklength"));
					user.setPolitics(dbUtil.getString(i, "politics"));
					retList.add(user);
				}
			}
		} catch (Exception e) {
			// Any failure while querying or mapping rows discards the partial list and returns
			// null.
			retList = null;
			e.printStackTrace();
		}

		return retList;
	}
	
	/**
	 * A String argument is looked up by user_name and an Integer by user_id. The returned User
	 * carries only its userId, and null is returned when no row matches or the lookup fails.
	 */
	public User getUser(Object obj) 
	{
		User user = new User();
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			if(obj instanceof String)
				
					pdbUtil.preparedSelect("bs","select a.user_id from td_sm_user a where a.user_name=?");
			else if(obj instanceof Integer)
				pdbUtil.preparedSelect("bs","select a.user_id from td_sm_user a where a.user_id=?");
			pdbUtil.setObject(1,obj);
			
			pdbUtil.executePrepared();
			if(pdbUtil.size()>0)
			{
				user.setUserId(pdbUtil.getInt(0,"user_id"));
				
			
			}
			else
				user=null;
			}catch (Exception e) {
				user=null;
				e.printStackTrace();
			}
		
		
		return user;
	}
	
}
