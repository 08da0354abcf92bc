/*
 * Struts dispatch action for law and regulation records. Two methods only forward to the add or
 * edit page with an id, while the update, delete and store methods first run the access check.
 * They then hand the Law form or the checked ids to a new LawManager and record each change
 * through the security log manager. The edit page receives its id as the rawid request attribute,
 * and updateLaw reads it back from the rawid request parameter, so the edit form must post that
 * field.
 */
package com.meltano.spmanager.sptm.law.action;

import com.meltano.security.AccessControl;
import com.meltano.spmanager.sptm.law.Law;
import com.meltano.spmanager.sptm.law.LawManager;
import com.meltano.spmanager.util.PrimaryKeyCreator;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class LawAction extends DispatchAction {

    /**
     * 进入增加法律法规页面
     */
    public ActionForward addLaw(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The orgId parameter is copied unchanged into a request attribute for the add page to
        // read; a missing parameter becomes a null attribute.
        String orgId = request.getParameter("orgId");
        request.setAttribute("orgId", orgId);
        return mapping.findForward("addlaw");
    }

    /**
     * 进入修改法律法规页面
     */
    public ActionForward getLaw(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The law id arrives as lawId but is exposed under the name rawid, which is the name
        // updateLaw later reads.
        String rawid = request.getParameter("lawId");
        request.setAttribute("rawid", rawid);
        return mapping.findForward("updatelaw");
    }

    /**
     * 修改法律法规
     */
    public ActionForward updateLaw(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        AccessControl control = AccessControl.getInstance();
        // The access check runs before the user name and account are read from the same
        // AccessControl instance.
        control.checkAccess(request, response);
        String operContent = "";
        String operSource = request.getRemoteAddr();
        String openModle = "法律法规";
        String userName = control.getUserName();
        String account = control.getUserAccount();
        String description = "";
        LogManager logManager = SecurityDatabase.getLogManager();

        Law law = (Law) form;
        // The form's own id is overwritten with the rawid parameter, so which record is changed
        // depends only on that parameter.
        String id = request.getParameter("rawid");
        law.setId(id);
        LawManager lawManager = new LawManager();
        // The isUpdate flag and the log entry happen only when updateLaw reports success;
        // otherwise the list page is shown without the flag.
        if (lawManager.updateLaw(law)) {
            request.setAttribute("isUpdate", "ok");
            operContent = "法律法规更改：ID为" + law.getId() + "的法律法规已更改！";
            // Each log entry names the user as account and user name joined by a colon, with the
            // client address as source and an empty description.
            logManager.log(account + ":" + userName, operContent, openModle, operSource, description);
        }
        return mapping.findForward("lawlist");
    }

    /**
     * 删除法律法规
     */
    public ActionForward deleteLaw(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        AccessControl control = AccessControl.getInstance();
        control.checkAccess(request, response);
        String operContent = "";
        String operSource = request.getRemoteAddr();
        String openModle = "法律法规";
        String userName = control.getUserName();
        String account = control.getUserAccount();
        String description = "";
        LogManager logManager = SecurityDatabase.getLogManager();

        // Every checked box in the list posts a checkBoxOne value, so one request can delete
        // several records; with none checked the array is null and nothing is deleted.
        String[] id = request.getParameterValues("checkBoxOne");
        LawManager lawManager = new LawManager();
        if (id != null) {
            for (int i = 0; i < id.length; i++) {
                // The return value of deleteLaw is not checked, so a log line is written for every
                // id sent.
                lawManager.deleteLaw(id[i]);
                operContent = "法律法规删除：ID为" + id[i] + "的法律法规已删除！";
                logManager.log(account + ":" + userName, operContent, openModle, operSource, description);
            }
        }
        // isDelete is set even when no id was sent.
        request.setAttribute("isDelete", "ok");
        return mapping.findForward("lawlist");
    }

    /**
     * 存储法律法规
     */
    public ActionForward storeLaw(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        AccessControl control = AccessControl.getInstance();
        control.checkAccess(request, response);
        String operContent = "";
        String operSource = request.getRemoteAddr();
        String openModle = "法律法规";
        String userName = control.getUserName();
        String account = control.getUserAccount();
        String description = "";
        LogManager logManager = SecurityDatabase.getLogManager();
        Law law = (Law) form;
        LawManager lawManager = new LawManager();
        // A fresh key from PrimaryKeyCreator replaces any id the form carried, and the same value
        // appears in the log text.
        String id = PrimaryKeyCreator.getLawId();
        law.setId(id);
        if (lawManager.insertLaw(law)) {
            request.setAttribute("isok", "ok");
            operContent = "法律法规新增：ID为" + id + "的法律法规已添加！";
            logManager.log(account + ":" + userName, operContent, openModle, operSource, description);
        }
        return mapping.findForward("lawlist");
    }
}
