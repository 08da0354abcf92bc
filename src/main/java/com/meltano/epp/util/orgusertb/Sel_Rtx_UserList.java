/*
 * Builds a selection list from PT users returned by getAllUser1 for resName, excluding those
 * already named in queryString1. These are followed by the RTX users from selectRxtUser, with
 * "【mod】" prefixed to each real name. Unlike the PT variant, queryString1 is passed raw, without
 * quoting. All rows are returned with showAll set.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class Sel_Rtx_UserList extends DataInfoImpl {
    private RtxManager rtxManager = null;
    private PtManager ptManager=null;

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPageSize) {
		 rtxManager = new RtxManager();
		 ptManager=new PtManager();
			String queryString1 = request.getParameter("queryString1");
	    	if(queryString1==null){
	    		queryString1="";
	    	}	
	    	String orgId = request.getParameter("orgId");
	    	if(orgId==null){
	    		orgId="";
	    	}
	    	
	    	String resName = request.getParameter("resName");
	    	if(resName==null){
	    		resName="";
	    	}
	    	
 
	    	// Both lookups run before the try block, so their exceptions are not caught here.
	    	List ptList =ptManager.getAllUser1(resName);
	    	
	    	List list=rtxManager.selectRxtUser(queryString1);
    	

	    	List newlist = new ArrayList();
			ListInfo listInfo = new ListInfo();
			
			try {
				int ptsize=0;
				int size=0;
				if(ptList!=null&&ptList.size()>0&&!orgId.equals("")){
					int i=0;
					ptsize = ptList.size();
					for (i = 0; i < ptsize; i++) {
						User user = (User)ptList.get(i);
						// The same substring exclusion as the PT variant applies, and it runs only
						// when orgId is non-empty.
						if(!queryString1.equals(user.getUserName())&&queryString1.indexOf(user.getUserName()+",")<0&&queryString1.indexOf(","+user.getUserName())<=0&&!queryString1.equals("all_select")){
							newlist.add(user);
						}
					}
				}
				if(list!=null&&list.size()>0){
					int j=0;
					size = list.size();
					for (j = 0; j < size; j++) {
						User user = (User)list.get(j);
					    user.setUserRealname("【mod】"+user.getUserRealname());
					    newlist.add(user);  
					}
				}
				
				listInfo.setDatas(newlist);
			    listInfo.setTotalSize(newlist.size());
				listInfo.setShowAll(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only the RTX connection is closed; ptManager is not.
			this.rtxManager.closeConnection();
			return listInfo;
	}
}
