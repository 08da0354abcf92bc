/*
 * Handles the create, update, delete and open-for-edit requests for question records as Struts
 * dispatch methods. Each is chosen by the request's dispatch parameter. Create and delete persist
 * through QuestionManager, and so does updateQuestion. Update writes td_sp_question itself with a
 * prepared statement. Create, delete and Update each write an operation log line through
 * LogManager, keyed "account:userName" with the client address and a fixed module name. Every
 * method except getLaw forwards to "templateadd" and leaves request attributes that tell that page
 * what happened.
 */
package com.meltano.spmanager.sptm.question;

import com.meltano.security.AccessControl;
import com.meltano.spmanager.util.PrimaryKeyCreator;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.PreparedDBUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class QuestionAction extends  DispatchAction
{
    /**
     * 修改
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward updateQuestion(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)throws Exception
    {
        // When checkAccess returns false the method returns null, so Struts follows no forward and
        // the response stays as checkAccess left it.
        if (!AccessControl.getInstance().checkAccess(request, response))
            return null;
        QuestionBean qb = (QuestionBean)form;
        QuestionManager qm=new QuestionManager();
        // updateQuestion catches its own exceptions and returns false, so a failed save reaches
        // the page with neither isUpdate nor orgId set.
        if(qm.updateQuestion(qb))
        {
            request.setAttribute("isUpdate", "ok");
            //得到服务处ID
            request.setAttribute("orgId", qb.getDepid());
        }
        return mapping.findForward("templateadd");
    }
    /**
     * 添加
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward newMember(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)throws Exception
    {
    	AccessControl control = AccessControl.getInstance();
        // 检查系统管理员是否已登录，获得系统管理员信息
        control.checkAccess(request, response);
    	String operContent="";
        String operSource=request.getRemoteAddr();
        String openModle="法律法规解答";
        String userName=control.getUserName();
        String account=control.getUserAccount();
        String description="";
        // The log manager and user details are gathered up front, but the log line is written only
        // after a successful insert.
        LogManager logManager = SecurityDatabase.getLogManager();
        
        // The key is generated here and stored in the bean so insertQuestion can bind it as the
        // primary key and the log text can quote the same id.
        String id = PrimaryKeyCreator.getQuestitonId();
        QuestionBean qb = (QuestionBean)form;
        qb.setQuestionid(id);
        QuestionManager qm=new QuestionManager();
        if(qm.insertQuestion(qb))
        {
            request.setAttribute("isok", "ok");
            //得到服务处ID
            request.setAttribute("orgId", qb.getDepid());
            operContent="法律法规解答新增：ID为"+ qb.getQuestionid() + "的法律法规解答已新增！";
            logManager.log(account+":"+userName,operContent,openModle,operSource,description);
        }
        return mapping.findForward("templateadd");
    }
    /**
     * 删除
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward deleteQuestion(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)throws Exception
    {
    	AccessControl control = AccessControl.getInstance();
    	// 检查系统管理员是否已登录，获得系统管理员信息
        control.checkAccess(request, response);
    	String operContent="";
        String operSource=request.getRemoteAddr();
        String openModle="法律法规解答";
        String userName=control.getUserName();
        String account=control.getUserAccount();
        String description="";
        LogManager logManager = SecurityDatabase.getLogManager();
        
        // checkBoxOne carries one value per checked row; with nothing checked it is null, no
        // delete runs, yet isDelete is still set to "ok".
        String id[] = request.getParameterValues("checkBoxOne");
        QuestionManager qm=new QuestionManager();
        if(id != null )
        {
            for(int i=0;i<id.length;i++)
            {
                // Each id gets its own delete call and its own log line, so three checked rows
                // give three deletes and three log entries.
                qm.deleteQuestion(id[i]);
                operContent="法律法规解答删除：ID为"+ id[i] + "的法律法规解答已删除！";
                logManager.log(account+":"+userName,operContent,openModle,operSource,description);
            }
        }
        //得到服务处ID
        String orgId = request.getParameter("orgid");
        // The office id comes from the orgid request parameter here, not from the form bean as in
        // the other actions.
        request.setAttribute("orgId", orgId);
        request.setAttribute("isDelete", "ok");
        return mapping.findForward("templateadd");
    }
    /**
	 * 转到法律法规解答更新页面
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward getLaw(
						ActionMapping mapping,
						ActionForm form,
						HttpServletRequest request, 
						HttpServletResponse response) 
						throws Exception 
	{
		// The id is copied into a request attribute because UpdateList reads lawId with
		// getAttribute when the updatelaw page renders.
		request.setAttribute("lawId", request.getParameter("lawId"));
		return mapping.findForward("updatelaw");
	}

	/**
	 * 更新法律法规解答
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return
	 * @throws Exception
	 */
	public ActionForward Update(
						ActionMapping mapping,
						ActionForm form,
						HttpServletRequest request, 
						HttpServletResponse response) 
						throws Exception 
	{ 
		AccessControl control = AccessControl.getInstance();
		// 检查系统管理员是否已登录，获得系统管理员信息
        control.checkAccess(request, response);
		String operContent="";
        String operSource=request.getRemoteAddr();
        String openModle="法律法规解答";
        String userName=control.getUserName();
        String account=control.getUserAccount();
        String description="";
        LogManager logManager = SecurityDatabase.getLogManager();
        
		// questionid and class must be numeric; parseInt runs before the try, so bad input throws
		// NumberFormatException out of the action and nothing is written or logged.
		int id = Integer.parseInt(request.getParameter("questionid"));
		int dep_id = 0 ; 
		String name = request.getParameter("name");
		// A blank dep leaves dep_id at 0, so depid is stored as "0"; a missing dep parameter
		// throws NullPointerException at trim.
		if(!request.getParameter("dep").trim().equals(""))
		{
			dep_id = Integer.parseInt(request.getParameter("dep"));
		}
		String content = request.getParameter("description");
		int classid = Integer.parseInt(request.getParameter("class"));
		String time = request.getParameter("time");
		// Only td_sp_question is changed, so the catalog links in td_sp_question_catalog keep
		// whatever QuestionManager last wrote.
		String sql = "update td_sp_question set questionname = ?,depid = ?,classid = ?,content = ?,djdate = ?"+
		" where questionid = ?";
		try
		{
			 PreparedDBUtil conn = new  PreparedDBUtil();
			 conn.preparedUpdate(sql);
			 conn.setString(1, name);
			 // Numeric values are bound as strings, e.g. dep_id 12 becomes "12" and classid 4
			 // becomes "4".
			 conn.setString(2, String.valueOf(dep_id));
			 conn.setString(3, String.valueOf(classid));
			 conn.setString(4, content);
			 conn.setString(5, time);
			 conn.setInt(6, id);
			 conn.executePrepared();
			 operContent="法律法规解答更改：ID为"+ id + "的法律法规解答已更改！";
	            logManager.log(account+":"+userName,operContent,openModle,operSource,description);
		}
		catch(Exception ex)
		{
			System.out.print("修改出错，原因为：" + ex);
			ex.printStackTrace();
			// The exception is rethrown after printing, so the caller sees the failure and no log
			// line is written for it.
			throw ex;
		}
		return mapping.findForward("templateadd");
	}
}
