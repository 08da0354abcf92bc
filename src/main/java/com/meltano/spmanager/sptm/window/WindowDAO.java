/*
 * Reads and writes td_sp_organization, a tree whose rows are linked through parent_id, plus one
 * lookup in td_sm_user. Tree identifiers arrive as strings split on ";", and the first part is the
 * node queried. Insert, update and delete each run one prepared statement, log the operation
 * through SecurityDatabase's LogManager and rethrow any failure as RuntimeException. Reads and the
 * move catch SQLException, print it and fall back to false, an empty string or null. removeCatalog
 * reparents one row and then logs through removeLOG, while tressIsCircle walks the ancestors to
 * detect a move that would form a loop.
 */
package com.meltano.spmanager.sptm.window;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class WindowDAO {

	/**
	 * Used only for debug output of SQL text.
	 */
	protected static Logger logger = Logger.getLogger(WindowDAO.class);

	/**
	 * Reused across getDirectSubList calls, so its size and total-size reads always reflect the
	 * last executeSelect on this object.
	 */
	private DBUtil dbUtil = new DBUtil();

	/**
	 * 判断树节点是否有子节点
	 * 
	 * @param treeID
	 * @return
	 */
	public boolean hasSubSon(String treeID) {
		boolean hasSubSon = false;

		// Only the part before the first ";" is used as parent_id, so "12;34" checks for children
		// of 12. A SQL error leaves the result false.
		String[] array = treeID.split(";");

		String hassubson = "select count(*) from td_sp_organization where parent_id=?";

		PreparedDBUtil pdb = new PreparedDBUtil();
		try {
			pdb.preparedSelect(hassubson);
			pdb.setString(1, array[0]);
			pdb.executePrepared();
			// count(*) yields a single row, and any count above zero at row 0, column 0 means the
			// node has children.
			if (pdb.getInt(0, 0) > 0) {
				hasSubSon = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return hasSubSon;
	}

	/**
	 * Climbs from son_id through org_id to parent_id until the leading id equals treeID, then
	 * returns "treeID;child", where child is the ancestor of son_id directly under treeID.
	 * Example: with rows 7→5→1 and treeID "1", the first pass builds "5;7". Since 5 is not 1, it
	 * recurses on "5;7", builds "1;5" and returns that.
	 */
	public String getParentNode(String son_id,  String treeID) {
		String[] array = son_id.split(";");
		String parent = "";
		String sql = "select parent_id from td_sp_organization where org_id=?";
		PreparedDBUtil pdb = new PreparedDBUtil();
		try {
			pdb.preparedSelect(sql);
			pdb.setString(1, array[0]);
			pdb.executePrepared();
			if (pdb.size() > 0) {
				parent = pdb.getString(0, "parent_id");
				parent =parent +";"+array[0];
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// An empty string means the id had no row or the query failed. It ends the recursion and
		// is passed back up unchanged.
		if (parent.length() == 0) {
			return parent;
		}
		String[] array2 = parent.split(";");
		if(!array2[0].equals(treeID)){
			parent = getParentNode(parent,treeID);
		}
		return parent;
	}
	/**
	 * 取得直接子目录
	 * 
	 * @param treeID
	 * @return
	 */
	public List getSubSons(String treeID) {
		List subSons = new ArrayList();
		String getsubson = "";
		String sonId = null;
		String[] array = treeID.split(";");
		// For "treeID;node", finds which direct child of treeID leads down to node and lists only
		// that child's row, not every child.
		if(array.length==2){
			String id = "";
			id =getParentNode(array[1], array[0]) ;
			String[] son_id = id.split(";");
			sonId = son_id[1];
			 // Casting sequence to int sorts the text column numerically, so 10 follows 9 rather
			 // than 1.
			 getsubson = "select WINDOW,name from td_sp_organization "
					+ " where  parent_id=? and org_id=? order by cast(sequence as int)";
		}else{
			getsubson = "select WINDOW,name from td_sp_organization "
				+ " where parent_id=? order by cast(sequence as int)";
		}
		PreparedDBUtil pdb = new PreparedDBUtil();
		try {
			pdb.preparedSelect(getsubson);
			pdb.setString(1, array[0]);
			// The second placeholder exists only in the two-part query, so it is bound only when
			// sonId was set.
			if (sonId != null) {
				pdb.setString(2, sonId);
			}
			pdb.executePrepared();
			if (pdb.size() > 0) {
				for (int i = 0; i < (pdb.size()); i++) {
					WindowForm info= new WindowForm();
					info.setWindow(pdb.getString(i, "window")); 
					info.setName(pdb.getString(i, "name"));
					subSons.add(info);
				}
			}
		} catch (SQLException e) {
			// Callers get null on a SQL error but an empty list when there are no children.
			subSons = null;
			e.printStackTrace();
		}
		return subSons;
	}

	/**
	 * 带分页信息的直接子窗口数据
	 * @param sql
	 * @return
	 */
	public ListInfo getDirectSubList(String sql, int offset, int maxPagesize) {
		List directSubList = new ArrayList();
		ListInfo listInfo = new ListInfo();
		logger.debug("getDirectSubList===="+sql);
		try {
			// The caller supplies the whole SQL. executeSelect fetches the page starting at offset
			// with at most maxPagesize rows, and only name, createuser and createtime are copied
			// into each form.
			dbUtil.executeSelect(sql, offset, maxPagesize);
			if ((dbUtil != null) && (dbUtil.size() > 0)) {
				for (int i = 0; i < (dbUtil.size()); i++) {
					WindowForm windowForm = new WindowForm();
					windowForm.setName(dbUtil.getString(i, "name"));// 窗口名称
					windowForm.setCreateuser(dbUtil.getString(i,"createuser"));// 窗口操作者
					windowForm.setCreatetime(dbUtil.getTimestamp(i,"createtime"));// 创建窗口日期
					directSubList.add(windowForm);
				}
			}
		} catch (SQLException e) {
			directSubList = null;
			e.printStackTrace();
		}
		// The total size comes from the same dbUtil that ran the paged query. On a SQL error the
		// data list is null.
		listInfo.setDatas(directSubList);
		listInfo.setTotalSize(dbUtil.getTotalSize());

		return listInfo;
	}

	/**
	 * 新增窗口
	 * 
	 * @param windowForm
	 */
	public void insertWindow(WindowForm windowForm, String account,
			String userName, String ipAddress) {

		String openModle = "窗口管理";
		String operContent = "";
		String description = "";
		String insert_window = "insert into td_sp_organization(window,org_id,name,name_jc,parent_id,layer,state,createuser,createtime,sequence,recommend,address,postalcode,tel,email,traffic,org_name,url)" +
				"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			LogManager logManager = SecurityDatabase.getLogManager();

			// Parameter positions follow the column list: 1 is the window key, bound through
			// setPrimaryKey, and 11 is the recommend text, bound as a CLOB.
			pdbUtil.preparedInsert(insert_window);
			pdbUtil.setPrimaryKey(1, windowForm.getWindow(), "window");
			pdbUtil.setString(2, windowForm.getOrg_id());
			pdbUtil.setString(3, windowForm.getName());
			pdbUtil.setString(4, windowForm.getName_jc());
			pdbUtil.setString(5, windowForm.getParent_id());
			pdbUtil.setString(6, windowForm.getLayer());
			pdbUtil.setString(7, windowForm.getState());
			pdbUtil.setString(8, windowForm.getCreateuser());
			pdbUtil.setTimestamp(9, windowForm.getCreatetime());
			pdbUtil.setString(10, windowForm.getSequence());
			pdbUtil.setClob(11, windowForm.getRecommend(), "recommend");
			pdbUtil.setString(12, windowForm.getAddress());
			pdbUtil.setString(13, windowForm.getPostalcode());
			pdbUtil.setString(14, windowForm.getTel());
			pdbUtil.setString(15, windowForm.getEmail());
			pdbUtil.setString(16, windowForm.getTraffic());
			pdbUtil.setString(17, windowForm.getOrg_name());
			pdbUtil.setString(18, windowForm.getUrl());
			pdbUtil.executePrepared();
			// The log entry is written only after the insert executes. Any exception, including
			// one from logging, is wrapped in RuntimeException so the caller sees the failure.
			operContent = "窗口管理新增：ID为" + windowForm.getWindow() + "的窗口已新增";
			// 记录操作日志
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/***
	 * 更新窗口信息
	 * 
	 * @param windowForm
	 */
	public void updateWindow(WindowForm windowForm, String account,
			String userName, String ipAddress) {

		String openModle = "窗口管理";
		String operContent = "";
		String description = "";
		String update_window = "update td_sp_organization set " +
				"org_id=?,name=?,name_jc=?," +
				"parent_id=?,layer=?,state=?," +
				"createuser=?,createtime=?," +
				"sequence=?,recommend=?,address=?,postalcode=?,tel=?,email=?," +
				"traffic=?,org_name=?,url=? where window=?";
		PreparedDBUtil pdbUtil = new PreparedDBUtil();
		try {
			LogManager logManager = SecurityDatabase.getLogManager();

			// Positions 1 to 17 overwrite every listed column from the form, and 18 binds the
			// window key for the where clause. Fields left unset in the form therefore replace
			// stored values too.
			pdbUtil.preparedUpdate(update_window);
			pdbUtil.setString(1, windowForm.getOrg_id());
			pdbUtil.setString(2, windowForm.getName());
			pdbUtil.setString(3, windowForm.getName_jc());
			pdbUtil.setString(4, windowForm.getParent_id());
			pdbUtil.setString(5, windowForm.getLayer());
			pdbUtil.setString(6, windowForm.getState());
			pdbUtil.setString(7, windowForm.getCreateuser());
			pdbUtil.setTimestamp(8, windowForm.getCreatetime());
			pdbUtil.setString(9, windowForm.getSequence());
			pdbUtil.setClob(10, windowForm.getRecommend(),"recommend");
			pdbUtil.setString(11, windowForm.getAddress());
			pdbUtil.setString(12, windowForm.getPostalcode());
			pdbUtil.setString(13, windowForm.getTel());
			pdbUtil.setString(14, windowForm.getEmail());
			pdbUtil.setString(15, windowForm.getTraffic());
			pdbUtil.setString(16, windowForm.getOrg_name());
			pdbUtil.setString(17, windowForm.getUrl());
			pdbUtil.setPrimaryKey(18, windowForm.getWindow(),"window");
			pdbUtil.executePrepared();
			operContent = "窗口管理更改：ID为" + windowForm.getWindow() + "的窗口已更改";
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * 删除窗口信息
	 * 
	 * @param windowid
	 *            window主键
	 * 
	 */
	public void deleteWindow(String windowid, String account,
			String userName, String ipAddress) {

		String openModle = "窗口管理";
		String operContent = "";
		String description = "";

		// connect by prior window = parent_id start with window=? selects the window and every
		// descendant, so one statement removes the whole subtree. Example: deleting 1, which has
		// child 5 and grandchild 7, removes all three rows.
		String delete_window = "delete td_sp_organization where window in (select window  from td_sp_organization t  connect by prior window =parent_id start with window=?)";
		logger.debug("delete_catalog============="+delete_window);

		PreparedDBUtil pdb = new PreparedDBUtil();
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			pdb.preparedUpdate(delete_window);
			pdb.setString(1, windowid);
			pdb.executePrepared();
			operContent = "窗口管理删除：ID为" + windowid + "的窗口已删除";
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	
	/** 根据窗口ID获取窗口实体
	 * @param windowId
	 * @return
	 */
	public WindowForm getWindowFormByWindowId(String windowId) {
		// An empty form is returned when no row matches. Null is returned only on a SQL error.
		WindowForm windowForm = new WindowForm();
		String getWindowFormByWindowId = "select * from td_sp_organization "
			+ " where window=?";
		logger.debug("getCatalogFormByCatalogId=="+getWindowFormByWindowId);
		PreparedDBUtil pdb = new PreparedDBUtil();
		try {
			pdb.preparedSelect(getWindowFormByWindowId);
			pdb.setString(1, windowId);
			pdb.executePrepared();
			if (pdb.size() > 0) {
				// Every matched row is copied into the same form, so the last row wins. Insert
				// binds window as the key, so one row is expected.
				for (int i = 0; i < (pdb.size()); i++) {
					
					windowForm.setWindow(pdb.getString(i, "window"));
					windowForm.setOrg_id(pdb.getString(i, "org_id"));
					windowForm.setName(pdb.getString(i, "name"));
					windowForm.setName_jc(pdb.getString(i, "name_jc"));
					windowForm.setParent_id(pdb.getString(i, "parent_id"));
					windowForm.setLayer(pdb.getString(i, "layer"));
					windowForm.setCreateuser(pdb.getString(i, "createuser"));
					windowForm.setCreatetime(pdb.getTimestamp(i, "createtime"));
					windowForm.setSequence(pdb.getString(i, "sequence"));
					windowForm.setRecommend(pdb.getString(i, "recommend"));
					windowForm.setAddress(pdb.getString(i, "address"));
					windowForm.setPostalcode(pdb.getString(i, "postalcode"));
					windowForm.setTel(pdb.getString(i, "tel"));
					windowForm.setEmail(pdb.getString(i, "email"));
					windowForm.setTraffic(pdb.getString(i, "traffic"));
					windowForm.setState(pdb.getString(i, "state"));
					windowForm.setOrg_name(pdb.getString(i, "org_name"));
					windowForm.setUrl(pdb.getString(i, "url"));
				}
			}
		} catch (SQLException e) {
			windowForm = null;
			e.printStackTrace();
		}
		return windowForm;
	}
	
	
	/**
	 * 通过用户账号获取密码
	 * @param userAccount
	 * @return
	 */
	public String getPasswordByUserAccount(String userAccount){
	    // Stays empty both when no td_sm_user row has this user_name and when the query fails.
	    String pwd = "";
	    String sql = "select user_password from td_sm_user where user_name=?";
	    PreparedDBUtil conn = new PreparedDBUtil();
	    try {
			conn.preparedSelect(sql);
			conn.setString(1, userAccount);
			conn.executePrepared();
			if(conn.size() > 0)
				pwd = conn.getString(0, "user_password");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	    return pwd;
	}
	
	
	
	/**
	 * 窗口转发日志记录
	 * @param windowId
	 * @param account
	 * @param userName
	 * @param ipAddress
	 */
	public void removeLOG(String windowId, String account,
			String userName, String ipAddress) {
		// Self-join: row a is the window and row b is its parent, whose name goes into the log
		// text. A window without a parent row leaves the name empty.
		String sql="select a.name,b.name parentname from td_sp_organization a,td_sp_organization b where a.parent_id=b.window and a.window=?";
		String openModle = "窗口管理";
		String operContent = "";
		String description = "";
		String parentWindowName = "";
		PreparedDBUtil db = new PreparedDBUtil();
		try{
			db.preparedSelect(sql);
			db.setString(1, windowId);
			db.executePrepared();
			if(db.size()>0){
				parentWindowName = db.getString(0, "parentname");
			}
			// This runs after removeCatalog's update, so the join sees the new parent. Exceptions
			// here are printed and swallowed, so logging cannot change removeCatalog's result.
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "窗口管理转发：ID为" + windowId + "的窗口已转发到父类为"+parentWindowName+"窗口中";
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/** 窗口转发
	 * @param windowId
	 */
	public boolean removeCatalog(String windowId, String parent_id,String layer, String account,
			String userName, String ipAddress) {
		boolean ret = false;
		// Only this row's parent_id and layer are updated.
		String sql = "update td_sp_organization set parent_id=?,layer=? where window=?";
		PreparedDBUtil conn = new PreparedDBUtil();
	    try {
			conn.preparedUpdate(sql);
			conn.setString(1, parent_id);
			conn.setString(2, layer);
			conn.setString(3, windowId);
			conn.executePrepared();
			// True means the statement executed, even if no row had this window. Logging comes
			// afterwards and cannot reset ret.
			ret = true;
			removeLOG(windowId, account,userName,ipAddress);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/** 窗口转发时判断上级窗口是否包含这窗口
	 * @param departId
	 * @param parent_id
	 */
	public boolean tressIsCircle(String departId,String parent_id){
	    // Walks from parent_id up through each row's parent_id and returns true if departId turns
	    // up, meaning the target sits inside departId's subtree. Example: moving 5 under 7, where
	    // 7's parent is 5, is caught at the first lookup. With the chain 7→3→0, it recurses on 3,
	    // reads "0" and returns false.
	    if(parent_id.equals(departId))
	        return true;
	    String sql = "select parent_id from td_sp_organization where window=?";
	    PreparedDBUtil conn = new PreparedDBUtil();
	    // The walk stops when the parent value read is "0" or no row is found.
	    String parentid ="0";
	    try {
			conn.preparedSelect(sql);
			conn.setString(1, parent_id);
			conn.executePrepared();
			if(conn.size() > 0){
				if(conn.getString(0, "parent_id").equals(departId))
					return true;
				parentid=conn.getString(0, "parent_id");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// A failed lookup reports true, the same answer as a real loop.
			return true;
		}
		if(!parentid.equals("0"))
			return tressIsCircle(departId,parentid);
	    return false;
	}

}
