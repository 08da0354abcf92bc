/*
 * Answers parent/child questions about the department table TD_COMM_EMAIL_DISPOSEDEP for tree
 * display: whether a node has active children, which ancestor lies directly under a given node,
 * which children to show, a paged list from caller-built SQL, and one full record. A single
 * PreparedDBUtil created in the constructor serves every method, so each query replaces the
 * previous statement and results on the same instance. Tree ids may be a plain id or a
 * "parent;descendant" pair, and methods key their lookups on the part before the first semicolon.
 * An SQLException is printed and turned into false, "" or null, depending on the method.
 */
package com.meltano.applyPublicBack;

import com.meltano.comm.email.emaildepart;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 *<p>Description: 查询部门组织结构树类</p>
 *
**/
public class departDAO {

	/**
	 * Shared by all instances; in this class only getDirectSubList writes to it.
	 */
	protected static Logger logger = Logger.getLogger(departDAO.class);
	/**
	 * Reused by every method, so results must be read before the next call on the same instance,
	 * and calls on one instance must not overlap.
	 */
	private PreparedDBUtil dbUtil ;	
	public departDAO()
	{
		dbUtil = new PreparedDBUtil();
	}
	
	/**
	 * 判断该部门是否有子部门
	 * @param treeID
	 * @return
	 */
	public boolean hasSubSon(String treeID){
		boolean hasSubSon = false;
		String strWhere = "";		
		// Only the part before the first semicolon is used. For example, "12;34" counts the
		// children of 12.
		String array[] = treeID.split(";");
		strWhere = " parent_id=?";		
		// Only rows with USESTATE=0 are counted, so a node whose children all have another state
		// reports no children.
		String hassubson = "select count(*) from TD_COMM_EMAIL_DISPOSEDEP where USESTATE=0 and "+strWhere;
		try {
			dbUtil.preparedSelect(hassubson);
			dbUtil.setString(1, array[0]);
			dbUtil.executePrepared();
			if (dbUtil != null) {
				// Reads the first column of the first row, which is the count. An SQLException
				// leaves the result false.
				if (dbUtil.getInt(0, 0) > 0) {
					hasSubSon = true;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return hasSubSon;
	}

	/**
	 * 递归查找部门的上级部门
	 * @param son_id
	 * @param treeID
	 * @return
	 */
	public String getParentNode(String son_id,String treeID){
		
		// On recursive calls, son_id is the "parent;child" pair built by the previous pass, so
		// only its first part is looked up.
		String array[] = son_id.split(";");		
		String parent = "";
		String sql = "select parent_id from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		try {
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, array[0]);
			dbUtil.executePrepared();
			if (dbUtil.size() > 0) {
				parent = dbUtil.getString(0,"parent_id");	
				// Forms a "parentId;childId" pair. For example, id 34 with parent 12 gives
				// "12;34".
				parent = parent+";"+array[0];
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String array2[] = parent.split(";");
		// Recursion stops when the first element of the pair equals treeID, or at a missing row.
		if(!parent.equals("") && !array2[0].equals(treeID)){
			parent = this.getParentNode(parent,treeID);
		}
		
		// Example: getParentNode("34","5"), where 34's parent is 12 and 12's parent is 5. The
		// first pass builds "12;34"; 12 is not 5, so it recurses. The second pass builds "5;12",
		// whose first part matches, so "5;12" is returned. Its second part is the child of treeID
		// on the path to son_id.
		return parent;		
	}
	
	/**
	 * 查询父部门下的所有子部门
	 * @param treeID
	 * @return
	 */
	public List getSubSons(String treeID){
		List subSons = new ArrayList();
		String getsubson = "";	
		String array[] = treeID.split(";");
		String sonId = null;
		
		// A "parent;descendant" pair narrows the result to the single child on the path to the
		// descendant. For example, "5;34" with 34→12→5 yields "5;12", so sonId is "12" and only
		// the row with parent_id 5 and id 12 is selected.
		if(array.length == 2){
			String id = "";
			id = this.getParentNode(array[1],array[0]);
			String son_id[] = id.split(";");
			sonId = son_id[1];
			getsubson = "select id,DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP  where USESTATE=0 and " +
					"parent_id=? and id =?" +
					" order by seq";			
		}else{
			getsubson = "select id,disposedep from TD_COMM_EMAIL_DISPOSEDEP  where USESTATE=0 and " +
			"parent_id=? order by seq";
		}
		System.out.println(getsubson);
		try {
			dbUtil.preparedSelect(getsubson);
			dbUtil.setString(1, array[0]);
			if (array.length == 2) {
				dbUtil.setString(2, sonId);
			}
			dbUtil.executePrepared();
			// Rows arrive ordered by seq, and only active (USESTATE=0) rows are included.
			if (dbUtil != null && dbUtil.size() > 0) {
				for (int i = 0; i < dbUtil.size(); i++) {
					emaildepart info = new emaildepart();
					info.setId(dbUtil.getString(i, "id"));
					info.setDisposedep(dbUtil.getString(i, "disposedep"));
					subSons.add(info);
				}
				
			}
		} catch (SQLException e) {
			// On failure this returns null rather than an empty list, so callers must check for
			// null.
			subSons = null;
			e.printStackTrace();
		}
		return subSons;
	}
	
	
	/**
	 * ListInfo
	 * 
	 * @param sql
	 *            String
	 * @param offset
	 *            int
	 * @param maxPagesize
	 *            int
	 * @return ListInfo
	 */
	public ListInfo getDirectSubList(String sql,int offset,int maxPagesize) {
		List directSubList = new ArrayList();
		ListInfo listInfo = new ListInfo();
		logger.debug("getDirectSubList===="+sql);
		try {
			// The SQL runs as given, with no bound parameters. The offset and page size go to the
			// paging helper, and result rows must have id and disposedep columns.
			dbUtil.executeSelect(sql,offset,maxPagesize);
			if (dbUtil != null && dbUtil.size() > 0) {
				for (int i = 0; i < dbUtil.size(); i++) {
					emaildepart info = new emaildepart();
					info.setId(dbUtil.getString(i, "id"));
					info.setDisposedep(dbUtil.getString(i, "disposedep"));
					
					directSubList.add(info);
				}				
			}
		} catch (SQLException e) {
			directSubList = null;
			e.printStackTrace();
		}
		listInfo.setDatas(directSubList);
		// The total is read from the helper even after a failure, when the data list has been set
		// to null.
		listInfo.setTotalSize(dbUtil.getTotalSize());
		return listInfo;		
	}
	
	
	/**
	 * 获得选中部门的信息
	 * @param orgId
	 * @return
	 */
	public emaildepart getOrgInfoFormById(String orgId){
		emaildepart departinfo = new emaildepart();
		String getOrgInfoformById = "select * from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		try {
			dbUtil.preparedSelect(getOrgInfoformById);
			dbUtil.setString(1, orgId);
			dbUtil.executePrepared();
			if (dbUtil != null && dbUtil.size() > 0) {
				// Every pass reads row 0, so the result holds the first matching row.
				for (int i = 0; i < dbUtil.size(); i++) {
					departinfo.setId(dbUtil.getString(0, "id"));
					departinfo.setDisposedep(dbUtil.getString(0, "disposedep"));
					departinfo.setDepartemail(dbUtil.getString(0, "departemail"));
					departinfo.setDepartleader(dbUtil.getString(0, "departleader"));
					departinfo.setDeparttel(dbUtil.getString(0, "departtel"));
					departinfo.setAddress(dbUtil.getString(0, "address"));
					departinfo.setUsestate(dbUtil.getString(0, "usestate"));
					departinfo.setOrgId(dbUtil.getString(0, "orgid"));
					departinfo.setOrgName(dbUtil.getString(0, "orgname"));
					departinfo.setSeq(dbUtil.getInt(0, "seq"));
				}
			}
		} catch (SQLException e) {
			// Returns null on failure, and an emaildepart with no values set when no row matches.
			departinfo = null;
			e.printStackTrace();
		}
		return departinfo;
	}
	
}
