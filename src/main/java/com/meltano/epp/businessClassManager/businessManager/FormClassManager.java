/*
 * Reads and writes form class rows in tb_form_class, which form a tree through ec_upid and are
 * scoped per application. Existence checks, inserts and updates build SQL strings from values
 * passed through escapeSql and quoted, then hand them to FormClassDAO. List queries run through
 * DBUtil against the EGP database, and dbutilToFormClassList turns the rows into FormClass
 * objects. Most of the queries take the application id from AppIdThreadLocal rather than from
 * their arguments, so that value must be set on the calling thread first. Single-value methods log
 * or print DAO failures and return a default, while list methods rethrow them as ManagerException.
 */
package com.meltano.epp.businessClassManager.businessManager;

import com.meltano.epp.businessClassManager.dbmanager.FormClassDAO;
import com.meltano.epp.businessClassManager.vo.FormClass;
import com.meltano.epp.datasourcemanage.DatasourceManage;
import com.meltano.epp.util.AppIdThreadLocal;
import com.meltano.epp.util.EgpManager;
import com.meltano.epp.util.UniqueIdManager;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class FormClassManager {
	
	private static Logger logger = Logger.getLogger(FormClassManager.class.getName());
	
	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example O'Neil becomes O''Neil, and null stays null so that quoted can turn it into
		// SQL NULL.
		return value == null ? null : value.replace("'", "''");
	}
	
	// Wraps an escaped value in quotes, or gives SQL NULL when the value is null
	private static String quoted(String escaped) {
		// For example null gives NULL, and O''Neil gives 'O''Neil'. In insert and update, owner_id
		// and ec_sn bypass this and are appended as bare numbers.
		return escaped == null ? "NULL" : "'" + escaped + "'";
	}
	
	/**
	 * Returns false both when the class is absent and when the DAO throws, so the two cases look
	 * the same to the caller.
	 */
	public boolean isExistFormClass(String classId) {
		FormClassDAO formClassDao = new FormClassDAO();
		boolean isExistFClass = false;
		try {
			isExistFClass = formClassDao.isExistFormClass(classId);
		} catch (ManagerException e) {
			logger.error(e);
			e.printStackTrace();
		}
		return isExistFClass;
	}
	
	
	/**
	 * If the DAO throws, the caller gets the empty FormClass created here, not null; otherwise it
	 * gets whatever the DAO returns.
	 */
	public FormClass getFormClassByClassId(String classId){
		FormClassDAO formClassDao = new FormClassDAO();
		FormClass formClass = new FormClass();
		try {
			formClass = formClassDao.queryFormClassByClassId(classId);
		} catch (ManagerException e) {
			logger.error(e);
			e.printStackTrace();
		}
		return formClass;
	}
	
	/**
	 * Returns 0 when the DAO fails, the same as the starting value.
	 */
	public int getMaxEc_SnByAppId(String app_id){
		int ec_sn = 0;
		FormClassDAO formClassDao = new FormClassDAO();
		try {
			ec_sn = formClassDao.getMaxEc_SnByAppId(app_id);
		} catch (ManagerException e) {
			logger.error(e);
			e.printStackTrace();
		}
		return ec_sn;
	}

	/**
	 * Looks for a class with the same name under the given parent, with the application filter
	 * taken from AppIdThreadLocal. Any DAO failure counts as not found.
	 */
	public boolean isExistByUpId(String ec_name,String app_id,String ec_upid){
		boolean isExist = false;
		FormClassDAO formClassDao = new FormClassDAO();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select ec_name from tb_form_class where ec_name=")
				.append("'").append(escapeSql(ec_name)).append("' ")
				.append("and ec_upid=")
				.append("'").append(escapeSql(ec_upid)).append("' ")
				.append("and app_id=")
				.append("'").append(AppIdThreadLocal.get()).append("'");
		try {
			isExist = formClassDao.isExistSelect(stringBuffer.toString());
		} catch (ManagerException e) {
			e.printStackTrace();
			return false;
		}
		return isExist;
	}
	
	/**
	 * Checks the name across the whole application, whatever the parent. Any DAO failure counts as
	 * not found.
	 */
	public boolean isExistByEc_name(String ec_name,String app_id){
		boolean isExist = false;
		FormClassDAO formClassDao = new FormClassDAO();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select ec_name from tb_form_class where ec_name=")
				.append("'").append(escapeSql(ec_name)).append("' ")
				.append(" and app_id=")
				.append("'").append(AppIdThreadLocal.get()).append("'");
		try {
			isExist = formClassDao.isExistSelect(stringBuffer.toString());
		} catch (ManagerException e) {
			e.printStackTrace();
			return false;
		}
		return isExist;
	}
	
	/**
	 * Excluding ec_id lets a row keep its own name without matching itself, while another row with
	 * that name under the same parent still counts.
	 */
	public boolean isExistByEc_name(String ec_name,String app_id, String ec_id, String up_id) {
		boolean isExist = false;
		FormClassDAO formClassDao = new FormClassDAO();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("select ec_name from tb_form_class where ec_name=")
				.append("'").append(escapeSql(ec_name)).append("' ")
				.append("and ec_id!=")
				.append("'").append(escapeSql(ec_id)).append("'")
				.append(" and ec_upid='" + escapeSql(up_id)+"'")
				.append(" and app_id=")
				.append("'").append(AppIdThreadLocal.get()).append("'");
		try {
			isExist = formClassDao.isExistSelect(stringBuffer.toString());
		} catch (ManagerException e) {
			e.printStackTrace();
			return false;
		}
		return isExist;
	}
	
	/**
	 * A fresh ec_id always comes from UniqueIdManager, so any ec_id already set on formClass is
	 * not written. Text fields are escaped and quoted, so null becomes NULL. Returns the DAO
	 * result, or false if it throws.
	 */
	public boolean insertFormClass(FormClass formClass){
		boolean isSuccess = false;
		String ec_upid = escapeSql(formClass.getEc_upid());
		String ec_name =escapeSql(formClass.getEc_name());
		String app_id = escapeSql(formClass.getApp_id());
		String remark=escapeSql(formClass.getRemark());
		String owner_id=formClass.getOwner_id()+"";
		String new_ecid = UniqueIdManager.getUniqueId();
		String ec_sn = formClass.getEc_sn()+""; 
		String strsql = "insert into tb_form_class(app_id,ec_id,ec_name,remark,ec_upid,owner_id,ec_sn) values("+quoted(app_id)+",'"+new_ecid+"',"+quoted(ec_name)+","+quoted(remark)+","+quoted(ec_upid)+","+owner_id+","+ec_sn+")";
		FormClassDAO formClassDao = new FormClassDAO();
		try {
			isSuccess = formClassDao.executeInsert(strsql);
		} catch (ManagerException e) {			
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	public boolean updateFormClass(FormClass formClass){
		boolean isSuccess = false;
		String ec_name =escapeSql(formClass.getEc_name());
		String remark=escapeSql(formClass.getRemark());
		String ec_id=escapeSql(formClass.getEc_id());
		String ec_sn=formClass.getEc_sn()+"";
		// Only the name, remark and sort number change. The parent, owner and application stay as
		// stored, and the row is matched by ec_id.
		String strsql = "update tb_form_class set ec_name="+quoted(ec_name)+",remark="+quoted(remark)+",ec_sn="+ec_sn+" where ec_id='"+ec_id+"'";
		FormClassDAO formClassDao = new FormClassDAO();
		try {
			isSuccess = formClassDao.executeUpdate(strsql);
		} catch (ManagerException e) {			
			e.printStackTrace();
		}
		return isSuccess;
	}
	
	
	/**
	 * Returns the direct children of upid within appID, ordered by ec_sn. Passing "0" gives the
	 * top level, which is how FormTree loads the root.
	 */
	public List getEformClassList(String appID,String upid) throws ManagerException{
		List list = new ArrayList();
		try{
			String sql = "Select * from tb_form_class where EC_UPID='"+escapeSql(upid)+"' and " +
			"app_id='" + escapeSql(appID) + "'" +
			" order by ec_sn";
			DBUtil dBUtil = new DBUtil();
			dBUtil.executeSelect(EgpManager.getEgpDBName(),sql);
			list = dbutilToFormClassList(dBUtil);
		}catch (Exception e){
			logger.error(e);
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return list;
	}
	
	/**
	 * Walks rows by index from 0 to size-1 and copies app_id, ec_id, ec_name, ec_upid, remark and
	 * owner_id into a new FormClass for each. An empty result gives an empty list.
	 */
	private List dbutilToFormClassList(DBUtil dBUtil) throws SQLException{
		List<FormClass> list = new ArrayList<FormClass>();
		for(int i = 0;i<dBUtil.size();i++){
			FormClass formClass = new FormClass();
			formClass.setApp_id(dBUtil.getString(i, "app_id"));
			formClass.setEc_id(dBUtil.getString(i, "ec_id"));
			formClass.setEc_name(dBUtil.getString(i, "ec_name"));
			formClass.setEc_upid(dBUtil.getString(i, "ec_upid"));
			formClass.setRemark(dBUtil.getString(i, "remark"));
			formClass.setOwner_id(dBUtil.getInt(i, "owner_id"));
			list.add(formClass);
		}
		return list;
	}
	
	public List getEformClassList()throws ManagerException {
		List list = new ArrayList();
		try{
			
			String sql = "Select * from tb_form_class where app_id='"+ AppIdThreadLocal.get() +"' " ;
			DBUtil dBUtil = new DBUtil();
			dBUtil.executeSelect(EgpManager.getEgpDBName(),sql);
			list = dbutilToFormClassList(dBUtil);
		}catch (Exception e){
			logger.error(e);
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return list;
	}
	
	public List getEformClassList(String appID) throws ManagerException {
		List list = new ArrayList();
		try{			
			String sql = "Select * from tb_form_class where app_id='"+ AppIdThreadLocal.get() +"' " ;
			DBUtil dBUtil = new DBUtil();
			dBUtil.executeSelect(EgpManager.getEgpDBName(),sql);
			list = dbutilToFormClassList(dBUtil);
		}catch (Exception e){
			logger.error(e);
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return list;
	}
	
	
	/**
	 * DBUtil returns only one page: offset 20 with maxPagesize 10 yields rows 21 to 30.
	 * getTotalSize supplies the full row count, so the pager can work out the number of pages.
	 */
	public ListInfo getEformClassList(String appID,long offset,int maxPagesize) throws ManagerException {
		List list = new ArrayList();
		ListInfo listInfo = new ListInfo();
		try{
			
			String sql = "Select * from tb_form_class where app_id='"+ AppIdThreadLocal.get() +"' " ;
			DBUtil dBUtil = new DBUtil();
			dBUtil.executeSelect(EgpManager.getEgpDBName(),sql,offset,maxPagesize);
			list = dbutilToFormClassList(dBUtil);
			listInfo.setDatas(list);
			listInfo.setTotalSize(dBUtil.getTotalSize());
		}catch (Exception e){
			logger.error(e);
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return listInfo;
	}
	
	
	/**
	 * Pages through the children of upid the same way. Unlike the two-argument overload, these
	 * rows are not ordered by ec_sn.
	 */
	public ListInfo getEformClassList(String appID ,String upid, long offset,int maxPagesize) throws ManagerException {
		List list = new ArrayList();
		ListInfo listInfo = new ListInfo();
		try{			
			String sql = "Select * from tb_form_class where ec_upid='"+escapeSql(upid)+"' and app_id='"+ AppIdThreadLocal.get() +"' " ;
			DBUtil dBUtil = new DBUtil();
			dBUtil.executeSelect(EgpManager.getEgpDBName(),sql,offset,maxPagesize);
			list = dbutilToFormClassList(dBUtil);
			listInfo.setDatas(list);
			listInfo.setTotalSize(dBUtil.getTotalSize());
		}catch (Exception e){
			logger.error(e);
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return listInfo;
	}
	
	/**
	 * Returns direct children only, ordered by ec_sn. setSon uses it for non-root nodes, and
	 * getEformClassFullListByUpId recurses on it.
	 */
	public List getEformClassListByUpId(String classID) throws ManagerException {
		List list = new ArrayList();
		try{			
			String sql = "Select * from tb_form_class where EC_UPID='"+escapeSql(classID)+ "'" +
						" and app_id='"+ AppIdThreadLocal.get() +"' order by ec_sn" ;
			DBUtil dBUtil = new DBUtil();
			dBUtil.executeSelect(EgpManager.getEgpDBName(),sql);
			list = dbutilToFormClassList(dBUtil);
		}catch (Exception e){
			logger.error(e);
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return list;
	}
	/**
	 * Runs the same child query against the named datasource, but only if DatasourceManage
	 * recognises dbname. Otherwise it returns an empty list instead of throwing.
	 */
	public List getEformClassListByUpId(String classID ,String dbname) throws ManagerException {
		List list = new ArrayList();
		try{
			boolean flag = false;
			DatasourceManage datasourceManage = new DatasourceManage();
			flag = datasourceManage.isDatasourceByDbName(dbname);
			if(flag)
			{
				String sql = "Select * from tb_form_class where EC_UPID='"+escapeSql(classID)+ "'" +
				" and app_id='"+ AppIdThreadLocal.get() +"' order by ec_sn" ;
				DBUtil dBUtil = new DBUtil();
				dBUtil.executeSelect(dbname,sql);
				list = dbutilToFormClassList(dBUtil);
			}
		}catch (Exception e){
			logger.error(e);
			e.printStackTrace();
			throw new ManagerException(e.getMessage());
		}
		return list;
	}
	
	// Collects all descendant classes recursively; returns null when there are no children
	public List getEformClassFullListByUpId(String classID) throws ManagerException{
		FormClass formClass = null;
		List list = getEformClassListByUpId(classID);
		List allList = new ArrayList();
		// The null return marks a leaf and ends that branch of the recursion. The recursion
		// expects the ec_upid links to contain no cycle.
		if(list.size() == 0)  
			return null;
		Iterator ite = list.iterator();
		while(ite.hasNext()) {
			formClass = (FormClass)ite.next();
				List l = getEformClassFullListByUpId(formClass.getEc_id());
			if(l != null) {  
					allList.addAll(l);
			}  
		}
		// Direct children come first, then all deeper descendants. If A has children B and C and B
		// has child D, the call for A builds [B, C] and then appends D from B's recursion, giving
		// [B, C, D].
		list.addAll(allList);
		return list;
	}
	
}
