/*
 * Builds a tree that mixes organizations and their users, one level at a time. The root
 * "orgusertree" stands for org id "0". Expanding an org node first adds that org's users (type
 * "orguser", id "org" plus user name), then its sub-organizations (type "org", id "org" plus org
 * id). hasSon uses the node type to end the tree at user nodes. An org node can be expanded when
 * it has sub-organizations or, failing that, when the user manager says it holds users.
 */
package com.meltano.syndatemanager;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrgUserTree1 extends COMTree{
	public OrgUserTree1() {
	}

	// 是否有孩子
	public boolean hasSon(ITreeNode father) {
		String orguserResID = father.getId();
		if(orguserResID.substring(0,2).trim().equals("org")){
			return false;
		}else{
			String ftype = father.getType();
			// Cuts the three-character prefix to get the org id.
			orguserResID = orguserResID.substring(3);
			try {			
				if(father.isRoot())return true;
				if(ftype.equals("user"))return false;
				// User nodes have type "orguser", which fails this test, so they are always
				// leaves.
				if(!ftype.equals("org"))return false;
				if(OrgCacheManager.getInstance().hasSubOrg(orguserResID))return true;
				UserManager userManager = SecurityDatabase.getUserManager();
				Organization org = new Organization();
				org.setOrgId(orguserResID);
						// An org with no sub-organizations can be expanded only when it holds
						// users.
						return userManager.isContainUser(org);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

	}

	// 添加孩子
	public boolean setSon(ITreeNode father, int curLevel) {
		String treeID = father.getId();		
		String prefix = treeID.substring(0,3);
		// The root is tested before the prefix because "orgusertree" also starts with "org".
		// Testing the prefix first would treat the root as org "usertree".
		if(treeID.trim().equals("orgusertree")){
				treeID = "0";
				Organization org = new Organization();
				org.setOrgId(treeID);
				try {					
					UserManager userManager = SecurityDatabase.getUserManager();
					List orgList =  OrgCacheManager.getInstance().getSubOrganizations(treeID);
					// Users are looked up with an Organization whose only field set is the org id.
					List userList = userManager.getUserList(org);	
					if(userList!=null){
						for(Iterator iterator = userList.iterator();iterator.hasNext();){
							User son = (User)iterator.next();
							Map map = new HashMap();
							// The user name and real name are trimmed. A null value throws, and
							// the catch below then stops adding the remaining users and all orgs.
							addNode(father,"org"+son.getUserName().trim(),
									son.getUserRealname().trim(),
									"orguser",
									true,
									curLevel,
									null,
									null,
									son.getUserName().trim(),
									map);
						}
					}
					if(orgList!=null){
						for(int i = 0 ; i < orgList.size() ; i++){
							Organization son = (Organization)orgList.get(i);
							
							// Unlike EGP_Tree, remark5 is used whenever it is not null, even when
							// it is blank.
							String treeName = son.getRemark5();
							if(treeName==null) treeName = son.getOrgName();
													
							Map map = new HashMap();
							// The node id uses the trimmed org id, while the node value gets the
							// org id untrimmed.
							addNode(father,"org"+son.getOrgId().trim(),
									treeName.trim(),
									"org",
									true,
									curLevel,
									null,
									null,
									son.getOrgId(),
									map);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}						
		}else if(prefix.trim().equals("org")){
				// Cuts the "org" prefix to get the org whose users and sub-organizations are
				// listed.
				treeID = treeID.substring(3);
				Organization org = new Organization();
				org.setOrgId(treeID);
				try {	
					UserManager userManager = SecurityDatabase.getUserManager();					
					
					List orgList =  OrgCacheManager.getInstance().getSubOrganizations(treeID);
					List userList = userManager.getUserList(org);
					if(userList!=null){
						for(Iterator iterator = userList.iterator();iterator.hasNext();){
							User son = (User)iterator.next();
							Map map = new HashMap();
							addNode(father,"org"+son.getUserName().trim(),
									son.getUserRealname().trim(),
									"orguser",
									true,
									curLevel,
									null,
									null,
									son.getUserName().trim(),
									map);
						}
					}
					if(orgList!=null){
						for(int i = 0 ; i < orgList.size() ; i++){
							Organization son = (Organization)orgList.get(i);
							
							String treeName = son.getRemark5();
							if(treeName==null) treeName = son.getOrgName();
													
							Map map = new HashMap();
							addNode(father,"org"+son.getOrgId().trim(),
									treeName.trim(),
									"org",
									true,
									curLevel,
									null,
									null,
									son.getOrgId(),
									map);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}	
		}
		// The result is false whether or not any nodes were added.
		return false;
	}

}
