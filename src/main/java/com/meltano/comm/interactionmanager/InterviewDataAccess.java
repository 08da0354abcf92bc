/*
 * Reads and writes online-interview rows through DBUtil. One method returns the highest interview
 * id as text. One loads an interview's main fields and its ordered guests into an InterviewOnline.
 * One inserts a new photo row or updates an existing one and returns the photo's relative path.
 * Each method builds its own DBUtil, so they share no state. Free text reaches the SQL literals
 * only after escapeLiteral has doubled its single quotes.
 */
package com.meltano.comm.interactionmanager;

import com.meltano.comm.interactionmanager.entity.InterviewOnline;
import com.frameworkset.common.poolman.DBUtil;

import java.text.SimpleDateFormat;

public class InterviewDataAccess {

	//获得最大的interviewId，无记录时为"0"
	public String getFirstInterviewInfo() throws Exception{
		String currentId="0";
		DBUtil dbUtil=new DBUtil();
		dbUtil.executeSelect("select max(CMS_INTERVIEW_ID) CMS_INTERVIEW_ID from CMS_INTERVIEW");
		if(dbUtil.size()>0){	
			// A max aggregate returns one row even on an empty table, so an empty table is caught
			// by the null or blank check, not by size().
			currentId=dbUtil.getString(0,"CMS_INTERVIEW_ID");
			if(currentId==null||"".equals(currentId.trim())){
				currentId="0";
			}
		}
		return currentId;
	}
	
	//获得当前CMS_INTERVIEW_ID记录的详细信息
	public InterviewOnline InterviewDetailInfo(String currentId) throws Exception{
		InterviewOnline info=new InterviewOnline();
		DBUtil dbUtil=new DBUtil();
		// The id is trimmed and parsed before any query runs, so a blank or non-numeric id throws
		// NumberFormatException.
		long interviewId=Long.parseLong(currentId.trim());
		dbUtil.executeSelect("select * from CMS_INTERVIEW where CMS_INTERVIEW_ID="+interviewId);
		// Fixed slots: 0 topic, 1 formatted start time, 2 formatted end time, 3 content, 4 guest
		// total.
		String[] mainInfo=new String[5];
		mainInfo[0]=dbUtil.getString(0,"TOPIC");
		SimpleDateFormat dateFomat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		mainInfo[1]=dateFomat.format(dbUtil.getDate(0, "STARTTIME"));
		mainInfo[2]=dateFomat.format(dbUtil.getDate(0, "ENDTIME"));
		mainInfo[3]=dbUtil.getString(0,"CONTENT");
		mainInfo[4]=dbUtil.getString(0,"GUESTTOTAL");
		info.setMainInterviewInfo(mainInfo);
		dbUtil.executeSelect("select * from CMS_GUESTINFO where CMS_INTERVIEW_ID="+interviewId+" order by SEQUENCENUM");
		int count=dbUtil.size();
		// Guests are flattened into four slots each, in SEQUENCENUM order: with 2 guests the array
		// has 8 entries, and the second guest fills indexes 4 to 7 as name, post, personal info
		// and photo path.
		String[] guestInfo=new String[count*4];
		int n=0;
		for(int i=0;i<count;i++){
			guestInfo[n]=dbUtil.getString(i,"NAME");
			guestInfo[n+1]=dbUtil.getString(i,"POST");
			guestInfo[n+2]=dbUtil.getString(i,"PERSONALINFO");
			guestInfo[n+3]=dbUtil.getString(i,"PHOTOPATH");
			n+=4;
		}
		info.setGuestInfo(guestInfo);
		return info;
	}
	
	//在线访谈信息发布，上传访谈活动相关图片
	public String InsertInterviewPhoto(long currentId, long currentInterviewId, String sequenceNum, String directory, String filePathtop, String filePathbottom, String description) throws Exception{
		DBUtil dbUtil=new DBUtil();
		String returnfilePath=null;
		String filePath=null;
		// An id of -1 creates a row, taking its id from SEQ_INTERVIEWPHOTO and its sequence number
		// as one past the interview's highest. Any other id keeps the caller's sequenceNum and
		// changes only path and description.
		if(currentId==-1){
			dbUtil.executeSelect("select SEQ_INTERVIEWPHOTO.Nextval SEQUENCENUM from dual");
			currentId=Long.parseLong(dbUtil.getString(0,"SEQUENCENUM"));
			dbUtil.executeSelect("select max(SEQUENCENUM)+1 SEQUENCENUM from CMS_INTERVIEWPHOTO where CMS_INTERVIEW_ID="+currentInterviewId);
			sequenceNum=dbUtil.getString(0,"SEQUENCENUM");
			// An empty result is treated as sequence 0.
			if("".equals(sequenceNum)){
				sequenceNum="0";
			}
			// The returned path is top + interview id + "_" + sequence + bottom, so "img/", 12,
			// "3" and ".jpg" give "img/12_3.jpg". The stored PHOTOPATH also carries the directory
			// prefix.
			returnfilePath=filePathtop+currentInterviewId+"_"+sequenceNum+filePathbottom;
			filePath = directory+returnfilePath;
			dbUtil.executeInsert("insert into CMS_INTERVIEWPHOTO(CMS_INTERVIEWPHOTO_ID,CMS_INTERVIEW_ID,SEQUENCENUM,PHOTOPATH,DESCRIPTION) values("+currentId+","+currentInterviewId+","+Long.parseLong(sequenceNum)+",'"+escapeLiteral(filePath)+"','"+escapeLiteral(description)+"')");
		}else{
			returnfilePath=filePathtop+currentInterviewId+"_"+sequenceNum+filePathbottom;
			filePath = directory+returnfilePath;
			dbUtil.executeUpdate("update CMS_INTERVIEWPHOTO set PHOTOPATH='"+escapeLiteral(filePath)+"',DESCRIPTION='"+escapeLiteral(description)+"' where CMS_INTERVIEWPHOTO_ID="+currentId);		
		}
		
		return returnfilePath;
	}

	/**
	 * Doubles each single quote so the value fits inside a quoted SQL literal, turning it's into
	 * it''s; null is returned unchanged.
	 */
	private static String escapeLiteral(String value){
		return value==null?null:value.replace("'", "''");
	}
}
