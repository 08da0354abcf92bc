/*
 * Builds a checkbox tree of form classes for granting a role access to business types. When the
 * page context is set, the request's role, resource type and role type select the resource ids the
 * role already holds with the readbiztype operation, and those ids are kept in checks. The tree
 * then calls hasSon and setSon for each node, and both of them resolve the current system through
 * AccessControl first. setSon adds each child class as a node: it is checked when its id is in
 * checks, and it is checked and locked when the role owns the class.
 */
package com.meltano.sysmgrcore.purviewmanager.menu;

import com.meltano.epp.businessClassManager.businessManager.FormClassManager;
import com.meltano.epp.businessClassManager.vo.FormClass;
import com.meltano.security.AccessControl;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;

public class ResBizTypeTree extends COMTree 
{
    /**
     * Current system id, overwritten after the access check in every hasSon and setSon call, so it
     * holds the value from the latest call.
     */
    private String appId = "";

    /**
     * Resource ids the role already holds, used only as keys with the shared obj marker as value;
     * filled per page context and read by setSon.
     */
    private Map checks;
    public ResBizTypeTree()
    {
    }

    @Override
    public void setPageContext(PageContext pageContext) {
    	super.setPageContext(pageContext);
    	// A new map for each page context, so grants loaded for an earlier request do not carry
    	// over.
    	checks = new HashMap();

        //得到资源类型ID
        String resTypeId = request.getParameter("resTypeId");
        //得到当前角色ID
        String roleId = request.getParameter("currRoleId");
        //得到当前角色类型ID
        String roleTypeId = request.getParameter("role_type");
        //得到当前记录树请求机构ID
        String currOrgId = request.getParameter("currOrgId");
        // Each parameter has its single quotes doubled before it goes into a quoted literal; a
        // missing parameter stays null and becomes the text null inside the SQL.
        String sql = "select res_id from td_sm_roleresop where role_id='" + escapeSql(roleId) +
                     "' and restype_id='" + escapeSql(resTypeId) + "' and types='" +
                     escapeSql(roleTypeId) + "' and op_id='readbiztype'";
        DBUtil db = new DBUtil();
        try
        {
        	db.executeSelect(sql);
        	 for (int i = 0; i < db.size(); i++)
             {
                 // Duplicate res_id rows collapse into one key. If an SQLException is thrown, the
                 // map keeps only what was added before it, and fewer nodes start checked.
                 checks.put(db.getString(i, "res_id"), obj);
             }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        
    }

    @Override
    public boolean hasSon(ITreeNode father)
    {
    	try{
    		FormClassManager formClassManager = new FormClassManager();
    		AccessControl control = AccessControl.getInstance();
            control.checkAccess(request, response); //校验当前用户的访问权限
            appId = control.getCurrentSystemID();  //返回当前系统ID

            // The node's id is used as the parent id within the current system; any non-empty
            // result makes the node expandable.
            List classList = formClassManager.getEformClassList(appId,father.getId());

    		if(classList.size()>0)
    		{
    			return true;
    		}
    		else 
    		{
    			return false;
    		}
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    		// Any exception, including one from the access check, turns the node into a leaf
    		// instead of breaking the tree.
    		return false;
    	}
    }
    /**
     * Shared placeholder value for entries in checks.
     */
    private static final Object obj = new Object();

    /**
     * Adds one node per child class of father and returns true, or returns false when the class
     * lookup throws ManagerException.
     */
    public boolean setSon(ITreeNode father, int curLevel)
    {
    	FormClassManager formClassManager = new FormClassManager();
    	FormClass formClass = null;
    	Map map = null;
    	boolean flag = false;
    	List sonClassList = null;
        //获取资源类型ID
        String resTypeId = "";
        //checkbox的值
        String checkValue = "";
    	//取得当前角色ID
        String roleId = request.getParameter("currRoleId");
        AccessControl control = AccessControl.getInstance();
        control.checkAccess(request, response); //校验当前用户的访问权限
        appId = control.getCurrentSystemID();  //返回当前系统ID

        try
       {
        
           if (father.isRoot())
           {
           	// The top level is the classes whose parent id is "0" in this system; deeper levels
           	// are looked up by parent id within the thread's application (AppIdThreadLocal).
           	sonClassList  = formClassManager.getEformClassList(appId,"0");
           }
           else
           {
           	sonClassList = formClassManager.getEformClassListByUpId(father.getId());
           }
        
        if(sonClassList != null)
        {
        	for(Iterator iterator = sonClassList.iterator();iterator.hasNext();)
        	{
        		formClass =(FormClass)iterator.next();
        		
        		map = new HashMap();
        		// The trimmed class id is matched against res_id exactly as it was read from the
        		// table.
        		flag = checks.containsKey(formClass.getEc_id().trim());
        		if (flag)
                {
                    map.put("node_checkboxchecked", true);
                }
                //当前角色是分类的拥有者时，节点选中且不可修改
                if (roleId.equals(formClass.getOwner_id()+""))
                {
                    // The owner check runs after the grant check and sets checked again, so an
                    // owned class is checked whether or not it was granted.
                    map.put("node_checkboxchecked", true);
                    map.put("node_checkboxdisabled", true);
                }
                //取得checkbox的值
                resTypeId = request.getParameter("resTypeId").trim();
                // Joins id, resource type and name with #; for example, class 12 named Contracts
                // under resource type biztype gives 12#biztype#Contracts.
                checkValue = formClass.getEc_id().trim() + "#" + resTypeId + "#" + formClass.getEc_name().trim();

                // Node id and label are the trimmed class id and name, and the map holds the
                // checkbox flags, empty when neither case applies.
                addNode(father, formClass.getEc_id().trim()+"",
                		formClass.getEc_name().trim()+"", 
                        "class", false, curLevel, (String)null, (String)null,
                        checkValue, map);
               
        	}
        }
        
        return true;
        
       } catch (ManagerException e)
       {
           e.printStackTrace();
           return false;
       }
     
    }

    //转义SQL字符串中的单引号
    private static String escapeSql(String value)
    {
        // Null passes through unchanged; for example, O'Brien becomes O''Brien.
        return value == null ? null : value.replace("'", "''");
    }

}
