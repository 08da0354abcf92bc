/*
 * Runs SQL through PreparedDBUtil to handle users moved into another organisation: removing a
 * user's roles, groups, jobs, manager posts and user-type grants, and querying the change-org
 * table td_sm_userchangeorg_data. delUserAllRes wraps its deletes and cache update in one
 * TransactionManager transaction and tells ACL listeners through the inherited change(). Id lists
 * arrive as comma-separated strings, are split, and are bound through placeholders(). Most lookups
 * turn an SQL failure into false or an empty string instead of throwing.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg.dbmanager;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.util.EgpManager;
import com.meltano.security.event.ACLEventType;
import com.meltano.sysmgrcore.purviewmanager.usercheckorg.util.StrUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.orm.transaction.TransactionManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.transaction.RollbackException;

import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;

/**
 *<p>Title: UserCheckOrgDBManager</p>
 * <p>Description:用户借调信息处理类</p>
 */
public class UserCheckOrgDBManager extends EventHandle {
	/**
	 * 删除用户个性化权限
	 */
	public boolean delUserAllRes(String user_id,String org_ids,boolean flag,String appName)
	{
		// Both lists pass through StrUtil.reDistance before the blank check, so the check applies
		// to its result rather than the raw input.
		user_id = StrUtil.reDistance(user_id);
		org_ids = StrUtil.reDistance(org_ids);
		if(null == user_id 
				|| user_id.equals("")
				|| null == org_ids
				|| org_ids.equals(""))
		{
			return false;
		}
		// isUserCacheType is called on this separate instance, so its synchronized lock belongs to
		// that instance and not to the caller.
		UserCheckOrgDBManager delTable  = new UserCheckOrgDBManager();
		String userID[] = user_id.split(",");
		String orgID[] = org_ids.split(",");
		String orgPlaceholders = placeholders(orgID.length);
		// One delete per table; when flag is false each gets "org_id not in(...)", so rows in the
		// given orgs are kept and only the user's rows elsewhere are removed, while flag true
		// removes all of the user's rows. Example: org_ids "o1,o2" yields "... user_id=? and
		// org_id not in(?,?)".
		StringBuffer sql[] = new StringBuffer[5];
		sql[0] = new StringBuffer();
		sql[1] = new StringBuffer();
		sql[2] = new StringBuffer();
		sql[3] = new StringBuffer();
		sql[4] = new StringBuffer();
		sql[0].append("delete from td_sm_roleresop where types = 'user' and role_id=?");
		if(!flag)
		{
			sql[0].append(" and org_id not in(");
			sql[0].append(orgPlaceholders);
			sql[0].append(")");
		}
		sql[1].append("delete from td_sm_userrole where user_id=?");
		if(!flag)
		{
			sql[1].append(" and org_id not in(");
			sql[1].append(orgPlaceholders);
			sql[1].append(")");	
		}
		sql[2].append("delete from td_sm_usergroup where user_id=?");
		if(!flag)
		{
			sql[2].append(" and org_id not in(");
			sql[2].append(orgPlaceholders);
			sql[2].append(")");	
		}
		// Rows with job_id '1' are kept whatever flag is.
		sql[3].append("delete from td_sm_userjoborg where job_id<>'1' and user_id=?");
		if(!flag)
		{
			sql[3].append(" and org_id not in(");
			sql[3].append(orgPlaceholders);
			sql[3].append(")");	
		}
		sql[4].append("delete from td_sm_orgmanager where user_id=?");
		if(!flag)
		{
			sql[4].append(" and org_id not in(");
			sql[4].append(orgPlaceholders);
			sql[4].append(")");	
		}
		//缓存表（把该借调进来用户的借调操作改为撤消处理）
		String update_sql = "update td_sm_userchangeorg_data set cache_type=1 where user_id=? and org_id=?";
		PreparedDBUtil delete_preDBUtil = new PreparedDBUtil();
		PreparedDBUtil update_preDBUtil = new PreparedDBUtil();
		TransactionManager tm = new TransactionManager();
		boolean flag_cache = false;
		try {
			tm.begin();
			for(int i = 0; i < userID.length; i++)
			{
				// The whole org_ids string is bound as the org id here and in the update below, so
				// "o1,o2" looks for a row whose org_id is literally "o1,o2"; users whose row has
				// cache_type "1" are skipped.
				if(!delTable.isUserCacheType(userID[i], org_ids,appName))
				{
					for(int j = 0; j < sql.length;j++)
					{
						delete_preDBUtil.preparedDelete(appName,sql[j].toString());
						delete_preDBUtil.setString(1,userID[i]);
						if(!flag)
						{
							// Parameter 1 is the user, so the org ids fill positions 2 to n+1 in
							// the order given, trimmed.
							for(int k = 0; k < orgID.length; k++)
							{
								delete_preDBUtil.setString(k + 2,orgID[k].trim());
							}
						}
						delete_preDBUtil.addPreparedBatch();
						// Marks that at least one delete was queued, so the batch is run only when
						// it holds something.
						flag_cache = true;
					}
					// The cache update runs at once for each user while the deletes wait for the
					// batch; both sit in the same transaction.
					update_preDBUtil.preparedUpdate(appName,update_sql);
					update_preDBUtil.setString(1,userID[i]);
					update_preDBUtil.setString(2,org_ids);
					update_preDBUtil.executePrepared();
				}
			}
			if(flag_cache)
			{
				delete_preDBUtil.executePreparedBatch();
			}
			
			//通知监听
			Event eventuserdelete = new EventImpl(user_id,ACLEventType.USER_INFO_DELETE );
			super.change(eventuserdelete);
			Event eventuserrole = new EventImpl(user_id,ACLEventType.USER_ROLE_INFO_CHANGE );
			super.change(eventuserrole);
			Event eventusergroup = new EventImpl(user_id,ACLEventType.USER_GROUP_INFO_CHANGE );
			super.change(eventusergroup);
			Event eventpermission = new EventImpl(user_id,ACLEventType.PERMISSION_CHANGE );
			super.change( eventpermission  );
			
			tm.commit();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		}finally{
			delete_preDBUtil.resetPrepare();
		}
		return false;
	}
	/**
	 * 判断用户是否为借调
	 * @param userID 用户ID
	 * @param orgID 机构ID
	 * @param applicationName 应用名称
	 * @return
	 * @throws SQLException
	 */
	public synchronized boolean  isUserCacheType(String userID,String orgID,String applicationName) throws SQLException
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select * from td_sm_userchangeorg_data where user_id=? and org_id=?";
		preDBUtil.preparedSelect(applicationName,sql);
		preDBUtil.setString(1,userID);
		preDBUtil.setString(2,orgID);
		
		preDBUtil.executePrepared();
		
		// Only the first matching row is read; no row gives false rather than an error.
		if(null != preDBUtil && preDBUtil.size()>0)
		{
			return preDBUtil.getString(0,"cache_type").equals("1");
		}
		return false;
	}
	/**
	 * 根据用户ID获得
	 * @param userID 用户ID
	 * @param orgID 机构ID
	 * @return 类型  0:合作;1:借调;
	 * @throws SQLException
	 */
	public int getUserChangeType(String userID,String orgID) throws SQLException
	{
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String sql = "select * from td_sm_userchangeorg_data where user_id=? and org_id=?";
		// Unlike isUserCacheType, this uses the default pool with no application name and returns
		// change_type from the first row.
		preDBUtil.preparedSelect(sql);
		preDBUtil.setString(1,userID);
		preDBUtil.setString(2,orgID);
		preDBUtil.executePrepared();
		return  preDBUtil.getInt(0,"change_type");
	}
	/**
	 * 是否存在两员借调信息
	 * @param userIds 用户IDS
	 * @return
	 */
	public boolean isUserSecondCache(String userIds)
	{
		userIds = StrUtil.reDistance(userIds);
		if(null == userIds
				|| userIds.trim().equals(""))
		{
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String[] userIdArr = userIds.split(",");
		// A single row with both change_type 1 and cache_type 1 for any listed user makes the
		// result true.
		String sql = "select count(*) from td_sm_userchangeorg_data where change_type=1 and cache_type=1 and user_id in("+placeholders(userIdArr.length)+")";
		try {
			preDBUtil.preparedSelect(sql);
			for(int i = 0; i < userIdArr.length; i++)
			{
				preDBUtil.setString(i + 1,userIdArr[i].trim());
			}
			preDBUtil.executePrepared();
			if(null != preDBUtil && preDBUtil.size()>0)
			{
				return preDBUtil.getInt(0,0)>0;
			}
			return false;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 判断用户是否存在应用中
	 * @param userIds 用户ID
	 * @param appId 应用ID
	 * @return
	 */
	public boolean isUserExist(String userIds,String appId)
	{
		String reUserIds = StrUtil.reDistance(userIds);
		if(null == reUserIds
				|| reUserIds.trim().equals(""))
		{
			return false;
		}
		if(null == appId
				|| appId.trim().equals(""))
		{
			return false;
		}
		ApplyManager appMgr = new ApplyManager();
		// The user table checked is the one in the application's own database; an unknown app or a
		// blank database name gives false.
		String dbname = appMgr.getdbnameByApplyId(appId);
		if(null == dbname
				|| dbname.trim().equals(""))
		{
			return false;
		}
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		String[] userIdArr = reUserIds.split(",");
		// True when at least one listed id exists, not all of them: "u1,u2" with only u1 present
		// counts 1 and returns true.
		String sql = "select count(*) from td_sm_user where user_id in("+placeholders(userIdArr.length)+")";
		try {
			preDBUtil.preparedSelect(dbname,sql);
			for(int i = 0; i < userIdArr.length; i++)
			{
				preDBUtil.setString(i + 1,userIdArr[i].trim());
			}
			preDBUtil.executePrepared();
			return preDBUtil.getInt(0,0) > 0;
		} catch (SQLException e) {
			// A query failure returns false, the same answer as "not found".
			return false;
		}	
	}
	/**
	 * 生成指定个数的参数占位符
	 */
	private static String placeholders(int count)
	{
		// count 3 gives "?,?,?"; count 0 gives an empty string.
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < count; i++)
		{
			if(i > 0)
			{
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	/**
	 * 根据用户ID，查询出所属应用
	 * @param userId 用户ID
	 * @return
	 */
	public String getAppIDByUser(String userId)
	{
		StringBuffer appIds = new StringBuffer();
		if(null == userId
				|| userId.trim().equals(""))
		{
			return appIds.toString();
		}
		Map<String,String> map = new HashMap<String,String>();
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		// Maps every application except 'module' to its database name, read from the EGP database;
		// if this fails the map stays empty and "" is returned.
		String sql = "select * from tb_application_info where app_id<>'module'";
		try {
			preDBUtil.preparedSelect(EgpManager.getEgpDBName(),sql);
			preDBUtil.executePrepared();
			if(null != preDBUtil)
			{
				for (int i=0;i < preDBUtil.size();i++)
				{
					map.put(preDBUtil.getString(i,"app_id"),preDBUtil.getString(i,"dbname"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String appDbName = null;
		String key = null;
		if(null != map
				&& !map.isEmpty())
		{
			for (Iterator iter = map.keySet().iterator(); iter.hasNext();) 
			{
				key = (String) iter.next();
				appDbName = map.get(key);
				if(null == appDbName
						|| appDbName.trim().equals(""))
				{
					continue;
				}
				// Counts, in each app's own database, the joined user and change-org rows for this
				// user; blank database names were skipped above.
				sql = "select count(*) from td_sm_user u,td_sm_userchangeorg_data ud where u.user_id=ud.user_id and u.user_id=?";
				try {
					preDBUtil.preparedSelect(appDbName,sql);
					preDBUtil.setString(1,userId);
					preDBUtil.executePrepared();
					if(null != preDBUtil
							&& preDBUtil.size() > 0
							&& preDBUtil.getInt(0,0) > 0)
					{
						// Each match adds the id and a comma, so apps A and B give "A,B," with a
						// trailing comma, in HashMap order, which is not fixed.
						appIds.append(key);
						appIds.append(",");
					}
				} catch (SQLException e) {
					// A failing app is printed and skipped, and the remaining apps are still
					// checked.
					e.printStackTrace();
				}
			}
		}
		return appIds.toString();
	}
}
