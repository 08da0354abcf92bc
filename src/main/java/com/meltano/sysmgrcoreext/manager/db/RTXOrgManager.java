/*
 * Mirrors organization create, update and delete events into an RTX department tree, either
 * through a local RTXSvrApi client or through a remote message server obtained over RMI, chosen
 * from a config flag each time an instance is built. The three static fields hold that choice and
 * the chosen client, and every RTX call runs under a lock on the class, so the direct client's
 * Init, operation and UnInit sequence never interleaves between threads. insertOrg resolves ids
 * through the platform's OrgManager and an RtxManager. storeOrg and deleteOrg instead read the
 * organization name from a thread-local that the caller must set before calling. The remaining
 * interface methods return fixed null, false or true values or do nothing.
 */
package com.meltano.sysmgrcoreext.manager.db;

import com.meltano.epp.util.orgusertb.OrgNameThreadLocal;
import com.meltano.epp.util.orgusertb.RtxManager;
import com.meltano.message.factory.MsgRMIClientServerFactory;
import com.meltano.message.rmi.server.IMSGServer;
import com.meltano.message.util.MsgConfig;
import com.meltano.sysmgrcore.control.PageConfig;
import com.meltano.sysmgrcore.entity.ChargeOrg;
import com.meltano.sysmgrcore.entity.Group;
import com.meltano.sysmgrcore.entity.Job;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.Orggroup;
import com.meltano.sysmgrcore.entity.Orgjob;
import com.meltano.sysmgrcore.entity.Orgrole;
import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.OrgManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.tag.pager.ListInfo;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.frameworkset.event.EventHandle;

import rtx.RTXSvrApi;

/**
 * Instances hold no state of their own: all of them read and replace the same static mode flag and
 * clients, so the most recently constructed instance decides the mode for every instance.
 */
public class RTXOrgManager extends EventHandle implements OrgManager {

    private static Log logger = LogFactory.getLog(RTXOrgManager.class);

    /**
     * True only when the RTX_USER_RMISEND property is exactly the string "1"; a missing or
     * different value selects the direct RTXSvrApi path.
     */
    private static boolean useRMI = false;

    /**
     * Assigned only when useRMI is true; in direct mode it keeps whatever value it already had,
     * starting from null.
     */
    private static IMSGServer rmiSvrApi = null;

    /**
     * Assigned a fresh RTXSvrApi only in direct mode; the operations call Init before each request
     * and UnInit afterwards.
     */
    private static RTXSvrApi rtxSvrApi = null;

    public RTXOrgManager() {
        // Re-reads the configuration on every construction, so a changed property takes effect for
        // all instances once a new one is created.
        initApi();
    }

    private void initApi() {
        // Takes the same class lock as the operations, so the clients cannot be swapped while a
        // request is using them.
        synchronized (RTXOrgManager.class) {
        try {
            useRMI = "1".equals(MsgConfig.getProperties("RTX_USER_RMISEND"));

            if (useRMI) {
                rmiSvrApi = MsgRMIClientServerFactory.getRmiMsgServer();
            } else {
                rtxSvrApi = new RTXSvrApi();
            }
        } catch (Exception e) {
            // A failure here is only logged, so a client field can stay null. A later operation
            // then throws inside its try block, and that exception is logged and reported as
            // false.
            logger.error(e.getMessage());
        }
        }
    }

    /**
     * 创建机构信息
     */
    public boolean insertOrg(Organization org) throws ManagerException {
        // A null organization is rejected before any lookup or RTX contact.
        if (null == org) {
            return false;
        }

        String deptId = "";

        // The org's remark5 value is sent to RTX as the department's descriptive info, and the org
        // name as its display name.
        String DeptInfo = org.getRemark5();
        String DeptName = org.getOrgName();
        OrgManager orgManager = null;
        Organization organization = null;
        String orgName = null;
        RtxManager rtxManager = new RtxManager();
        
        // A blank or whitespace-only name fails early because the RTX department id is found by
        // that name.
        if (null == DeptName || DeptName.trim().equals("")) {
            return false;
        }

        // 根据机构名称获取机构Id
        orgManager = SecurityDatabase.getOrgManager();
        // The platform's OrgManager is asked for the stored organization with this name, and its
        // platform id becomes the id of the new RTX department.
        organization = orgManager.getOrgByName(DeptName);
        deptId = organization == null ? null : organization.getOrgId();
        if (null == deptId || deptId.trim().equals("")) {
            return false;
        }

        // 获取上级机构Id，顶级机构ParentDeptId = 0
        String parentDeptId = "";

        // 如果父机构ID为0,则根机构id为0
        if ("0".equals(org.getParentId())) {
            parentDeptId = "0";
        } else {
            // 通过父机构的名称得到父机构的ID
            parentDeptId = org.getParentId();
            // For any other parent, the platform org is loaded by id to get its name, and
            // RtxManager maps that name to the parent's RTX department id. The int is turned into
            // a String by concatenation, for example 12 becomes "12".
            organization = orgManager.getOrgById(parentDeptId);
            orgName = organization.getOrgName();
            // 获得父部门的Id
            parentDeptId = rtxManager.getdeptIdByName(orgName) + "";
        }

        // Starts at -1 so any path that never reaches addDept counts as a failure. For example, if
        // Init() returns false, iRet stays -1 and the method prints the failure message and
        // returns false.
        int iRet = -1;

        synchronized (RTXOrgManager.class) {
        try {
            if (!useRMI) {
                // 初始化api
                if (rtxSvrApi.Init()) {
                    // 添加RTX部门
                    iRet = rtxSvrApi.addDept(deptId, DeptInfo, DeptName, parentDeptId);
                }
            } else {
                iRet = rmiSvrApi.addDept(deptId, DeptInfo, DeptName, parentDeptId);
            }

            // Both clients report success as 0; every other code, including the initial -1, gives
            // false.
            if (iRet == 0) {
                System.out.println("RTX添加部门成功");
                return true;
            } else {
                System.out.println("RTX添加部门失败");
                return false;
            }

        } catch (Exception e) {
            // Exceptions from either client are logged and swallowed, and control falls through to
            // the final return false.
            logger.error(e);
        } finally {
            // Direct mode calls UnInit whenever the API exists, even when Init() returned false or
            // the call threw. RMI mode has no init or uninit step.
            if (!useRMI && rtxSvrApi != null) {
                // 反初始化api
                rtxSvrApi.UnInit();
            }
        }
        // Reached only after an exception, because both branches of the result check return.
        return false;
        }
    }

    /**
     * 修改机构信息
     */
    public boolean storeOrg(Organization org) throws ManagerException {
        // The department id, info and name come from the caller's org before the variable is
        // reassigned below. Only the parent id is taken from the RTX-side record.
        String deptId = org.getOrgId();
        String DeptInfo = org.getRemark5();
        String DeptName = org.getOrgName();
        RtxManager ManagerRTX = new RtxManager();
        // Expects the caller to have stored an organization name in the thread-local first. That
        // name, not the argument's, is used to find the RTX department.
        String orgName = OrgNameThreadLocal.get();

        // 根据机构名字获取机构信息
        int rtxDeptId = ManagerRTX.getdeptIdByName(orgName);
        // Replaces the argument with RTX's own record of the department, so ParentDeptId below
        // reflects the parent RTX currently holds.
        org = ManagerRTX._getRtxDeptById(rtxDeptId);
        // Clears the thread-local right after use so that a later call on the same pooled thread
        // does not pick up this name.
        OrgNameThreadLocal.remove();

        String ParentDeptId = "";

        // 根机构ID为0
        if ("0".equals(org.getParentId())) {
            ParentDeptId = "0";
        } else {
            // Any parent other than "0" is passed through as RTX reported it, with no name-to-id
            // translation as in insertOrg.
            ParentDeptId = org.getParentId();
        }

        // 打印日志
        System.out.println("rtxDeptId = " + rtxDeptId);
        System.out.println("ParentDeptId = " + ParentDeptId);

        // A department id of 0 from getdeptIdByName is treated as "not found in RTX", and the
        // update is abandoned with only a log line.
        if (ParentDeptId == null || rtxDeptId == 0) {
            logger.info("机构同步失败!!!");
            return false;
        }

        // Same -1 default as in insertOrg: a failed Init leaves it unchanged and yields false.
        int iRet = -1;

        synchronized (RTXOrgManager.class) {
        try {
            if (!useRMI) {
                // 初始化api
                if (rtxSvrApi.Init()) {
                    iRet = rtxSvrApi.setDept(deptId, DeptInfo, DeptName, ParentDeptId);
                }
            } else {
                iRet = rmiSvrApi.setDept(deptId, DeptInfo, DeptName, ParentDeptId);
            }

            // Only a return code of 0 from setDept counts as a successful update.
            if (iRet == 0) {
                System.out.println("RTX修改部门成功");
                return true;
            } else {
                System.out.println("RTX修改部门失败");
                return false;
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            // Runs after every outcome of the try block, including its early returns, so in direct
            // mode each Init is paired with an UnInit.
            if (!useRMI && rtxSvrApi != null) {
                // 反初始化api
                rtxSvrApi.UnInit();
            }
        }

        return false;
        }
    }

    /**
     * 删除机构信息
     */
    public boolean deleteOrg(String orgId) throws ManagerException {
        // Passed unchanged as the second argument of every deleteDept call.
        String type = "1";
        // Read from the thread-local like storeOrg, but this method does not remove it afterwards.
        String orgName = OrgNameThreadLocal.get();

        RtxManager Manager = new RtxManager();

        int iRet = -1;

        synchronized (RTXOrgManager.class) {
        try {
            // 根据机构名字获取RTX机构Id
            orgId = Manager.getDeptIdByOrgName(orgName);
            
            // Null means RTX has no department for that name. The finally block still runs on this
            // return, so in direct mode UnInit is called even though Init was not.
            if (orgId == null) {
                System.out.println("RTX删除部门失败");
                return false;
            }

            if (!useRMI) {
                // 初始化api
                if (rtxSvrApi.Init()) {
                    // 删除RTX部门
                    iRet = rtxSvrApi.deleteDept(orgId, type);
                }
            } else {
                iRet = rmiSvrApi.deleteDept(orgId, type);
            }

            // deleteDept reports success as 0; any other code, or -1 when Init failed, returns
            // false.
            if (iRet == 0) {
                System.out.println("RTX删除部门成功");
                return true;
            } else {
                System.out.println("RTX删除部门失败");
                return false;
            }

        } catch (Exception e) {
            logger.error(e);
        } finally {
            if (!useRMI && rtxSvrApi != null) {
                // 反初始化api
                rtxSvrApi.UnInit();
            }
        }
        // Reached only when an exception was caught above.
        return false;
        }
    }

    /**
     * 删除机构信息
     */
    public boolean deleteOrg(Organization org) throws ManagerException {
        // Delegates to the id-based overload. Because that overload replaces the id with a lookup
        // by the thread-local name, the outcome depends on that name rather than on org's id.
        return deleteOrg(org.getOrgId());
    }

    /**
     * This and the following query methods return null for every argument, so callers that need
     * data must go through another OrgManager.
     */
    public Map getParentOrgId(String arg0) {
        return null;
    }

    public Map getSubOrgId(String arg0, boolean arg1) {
        return null;
    }

    public boolean isCurOrgManager(String arg0, String arg1) {
        return false;
    }

    /**
     * Always reports that the user manages no organization, whatever the ids.
     */
    public boolean userIsOrgManager(String userId, String orgId) throws ManagerException {
        return false;
    }

    public boolean addOrgjob(String orgId, String[] arg1, String arg2) throws ManagerException {
        return false;
    }

    /**
     * Does nothing; user assignments are not propagated to RTX.
     */
    @Override
    public void addMainOrgnazitionOfUser(String userId, String arg1) throws ManagerException {
    }

    public boolean addSubOrgjob(String arg0, String[] arg1) throws ManagerException {
        return false;
    }

    @Override
    public void deleteMainOrgnazitionOfUser(String userId) throws ManagerException {
    }

    @Override
    public boolean deleteOrg_UserJob(String arg0, String[] arg1) throws ManagerException {
        return false;
    }

    /**
     * Like the other relation-removal methods here, returns false without performing any work.
     */
    public boolean deleteOrggroup(Orggroup arg0) throws ManagerException {
        return false;
    }

    public boolean deleteOrgjob(Orgjob orgjob) throws ManagerException {
        return false;
    }

    public boolean deleteOrgjob(Organization org) throws ManagerException {
        return false;
    }

    public boolean deleteOrgjob(String orgId, String[] arg1) throws ManagerException {
        return false;
    }

    public boolean deleteOrgrole(Orgrole arg0) throws ManagerException {
        return false;
    }

    public boolean deleteOrgrole(Organization arg0) throws ManagerException {
        return false;
    }

    public boolean deleteOrgrole(String[] arg0, String[] arg1) throws ManagerException {
        return false;
    }

    public boolean deleteOrgrole(String arg0, String[] arg1, String arg2) throws ManagerException {
        return false;
    }

    public boolean deleteSubOrgjob(String arg0, String[] arg1) throws ManagerException {
        return false;
    }

    public List getAllOrgList(String arg0) throws ManagerException {
        return null;
    }

    public List getChildOrgList(Organization arg0) throws ManagerException {
        return null;
    }

    public List getChildOrgList(Organization arg0, boolean arg1) throws ManagerException {
        return null;
    }

    public String[] getFatherOrg(String arg0, boolean arg1) throws ManagerException {
        return null;
    }

    public List getHasPemissionOfUsers(String arg0, String arg1, String arg2) throws ManagerException {
        return null;
    }

    public Organization getMainOrganizationOfUser(String arg0) throws ManagerException {
        return null;
    }

    public Organization getOrg(String userId, String orgId) throws ManagerException {
        return null;
    }

    @Override
    public Organization getOrgById(String orgId) throws ManagerException {
        return null;
    }

    @Override
    public Organization getOrgByName(String arg0) throws ManagerException {
        return null;
    }

    public List getOrgByUser(String arg0, String arg1) throws ManagerException {
        return null;
    }

    public List getOrgList() throws ManagerException {
        return null;
    }

    @Override
    public List getOrgList(User arg0) throws ManagerException {
        return null;
    }

    public List getOrgList(Job arg0) throws ManagerException {
        return null;
    }

    public List getOrgList(Group arg0) throws ManagerException {
        return null;
    }

    public List getOrgList(String arg0) throws ManagerException {
        return null;
    }

    public List getOrgList(Role arg0) throws ManagerException {
        return null;
    }

    public List getOrgListBySql(String arg0) throws ManagerException {
        return null;
    }

    public List getOrgListOfRole(String arg0) throws ManagerException {
        return null;
    }

    public List getOrgListOfUser(String arg0) throws ManagerException {
        return null;
    }

    public PageConfig getPageConfig() throws ManagerException {
        return null;
    }

    public List getRecursionAllOrgList(String arg0) throws ManagerException {
        return null;
    }

    public ChargeOrg getSatrapByUser(String arg0, String arg1) throws ManagerException {
        return null;
    }

    public ChargeOrg getSatrapListByUserAccount(String arg0) throws ManagerException {
        return null;
    }

    public ChargeOrg getSatrapListByUserID(String arg0) throws ManagerException {
        return null;
    }

    public ChargeOrg getSatrapUpByOrgID(String arg0) throws ManagerException {
        return null;
    }

    public String getSecondOrganizations(String arg0) throws ManagerException {
        return null;
    }

    public List getSecondOrganizationsOfUser(String arg0) throws ManagerException {
        return null;
    }

    public List getSubOrgList(String arg0) throws ManagerException {
        return null;
    }

    public List getUserAllManagerOrg(String arg0) throws ManagerException {
        return null;
    }

    public ListInfo getUserCanWriteAndReadOrgList(String arg0, String arg1, int arg2, int arg3, String arg4)
            throws ManagerException {
        return null;
    }

    public List getUserManageOrgs(String arg0) {
        return null;
    }

    public boolean isBussinessDepartment(String arg0) {
        return false;
    }

    public boolean isContainChildOrg(Organization arg0) throws ManagerException {
        return false;
    }

    public boolean isContainUser(Organization arg0) throws ManagerException {
        return false;
    }

    public boolean isOrgExist(String arg0) throws ManagerException {
        return false;
    }

    public Organization loadAssociatedSet(String arg0, String arg1) throws ManagerException {
        return null;
    }

    public Organization orgBelongsCityDepartment(String arg0) {
        return null;
    }

    public Organization orgBelongsCountryDepartment(String arg0) {
        return null;
    }

    public Organization orgBelongsMiniDepartment(String arg0) {
        return null;
    }

    public Organization orgBelongsOfficeDepartment(String arg0) {
        return null;
    }

    public Organization orgBelongsProvinceDepartment(String arg0) {
        return null;
    }

    public boolean orgHasJob(String arg0, String arg1) throws ManagerException {
        return false;
    }

    /**
     * Reports success without changing anything, so callers treat ordering as done.
     */
    public boolean sortOrg(String arg0, String[] arg1) throws ManagerException {
        return true;
    }

    /**
     * This three-argument update also returns true without contacting RTX, unlike the one-argument
     * storeOrg.
     */
    public boolean storeOrg(Organization arg0, String arg1, String arg2) throws ManagerException {
        return true;
    }

    public boolean storeOrgRole(String[] arg0, String[] arg1) {
        return false;
    }

    public boolean storeOrgRole(String arg0, String[] arg1, String arg2) {
        return false;
    }

    public boolean storeOrggroup(Orggroup arg0) throws ManagerException {
        return false;
    }

    public boolean storeOrgjob(Orgjob arg0) throws ManagerException {
        return false;
    }

    public boolean storeOrgrole(Orgrole arg0) throws ManagerException {
        return false;
    }

    public boolean storeSubOrgjob(Orgjob arg0) throws ManagerException {
        return false;
    }

    public List userBelongsBussinessDepartment(String arg0) {
        return null;
    }

    public Organization userBelongsCityDepartment(String arg0) {
        return null;
    }

    public Organization userBelongsCountyDepartment(String arg0) {
        return null;
    }

    public Organization userBelongsProvinceDepartment(String arg0) {
        return null;
    }

	/**
	 * Transfers are not supported and always report failure.
	 */
	public boolean tranOrg(String arg0, String arg1) {
		return false;
	}

	public List getLoanOrgFromUserJob(String arg0, String arg1) {

		return null;
	}

	/**
	 * This overload is also a no-op, like the two-argument form.
	 */
	public void addMainOrgnazitionOfUser(String arg0, String arg1,
			String arg2) throws ManagerException {
	}

}
