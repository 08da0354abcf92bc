/*
 * Mirrors user accounts from the security manager into the RTX system: creating a user, updating
 * the profile, changing the password and deleting a batch of users. The config property
 * RTX_USER_RMISEND picks one of two channels: a remote IMSGServer over RMI, or a local RTXSvrApi
 * client that must be wrapped in Init()/UnInit() for each call. When a user is created, the local
 * organization is matched to an RTX department by name, using SQL against RTX_Dept. In client mode
 * that SQL runs on a JDBC connection and statement opened in the constructor, and closeConnection
 * releases them. The mode flag and both API handles are static, so every instance follows the most
 * recent construction, and most other UserManager methods here are empty stubs.
 */
package com.meltano.sysmgrcoreext.manager.db;

import com.meltano.epp.util.orgusertb.RtxConnect;
import com.meltano.epp.util.orgusertb.RtxManager;
import com.meltano.message.dto.RtxDeptDTO;
import com.meltano.message.factory.MsgRMIClientServerFactory;
import com.meltano.message.rmi.server.IMSGServer;
import com.meltano.message.util.MsgConfig;
import com.meltano.security.AccessControl;
import com.meltano.sysmgrcore.control.PageConfig;
import com.meltano.sysmgrcore.entity.Accredit;
import com.meltano.sysmgrcore.entity.Group;
import com.meltano.sysmgrcore.entity.Job;
import com.meltano.sysmgrcore.entity.Operation;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.Orgjob;
import com.meltano.sysmgrcore.entity.Res;
import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.entity.Tempaccredit;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.entity.Userattr;
import com.meltano.sysmgrcore.entity.Usergroup;
import com.meltano.sysmgrcore.entity.Userjoborg;
import com.meltano.sysmgrcore.entity.Userresop;
import com.meltano.sysmgrcore.entity.Userrole;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.frameworkset.util.ListInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.frameworkset.event.EventHandle;
import org.frameworkset.spi.SPIException;

import rtx.RTXSvrApi;

/**
 * 作用：rtx用户操作
 * 
 */
public class RTXUserManagerImpl extends EventHandle implements UserManager {
	private Log log = LogFactory.getLog(RTXUserManagerImpl.class);
	/**
	 * Opened only in client mode and stays null under RMI; it lives until closeConnection is
	 * called.
	 */
	private Connection con =  null;
	/**
	 * Reused by every department lookup, so a new query on it replaces the result held in rs.
	 */
	private Statement st = null;
	/**
	 * Holds the result of the last department query; each executeQuery on st replaces it.
	 */
	private ResultSet rs = null;
	
	/**
	 * Static and shared by all instances; assigned only when RMI mode is chosen, otherwise it
	 * keeps any earlier value.
	 */
	private static IMSGServer rmiSvrApi;//RMI
	private static RTXSvrApi rtxSvrApi;//组件
	/**
	 * Rewritten by initApi on every construction, so all existing instances switch to the mode
	 * most recently read from config.
	 */
	private static boolean useRMI = false;//是否使用RMI

	/**
	 * initApi must run first because it sets useRMI, which decides whether a database connection
	 * is needed at all. An SQLException is only logged, leaving con or st null; later client-mode
	 * lookups then throw inside getDeptIdByDeptName, and creatorUser catches that.
	 */
	public RTXUserManagerImpl() {
		try {
			initApi();
			if(!useRMI){
				if(con == null){
					con = RtxConnect.getInstance().getConnection();
					st = con.createStatement();
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
		}
	}

	/**
	 * 初始化相关API操作接口 如果采用 RMI方式 则采用远程rmi服务方式，如果不采用则直接走客户端方式 APIInterface
	 */
	private void initApi() {
		// Any failure, such as a config read error or the RMI server lookup, is only logged;
		// useRMI then keeps its previous value and the API handle for the chosen mode may stay
		// null.
		try{
			// 判断是否采用RMI服务方式,true采用反之则不采用 规则：RTX_USER_RMISEND=1 采用，否则不采用
			String rmiflag = MsgConfig.getProperties("RTX_USER_RMISEND");
			// Only the exact string "1" selects RMI; null, "0", "true" or " 1" all select the
			// local client API.
			useRMI = "1".equals(rmiflag) ? true : false;
			if(useRMI) {
				rmiSvrApi =  MsgRMIClientServerFactory.getRmiMsgServer();
			} else {
				rtxSvrApi = new RTXSvrApi();
			}
		} catch (Exception e) {
			log.error(e);
		}
	}

	/**
	 * 获取机构名称
	 * @param orgId
	 * @return DeptName
	 */
	private String getOrgNameByOrgId(String orgId) {
		// If the lookup fails or yields no organization, the resulting exception is logged and
		// null is returned, and the caller passes that null on to the department lookup.
		String orgName = null;
		try {
	    	Organization org = SecurityDatabase.getOrgManager().getOrgById(orgId);
	    	orgName = org.getOrgName();
    	} catch (Exception e) {
    		log.error(e);
    	}
    	return orgName;
	}
	
	/**
	 * 获取ID
	 * 获取机构id
	 */
	private String getDeptIdByDeptName(String DeptName) throws Exception {
		// 单引号转义，防止机构名称破坏SQL语句
		String sql="select * from RTX_Dept where DeptName = '" + (DeptName == null ? null : DeptName.replace("'", "''")) + "'";
		// Doubling quotes keeps a name as one SQL literal, so O'Neil becomes 'O''Neil'. A null
		// name puts the text 'null' into the query, which matches only a department literally
		// named null.
		String deptId=null;
		//多行判断	
		int i = 0;
		// Client mode counts every matching row; with no rows deptId stays null, and with several
		// the last row's id is kept but rejected below.
		if(!useRMI) {
			rs =st.executeQuery(sql);
			while (rs.next()){
				deptId =rs.getString("DeptID");
				i++;
			}
		} else {
			// RMI mode takes only the first element of the returned list and never increments i,
			// so the duplicate check below does not apply here; an empty list throws
			// IndexOutOfBoundsException, which the caller treats like a missing department.
			deptId = ((RtxDeptDTO) rmiSvrApi.queryDept(sql).get(0)).getDeptID() + "";
		}
		
		// For example, two RTX departments both named Finance give i = 2, so the lookup throws and
		// creatorUser skips the user.
		if(i > 1) throw new Exception("错误:不允许机构名称相同的情况出现,请修正RTX机构");
		return deptId;
	}
	
	/**
	 * 添加用户到RTX系统
	 */
	@Override
	public void creatorUser(User user,String orgId,String jobId)
			throws ManagerException {
		// The department is resolved in three hops: cached organization id, then local
		// organization name, then RTX department id by that name. Matching is by name, not id. An
		// organization missing from the cache falls back to id "0".
		Organization org1 = OrgCacheManager.getInstance().getOrganization(orgId);
		String deptID = "";
		if(org1!=null){
			deptID = org1.getOrgId();
		}else{
			deptID ="0";
		}
		String deptName = getOrgNameByOrgId(deptID);
		log.info("deptName="+deptName);
		try {
			deptID =getDeptIdByDeptName(deptName);
			log.info("deptID="+deptID);
		} catch (Exception e) {
			log.error(e);
			// Duplicate names, query errors and RMI failures all end here, the same as a
			// department that was not found.
			deptID =null;
		}
		
		// With no matching department the user is not created and the caller gets no exception,
		// only this log line.
		if(deptID == null){
			log.info("RTX没有此机构,请先手动同步");
			return;
		}
		
		final String userName = user.getUserName();
		final String chsName = user.getUserRealname();
		final String email = user.getUserEmail();
		final String gender = user.getUserSex();
		// The first mobile number is used unless it is null or empty; the second number is then
		// sent even if it is null too.
		final String mobile = StringUtils.isEmpty(user.getUserMobiletel1())?user.getUserMobiletel2():user.getUserMobiletel1();
		final String hometel = user.getUserHometel();
		final String pwd = user.getUserPassword();
		// Starts at -1 so a path that never reaches the server, such as Init() returning false,
		// counts as failure.
		int  iRet = -1;
		try {
			if(!useRMI){// 客户端方式
				// When Init() returns false nothing is sent and iRet stays -1, but no result line
				// is logged.
				if(rtxSvrApi.Init()){ 
					iRet = rtxSvrApi.addUser(userName, deptID, chsName, pwd);
					// The profile is set only after addUser returns 0; any other code skips
					// SetUserSimpleInfo and falls through to the failure log.
					if (iRet == 0){
						log.info("RTX添加用户成功");
						//设置其它参数
						iRet = rtxSvrApi.SetUserSimpleInfo(userName, chsName, email, gender, mobile, hometel, pwd);
					}
					// This single check reports a failure from either step, addUser or
					// SetUserSimpleInfo, under the same message.
					if(iRet == 0){
						log.info("RTX设置简单资料成功");
					}else{
						log.info("RTX设置简单资料失败");
					}
				}
				
			} else {// RMI方式
				// The RMI channel needs no Init/UnInit bracket around its calls.
				iRet = rmiSvrApi.addUser(userName, deptID, chsName, pwd);
				if (iRet == 0){
					log.info("RTX添加用户成功");
					//设置其它参数
					iRet = rmiSvrApi.SetUserSimpleInfo(userName, chsName, email, gender, mobile, hometel, pwd);
				}
				if(iRet == 0){
					log.info("RTX设置简单资料成功");
				}else{
					log.info("RTX设置简单资料失败");
				}
			}
		} catch (Exception e) {
			log.error(e);
		} finally {
			// UnInit runs in client mode even when Init() returned false or a call threw.
			if(!useRMI){
				rtxSvrApi.UnInit();
			}
		}
	}

	/**
	 * 更新用户资料
	 */
	@Override
	public boolean updateUser(User user) throws ManagerException {
		
		final String userName = user.getUserName();
		// Unlike creatorUser and updateUserPassword, missing real name and email are sent as a
		// single space and a missing sex as "0" rather than null.
		final String chsName = ((user.getUserRealname() == null)?" ":user.getUserRealname());
		final String email = user.getUserEmail() == null ? " " : user.getUserEmail();
		final String gender = user.getUserSex() == null ? "0" : user.getUserSex();
		System.out.println("userName="+userName+";chsName="+chsName+";email="+email);
		final String mobile = StringUtils.isEmpty(user.getUserMobiletel1())?user.getUserMobiletel2():user.getUserMobiletel1();
		final String hometel = user.getUserHometel();
		final String pwd = user.getUserPassword();
		// Stays -1, giving false, when Init() fails or an exception is caught.
		int iRet = -1;
		try {
			if(!useRMI){
				if(rtxSvrApi.Init()){
					iRet = rtxSvrApi.SetUserSimpleInfo(userName, chsName, email, gender, mobile, hometel, pwd);
				}
			} else {
				iRet = rmiSvrApi.SetUserSimpleInfo(userName, chsName, email, gender, mobile, hometel, pwd);
			}
		} catch (Exception e) {
			log.error(e);
		} finally {
			if(!useRMI) {
				rtxSvrApi.UnInit();
			}
		}
		// Logged whatever the outcome; the returned boolean is what tells success.
		log.info("修改用户:"+userName+"成功!!!");
		// True only when SetUserSimpleInfo returned 0.
		return (iRet == 0 ? true : false);
	}
	
	/**
	 * 删除用户
	 */
	public boolean deleteBatchUser(String[] userIds) throws ManagerException {
		int iRet = -1;		
		UserManager userManager = null;
		User user = null;
		String uName = "";
		// Deletion goes through RtxManager for each user name rather than the rtxSvrApi or
		// rmiSvrApi handles; its boolean result is mapped to 0 or -1.
		RtxManager rtxManager = new RtxManager();
		boolean allDeleted = true;
		try {			
			// An empty array skips the loop, so iRet stays -1 and false is returned; a null array
			// throws NullPointerException, which the outer catch turns into false.
			for(int i=0;i<userIds.length;i++){				
				try {
					userManager = SecurityDatabase.getUserManager();
					log.debug("id:"+ userIds[i]);					
					// Any failure other than SPIException, such as an unknown id, leaves the loop
					// through the outer catch, so later ids in the batch are not processed.
					user = userManager.getUserById(userIds[i]);
					uName = user.getUserName();	
					iRet = rtxManager.deleteRtxUser(uName) ? 0 : -1;															
					log.debug("name="+ uName);
					// A single failed deletion does not stop the loop; allDeleted records it for
					// the final result.
					if (iRet != 0) allDeleted = false;
				} catch (SPIException e) {
					e.printStackTrace();
					// Returns at once and skips the rest of the batch, though the finally block
					// still runs.
					return false;
				}
			}
		} catch (Exception e) {
			log.error(e);
			allDeleted = false;
		} finally {
			if(!useRMI){
				rtxSvrApi.UnInit();
			}
		}
		// Both the last result and every earlier one must succeed; with ids [a, b] where a fails
		// and b succeeds, iRet is 0 but allDeleted is false, so false is returned.
		return (iRet == 0 && allDeleted ? true : false);
	}

	/**
	 * 更新密码
	 */
	@Override
	public boolean updateUserPassword(User user) throws ManagerException {
		
		// The whole profile is resent with the new password, and null fields are passed through
		// unchanged.
		final String userName = user.getUserName();
		final String chsName = user.getUserRealname();
		final String email = user.getUserEmail();
		final String gender = user.getUserSex();
		final String mobile = StringUtils.isEmpty(user.getUserMobiletel1())?user.getUserMobiletel2():user.getUserMobiletel1();
		final String hometel = user.getUserHometel();
		final String pwd = user.getUserPassword();
		int iRet = -1;
		
		try {
			if(!useRMI){
				if(rtxSvrApi.Init()){
					iRet = rtxSvrApi.SetUserSimpleInfo(userName, chsName, email, gender, mobile, hometel, pwd);
				}
			} else {
				iRet = rmiSvrApi.SetUserSimpleInfo(userName, chsName, email, gender, mobile, hometel, pwd);
			}
		} catch (Exception e) {
			log.error("密码修改失败" ,e);
		} finally {
			if(!useRMI){
				rtxSvrApi.UnInit();
			}
		}
		
		// Logged even when the update failed; rely on the returned boolean instead.
		log.info("密码修改成功");
		return (iRet == 0 ? true : false);
	}
	/**
	 * From here the UserManager methods are stubs: void methods do nothing and the others return
	 * null, false or 0. Callers therefore see empty results or failure, except for deleteUser and
	 * deleteBatchUser(User[]), which delegate to the batch deletion above.
	 */
	public void addUserrole(String userId, String[] roleId, String orgId)
			throws ManagerException {
		
	}
	
	@Override
	public boolean isContainUser(Organization org) throws ManagerException {
		return false;
	}
	public String userOrgInfo(AccessControl control, String userId) {
		return null;
	}
	@Override
	public String addUser(User user) throws ManagerException {
		return null;
	}
	public boolean addUserOrg(String[] ids, String orgId, String userId)
			throws ManagerException {
		return false;
	}
	public void addUserrole(String userId, String[] roleId)
			throws ManagerException {
		
	}
	public boolean addUsergroup(Integer userid, String[] groupid)
			throws ManagerException {
		return false;
	}
	public boolean storeUsergroup(Usergroup usergroup) throws ManagerException {
		return false;
	}
	public void addUserrole(String userId, String[] roleId, String reason,
			String orgId) throws ManagerException {
		
	}
	public boolean delAlotJobRole(String[] ids, String[] roleid, String orgId)
			throws ManagerException {
		return false;
	}
	public void delAlotUserOrg(String[] ids, String[] orgid, String userId)
			throws ManagerException {
		
	}
	public boolean delAlotUserRole(String[] ids, String[] roleid)
			throws ManagerException {
		return false;
	}
	public boolean deleteAccredit(Accredit accredit) throws ManagerException {
		return false;
	}
	public boolean deleteDisperseOrguser() {
		return false;
	}
	public boolean deleteTempaccredit(Tempaccredit tempaccredit)
			throws ManagerException {
		return false;
	}
	public String deleteUJOAjax(String id, String[] jobid, String orgid)
			throws Exception {
		return null;
	}
	public void deleteUJOAjax_batch(String[] id, String[] jobid, String orgId)
			throws ManagerException {
		
	}
	public String deleteUserOrgJob(Integer userid, String orgid, String[] jobid) {
		return null;
	}
	public boolean deleteUserRes(User user) throws ManagerException {
		return false;
	}
	public boolean deleteUserattr(Userattr userattr) throws ManagerException {
		return false;
	}
	public boolean deleteUsergroup(Usergroup usergroup) throws ManagerException {
		return false;
	}
	public boolean deleteUsergroup(User user) throws ManagerException {
		return false;
	}
	public boolean deleteUsergroup(Group group) throws ManagerException {
		return false;
	}
	public boolean deleteUsergroup(String userid, String groupid)
			throws ManagerException {
		return false;
	}
	public boolean deleteUsergroup(Integer userid, String[] groupids)
			throws ManagerException {
		return false;
	}
	public boolean deleteUserjoborg(Userjoborg userjoborg)
			throws ManagerException {
		return false;
	}
	public boolean deleteUserjoborg(User user) throws ManagerException {
		return false;
	}
	public boolean deleteUserjoborg(Job job, Organization org)
			throws ManagerException {
		return false;
	}
	public boolean deleteUserjoborg(Job job, User user)
			throws ManagerException {
		return false;
	}
	@Override
	public boolean deleteUserjoborg(Organization org, User user)
			throws ManagerException {
		return false;
	}
	public boolean deleteUserjoborg(String userId, String jobId, String orgId)
			throws ManagerException {
		return false;
	}
	public boolean deleteUserresop(Userresop userresop) throws ManagerException {
		return false;
	}
	public boolean deleteUserrole(Userrole userrole) throws ManagerException {
		return false;
	}
	public boolean deleteUserrole(User user) throws ManagerException {
		return false;
	}
	public boolean deleteUserrole(Organization org, Role role)
			throws ManagerException {
		return false;
	}
	public boolean deleteUserrole(Role role, Group group)
			throws ManagerException {
		return false;
	}
	public void deleteUserrole(String roleId, String[] userid)
			throws ManagerException {
		
	}
	public void deleteUserrole(String userId, String[] roleId, String roleTypes)
			throws ManagerException {
		
	}
	public List getAccreditList(String accreditId) throws ManagerException {
		return null;
	}
	public List getDicList() throws ManagerException {
		return null;
	}
	public List getOrgUserList(String organizationId) throws ManagerException {
		return null;
	}
	public List getOrgUserList(String organizationId, String jobId)
			throws ManagerException {
		return null;
	}
	public PageConfig getPageConfig() throws ManagerException {
		return null;
	}
	public List getTempaccredit(String tempaccreditId) throws ManagerException {
		return null;
	}
	public User getUser(String orgId) throws ManagerException {
		return null;
	}
	public User getUser(String userName, String password)
			throws ManagerException {
		return null;
	}
	@Override
	public User getUserById(String userId) throws ManagerException {
		return null;
	}
	@Override
	public User getUserByName(String userName) throws ManagerException {
		return null;
	}
	public ListInfo getUserInfoList(String orgId, int offset, int pagesize)
			throws ManagerException {
		return null;
	}
	public List getUserList() throws ManagerException {
		return null;
	}
	@Override
	public List getUserList(Role role) throws ManagerException {
		return null;
	}
	public List getUserList(Job job) throws ManagerException {
		return null;
	}
	@Override
	public List getUserList(String orgId) throws ManagerException {
		return null;
	}
	@Override
	public List getUserList(Organization org) throws ManagerException {
		return null;
	}
	public List getUserList(Group group) throws ManagerException {
		return null;
	}
	public List getUserList(Operation operation) throws ManagerException {
		return null;
	}
	public List getUserList(Res res) throws ManagerException {
		return null;
	}
	public List getUserList(Orgjob orgjob) throws ManagerException {
		return null;
	}
	public List getUserList(String[][] orderBy) throws ManagerException {
		return null;
	}
	public List getUserList(Organization org, Role role)
			throws ManagerException {
		return null;
	}
	public List getUserList(Organization org, Job job) throws ManagerException {
		return null;
	}
	public List getUserList(String orgId, String userName)
			throws ManagerException {
		return null;
	}
	public List getUserList(String userName, String orgId, boolean mainOrgOnly)
			throws ManagerException {
		return null;
	}
	public ListInfo getUserList(String orgId, int offset, int pagesize)
			throws ManagerException {
		return null;
	}
	public int getUserSN(String userId, String orgId) throws Exception {
		return 0;
	}
	public boolean getUserSnList(String userId, String userSn, int flag)
			throws ManagerException {
		return false;
	}
	@Override
	public List getUserjoborgList(String userId, String orgId)
			throws ManagerException {
		return null;
	}
	public List getUsersListOfRole(String roleId) throws ManagerException {
		return null;
	}
	public List getUsersListOfRoleInOrg(String roleId, String orgId)
			throws ManagerException {
		return null;
	}
	public List getmemberTypeList(String roleId) throws ManagerException {
		return null;
	}
	public boolean isTaxmanager(String userId) throws ManagerException {
		return false;
	}
	@Override
	public boolean isUserExist(User user) throws ManagerException {
		return false;
	}
	public boolean isUserjoborgExist(Userjoborg userjoborg)
			throws ManagerException {
		return false;
	}
	public boolean isUserroleExist(Userrole userrole) throws ManagerException {
		return false;
	}
	public User loadAssociatedSet(String userId, String orgid)
			throws ManagerException {
		return null;
	}
	public void resetUserMainOrg(String userId, String orgId) {
		
	}
	public boolean storeAccredit(Accredit accredit) throws ManagerException {
		return false;
	}
	public String storeAllUserSnJobOrg(String userId, String sn, String jobId,
			String[] orgId) throws Exception {
		return null;
	}
	public boolean storeAlotUserJob(String[] ids, String[] jobid, String orgId)
			throws ManagerException {
		return false;
	}
	public void storeAlotUserOrg(String[] ids, String[] orgid, String userId)
			throws ManagerException, SPIException {
		
	}
	public boolean storeAlotUserRole(String[] ids, String[] roleid)
			throws ManagerException {
		return false;
	}
	@Override
	public boolean storeBatchUserOrg(String[] ids, String[] orgids, boolean main)
			throws ManagerException {
		return false;
	}
	public boolean storeLogincount(String userId, int logincount)
			throws ManagerException {
		return false;
	}
	public void storeOrgUserOrder(String currentUserId, String[] orderUserIds)
			throws Exception {
		
	}
	public boolean storeTempaccredit(Tempaccredit tempaccredit)
			throws ManagerException {
		return false;
	}
	public String storeUJOAjax(String id, String[] jobid, String orgid) {
		return null;
	}
	public void storeUJOAjax_batch(String[] id, String[] jobid, String orgid) {
		
	}
	public String storeUserOrgJob(Integer userid, String orgid, String[] jobid) {
		return null;
	}
	public boolean storeUserattr(Userattr userattr) throws ManagerException {
		return false;
	}
	
	@Override
	public boolean storeUserjoborg(Userjoborg userjoborg)
			throws ManagerException {
		return false;
	}
	public boolean storeUserjoborg(String userid, String[] jobids, String orgId)
			throws ManagerException {
		return false;
	}
	
	public boolean storeUserresop(Userresop userresop) throws ManagerException {
		return false;
	}
	public boolean storeUserrole(Userrole userrole) throws ManagerException {
		return false;
	}
	public void storeUserrole(String roleid, String userid)
			throws ManagerException {
		
	}
	public boolean userResCopy(String userid, String[] resid)
			throws ManagerException {
		return false;
	}

	public boolean storeUserjoborg(String userId, String jobId, String orgId,
			boolean flag) throws ManagerException {
		return false;
	}

	public boolean storeUserjoborg(String userId, String jobId, String orgId,
			String jobSn, String sn, boolean flag) throws ManagerException {
		return false;
	}

	public boolean deleteUserjoborg(String userId, String jobId, String orgId,
			boolean flag) throws ManagerException {
		return false;
	}

	@Override
	public boolean deleteUser(User user) throws ManagerException {
		if (null != user) {
			// getUserId() is called outside deleteBatchUser's try block, so a user with a null id
			// throws NullPointerException to the caller.
			return deleteBatchUser(new String[] { user.getUserId().toString() });
		}
		return false;
	}

	public boolean storeUser(User user, String propName, String value)
			throws ManagerException {
		return false;
	}

	public String addUser(User user, boolean isEvent) throws ManagerException {
		return null;
	}

	/**
	 * A null or empty array returns false without attempting any deletion; a null element or null
	 * id throws NullPointerException before deletion starts.
	 */
	public boolean deleteBatchUser(User[] users) throws ManagerException {
		if (null != users && users.length > 0) {
			String[] userIds = new String[users.length];

			for (int i = 0; i < users.length; i++) {
				userIds[i] = users[i].getUserId().toString();
			}

			return deleteBatchUser(userIds);
		}

		return false;
	}

	public boolean deleteBatchUserRes(String[] id)
			throws ManagerException {
		return false;
	}
	
	/**
	 * 关闭连接
	 */
	public void closeConnection(){
	    // Under RMI both fields are null, so nothing is closed. The statement is closed before its
	    // connection, and closing the statement also closes any open result set under the JDBC
	    // contract.
	    try {
	    	if(st != null){
	    		st.close();
	    	}	    	
	    	if(con != null){
	    		con.close();
	    	}
		} catch (SQLException e) {
			log.error(e);
			e.printStackTrace();
		}
	}
	public Connection getCon() {
		return con;
	}

	/**
	 * Replacing the connection does not rebuild st, so lookups keep using the old statement unless
	 * setSt is also called.
	 */
	public void setCon(Connection con) {
		this.con = con;
	}

	public Statement getSt() {
		return st;
	}

	/**
	 * The statement set here is what getDeptIdByDeptName queries on in client mode.
	 */
	public void setSt(Statement st) {
		this.st = st;
	}

	/**
	 * Stub like those above; always returns false.
	 */
	public boolean storeAlotUserRole(String[] ids, String[] roleId,
			String reason, String orgId) throws ManagerException {
		return false;
	}

	public boolean deleteUserrole(String roleId, String[] userId, String reason,
			String orgId) throws ManagerException {
		return false;
	}

	public boolean addUsergroup(Integer userid, String[] groupid, String orgId)
			throws ManagerException {
		return false;
	}

	public boolean delAlotUserRole(String[] ids, String[] roleid, String orgId)
			throws ManagerException {
		return false;
	}

	public boolean deleteUsergroup(Integer userid, String[] groupids,
			String orgId) throws ManagerException {
		return false;
	}

	public String[] getCuruserAdministrableDeleteUser(String curUserId,
			String[] selectUserNames) {
		return null;
	}

	public String getUserMainOrgId(String userId) {
		return null;
	}

	public boolean storeLogincount(String userName) throws ManagerException {
		return false;
	}
}
