/*
 * Supplies the rows for the updatelaw page. The paged overload reads the single question named by
 * the lawId request attribute that QuestionAction.getLaw sets. It joins that question to its
 * office name and to its classid catalog name, and content is cut to 25 characters. The non-paged
 * overload lists catalog entries with parent ids 1 to 5 as the category choices.
 */
package com.meltano.spmanager.sptm.question;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class UpdateList extends DataInfoImpl
{
	protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxPagesize)
	{
		//得到从添加页面传过来的参数
		String str = (String)request.getAttribute("lawId");
		// lawId is read as an attribute, not a parameter, so the page must be reached through
		// getLaw; otherwise parseInt gets null and throws before the try.
		int questionid =Integer.parseInt(str);
		String sql = "select a.questionid,a.questionname,c.display_name,a.content,a.djdate,b.org_name" +
		  			  " from td_sp_question a,td_sp_organization b,td_sp_catalog c"+
		  			  " where a.depid = b.window and a.classid = c.id and a.questionid= " + questionid;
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
					// The id is kept as the returned string, without the Integer round trip used
					// in the other lists.
					obj.setQuestionid(db.getString(i,"QUESTIONID"));
					obj.setQuestionname(db.getString(i,"QUESTIONNAME"));
					obj.setDisplay_name(db.getString(i,"display_name"));
					//得到表示内容的字串
					String remark = db.getString(i,"content");
				   //如果内容长度大于25，就只取前25个字符
					if(remark != null && remark.length()>25) remark = remark.substring(0,25);
					else remark = db.getString(i,"content");
					obj.setContent(remark);
					// The office name is filled in place of the registration date that the other
					// lists set.
					obj.setOrg_name(db.getString(i,"org_name"));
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
			System.out.print("异常:" + e);
		}
		return listInfo;
	}
	
	protected ListInfo getDataList(String sortKey, boolean desc)
	{
		String sql = "";	
		sql = "select id,display_name from td_sp_catalog where parent_id in (1,2,3,4,5)";
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try
		{
			db.executeSelect(sql);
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
					// The catalog id is kept as the returned string; QuestionList's overload
					// instead passes it through Integer.
					obj.setCatalogId(db.getString(i,"id"));
					obj.setDisplay_name(db.getString(i,"display_name"));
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
			System.out.print("异常:" + e);
		}
		return listInfo;
	}
}
