/*
 * Pager data source that lists proposals joined to their handling department from
 * TD_COMM_EMAIL_DISPOSEDEP. It builds an AND filter from the request parameters type_id, ispublic,
 * status_id, title and overtureman (both matched as substrings), and kind. Each of these is
 * skipped when null, blank or "all". The request attributes user_id and org_id further restrict
 * rows to those owned by the user or handled by that department. Results come newest casetime
 * first, are paged by DBUtil with the given offset and page size, and are mapped to overTure
 * objects. Query failures are rethrown as RuntimeException.
 */
package com.meltano.comm.overture.tag;

import com.meltano.comm.overture.overTure;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class overtureList extends DataInfoImpl
{

	public overtureList()
	{
	}

	protected ListInfo getDataList(String sortKey, boolean desc,long offset,
			int maxPagesize)
	{
		 
		String type_id = request.getParameter("type_id");
		String status = request.getParameter("status_id");
		String title = request.getParameter("title");
		String overtureman = request.getParameter("overtureman");
		String kind = request.getParameter("kind");
		String user_id = (String)request.getAttribute("user_id");
		String org_id = (String)request.getAttribute("org_id");
		String ispublic = request.getParameter("ispublic");
		
		String sql = "";
		String strWhere = "";
		List list = null;
		String str = "";
		str = type_id;
		// strWhere starts as "" and is never null, so every clause gets a leading " and ", which
		// fits because it is appended after the fixed join condition. For example, type_id=3 and
		// title=ab give " and  type_id = '3' and  title like '%ab%'".
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " type_id = '"
					+ type_id.replace("'", "''") + "'";
		}
		
		str = ispublic;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ "ispublic='"
					+ ispublic.replace("'", "''") + "'";
		}
		
		str = status;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " status_id = '"
					+ status.replace("'", "''") + "'";
		}
		
		str = title;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " title like '%" + title.replace("'", "''")
					+ "%'";
		}
		str = overtureman;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " overtureman like '%"
					+ overtureman.replace("'", "''")
					+ "%'";
		}
		str = kind;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " kind = '"
					+ kind.replace("'", "''")
					+ "'";
		}
		// Only a non-blank user_id attribute is required; "all" gets no special handling here.
		// When present, rows of that user or of the org_id department both pass.
		str = user_id;
		if (str != null && !str.trim().equals("") )
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " (user_id = '" + user_id + "' or transact_dept = '"
					+ org_id + "')";
		}
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try
		{
			sql ="select a.kind,a.title,a.status_id,a.Transact_dept,a.overtureman,a.caseorigin,to_char(a.casetime,'yyyy-mm-dd') casetime,a.id,a.overtureman_unitduty,a.hitcount,a.user_id,a.ispublic,b.DISPOSEDEP from td_comm_overture a,TD_COMM_EMAIL_DISPOSEDEP b where a.transact_dept=b.id "
					+ 
					strWhere
					+ " order by a.casetime desc";  //降序
			// The long offset is narrowed to int for DBUtil's paged select.
			db.executeSelect(sql,(int)offset,maxPagesize);// 分页查询
			System.out.println("代码"+sql);
			list = new ArrayList();
			if (db.size() > 0)
			{
				for (int i = 0; i < db.size(); i++)
				{
					overTure obj = new overTure();
					obj.setOvertureman(db.getString(i, "overtureman"));
					obj.setCaseorigin(db.getString(i, "caseorigin"));
					
					obj.setCasetime(db.getString(i, "Casetime"));
					obj.setId(db.getString(i, "id"));
					obj.setHitcount(db.getInt(i, "hitcount"));
					// transact_dept receives the department name from the join, while the raw
					// department id is kept separately in transact_dept_id.
					obj
							.setTransact_dept(db
									.getString(i, "DISPOSEDEP"));
					obj.setTransact_dept_id(db.getString(i, "Transact_dept"));
					obj.setOvertureman_unitduty(db.getString(i,
							"OVERTUREMAN_UNITDUTY"));
					obj.setStatus_id(db.getString(i, "status_id"));
					obj.setKind(db.getString(i, "kind"));
					obj.setUser_id(db.getString(i,"user_id"));
					obj.setIspublic(db.getInt(i, "ispublic"));
					
					obj.setTitle(db.getString(i, "title"));
					
					list.add(obj);
				}
				listInfo.setDatas(list);
				// Total size comes from DBUtil's paged query so the pager can count pages, not
				// just this page's rows.
				listInfo.setTotalSize(db.getTotalSize());
				return listInfo;

			} else
			{
				// An empty result returns a ListInfo with no data list and no total size set.
				return listInfo;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}
	}
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		
		return listInfo;

		
	
	
	}
	

}
