/*
 * Supplies one page of consultation rows to the pager tag. Filters come from request parameters,
 * with the session organization used when orgId is not given. The paged getDataList builds a join
 * with td_sp_organization, runs it with the framework's offset and page size, and maps each row
 * into a Consultation with its type and ispass labels. The overload without paging returns null.
 */
package com.meltano.spmanager.sptm.zxts.tag;

import com.meltano.spmanager.sptm.zxts.Consultation;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConsultationList extends DataInfoImpl {
	
	/**
	 * Returns null, so only the paged overload yields data.
	 */
	protected ListInfo getDataList(String sortKey,boolean desc){
		return null;
	}
	
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String name = request.getParameter("consultationName");
		String classid = request.getParameter("catalogId");
		String state =  request.getParameter("state");
		// An empty or missing orgId parameter falls back to the session "orgId". If that is also
		// null, no department filter is applied.
		String orgId =StringUtils.defaultString( request.getParameter("orgId"));
		if("".equals(orgId))
		{
			orgId = (String) session.getAttribute("orgId");
		}
		String sql = "";
		String strWhere = "";
		String str = "";
		
		str = name;
		if(str!=null&&!str.trim().equals(""))
		{
			// strWhere starts as "" and is never null, so every condition gets a leading " and "
			// and can be appended after "a.depid = b.window". For example, name "tax" with state
			// "1" gives " and  a.title like '%tax%' and  a.state='1'".
			strWhere = (strWhere==null)?"":strWhere + " and ";
			strWhere = strWhere +" a.title like '%"+str.replace("'", "''")+"%'";
		}
		
		str = classid;
		if(str!=null&&!str.trim().equals(""))
		{
			strWhere = (strWhere==null)?"":strWhere + " and ";
			// A non-numeric catalogId throws NumberFormatException here, outside the try, so it
			// leaves the method unwrapped.
			strWhere = strWhere +" a.classid = " +Integer.parseInt(str);
		}
		
		if(state!=null&&!state.equals("")){
			strWhere = (strWhere==null)?"":strWhere + " and ";
			strWhere = strWhere + " a.state='"+state.replace("'", "''")+"'";
		}
		
		if(orgId == null)
		{
			sql = "select a.approve,a.baseinfoid,a.classid,a.content,a.depid,a.email,a.isopen,a.name," +
					"to_char(a.replydate,'yyyy-mm-dd hh24:mi:ss') replydate,a.reversion,a.sex,a.ispass," +
					"to_char(a.submitdate,'yyyy-mm-dd hh24:mi:ss') submitdate,a.tel,a.title,a.topicid,a.type,a.state,b.name_jc from td_sp_consultation a,td_sp_organization b " +
							"where a.depid = b.window "+ strWhere;
		}
		else
		{
			// orgId must parse as a long after trimming. A NumberFormatException here also escapes
			// outside the try block.
			sql = "select a.approve,a.baseinfoid,a.classid,a.content,a.depid,a.email,a.isopen,a.name," +
					"to_char(a.replydate,'yyyy-mm-dd hh24:mi:ss') replydate,a.reversion,a.sex,a.ispass," +
					"to_char(a.submitdate,'yyyy-mm-dd hh24:mi:ss') submitdate,a.tel,a.title,a.topicid,a.type,a.state,b.name_jc from td_sp_consultation a,td_sp_organization b " +
							"where a.depid = b.window  and a.depid="+ Long.parseLong(orgId.trim())+strWhere;
		}
		
		ListInfo  listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			// offset is cast to int for DBUtil, and getTotalSize later gives the full match count
			// that the pager uses for page links.
			db.executeSelect(sql,(int)offset, maxPagesize);
			List list = new ArrayList();
			if(db.size()>0)
			{
				
				for(int i=0;i<db.size();i++){
					Consultation obj = new Consultation();
					obj.setApprove(db.getInt(i, "approve"));
					obj.setBaseinfoid(db.getString(i, "baseinfoid"));
					obj.setClassid(db.getInt(i, "classid"));
					obj.setContent(db.getString(i, "content"));
					obj.setDepid(db.getString(i, "depid"));
					obj.setEmail(db.getString(i, "email"));
					obj.setIsopen(db.getInt(i, "isopen"));
					obj.setName(db.getString(i, "name"));
					obj.setReplydate(db.getString(i, "replydate"));
					obj.setReversion(db.getString(i, "reversion"));
					obj.setSex(db.getInt(i, "sex"));
					obj.setSubmitdate(db.getString(i, "submitdate"));
					obj.setTel(db.getString(i, "tel"));
					obj.setTitle(db.getString(i, "title"));
					obj.setTopicid(db.getInt(i, "topicid"));
					obj.setIspass(db.getInt(i, "ispass"));
					// An ispass of 1 is labelled 是, and any other value is labelled 否.
					if(db.getInt(i, "ispass")==1){
						obj.setIspassStr("是");
					}else{
						obj.setIspassStr("否");
					}
					if(db.getInt(i, "type")==1)
					{
						obj.setTypestr("投诉");
					}
					else
					{
						obj.setTypestr("咨询");
					}
					obj.setType(db.getInt(i, "type"));
					obj.setState(db.getString(i,"state"));
					obj.setOrgName(db.getString(i, "name_jc"));
					
					list.add(obj);
				}
				
				// Data and total size are set only when rows come back. An empty result returns a
				// ListInfo with neither set.
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
				
			} 
		} catch (Exception e) {
			// Any failure during the query or row mapping is printed and rethrown as a
			// RuntimeException, so the pager gets no partial ListInfo.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return listInfo;
	}

}
