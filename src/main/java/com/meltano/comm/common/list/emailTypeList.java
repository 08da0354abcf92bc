/*
 * Lists email types from td_comm_emailtype one page at a time, newest type_id first, as emailType
 * objects holding id and name. The list can be narrowed to one exact type name and to one module.
 * The unpaged overload returns an empty ListInfo.
 */
package com.meltano.comm.common.list;

import com.meltano.comm.common.form.emailType;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 要显示到前台页面的表单做成的List类
 */
public class emailTypeList extends DataInfoImpl {

	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc, long offset, int maxPagesize) {
    	String typename = request.getParameter("name");
    	String module_name = request.getParameter("module_name");
    	if(typename==null) typename = "";
		String sql = "";
		String strWhere = "";
		String nameCheck = "";
		nameCheck = typename;
		// A blank name or the word "all" means no name filter.
		if (nameCheck != null && !nameCheck.trim().equals("") && !nameCheck.trim().equals("all")) {
			// strWhere is never null here, so the ternary always puts " and " first, which joins
			// onto the fixed "type_id is not null" condition.
			strWhere = ((strWhere == null) ? "" : (strWhere + " and "))
				    + " type_name = '" + typename.replace("'", "''") + "'";
		}
		if(module_name!=null&&!module_name.equals("")){
			strWhere += " and module_name='"+module_name.replace("'", "''")+"'";
		}	
		ListInfo listInfo = new ListInfo();
    	DBUtil db = new DBUtil();  
    	try
	    {	
	    	sql = "select * from td_comm_emailtype where type_id is not null "+ strWhere+" order by type_id desc";
	    	db.executeSelect(sql, (int)offset, maxPagesize);
	    	List list = new ArrayList();
	    	if(db.size()<=0){
	    		return listInfo;
	    	}
		    for(int  i=0;i<db.size();i++){
		    	emailType obj =new emailType();
		    	obj.setType_id(db.getString(i,"type_id"));
		    	obj.setType_name(db.getString(i,"type_name"));
		    	list.add(obj);
	     	}
		    listInfo.setDatas(list);
		    listInfo.setTotalSize(db.getTotalSize());
		    return listInfo;
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		    System.out.print("异常:" + e);
		}
	    // Reached only after an exception, which returns an empty ListInfo.
	    return listInfo;
	}

	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc) {
		return new ListInfo();
	}
}
