/*
 * Reads the tree of disposal departments in TD_COMM_EMAIL_DISPOSEDEP. Tree ids are either a plain
 * id or "ancestor;descendant". A compound id narrows the children listing to the one branch that
 * leads toward the descendant, with getParentNode finding that branch. Every method runs its query
 * on the single dbUtil field and reads the rows back from it, so each query replaces the previous
 * result set. SQLExceptions are printed and turned into false, an empty string or null instead of
 * being thrown.
 */
package com.meltano.comm.email;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class departDAO {
	protected static Logger logger =  Logger.getLogger(departDAO.class);
	private DBUtil dbUtil = new DBUtil();
	
	/**
	 * Uses only the first segment of a compound tree id and counts its active (USESTATE=0)
	 * children; getInt(0,0) reads the first column of the count row.
	 */
	public boolean hasSubSon(String treeID){
		boolean hasSubSon = false;
		String strWhere = "";
		String[] array = treeID.split(";");
		strWhere = " parent_id='"+array[0].replace("'", "''")+"'";
		String hassubson = "select count(*) from TD_COMM_EMAIL_DISPOSEDEP where USESTATE=0 and "+strWhere;
		try {
				dbUtil.executeSelect(hassubson);
				if(dbUtil!= null && dbUtil.getInt(0,0)>0){
				hasSubSon = true;
			}
		} catch (SQLException e) {
				e.printStackTrace();
		}
		return hasSubSon;
	}
	//递归查询树节点
	public String getParentNode(String son_id,String treeID){
		// Walks up from the first segment of son_id until the top of the pair equals treeID. It
		// returns "treeID;child of treeID on the path". With R above A above B, ("B","R") gives
		// "A;B", and the recursion on that gives "R;A".
		String[] array = son_id.split(";");
		String parent = "";
		String sql = "select parent_id from TD_COMM_EMAIL_DISPOSEDEP where id='"+array[0].replace("'", "''")+"'";
		try {
				dbUtil.executeSelect(sql);
				if(dbUtil.size()>0){
				parent = dbUtil.getString(0,"parent_id");
				parent += ";"+array[0];
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Recursion stops when no row was found (empty string) or the parent reached equals
		// treeID.
		String[] array2 = parent.split(";");
		if(!parent.equals("") && !array2[0].equals(treeID))
			parent = getParentNode(parent,treeID);
		
		return parent;
	}
	
	public List getSubSons(String treeID) {
		List subSons = new ArrayList();
		String getsubson = "";
		String[] array = treeID.split(";");
		// For "ancestor;descendant", only the active child of the ancestor on the path to the
		// descendant is listed. With the tree above, "R;B" selects only A. If no path is found,
		// the list stays empty.
		if(array.length==2){
			String id = "";
			id = getParentNode(array[1],array[0]);
			String[] son_id = id.split(";");
			if(son_id.length<2)
				return subSons;
			getsubson = "select id,DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP "+
			" where USESTATE=0 and parent_id='"+array[0].replace("'", "''")+"' and id ='"+son_id[1].replace("'", "''")+"' order by seq";
		}
		else{
			getsubson = "select id,disposedep from TD_COMM_EMAIL_DISPOSEDEP "+
			" where USESTATE=0 and parent_id='"+array[0].replace("'", "''")+"' order by seq";
		}
		try {
				dbUtil.executeSelect(getsubson);
				if(dbUtil!= null && dbUtil.size()>0){
				for(int i=0;i<dbUtil.size();i++){
					emaildepart info = new emaildepart();
					info.setId(dbUtil.getString(i,"id"));
					info.setDisposedep(dbUtil.getString(i,"disposedep"));
					subSons.add(info);
				}
			}
		} catch (SQLException e) {
			// A query failure returns null, not an empty list, so callers must check for null.
			subSons = null;
			e.printStackTrace();
		}
		return subSons;
	}
	
	/**
	 * The caller supplies the whole SQL, which must return id and disposedep columns. The rows are
	 * read as one page.
	 */
	public ListInfo getDirectSubList(String sql,int offset,int maxPagesize) {
		List directSubList = new ArrayList();
		ListInfo listInfo = new ListInfo();
		logger.debug("getDirectSubList====" + sql);
		try {
				dbUtil.executeSelect(sql, offset, maxPagesize);
				if(dbUtil != null && dbUtil.size() > 0) {
					for(int i=0;i < dbUtil.size();i++) {
						emaildepart info =  new emaildepart();
						info.setId(dbUtil.getString(i,"id"));
						info.setDisposedep(dbUtil.getString(i,"disposedep"));
						directSubList.add(info);
					}
				}
		} catch (SQLException e) {
				directSubList = null;
				e.printStackTrace();
		}
		listInfo.setDatas(directSubList);
		// The total size is set even when the query failed and the data list is null.
		listInfo.setTotalSize(dbUtil.getTotalSize());
		return listInfo;
	}

	public emaildepart getOrgInfoFormById(String orgId) {
		emaildepart departinfo = new emaildepart();
		String getOrgInfoformById = "select * from TD_COMM_EMAIL_DISPOSEDEP where id='"+orgId.replace("'", "''")+"'";
		try {
				dbUtil.executeSelect(getOrgInfoformById);
				if(dbUtil!= null && dbUtil.size()>0){
					// Each pass of the loop reads row 0, so only the first matching row fills the
					// object. An unknown id returns an empty emaildepart, and a query failure
					// returns null.
					for(int i=0;i<dbUtil.size();i++){
						departinfo.setId(dbUtil.getString(0,"id"));
						departinfo.setDisposedep(dbUtil.getString(0,"disposedep"));
						departinfo.setDepartemail(dbUtil.getString(0,"departemail"));
						departinfo.setDepartleader(dbUtil.getString(0,"departleader"));
						departinfo.setDeparttel(dbUtil.getString(0,"departtel"));
						departinfo.setAddress(dbUtil.getString(0,"address"));
						departinfo.setUsestate(dbUtil.getString(0,"usestate"));
						departinfo.setOrgId(dbUtil.getString(0,"orgid"));
						departinfo.setOrgName(dbUtil.getString(0,"orgname"));
						departinfo.setSeq(dbUtil.getInt(0,"seq"));
					}
				}
		} catch (SQLException e) {
			departinfo = null;
			e.printStackTrace();
		}
		return departinfo;
	}
}
