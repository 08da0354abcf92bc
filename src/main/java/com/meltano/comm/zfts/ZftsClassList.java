/*
 * Lists complaint categories, joined with their handling department's name, one page at a time for
 * the pager tag. Results are filtered by an optional name substring and state and ordered by seq.
 */
package com.meltano.comm.zfts;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网上投诉
 *
 */
public class ZftsClassList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,int maxPagesize){	
		String strwhere = "";
		String className = request.getParameter("className"); //投诉类别名称
		String state = request.getParameter("state");
		if(className!=null&&!className.equals("")){
			// The name is matched as a substring, with quotes doubled inside the LIKE literal.
			strwhere=" and a.class_name like '%"+className.replace("'", "''")+"%'";
		}
		if(state!=null&&!state.equals("")){
			 // A non-numeric state throws NumberFormatException here, outside the try, so the page
			 // request fails.
			 strwhere+=" and a.state = "+Integer.parseInt(state);
		}	
		String sql="select a.id,a.class_name,a.state,a.depart_id,b.DISPOSEDEP,a.url from td_comm_zfts_class a,TD_COMM_EMAIL_DISPOSEDEP b where a.depart_id=b.id ";	
		sql+=strwhere+" order by a.seq asc";	
		System.out.println(sql);
		ListInfo listInfo=new ListInfo();
		DBUtil db=new DBUtil();
		try {
			db.executeSelect(sql, (int)offset,maxPagesize);	
			List list=new ArrayList();
			ZftsClassForm info=null;
			// The total size is only set when the page has rows.
			if (db.size()>0){
				for(int i=0;i<db.size();i++){
					info=new ZftsClassForm();
					info.setClassId(db.getInt(i, "id"));	
					info.setClassName(db.getString(i, "class_name"));
					info.setState(db.getInt(i, "state"));
					info.setDepart_id(db.getString(i, "depart_id"));
					info.setDepart_name(db.getString(i, "DISPOSEDEP"));
					info.setUrl(db.getString(i, "URL"));					
					list.add(info);				
				}				
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常--:"+e);
			// Unlike the summary list, failures are rethrown instead of yielding an empty list.
			throw new RuntimeException(e);
		}
		return listInfo;
	}
	/**
	 * The unpaged variant always returns an empty ListInfo.
	 */
	protected  ListInfo getDataList(String sortKey, boolean desc){
		ListInfo listInfo=new ListInfo();
		return listInfo;
    	
	}	
}
