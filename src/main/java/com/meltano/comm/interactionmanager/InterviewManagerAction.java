/*
 * Struts DispatchAction that lists, creates, edits and deletes interviews and their guests in
 * CMS_INTERVIEW and CMS_GUESTINFO. Guest photo paths move between requests in the session
 * attribute guestPhotoPath. addInterview and getInterview clear it on entry, and getInterview
 * refills it from the database. saveInterview stores each entry as the PHOTOPATH of the guest at
 * the same index and then removes it. A cancelled edit (loadId -1) deletes the listed files that
 * no guest row references. Guests are keyed by interview id plus a SEQUENCENUM that runs 0 to n-1
 * in form order. Deletion removes image files first, then rows from the child tables before the
 * interview row.
 */
package com.meltano.comm.interactionmanager;

import com.meltano.comm.interactionmanager.struts.form.InterviewManagerForm;
import com.frameworkset.common.poolman.DBUtil;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class InterviewManagerAction extends DispatchAction {

	public ActionForward getInterviewList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception 
	{
		// With no loadId, or any value other than -1, the method only forwards; a non-numeric
		// loadId throws NumberFormatException.
		String valueStr=request.getParameter("loadId");
		if(valueStr!=null){
			long loadId=Long.parseLong(valueStr);
			if(loadId==-1){
				//取消修改时将临时文件删除
				String[] personalPhotoPath=null;
				int count=0;
				Object photoPathObj=request.getSession().getAttribute("guestPhotoPath");	
				if(photoPathObj!=null){
					personalPhotoPath=(String[])photoPathObj;	
					count=personalPhotoPath.length;
					DBUtil dbUtil=new DBUtil();
					for(int i=0;i<count;i++){
						if(personalPhotoPath[i]!=null && personalPhotoPath[i].length()>0){
							//已保存的嘉宾照片不是临时文件
							dbUtil.executeSelect("select 1 from CMS_GUESTINFO where PHOTOPATH='"+escapeLiteral(personalPhotoPath[i])+"'");
							if(dbUtil.size()>0) continue;
							// The web path becomes a disk path by stripping the context path and
							// resolving the rest with getRealPath. replaceAll reads the context
							// path as a regular expression, and File.delete returns false instead
							// of throwing when the file is absent.
							File file = new File(request.getRealPath(personalPhotoPath[i].replaceAll(request.getContextPath(),"")));
							file.delete(); // 删除原始临时文件	
						}
					}
				}
			}
		}
		return mapping.findForward("interviewList");
	}
	
	public ActionForward addInterview(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception 
	{
		//每次添加前均将存储在session中的信息删除
		request.getSession().removeAttribute("guestPhotoPath");
		return mapping.findForward("interviewDetail");
	}	

	public ActionForward getInterview(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception 
	{
		//每次获取之前均将存储在session中的信息删除
		request.getSession().removeAttribute("guestPhotoPath");
		
		String interviewId=request.getParameter("interviewId");
		// The id goes to the view unparsed, while Long.parseLong below makes a non-numeric id
		// throw before any query runs.
		request.setAttribute("interviewId", interviewId);
		DBUtil dbUtil=new DBUtil();
		dbUtil.executeSelect("select * from CMS_INTERVIEW t where t.CMS_INTERVIEW_ID="+Long.parseLong(interviewId)+"");
	    //信息显示
		InterviewManagerForm interviewManagerForm=new InterviewManagerForm();
		interviewManagerForm.setInterviewId(interviewId);
		interviewManagerForm.setTopic(dbUtil.getString(0,"TOPIC"));
		// Uses a numeric pattern suited to the edit form, unlike the display pattern in
		// InterviewDataAccess.
		SimpleDateFormat dateFomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		interviewManagerForm.setStartTime(dateFomat.format(dbUtil.getDate(0, "STARTTIME")));
		interviewManagerForm.setEndTime(dateFomat.format(dbUtil.getDate(0, "ENDTIME")));
		interviewManagerForm.setContent(dbUtil.getString(0,"CONTENT"));
		interviewManagerForm.setGuestTotal(dbUtil.getString(0,"GUESTTOTAL"));
		// Exposes the original guest count on its own; saveInterview compares the new count with a
		// currentGuestTotals parameter to choose which guest rows to update, delete or insert.
		request.setAttribute("currentGuestTotal", dbUtil.getString(0,"GUESTTOTAL"));
		request.setAttribute("currentInterview", interviewManagerForm);
		//嘉宾信息显示
		dbUtil.executeSelect("select * from CMS_GUESTINFO where CMS_INTERVIEW_ID="+Long.parseLong(interviewId)+" order by SEQUENCENUM");
	    int size=dbUtil.size();
	    // With no guests, no arrays are set and the session attribute stays removed, so a
	    // following save sees no photo paths.
	    if(size>0){
		    String[] nameValues=new String[size];
			String[] postValues=new String[size];
			String[] personalInfoValues=new String[size];
			String[] photoPathValues=new String[size];
			for(int i=0;i<size;i++){
				nameValues[i]=dbUtil.getString(i,"NAME");
				postValues[i]=dbUtil.getString(i,"POST");
				personalInfoValues[i]=dbUtil.getString(i,"PERSONALINFO");
				photoPathValues[i]=dbUtil.getString(i,"PHOTOPATH");
			}
			request.setAttribute("nameValues", nameValues);
			request.setAttribute("postValues", postValues);
			request.setAttribute("personalInfoValues", personalInfoValues);
			//将照片路径存入session
			request.getSession().setAttribute("guestPhotoPath", photoPathValues);
	    }
		return mapping.findForward("interviewDetail");
	}
	
	public ActionForward saveInterview(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		String topic = null;
		String startTime = null;
		String endTime = null;
		String content = null;
		// Any sign other than 0 takes the update branch.
		int sign=Integer.parseInt(request.getParameter("sign"));//	sign=0:添加信息；sign=1:修改信息
		long currentId=Long.parseLong(request.getParameter("currentInterviewId"));
		// totalCount sets how many guestNameN, postN and guestIntroN parameters are read, from
		// index 0 to totalCount-1.
		int guestTotal=Integer.parseInt(request.getParameter("totalCount"));
		String guestName[] = new String[guestTotal];
	    String post[] = new String[guestTotal];
	    String guestIntro[] = new String[guestTotal];
	    for(int i=0;i<guestTotal;i++){
	    	guestName[i]=request.getParameter("guestName"+i);
	    	post[i]=request.getParameter("post"+i);
	    	guestIntro[i]=request.getParameter("guestIntro"+i);
	    }
	    topic=request.getParameter("topic");
		startTime=request.getParameter("startTime");
		endTime=request.getParameter("endTime");
		content=request.getParameter("content");
	    DBUtil dbUtil=new DBUtil();
	    String sql=null;
	    
	    //获取嘉宾图片信息
	    String[] personalPhotoPath=null;
	    Object photoPathObj=request.getSession().getAttribute("guestPhotoPath");
		if(photoPathObj!=null){
			personalPhotoPath=(String[])photoPathObj;	
		}
		String curPath=null; 
			
	    if(sign==0){
			// On add, -1 means a new id is taken from SEQ_INTERVIEW; any other value is used as
			// the new row's id as given.
			if(currentId==-1){
			    dbUtil.executeSelect("select SEQ_INTERVIEW.Nextval SEQUENCENUM from dual");
			    currentId=Long.parseLong(dbUtil.getString(0,"SEQUENCENUM"));
			}
			// CREATEDATETIME comes from the database clock (sysdate), not from the request.
			sql="insert into CMS_INTERVIEW(CMS_INTERVIEW_ID,TOPIC,STARTTIME,ENDTIME,CONTENT,GUESTTOTAL,CREATEDATETIME) values("+currentId+",'"+escapeLiteral(topic)+"',"+DBUtil.getDBDate(escapeLiteral(startTime))+","+DBUtil.getDBDate(escapeLiteral(endTime))+",'"+escapeLiteral(content)+"',"+guestTotal+",sysdate)";
			dbUtil.executeInsert(sql);
    
			for(int i=0;i<guestTotal;i++){
				// A photo is used only when the session array has a non-empty entry at this index.
				// Otherwise curPath is null and concatenates as the bare SQL word null, so
				// PHOTOPATH is stored as NULL.
				if(personalPhotoPath!=null && i<personalPhotoPath.length && personalPhotoPath[i]!=null && personalPhotoPath[i].length()>0){
					curPath="'"+escapeLiteral(personalPhotoPath[i])+"'";
				}else{
					curPath=null;
				}
				dbUtil.executeInsert("insert into CMS_GUESTINFO(CMS_GUESTINFO_ID,CMS_INTERVIEW_ID,SEQUENCENUM,NAME,POST,PERSONALINFO,PHOTOPATH) values(SEQ_GUESTINFO.Nextval,"+currentId+","+i+",'"+escapeLiteral(guestName[i])+"','"+escapeLiteral(post[i])+"','"+escapeLiteral(guestIntro[i])+"',"+curPath+")");
			}
	    
	    }else{
	    	sql="update CMS_INTERVIEW set TOPIC='"+escapeLiteral(topic)+"',STARTTIME="+DBUtil.getDBDate(escapeLiteral(startTime))+",ENDTIME="+DBUtil.getDBDate(escapeLiteral(endTime))+",CONTENT='"+escapeLiteral(content)+"',GUESTTOTAL="+guestTotal+" where CMS_INTERVIEW_ID="+currentId;
	    	dbUtil.executeUpdate(sql);
	    	// Example: 5 old guests and 3 new ones delete SEQUENCENUM 3 and 4, update 0 to 2 and
	    	// insert none. 2 old and 4 new update 0 and 1, then insert 2 and 3.
	    	int oldguestTotal=Integer.parseInt(request.getParameter("currentGuestTotals"));
	    	int currentTotal=oldguestTotal;
	    	if(guestTotal<oldguestTotal){
	    		currentTotal=guestTotal;
	    		for(int i=guestTotal;i<oldguestTotal;i++){
	    			dbUtil.executeDelete("delete from CMS_GUESTINFO where CMS_INTERVIEW_ID="+currentId+" and SEQUENCENUM="+i);
	    		}
	    	}
	    	//修改原有嘉宾信息
	    	for(int i=0;i<currentTotal;i++){
				if(personalPhotoPath!=null && i<personalPhotoPath.length && personalPhotoPath[i]!=null && personalPhotoPath[i].length()>0){
					curPath="'"+escapeLiteral(personalPhotoPath[i])+"'";
				}else{
					curPath=null;
				}
	    		// An update clears PHOTOPATH to NULL for any guest whose session slot is missing
	    		// or empty.
	    		dbUtil.executeUpdate("update CMS_GUESTINFO set NAME='"+escapeLiteral(guestName[i])+"',POST='"+escapeLiteral(post[i])+"',PERSONALINFO='"+escapeLiteral(guestIntro[i])+"',PHOTOPATH="+curPath+" where CMS_INTERVIEW_ID="+currentId+" and SEQUENCENUM="+i);
	    	}
			//插入新增嘉宾信息
			for(int i=currentTotal;i<guestTotal;i++){
				if(personalPhotoPath!=null && i<personalPhotoPath.length && personalPhotoPath[i]!=null && personalPhotoPath[i].length()>0){
					curPath="'"+escapeLiteral(personalPhotoPath[i])+"'";
				}else{
					curPath=null;
				}
				dbUtil.executeInsert("insert into CMS_GUESTINFO(CMS_GUESTINFO_ID,CMS_INTERVIEW_ID,SEQUENCENUM,NAME,POST,PERSONALINFO,PHOTOPATH) values(SEQ_GUESTINFO.Nextval,"+currentId+","+i+",'"+escapeLiteral(guestName[i])+"','"+escapeLiteral(post[i])+"','"+escapeLiteral(guestIntro[i])+"',"+curPath+")");
			}
					    		
	    }
	    //删除页面传值
			request.getSession().removeAttribute("guestPhotoPath");
		return mapping.findForward("interviewList");
	}

	public ActionForward deleteInterview(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// toIdList rebuilds the list from parsed longs, so "3, 5,7" becomes "3,5,7", and any
		// non-numeric part throws before SQL is built.
		String currentIds=toIdList(request.getParameter("values"));
		DBUtil dbUtil=new DBUtil();
		// The union merges duplicate paths, so a path found in both tables is deleted once.
		dbUtil.executeSelect("select PHOTOPATH from CMS_GUESTINFO where CMS_INTERVIEW_ID in("+currentIds+") union select PHOTOPATH from CMS_INTERVIEWPHOTO where CMS_INTERVIEW_ID in("+currentIds+")");
		String filePath=null;
		for(int i=0;i<dbUtil.size();i++){
			filePath=dbUtil.getString(i,"PHOTOPATH");
			if(filePath!=null && filePath.length()>0){
				File file = new File(request.getRealPath(filePath.replaceAll(request.getContextPath(),"")));
				file.delete(); // 删除原始文件	
			}
		}
		//删除访谈相关表中的数据
		dbUtil.executeDelete("delete from CMS_INTERVIEWDETAIL where CMS_INTERVIEW_ID in("+currentIds+")");
		dbUtil.executeDelete("delete from CMS_INTERVIEWPHOTO where CMS_INTERVIEW_ID in("+currentIds+")");
		dbUtil.executeDelete("delete from CMS_GUESTINFO where CMS_INTERVIEW_ID in("+currentIds+")");
		dbUtil.executeDelete("delete from CMS_INTERVIEW where CMS_INTERVIEW_ID in("+currentIds+")");
		
		return mapping.findForward("interviewList");
	}

	private static String escapeLiteral(String value){
		return value==null?null:value.replace("'", "''");
	}

	/**
	 * Splits on commas and appends each trimmed part as a parsed long, so " 4,9 " gives "4,9". A
	 * null input or any blank or non-numeric part throws.
	 */
	private static String toIdList(String ids){
		String[] parts=ids.split(",");
		StringBuffer buf=new StringBuffer();
		for(int i=0;i<parts.length;i++){
			if(buf.length()>0){
				buf.append(",");
			}
			buf.append(Long.parseLong(parts[i].trim()));
		}
		return buf.toString();
	}
}
