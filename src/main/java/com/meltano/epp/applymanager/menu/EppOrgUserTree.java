/*
 * Builds a lazily loaded tree of organizations and their users for an application-assignment
 * screen, on top of the COMTree tag base class. hasSon decides whether a node can expand, using
 * the organization cache for child orgs and a user query for members. setSon fills an org node
 * with its users, then its child orgs. When the request carries an app_id, each child is given a
 * checkbox state from OrgUserManager, and a checked user marks its parent chain through
 * checkParent. Node ids are built as three '#'-separated parts, and both hasSon and setSon read
 * the real id from the third part.
 */
package com.meltano.epp.applymanager.menu;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.applymanager.dbmanager.OrgUserManager;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EppOrgUserTree extends COMTree{
    /**
     * 查看是否有子节点
     */
    public boolean hasSon(ITreeNode father){
        // Ids this class creates look like "#org#42" or "42#use#7"; split("#") keeps the leading
        // empty part, so both give three pieces and the id becomes "42" or "7". Ids without
        // exactly three parts are used unchanged.
        String treeID = father.getId();
        //根据系统JS树控件拼装方式得到真正的树节点ID
        if(null != treeID){
            String[] tmp = treeID.split("#");
            if(null != tmp && 3 == tmp.length){
                treeID = tmp[2];
            }
        }
        
        String type = father.getType();
        
        try{
            UserManager userManager = SecurityDatabase.getUserManager();
            
            Organization org = new Organization();
            org.setOrgId(treeID);
            
            // Single quotes in the id are doubled so the id stays inside the SQL string literal;
            // the query selects every user linked to this org.
            String sql = "select * from td_sm_user  where user_id in(select user_id from td_sm_orguser where org_id='"+String.valueOf(treeID).replace("'", "''")+"')";

            //登陆后树根节点打开时
            if(father.isRoot()){
                if(OrgCacheManager.getInstance().hasSubOrg(treeID))
                    return true;
                
                List userList = userManager.getUserList(sql);
                if(0 < userList.size())
                    return true;
                else
                    return false;
            }else if(type.equals("user")){
                return false;
            }else if(type.equals("org")){
                if(OrgCacheManager.getInstance().hasSubOrg(treeID))
                    return true;
                
                List userList = userManager.getUserList(sql);
                if(0 < userList.size())
                    return true;
                else
                    return false;
            }
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Marks this node checked, then marks its ancestors. Climbing stops at a node already checked,
     * so later users of the same org do not walk the chain again. It also stops at a parent with
     * no params map and at one without a checkbox state (the root).
     */
    public void checkParent(ITreeNode father){
    	Boolean checkparam = (Boolean)father.getParams().get("node_checkboxchecked");
    		// Climbing stops when the flag is missing or already true; only a node whose flag is
    		// explicitly false is changed.
    		if(checkparam == null || checkparam)
    			return;
    		father.getParams().put("node_checkboxchecked", true);
    		ITreeNode node = father.getParent();
    		if(node != null)
    		{
    			Map map = node.getParams();
    			if(map == null)
    				return;
    			checkParent(father.getParent());
    		}
    }
    /**
     * Adds users before sub-orgs under father, all as leaves at curLevel. The method returns false
     * after a normal run and also when an exception is caught.
     */
    public boolean setSon(ITreeNode father, int curLevel){
        String treeID = father.getId();
        
        //根据系统JS树控件拼装方式得到真正的树节点ID
        if(null != treeID){
            String[] tmp = treeID.split("#");
            if(null != tmp && 3 == tmp.length){
                treeID = tmp[2];
            }
        }
        
        Organization org = new Organization();
        org.setOrgId(treeID);
        // app_id comes from the current request; when it is null or blank, no checkbox state is
        // set on the children and no ancestor is checked.
        String app_id = request.getParameter("app_id");
        ApplyManager applyManager = new ApplyManager();
        
        // dbname is resolved once here and reused for every membership lookup in both loops.
        String dbname = applyManager.getdbnameByApplyId(app_id);
        String sql = "select * from td_sm_user  where user_id in(select user_id from td_sm_orguser where org_id='"+String.valueOf(treeID).replace("'", "''")+"')";
        try{
            UserManager userManager = SecurityDatabase.getUserManager();
            
            List orgList = OrgCacheManager.getInstance().getSubOrganizations(treeID);
            
            //显示该机构下的用户
            List userList = userManager.getUserList(sql);
            if(null != userList){
                for(Iterator iter = userList.iterator(); iter.hasNext();){
                    User son = (User) iter.next();
                    java.util.Map map = new java.util.HashMap();
                    map.put("userId", son.getUserId());
                    map.put("orgId", org.getOrgId());
                    map.put("resTypeId", "user");
                    if(app_id != null && !app_id.trim().equals(""))
                    {
                    	Boolean isUse = OrgUserManager.userBelongsToAppByOrg(son.getUserId().toString(), org.getOrgId(),dbname);
                    	map.put("node_checkboxchecked", isUse);
                    	// A user already in the application checks the org node being expanded and
                    	// its ancestors, so a parent shows as selected once any member is.
                    	if(isUse )
                    	{
                    		//更新所有的父结点选中状态
                    		if(father != null)
                    		{
                    			checkParent(father);	
                    		}
                    		
                    	}
                    }
                    
                    // The child id "orgId#use#userId" has three '#' parts, so hasSon can read back
                    // the user id from it.
                    addNode(father/** 父节点**/, 
                    		treeID + "#use#" + String.valueOf(son.getUserId()).trim() /**child的id**/, 
                    		son.getUserRealname().trim()/**childName**/, 
                    		"user" /**resType请填写"user"代表用户**/, 
                    		true/**是否为叶子节点**/, 
                    		curLevel/**叶子节点的层次**/, 
                    		(String)null/**树节点单击事件**/, 
                    		(String)null/**菜单项**/, 
                    		("user:" + treeID + "/" + String.valueOf(son.getUserId()))/**节点图标**/, 
                    		map/**扩充参数列表，如果没有，请填写null*/
                    		);
                }
            }
            
            if(null != orgList){

                for(int i = 0; i < orgList.size(); i++){

                    Organization son = (Organization) orgList.get(i);
                    
                    // remark5 takes priority as the display label; the org name is used only when
                    // remark5 is null.
                    String treeName = son.getRemark5();
                    if(null == treeName)
                        treeName = son.getOrgName();
                    
                    java.util.Map map = new java.util.HashMap();
                    map.put("resId", son.getOrgId());
                    map.put("resTypeId", "orgunit");
                    map.put("resName", treeName);
                    if(app_id != null && !app_id.trim().equals(""))
                    {
                    	Boolean isUse = OrgUserManager.orgBelongsToApp(son.getOrgId(),dbname);
                    	map.put("node_checkboxchecked", isUse);
                    }
                    // The "#org#id" form splits into three parts with the org id last, matching
                    // the parsing at the top of hasSon and setSon.
                    addNode(father/** 父节点**/, 
                    		"#org" + '#' + son.getOrgId().trim()/**child的id**/, 
                    		treeName.trim()/**childName**/, 
                    		"org" /**resType请填写"user"代表用户**/, 
                    		true/**是否为叶子节点**/, 
                    		curLevel/**叶子节点的层次**/, 
                    		(String)null/**树节点单击事件**/, 
                    		(String)null/**菜单项**/, 
                    		("org:"+son.getOrgId())/**节点图标**/, 
                    		map/**扩充参数列表，如果没有，请填写null*/
                    		);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @SuppressWarnings("unused")
    private String getUserOrgStatusStr(String userId, String orgId){
        // Null or blank ids return an empty string without touching the database.
        if(null == userId || userId.trim().equals("") || null == orgId || orgId.trim().equals(""))
            return "";
        
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        String sql = "select * from td_sm_userchangeorg_data ud,td_sm_userchangeorg_type ut where "+
                     "ud.change_type=ut.change_type and ud.user_id=? and ud.org_id=?";
        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, userId);
            preDBUtil.setString(2, orgId);
            preDBUtil.executePrepared();
            // Only the change_name of the first matching row is returned; no rows or any exception
            // gives an empty string.
            if(null != preDBUtil && preDBUtil.size() > 0){
                return preDBUtil.getString(0, "change_name");
            }else{
                return "";
            }
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
        
    }
}
