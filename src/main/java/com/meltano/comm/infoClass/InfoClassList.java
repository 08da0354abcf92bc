/*
 * Feeds one page of class rows to the paging tag. Non-empty className and code request parameters
 * each add a LIKE filter with bound values, state adds an equality filter, and rows come out
 * sorted by seq.
 */
package com.meltano.comm.infoClass;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *
 *类描述：使用新标签实现的信息类别管理列表
 */
public class InfoClassList extends DataInfoImpl {
		protected ListInfo getDataList(String sortKey, boolean desc,
				long offset, int maxPagesize) {
			String strwhere = "";
			List params = new ArrayList();
			// request is the inherited request field of DataInfoImpl.
			String className  =  request.getParameter("className");
			String state  =  request.getParameter("state");
			String code = request.getParameter("code");
			//按条件查询
			if(className != null && !className.equals("")){
				strwhere += " and class_name like ?";
				params.add("%"+className+"%");
			}
			if(code != null && !code.equals("")){
				strwhere += " and code like ?";
				params.add("%"+code+"%");
			}
			if(state != null && !state.equals("")){
				// state is parsed before the try block, so a non-numeric value throws
				// NumberFormatException straight to the caller.
				strwhere += " and state = "+Integer.parseInt(state);
			}
			
			String sql ="select id,class_name,state,subcontent,code from td_comm_publicinfo_class where 1=1";
			sql  = sql + strwhere +" order by seq asc";	
			ListInfo listInfo = new ListInfo();
			PreparedDBUtil db = new PreparedDBUtil();
			try {
				// The placeholders are bound in the same order the filters were appended, name
				// before code, so parameter p+1 lines up with its "?".
				db.preparedSelect(sql ,offset,maxPagesize);
				for(int p=0;p<params.size();p++)
				{
					db.setString(p + 1, (String)params.get(p));
				}
				db.executePrepared();
				List list = new ArrayList();
				InfoClassForm info = null;
				if(db.size()>0){
					for(int i=0;i<db.size();i++)
					{
						info = new InfoClassForm();
						info.setClassId(db.getInt(i,"id"));
						info.setClassName(db.getString(i,"class_name"));
						info.setState(db.getInt(i,"state"));
						info.setSubcontent(db.getString(i,"subcontent"));
						info.setCode(db.getString(i,"code"));      
						list.add(info);
					}
				}
				else{
					// An empty page returns a ListInfo with neither datas nor total size set.
					return listInfo;
				}
				listInfo.setDatas(list);
				listInfo.setTotalSize(db.getTotalSize());
				
			} catch (Exception e) {
				e.printStackTrace();
				System.out.print("异常--:" + e);
				throw new RuntimeException(e);
			}
			
			return listInfo;
		}

		/**
		 * The non-paged variant always returns an empty ListInfo.
		 */
		protected ListInfo getDataList(String sortKey, boolean desc) {
			return new ListInfo();
		}
		
}
