/*
 * Pages through questions from all offices, optionally filtered by name and by catalog id. The
 * catalog's display name comes from a join on classid. Each row becomes a QuestionBean with its
 * content cut to 25 characters. The non-paged overload returns null.
 */
package com.meltano.spmanager.sptm.question;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class TotalQuestionList  extends DataInfoImpl
{
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
    int maxPagesize)
{
	//得到从浏览页面传回的条件参数
	String name = request.getParameter("questionName");
	String classid = request.getParameter("catalogId");
	System.out.println(classid);
	
	String sql = "";
	// strWhere starts as "" rather than null, so every condition is prefixed with " and " and
	// appended to the base where clause: name "tax" with catalogId "4" gives " and  questionname
	// like '%tax%' and  classid = 4".
	String strWhere = ""; 
	 
	String str = name;		
	if(str != null && !str.trim().equals(""))
	{
	strWhere = (strWhere==null?"":(strWhere + " and ")) + " questionname like '%" + str.replace("'", "''") + "%'" ;
	}
	
	str = classid;		
	if(str != null && !str.trim().equals(""))
	{
	// A non-numeric catalogId throws NumberFormatException here, before the try, so it leaves the
	// method.
	strWhere = (strWhere==null?"":(strWhere + " and ")) + " classid = " + Integer.parseInt(str);
	}
	
	System.out.println(strWhere);
	if(strWhere == null || strWhere.trim().equals(""))
	{
	//查询条件
		sql = "select a.questionid,a.questionname,c.display_name,a.content,a.djdate" +
			  " from td_sp_question a,td_sp_organization b,td_sp_catalog c"+
			  " where a.depid = b.window and a.classid = c.id";
	
	   System.out.println(sql);
	}
	else
	{
		// No separator is needed before strWhere because it always begins with " and ".
		sql = "select a.questionid,a.questionname,c.display_name,a.content,a.djdate" +
	  			  " from td_sp_question a,td_sp_organization b,td_sp_catalog c"+
	  			  " where a.depid = b.window and a.classid = c.id " + strWhere;
	System.out.println(sql);
	}
	ListInfo listInfo = new ListInfo();
	DBUtil db = new DBUtil();
	try
	{
	db.executeSelect(sql, (int)offset, maxPagesize);
	List list = new ArrayList();
	if(db.size()<=0)
	{
	return listInfo;
	}
	else
	{
	for(int i=0;i<db.size();i++)
	{
	QuestionBean obj = new QuestionBean();
	obj.setQuestionid(new Integer(db.getInt(i,"QUESTIONID")).toString());
	obj.setQuestionname(db.getString(i,"QUESTIONNAME"));
	// The catalog name here is the single one joined through classid, not the comma-joined link
	// names that QuestionList shows.
	obj.setDisplay_name(db.getString(i,"display_name"));
	//得到表示内容的字串
	String remark = db.getString(i,"content");
	 //如果内容长度大于25，就只取前25个字符
	if(remark != null && remark.length()>25) remark = remark.substring(0,25);
	else remark = db.getString(i,"content");
	obj.setContent(remark);
	obj.setDjdate(db.getString(i,"djdate"));
	list.add(obj);
	}
	listInfo.setDatas(list);
	listInfo.setTotalSize(db.getTotalSize());
	return listInfo;
	}
	}
	catch(Exception e)
	{
	e.printStackTrace();
	System.out.print("锟届常:" + e);
	}
	return listInfo;
}


protected ListInfo getDataList(String sortKey, boolean desc)
{
	// Returning null means this class offers no non-paged list.
	return null;
}
}
