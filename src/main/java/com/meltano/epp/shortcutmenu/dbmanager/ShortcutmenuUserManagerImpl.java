/*
 * Implements the full UserManager contract while acting on only one concern: removing shortcut
 * menus when users are deleted. deleteUser and deleteBatchUser(User[]) call
 * Shorcut_menuManager.delMenuByUser with each user id as a string and then report true. Every
 * other method changes nothing and answers with a constant: null for objects, lists and strings,
 * false for most booleans, true for updateUser and updateUserPassword, 0 for getUserSN, or nothing
 * for void methods. No state is kept between calls and no event is fired, though the class extends
 * EventHandle.
 */
package com.meltano.epp.shortcutmenu.dbmanager;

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
import com.meltano.sysmgrcore.manager.UserManager;
import com.frameworkset.util.ListInfo;

import java.util.List;

import org.frameworkset.event.EventHandle;
import org.frameworkset.spi.SPIException;

public class ShortcutmenuUserManagerImpl extends EventHandle implements UserManager {

	/**
	 * Each lookup in this class that returns a list, page, user or config gives null for any
	 * argument, so a caller that uses the result unchecked will hit a NullPointerException.
	 */
	public List getTempaccredit(String showname) throws ManagerException {
		return null;
	}


	public ListInfo getUserInfoList(String sql, int offset, int maxItem)
			throws ManagerException {
		return null;
	}


	/**
	 * Neither addUser form nor creatorUser writes anything, and the needEvent flag is ignored.
	 */
	public String addUser(User user) throws ManagerException {
		return null;
	}
	
	public void creatorUser(User user, String orgId,String jobIds) throws ManagerException {
	}
	
	

	public String addUser(User user, boolean needEvent) throws ManagerException {
		return null;
	}


	/**
	 * Boolean add, store and delete methods answer false with no side effect, except the two menu
	 * deletions, updateUser and updateUserPassword, which answer true.
	 */
	public boolean addUserOrg(String[] userIds, String orgId, String classType) throws ManagerException {
		return false;
	}


	public boolean addUsergroup(Integer userid, String[] gids)
			throws ManagerException {
		return false;
	}


	public boolean deleteAccredit(Accredit accredit) throws ManagerException {
		return false;
	}


	public boolean storeAccredit(Accredit accredit) throws ManagerException {
		return false;
	}
	
	

	/**
	 * Ids alone trigger no menu cleanup: this form returns false, and only the User[] overload
	 * below deletes shortcut menus.
	 */
	public boolean deleteBatchUser(String[] userIds) throws ManagerException {
		return false;
	}
	/**
	 * 删除用户的快捷菜单
	 */
	public boolean deleteBatchUser(User[] user) throws ManagerException {
	    // One Shorcut_menuManager serves the whole batch and users are handled in array order; a
	    // null element or null id throws before later users are reached, and nothing here restores
	    // menus already deleted for earlier users.
	    Shorcut_menuManager  shorcutManager = new Shorcut_menuManager();
    	for(int i = 0 ;i<user.length;i++){
    		shorcutManager.delMenuByUser(user[i].getUserId().toString());
    	}
		// True is returned for any array handled without an exception, an empty one included,
		// since no result from delMenuByUser is read.
		return true;
	}

	public boolean deleteBatchUserRes(String[] userIds)
			throws ManagerException {
		return false;
	}

	public boolean deleteDisperseOrguser() {
		return false;
	}

	public boolean deleteTempaccredit(Tempaccredit tempa)
			throws ManagerException {
		return false;
	}

	public boolean storeTempaccredit(Tempaccredit tempa)
			throws ManagerException {
		return false;
	}

	
	public boolean deleteUsergroup(Usergroup usergroup)
			throws ManagerException {
		return false;
	}

	public boolean deleteUsergroup(Group group)
			throws ManagerException {
		return false;
	}

	public boolean deleteUserrole(User user) throws ManagerException {
		return false;
	}
	
	public boolean deleteUserrole(Role role,Group group) throws ManagerException {
		return false;
	}

	public boolean deleteUserrole(Userrole role) throws ManagerException {
		return false;
	}
	
	
	/**
	 * 删除用户的快捷菜单
	 */
	public boolean deleteUser(User user) throws ManagerException {
		// Same per-user cleanup as the batch form; a null user or null id throws instead of
		// returning false.
		Shorcut_menuManager  shorcutManager = new Shorcut_menuManager();
		shorcutManager.delMenuByUser(user.getUserId().toString());
		return true;
	}


	/**
	 * The four UJO Ajax methods change no user, job or organization assignment; the
	 * String-returning ones give null.
	 */
	public String deleteUJOAjax(String userId,String[] oldJobId, String orgId) throws Exception{
		return null;
	}


	public void deleteUJOAjax_batch(String[] userId,String[] oldJobId, String orgId) throws ManagerException {

		
	}


	public String storeUJOAjax(String userId,String[] jobIds, String orgId) {
		return null;
	}


	public void storeUJOAjax_batch(String[] userId,String[] jobIds, String orgId) {

	}
	
	
	public boolean delAlotJobRole(String[] userIds,String[] roleId,String orgId) throws ManagerException{
		return false;
	}

	

	

	public boolean getUserSnList(String curUserId,String orgId,int userSn) throws ManagerException {
		return false;
	}


	/**
	 * No order is stored, and any userIds array is accepted, null included.
	 */
	public void storeOrgUserOrder(String orgId,String[] userIds) throws Exception{
	
	}


	public List getUserList(String[][] jobids) throws ManagerException {
		return null;
	}


	

	public List getOrgUserList(String orgId) throws ManagerException {
		return null;
	}
	
	public List getOrgUserList(String orgId,String jobId) throws ManagerException {
		return null;
	}


	public List getUserList(Role role) throws ManagerException {
		return null;
	}
	
	public List getUserList(Job job) throws ManagerException {
		return null;
	}

	public ListInfo getUserList(String query, int offset, int pagesize)
		throws ManagerException {
		return null;
	
	}

	public List getUserList(String sql) throws ManagerException {
		return null;
	}
	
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
	
	public List getUserList() throws ManagerException {
		return null;
	}
	
	public List getUserList(Organization org, Role role)
		throws ManagerException {
		return null;
	}
	
	public List getUserList(Organization org, Job job) throws ManagerException {
		return null;
	}
	
	public PageConfig getPageConfig() throws ManagerException {
		return null;
	}

	public List getUserjoborgList(String uId, String jId)
		throws ManagerException {
	
		return null;
	}
	
	/**
	 * Every deleteUserjoborg and storeUserjoborg overload reports false, whatever ids, objects or
	 * event flags are passed.
	 */
	public boolean deleteUserjoborg(Userjoborg userJoborg)
			throws ManagerException {
		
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
	
	public boolean deleteUserjoborg(Organization org, User user)
		throws ManagerException {
	
		return false;
	}
	
	public boolean deleteUserjoborg(User user) throws ManagerException {
	
		return false;
	}

	public boolean deleteUserjoborg(String userId, String jobId, String orgId)
			throws ManagerException {
		return false;
	}

	public boolean deleteUserjoborg(String userId, String jobId, String orgId,
			boolean sendEvent) throws ManagerException {
		return false;
	}
	
	public boolean storeUserjoborg(Userjoborg userJoborg)
			throws ManagerException {
	
		return false;
	}

	public boolean storeUserjoborg(String userId, String jobId, String orgId,
			boolean needevent) throws ManagerException {
		return false;
	}

	public boolean storeUserjoborg(String userId, String jobId, String orgId,String userSn,String jobSn,
			boolean isFormat) throws ManagerException {
		return false;
	}
	
	public boolean storeUserjoborg(String userId, String []jobId, String orgId)
			throws ManagerException{
		return false;
	}
	

	public boolean deleteUserRes(User user) throws ManagerException {
		return false;
	}

	public boolean deleteUserresop(Userresop userresop) throws ManagerException {
		return false;
	}

	public boolean storeUserresop(Userresop userresop) throws ManagerException {
		return false;
	}

	/**
	 * Role assignment is not recorded here: the addUserrole forms and the void storeUserrole and
	 * deleteUserrole forms return without doing anything.
	 */
	public void addUserrole(String userId, String[] roleId) throws ManagerException  {
		
	}
	
	public void addUserrole(String userId, String[] roleId, String orgId) throws ManagerException {
		
	}

	public boolean storeUserrole(Userrole userrole) throws ManagerException {
		return false;
	}

	public void storeUserrole(String userId, String roleId) throws ManagerException {
		
	}

	public List getUserList(Orgjob orgjob) throws ManagerException {
		return null;
	}


	public void deleteUserrole(String userId, String[] roleId) throws ManagerException {
		
	}
	
	public void deleteUserrole(String userId, String[] roleId, String roleTypes) throws ManagerException {
		
	}

	public boolean deleteUsergroup(String userId, String groupId)
			throws ManagerException {
		return false;
	}

	public boolean storeUsergroup(Usergroup usergroup) throws ManagerException {
		return false;
	}

	
	/**
	 * Reports success without storing a password, so a password change sent only here always looks
	 * successful.
	 */
	public boolean updateUserPassword(User user) throws ManagerException {
		return true;
	}


	public boolean deleteUsergroup(User user) throws ManagerException {
	
		return false;
	}
	
	
	public User getUserById(String id) throws ManagerException {
		return null;
	}
	
	public User getUserByName(String Name) throws ManagerException {
		return null;
	}

	public User getUser(String query) throws ManagerException {
		return null;
	}	

	public List getAccreditList(String hql) throws ManagerException {
		return null;
	}
	
	public boolean userResCopy(String sourcUserId, String[] newcopyResList)
			throws ManagerException{
		return false;
	}


	public boolean deleteUserattr(Userattr userattr) throws ManagerException {
	
		return false;
	}


	public List getUsersListOfRole(String roleId) throws ManagerException {
		return null;
	}
	
	public List getUsersListOfRoleInOrg(String roleId,String orgId) throws ManagerException {
		return null;
	}

	public List getDicList() throws ManagerException {
		return null;
	}


	public User getUser(String propoty, String value) throws ManagerException {
		return null;
	}


	
	public List getUserList(String propoty, String value, boolean flag)
			throws ManagerException {
		return null;
	}


	
	public boolean storeUserattr(Userattr userattr) throws ManagerException {
		
		return false;
	}


	public boolean storeUser(User user, String propName, String value) throws ManagerException {
		return false;
	}


	
	public User loadAssociatedSet(String roleId, String property)
			throws ManagerException {
		return null;
	}


	/**
	 * Like updateUserPassword, answers true while writing nothing, so user updates never fail
	 * through this manager.
	 */
	public boolean updateUser(User user) throws ManagerException {
		return true;
	}


	public String userOrgInfo(AccessControl ac, String frOrgId) {
		return null;
	}


	public boolean deleteUserrole(Organization org, Role role)
			throws ManagerException {
	
		return false;
	}

	
	public List getmemberTypeList(String counselorId) throws ManagerException {
		return null;
	}


	/**
	 * SPIException is declared but never thrown by this body.
	 */
	public void storeAlotUserOrg(String[] userIds, String[] orgId,String jobId)
			throws ManagerException, SPIException {
		

	}


	public boolean storeBatchUserOrg(String[] userIds, String[] orgIds, boolean isInsert)
			throws ManagerException {
		return false;
	}


	public String storeUserOrgJob(Integer uid, String orgId, String[] jobids) {
		return null;
	}
	
	public String getUserMainOrgId(String userId) {
		return null;
	}

	public List getUserList(String orgIds, String jobIds)
			throws ManagerException {
		return null;
	}


	/**
	 * isUserExist and the other existence checks here, isUserjoborgExist, isUserroleExist and
	 * isContainUser, answer false for any input, so callers relying on them take the not-found
	 * path.
	 */
	public boolean isUserExist(User user) throws ManagerException {
		return false;
	}


	public String deleteUserOrgJob(Integer uid, String orgId, String[] jobid) {
		return null;
	}


	public boolean storeLogincount(String userId) throws ManagerException {
		return false;
	}


	public String[] getCuruserAdministrableDeleteUser(String curUserId,
			String[] uid) {
		return null;
	}


	public boolean deleteUsergroup(Integer userid, String[] groupids)
			throws ManagerException {
		return false;
	}


	
	public void delAlotUserOrg(String[] userId, String[] jobId, String orgId)
			throws ManagerException {
		
	}


	
	public boolean storeAlotUserJob(String[] userids, String[] jobIds,
			String orgId) throws ManagerException {
		return false;
	}


	public boolean storeAlotUserRole(String[] userids, String[] roleIds)
			throws ManagerException {
		return false;
	}


	public boolean delAlotUserRole(String[] userids, String[] roleIds)
			throws ManagerException {
		return false;
	}


	public String storeAllUserSnJobOrg(String curUserId,String orgId,String jobId,String[] uid)throws Exception {
		return null;
	}


	/**
	 * No user name is treated as a tax manager.
	 */
	public boolean isTaxmanager(String userName) throws ManagerException {
		return false;
	}


	
	public void resetUserMainOrg(String tmpUserId, String tmpOrgId) {
		
		
	}


	public boolean isUserjoborgExist(Userjoborg userjoborg)
			throws ManagerException {
		return false;
	}


	public boolean isUserroleExist(Userrole userrole) throws ManagerException {
		return false;
	}

    public boolean isContainUser(Organization org) throws ManagerException
    {
        return false;
    }
    /**
     * 0 comes back for every name and organization, and the declared Exception is never thrown.
     */
    public int getUserSN(String UserName, String OrgId) throws Exception{
        return 0;
    }

	/**
	 * The currentUserId and clientIP arguments are not recorded anywhere.
	 */
	public void addUserrole(String userId, String[] roleId, String currentUserId, String clientIP)
			throws ManagerException {
		
		
	}


	public boolean storeAlotUserRole(String[] roleIds, String[] resIds,
			String currentUserId, String ipAddre) throws ManagerException {
		return false;
	}


	/**
	 * Like the other overloads taking an operator or IP argument, this ignores its inputs and
	 * answers false.
	 */
	public boolean deleteUserrole(String roleid, String[] userids, String roleop, String clientIP)
			throws ManagerException {
		return false;
	}


	public boolean addUsergroup(Integer groupIds, String[] roleIds, String count)
			throws ManagerException {
		return false;
	}


	public boolean delAlotUserRole(String[] userIds, String[] roleIds, String count)
			throws ManagerException {
		return false;
	}


	public boolean deleteUsergroup(Integer groupids, String[] userids, String count)
			throws ManagerException {
		return false;
	}
}
