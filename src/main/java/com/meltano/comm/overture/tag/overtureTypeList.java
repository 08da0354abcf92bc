/*
 * Pager data source that lists proposal categories, optionally filtered by an exact type_name
 * taken from the "name" request parameter ("all" or blank means no filter). Rows are ordered by
 * type_id descending, paged by DBUtil, and mapped to overTureType objects. Query errors are
 * printed and an empty ListInfo is returned.
 */
package com.meltano.comm.overture.tag;

import com.meltano.comm.overture.overTureType;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class overtureTypeList extends DataInfoImpl
{

	public overtureTypeList()
	{
	}

	protected ListInfo getDataList(String sortKey, boolean desc,long offset,
			int maxPagesize)
	{
		String typename = request.getParameter("name");
		// Treating a missing parameter as "" lets the blank check below skip the filter.
		if (typename == null)
			typename = "";
		String sql = "";
		String strWhere = "";
		List list = null;
		String str = "";
		str = typename;
		if (str != null && !str.trim().equals("") && !str.trim().equals("all"))
		{
			strWhere = (strWhere == null ? ""
					: strWhere + " and ")
					+ " type_name = '" + typename.replace("'", "''") + "'";
		}
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try
		{
			// "type_id is not null" gives the query a fixed where clause so the " and ..." text in
			// strWhere can be appended directly.
			sql = "select * from td_comm_overture_type where type_id is not null " + strWhere + " order by type_id desc";
			db.executeSelect(sql,(int)offset,maxPagesize);// 分页查询
			list = new ArrayList();
			if (db.size() > 0)
			{
				for (int i = 0; i < db.size(); i++)
				{
					overTureType obj = new overTureType();
					obj.setType_id(db.getString(i, "type_id"));
					obj.setType_name(db.getString(i, "type_name"));
					list.add(obj);
				}
				listInfo.setDatas(list);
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
