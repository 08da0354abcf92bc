/*
 * Handles the add, view, delete, update and insert requests for approval items. Struts
 * DispatchAction picks the method from a request parameter, and each method ends in a named
 * forward. The three methods that change data first call the access check. They then build a log
 * entry keyed as account:userName with the client address, and log only after the SpxmManager or
 * LawManager call returns. The window id goes in as a request parameter and is stored in the
 * form's org field on insert; after an update it comes back out as the windowId attribute.
 */
package com.meltano.spmanager.sptm.spxm;

import com.meltano.security.AccessControl;
import com.meltano.spmanager.sptm.workguide.LawManager;
import com.meltano.spmanager.util.PrimaryKeyCreator;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 *实现对审批项目信息的管理
 */

public class SpxmAction extends DispatchAction  {

	  /* 添加项目 */
    public ActionForward addSpxm(ActionMapping mapping, 
       ActionForm form,
         HttpServletRequest request,
         HttpServletResponse response) throws Exception {
    	// Copies the windowId parameter into a request attribute so the add page can submit it
    	// back; a null value passes through unchanged.
    	String  windowId = request.getParameter("windowId");    	
        request.setAttribute("windowId", windowId);
        return mapping.findForward("addspxm");
     }  
    
    //查看审批项目
    public ActionForward getSpxm(ActionMapping mapping, 
    		ActionForm form,
    		HttpServletRequest request,
            HttpServletResponse response) throws Exception {
  
    	// The id comes from the spxmId parameter. When that parameter is absent, it comes from a
    	// request attribute of the same name set earlier in this request. It is then republished
    	// under the lowercase key spxmid.
    	String spxmid = request.getParameter("spxmId");
    	if(spxmid==null){
    		spxmid = (String)request.getAttribute("spxmId");
    	} 
    	request.setAttribute("spxmid", spxmid);
    	return mapping.findForward("updatespxm");
    }  
    

     //删除项目
    public ActionForward deleteSpxm(ActionMapping mapping, 
    		  ActionForm form,
     		  HttpServletRequest request,
     		  HttpServletResponse response) throws Exception {
     	
    	/*权限及日志开始*/
     	AccessControl control = AccessControl.getInstance();
		control.checkAccess(request, response);
		String operContent = "";
		String operSource = request.getRemoteAddr();
		String openModle = "审批项目";
		String userName = control.getUserName();
		String account = control.getUserAccount();
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		/*权限及日志结束*/
		
    	String[] id = request.getParameterValues("checkBoxOne");
    	SpxmManager sp=new SpxmManager();
    	if (id!=null){
    		for(int i=0;i<id.length;i++){
    	    	System.out.print(id[i]);
    			// Each id is logged right after its delete returns. An exception stops the loop,
    			// so later ids and all work guides are left as they were.
    			sp.deleteSpxm(id[i]);
    			/*日志记录开始*/
    			operContent="审批项目删除：ID为"+id[i]+"的项目已删除！";
    			logManager.log(account+":"+userName, operContent, openModle, operSource, description);
    			/*日志记录结束*/    			
    		}
		} 
    		
    	// Work guides (td_sp_guide, same id as their item) are removed in a second pass, after
    	// every item delete has run.
    	LawManager lawManager = new LawManager();
		//删除审批项目的办事指南
		if (id!=null){
    	    	for(int i=0;i<id.length;i++){
    				lawManager.deleteLaw(id[i]);
    	    	}
    	}
			    		
		// windowId is passed back so the spxmlist forward receives the same window it was opened
		// from.
		String windowId=request.getParameter("windowId");     	       	
        request.setAttribute("windowId", windowId); 
        request.setAttribute("isDelete", "ok");
        return mapping.findForward("spxmlist");
     } 
      
     //更新项目
     public ActionForward updateSpxm(ActionMapping mapping, 
                ActionForm form,
                HttpServletRequest request,
                HttpServletResponse response) throws Exception {
    	 
    	/*权限及日志开始*/
     	AccessControl control = AccessControl.getInstance();
 		control.checkAccess(request, response);
 		String operContent="";
 		String operSource = request.getRemoteAddr();
 		String openModle = "审批项目";
 		String userName = control.getUserName();
 		String account = control.getUserAccount();
 		String description = "";
 		LogManager logManager = SecurityDatabase.getLogManager();
 		/*权限及日志结束*/
 		
    	SpxmForm sp = (SpxmForm) form;
     	SpxmManager spManager= new SpxmManager();
     	// Logging and all three attributes depend on updateSpxm returning true; on false the
     	// request still forwards to spxmlist with none of them set. The form's org is returned as
     	// windowId because storeSpxm fills org from that parameter.
     	if(spManager.updateSpxm(sp))
     	{
     		/*日志记录开始*/
    			operContent="审批项目更改：ID为"+sp.getId()+"的项目已更改！";
    			logManager.log(account+":"+userName, operContent, openModle, operSource, description);
    			/*日志记录结束*/    		

    		request.setAttribute("isUpdate", "ok");
    		request.setAttribute("baseinfoid", sp.getId());
    		request.setAttribute("windowId", sp.getOrg());   		
     	}
	    return mapping.findForward("spxmlist");
	}      
      
     //插入项目
    public ActionForward storeSpxm(ActionMapping mapping, 
              ActionForm form,
              HttpServletRequest request,
               HttpServletResponse response) throws Exception {
    	
    	/*权限及日志开始*/
     	AccessControl control = AccessControl.getInstance();
 		control.checkAccess(request, response);
 		String operContent="";
 		String operSource = request.getRemoteAddr();
 		String openModle = "审批项目";
 		String userName = control.getUserName();
 		String account = control.getUserAccount();
 		String description = "";
 		LogManager logManager = SecurityDatabase.getLogManager();
 		/*权限及日志结束*/
 		
      	SpxmForm sp = (SpxmForm) form;
     	SpxmManager spManager = new SpxmManager();

		//生成主键
    	String id = PrimaryKeyCreator.getBaseInfoId();
		sp.setId(id);
    	sp.setOrg(request.getParameter("windowId"));
			
     	if (spManager.insertSpxm(sp))
     	{
     		/*日志记录开始*/
    		operContent="审批项目新增：ID为"+id+"的项目已添加！";
    		logManager.log(account+":"+userName, operContent, openModle, operSource, description);
    		/*日志记录结束*/   		
     		request.setAttribute("isok", "ok");
     		request.setAttribute("baseinfoid", sp.getId());
     	}
		
		return mapping.findForward("spxmlist");
     } 
}
