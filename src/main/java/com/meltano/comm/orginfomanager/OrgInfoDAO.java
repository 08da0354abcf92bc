/*
 * Reads and maintains organisation data: the tree in td_sm_organization, per-organisation base
 * info in td_sm_organization_baseinfo and service-window fields in TD_SP_ORGANIZATION. Tree ids
 * are either "orgId" or "orgId;targetId", and hasSubSon and getSubSons query by the part before
 * the semicolon. With a target, getSubSons keeps only the child on the path down to it and carries
 * the target into the child ids, so each later expansion narrows again. Insert, update and delete
 * write an audit entry through LogManager whose text names the organisation via getTitlesById.
 * Tree queries consider only rows whose remark3 is '1'.
 */
package com.meltano.comm.orginfomanager;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrgInfoDAO {

	protected static Logger logger = Logger.getLogger(OrgInfoDAO.class);
	/**
	 * One instance is shared by every getDirectSubList call on this DAO, so its rows and total
	 * size come from the latest query run on it.
	 */
	private DBUtil dbUtil = new DBUtil();
	private String str = "";
	
	public OrgInfoDAO(){
		
	}
	
	/**
	 * 判断当前机构是否有下级机构，当有下级机构返回true；反之返回false
	 * @param treeID 当前机构的ID
	 * @return
	 */
	public boolean hasSubSon(String treeID){
		// Counts the direct children of the part of treeID before the first semicolon, so "5;9"
		// checks children of 5; a SQL error is printed and reported as false. treeID must not be
		// null, because it is split before any query.
		boolean hasSubSon = false;
		String strWhere = "";
		String[] array = treeID.split(";");
		strWhere = " remark3='1' and parent_id=?";
		String hassubson = "select count(*) from td_sm_organization where"+strWhere;
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(hassubson);
			db.setString(1,array[0]);
			db.executePrepared();
			if(db.getInt(0,0)>0)
				hasSubSon = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return hasSubSon;
	}
	
	/**
	 * 沿父机构向上查找，直到父机构为指定机构，返回“父机构ID;子机构ID”
	 * @param son_id 当前机构ID（分号前部分）
	 * @param treeID 指定父机构ID
	 * @return
	 */
	public String getParentNode(String son_id,String treeID){
		// Each call climbs one level and builds "parent;child". The recursion ends when the
		// parent equals treeID, or with "" when the top is passed without meeting treeID. Example: with the path 1→5→9,
		// getParentNode("9","1") first builds "5;9", then returns "1;5", the child of treeID on
		// the way to 9.
		String[] array = son_id.split(";");
		String parent = "";
		String sql = "select parent_id from td_sm_organization where remark3='1' and org_id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1,array[0]);
			db.executePrepared();
			if(db.size()>0){
				parent = db.getString(0,"parent_id");
				parent += ";"+array[0];
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String[] array2 = parent.split(";");
		if(!array2[0].equals(treeID) && !parent.equals(""))
			parent = getParentNode(parent,treeID);
		return parent;
	}
	
	/**
	 * 查询指定机构的下级机构
	 * @param treeID
	 * @return
	 */
	public List getSubSons(String treeID){
		List subSons = new ArrayList();
		String getsubson = "";
		String sonId = null;
		String[] array = treeID.split(";");
	    // With a target, the child of array[0] on the way to it is found first. For "1;9" over the
	    // path 1→5→9, getParentNode gives "1;5", so only child 5 is queried and it is returned
	    // with id "5;9"; expanding "5;9" then yields "9;9".
	    if(array.length==2){
	    	String id="";
	    	id = getParentNode(array[1],array[0]);
	    	String[] son_id = id.split(";");
	    	// getParentNode returns "" when the target is not below this node, which leaves a
	    	// single part, so the list comes back empty.
	    	if(son_id.length<2)
	    		return subSons;
	    	System.out.println("son_id:"+son_id[1]);
	    	sonId = son_id[1];
	    	getsubson = "select org_id,remark5 org_name from td_sm_organization " +
	    			" where remark3='1' and parent_id=?" +
	    			" and org_id =? order by org_sn";
	    }else{
	    	getsubson = "select org_id,remark5 org_name from td_sm_organization " +
	    			" where remark3='1' and parent_id=?" +
	    			" order by org_sn";
	    }
	    System.out.println(getsubson);
	    PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(getsubson);
			// array[0] is the parent filter in both branches; sonId is bound as a second parameter
			// only in the target case, matching the extra org_id clause.
			db.setString(1,array[0]);
			if(sonId != null)
				db.setString(2,sonId);
			db.executePrepared();
			if(db.size()>0){
				for(int i=0;i<db.size();i++){
					if(array.length==1){
						OrgInfoForm orgInforForm = new OrgInfoForm();
						orgInforForm.setOrg_id(db.getString(i,"org_id"));
						orgInforForm.setName(db.getString(i,"org_name"));
						subSons.add(orgInforForm);
					}else{
						OrgInfoForm orgInforForm = new OrgInfoForm();
						orgInforForm.setOrg_id(db.getString(i,"org_id")+";"+array[1]);
						orgInforForm.setName(db.getString(i,"org_name"));
						subSons.add(orgInforForm);
					}
				}
			}
		} catch (SQLException e) {
			// On a SQL error the caller gets null rather than an empty list.
			subSons = null; 
			e.printStackTrace();
		}
		return subSons;
	}
	
	/**
	 * Runs the caller's SQL as given, paged by offset and maxPagesize, on the shared dbUtil; the
	 * query must return org_id and org_name columns. On a SQL error the data list is null, but the
	 * total size is still read from dbUtil.
	 */
	public ListInfo getDirectSubList(String sql,int offset, int maxPagesize){
		List directSubList = new ArrayList();
		ListInfo listInfo = new ListInfo();
		logger.debug("getDirectSubList===="+sql);
		try {
			dbUtil.executeSelect(sql,offset,maxPagesize);
			if(dbUtil != null && dbUtil.size()>0){
				for(int i=0;i<dbUtil.size();i++){
					OrgInfoForm orgInforForm = new OrgInfoForm();
					orgInforForm.setOrg_id(dbUtil.getString(i,"org_id"));
					orgInforForm.setName(dbUtil.getString(i,"org_name"));
					directSubList.add(orgInforForm);
				}
			}
		} catch (SQLException e) {
			directSubList = null; 
			e.printStackTrace();
		}
		listInfo.setDatas(directSubList);
		listInfo.setTotalSize(dbUtil.getTotalSize());
		return listInfo;
	}
	
	public void insertOrgInfo(OrgInfoForm orgInfoForm,String account,String userName,String ipAddress){
		String openModle = "机构基本信息管理";
		String operContent = "";
		String description = "";
		String insert_orgInfo = "insert into td_sm_organization_baseinfo(baseinfo_id,org_id,name,leadername,path,recommend,introduce,postalcode,tel,email,traffic,url,protraiture,address,gkxxzn)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			// Logged before the insert, so the log entry stays even if the insert fails. Errors
			// are printed and rethrown, so the caller sees the failure.
			operContent = "机构基本信息管理新增：部门 "+getTitlesById(orgInfoForm.getOrg_id())+" 的基本信息已新增";
			logManager.log(account+":"+userName,operContent,openModle, ipAddress, description);
			pdbUtil.preparedInsert(insert_orgInfo);
			pdbUtil.setPrimaryKey(1,orgInfoForm.getBaseinfo_id(),"baseinfo_id");
			pdbUtil.setString(2,orgInfoForm.getOrg_id());
			pdbUtil.setString(3,orgInfoForm.getName());
			pdbUtil.setString(4,orgInfoForm.getLeadername());
			pdbUtil.setString(5,orgInfoForm.getPath());
			// recommend, introduce and gkxxzn are bound as CLOBs and the other fields as strings,
			// in the column order of the insert.
			pdbUtil.setClob(6,orgInfoForm.getRecommend(),"recommend"); 
			pdbUtil.setClob(7,orgInfoForm.getIntroduce(),"introduce");
			pdbUtil.setString(8,orgInfoForm.getPostalcode());
			pdbUtil.setString(9,orgInfoForm.getTel());
			pdbUtil.setString(10,orgInfoForm.getEmail());
			pdbUtil.setString(11,orgInfoForm.getTraffic());
			pdbUtil.setString(12,orgInfoForm.getUrl());
			pdbUtil.setString(13,orgInfoForm.getProtraiture());
			pdbUtil.setString(14,orgInfoForm.getAddress());
			pdbUtil.setClob(15,orgInfoForm.getGkxxzn(),"gkxxzn");
			pdbUtil.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	public void updateOrgInfo(OrgInfoForm orgInfoForm,String account,String userName,String ipAddress){
		String openModle = "机构基本信息管理";
		String operContent = "";
		String description = "";
		String update_orginfo = "update td_sm_organization_baseinfo set org_id=?,name=?,leadername=?,path=?,recommend=?,introduce=?,postalcode=?,tel=?,email=?,traffic=?,url=?,protraiture=?,address=?,gkxxzn=? where baseinfo_id=? ";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			// Fields are bound in SET order, with baseinfo_id last as the fifteenth parameter for
			// the WHERE clause; the log entry follows the update, so a failed update writes none.
			pdbUtil.preparedUpdate(update_orginfo);
			pdbUtil.setString(1,orgInfoForm.getOrg_id());
			pdbUtil.setString(2,orgInfoForm.getName());
			pdbUtil.setString(3,orgInfoForm.getLeadername());
			pdbUtil.setString(4,orgInfoForm.getPath());
			pdbUtil.setClob(5,orgInfoForm.getRecommend(),"recommend"); 
			pdbUtil.setClob(6,orgInfoForm.getIntroduce(),"introduce");
			pdbUtil.setString(7,orgInfoForm.getPostalcode());
			pdbUtil.setString(8,orgInfoForm.getTel());
			pdbUtil.setString(9,orgInfoForm.getEmail());
			pdbUtil.setString(10,orgInfoForm.getTraffic());
			pdbUtil.setString(11,orgInfoForm.getUrl());
			pdbUtil.setString(12,orgInfoForm.getProtraiture());
			pdbUtil.setString(13,orgInfoForm.getAddress());
			pdbUtil.setClob(14,orgInfoForm.getGkxxzn(),"gkxxzn");
			pdbUtil.setPrimaryKey(15,orgInfoForm.getBaseinfo_id(),"baseinfo_id");
			pdbUtil.executePrepared();
			operContent = "机构基本信息管理更新：部门 "+getTitlesById(orgInfoForm.getOrg_id())+" 的基本信息已更新";
			logManager.log(account+":"+userName,operContent,openModle, ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	public boolean deleteOrgInfo(String baseinfoid,String orgid,String account,String userName,String ipAddress){
		String openModle = "机构基本信息管理";
		String operContent = "";
		String description = "";
		boolean flag = false;
		String delete_orgbaseinfo = "delete td_sm_organization_baseinfo where baseinfo_id=?";
		String delete_leader = "delete td_sm_organization_leader where org_id=?";
		String delete_secondeorg = "delete td_sm_organization_seconde where org_id=?";
		logger.debug("delete_catalog============="+delete_orgbaseinfo);
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "机构基本信息管理删除：部门 "+getTitlesById(orgid)+" 的基本信息已删除";
			// The log entry is written before any delete, so it stays even if a delete fails. The
			// base-info row is deleted by baseinfoid and the leader and seconde rows by orgid, in
			// that order, each through its own PreparedDBUtil.
			logManager.log(account+":"+userName,operContent,openModle, ipAddress, description);
			PreparedDBUtil pdbBaseinfo = new PreparedDBUtil();
			pdbBaseinfo.preparedDelete(delete_orgbaseinfo);
			pdbBaseinfo.setString(1,baseinfoid);
			pdbBaseinfo.executePrepared();
			PreparedDBUtil pdbLeader = new PreparedDBUtil();
			pdbLeader.preparedDelete(delete_leader);
			pdbLeader.setString(1,orgid);
			pdbLeader.executePrepared();
			PreparedDBUtil pdbSeconde = new PreparedDBUtil();
			pdbSeconde.preparedDelete(delete_secondeorg);
			pdbSeconde.setString(1,orgid);
			pdbSeconde.executePrepared();
			// Set only when all three deletes ran without an exception; any exception is printed
			// and swallowed, giving false, and this method does not undo the deletes that ran
			// before it.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	public OrgInfoForm getOrgInfoFormById(String orgId){
		OrgInfoForm orgInfoForm = new OrgInfoForm();
		String getOrgInfoformById = "select * from td_sm_organization_baseinfo where org_id=?";
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(getOrgInfoformById);
			db.setString(1,orgId);
			db.executePrepared();
			// Each row overwrites the same form, so with several base-info rows for one org_id the
			// last row wins; no row gives a form with nothing set, and a SQL error gives null.
			if(db.size()>0){
				for(int i=0;i<db.size();i++){
					orgInfoForm.setBaseinfo_id(db.getString(i,"baseinfo_id"));
					orgInfoForm.setOrg_id(db.getString(i,"org_id"));
					orgInfoForm.setAddress(db.getString(i,"address"));
					orgInfoForm.setEmail(db.getString(i,"email"));
					orgInfoForm.setIntroduce(db.getString(i,"introduce"));
					orgInfoForm.setLeadername(db.getString(i,"leadername"));
					orgInfoForm.setName(db.getString(i,"name"));
					orgInfoForm.setPostalcode(db.getString(i,"postalcode"));
					orgInfoForm.setPath(db.getString(i,"path"));
					orgInfoForm.setProtraiture(db.getString(i,"protraiture"));
					orgInfoForm.setRecommend(db.getString(i,"recommend"));
					orgInfoForm.setTel(db.getString(i,"tel"));
					orgInfoForm.setTraffic(db.getString(i,"traffic"));
					orgInfoForm.setUrl(db.getString(i,"url"));
					orgInfoForm.setGkxxzn(db.getString(i,"gkxxzn"));
				}
			}
		} catch (SQLException e) {
			orgInfoForm =  null; 
			e.printStackTrace();
		}
		return orgInfoForm;
	}
	/**
	 * Same lookup as in OrgLeaderDAO: one placeholder per comma-separated id, quotes stripped,
	 * names joined with " || ", and an empty string when nothing matches or the query fails.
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
	 * Trims and removes one pair of enclosing single quotes, so "'12'" binds as 12.
	 */
	private static String unquote(String value){
		String v = value.trim();
		if(v.length()>=2 && v.startsWith("'") && v.endsWith("'"))
			v = v.substring(1,v.length()-1);
		return v;
	}
	
	/*
	 * 获得机构服务窗口ID
	 * */
	public String getWindowFormOrgId(String org_id){
		
		// Returns the first column of the first matching row, or an empty string when no row
		// matches or the query fails.
		String ret = "";
		String sql = "select window from TD_SP_ORGANIZATION where org_id=?";
	    PreparedDBUtil db=new PreparedDBUtil();
        try {
            db.preparedSelect(sql);
            db.setString(1,org_id);
            db.executePrepared();
            if(db.size()>0){
            	ret = db.getString(0,0);
            }
        } catch (SQLException e1) {
                e1.printStackTrace();
        }
		return ret;
	}
	/**
	 * 获得机构服务窗口名称
	 * */
	public String getWindowNameFormOrgId(String org_id){
		
		// Works like getWindowFormOrgId but reads the name column.
		String ret = "";
		String sql = "select name from TD_SP_ORGANIZATION where org_id=?";
	    PreparedDBUtil db=new PreparedDBUtil();
        try {
            db.preparedSelect(sql);
            db.setString(1,org_id);
            db.executePrepared();
            if(db.size()>0){
            	ret = db.getString(0,0);
            }
        } catch (SQLException e1) {
                e1.printStackTrace();
        }
		return ret;
	}
}
