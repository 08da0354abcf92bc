/*
 * Struts DispatchAction behind the live interview pages. Several methods only pick a view. The
 * rest add, edit, re-flag and delete discussion entries in CMS_INTERVIEWDETAIL, or delete photo
 * rows and their files in CMS_INTERVIEWPHOTO. SPEECHSIGN holds the speaker role on insert (0
 * netizen, 1 guest, 2 host) and is later changed by changeSpeechSign. SEQUENCENUM orders an
 * interview's entries and is set to max+1 when a guest or host speaks or when an entry is flagged
 * 3. The session carries liveSpeaker and, for netizen posts, onlineInterviewName and
 * onlineInterviewId, while changeSpeechSign reads discussId from it.
 */
package com.meltano.comm.interactionmanager;

import com.frameworkset.common.poolman.DBUtil;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class InterviewOnlineAction extends DispatchAction {

    /**
     * Static, so within one JVM every request to submitDiscussInfo does its max+1 read and insert
     * as one step; only submitDiscussInfo takes this lock.
     */
    private static final Object SEQUENCE_LOCK = new Object();

        public ActionForward interviewDisplayOnline(ActionMapping mapping, ActionForm form,
		HttpServletRequest request, HttpServletResponse response)
		throws Exception {
			return mapping.findForward("interviewOnline");
	    }
	
        //嘉宾控制页面刷新
    public ActionForward refreshGuestControlInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
		    throws Exception {
			return mapping.findForward("guestControlForm");
	    }
	
        //访谈信息发布
    public ActionForward refreshInfoPublish(ActionMapping mapping, ActionForm form,
	    		HttpServletRequest request, HttpServletResponse response)
		    	throws Exception {
	    	return mapping.findForward("interviewInfoPublish");
        }
   
        //网友及嘉宾讨论审核页面刷新
    public ActionForward refreshDiscussSanction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
	    	throws Exception {
		return mapping.findForward("discussSanction");
	    }
	
        //提交讨论信息（包括编辑或添加）
    public ActionForward submitDiscussInfo(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
		    throws Exception {
	    	// idValue -1 inserts a new entry; any other value edits the entry with that primary
	    	// key.
	    	long idValue=Long.parseLong(request.getParameter("idValue"));//idValue=-1 添加数据	其他值 编辑数据 
		    int sign=Integer.parseInt(request.getParameter("rolesign"));//0：网友 1：嘉宾 2：主持人
		    String speaker=request.getParameter("speaker");
		    String speech=request.getParameter("speech");
		    request.getSession().setAttribute("liveSpeaker", speaker);
		    DBUtil dbUtil=new DBUtil();
		    if(idValue==-1){
				 String id=request.getParameter("currentInterviewId");
				 long currentInterviewId=Long.parseLong(id);
				 // The primary key comes from DBUtil.getNextPrimaryKey before the lock is taken,
				 // so only the sequence read and the insert are serialized.
				 long currentId = DBUtil.getNextPrimaryKey("CMS_INTERVIEWDETAIL");
				 String currentOrderNum=null;
				 synchronized(SEQUENCE_LOCK){
			     // Guest and host entries get the next SEQUENCENUM at once: if the highest is 7,
			     // the new entry gets 8. Netizen entries keep currentOrderNum null, which
			     // concatenates as SQL null, and their speaker and interview id go into the
			     // session instead.
			     if(sign==1||sign==2){
			       dbUtil.executeSelect("select max(SEQUENCENUM)+1 SEQUENCENUM from CMS_INTERVIEWDETAIL where CMS_INTERVIEW_ID="+currentInterviewId);
				   currentOrderNum=dbUtil.getString(0,"SEQUENCENUM");
				   if("".equals(currentOrderNum)){
					 currentOrderNum="0";
				   }
				 }else{
					 request.getSession().setAttribute("onlineInterviewName", speaker);
					 request.getSession().setAttribute("onlineInterviewId", id);
				 }
				 dbUtil.executeInsert("insert into CMS_INTERVIEWDETAIL(CMS_INTERVIEWDETAIL_ID,CMS_INTERVIEW_ID,SEQUENCENUM,SPEAKER,SPEECH,SPEECHSIGN,CREATETIME) values("
					+currentId+","+currentInterviewId+","+currentOrderNum+",'"+escapeLiteral(speaker)+"'"+",'"+escapeLiteral(speech)+"',"+sign+",sysdate)");
				 }
			}else{
			    // An edit changes speaker, speech and sign but keeps the entry's SEQUENCENUM.
			    dbUtil.executeUpdate("update CMS_INTERVIEWDETAIL set SPEAKER='"+escapeLiteral(speaker)+"',SPEECH='"+escapeLiteral(speech)+"',SPEECHSIGN="+sign+" where CMS_INTERVIEWDETAIL_ID="+idValue);
			}
	    	String forwardValue=null;
	    	request.setAttribute("success", "true");
			// Netizen posts return to the netizen view, and every other sign returns to the
			// publishing view.
			switch(sign){
			case 0:forwardValue="netFriendDiscuss";break;
			default:forwardValue="interviewInfoPublish";break;	
			}
	    	
			return mapping.findForward(forwardValue);
	    }
	
       
        public ActionForward changeSpeechSign(ActionMapping mapping, ActionForm form,
		    HttpServletRequest request, HttpServletResponse response)
	    	throws Exception {
	    	
	    	// radioButton must be a single id when sign is 3 and may be a comma list otherwise.
	    	String currentDetailIds=request.getParameter("radioButton");
	    	int sign=Integer.parseInt(request.getParameter("speechSign"));
	    	String currentOrderNum=null;
	    	String sql=null;
	    	DBUtil dbUtil=new DBUtil();
	    	// Sign 3 moves one entry to the end of the interview's order: with a highest
	    	// SEQUENCENUM of 12, it becomes 13. The interview id comes from the session's
	    	// discussId, so a missing attribute makes Long.parseLong throw.
	    	if(sign==3){
	    		long currentInterviewId=Long.parseLong((String)request.getSession().getAttribute("discussId"));
	    		dbUtil.executeSelect("select max(SEQUENCENUM)+1 SEQUENCENUM from CMS_INTERVIEWDETAIL where CMS_INTERVIEW_ID="+currentInterviewId);
				currentOrderNum=dbUtil.getString(0,"SEQUENCENUM");
				if("".equals(currentOrderNum)){
					currentOrderNum="0";
				}
				sql="update CMS_INTERVIEWDETAIL set SEQUENCENUM="+Long.parseLong(currentOrderNum)+",SPEECHSIGN="+sign+" where CMS_INTERVIEWDETAIL_ID="+Long.parseLong(currentDetailIds);
	    	}else{
	    		sql="update CMS_INTERVIEWDETAIL set SPEECHSIGN="+sign+" where CMS_INTERVIEWDETAIL_ID in("+toIdList(currentDetailIds)+")";
	    	}
		    dbUtil.executeUpdate(sql);
	    	String forwardValue="guestControlForm";
	    	// Sign 4 returns to the discussion review view; any other sign returns to guest
	    	// control.
	    	if(sign==4){
	    		forwardValue="discussSanction";
	    	}
			return mapping.findForward(forwardValue);
	    }
		
        public ActionForward deleteInterviewDetail(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response)
	    	throws Exception {
    	
    	String currentDetailIds=toIdList(request.getParameter("values"));
    	int sign=Integer.parseInt(request.getParameter("navigateSign"));
    	DBUtil dbUtil=new DBUtil();
    	// The DELETE runs through executeUpdate on an id list normalized by toIdList. navigateSign
    	// 1 returns to publishing, and any other value returns to review.
    	dbUtil.executeUpdate("delete from CMS_INTERVIEWDETAIL where CMS_INTERVIEWDETAIL_ID in("+currentDetailIds+")");
    	String forwardValue="discussSanction";
    	if(sign==1){
    		forwardValue="interviewInfoPublish";
    	}
    	return mapping.findForward(forwardValue);
        }
		
        //访谈图片删除功能
    public ActionForward deleteInterviewPhoto(ActionMapping mapping, ActionForm form,
    		HttpServletRequest request, HttpServletResponse response)
	    	throws Exception {
    	String selectId=toIdList(request.getParameter("currentId"));
    	DBUtil dbUtil=new DBUtil();
    	// File paths are read before the rows are deleted, because these rows are where the paths
    	// are stored.
    	dbUtil.executeSelect("select PHOTOPATH from CMS_INTERVIEWPHOTO where CMS_INTERVIEWPHOTO_ID in("+selectId+")");
		String filePath=null;
		for(int i=0;i<dbUtil.size();i++){
			filePath=dbUtil.getString(i,"PHOTOPATH");
			if(filePath!=null && filePath.length()>0){
				// Same path mapping as elsewhere: the context path is stripped as a regular
				// expression and the rest is resolved with getRealPath.
				File file = new File(request.getRealPath(filePath.replaceAll(request.getContextPath(),"")));
				file.delete(); // 删除原始文件	
			}
		}
    			
    	dbUtil.executeDelete("delete from CMS_INTERVIEWPHOTO where CMS_INTERVIEWPHOTO_ID in("+selectId+")");
    	return mapping.findForward("interviewPhotoPublish");
        }

    private static String escapeLiteral(String value){
    	return value==null?null:value.replace("'", "''");
    }

    /**
     * Produces a comma list of parsed longs for the IN clauses, so "4, 9" gives "4,9". A null
     * input or a blank or non-numeric part throws.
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
