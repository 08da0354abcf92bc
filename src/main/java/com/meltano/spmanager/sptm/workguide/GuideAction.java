/*
 * Struts dispatch actions for work guide entries. Two actions open the add and update pages; the
 * others store, update and delete td_sp_guide rows through LawManager. The write actions take the
 * user from AccessControl, call LawManager, set request attributes that flag the outcome and the
 * window id, and forward to spxmlist. Store and update write an operation log entry only when the
 * database call reports success.
 */
package com.meltano.spmanager.sptm.workguide;

import com.meltano.security.AccessControl;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class GuideAction extends DispatchAction {

	public ActionForward addLaw(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		return mapping.findForward("addguide");
	}
	 public ActionForward getLaw(ActionMapping mapping, ActionForm form,
	            HttpServletRequest request, HttpServletResponse response)
	            throws Exception {
												  //规章Id
	     String rawid=request.getParameter("lawId");
	     // The lawId parameter is passed on as the rawid attribute, the same name UpdateGuide
	     // later reads as a request parameter to choose the row to update.
	     request.setAttribute("rawid",rawid);
		 return mapping.findForward("updateguide");
	}
	   public ActionForward UpdateGuide(ActionMapping mapping, ActionForm form,
	            HttpServletRequest request, HttpServletResponse response)
	            throws Exception {
		   AccessControl control = AccessControl.getInstance();
		   control.checkAccess(request, response);
			String operContent = "";// 操作内容
			String operSource = request.getRemoteAddr();// 操作来源
			String openModle = "审批项目";// 功能模块
			String userName = control.getUserName();
			String account = control.getUserAccount();
			String description = "";// 操作描述
			LogManager logManager = SecurityDatabase.getLogManager();
	      LawManager lawManager=new LawManager();
	      GuideBean guidbean=(GuideBean) form;
	      // The form's id is replaced with the rawid parameter, so the update targets that row
	      // whatever the form bound for id.
	      guidbean.setId(request.getParameter("rawid"));
	      // The success attributes and the log entry are set only when updateLaw returns true; the
	      // forward to spxmlist happens either way.
	      if(lawManager.updateLaw(guidbean)){
		  		request.setAttribute("is_guide_Update","ok");//判断是否更新成功
		  		request.setAttribute("windowId",guidbean.getOrg()); //windowId
		  		request.setAttribute("spxmId",guidbean.getId());//spmId
						// 操作成功
						operContent = "办事指南更改：ID为"
								+ guidbean.getId() + "的项目已更改！";
					// The log's user field joins account and name with a colon, e.g. account admin
					// and name Admin give admin:Admin.
					logManager.log(account + ":" + userName,
							operContent, openModle,
							operSource, description);
	      }
	      return mapping.findForward("spxmlist");
     }
	public ActionForward DeleteGuide(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
						 //删除时选中的 数组
		AccessControl control = AccessControl.getInstance();
		// When the access check fails the action returns null, so no forward is taken.
		if (!control.checkAccess(request, response))
			return null;
		// Each checked box value is a guide id; with nothing checked the array is null and no row
		// is deleted.
		String[] id = request.getParameterValues("checkBoxOne");
		String windowId=request.getParameter("lawId");
	      System.out.println(windowId);
		LawManager lawManager = new LawManager();
		if (id != null) {
			for (int i = 0; i < id.length; i++) {
				lawManager.deleteLaw(id[i]);
			}
		}
		// This flag is set whatever each deleteLaw call returned.
		request.setAttribute("is_guide_Delete","ok");//判断是否删除成功
		return mapping.findForward("spxmlist");
	}
	
	public ActionForward storeGuide(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		AccessControl control = AccessControl.getInstance();
		control.checkAccess(request, response);
		String operContent = "";// 操作内容
		String operSource = request.getRemoteAddr();// 操作来源
		String openModle = "审批项目";// 功能模块
		String userName = control.getUserName();
		String account = control.getUserAccount();
		String description = "";// 操作描述
		LogManager logManager = SecurityDatabase.getLogManager();
		// A new bean is filled field by field from the form, with org taken from the windowId
		// parameter and orgname looked up from it.
		GuideBean guide = new GuideBean();
		String windowId=request.getParameter("windowId");
		LawManager lawManager= new LawManager();
		GuideBean guideForm = (GuideBean) form;
		String name = guideForm.getName();
		String serialnumber = guideForm.getSerialnumber();
		String context = guideForm.getContent();
		String url = guideForm.getUrl();
		String sequence = guideForm.getSequence();

		String description1 = guideForm.getDescription();
		// An empty string comes back when no organization row matches windowId or the lookup
		// fails.
		String orgname=lawManager.getOrgname(windowId); //得到组织名称
		// The new row's primary key is the form's baseinfo value, not a generated id.
		String id=guideForm.getBaseinfo(); //得到关联基本信息
		guide.setId(id);
		guide.setName(name);
		guide.setContent(context);
		guide.setSerialnumber(serialnumber);
		guide.setUrl(url);
		guide.setSequence(sequence);
		guide.setDescription(description1);
		guide.setOrg(windowId);
		guide.setOrgname(orgname);
		// The success attributes and the log entry depend on insertLaw returning true.
		if(lawManager.insertLaw(guide)){
			request.setAttribute("isguide","ok"); //判断是否保存成功
			request.setAttribute("windowId",guide.getOrg());  //windowId 
			// 操作成功
			operContent = "办事指南新增：ID为" + guide.getId()
					+ "的项目已新增！";
		logManager.log(account + ":" + userName, operContent,
				openModle, operSource, description);
		}
		return mapping.findForward("spxmlist");
	}
}
