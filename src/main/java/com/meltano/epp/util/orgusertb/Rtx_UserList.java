/*
 * A pager data source that returns RTX users filtered by the request parameters queryString, uid,
 * cn, orgId and orgName. Only the paged getDataList builds data; sort key, offset and page size
 * are not applied, and all rows are returned with showAll set.
 */
package com.meltano.epp.util.orgusertb;

import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.List;

public class Rtx_UserList extends DataInfoImpl {
    private RtxManager rtxManager = null;
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPageSize) {
	      // A fresh manager is created on each call and kept in the field so both the catch block
	      // and the normal exit can close its connection.
	      rtxManager = new RtxManager();
		  ListInfo listInfo = new ListInfo();
			    try {
			    	String queryString = request.getParameter("queryString");
			    	// Missing parameters become ""; uid and cn are also trimmed.
			    	if(queryString==null){
			    		queryString="";
			    	}	
		            String uuid = request.getParameter("uid");
		            if (uuid == null) {
		                uuid = "";
		            }
		            uuid=uuid.trim();
		            String cn = request.getParameter("cn");
		            if (cn == null) {
		                cn = "";
		            }
		            cn=cn.trim();
		           
		            String orgName = request.getParameter("orgName");
		            if (orgName == null) {
		            	orgName = "";
		            }
		            
		            String orgId = request.getParameter("orgId");
		            if (orgId == null) {
		            	orgId = "";
		            }
		            String tmpString="";
		            // Comma-separated names become a quoted list such as 'a','b', with embedded
		            // quotes doubled; an empty queryString leaves tmpString as "".
		            if(!queryString.equals("")){
						String[] qss = queryString.split(",");
						int i = 0;
						int size= qss.length;
						for(i = 0; i < size; i++) {
							if(tmpString.equals("")){
								tmpString="'"+qss[i].replace("'", "''")+"'";
							}else{
								tmpString=tmpString+",'"+qss[i].replace("'", "''")+"'";
							}
						}
		            }
		            List list=rtxManager.selectAllRxtUser(tmpString,uuid,cn,orgId,orgName);
		            listInfo.setDatas(list);
		            listInfo.setTotalSize(list.size());
		            listInfo.setShowAll(true);
			    }
			    catch(Exception e)
			    {
			    	e.printStackTrace();
			    	// On failure the connection is closed first, then the exception is rethrown
			    	// wrapped in a RuntimeException.
			    	this.rtxManager.closeConnection();
			    	throw new RuntimeException(e);
			    }
			    this.rtxManager.closeConnection();
			 return listInfo;   
	}

}
