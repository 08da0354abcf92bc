/*
 * Fetches the newest processed, public emails of site 200, seven at most, as emailInfo objects for
 * a short preview list. Both overloads run the same query. The paged one passes offset and page
 * size and sets a total size but leaves time unset. The unpaged one also fills time. Both return
 * an empty ListInfo when nothing matches or the query fails.
 */
package com.meltano.comm.email;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 要显示到前台页面的表单做成的List类
 */
public class EmailPreShow extends DataInfoImpl {

	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc, long offset, int maxPagesize) {
		String sql = "";
    	// The sort sits in a subquery because Oracle assigns rownum before ORDER BY in the same
    	// query; this way rownum<=7 keeps the seven newest rows.
    	sql = "select * from (select * from td_comm_email where state='已处理' and ispublic='是' and siteid=200 order by time desc) where rownum<='7'";
	    System.out.println(sql);
		ListInfo listInfo = new ListInfo();
    	DBUtil db = new DBUtil();
    	
	    	try
		    {
		    	// Paging applies on top of the seven-row cap, so no page reaches beyond those
		    	// seven.
		    	db.executeSelect(sql, (int)offset, maxPagesize);
		    	List list = new ArrayList();
		    	if(db.size()<=0){
		    		return listInfo;
		    	}
			    for(int  i=0;i<db.size();i++){
			    	emailInfo obj =new emailInfo();
			    	obj.setId(db.getString(i,"id"));
			    	obj.setState(db.getString(i,"state"));
			    	obj.setTopic(db.getString(i,"topic"));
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
		    return listInfo;
	}

	protected com.frameworkset.util.ListInfo getDataList(String sortKey,
			boolean desc) {
		ListInfo listInfo = new ListInfo();
    	DBUtil db = new DBUtil();
    	
    	try
	    {
	    	String sql = "";
	    	sql = "select * from (select * from td_comm_email where state='已处理' and ispublic='是' and siteid=200 order by time desc) where rownum<='7'";
		    System.out.println(sql);
	    	db.executeSelect(sql);
	    	List list = new ArrayList();
	    	if(db.size()<=0){
	    		return listInfo;
	    	}
		    for(int  i=0;i<db.size();i++){
		    	emailInfo obj =new emailInfo();
		    	obj.setId(db.getString(i,"id"));
		    	obj.setState(db.getString(i,"state"));
		    	obj.setTopic(db.getString(i,"topic"));
		    	// Only this overload copies time into the emailInfo.
		    	obj.setTime(db.getString(i,"time"));
		    	list.add(obj);
	     	}
		    listInfo.setDatas(list);
		    return listInfo;
		    
	    }
		catch(Exception e)
		{
			e.printStackTrace();
		    System.out.print("异常:" + e);
		}
	    return listInfo;
	}
}
