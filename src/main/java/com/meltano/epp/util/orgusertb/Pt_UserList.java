/*
 * Supplies a pager tag with user rows. It reads filter parameters from the request, turns the
 * comma-separated queryString into a quoted SQL value list, and passes everything to
 * PtManager.selectPtUser, returning all matches at once.
 */
package com.meltano.epp.util.orgusertb;

import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.List;

public class Pt_UserList extends DataInfoImpl
{
	 private PtManager ptManager=null;
	 
	
     /**
      * The variant without paging arguments returns null.
      */
     protected com.frameworkset.util.ListInfo getDataList(String sortKey,boolean desc)
     {
		return null;
     	
     }
     protected com.frameworkset.util.ListInfo getDataList(String sortKey,boolean desc,long offset,int maxPagesize)
     {
     	ptManager=new PtManager();
     	List list = null;
     	String queryString=request.getParameter("queryString");
    	if(queryString==null) queryString="";
    	String uuid=request.getParameter("uid");
    	if(uuid==null) uuid="";
    	uuid=uuid.trim();
    	String cn=request.getParameter("cn");
    	if(cn==null) cn="";
    	cn=cn.trim();
    	String orgName=request.getParameter("orgName");
    	if(orgName==null) orgName="";
    	orgName=orgName.trim();
    	String orgId=request.getParameter("orgId");
    	if(orgId==null) orgId="";
    	String resName=request.getParameter("resName");
    	if(resName==null) resName="";
    	resName=resName.trim();
    	ListInfo listInfo=new com.frameworkset.util.ListInfo(); 
    	
    	try{
    		String tmpString="";
			if(!queryString.equals(""))
			{
				// Each item is wrapped in single quotes with embedded quotes doubled, so "a,b'c"
				// becomes "'a','b''c'". An empty queryString yields "".
				String[] qss = queryString.split(",");
				int i =0;int size=qss.length;
				for(i=0;i<size;i++)
				{
					String qs = qss[i].replace("'", "''");
					if(tmpString.equals(""))
						tmpString += "'" + qs+"'";
					else
						tmpString += ",'" + qs+"'";
				}
			}
					
			list = ptManager.selectPtUser(tmpString,uuid,cn,orgId,orgName,resName);
			int listsize=0;
			if(list!=null) listsize = list.size();
			listInfo.setDatas(list);
    		// The total equals the number of rows returned, and showAll makes the pager display
    		// every row rather than a page of offset and maxPagesize.
    		listInfo.setTotalSize(listsize);
    		listInfo.setShowAll(true);
    		
    	}catch(Exception e){
    		e.printStackTrace();
    		// Failures are printed and rethrown wrapped in RuntimeException, so the caller sees no
    		// partial ListInfo.
    		throw new RuntimeException(e);
    	}
    	return listInfo;
    	
     }
}
