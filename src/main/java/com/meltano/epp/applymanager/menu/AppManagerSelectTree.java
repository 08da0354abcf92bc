/*
 * Builds a lazily expanded tree of organizations and their users for one application, whose
 * database name is looked up from the request's app_id. Child node ids carry a three-character
 * type prefix, "org" or "use". hasSon and setSon strip that prefix to get the raw id before
 * querying OrgUserManager. hasSon decides whether a node shows an expander. setSon adds
 * sub-organizations and users, keeping only those that OrgUserManager says belong to the
 * application.
 */
package com.meltano.epp.applymanager.menu;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.applymanager.dbmanager.OrgUserManager;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppManagerSelectTree extends COMTree{
	public boolean hasSon(ITreeNode father){
		String treeID = "0";
		// Ids longer than three characters lose their first three, e.g. "org1024" becomes "1024".
		// Shorter ids, such as the root's, are used unchanged.
		if (father.getId().length()>3) {
			treeID = father.getId().substring(3, father.getId().length());
		}else{
			treeID = father.getId();
		}
		String app_id = request.getParameter("app_id");
		String dbname = new ApplyManager().getdbnameByApplyId(app_id);
		String type = father.getType();
		try {
			SecurityDatabase.getUserManager();
			Organization org = new Organization();
			org.setOrgId(treeID);
			// Root and organization nodes expand if they have sub-organizations or, failing that,
			// users. Users are always leaves.
			if(father.isRoot()) {
				if(OrgUserManager.isContainSubOrg(treeID, dbname)){
					return true;
				}
				return OrgUserManager.isContainUser(org, dbname);
			}else if(type.equals("user")) {
				return false;
			}else if(type.equals("org")) {
				if(OrgUserManager.isContainSubOrg(treeID, dbname)){
					return true;
				}
				return OrgUserManager.isContainUser(org, dbname);
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean setSon(ITreeNode father,int curLevel){
		String treeID = "0" ;
		if (father.getId().length()>3) {
			treeID = father.getId().substring(3, father.getId().length());
		}else{
			treeID = father.getId();
		}
		Organization org = new Organization();
		org.setOrgId(treeID);
		String app_id = request.getParameter("app_id");
		String dbname = new ApplyManager().getdbnameByApplyId(app_id);
		try {
			SecurityDatabase.getUserManager();
			
			List orgList = OrgUserManager.getSubOrgList(treeID, dbname);
			List userList = OrgUserManager.getUerList(treeID, dbname);
			if (orgList!=null) {
				for (int i = 0; i < orgList.size(); i++) {
					Organization son = (Organization) orgList.get(i);
					/*只显示属于该应用的机构*/
					if(!OrgUserManager.orgBelongsToApp(son.getOrgId(),dbname)){
						continue;
					}
					// The display name prefers remark5 and falls back to the organization name
					// when remark5 is null.
					String treeName = son.getRemark5();
					if(treeName == null){
						treeName = son.getOrgName();
					}
					Map map = new HashMap();
					map.put("resId",son.getOrgId());
					map.put("resTypeId","orgunit");
					map.put("resName",treeName);
					// The "org" prefix here is what the three-character strip above removes when
					// this node is expanded.
					addNode(father,"org"+son.getOrgId().trim(),treeName.trim(),"org",true,curLevel,null,null,null,map);
				}
			}
			if (userList!=null) {
				for (int i = 0; i < userList.size(); i++) {
					User son = (User) userList.get(i);
					/*只显示属于该应用的用户*/
					if(!OrgUserManager.userBelongsToApp(son.getUserId().toString(),dbname))
						continue;
					Map map = new HashMap();
					map.put("userId",son.getUserId());
					map.put("orgId",org.getOrgId());
					map.put("resTypeId","user");
					// The admin checkbox state is only set when a non-blank app_id was passed.
					if(app_id!=null&&!app_id.trim().equals(""))
						map.put("node_checkboxchecked",OrgUserManager.userIsAppAdmin(son.getUserId().toString(),dbname));
					// Users get the three-character "use" prefix and a path of the form
					// "user:<parent org id>/<user id>".
					addNode(father,"use"+String.valueOf(son.getUserId()).trim(),son.getUserRealname().trim(),"user",true,curLevel,null,null,"user:"+treeID+"/"+son.getUserId(),map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike hasSon, failures here are rethrown wrapped in RuntimeException, so the tree
			// page sees the error.
			throw new RuntimeException(e);
		}
		return false;
	}
}
