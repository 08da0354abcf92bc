/*
 * Tallies records from td_comm_table by state for each category so a paged page can show them, one
 * TotalForm per category. Both getDataList overloads read the same filters from the request and
 * from the caller's access control. They turn those filters into the same escaped WHERE fragment
 * and run the same grouped SQL. The paged overload passes offset and page size, reports the total
 * size and rethrows failures as RuntimeException. The unpaged overload returns every row, sets no
 * total size and returns an empty ListInfo when a query fails.
 */
package com.meltano.comm.common.list;

import com.meltano.comm.common.form.TotalForm;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 要显示到前台页面的表单做成的List类
 */
public class LbTotalList extends DataInfoImpl {

	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc, long offset, int maxPagesize) {
    	String strwhere="";
    	String starttime = request.getParameter("starttime");
    	String endtime = request.getParameter("endtime");
    	String info_type= request.getParameter("info_type");
    	String siteID = request.getParameter("siteID");
    	String deptID = accessControl.getChargeOrgId();
		String deptName = accessControl.isAdmin() ? "admin" : "";
		String module_name = request.getParameter("module_name");
		
		// Non-admin callers with a charge org see only rows whose disposal department b belongs to
		// that org; a null or empty org id adds no filter at all.
		if(deptID!=null&&!deptID.equals("")&&!"admin".equals(deptName)){
			// Doubling single quotes keeps the value inside the SQL string literal, so O'Neil
			// becomes 'O''Neil'.
			strwhere += " and b.orgid='"+deptID.replace("'", "''")+"'";
		}
		if(module_name!=null&&!module_name.equals("")){
			strwhere += " and a.module_name='"+module_name.replace("'", "''")+"'";
		}
		if(starttime!=null&&!starttime.equals("")){
			strwhere += " and  a.create_time>=to_date('"+starttime.replace("'", "''")+"','yyyy-mm-dd') ";					
		}
    	if(endtime!=null&&!endtime.equals("")){
			// Adding 1 to the parsed date gives midnight of the next day, so the strict less-than
			// takes in the whole end day.
			strwhere += " and  a.create_time<to_date('"+endtime.replace("'", "''")+"','yyyy-mm-dd')+1 ";					
		}
		if(info_type!=null&&!info_type.equals("")){
			strwhere += " and  a.type_id='"+info_type.replace("'", "''")+"'";					
		}
		if(siteID!=null&&!siteID.equals("")){ 
			strwhere += " and a.site_id='"+siteID.replace("'", "''")+"'";
		}
		
		StringBuffer sb = new StringBuffer();
		// The inner select turns each row into four 0/1 flags for state 0 to 3, the middle select
		// sums them per type_id, and the outer join to td_comm_emailtype adds type_name. For
		// example, three rows of one type with states 0, 0 and 3 give state_1=2, state_4=1 and
		// total=3. Rows with any other state add 0 to total.
		sb.append("select aa.*,bb.type_name from ( ")
		.append("select ")
		.append("sum(state_1) state_1, ")
		.append("sum(state_2) state_2, ")
		.append("sum(state_3) state_3, ")
		.append("sum(state_4) state_4, ")
		.append("sum(state_1+state_2+state_3+state_4) total,type_id from ")
		.append("( ")
		.append("select ")
		.append("case when a.state=0  then 1 else 0 end state_1, ")
		.append("case when a.state=1  then 1 else 0 end state_2, ")
		.append("case when a.state=2  then 1 else 0 end state_3, ")
		.append("case when a.state=3  then 1 else 0 end state_4, ")
		.append("c.type_name,a.title ,c.type_id ")
		.append("from td_comm_table a, ")
		.append("td_comm_email_disposedep b , ")
		.append("td_comm_emailtype c ")
		.append("where a.type_id = c.type_id and a.depart_id=b.id ")
		.append(strwhere)
		.append(") ")
		.append("group by type_id ")
		.append(") aa , ")
		.append("td_comm_emailtype bb ")
		.append("where aa.type_id = bb.type_id");
		System.out.println(sb.toString());
	
		ListInfo listInfo = new ListInfo();
    	DBUtil db = new DBUtil();
    	
    	try
	    {	
	    	db.executeSelect(sb.toString(), (int)offset, maxPagesize);
	    	List list = new ArrayList();
	    	// An empty result returns a ListInfo with no data list and no total size.
	    	if(db.size()<=0){
	    		return listInfo;
	    	}
		    for(int  i=0;i<db.size();i++){
		    	TotalForm obj =new TotalForm();
		    	obj.setState_1(db.getInt(i,"state_1"));
		    	obj.setState_2(db.getInt(i,"state_2"));
		    	obj.setState_3(db.getInt(i,"state_3"));
		    	obj.setState_4(db.getInt(i,"state_4"));
		    	obj.setTotal(db.getInt(i,"total"));
		    	obj.setType_name(db.getString(i,"type_name"));
		    	list.add(obj);
	     	}
		    listInfo.setDatas(list);
		    // The total size comes from DBUtil's paged select, so the pager can count pages beyond
		    // this one.
		    listInfo.setTotalSize(db.getTotalSize());
		    return listInfo;
		    
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		    System.out.print("异常:" + e);
		    throw new RuntimeException(e);
		}
	}

	/**
	 * This overload runs the same filters and SQL without paging, then maps every row.
	 */
	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc) {
		String strwhere="";
    	String starttime = request.getParameter("starttime");
    	String endtime = request.getParameter("endtime");
    	String info_type= request.getParameter("info_type");
    	String siteID = request.getParameter("siteID");
    	String deptID = accessControl.getChargeOrgId();
		String deptName = accessControl.isAdmin() ? "admin" : "";
		String module_name = request.getParameter("module_name");
		
		if(deptID!=null&&!deptID.equals("")&&!"admin".equals(deptName)){
			strwhere += " and b.orgid='"+deptID.replace("'", "''")+"'";
		}
		if(module_name!=null&&!module_name.equals("")){
			strwhere += " and a.module_name='"+module_name.replace("'", "''")+"'";
		}
		if(starttime!=null&&!starttime.equals("")){
			strwhere += " and  a.create_time>=to_date('"+starttime.replace("'", "''")+"','yyyy-mm-dd') ";					
		}
    	if(endtime!=null&&!endtime.equals("")){
			strwhere += " and  a.create_time<to_date('"+endtime.replace("'", "''")+"','yyyy-mm-dd')+1 ";					
		}
		if(info_type!=null&&!info_type.equals("")){
			strwhere += " and  a.type_id='"+info_type.replace("'", "''")+"'";					
		}
		if(siteID!=null&&!siteID.equals("")){ 
			strwhere += " and a.site_id='"+siteID.replace("'", "''")+"'";
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("select aa.*,bb.type_name from ( ")
		.append("select ")
		.append("sum(state_1) state_1, ")
		.append("sum(state_2) state_2, ")
		.append("sum(state_3) state_3, ")
		.append("sum(state_4) state_4, ")
		.append("sum(state_1+state_2+state_3+state_4) total,type_id from ")
		.append("( ")
		.append("select ")
		.append("case when a.state=0  then 1 else 0 end state_1, ")
		.append("case when a.state=1  then 1 else 0 end state_2, ")
		.append("case when a.state=2  then 1 else 0 end state_3, ")
		.append("case when a.state=3  then 1 else 0 end state_4, ")
		.append("c.type_name,a.title ,c.type_id ")
		.append("from td_comm_table a, ")
		.append("td_comm_email_disposedep b , ")
		.append("td_comm_emailtype c ")
		.append("where a.type_id = c.type_id and a.depart_id=b.id ")
		.append(strwhere)
		.append(") ")
		.append("group by type_id ")
		.append(") aa , ")
		.append("td_comm_emailtype bb ")
		.append("where aa.type_id = bb.type_id");
		
	
		ListInfo listInfo = new ListInfo();
    	DBUtil db = new DBUtil();
    	
    	try
	    {	
	    	db.executeSelect(sb.toString());
	    	List list = new ArrayList();
	    	if(db.size()<=0){
	    		return listInfo;
	    	}
		    for(int  i=0;i<db.size();i++){
		    	TotalForm obj =new TotalForm();
		    	obj.setState_1(db.getInt(i,"state_1"));
		    	obj.setState_2(db.getInt(i,"state_2"));
		    	obj.setState_3(db.getInt(i,"state_3"));
		    	obj.setState_4(db.getInt(i,"state_4"));
		    	obj.setTotal(db.getInt(i,"total"));
		    	obj.setType_name(db.getString(i,"type_name"));
		    	list.add(obj);
	     	}
		    listInfo.setDatas(list);
		    // No total size is set here, unlike in the paged overload.
		    return listInfo;
		    
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		    System.out.print("异常:" + e);
		}
	    // Reached only after an exception, so a failed query looks the same as an empty result.
	    return listInfo;
	}
}
