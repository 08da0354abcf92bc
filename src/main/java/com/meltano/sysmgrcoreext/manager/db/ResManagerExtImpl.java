/*
 * Extends the base resource manager with permission lookups that each build a map of string
 * criteria and pass it to the inherited getResList(Map). Each method first rejects a null or blank
 * user id. The first three methods return null for that case and also when the inherited call
 * throws ManagerException. getResListByResId returns an empty list instead, and turns the
 * permissions it finds into one organization-status bean per distinct organization, fetched
 * through SecurityDatabaseExt.
 */
package com.meltano.sysmgrcoreext.manager.db;

import com.meltano.sysmgrcore.entity.Permission;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.ResManagerImpl;
import com.meltano.sysmgrcoreext.manager.IResManagerExt;
import com.meltano.sysmgrcoreext.manager.SecurityDatabaseExt;
import com.meltano.sysmgrcoreext.manager.bean.UserOrgStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResManagerExtImpl extends ResManagerImpl implements IResManagerExt {

	public List<Permission> getResListByUserID(String userId) {
		if (null == userId || userId.trim().equals("")) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		// Every lookup here sets "typs" to "user" and puts the user id under "id". The other
		// methods add "orgId", "restypeId" or "resId" to the same map to narrow it.
		map.put("typs", "user");
		map.put("id", userId);
		try {
			return this.getResList(map);
		} catch (ManagerException e) {
			e.printStackTrace();
			return null;
		}
	}
	public List<Permission> getResList(String userId,String orgId) {
		if (null == userId || userId.trim().equals("")) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("typs", "user");
		map.put("id", userId);
		// orgId goes into the map unchecked, so a null or blank organization id is passed along as
		// given.
		map.put("orgId", orgId);
		try {
			return this.getResList(map);
		} catch (ManagerException e) {
			e.printStackTrace();
			return null;
		}
	}
	public List<Permission> getRoleResList(String userId,String orgId) {
		if (null == userId || userId.trim().equals("")) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("typs", "user");
		map.put("id", userId);
		map.put("orgId", orgId);
		map.put("restypeId", "role");
		try {
			return this.getResList(map);
		} catch (ManagerException e) {
			e.printStackTrace();
			return null;
		}
	}

	public List<UserOrgStatusBean> getResListByResId(String userID,
			String resId) {
		// The list is created before the checks so that blank input and a failed lookup both yield
		// an empty list rather than null.
		List<UserOrgStatusBean> list = new ArrayList<UserOrgStatusBean>();
		if (null == userID || userID.trim().equals("")) {
			return list;
		}
		if (null == resId || resId.trim().equals("")) {
			return list;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("typs", "user");
		map.put("id", userID);
		map.put("resId", resId);
		try {
			List<Permission> resList =  this.getResList(map);
			// one status bean per distinct organization
			Set<String> set  = new HashSet<String>();
			Permission permission = null;
			String orgID = null;
			if(null != resList && !resList.isEmpty()){
				for(int i = 0; i < resList.size(); i++){
					permission = resList.get(i);
					if(null != permission){
						orgID = permission.getOrgId();
						// set.add returns false for an organization id already seen, so a user
						// with several permissions in one organization gets a single bean; a null
						// organization id is also counted once.
						if( set.add(orgID))
							list.add(SecurityDatabaseExt.getIOrgManagerExt().getUserOrgStatusBeanByUserOrg(userID, orgID));
					}
				}
			}
		} catch (ManagerException e) {
			e.printStackTrace();
		}
		return list;
	}


}
