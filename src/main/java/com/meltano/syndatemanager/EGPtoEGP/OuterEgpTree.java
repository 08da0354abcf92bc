/*
 * Supplies a COMTree of organizations drawn from OrgCacheManager. hasSon decides whether a node
 * can expand from a prefix on its node id. setSon looks up the children of the "pttree" root or of
 * an "org"-prefixed node through getSubOrganizations. For each child it picks remark5 as the
 * display name when remark5 is non-blank, and org_name otherwise.
 */
package com.meltano.syndatemanager.EGPtoEGP;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OuterEgpTree extends COMTree implements Serializable {
	private static final long serialVersionUID = 1L;

    public boolean hasSon(ITreeNode father) {
  	  String treeID=father.getId();

  	  String partreeIDFlag=treeID.substring(0,2).trim();
  if(partreeIDFlag.equals("org")){ 
   
  
   return false;
  }else{
   // The first three characters of the id are dropped to get the organization id that the cache is
   // asked about; the root node always reports children.
   treeID=treeID.substring(3);

   try {
    if (father.isRoot()) {
    	return true;
    }
    else{
  
     return OrgCacheManager.getInstance().hasSubOrg(treeID);
    }
   } catch (Exception e) {
    e.printStackTrace();
    return false;
   }
  }
    }
    
    /**
     * Returns false on every path.
     */
    public boolean setSon(ITreeNode father,int curLevel){ 
     String pttreeID=father.getId();
  String prefix=pttreeID.substring(0, 3);
  // The "pttree" root is mapped to parent id "0", so the cache returns the top-level
  // organizations.
  if(pttreeID.trim().equals("pttree")){
   pttreeID = "0";
  
   String displayItemName=request.getParameter("displayNameInput");
   String displayItemValue=request.getParameter("displayValueInput");
             
   try {
    List ptorglist = OrgCacheManager.getInstance().getSubOrganizations(pttreeID);
    if( ptorglist !=null){
      for(int i=0;i<ptorglist.size();i++){
       Organization sonorg = (Organization) ptorglist.get(i);
              String pttreeName = "";
              
              // remark5 is trimmed only for the blank test; the untrimmed value becomes the name.
              if (sonorg.getRemark5() != null && !sonorg.getRemark5().trim().equals(""))
               pttreeName = sonorg.getRemark5();
              else
               pttreeName = sonorg.getOrgName();
        
              String dataId = sonorg.getOrgId();
              
              HashMap dataMap = new HashMap();
       }
      
     }
   } catch (Exception e) {
    e.printStackTrace();
   }
   return false;
  }else if(prefix.trim().equals("org")){
           // Stripping the three-character prefix turns a node id such as "org12" into the
           // organization id "12".
           pttreeID=pttreeID.substring(3);
  
   String displayItemName=request.getParameter("displayNameInput");
   String displayItemValue=request.getParameter("displayValueInput");
  
   try {
    List ptorglist = OrgCacheManager.getInstance().getSubOrganizations(pttreeID);
    if( ptorglist !=null){
      for(int i=0;i<ptorglist.size();i++){
       Organization sonorg = (Organization) ptorglist.get(i);
              String pttreeName = "";
              if (sonorg.getRemark5() != null && !sonorg.getRemark5().trim().equals(""))
               pttreeName = sonorg.getRemark5();
              else
               pttreeName = sonorg.getOrgName();
        
              String dataId = sonorg.getOrgId();
              
      }
      }
   } catch (Exception e) {
    e.printStackTrace();
   }
  }
         return false;
    }
}
