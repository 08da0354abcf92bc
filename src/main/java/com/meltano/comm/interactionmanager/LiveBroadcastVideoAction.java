/*
 * Struts dispatch handlers for video records: forwarding to the list and publish pages, loading
 * one video into a form, and deleting selected videos. Deletion pairs each checked id with the
 * submitted path at the same index. It removes the file only when that path equals the path stored
 * for the id and resolves to a place inside the web application root. The row is deleted either
 * way.
 */
package com.meltano.comm.interactionmanager;

import com.meltano.comm.interactionmanager.struts.form.LiveBroadcastVideoForm;
import com.frameworkset.common.poolman.DBUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * 视频相关操作
 */
public class LiveBroadcastVideoAction extends DispatchAction {

	public LiveBroadcastVideoAction() {
	}

	/**
	 * 判断文件是否位于Web应用根目录下
	 */
	private static boolean isInsideWebRoot(HttpServletRequest request, File file) throws IOException {
		// Returns false when the container gives no real path for the root, so no file is deleted
		// in that case.
		String root = request.getRealPath("/");
		if(root == null)
			return false;
		// Canonical paths resolve ".." and symbolic links. Adding a trailing separator stops a
		// root like /web from matching /webapp.
		String base = new File(root).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
	
	/**
	 * 读取视频记录中保存的文件路径
	 */
	private static String getStoredFilePath(String id) throws Exception {
		DBUtil dbUtil = new DBUtil();
		// parseLong limits the id to a number. The method returns null when no record has that id.
		dbUtil.executeSelect("select FILEPATH from CMS_VIDEOFILE where CMS_VIDEOFILE_ID=" + Long.parseLong(id));
		return dbUtil.size() > 0 ? dbUtil.getString(0, "FILEPATH") : null;
	}
	
	/**
	 * 查询视频列表
	 */
	public ActionForward getVideoList(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("videoFileList");
	}
	
	/**
	 * 添加新的视频
	 */
	public ActionForward addVideo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		return mapping.findForward("videoFilePublish");
	}
	/**
	 * 获取视频详细信息
	 */
	public ActionForward getVideoDetail(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		long currentId = Long.parseLong(request.getParameter("value"));
		// An id of -1 means a new video: no form attribute is set, and the publish page opens
		// without data.
		if(currentId != -1)
		{
			DBUtil dbUtil = new DBUtil();
			dbUtil
			.executeSelect("select * from CMS_VIDEOFILE where CMS_VIDEOFILE_ID="+ currentId);
			LiveBroadcastVideoForm videoForm = new LiveBroadcastVideoForm();
			videoForm.setVideoTopic(dbUtil.getString(0,"VIDEOTOPIC"));
			SimpleDateFormat dateFomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			videoForm.setLiveTime(dateFomat.format(dbUtil.getDate(0,"LIVETIME")));
			videoForm.setIntroduction(dbUtil.getString(0,"INTRODUCTION"));
			videoForm.setFilePath(dbUtil.getString(0,"FILEPATH"));
			videoForm.setVideoSource(dbUtil.getString(0,"VIDEOSOURCE"));
			videoForm.setEditor(dbUtil.getString(0,"EDITOR"));
			videoForm.setVideoFileId(currentId);
			request.setAttribute("currentVideoFile",videoForm);
		}
		return mapping.findForward("videoFilePublish");
	}
	
	
	/**
	 * 删除视频
	 */
	public ActionForward deleteVideo(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// checkBoxOne and filePath are matched by position, so the i-th path belongs to the i-th
		// checked id.
		String[] selectIds = request.getParameterValues("checkBoxOne");
		String[] selectPaths = request.getParameterValues("filePath");
		if(selectIds == null)
			return mapping.findForward("videoFileList");
		DBUtil dbUtil = new DBUtil();
		String filePath = null;
		for(int i=0;i<selectIds.length;i++)
		{
			filePath = (selectPaths != null && i < selectPaths.length) ? selectPaths[i] : null;
			// The literal text "null" and empty paths are skipped. A submitted path that differs
			// from the stored one is also skipped, so no file is deleted for it.
			if(filePath!=null&&filePath.length()>0&&!"null".equals(filePath)&&filePath.equals(getStoredFilePath(selectIds[i])))
			{
				File file = new File(request.getRealPath(filePath.replaceAll(request.getContextPath(),"")));
				if(isInsideWebRoot(request, file))
					file.delete();
			}
			// The row is deleted whether or not a file was removed. A non-numeric id throws here,
			// leaving the rows already processed deleted.
			dbUtil.executeDelete("delete from CMS_VIDEOFILE where CMS_VIDEOFILE_ID="+Long.parseLong(selectIds[i]));
		}
		return mapping.findForward("videoFileList");
	}
	
}
