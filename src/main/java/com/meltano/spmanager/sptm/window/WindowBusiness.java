/*
 * Forwards each call unchanged to its own WindowDAO and returns the result. All querying, move
 * checks, operation logging and error handling for windows happen in WindowDAO, and this class
 * adds no state, validation or transactions.
 */
package com.meltano.spmanager.sptm.window;

import com.frameworkset.util.ListInfo;

import java.util.List;

public class WindowBusiness {

	/**
	 * Each WindowBusiness creates its own DAO, so two instances never share a DAO or its reused
	 * DBUtil query state.
	 */
	private WindowDAO windowDAO = new WindowDAO();

	public boolean hasSubSon(String treeID){
		return windowDAO.hasSubSon(treeID);
	}
	public List getSubSons(String treeID){
		return windowDAO.getSubSons(treeID);
	}

	/**
	 * 根据窗口编号获取窗口实体
	 * 
	 * @param windowId
	 * @return windowForm
	 */
	public WindowForm getWindowFormByWindowId(String windowId){
		return windowDAO.getWindowFormByWindowId(windowId);
	}	
	
	/** 带分页信息的直接子窗口数据
	 * @param sql
	 * @param offset
	 * @param maxPagesize
	 * @return
	 */
	public ListInfo getDirectSubList(String sql, int offset,
			int maxPagesize) {

		return windowDAO.getDirectSubList(sql, offset,maxPagesize);
	}
	

	/**
	 * 新增窗口
	 * 
	 * @param windowForm
	 */
	public void insertWindow(WindowForm windowForm, String account,
			String userName, String ipAddress) {
		windowDAO.insertWindow(windowForm, account, userName, ipAddress);
	}
	
	/***
	 * 更新窗口信息
	 * 
	 * @param windowForm
	 */
	public void updateWindow(WindowForm windowForm, String account,
			String userName, String ipAddress) {
		windowDAO.updateWindow(windowForm, account, userName, ipAddress);

	}

	/**
	 * 删除窗口信息
	 * 
	 * @param windowid
	 *            id主键
	 * 
	 */
	public void deleteWindow(String windowid, String account, String userName,
			String ipAddress) {
		windowDAO.deleteWindow(windowid, account, userName, ipAddress);
	}
	

	/**
	 * 通过用户账号获取用户密码
	 * @param userAccount
	 * @return String
	 */
	public String getPasswordByUserAccount(String userAccount){
		return windowDAO.getPasswordByUserAccount(userAccount);
	}
	
	/**
	 * Moves a window under parent_id with the given layer. Returns true once the update statement
	 * has run, and false if it threw SQLException.
	 */
	public boolean removeCatalog(String windowId, String parent_id,String layer, String account,
			String userName, String ipAddress){
		return windowDAO.removeCatalog(windowId, parent_id,layer,account, userName,ipAddress);
		
	}

	/**
	 * Returns true when parent_id is departId or lies beneath it, or when the lookup fails. In
	 * each of those cases a move under parent_id would form a loop.
	 */
	public boolean tressIsCircle(String departId,String parent_id){
		return windowDAO.tressIsCircle(departId,parent_id);
	}
}
