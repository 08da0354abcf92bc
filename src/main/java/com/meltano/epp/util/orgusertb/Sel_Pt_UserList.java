/*
 * Builds a selection list from RTX users returned by selectAllRxtUser1 for resName, excluding
 * those already named in queryString1. These are followed by the PT users selected by the quoted
 * queryString1 list, with "【mod】" prefixed to each real name. All rows are returned with showAll
 * set, and the RTX connection is closed at the end.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class Sel_Pt_UserList extends DataInfoImpl {
    private RtxManager rtxManager = null;
    private PtManager ptManager=null;

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPageSize) {
		this.rtxManager = new RtxManager();
	    this.ptManager = new PtManager();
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
    	
		// Names are quoted as 'a','b' with embedded quotes doubled; an empty queryString1 yields
		// the single entry ''.
		String[] qss = queryString1.split(",");
		int n = 0;
		int size1 = qss.length;
		String tmpString="";
		for( n = 0; n < size1; n++) {
			if(tmpString.equals("")){
				tmpString="'"+qss[n].replace("'", "''")+"'";
			}else{
				tmpString=tmpString+",'"+qss[n].replace("'", "''")+"'";
			}
		}
		
    	List ptList =rtxManager.selectAllRxtUser1(resName);
    	
    	List list=ptManager.selectPtUser1(tmpString);
    	

    	List newlist = new ArrayList();
		ListInfo listInfo = new ListInfo();
		
		try {
			int ptsize=0;
			int size=0;
			// The RTX users are listed only when orgId is non-empty. A name matching queryString1
			// by equality, "name," anywhere, or ",name" after position 0 is skipped, and
			// "all_select" skips all of them.
			if(ptList!=null&&ptList.size()>0&&!orgId.equals("")){
				int i=0;
				ptsize = ptList.size();
				for (i = 0; i < ptsize; i++) {
					User user = (User)ptList.get(i);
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
			// Exceptions inside the loops are only printed, and the partly filled ListInfo is
			// still returned.
			e.printStackTrace();
		}
		this.rtxManager.closeConnection();
		return listInfo;
	}
}
