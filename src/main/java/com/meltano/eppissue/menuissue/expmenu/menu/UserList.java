/*
 * Builds a tree of organisations and their staff on demand, for choosing creators. setSon adds
 * child organisations with ids prefixed "org" and their users with ids prefixed "use". Both
 * methods strip that three-character prefix to get the raw id back. hasSon answers from the
 * organisation cache and the user manager, while setSon reads children from the current
 * application's database, falling back to the default pool.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.applymanager.dbmanager.OrgUserManager;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.frameworkset.common.poolman.util.SQLManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 人员树类
 * @filename UserList.java
 */

public class UserList extends COMTree{
	private static final long serialVersionUID = -2723141091957075137L;

	/**
	 * 默认构造函数
	 */
    public UserList()
    {
        super();
    }
    /*
	 * 判断是否有下级
	 */ 
	public boolean hasSon(ITreeNode father)
	{
		String treeID=father.getId();
		// Ids of three characters or fewer, such as a root id, are used unchanged; e.g. "org105"
		// becomes "105".
		if(treeID!=null&&treeID.length()>3)
		{
			treeID=treeID.substring(3);
		}		
		String type=father.getType();
		try 
		{
			UserManager userManager = SecurityDatabase.getUserManager();
			Organization org=new Organization();
			org.setOrgId(treeID);
			if(father.isRoot())
			{
			    // An organisation expands if it has a sub-organisation or, failing that, any
			    // direct user.
			    if(OrgCacheManager.getInstance().hasSubOrg(treeID))
			        return true;
			    else
			        return userManager.isContainUser(org);
			}
			// Users are leaves; a node of any other type falls through to false.
			if(type.equals("user"))
			{
			    return false;
			}else if(type.equals("org"))
			{
			    if(OrgCacheManager.getInstance().hasSubOrg(treeID))
			        return true;
			    else
			        return userManager.isContainUser(org);
			}
		} catch (Exception e) {
			// Any lookup failure, including a null type, is printed and the node is shown without
			// children.
			e.printStackTrace();
		}
		
		return false;
	}
	
	/*
	 * 生成树节点
	 */ 
	  public boolean setSon(ITreeNode father, int curLevel){
        String treeID=father.getId();
        if(treeID!=null&&treeID.length()>3)
		{
			treeID=treeID.substring(3);
		}
        Organization org = new Organization();
        org.setOrgId(treeID);
        String app_dbname = new ApplyManager().getdbnameByApplyId(this.accessControl.getCurrentSystemID());        
        // A missing or blank application database name falls back to the pool's default.
        if (null == app_dbname ||app_dbname.trim().equals("")) app_dbname = SQLManager.getInstance().getDefaultDBName();
        
        // Plain comma split; unlike the list pages, full-width commas are not converted here.
        String[] creator_person      = this.request.getParameter("creator_person") == null ? new String[0] 
            : this.request.getParameter("creator_person").split(",");
	    try {
	    	List orgList = OrgUserManager.getSubOrgList(treeID,app_dbname);
	    	List userList = OrgUserManager.getUerList(treeID,app_dbname);
	    	if (null != orgList)
	    	{
		    	for (int i=0;i<orgList.size();i++)
		    	{
		    		Organization son =  (Organization)orgList.get(i);
		    		// When remark5 is set, it is shown in place of the organisation name.
		    		String treeName = son.getRemark5();
		    		if(treeName==null)
		    			treeName = son.getOrgName();
		    		
		    		Map<String, Comparable<String>> map = new HashMap<String, Comparable<String>>();
		            map.put("resId", son.getOrgId());
		            map.put("resTypeId", "orgunit");
		            map.put("resName",treeName);
		            addNode(father, "org" + son.getOrgId().trim(), treeName.trim(), "org", true, curLevel, null,
		                    null, null, map);
		    	}
	    	}
	    	if (null != userList)
	    	{
	    		Iterator ite = userList.iterator();
	    		while(ite.hasNext()){
	    			User son = (User)ite.next();
	    			Map<String, Comparable> map = new HashMap<String, Comparable>();
	                map.put("userId", son.getUserId()); 
	                // orgId records the parent being expanded, not a value read from the user.
	                map.put("orgId", org.getOrgId());
	                map.put("resTypeId", "user"); 
	                // 已选中的创建人默认勾选
	                for(int i=0;i<creator_person.length;i++){
	                	// Matching is by user name, trimmed on both sides, so a user is ticked if
	                	// any listed creator name equals theirs.
	                	if(creator_person[i].trim().equals(son.getUserName().trim())){
	                        map.put("node_checkboxchecked", true);
	                	}
	                }
			        addNode(father, "use" + String.valueOf(son.getUserId()).trim(), son.getUserName().trim(), "user", true, curLevel,
			                null, null, son.getUserName(), map);
	    		}
	    	}
	    }catch(Exception e){
	    e.printStackTrace();
	    }
	    // Returns false even after nodes were added.
	    return false;
	  }
}
