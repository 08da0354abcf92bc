/*
 * Counts emails in td_comm_email for each disposal department, split by the text value of state,
 * one page at a time. It appends a summary row over the same filtered rows. Each result row
 * becomes a CountObj. The filters come from request parameters and, for non-admin users, from the
 * caller's charge org. The unpaged overload returns an empty ListInfo.
 */
package com.meltano.comm.email;

import com.meltano.comm.userQuery.dao.UserQueryDao;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 要显示到前台页面的表单做成的List类
 */
public class CountEmail extends DataInfoImpl {

	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc, long offset, int maxPagesize) {
		StringBuffer sqlBuffer =new StringBuffer();
    	String strwhere="";
    	String starttime = request.getParameter("starttime");
    	String endtime = request.getParameter("endtime");
    	String disposedept= request.getParameter("disposedept");
    	String siteID = request.getParameter("siteID");
    	// Admins get an empty deptID, so no org filter is applied and the name lookup sees an
    	// empty id.
    	String deptID = accessControl.isAdmin() ? "" : accessControl.getChargeOrgId();
		String deptName = UserQueryDao.getdepartByID(deptID);
		// Users whose department is named 信息中心 also see every department's counts.
		if(deptID!=null&&!deptID.equals("")&&!"信息中心".equals(deptName)){
			strwhere += " and b.orgid='"+deptID.replace("'", "''")+"'";
		}
		if(starttime!=null&&!starttime.equals("")){
			// The start bound is strict (TIME > midnight of the start day) and the end bound is
			// TIME <= midnight after the end day.
			strwhere += " and  TIME>to_date('"+starttime.replace("'", "''")+"','yyyy-mm-dd') ";					
		}
    	if(endtime!=null&&!endtime.equals("")){
			strwhere += " and  TIME<=to_date('"+endtime.replace("'", "''")+"','yyyy-mm-dd')+1 ";					
		}
		if(disposedept!=null&&!disposedept.equals("")){
			strwhere += " and  disposedept='"+disposedept.replace("'", "''")+"' ";					
		}
		if(siteID!=null&&!siteID.equals("")){ 
			strwhere += " and siteid='"+siteID.replace("'", "''")+"'";
		}
		// The first union branch sums per department and joins in its name, tagged seq '0'. The
		// second branch adds one summary row: its columns take the first branch's names, so
		// disposedept is -1 and departName is 合计, with seq '1'. Its toall is the sum of all
		// department totals, so ordering by toall puts it at or after them, and seq breaks a tie.
		// For example, one department with states 未处理, 已处理 and 已处理 gives state1=1, state3=2 and
		// toall=3.
		sqlBuffer.append("select * from (select state1,state2,state3,state4,toall,disposedept,c.disposedep departName,'0' seq from( ");
		sqlBuffer.append("select sum(state1) state1,sum(state2) state2,sum(state3) state3,sum(state4) state4,sum(state1+state2+state3+state4) toall,disposedept from ( ");
		sqlBuffer.append(" select decode(state,'未处理',1,0) state1,decode(state,'处理中',1,0) state2,decode(state,'已处理',1,0) state3,decode(state,'废件',1,0) state4,disposedept from td_comm_email a,td_comm_email_disposedep b where 1=1 and a.disposedept=b.id "+ strwhere + " ");
		sqlBuffer.append(" )a group by disposedept )b left outer join  td_comm_email_disposedep c on b.disposedept =c.id ");
		sqlBuffer.append(" union select sum(state1) state1,sum(state2) state2,sum(state3) state3,sum(state4) state4,sum(state1+state2+state3+state4) toall,'-1','合计' disposedept,'1' seq from ");
		sqlBuffer.append(" (select decode(state,'未处理',1,0) state1,decode(state,'处理中',1,0) state2,decode(state,'已处理',1,0) state3,decode(state,'废件',1,0) state4,disposedept from td_comm_email a,td_comm_email_disposedep b where 1=1 and a.disposedept=b.id "+ strwhere + " )a) order by toall,seq ");
	    System.out.println(sqlBuffer);
    	
		ListInfo listInfo = new ListInfo();
    	DBUtil db = new DBUtil();
    	
    	try
	    {
	    	db.executeSelect(sqlBuffer.toString(), (int)offset, maxPagesize);
	    	List list = new ArrayList();
	    	if(db.size()<=0){
	    		return listInfo;
	    	}
		    for(int  i=0;i<db.size();i++){
		    	
		    	CountObj obj =new CountObj();
		    	obj.setState1(db.getInt(i,"state1"));
		    	obj.setState2(db.getInt(i,"state2"));
		    	obj.setState3(db.getInt(i,"state3"));
		    	obj.setState4(db.getInt(i,"state4"));
		    	// disposedept is read as an int, so the summary row yields -1.
		    	obj.setDepartid(db.getInt(i,"disposedept"));
		    	obj.setDepartName(db.getString(i,"departName"));
		    	obj.setTotal(db.getInt(i,"toall"));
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
		    // Failures are logged and then rethrown unchecked, so the caller sees the error
		    // instead of an empty list.
		    throw new RuntimeException(e);
		}
	}

	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc) {
		return new ListInfo();
	}

}
