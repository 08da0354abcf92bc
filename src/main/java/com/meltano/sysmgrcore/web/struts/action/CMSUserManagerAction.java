/*
 * Handles user administration requests in a Struts dispatch action: viewing one user, creating,
 * updating and removing users, changing passwords and validity flags, and listing or assigning a
 * role's users within an organization. Request parameters or a UserInfoForm are copied into a User
 * entity and saved through managers obtained from SecurityDatabase, while a few steps run SQL
 * directly through PreparedDBUtil. The methods share state only through request and session
 * attributes: "errMsg", "currUserForm" and "currUserId" are written to the session, and "orgId" is
 * read from it. Every handler except getUserList and userStatus calls
 * AccessControl.checkPermission or isAdmin before acting, and every handler forwards to a mapping
 * name that the Struts configuration resolves.
 */
package com.meltano.sysmgrcore.web.struts.action;

import com.meltano.comm.memberManager.memberImpl;
import com.meltano.config.ConfigManager;
import com.meltano.security.AccessControl;
import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.security.event.ACLEventType;
import com.meltano.synchronize.httpclient.ApachePostMethodClient;
import com.meltano.sysmgrcore.entity.Job;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.entity.Userjoborg;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.JobManager;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.OrgManager;
import com.meltano.sysmgrcore.manager.RoleManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.OrgAdministratorImpl;
import com.meltano.sysmgrcore.web.struts.form.UserInfoForm;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;

/**
 * DispatchAction calls the public method whose name arrives in the request parameter configured
 * for this action mapping, so each handler here is an independent entry point; the class keeps no
 * per-instance state beyond the static logger.
 */
public class CMSUserManagerAction extends DispatchAction implements Serializable{
	/**
	 * Shared by all handlers; error paths in storeUser, updateUser, updateUserPassword and
	 * updateUserIsvalid write to it.
	 */
	private static Logger logger = Logger.getLogger(UserManagerAction.class.getName());
	
	/**
	 * Loads the user named by the userId parameter, decides whether the caller may view it, then
	 * copies the entity into a fresh UserInfoForm that the "userInfo" page reads from the request
	 * and the session.
	 */
	public ActionForward getUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
			throws Exception {
		String uid = request.getParameter("userId");
		// A missing or empty parameter becomes null and forwards to "noUser"; a non-numeric value
		// such as "abc" throws NumberFormatException here, outside any try, so it propagates to
		// Struts.
		Integer userId = uid == null || uid.equals("") ? null : Integer.valueOf(uid);
		if (userId == null)
			return mapping.findForward("noUser");
		
		// Set before the lookup, so the "noUser" forward also receives the requested id.
		request.setAttribute("userId", userId.toString());
		User user = null;
		UserManager userManager = SecurityDatabase.getUserManager();
		try {
			// Only ManagerException is caught below; any other exception from the lookup
			// propagates.
			user = userManager.getUserById(userId.toString());
			if (user == null)
				return mapping.findForward("noUser");
			request.setAttribute("username", user.getUserName());
		} catch (ManagerException e) {

			e.printStackTrace();
			return mapping.findForward("noUser");
		}
		AccessControl control = AccessControl.getInstance();
		// Returning null tells Struts that no forward follows.
		if (!control.checkAccess(request, response))
			return null;
		// Viewing is allowed for the user themself, for an administrator, or for anyone holding
		// "adduser" on at least one of the user's organizations; the loop condition stops at the
		// first grant, e.g. orgs [A, B] with permission only on B ends after i=1.
		boolean allowed = user.getUserName().equals(control.getUserAccount()) || control.isAdmin();
		OrgManager orgMgr = SecurityDatabase.getOrgManager();
		// The same organization list is reused further down to build the comma-separated
		// organization names, so its order sets the display order.
		List list = orgMgr.getOrgList(user);
		for (int i = 0; !allowed && i < list.size(); i++)
			allowed = control.checkPermission(((Organization) list.get(i)).getOrgId(), "adduser", "orgunit");
		if (!allowed) {
			request.getSession().setAttribute("errMsg", "您没有权限查看该用户！");
			return mapping.findForward("fail");
		}
		UserInfoForm userInfoForm = new UserInfoForm();
		userInfoForm.setHomePhone(user.getUserHometel());
		userInfoForm.setUserId(user.getUserId().toString());
		userInfoForm.setUserName(user.getUserName());
		userInfoForm.setUserRealname(user.getUserRealname());
		userInfoForm.setUserSn(user.getUserSn());
		userInfoForm.setUserWorknumber(user.getUserWorknumber());
		userInfoForm.setUserWorktel(user.getUserWorktel());
		userInfoForm.setUserSex(user.getUserSex());
		userInfoForm.setMail(user.getUserEmail());
		// Only remark1 and remark3 pass through replaceNull; the guarded setters below skip null
		// entity values so the form keeps its own defaults for those fields.
		userInfoForm.setRemark1(StringUtil.replaceNull(user.getRemark1()));
		userInfoForm.setRemark3(StringUtil.replaceNull(user.getRemark3()));
	
		
		if(user.getUserIsvalid() != null)
			userInfoForm.setUserIsvalid(user.getUserIsvalid());
		
		if(user.getRemark2() != null)
			userInfoForm.setShortMobile(user.getRemark2());
		if(user.getUserPinyin() != null)
			userInfoForm.setUserPinyin(user.getUserPinyin());
		if(user.getUserMobiletel2() != null)
			userInfoForm.setUserMobiletel2(user.getUserMobiletel2());
			
		userInfoForm.setMobile(user.getUserMobiletel1());

		userInfoForm.setRemark4(user.getRemark4());
		userInfoForm.setRemark5(user.getRemark5());
		userInfoForm.setPostalCode(user.getUserPostalcode());
        if(user.getUserFax() != null)
        	userInfoForm.setUserFax(user.getUserFax());
		if(user.getUserOicq() != null)
			userInfoForm.setUserOicq(user.getUserOicq());
		// The string form is later parsed back by java.sql.Date.valueOf in storeUser and
		// updateUser, which accepts only the yyyy-[m]m-[d]d pattern.
		if(user.getUserBirthday() != null)
			userInfoForm.setUserBirthday(user.getUserBirthday().toString());
		if(user.getUserAddress() != null)
			userInfoForm.setUserAddress(user.getUserAddress());
		if(user.getUserIdcard() != null)
			userInfoForm.setUserIdcard(user.getUserIdcard());
		if(user.getUserRegdate() != null)
			userInfoForm.setUserRegdate(user.getUserRegdate().toString());
		if(user.getUserLogincount() != null)
			userInfoForm.setUserLogincount(user.getUserLogincount());
		
		userInfoForm.setWorklength(user.getWorklength());    //工龄
		userInfoForm.setPolitics(user.getPolitics());        //政治面貌
		userInfoForm.setDredgeTime(user.getDredgeTime());    //开通时间
		
		// Joins organization names with commas; flag marks that the first name has been written,
		// so ["Sales", "HR"] gives "Sales,HR" and an empty list gives "".
		String ou = "";
		boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			Organization o = (Organization) list.get(i);
			if (flag)
				ou = ou + "," + o.getOrgName();
			else {
				ou = ou + o.getOrgName();
				flag = true;
			}			
		}
		
        userInfoForm.setUserType(user.getUserType());

		userInfoForm.setOu(ou);
		request.setAttribute("currUser", userInfoForm);
		// The session copies outlive this request, unlike the request attributes set around them.
		request.getSession().setAttribute("currUserForm", userInfoForm);
		request.setAttribute("reFlush", "false");
		request.getSession().setAttribute("currUserId",  user.getUserId());
		request.setAttribute("userNameDisable", "true");
		return mapping.findForward("userInfo");
	}

	/**
	 * Saves a user from the posted form: checks "adduser" on the form's orgId, logs, builds a
	 * User, rejects duplicate login names for new users, syncs a changed password to a mail server
	 * for existing users, saves, links the main organization, and for new users adds a job record.
	 * Any exception ends in the generic "fail" message.
	 */
	public ActionForward storeUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response)
			throws Exception {
		try
		{
			String errMsg ="";
			// Today's date as yyyy-MM-dd; it feeds the dredge time when validity is 2 and the
			// default registration date, and must match the format java.sql.Date.valueOf parses.
			String riqi = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			UserInfoForm userInfoForm = (UserInfoForm) form;
			String orgId = userInfoForm.getOrgId();
			AccessControl control = AccessControl.getInstance();
			// The boolean result is ignored here; only checkPermission below decides whether to
			// continue.
			control.checkAccess(request, response);
			if (!control.checkPermission(orgId, "adduser",
					"orgunit")) {
				errMsg = "您没有权限在当前用户下添加用户！";
				request.getSession().setAttribute("errMsg",errMsg);
				return mapping.findForward("fail");
			}

			// 日志
			String operContent = "";
			String operSource = request.getRemoteAddr();
			String operModule = "用户管理";
			String userName = control.getUserName();
			LogManager logManager = SecurityDatabase.getLogManager();
			
			operContent = userName + " 新增了用户: " + userInfoForm.getUserName();
			// The log entry is written before validation, so a later duplicate-name rejection or
			// exception still leaves a record of the attempt.
			logManager.log(control.getUserAccount()+":"+userName, operContent, operModule,operSource, "");
			
			int newFlag = 0;

			User user = new User();
			// A blank id is nulled so Integer.valueOf below is never called on an empty string;
			// newFlag then drives the job assignment after saving.
			if(userInfoForm.getUserId()==null || userInfoForm.getUserId().equals(""))
			{			
				userInfoForm.setUserId(null);
				newFlag = 1;
			}

			
			user
					.setUserId(userInfoForm.getUserId() != null ? Integer
							.valueOf(userInfoForm.getUserId()) : null);
			user.setUserName(userInfoForm.getUserName());
			
			// 密码加密
			String password = StringUtil.replaceNull(userInfoForm.getUserPassword());		
				// Unlike updateUser, the password is always encoded and stored here, even when the
				// form field is blank.
				password = EncrpyPwd.encodePassword(password);

				
			user.setUserPassword(password);
			
			user.setUserRealname(userInfoForm.getUserRealname());
			// A missing sort number becomes 0.
			user
					.setUserSn(userInfoForm.getUserSn() != null ? userInfoForm
							.getUserSn()
							: new Integer(0));
			user.setRemark1(userInfoForm.getRemark1());
			user.setRemark3(userInfoForm.getRemark3());
			user.setUserSex(userInfoForm.getUserSex());
			
			int isvalid = userInfoForm.getUserIsvalid();
			user.setUserIsvalid(new Integer(isvalid));
			
			// The dredge time is stamped only for validity 2; other values leave it unset on the
			// entity.
			if(isvalid == 2){
		    	user.setDredgeTime(riqi);
		    }
			
			user.setUserHometel(userInfoForm.getHomePhone());
			user.setUserMobiletel1(userInfoForm.getMobile());
			user.setUserPostalcode(userInfoForm.getPostalCode());
			user.setRemark2(userInfoForm.getShortMobile());
			user.setUserEmail(userInfoForm.getMail());
			user.setUserMobiletel2(userInfoForm.getUserMobiletel2());			
			user.setRemark4(userInfoForm.getRemark4());
			user.setRemark5(userInfoForm.getRemark5());
			// A null user type throws NullPointerException here, which the outer catch turns into
			// the generic "fail" result.
			if(userInfoForm.getUserType().length()>0)
			    user.setUserType(userInfoForm.getUserType());
			
			if(userInfoForm.getUserPinyin()!=null && userInfoForm.getUserPinyin().length()>0)
				user.setUserPinyin(userInfoForm.getUserPinyin());
			user.setUserWorktel(userInfoForm.getUserWorktel());
			user.setUserFax(userInfoForm.getUserFax());
			user.setUserOicq(userInfoForm.getUserOicq());
			if(userInfoForm.getUserBirthday()!=null && userInfoForm.getUserBirthday().length()>0)
				user.setUserBirthday(java.sql.Date.valueOf(userInfoForm.getUserBirthday()));
			user.setUserAddress(userInfoForm.getUserAddress());
			user.setUserIdcard(userInfoForm.getUserIdcard());
			if(userInfoForm.getUserRegdate()!=null && userInfoForm.getUserRegdate().length()>0){
			    user.setUserRegdate(java.sql.Date.valueOf(userInfoForm.getUserRegdate()));
			}
			else{
			    // Without a submitted registration date, today's date from riqi is used.
			    user.setUserRegdate(java.sql.Date.valueOf(riqi));
		    }
			// Zero or negative login counts are stored as 0.
			if(userInfoForm.getUserLogincount()>0)
				user.setUserLogincount(new Integer(userInfoForm.getUserLogincount()));
			else
				user.setUserLogincount(new Integer(0));
		
			user.setWorklength(userInfoForm.getWorklength());    //工龄
			user.setPolitics(userInfoForm.getPolitics());        //政治面貌
			
			UserManager userManager = SecurityDatabase.getUserManager();

			// 检查用户名是否已经存在
			if (user.getUserId() == null) {
				// Only new users are checked; on a clash the form's name is cleared and redisplay
				// flags are set before forwarding to "fail".
				if (userManager.isUserExist(user)) {
					// 用户名已经存在
					userInfoForm.setUserName("");

					request.setAttribute("currUser", userInfoForm);

					request.setAttribute("isUserExist", "true");
					request.setAttribute("reFlush", "false");
					
					errMsg = "用户登陆名已经存在。";
					request.getSession().setAttribute("errMsg",errMsg);
					return mapping.findForward("fail");
				}
			} else {
				// For an existing user, when the config value "mailValidata" equals "1", the
				// encoded password is compared with the stored one and a change is posted to the
				// configured mail server.
				String mailValidata = ConfigManager.getInstance().getConfigValue(
						"mailValidata");

				if (mailValidata != null) {
					if (mailValidata.equals("1")) {
						// 取出用户原密码
						User oldUser = userManager.getUserById(user.getUserId()
								.toString());
						// 密码发生变化则同步到邮件服务器
						if (!oldUser.getUserPassword().equals(user.getUserPassword())) {
							String url = "http://"
									+ ConfigManager.getInstance().getConfigValue(
											"mailServer")
									+ "/creator_changepw.asp?username="
									+ user.getUserEmail() + "&pw1="
									+ user.getUserPassword();
							ApachePostMethodClient client = new ApachePostMethodClient(
									url);
							// A failed mail request is only logged; the save below still proceeds.
							try {
								client.sendRequest();
								client = null;
							} catch (Exception ex) {
								System.out.println(ex.toString());
								logger.info(ex);
								client = null;
							} finally {
								client = null;
							}

						}
					}
				}
			}
			// addUser is called on both the new and existing paths; its returned id string
			// replaces the entity's id, and new Integer throws NumberFormatException if it is not
			// numeric.
			String userId = userManager.addUser(user);
			user.setUserId(new Integer(userId));

			OrgManager orgmanager = SecurityDatabase.getOrgManager();
			// Links the saved user to the form's orgId as main organization, using the id returned
			// just above.
			orgmanager.addMainOrgnazitionOfUser(userId, orgId);
			userInfoForm.setUserId(userId);
			
			// 新增用户，自动加入该机构中 id 为 1 的岗位
			if(newFlag==1)
			{
				JobManager jobmanager = SecurityDatabase.getJobManager();
				Job job  = jobmanager.getJobById("1");
				Userjoborg userjoborg = new Userjoborg();
				
				OrgManager orgMgr = SecurityDatabase.getOrgManager();
				Organization org = orgMgr.getOrgById(orgId);
				
				// Computes the next same-job sequence for job '1' in this org: a stored maximum of
				// 4 gives 5, and when the first column is not positive the else branch uses 1.
				String sqlsn = "select max(same_job_user_sn) as sn from  td_sm_userjoborg where job_id ='1' and org_id =?";
				PreparedDBUtil dbutil = new PreparedDBUtil();
				dbutil.preparedSelect(sqlsn);
				dbutil.setString(1, orgId);
				dbutil.executePrepared();
				if(dbutil!=null && dbutil.getInt(0,0)>0)
				{			
				   int samesn = dbutil.getInt(0,"sn")+1;
				
				   userjoborg.setUser(user);
				   userjoborg.setJob(job);
				   userjoborg.setOrg(org);
				   // Both branches build the same record except for the sequence number: job sort
				   // 999, fettle 1, start time now.
				   userjoborg.setJobSn(Integer.valueOf("999"));
				   userjoborg.setSameJobUserSn(new Integer(samesn));
				   userjoborg.setStartTime(new Timestamp(new Date().getTime()));
				   userjoborg.setFettle(new Integer(1));
				   userManager.storeUserjoborg(userjoborg);
				}
				else
				{
					 int samesn = 1;			
					   userjoborg.setUser(user);
					   userjoborg.setJob(job);
					   userjoborg.setOrg(org);
					   userjoborg.setJobSn(Integer.valueOf("999"));
					   userjoborg.setSameJobUserSn(new Integer(samesn));
					   userjoborg.setStartTime(new Timestamp(new Date().getTime()));
					   userjoborg.setFettle(new Integer(1));
					   userManager.storeUserjoborg(userjoborg);
				}
				
			}
			
			// Mirrors getUser's attributes so the success page shows the saved user, with the id
			// now filled in by addUser.
			request.setAttribute("currUser", userInfoForm);
			request.getSession().setAttribute("currUserForm", userInfoForm);
			request.getSession().setAttribute("currUserId", Integer.valueOf(userInfoForm.getUserId()));
			request.setAttribute("userNameDisable", "true");
			request.setAttribute("userId", userInfoForm.getUserId());
			request.setAttribute("ischecked", "checked");	
			
			return mapping.findForward("success");
		}
		catch(Exception e)
		{
			logger.error(e);
			String errMsg = "内部错误，请与管理员联系。";
			request.getSession().setAttribute("errMsg",errMsg);
			return mapping.findForward("fail");
		}
	}

	/**
	 * Removes the checked users from the organization held in the session "orgId". Each user is
	 * unlinked from this org when they belong to several orgs or still hold jobs here; otherwise
	 * the user record itself is deleted.
	 */
	public ActionForward deleteUser(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,HttpServletResponse response)
			throws Exception {
		// The org comes from the session, not from a parameter, and is echoed into the request for
		// the next page.
		String orgId = (String)request.getSession().getAttribute("orgId");
		request.setAttribute("orgId", orgId);
		AccessControl accessControl = AccessControl.getInstance();
		accessControl.checkAccess(request, response);
		if (!accessControl.checkPermission(orgId, "adduser", "orgunit")) {
			request.getSession().setAttribute("errMsg", "您没有权限在当前机构下删除用户！");
			return mapping.findForward("fail");
		}
		UserManager userManager = SecurityDatabase.getUserManager();
		OrgManager orgManager = SecurityDatabase.getOrgManager();
		Organization org = orgManager.getOrgById(orgId);
		String orgname = "";
		// When the org lookup returns null, a fixed label stands in for the name in the log text.
		if(org==null)
			orgname = "离散用户";
		else
			orgname = org.getOrgName();
		String[] id = request.getParameterValues("checkBoxOne");
		// One PreparedDBUtil is reused; each preparedSelect re-prepares it before the per-user
		// count query.
		PreparedDBUtil db = new PreparedDBUtil();
		if (id != null) {
			for (int i = 0; i < id.length; i++) {
				User tempUser = userManager.getUserById(id[i]);
			
				// Counts td_sm_orguser rows for this org and user; a count above zero means this
				// org is the user's main org, so that link is deleted before the job rows.
				String sql = "select count(*) from td_sm_orguser where org_id =? and user_id =?";
				//判断此用户是否属于多个机构
				if (orgManager.getOrgList(tempUser).size() > 1) {
					db.preparedSelect(sql);
					db.setString(1, orgId);
					db.setString(2, id[i]);
					db.executePrepared();
					// 用户的主机构是当前机构时，删除主机构关系
					if (db.getInt(0, 0) > 0) {
						orgManager.deleteMainOrgnazitionOfUser(id[i]);
					}
					// Only the id is set; deleteUserjoborg receives this bare org to name which
					// organization's job rows to remove.
					Organization org1 = new Organization();
					org1.setOrgId(orgId);
					
					AccessControl control = AccessControl.getInstance();
					control.checkAccess(request, response);
					
					// 日志
					String operContent = "";
					String operSource = request.getRemoteAddr();
					String operModule = "用户管理";
					String userName = control.getUserName();
					LogManager logManager = SecurityDatabase.getLogManager();
					
					operContent = userName + " 从机构： " + orgname + " 中删除了用户: " + tempUser.getUserName();
					logManager.log(control.getUserAccount()+":"+userName, operContent, operModule,operSource, "");

					userManager.deleteUserjoborg(org1, tempUser);
				} else {
					// Second case: a single organization but at least one job record in this org,
					// so again only the org link is removed.
					List list = userManager.getUserjoborgList(id[i],
							orgId);
					if (list.size() >= 1) {
						db.preparedSelect(sql);
						db.setString(1, orgId);
						db.setString(2, id[i]);
						db.executePrepared();
						// 用户的主机构是当前机构时，删除主机构关系
						if (db.getInt(0, 0) > 0) {
							orgManager.deleteMainOrgnazitionOfUser(id[i]);
						}
						// 删除用户岗位表中某个用户在此机构中的岗位信息
						Organization org1 = new Organization();
						org1.setOrgId(orgId);
						
						AccessControl control = AccessControl.getInstance();
						control.checkAccess(request, response);
						
						// 日志
						String operContent = "";
						String operSource = request.getRemoteAddr();
						String operModule = "用户管理";
						String userName = control.getUserName();
						LogManager logManager = SecurityDatabase.getLogManager();
						
						operContent = userName + " 从机构： " + orgname + " 中删除了用户: " + tempUser.getUserName();
						logManager.log(control.getUserAccount()+":"+userName, operContent, operModule,operSource, "");
						
						userManager.deleteUserjoborg(org1, tempUser);
					} else {
						db.preparedSelect(sql);
						db.setString(1, orgId);
						db.setString(2, id[i]);
						db.executePrepared();
						// 用户的主机构是当前机构时，删除主机构关系
						if (db.getInt(0, 0) > 0) {
							orgManager.deleteMainOrgnazitionOfUser(id[i]);
						}
						
						AccessControl control = AccessControl.getInstance();
						control.checkAccess(request, response);
						
						// 日志
						String operContent = "";
						String operSource = request.getRemoteAddr();
						String operModule = "用户管理";
						String userName = control.getUserName();
						LogManager logManager = SecurityDatabase.getLogManager();
						
						operContent = userName + " 删除了用户: " + tempUser.getUserName();
						logManager.log(control.getUserAccount()+":"+userName, operContent, operModule,operSource, "");
						
						userManager.deleteUser(tempUser);
						
					}
				}
			}
		}

		// Tells the next page to refresh its view after deletion.
		request.setAttribute("reFlush", "true");
		
		ActionForward af = mapping.findForward("success");
		String actionpath = af.getPath();
		
		String disuser = request.getParameter("disuser");
		if(disuser!=null && disuser.equals("1"))
		    return mapping.findForward("success");
		else
	    	return mapping.findForward("success");
	}

	/**
	 * Saves edits to a user: callers may edit themselves or need "adduser" on the form's orgId. A
	 * blank password leaves the stored one untouched, and a blank dredge time becomes today. On a
	 * ManagerException the method forwards to "fail".
	 */
	public ActionForward updateUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response) throws Exception {
		try {
			UserInfoForm userInfoForm = (UserInfoForm) form;
			String riqi = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			
			AccessControl control = AccessControl.getInstance();
			control.checkAccess(request, response);
			
			// 日志
			String operContent = "";
			String operSource = request.getRemoteAddr();
			String operModule = "用户管理";
			String userName = control.getUserName();
			LogManager logManager = SecurityDatabase.getLogManager();
			
			String updUserId = userInfoForm.getUserId();
			// The target user is loaded once, both for the self-edit test and as the old record
			// for the mail-sync comparison further down.
			User targetUser = updUserId == null || updUserId.equals("") ? null
					: SecurityDatabase.getUserManager().getUserById(updUserId);
			// Self-edit is recognized by the target's login name matching the caller's account,
			// which skips the organization permission check.
			boolean isSelf = targetUser != null && targetUser.getUserName() != null
					&& targetUser.getUserName().equals(control.getUserAccount());
			if (!isSelf && !control.checkPermission(userInfoForm.getOrgId(), "adduser", "orgunit")) {
				request.getSession().setAttribute("errMsg", "您没有权限修改该用户！");
				return mapping.findForward("fail");
			}
			
			operContent = userName + " 修改了用户: " + userInfoForm.getUserName();
			logManager.log(control.getUserAccount()+":"+userName, operContent, operModule,operSource, "");
			
			int newFlag =0;

			User user = new User();
			// A null id throws NullPointerException here; only ManagerException is caught, so it
			// propagates to Struts.
			if(userInfoForm.getUserId().equals(""))
			{
			    userInfoForm.setUserId(null);
			    newFlag = 1;
			}
			user
					.setUserId(userInfoForm.getUserId() != null ? Integer
							.valueOf(userInfoForm.getUserId()) : null);
			user.setUserName(userInfoForm.getUserName());

			// 密码留空则保留原密码: updateUser 不写为 null 的字段
			String password = StringUtil.replaceNull(userInfoForm.getUserPassword());
			// A non-blank password is encoded with the same EncrpyPwd.encodePassword call as
			// storeUser, so the mail-sync test below compares encoded values.
			user.setUserPassword(password.equals("") ? null : EncrpyPwd.encodePassword(password));
			user.setUserRealname(userInfoForm.getUserRealname());
			// Unlike storeUser, a null sort number is passed through rather than replaced by 0.
			user.setUserSn(userInfoForm.getUserSn());
			user.setRemark1(userInfoForm.getRemark1());
			user.setRemark3(userInfoForm.getRemark3());
			user.setUserSex(userInfoForm.getUserSex());
			user.setUserIsvalid(new Integer(userInfoForm.getUserIsvalid()));
			user.setUserHometel(userInfoForm.getHomePhone());
			user.setUserMobiletel1(userInfoForm.getMobile());
			user.setUserPostalcode(userInfoForm.getPostalCode());
			user.setRemark2(userInfoForm.getShortMobile());
			user.setUserEmail(userInfoForm.getMail());
			user.setUserMobiletel2(userInfoForm.getUserMobiletel2());
			user.setRemark4(userInfoForm.getRemark4());
			user.setRemark5(userInfoForm.getRemark5());
			if(userInfoForm.getUserType().length()>0)
	    	    user.setUserType(userInfoForm.getUserType());
			// Pinyin is set unconditionally here, null included, unlike storeUser's length check.
			user.setUserPinyin(userInfoForm.getUserPinyin());
			user.setUserWorktel(userInfoForm.getUserWorktel());
			user.setUserFax(userInfoForm.getUserFax());
			user.setUserOicq(userInfoForm.getUserOicq());
			
			if(userInfoForm.getUserBirthday()!=null && userInfoForm.getUserBirthday().length()>0)
				user.setUserBirthday(java.sql.Date.valueOf(userInfoForm.getUserBirthday()));
			
			user.setUserAddress(userInfoForm.getUserAddress());
			user.setUserIdcard(userInfoForm.getUserIdcard());
			// No registration-date default here; an absent value stays unset on the entity.
			if(userInfoForm.getUserRegdate()!=null && userInfoForm.getUserRegdate().length()>0)
			    user.setUserRegdate(java.sql.Date.valueOf(userInfoForm.getUserRegdate()));

			if(userInfoForm.getUserLogincount()>0)
				user.setUserLogincount(new Integer(userInfoForm.getUserLogincount()));
			else
				user.setUserLogincount(new Integer(0));
			
			user.setWorklength(userInfoForm.getWorklength());    //工龄
			user.setPolitics(userInfoForm.getPolitics());        //政治面貌

			String dredgeTime = userInfoForm.getDredgeTime(); 
				// Only an empty string is replaced by today; a null dredge time stays null because
				// "".equals(null) is false.
				dredgeTime = "".equals(dredgeTime) ? riqi: dredgeTime;
			user.setDredgeTime(dredgeTime);
			
			UserManager userManager = SecurityDatabase.getUserManager();
						
			// 检查用户名是否已经存在
			if (user.getUserId() == null) {
				if (userManager.isUserExist(user)) {
					// 用户名已经存在
					userInfoForm.setUserName("");

					request.setAttribute("currUser", userInfoForm);

					request.setAttribute("isUserExist", "true");
					request.setAttribute("reFlush", "false");

					return mapping.findForward("userInfo");
				}
			} else {
				String mailValidata = ConfigManager.getInstance().getConfigValue(
						"mailValidata");

				if (mailValidata != null) {
					if (mailValidata.equals("1")) {
						// 取出用户原密码: 上面核对权限时已读出
						User oldUser = targetUser;
						// 密码发生变化则同步到邮件服务器
						if (user.getUserPassword() != null && !user.getUserPassword().equals(oldUser.getUserPassword())) {
							String url = "http://"
									+ ConfigManager.getInstance().getConfigValue(
											"mailServer")
									+ "/creator_changepw.asp?username="
									+ user.getUserEmail() + "&pw1="
									+ user.getUserPassword();
							ApachePostMethodClient client = new ApachePostMethodClient(
									url);
							try {
								client.sendRequest();
								client = null;
							} catch (Exception ex) {
								logger.info(ex);
								client = null;
							} finally {
								client = null;
							}

						}
					}
				}
			}

			// Persists the edits; the existing comment above states that fields left null are not
			// written.
			userManager.updateUser(user);
			
			request.setAttribute("currUser", userInfoForm);
			request.getSession().setAttribute("currUserForm", userInfoForm);
			request.getSession().setAttribute("currUserId", Integer.valueOf(userInfoForm.getUserId()));
			request.setAttribute("userNameDisable", "true");
			
			
			String persontype = request.getParameter("person");
			if(persontype != null && persontype.equals("person"))
			    return mapping.findForward("success");
			else
				return mapping.findForward("success");
		} catch (ManagerException e) {
			logger.error(e);
			return mapping.findForward("fail");
		}
	}

	/**
	 * Sets a new password from the newPassword1 parameter for the user named by userId, allowed
	 * for the user themself or with "adduser" on the session's orgId; no mail-server sync happens
	 * on this path.
	 */
	public ActionForward updateUserPassword(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,HttpServletResponse response)
			throws Exception {
		try {
			String newPassword = request.getParameter("newPassword1");

			String userId = request.getParameter("userId");
			UserManager userManager = SecurityDatabase.getUserManager();

			// An unknown id returns null and the getUserName call below then throws
			// NullPointerException, which is not caught.
			User user = userManager.getUserById(userId);

			AccessControl control = AccessControl.getInstance();
			control.checkAccess(request, response);
			if (!user.getUserName().equals(control.getUserAccount())
					&& !control.checkPermission((String) request.getSession().getAttribute("orgId"), "adduser", "orgunit")) {
				request.getSession().setAttribute("errMsg", "您没有权限修改该用户的密码！");
				return mapping.findForward("fail");
			}
			user.setUserPassword(EncrpyPwd.encodePassword(newPassword));
			userManager.updateUser(user);

			return mapping.findForward("success");
		} catch (ManagerException e) {
			logger.error(e);
			return mapping.findForward("fail");
		}
	}

	/**
	 * Applies one validity value to every checked user after an "adduser" check on the session's
	 * orgId.
	 */
	public ActionForward updateUserIsvalid(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,HttpServletResponse response)
			throws Exception {
		try {
			AccessControl control = AccessControl.getInstance();
			control.checkAccess(request, response);
			if (!control.checkPermission((String) request.getSession().getAttribute("orgId"), "adduser", "orgunit")) {
				request.getSession().setAttribute("errMsg", "您没有权限改变当前机构下用户的状态！");
				return mapping.findForward("fail");
			}
			// A missing or non-numeric userIsvalid parameter throws NumberFormatException, which
			// propagates because only ManagerException is caught.
			Integer userIsvalid = new Integer(request
					.getParameter("userIsvalid"));

			String[] id = request.getParameterValues("checkBoxOne");

			UserManager userManager = SecurityDatabase.getUserManager();

			if (id != null)
			for (int i = 0; i < id.length; i++) {
				User user = userManager.getUserById(id[i]);
				user.setUserIsvalid(userIsvalid);
				userManager.updateUser(user);
			}

			return mapping.findForward("success");
		} catch (ManagerException e) {
			logger.error(e);
			return mapping.findForward("fail");
		}
	}
	
	// 通过orgId 和roleId获得机构的用户及该角色已有的用户
	public ActionForward getUserList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response)throws Exception{
		// When the org lookup returns null, no lists are set and the page still receives the
		// "userlist" forward.
		String orgId = request.getParameter("orgId");
		String roleId = request.getParameter("roleId");
		request.setAttribute("roleId", roleId);
		request.setAttribute("orgId", orgId);
		RoleManager roleManager = SecurityDatabase.getRoleManager();
		UserManager userManager = SecurityDatabase.getUserManager();
		OrgManager orgManager = SecurityDatabase.getOrgManager();
		Organization org = orgManager.getOrgById(orgId);
		Role role = roleManager.getRoleById(roleId);
		if(org != null){
			List<User> allUser = new ArrayList<User>();

			PreparedDBUtil db = new PreparedDBUtil();
			
			// Groups by every selected user column so each user with several job rows in this org
			// appears once, ordered by the largest job sort and then the largest same-job
			// sequence; a user with jobs sorted 5 and 999 sorts by 999.
			String sql="select a.USER_ID,a.USER_SN,a.USER_NAME,a.USER_PASSWORD,a.USER_REALNAME,"+
			"a.USER_WORKNUMBER,a.USER_PINYIN,a.USER_SEX,a.USER_HOMETEL,a.USER_WORKTEL,"+
			"a.USER_MOBILETEL1,a.USER_MOBILETEL2,a.USER_FAX,a.USER_OICQ,a.USER_BIRTHDAY,"+
			"a.USER_EMAIL,a.USER_ADDRESS,a.USER_POSTALCODE,a.USER_IDCARD,a.USER_ISVALID,"+
			"a.USER_REGDATE,a.USER_LOGINCOUNT,a.USER_TYPE,a.REMARK1,a.REMARK2,a.REMARK3,"+
			"a.REMARK4,a.REMARK5,max(b.same_job_user_sn) aa,max(b.job_sn) bb  from" +
			" td_sm_user a, td_sm_userjoborg b where a.user_id = b.user_id and b.org_id=? "+
			"group by a.USER_ID,a.USER_SN,a.USER_NAME,a.USER_PASSWORD,a.USER_REALNAME,"+
			"a.USER_WORKNUMBER,a.USER_PINYIN,a.USER_SEX,a.USER_HOMETEL,a.USER_WORKTEL,"+
			"a.USER_MOBILETEL1,a.USER_MOBILETEL2,a.USER_FAX,a.USER_OICQ,a.USER_BIRTHDAY,"+
			"a.USER_EMAIL,a.USER_ADDRESS,a.USER_POSTALCODE,a.USER_IDCARD,a.USER_ISVALID,"+
			"a.USER_REGDATE,a.USER_LOGINCOUNT,a.USER_TYPE,a.REMARK1,"+
			"a.REMARK2,a.REMARK3,a.REMARK4,a.REMARK5 "+
			" order by bb asc,aa asc";
			
			db.preparedSelect(sql);
			db.setString(1, orgId);
			db.executePrepared();
			for(int i=0;i<db.size();i++){
				User user = new User();
				// Only id, login name and real name are copied into the entities handed to the
				// page.
				user.setUserId(new Integer(db.getInt(i, "user_id")));
				user.setUserName(db.getString(i, "USER_NAME"));
				user.setUserRealname(db.getString(i, "USER_REALNAME"));
				allUser.add(user);
			}
			// The role's users come from the role alone; this method applies no org filter to
			// them.
			List existUser = userManager.getUserList(role);
			if(allUser == null){
				allUser = new ArrayList<User>();
			}
			if(existUser == null){
				existUser = new ArrayList();
			}
			request.setAttribute("allUser", allUser);
			request.setAttribute("existUser", existUser);
		}
		return mapping.findForward("userlist");
	}
	/**
	 * Replaces the role's members within one organization with the comma-separated userIds list;
	 * only administrators may do this.
	 */
	public ActionForward storeRoleUser(ActionMapping mapping, ActionForm form,
			HttpServletRequest request,HttpServletResponse response)throws Exception{
			AccessControl control = AccessControl.getInstance();
			control.checkAccess(request, response);
			if (!AccessControl.isAdmin(control.getUserAccount())) {
				request.getSession().setAttribute("errMsg", "您没有权限设置角色的用户！");
				return mapping.findForward("fail");
			}
			String userId = request.getParameter("userIds");
			String roleId = request.getParameter("roleId");
			String orgId = request.getParameter("orgId");
			// "3,7" gives two ids; a null or empty parameter gives none, so only the delete below
			// runs and the role is cleared for this org.
			String[] userIds = userId == null || userId.length() == 0 ? new String[0] : userId.split("\\,");
	
			PreparedDBUtil db = new PreparedDBUtil();
			
			// Deletion is limited to users holding a job row in this org, so role links of users
			// elsewhere are kept.
			String deleteSql = "delete from td_sm_userrole where  role_id=? and user_id in (select user_id from td_sm_userjoborg where org_id=?)";
			db.preparedDelete(deleteSql);
			db.setString(1, roleId);
			db.setString(2, orgId);
			db.executePrepared();
			for(int i =0; i<userIds.length; i++){
		
				String sql = "insert into td_sm_userrole(user_id,role_id) values(  ?,?)";
				
				db.preparedInsert(sql);
				db.setString(1, userIds[i]);
				db.setString(2, roleId);
				db.executePrepared();
				
			}
			// Publishes a USER_ROLE_INFO_CHANGE event carrying the role id after the inserts have
			// executed.
			EventHandle.getInstance().change(new EventImpl<String>(roleId, ACLEventType.USER_ROLE_INFO_CHANGE), true);
		
		return mapping.findForward("userlist");
	}
	
	//处理用户状态
	
	public ActionForward userStatus(ActionMapping mapping, ActionForm form,
			        HttpServletRequest request,HttpServletResponse response)
			throws Exception {
		AccessControl control = AccessControl.getInstance();
		control.checkAccess(request, response);
		control.getUserName();
		String[] id = request.getParameterValues("checkBoxOne");
		String status = request.getParameter("status");
		String riqi = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		PreparedDBUtil db = new PreparedDBUtil();
		
		OrgAdministratorImpl orgAdministratorImpl=new OrgAdministratorImpl();
		
		if (id != null) {
			UserManager userManager = SecurityDatabase.getUserManager();
			
			User user = null;
			
			// 选中用户中有管理员、当前用户或机构管理员时，不做处理并返回主页面
			for(int i=0;i<id.length;i++){
				user = userManager.getUserById(id[i]);
				String user_id = String.valueOf(user.getUserId());
				if(AccessControl.isAdmin(user.getUserName())||control.getUserAccount().equals(user.getUserName())||orgAdministratorImpl.isOrgAdmin(user_id, ""))
				{
					ActionForward forward = new ActionForward();
					String parameters = request.getParameter("queryString");
					forward.setPath("/cms/userManage/main.jsp?isAdminOrSelf=true&"+parameters);
					forward.setRedirect(true);

					return forward;
				}
			}
			if (status.equals("4")) {
				for (int j = 0;j<id.length;j ++) {
					user = userManager.getUserById(id[j]);
					// The user with id "1" is skipped by both the delete and the update loops.
					if(!id[j].equals("1")){
						String userType = user.getUserType();
						// Users of type "1" also have their member record removed through
						// memberImpl before the user is deleted.
						if("1".equals(userType)){
							memberImpl smi = new memberImpl();
							smi.memberDel(user.getUserId()+"");
						}
						
						userManager.deleteUser(user);
					}
				}
			} else 
			{
				for (int j = 0;j <id.length;j ++){
					String sql = "update td_sm_user set USER_ISVALID=?,DREDGE_TIME='尚未开通' where" +
							" user_id =?";
					String sql2 = "update td_sm_user set USER_ISVALID=?,DREDGE_TIME=? where" +
							" user_id =?";
					// USER_ISVALID is bound as the raw status string, with the row selected by
					// user_id.
					if(!id[j].equals("1")){
						if(status.equals("2")) {
							db.preparedUpdate(sql2);
							db.setString(1, status);
							db.setString(2, riqi);
							db.setString(3, id[j]);
						} else {
							db.preparedUpdate(sql);
							db.setString(1, status);
							db.setString(2, id[j]);
						}
						db.executePrepared();
					}
				}
			}
		}
		return mapping.findForward("main");

	}

}
