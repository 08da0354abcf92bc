/*
 * Pager data source that lists proposals with their handling department name, limited to rows
 * whose caseorigin is set. It filters by type_id, status_id, kind and transact_dept exactly, title
 * and overtureman as substrings, and casetime by a begin/end date range. Each filter is skipped
 * when its parameter is null, blank or "all". Results are newest first, paged by DBUtil, and
 * mapped to overTure objects. Query errors are printed and an empty ListInfo is returned rather
 * than thrown.
 */
package com.meltano.comm.overture.tag;

import com.meltano.comm.overture.overTure;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class overtureforeList extends DataInfoImpl
{

	public overtureforeList()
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
		String begintime = request.getParameter("begintime");
		String endtime = request.getParameter("endtime");
		String transact_dept = request.getParameter("transact_dept");
		
		String sql = "";
		String strWhere = "";
		List list = null;
		String str = "";
		str = type_id;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " type_id = '"
					+ type_id.replace("'", "''") + "'";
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
		str = transact_dept;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " transact_dept = '"
					+ transact_dept.replace("'", "''")
					+ "'";
		}
		// The date range applies only when begintime is given; endtime alone is ignored. A blank
		// endtime is replaced by a far-future upper bound, so the range becomes open-ended. Both
		// dates must be in yyyy-mm-dd form for to_date.
		str = begintime;
		if (str != null && !str.trim().equals("") )
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " casetime between to_date('" + begintime.replace("'", "''")
					+ "','yyyy-mm-dd') and to_date('"
					+ (endtime == null || endtime.trim().equals("") ? "9999-12-31" : endtime.replace("'", "''")) + "','yyyy-mm-dd')";
		}
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try
		{
			// The department name is aliased org_name and read under that alias below.
			sql ="select a.kind,a.title,a.status_id,a.overtureman,a.caseorigin,to_char(a.casetime,'yyyy-mm-dd') casetime,a.id,a.transact_dept,a.overtureman_unitduty,a.hitcount,b.DISPOSEDEP org_name from td_comm_overture a,TD_COMM_EMAIL_DISPOSEDEP b where a.transact_dept=b.id and a.caseorigin is not null "+strWhere+ " order by a.casetime desc"; 
			System.out.println("提案查询:"+sql);
			db.executeSelect(sql,(int)offset,maxPagesize);// 分页查询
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
					// Only the department name is stored here; unlike the other proposal list, the
					// department id is not copied onto the object.
					obj
							.setTransact_dept(db
									.getString(i, "org_name"));
					obj.setOvertureman_unitduty(db.getString(i,
							"OVERTUREMAN_UNITDUTY"));
					obj.setStatus_id(db.getString(i, "status_id"));
					obj.setKind(db.getString(i, "kind"));
					obj.setTitle(db.getString(i, "title"));
					list.add(obj);
				}
				listInfo.setDatas(list);
				// The total size comes from DBUtil's paged query so the pager can count pages
				// beyond this one.
				listInfo.setTotalSize(db.getTotalSize());
				return listInfo;

			} else
			{
				return listInfo;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.print("异常:" + e);
		}
		return listInfo;
	}
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		
		return listInfo;

		
	
	
	}
	

}
