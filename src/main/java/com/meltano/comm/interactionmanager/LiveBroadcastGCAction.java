/*
 * Struts dispatch handlers for graphic-text live broadcasts: showing the list and detail pages,
 * saving and deleting the text entries of a broadcast, and deleting whole broadcasts or single
 * photos. Each handler builds SQL from request parameters, runs it through a fresh DBUtil, and
 * forwards to a named page. Deletions first remove the photo files on disk, then the database
 * rows. getLiveGCDetail stores the old photo's extension in the session as oldFileType, and
 * addLiveGC clears it so that a new broadcast starts without one.
 */
package com.meltano.comm.interactionmanager;

import com.meltano.comm.interactionmanager.struts.form.LiveBroadcastGCForm;
import com.frameworkset.common.poolman.DBUtil;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 实时图文相关操作
 */
public class LiveBroadcastGCAction extends DispatchAction {

	public LiveBroadcastGCAction() {
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. it's
		// becomes it''s; null is passed through unchanged.
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 只保留ID列表中的数字和逗号
	 */
	private static String filterIds(String ids) {
		// Strips every character except digits and commas so the result can go into an SQL in(...)
		// list, e.g. "12, 34;x" becomes "12,34".
		return ids == null ? null : ids.replaceAll("[^0-9,]", "");
	}

	/**
	 * 查询图文列表
	 */
	public ActionForward getLiveGCList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("liveGCList");
	}
	
	/**
	 * 添加新的图文
	 */
	public ActionForward addLiveGC(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		request.getSession().removeAttribute("oldFileType");
		return mapping.findForward("liveGCDetail");
	}
	
	/**
	 * 提交文字实况
	 */
	public ActionForward submitLiveContextInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// A missing or non-numeric parameter makes parseLong throw NumberFormatException, so
		// nothing is written.
		long currentGCId = Long.parseLong(request.getParameter("currentGCId"));
		long currentId = Long.parseLong(request.getParameter("idvalue"));
		long sign = Long.parseLong(request.getParameter("sign"));
		String speaker = request.getParameter("speaker");
		String speech = request.getParameter("speech");
		
		DBUtil dbUtil = new DBUtil();
		String sql = null;
		// An idvalue of -1 means a new entry: its id comes from SEQ_LIVECONTEXT and its time from
		// sysdate. Any other value updates that existing row.
		if(currentId == -1)
		{			
			sql = "insert into CMS_LIVECONTEXT(CMS_LIVECONTEXT_ID,CMS_LIVEGC_ID,SPEAKER,SPEECH,SPEECHSIGN,CREATEDATETIME) values(SEQ_LIVECONTEXT.Nextval," + currentGCId
			+ ",'" + escapeSql(speaker)+"','" + escapeSql(speech)+"'," + sign + ",sysdate)";
		}else
			sql = "update CMS_LIVECONTEXT set SPEAKER='"+escapeSql(speaker)+"',SPEECH='"+escapeSql(speech)
			+"',SPEECHSIGN="+sign+" where CMS_LIVECONTEXT_ID="+currentId;
		// The speaker is put in the session before the write runs, so it stays there even if the
		// statement fails.
		request.getSession().setAttribute("liveSpeaker",speaker);
		// executeInsert runs whichever statement was built, the insert or the update.
		dbUtil.executeInsert(sql);
		return mapping.findForward("liveContextPublish");
	}
	
	/**
	 * 删除文字实况信息
	 */
	public ActionForward deleteLiveContext(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String currentDetailIds = filterIds(request.getParameter("values"));
		DBUtil dbUtil = new DBUtil();
		dbUtil.executeDelete("delete from CMS_LIVECONTEXT where CMS_LIVECONTEXT_ID in("+currentDetailIds+")");
		return mapping.findForward("liveContextPublish");
	}
	
	/**
	 * 获取图文详细信息和图片信息
	 */
	public ActionForward getLiveGCDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		long currentId = Long.parseLong(request.getParameter("value"));
		DBUtil dbUtil = new DBUtil();
		// Only row 0 is read, so the id is expected to match exactly one broadcast.
		dbUtil.executeSelect("select * from CMS_LIVEGC where CMS_LIVEGC_ID="
				+currentId);
		LiveBroadcastGCForm liveGCForm = new LiveBroadcastGCForm();
		liveGCForm.setTopic(dbUtil.getString(0,"TOPIC"));
		SimpleDateFormat dateFomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		liveGCForm.setLiveTime(dateFomat.format(dbUtil.getDate(0,"LIVETIME")));
		liveGCForm.setLivePlace(dbUtil.getString(0,"LIVEPLACE"));
		liveGCForm.setContent(dbUtil.getString(0,"CONTENT"));
		String pathValue = dbUtil.getString(0,"PHOTOPATH");
		liveGCForm.setPhotoPath(pathValue);
		// The extension keeps its dot, e.g. "/upload/5.jpg" gives ".jpg". Paths with no dot leave
		// any earlier oldFileType in place.
		if(pathValue!=null&&pathValue.lastIndexOf(".")>=0)
			request.getSession().setAttribute("oldFileType",pathValue.substring(pathValue.lastIndexOf(".")));
		liveGCForm.setLiveGCId(currentId);
		request.setAttribute("currentLiveGC",liveGCForm);
		return mapping.findForward("liveGCDetail");
	}
	
	/**
	 * 删除图文环节
	 */
	public ActionForward deleteLiveGC(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String currentIds = filterIds(request.getParameter("values"));
		DBUtil dbUtil = new DBUtil();
		// Gathers the photo paths of the broadcasts themselves and of all their child photos, so
		// every file is removed before the rows that point to it are gone.
		dbUtil.executeSelect("select PHOTOPATH from CMS_LIVEGRAPHICS where CMS_LIVEGC_ID in("+currentIds +") union select PHOTOPATH from CMS_LIVEGC where CMS_LIVEGC_ID in("+currentIds +")");
		String filePath = null;
		for(int i=0;i<dbUtil.size();i++)		
		{
			filePath = dbUtil.getString(i,"PHOTOPATH");
			if(filePath!=null&&filePath.length()>0)
			{
				// Removes the context path from the stored URL and maps the rest to a disk path,
				// e.g. "/cms/upload/1.jpg" under context "/cms" becomes "/upload/1.jpg".
				// replaceAll treats the context path as a regular expression and replaces every
				// match. The delete result is ignored.
				File file = new File(request.getRealPath(filePath.replaceAll(request.getContextPath(),"")));
				file.delete();
			}
		}
		// Child rows in CMS_LIVECONTEXT and CMS_LIVEGRAPHICS are deleted before the parent
		// CMS_LIVEGC rows.
		dbUtil.executeDelete("delete from CMS_LIVECONTEXT where CMS_LIVEGC_ID in("+currentIds+")");
		dbUtil.executeDelete("delete from CMS_LIVEGRAPHICS where CMS_LIVEGC_ID in("+currentIds+")");
		dbUtil.executeDelete("delete from CMS_LIVEGC where CMS_LIVEGC_ID in("+currentIds+")");
		return mapping.findForward("liveGCList");
	}
	
	/**
	 * 删除图片
	 */
	public ActionForward deleteLiveGCPhoto(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// currentId may hold a comma-separated list, so several photos can be deleted in one
		// request.
		String selectId = filterIds(request.getParameter("currentId"));
		DBUtil dbUtil = new DBUtil();
		dbUtil.executeSelect("select PHOTOPATH from CMS_LIVEGRAPHICS where CMS_LIVEGRAPHICS_ID in("+selectId +")");
		String filePath = null;
		for(int i=0;i<dbUtil.size();i++)		
		{
			filePath = dbUtil.getString(i,"PHOTOPATH");
			if(filePath!=null&&filePath.length()>0)
			{
				File file = new File(request.getRealPath(filePath.replaceAll(request.getContextPath(),"")));
				file.delete();
			}
		}
		dbUtil.executeDelete("delete from CMS_LIVEGRAPHICS where CMS_LIVEGRAPHICS_ID in("+selectId+")");
		return mapping.findForward("liveGraphicsPublish");
	}

}
