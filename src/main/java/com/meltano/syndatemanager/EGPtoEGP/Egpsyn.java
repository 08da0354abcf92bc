/*
 * Splits a comma-separated list of organization ids and, for type 0, loads each organization
 * through OrgManagerImpl and queries it with syndata_record.Query_EGPsyn_Org. It calls
 * ptmanager.isDeptExit only when that query returns a non-empty string. Both methods return the
 * string they assign to r at the start.
 */
package com.meltano.syndatemanager.EGPtoEGP;

import com.meltano.syndatemanager.ptmanager;
import com.meltano.syndatemanager.syndata_record;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;

import org.frameworkset.event.EventHandle;

public class Egpsyn extends EventHandle{
	public String EGP2EGP_org(String orgid,int type) throws ManagerException{
		String r="\u540c\u6b65\u5931\u8d25";
		OrgManagerImpl orgobj=new OrgManagerImpl();
		syndata_record query=new syndata_record();
		syndata_record tb_data=new syndata_record();
		syndata_record sr=new syndata_record();
		ptmanager pt= new ptmanager();
		// Only the whole string is trimmed, so " 12,34 " gives "12" and "34", but "12, 34" leaves
		// a leading space on " 34".
		String idlist[]=orgid.trim().split(",");
		for(int j=0;j<idlist.length;j++){
			if(type==0){
				Organization org=new Organization();
			    Organization outorg=new Organization();
		   	    org=orgobj.getOrgById(idlist[j]);
				String queryresult=query.Query_EGPsyn_Org(org, outorg,type);
				if("".equals(queryresult)){
				
				}else if(!pt.isDeptExit(idlist[j])){
			}
			}
			if(type==1){
				Organization org=new Organization();
				Organization outorg=new Organization();
		   	    org=orgobj.getOrgById(idlist[j]);
		   	    
			}
		}
		return r;
	}
	
	public String EGP2EGP_user(String username){
		String r="\u540c\u6b65\u5931\u8d25";
		return r;
	}
}
