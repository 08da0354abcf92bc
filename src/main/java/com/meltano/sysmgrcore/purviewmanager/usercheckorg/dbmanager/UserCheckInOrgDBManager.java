/*
 * Reads user transfer records from td_sm_userchangeorg_data and ends them, joining the user,
 * organization and type tables on each read. The list and single-record reads map result rows into
 * UserChangeOrgDateBean objects. getUserChangeOrgDateBean feeds the two ending operations. Each of
 * those copies the record into td_sm_userchangeorg_history, batch-deletes the user's role, group,
 * job and manager rows for that organization, and raises ACL events through the inherited
 * EventHandle.change before committing. Ending a type-1 record may also replay insert statements
 * built by getUserCheckOrgListByUserID and escapeQuotes from rows saved in td_sm_usercheckorg.
 * Results go back to the caller as a boolean plus, on most failure paths, a message appended to
 * the caller's StringBuffer.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager;

import com.meltano.security.event.ACLEventType;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.bean.UserChangeOrgDateBean;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.util.StrUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.transaction.RollbackException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;

public class UserCheckInOrgDBManager<EventType> extends EventHandle {
	
	
	 /**
	  * Shared log4j logger; getUserChangeOrgDateBeanByUserID sends its SQL errors here, while the
	  * other methods print stack traces instead.
	  */
	 private static Logger logger = LogManager.getLogger(UserCheckInOrgDBManager.class);  //日志类
	 
	 /**
	  * 调岗列表查询
	  * @param sql
	  * @param offset
	  * @param maxPagesize
	  * @return ListInfo
	  */
	 public ListInfo getUserCheckInOrgList(String sql,long offset, int maxPagesize) {
	   	List<UserChangeOrgDateBean> list = new ArrayList<UserChangeOrgDateBean>();
	   	ListInfo listInfo = new ListInfo();
	   	// If anything in this block throws, the ListInfo is still returned, but its datas and
	   	// total size are never set.
	   	try {
	   			DBUtil dBUtil = new DBUtil();
	   			// Runs the caller-built SQL as a paged select, starting at offset and returning up
	   			// to maxPagesize rows. The statement must expose user_id, user_realname, org_id,
	   			// org_name, change_type, change_name, start_time, end_time, cache_time and
	   			// end_operation, because dbutilToUserCheckOrgBeanList reads those columns by name.
	   			dBUtil.executeSelect(sql,offset,maxPagesize);
	   			list = dbutilToUserCheckOrgBeanList(dBUtil);
	   			listInfo.setDatas(list);
	   			// The total size reported by the paged select is stored beside the page's rows so
	   			// the caller can page through the results.
	   			listInfo.setTotalSize(dBUtil.getTotalSize());
			} catch (Exception e) {
				e.printStackTrace();
			}
		    return listInfo;
	 }
	 
	  /**
	     * 通过用户ID和机构ID查询借调信息
	     * @param userID
	     * @param orgID
	     * @return
	     */
		 public UserChangeOrgDateBean getUserChangeOrgDateBeanByUserID(String userID,String orgID){
			 // The bean is created up front and always returned. Callers get an empty bean rather
			 // than null when the user id is blank, no row matches or the query fails.
			 UserChangeOrgDateBean userChangeOrgDateBean = new UserChangeOrgDateBean();
			 // Both ids pass through StrUtil.reDistance before use, and the blank check below
			 // tests the processed userID; orgID is not checked.
			 userID = StrUtil.reDistance(userID);
			 orgID = StrUtil.reDistance(orgID);
			 if(null != userID && !userID.trim().equals("")){
				 PreparedDBUtil preDBUtil = new PreparedDBUtil();
				 // Because these are inner joins, a transfer row whose user, organization or
				 // change type has no match in its table is not returned.
				 String sql = "select  u.user_id,u.user_realname,o.org_id,o.org_name,uc.change_type,ut.change_name,uc.start_time,uc.end_time,uc.cache_time,uc.end_operation from td_sm_userchangeorg_data uc,td_sm_user u,td_sm_organization o,td_sm_userchangeorg_type ut where u.user_id=uc.user_id and o.org_id=uc.org_id and uc.change_type=ut.change_type and uc.user_id=? and uc.org_id=?";
				 try{
					 preDBUtil.preparedSelect(sql);
					 preDBUtil.setString(1, userID);
					 preDBUtil.setString(2,orgID);
					 preDBUtil.executePrepared();
					 if(null != preDBUtil){
						 // Every row writes into the same bean, so when several change types
						 // match, the last row's values are the ones returned.
						 for(int i = 0; i < preDBUtil.size();i++){
							 userChangeOrgDateBean.setUser_id(preDBUtil.getString(i,"user_id"));
							 userChangeOrgDateBean.setUser_realname(preDBUtil.getString(i,"user_realname"));
							 userChangeOrgDateBean.setOrg_id(preDBUtil.getString(i,"org_id"));
							 userChangeOrgDateBean.setOrg_name(preDBUtil.getString(i,"org_name"));
							 userChangeOrgDateBean.setChange_type(preDBUtil.getString(i,"change_type"));
							 userChangeOrgDateBean.setChange_name(preDBUtil.getString(i,"change_name"));
							 userChangeOrgDateBean.setStart_time(preDBUtil.getDate(i,"start_time"));
							 userChangeOrgDateBean.setEnd_time(preDBUtil.getDate(i,"end_time"));
							 userChangeOrgDateBean.setCache_time(preDBUtil.getDate(i,"cache_time"));
							 userChangeOrgDateBean.setEnd_operation(preDBUtil.getString(i,"end_operation"));
						 }
					 }
				 }catch(SQLException e){
					logger.error(e);
					e.printStackTrace();
				 }
			 }
			return userChangeOrgDateBean;
		 }
	 
	 
	 /**
	  * DBUtil对象转换为UserCheckOrgBean对象列表
	  * @param dBUtil
	  * @return List
	  */
	private List<UserChangeOrgDateBean> dbutilToUserCheckOrgBeanList(DBUtil dBUtil) throws SQLException{
		// Maps every row of the already executed DBUtil, in result order, to a new bean; an empty
		// result gives an empty list.
		List<UserChangeOrgDateBean> list = new ArrayList<UserChangeOrgDateBean>();
		for(int i = 0; i< dBUtil.size();i++){
			UserChangeOrgDateBean userChangeOrgDateBean = new UserChangeOrgDateBean();
			userChangeOrgDateBean.setUser_id(dBUtil.getString(i,"user_id"));
			userChangeOrgDateBean.setUser_realname(dBUtil.getString(i,"user_realname"));
			userChangeOrgDateBean.setOrg_id(dBUtil.getString(i,"org_id"));
			userChangeOrgDateBean.setOrg_name(dBUtil.getString(i,"org_name"));
			userChangeOrgDateBean.setChange_type(dBUtil.getString(i,"change_type"));
			userChangeOrgDateBean.setChange_name(dBUtil.getString(i,"change_name"));
			userChangeOrgDateBean.setStart_time(dBUtil.getDate(i,"start_time"));
			userChangeOrgDateBean.setEnd_time(dBUtil.getDate(i,"end_time"));
			userChangeOrgDateBean.setCache_time(dBUtil.getDate(i,"cache_time"));
			userChangeOrgDateBean.setEnd_operation(dBUtil.getString(i,"end_operation"));
			list.add(userChangeOrgDateBean);
		}
		return list;
	}
	 
   /**
     * 获取用户调动标识数据
     * @param userID
     * @param orgID
     * @param changeType
     * @return userChangeOrgDateBean
     */
	public UserChangeOrgDateBean getUserChangeOrgDateBean(String userID,String orgID,int changeType,String dbName){
		// Stays null unless a row is found. A SQLException also ends in null, so callers report
		// both cases as the same lookup error.
		UserChangeOrgDateBean userChangeOrgDateBean = null;
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// Matches user, organization and change type together. It also reads cache_type and the
		// three remark columns that the history inserts copy. Only row 0 is mapped below.
		String sql = "select uc.user_id,uc.org_id,uc.change_type,uc.start_time,uc.end_time,uc.cache_time,uc.cache_type,uc.end_operation,uc.remark,uc.remark1,uc.remark2 from td_sm_userchangeorg_data uc,td_sm_user u,td_sm_organization o,td_sm_userchangeorg_type ut where u.user_id=uc.user_id and o.org_id=uc.org_id and uc.change_type=ut.change_type and uc.user_id=? and uc.org_id=? and uc.change_type=?";
		try{
			// Runs against the named datasource dbName, the same one the callers' transactional
			// writes use.
			preDBUtil.preparedSelect(dbName,sql);
			preDBUtil.setString(1, userID);
			preDBUtil.setString(2, orgID);
			preDBUtil.setInt(3, changeType);
			preDBUtil.executePrepared();
			if(preDBUtil.size() > 0){
				userChangeOrgDateBean = new UserChangeOrgDateBean();
				userChangeOrgDateBean.setUser_id(preDBUtil.getString(0,"user_id"));
				userChangeOrgDateBean.setOrg_id(preDBUtil.getString(0,"org_id"));
				userChangeOrgDateBean.setChange_type(preDBUtil.getString(0,"change_type"));
				userChangeOrgDateBean.setStart_time(preDBUtil.getDate(0,"start_time"));
				userChangeOrgDateBean.setEnd_time(preDBUtil.getDate(0,"end_time"));
				userChangeOrgDateBean.setCache_time(preDBUtil.getDate(0,"cache_time"));
				userChangeOrgDateBean.setCache_type(preDBUtil.getString(0,"cache_type"));
				userChangeOrgDateBean.setEnd_operation(preDBUtil.getString(0,"end_operation"));
				userChangeOrgDateBean.setRemark(preDBUtil.getString(0,"remark"));
				userChangeOrgDateBean.setRemark1(preDBUtil.getString(0,"remark1"));
				userChangeOrgDateBean.setRemark2(preDBUtil.getString(0,"remark2"));
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		return userChangeOrgDateBean;
	}
	
	/**
	 * 停止部分岗位调动操作
	 * @param userID
	 * @param orgID
	 * @param dbName
	 * @param messStr
	 * @return Bolean
	 */
	public boolean saveUserCheckInOrgByPart(String userID,String orgID,String dbName,StringBuffer messStr){
		// Change type 0 selects the record this method ends; if none is found, nothing is written
		// and false is returned.
		UserChangeOrgDateBean userChangeOrgDateBean = getUserChangeOrgDateBean(userID, orgID, 0, dbName);
		if(null == userChangeOrgDateBean){
			messStr.append("获取用户调动标识数据错误！");
			return false;
		}
		String insert_sql="insert into td_sm_userchangeorg_history(id,"
     			      +"user_id,"
     			      +"org_id,"
     			      +"change_type,"
     			      +"start_time,"
     			      +"end_time,"
     			      +"real_end_time,"
     			      +"cache_time,"
     			      +"cache_type,"
     			      +"end_operation,"
     			      +"remark,"
     			      +"remark1,"
     			      +"remark2"
     			      +") values("
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?,"
     			      +"?"
     			      +")";
		String id = null;
		// Holds six deletes, each bound below with userID then orgID; in the first, those fill
		// role_id and org_id. The last delete removes the type-0 record itself, so after commit
		// this user and organization pair has no type-0 record left.
		String del_sql[] = new String[6];
		del_sql[0] = "delete from td_sm_roleresop where types = 'user' and role_id=? and org_id=?";
		del_sql[1] = "delete from td_sm_userrole where user_id=? and org_id=?";
		del_sql[2] = "delete from td_sm_usergroup where user_id=? and org_id=?";
		del_sql[3] = "delete from td_sm_userjoborg where user_id=? and org_id=?";
		del_sql[4] = "delete from td_sm_orgmanager where user_id=? and org_id=?";
		del_sql[5] = "delete from td_sm_userchangeorg_data where change_type=0 and user_id=? and org_id=?";
		
		// One transaction covers the history insert and all the deletes, so an exception anywhere
		// rolls both batches back together.
		TransactionManager tm = new TransactionManager();
		PreparedDBUtil insert_preDBUtil = new PreparedDBUtil();
		PreparedDBUtil delete_preDBUtil = new PreparedDBUtil();
		try {
			tm.begin();
			//插入停工调岗标识历史数据
			insert_preDBUtil.preparedInsert(dbName, insert_sql);
			// The key for the new history row comes from the library's key generator for
			// td_sm_userchangeorg_history and is drawn inside the transaction.
			id = PreparedDBUtil.getNextStringPrimaryKey(dbName,"td_sm_userchangeorg_history");
		    insert_preDBUtil.setString(1,id);
		    insert_preDBUtil.setString(2,userChangeOrgDateBean.getUser_id());
		    insert_preDBUtil.setString(3,userChangeOrgDateBean.getOrg_id());
		    // change_type is written as the literal "0" rather than taken from the bean; the
		    // lookup above has already required 0.
		    insert_preDBUtil.setString(4,"0");
		    insert_preDBUtil.setDate(5,userChangeOrgDateBean.getStart_time());
		    insert_preDBUtil.setDate(6,userChangeOrgDateBean.getEnd_time());
		    // real_end_time records when the transfer was actually ended, while start_time and
		    // end_time keep the planned range copied from the record.
		    insert_preDBUtil.setDate(7,new Date());
		    insert_preDBUtil.setDate(8,userChangeOrgDateBean.getCache_time());
		    insert_preDBUtil.setString(9,userChangeOrgDateBean.getCache_type());
		    insert_preDBUtil.setString(10,userChangeOrgDateBean.getEnd_operation());
		    insert_preDBUtil.setString(11,userChangeOrgDateBean.getRemark());
		    insert_preDBUtil.setString(12,userChangeOrgDateBean.getRemark1());
		    insert_preDBUtil.setString(13,userChangeOrgDateBean.getRemark2());
		    insert_preDBUtil.addPreparedBatch();
			//执行删除操作
		 	for(int i=0;i<del_sql.length;i++){
		 		delete_preDBUtil.preparedDelete(dbName, del_sql[i]);
		 		delete_preDBUtil.setString(1,userID);
		 		delete_preDBUtil.setString(2,orgID);
		 		delete_preDBUtil.addPreparedBatch();
		 	}
		 	// The history batch runs first. Its values come from the bean read earlier, so
		 	// deleting the source record afterwards leaves the copied values intact.
		 	insert_preDBUtil.executePreparedBatch();
		 	delete_preDBUtil.executePreparedBatch();
		 	// Four ACL events keyed by userID go out through the inherited change method before
		 	// tm.commit runs. They cover the user, role, group and permission data that the
		 	// deletes touched.
		 	Event eventuserdelete = new EventImpl(userID,ACLEventType.USER_INFO_DELETE);
			super.change(eventuserdelete);
			Event eventuserrole = new EventImpl(userID,ACLEventType.USER_ROLE_INFO_CHANGE);
			super.change(eventuserrole);
			Event eventusergroup = new EventImpl(userID,ACLEventType.USER_GROUP_INFO_CHANGE);
			super.change(eventusergroup);
			Event eventpermission = new EventImpl(userID,ACLEventType.PERMISSION_CHANGE);
			super.change(eventpermission);
			tm.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
					// A failed rollback is only printed; the method still appends the database
					// error message and returns false.
					tm.rollback();
				} catch (RollbackException e1) {
					e1.printStackTrace();
				}
			messStr.append("数据库执行错误！");
			return false;
		}
	}
	
	/**
	 * 撤销部分岗位调动操作
	 * @param userID
	 * @param orgID
	 * @param dbName
	 * @param messStr
	 * @return Bolean
	 */
	public boolean saveUserCheckInOrgBySecond(String userID,String orgID,String dbName,StringBuffer messStr){
		// The change type 1 record is required; without it, no table is touched.
		UserChangeOrgDateBean userChangeOrgDateBean = getUserChangeOrgDateBean(userID, orgID, 1, dbName);
		if(null == userChangeOrgDateBean){
			messStr.append("获取用户调动标识数据错误！");
			return false;
		}
		boolean isUserCache = false;
		UserCheckOrgDBManager userCheckOrgDBManager = new UserCheckOrgDBManager();
		try {
			// The answer picks the branch. True rebuilds the user's saved relations from
			// td_sm_usercheckorg. False archives and deletes exactly as saveUserCheckInOrgByPart
			// does, but for change type 1.
			isUserCache = userCheckOrgDBManager.isUserCacheType(userID,orgID,dbName);
		} catch (SQLException e2) {
			e2.printStackTrace();
			messStr.append("获取被借调用户是否已执行缓冲操作错误！");
			return false;
		}
		if(isUserCache){
			List<String> list = new ArrayList<String>();
			// The insert statements are generated now, before any delete runs, so the count
			// subqueries inside them see the tables as they stand at this moment.
			if(!getUserCheckOrgListByUserID(userID,list,dbName)){
				messStr.append("从权限临时表获取用户所有权限关系错误！");
				return false;
			}
			// Seven deletes. Index 5 clears every td_sm_usercheckorg row of the user in any
			// organization, and it has only one placeholder.
			String del_sql[] = new String[7];
			del_sql[0] = "delete from td_sm_roleresop where types = 'user' and role_id=? and org_id=?";
			del_sql[1] = "delete from td_sm_userrole where user_id=? and org_id=?";
			del_sql[2] = "delete from td_sm_usergroup where user_id=? and org_id=?";
			del_sql[3] = "delete from td_sm_userjoborg where user_id=? and org_id=?";
			del_sql[4] = "delete from td_sm_orgmanager where user_id=? and org_id=?";
			del_sql[5] = "delete from td_sm_usercheckorg where user_id=?";
			del_sql[6] = "delete from td_sm_userchangeorg_data where change_type=1 and user_id=? and org_id=?";
		     String insert_sql="insert into td_sm_userchangeorg_history(id,"
   			      +"user_id,"
   			      +"org_id,"
   			      +"change_type,"
   			      +"start_time,"
   			      +"end_time,"
   			      +"real_end_time,"
   			      +"cache_time,"
   			      +"cache_type,"
   			      +"end_operation,"
   			      +"remark,"
   			      +"remark1,"
   			      +"remark2"
   			      +") values("
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?,"
   			      +"?"
   			      +")";
		    String id = null;
		    TransactionManager tm = new TransactionManager();
		    PreparedDBUtil insert_preDBUtil = new PreparedDBUtil();
		    PreparedDBUtil delete_preDBUtil = new PreparedDBUtil();
		    try {
				tm.begin();
				//执行全部删除操作
				for(int i=0;i<del_sql.length;i++){
					delete_preDBUtil.preparedDelete(dbName, del_sql[i]);
					delete_preDBUtil.setString(1,userID);
					// Index 5 has a single placeholder, so orgID is bound only for the other six
					// statements. For example, i=3 binds userID then orgID, while i=5 binds userID
					// alone.
					if(i!=5){
						delete_preDBUtil.setString(2,orgID);
					}
					delete_preDBUtil.addPreparedBatch();
				}
				//插入撤销借调标识历史数据
				insert_preDBUtil.preparedInsert(dbName, insert_sql);
				// The history row is queued in the same batch object as the replayed inserts, so
				// they all execute together.
				id = PreparedDBUtil.getNextStringPrimaryKey(dbName,"td_sm_userchangeorg_history");
			    insert_preDBUtil.setString(1,id);
			    insert_preDBUtil.setString(2,userChangeOrgDateBean.getUser_id());
			    insert_preDBUtil.setString(3,userChangeOrgDateBean.getOrg_id());
			    insert_preDBUtil.setString(4,"1");
			    insert_preDBUtil.setDate(5,userChangeOrgDateBean.getStart_time());
			    insert_preDBUtil.setDate(6,userChangeOrgDateBean.getEnd_time());
			    insert_preDBUtil.setDate(7,new Date());
			    insert_preDBUtil.setDate(8,userChangeOrgDateBean.getCache_time());
			    insert_preDBUtil.setString(9,userChangeOrgDateBean.getCache_type());
			    insert_preDBUtil.setString(10,userChangeOrgDateBean.getEnd_operation());
			    insert_preDBUtil.setString(11,userChangeOrgDateBean.getRemark());
			    insert_preDBUtil.setString(12,userChangeOrgDateBean.getRemark1());
			    insert_preDBUtil.setString(13,userChangeOrgDateBean.getRemark2());
			    insert_preDBUtil.addPreparedBatch();
				//执行插入操作
			 	for(int i=0;i<list.size();i++){
			 		// Each generated string is a complete insert with literal values and no
			 		// placeholders. It is prepared and added to the batch without any binding.
			 		insert_preDBUtil.preparedInsert(dbName, list.get(i));
			 		insert_preDBUtil.addPreparedBatch();
			 	}
			 	// Here the deletes run before the inserts, the reverse of the other branch. That
			 	// order keeps rows replayed for orgID from being wiped by the deletes for the same
			 	// user and organization.
			 	delete_preDBUtil.executePreparedBatch();
			 	insert_preDBUtil.executePreparedBatch();
			 	Event eventuserdelete = new EventImpl(userID,ACLEventType.USER_INFO_DELETE);
				super.change(eventuserdelete);
				Event eventuserrole = new EventImpl(userID,ACLEventType.USER_ROLE_INFO_CHANGE);
				super.change(eventuserrole);
				Event eventusergroup = new EventImpl(userID,ACLEventType.USER_GROUP_INFO_CHANGE);
				super.change(eventusergroup);
				Event eventpermission = new EventImpl(userID,ACLEventType.PERMISSION_CHANGE);
				super.change(eventpermission);
				tm.commit();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					tm.rollback();
				} catch (RollbackException e1) {
					e1.printStackTrace();
				}
				return false;
			}
		}else{	
			// Without saved relations, the type-1 record is archived and the user's rows for orgID
			// are deleted, with the same batches and event order as saveUserCheckInOrgByPart.
			String insert_sql="insert into td_sm_userchangeorg_history(id,"
	  			      +"user_id,"
	  			      +"org_id,"
	  			      +"change_type,"
	  			      +"start_time,"
	  			      +"end_time,"
	  			      +"real_end_time,"
	  			      +"cache_time,"
	  			      +"cache_type,"
	  			      +"end_operation,"
	  			      +"remark,"
	  			      +"remark1,"
	  			      +"remark2"
	  			      +") values("
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?,"
	  			      +"?"
	  			      +")";
			String id = null;
			String del_sql[] = new String[6];
			del_sql[0] = "delete from td_sm_roleresop where types = 'user' and role_id=? and org_id=?";
			del_sql[1] = "delete from td_sm_userrole where user_id=? and org_id=?";
			del_sql[2] = "delete from td_sm_usergroup where user_id=? and org_id=?";
			del_sql[3] = "delete from td_sm_userjoborg where user_id=? and org_id=?";
			del_sql[4] = "delete from td_sm_orgmanager where user_id=? and org_id=?";
			// This final delete removes the type-1 record that was just copied into history.
			del_sql[5] = "delete from td_sm_userchangeorg_data where change_type=1 and user_id=? and org_id=?";

			TransactionManager tm = new TransactionManager();
			PreparedDBUtil insert_preDBUtil = new PreparedDBUtil();
			PreparedDBUtil delete_preDBUtil = new PreparedDBUtil();
			try {
				tm.begin();
				//插入撤销借调标识历史数据
				insert_preDBUtil.preparedInsert(dbName, insert_sql);
				id = PreparedDBUtil.getNextStringPrimaryKey(dbName,"td_sm_userchangeorg_history");
			    insert_preDBUtil.setString(1,id);
			    insert_preDBUtil.setString(2,userChangeOrgDateBean.getUser_id());
			    insert_preDBUtil.setString(3,userChangeOrgDateBean.getOrg_id());
			    insert_preDBUtil.setString(4,"1");
			    insert_preDBUtil.setDate(5,userChangeOrgDateBean.getStart_time());
			    insert_preDBUtil.setDate(6,userChangeOrgDateBean.getEnd_time());
			    insert_preDBUtil.setDate(7,new Date());
			    insert_preDBUtil.setDate(8,userChangeOrgDateBean.getCache_time());
			    insert_preDBUtil.setString(9,userChangeOrgDateBean.getCache_type());
			    insert_preDBUtil.setString(10,userChangeOrgDateBean.getEnd_operation());
			    insert_preDBUtil.setString(11,userChangeOrgDateBean.getRemark());
			    insert_preDBUtil.setString(12,userChangeOrgDateBean.getRemark1());
			    insert_preDBUtil.setString(13,userChangeOrgDateBean.getRemark2());
			    insert_preDBUtil.addPreparedBatch();
				//执行删除操作
			 	for(int i=0;i<del_sql.length;i++){
			 		delete_preDBUtil.preparedDelete(dbName, del_sql[i]);
			 		delete_preDBUtil.setString(1,userID);
			 		delete_preDBUtil.setString(2,orgID);
			 		delete_preDBUtil.addPreparedBatch();
			 	}
			 	// As in saveUserCheckInOrgByPart, the history batch runs before the deletes; it
			 	// uses only values already held in the bean.
			 	insert_preDBUtil.executePreparedBatch();
			 	delete_preDBUtil.executePreparedBatch();
			 	Event eventuserdelete = new EventImpl(userID,ACLEventType.USER_INFO_DELETE);
				super.change(eventuserdelete);
				Event eventuserrole = new EventImpl(userID,ACLEventType.USER_ROLE_INFO_CHANGE);
				super.change(eventuserrole);
				Event eventusergroup = new EventImpl(userID,ACLEventType.USER_GROUP_INFO_CHANGE);
				super.change(eventusergroup);
				Event eventpermission = new EventImpl(userID,ACLEventType.PERMISSION_CHANGE);
				super.change(eventpermission);
				tm.commit();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				try {
						tm.rollback();
					} catch (RollbackException e1) {
					e1.printStackTrace();
					}
				messStr.append("数据库执行错误！");
				return false;
			}
		}
	}
	
	
	/**
	 * 根据用户ID生成插入SQL语句列表
	 * @param userID
	 * @param list
	 * @return
	 */
	private boolean getUserCheckOrgListByUserID(String userID,List<String> list,String dbName){
		// Runs five selects over td_sm_usercheckorg, one per target table, and appends each
		// returned insert_result string to the caller's list. It returns false on the first
		// SQLException, and any strings already appended stay in the list.
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql[] = new String[5];
		// The insert text is built inside the database. Each column is wrapped by escapeQuotes and
		// joined with || between literal quote-comma pieces. For example, a row with op_id A and
		// res_id B yields text beginning values('A','B',... Rows appear only where the count
		// subquery finds no matching td_sm_roleresop row.
		sql[0] = "select 'insert into td_sm_roleresop(op_id,res_id,role_id,restype_id,auto,res_name,types,authorization_type,use_count,authorization_stime,authorization_etime,use_counted,org_id) values('''"+" || "+escapeQuotes("uc.op_id")+" || "+"''','''"+" || "+escapeQuotes("uc.res_id")+" || "+"''','''"+" || "+escapeQuotes("uc.role_id")+" || "+"''','''"+" || "+escapeQuotes("uc.restype_id")+" || "+"''','''|| "+escapeQuotes("uc.auto")+" || ''','''" +
		         "|| "+escapeQuotes("uc.res_name")+" || "+"''','''"+"|| "+escapeQuotes("uc.types")+" || "+"''','''"+"|| "+escapeQuotes("uc.authorization_type")+" || "+"''','''"+"|| "+escapeQuotes("uc.use_count")+" || "+"''','''"+"|| "+escapeQuotes("uc.authorization_stime")+" || "+"''','''"+"|| "+escapeQuotes("uc.authorization_etime")+" || "+"''','''"+"|| "+escapeQuotes("uc.use_counted")+" || "+"''','''"+"|| "+escapeQuotes("uc.org_id")+" || "+"''')' as insert_result from td_sm_usercheckorg uc where uc.tab_name='td_sm_roleresop' and (select count(*) from td_sm_roleresop rs where rs.op_id=uc.op_id and rs.res_id=uc.res_id and rs.role_id=uc.role_id and rs.restype_id=uc.restype_id and rs.types=uc.types)=0 and uc.user_id=?";
		// For user roles, org_id also counts as matching when both sides are null. The join to
		// td_sm_role drops saved rows whose role no longer exists.
		sql[1] = "select 'insert into td_sm_userrole(user_id,role_id,resop_origin_userid,org_id) values('''"+" || "+escapeQuotes("uc.user_id")+" || "+"''','''"+" || "+escapeQuotes("uc.role_id")+" || "+"''','''"+" || "+escapeQuotes("uc.resop_origin_userid")+" || "+"''','''"+" || "+escapeQuotes("uc.org_id")+" || "+"''')' as insert_result from td_sm_usercheckorg uc,td_sm_role r where uc.tab_name='td_sm_userrole' and uc.role_id=r.role_id and (select count(*) from td_sm_userrole ur where ur.user_id=uc.user_id and ur.role_id=uc.role_id and (ur.org_id=uc.org_id or (ur.org_id is null and uc.org_id is null)))=0 and uc.user_id=?";
		// The existence check ignores org_id, so a group row is skipped if the user is already in
		// that group anywhere. The join to td_sm_group drops saved rows for missing groups.
		sql[2] = "select 'insert into td_sm_usergroup(group_id,user_id,org_id) values('''"+" || "+escapeQuotes("uc.group_id")+" || "+"''','''"+" || "+escapeQuotes("uc.user_id")+" || "+"''','''"+" || "+escapeQuotes("uc.org_id")+" || "+"''')' as insert_result from td_sm_usercheckorg uc,td_sm_group g where uc.tab_name='td_sm_usergroup' and uc.group_id=g.group_id and (select count(*) from td_sm_usergroup ug where ug.group_id=uc.group_id and ug.user_id=uc.user_id)=0 and uc.user_id=?";
		// to_char lets td_sm_userjoborg.user_id be compared as text with the saved value. The join
		// to td_sm_job drops saved rows for jobs that no longer exist.
		sql[3] = "select 'insert into td_sm_userjoborg(user_id,job_id,org_id,same_job_user_sn,job_sn,job_starttime,job_fettle) values('''"+" || "+escapeQuotes("uc.user_id")+" || "+"''','''"+" || "+escapeQuotes("uc.job_id")+" || "+"''','''"+" || "+escapeQuotes("uc.org_id")+" || "+"''','''"+" || "+escapeQuotes("uc.same_job_user_sn")+" || "+"''','''"+" || "+escapeQuotes("uc.job_sn")+" || "+"''','''"+" || "+escapeQuotes("uc.job_starttime")+" || "+"''','''"+" || "+escapeQuotes("uc.job_fettle")+" || "+"''')' as insert_result from td_sm_usercheckorg uc,td_sm_job j where uc.tab_name='td_sm_userjoborg' and uc.job_id=j.job_id and (select count(*) from td_sm_userjoborg uj where to_char(uj.user_id)=uc.user_id and uj.job_id=uc.job_id and uj.org_id=uc.org_id)=0 and uc.user_id=?";
		// Manager rows are restored only for organizations still in td_sm_organization that the
		// user does not already manage.
		sql[4] = "select 'insert into td_sm_orgmanager(user_id,org_id) values('''"+" || "+escapeQuotes("uc.user_id")+" || "+"''','''"+" || "+escapeQuotes("uc.org_id")+" || "+"''')' as insert_result from td_sm_usercheckorg uc,td_sm_organization o where uc.tab_name='td_sm_orgmanager' and  uc.org_id=o.org_id and (select count(*) from td_sm_orgmanager om where om.user_id=uc.user_id and om.org_id=uc.org_id)=0 and uc.user_id=?";
		try{
			for(int i = 0 ; i < sql.length; i++){
				// The same PreparedDBUtil is re-prepared for each of the five statements, and
				// userID is bound as each statement's only parameter.
				preDBUtil.preparedSelect(dbName, sql[i]);
				preDBUtil.setString(1, userID);
				preDBUtil.executePrepared();
				if(null != preDBUtil){
					for(int j=0 ; j < preDBUtil.size();j++){
						// Strings are appended in table order: role resources, user roles, groups,
						// jobs, then organization managers. The caller replays them in that same
						// order.
						list.add(preDBUtil.getString(j,"insert_result"));
					}
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 生成将列值中的单引号转义为两个单引号的SQL表达式
	 * @param column
	 * @return String
	 */
	private static String escapeQuotes(String column){
		// Returns SQL text where '''' is a literal holding one quote and '''''' a literal holding
		// two. A value it's becomes it''s, so it stays a valid quoted literal inside the generated
		// insert.
		return "replace(" + column + ",'''','''''')";
	}

}
