/*
 * Builds a selection list from a PT organization's users plus users read from LDAP, prefixing each
 * LDAP user's real name with "【mod】". queryString1 carries comma-separated user names already
 * chosen, and PT users named there are left out. All rows are returned with showAll set, and the
 * LDAP context is closed at the end.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

public class Sel_Ldap_UserList extends DataInfoImpl {
    private LdapManager ldapManager = null;
    private PtManager ptManager=null;

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPageSize) {
		this.ldapManager = new LdapManager();
	    this.ptManager = new PtManager();
		String queryString1 = request.getParameter("queryString1");
    	if(queryString1==null){
    		// Missing parameters are replaced by these placeholder strings rather than "", and the
    		// placeholders are passed on unchanged.
    		queryString1="$none-null-empty$";
    	}
    	String orgId = request.getParameter("orgId");
    	if(orgId==null){
    		orgId="null_-_empty";
    	}
    	
    	List ptList =ptManager.getAllUser(orgId);
    	
    	List list=ldapManager.getAllUserList(queryString1);
    	
    	// If the marker appears, everything from it onward is cut off and LDAP is re-read
    	// unfiltered; the first LDAP result is discarded.
    	int index=queryString1.indexOf("[$ALL$]");
    	
    	if(index>=0){
    		queryString1=queryString1.substring(0,index);
    		list=ldapManager.getAllUserList();
    	}
    	List newlist = new ArrayList();
		ListInfo listInfo = new ListInfo();
		
		try {
			int ptsize=0;
			int size=0;
			if(ptList!=null&&ptList.size()>0){
				int i=0;
				ptsize = ptList.size();
				for (i = 0; i < ptsize; i++) {
					User user = (User)ptList.get(i);
					
					// Exclusion is by substring. For "bob,amy", bob is dropped through "bob," and
					// amy is dropped through ",amy" at index 3.
					if(!queryString1.equals(user.getUserName())&&queryString1.indexOf(user.getUserName()+",")<0&&queryString1.indexOf(","+user.getUserName())<=0&&!queryString1.equals("[$ALL$]")){
						newlist.add(user);
					}
				}
			}
			if(list!=null&&list.size()>0){
				int i=0;
				size = list.size();
				for (i = 0; i < size; i++) {
					Attributes attrs = (Attributes)list.get(i);
			        User  user=ldapManager.attributes2User(attrs);
			        // The LDAP filter applies only when the marker was found after position 0.
			        // Otherwise every LDAP user is added.
			        if(index>0){
			        	if(!queryString1.equals(user.getUserName())&&queryString1.indexOf(","+user.getUserName())<=0&&queryString1.indexOf(user.getUserName()+",")!=0){
			        		user.setUserRealname("【mod】"+user.getUserRealname());
				        	newlist.add(user);
			        	}    
			        }else{
		        		user.setUserRealname("【mod】"+user.getUserRealname());
			        	newlist.add(user);
			        }
				}
			}
			listInfo.setDatas(newlist);
		    listInfo.setTotalSize(newlist.size());
			listInfo.setShowAll(true);
		} catch (NamingException e) {
			e.printStackTrace();
			this.ldapManager.closeCtx();
			throw new RuntimeException(e);
		}
		this.ldapManager.closeCtx();
		return listInfo;
	}
}
