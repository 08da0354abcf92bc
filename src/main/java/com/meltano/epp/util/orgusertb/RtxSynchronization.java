/*
 * Copies users and their organizations between the store behind RtxManager and the store behind
 * PtManager, in either direction. Each public method runs its writes inside its own
 * TransactionManager transaction. The two RTX-to-PT methods take comma-separated RTX user ids.
 * They stop with a message if a user's organization name holds a comma, upsert organizations, then
 * upsert user-organization links in PT, commit and reset the OrgCacheManager cache. The two
 * PT-to-RTX methods quote the ids into an SQL-style list, upsert users and departments in RTX and
 * link them. When useRMI is false, the RtxManager connection is closed on commit, on early return
 * and on failure.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.message.util.MsgConfig;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.frameworkset.orm.transaction.TransactionManager;

import java.util.List;

import javax.transaction.RollbackException;

import org.apache.log4j.Logger;
import org.frameworkset.event.EventHandle;

public class RtxSynchronization extends EventHandle
{

	private Logger logger = Logger.getLogger(RtxSynchronization.class.getName());

	private PtManager ptManager = new PtManager();
	private RtxManager rtxManager = new RtxManager();
	/**
	 * Read once per instance, and only the exact property value "1" turns it on; when true, none
	 * of the methods calls closeConnection.
	 */
	private boolean useRMI = "1".equals(MsgConfig.getProperties("RTX_USER_RMISEND"));
	/**
	 * 增量同步rtx机构
	 * 
	 * @param idss
	 * @param deptId
	 */
	public String increRTXSyn2PT(String idss,  String deptId) {
		
		// Set to the success text only after commit, so any exception leaves the caller with
		// "同步失败".
		String r="同步失败";
		TransactionManager tm=new TransactionManager();
		// Ids are split on commas, so "12,15" gives two ids; an empty idss gives one empty id, and
		// a null idss throws before the try.
		String[] ids = idss.split(",");
		try {
			tm.begin();
		if (ids != null && ids.length > 0) {
			int i = 0;
			int size = ids.length;
			String uuname = "";
			for(i = 0; i < size; i++){
				String id = "";
				User user = rtxManager.getRtxUser(ids[i]);
				// The PT user is matched by the RTX user's name; if none exists, id stays "" and
				// that empty id is what insertOrUpdateUD receives.
				User user1 = ptManager.getUser(user.getUserName());
				if(user1!=null){
					id=user1.getUserId().toString();
				}
				// A comma in the organization name is treated as several owning organizations.
				// Writes made for earlier users are rolled back and the message names the user,
				// for example "zhang【张三】,", because the method returns on the first such user.
				if(rtxManager.getOrgNameById(user.getUserId()).indexOf(",")>0){
					uuname+=user.getUserName()+"【"+user.getUserRealname()+"】,";
					try {
						tm.rollback();
					} catch (RollbackException e1) {
						e1.printStackTrace();
					}
					if(!useRMI) {
						this.rtxManager.closeConnection();
					}
					return "你选择的用户"+uuname+"存在多个所属机构，同步被终止，请重新选择用户";
					}
				// The organizations returned for the user's department are upserted before the
				// department itself. Each parent is mapped from its RTX id to a name and then to a
				// PT id, so matching between the stores relies on organization names.
				String deptId1 = Integer.toString((rtxManager.getRtxDeptById(user.getUserId().intValue())).getId());
				List dlist = rtxManager.getFaRtxOrgList(deptId1);
				if (dlist.size() > 0) {
					int dn = 0;
					int dsize = dlist.size();
					for( dn = 0; dn < dsize; dn++) {
						Organization org1 = (Organization) dlist.get(dn);
						String porgName = rtxManager._getOrgNameById(Integer.parseInt(org1.getParentId()));
						String parentId = ptManager.getOrgIdbyName(porgName);
						if (ptManager.isDeptExit(org1)) {
							ptManager.updateOrg(org1, parentId);
						} else {
							ptManager.insertOrg(org1, parentId);
						}
					}
				}
				Organization o = rtxManager._getRtxDeptById(Integer.parseInt(deptId1));			
				String porgName = rtxManager._getOrgNameById(Integer.parseInt(o.getParentId()));
				String parentId = ptManager.getOrgIdbyName(porgName);
				if (ptManager.isDeptExit(o)) {
					o.setOrgId(ptManager.getOrgIdbyName(o.getOrgName()));
					ptManager.updateOrg(o, parentId);
				} else {
					ptManager.insertOrg(o, parentId);
				}
				ptManager.insertOrUpdateUD(id, o.getOrgId(), user);			}
		}
		// The commit comes before closing the connection and resetting the cache; a cache reset
		// failure is only printed and still returns "同步成功".
		tm.commit();
		r="同步成功";
		if(!useRMI) {
			this.rtxManager.closeConnection();
		}
		OrgCacheManager orgCacheManager = OrgCacheManager.getInstance();
		try {
			orgCacheManager.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		} catch (Exception e) {
			if(!useRMI) {
				this.rtxManager.closeConnection();
			}
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			// Only the message is logged, at debug level; the stack trace goes to stderr.
			logger.debug(e.getMessage());
			e.printStackTrace();
		}
		return r;
	}
	
	/**
	 * 比较rtx同步机构
	 * 
	 * @param idss
	 * @param deptId
	 */
	public String compRTXSyn2PT(String idss, String deptId) {
		
		String r="同步失败";
		TransactionManager tm=new TransactionManager();
		String[] ids = idss.split(",");
		try {
			tm.begin();
		if (ids != null && ids.length > 0) {
			int i = 0;
			int size = ids.length;
			String uuname = "";
			logger.info("开始校验rtx机构用户关系..");
			// This first pass checks every user before any write, so one user with several
			// organizations aborts the whole batch.
			for(i = 0; i < size; i++){
				User user = rtxManager.getRtxUser(ids[i]);
				if(rtxManager.getOrgNameById(user.getUserId()).indexOf(",")>0){
					uuname+=user.getUserName()+"【"+user.getUserRealname()+"】,";
					try {
						tm.rollback();
					} catch (RollbackException e1) {
						e1.printStackTrace();
					}
					logger.info("校验不通过");
					if(!useRMI) {
						this.rtxManager.closeConnection();
					}
					return "你选择的用户"+uuname+"存在多个所属机构，同步被终止，请重新选择用户";
					}
			}
			logger.info("校验通过");
			// -----------------机构同步
			List dlist =rtxManager.getRtxOrgList("");
			if (dlist != null) {
				int dn = 0;
				int dsize = dlist.size();
				for ( dn = 0; dn < dsize; dn++) {
					Organization org1 = (Organization) dlist.get(dn);
					String porgName =rtxManager._getOrgNameById(Integer.parseInt(org1.getParentId()));
					String parentId = ptManager.getOrgIdbyName(porgName);
					if (ptManager.isDeptExit(org1)) {	
						ptManager.updateOrg(org1, parentId);
					} else {
						ptManager.insertOrg(org1, parentId);
					}
				}			
			}
			// ------------机构同步结束

		for( i = 0; i < size; i++){
				String id = "";
				User user = rtxManager.getRtxUser(ids[i]);
				// Each user is fetched again and deptId is overwritten with the PT org id found by
				// the RTX department name.
				deptId = ptManager.getOrgIdbyName(rtxManager.getRtxDeptById(user.getUserId()).getDeptName());
				User user1 = ptManager.getUser(user.getUserName());
				if (user1 != null) {
					id = user1.getUserId().toString();
				}
				ptManager.insertOrUpdateUD(id, deptId, user);
			}
		}
		tm.commit();
		r="同步成功";
		if(!useRMI) {
			this.rtxManager.closeConnection();
		}
		OrgCacheManager orgCacheManager = OrgCacheManager.getInstance();
		try {
			orgCacheManager.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		} catch (Exception e) {
			if(!useRMI) {
				this.rtxManager.closeConnection();
			}
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			logger.debug(e.getMessage());
			e.printStackTrace();
		}
		return r;
	}
	
    /**
     * 增量同步pt机构
     * 
     * @param idss
     * @param deptId
     */
	public boolean increPTSyn2RTX(String idss, String deptId){
		
		boolean r = false;
		TransactionManager tm=new TransactionManager();
		try {
			
			tm.begin();
			// Each id is wrapped in single quotes with embedded quotes doubled, so "a,b'c" becomes
			// 'a','b''c'; this text replaces idss before selectPtUser1.
			String[] qss = idss.split(",");
			int n = 0;
			int size1 = qss.length;
			String tmpString="";
			for( n = 0; n < size1; n++) {
				if(tmpString.equals("")){
					tmpString="'"+qss[n].replace("'", "''")+"'";
				}else{
					tmpString=tmpString+",'"+qss[n].replace("'", "''")+"'";
				}
			}
			
			idss=tmpString;
			
			List userList = ptManager.selectPtUser1(idss);
			if (userList != null) {
				int i = 0;
				int size = userList.size();
				for( i = 0; i < size; i++) {
					User user = (User) userList.get(i);
					
					    int ver=0;
					    int primaryKey = 0;
					// An existing RTX user keeps its id from getUserIdByName and is updated;
					// otherwise getParamryId supplies the key used for the insert.
					if (rtxManager.isUserExit(user.getUserName())) {
						primaryKey = rtxManager.getUserIdByName(user.getUserName());
						rtxManager.updateRtxUser(user);
					} else {
						logger.info("新增用户：" + user.getUserRealname());
						primaryKey = rtxManager.getParamryId();
						rtxManager.insertRtxUser(user,primaryKey);
					}
					// When PT gives a department, its ancestors are added or edited in list order,
					// and then the department itself.
					RtxDept dept = ptManager.getRtxDeptById(user.getUserId());
					if(dept!=null){
						List pDList =ptManager.getAllPDeptById(dept.getId()); //获取祖先机构
						if (pDList != null) {
							int j = 0;
							int psize = pDList.size();
							for (j = 0; j < psize; j++) {
								RtxDept pDept = (RtxDept) pDList.get(j);	
								int pid=pDept.getId();
								if (!rtxManager.isDeptExit(pid)) {
									rtxManager.addDept(pDept);
								} else {
									rtxManager.editDept(pDept);
								}
							}
						}
						if (!rtxManager.isDeptExit(dept.getId())) {//如果同步之前没有同步过机构
							rtxManager.addDept(dept);
						} else {
							rtxManager.editDept(dept);
						}
						ver=dept.getVersion();
						dept=null;
					}else{
						ver=0;
					}
					// A ver of 0 (no department) writes no link; otherwise the RTX department id
					// is looked up by version.
					if(ver!=0){
						rtxManager.insertOrUpdateRtxUserDept(primaryKey,rtxManager.getdeptIdByVersion(ver));//修改机构用户关系
						logger.info("更新机构用户关系："+user.getUserRealname()+":"+ver);
					}
				}
			}
			tm.commit();
			r = true;
			if(!useRMI) {
				this.rtxManager.closeConnection();
			}
		} catch (Exception e) {
			if(!useRMI) {
				this.rtxManager.closeConnection();
			}
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			logger.debug(e.getMessage());
			e.printStackTrace();
		}
		return r;
	}
	
	/**
	 * 比较pt同步rtx机构
	 * 
	 * @param idss
	 * @param deptId
	 */
	public boolean compPTSyn2RTX(String idss, String deptId){
		
		boolean r = false;
		TransactionManager tm=new TransactionManager();
		try {
			
			tm.begin();
			String[] qss = idss.split(",");
			int n = 0;
			int size1 = qss.length;
			String tmpString="";
			for( n = 0; n < size1; n++) {
				if(tmpString.equals("")){
					tmpString="'"+qss[n].replace("'", "''")+"'";
				}else{
					tmpString=tmpString+",'"+qss[n].replace("'", "''")+"'";
				}
			}
			
			idss=tmpString;
			
			List userList = ptManager.selectPtUser1(idss);
			
			List dlist = ptManager.getAllPtDept();
			if (dlist != null) {
				int m = 0;
				int size = dlist.size();
				for (m = 0; m < size; m++) {
					RtxDept dept = (RtxDept) dlist.get(m);
					if (!rtxManager.isDeptExit(dept.getId())) {
						rtxManager.addDept(dept);
					} else {
						rtxManager.editDept(dept);
					}
				}
			}
			if (userList != null) {
				int i = 0;
				int size = userList.size();
				for( i = 0; i < size; i++) {
					User user = (User) userList.get(i);
					
					// The user's existing RTX links are deleted first, so after the loop each
					// listed user has at most the one link added below.
					rtxManager.deleteRtxUserDept(user.getUserName());//--------删除所有机构用户关系
					logger.info("删除用户：" + user.getUserRealname());
					

					int primaryKey = 0;
					if (rtxManager.isUserExit(user.getUserName())) {
						primaryKey = rtxManager.getUserIdByName(user.getUserName());
						rtxManager.updateRtxUser(user);
					} else {
						primaryKey = rtxManager.getParamryId();
						rtxManager.insertRtxUser(user,primaryKey);
						logger.info("新增用户：" + user.getUserRealname());
					}
					
					RtxDept dept = ptManager.getRtxDeptById(user.getUserId());
					if(dept!=null){
						int ver=dept.getVersion();
						rtxManager.insertOrUpdateRtxUserDept(primaryKey,dept.getId());//修改机构用户关系
						logger.info("更新机构用户关系："+user.getUserRealname()+":"+ver);

					}
				}
			}
			tm.commit();
			r = true;
			if(!useRMI) {
				this.rtxManager.closeConnection();
			}
		} catch (Exception e) {
			if(!useRMI) {
				this.rtxManager.closeConnection();
			}
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
			logger.debug(e.getMessage());
			e.printStackTrace();
		}
		return r;
	}



	
  
}
