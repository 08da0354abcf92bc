/*
 * Builds an organization tree one level at a time for the COMTree tree widget. The root node
 * "pttree" stands for org id "0". Each child node gets the id "org" plus its org id, so a later
 * expansion cuts the first three characters to get the org id back. Children come from
 * OrgCacheManager.getSubOrganizations; the label is remark5 when it is not blank and the org name
 * otherwise. Every node carries a map with its ids, its name, the request parameters
 * displayNameInput and displayValueInput, and a javascript link.
 */
package com.meltano.syndatemanager;

import com.meltano.epp.businessClassManager.businessManager.FormTree;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EGP_Tree extends COMTree implements Serializable{
	private static final long serialVersionUID = 1L;

	public EGP_Tree() {
	}

	// 是否有孩子
	public boolean hasSon(ITreeNode father) {
		String ptresID = father.getId();
		if(ptresID.substring(0,2).trim().equals("org")){
			return false;
		}else{		
			// Removes the "org" prefix: "org123" becomes "123". Ids shorter than three characters
			// make substring throw outside the try.
			ptresID = ptresID.substring(3);
					
			try {			
				// The root can always be expanded; the cache is asked only for other nodes.
				if(father.isRoot())return true;
					
					return OrgCacheManager.getInstance().hasSubOrg(ptresID);
	
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	// 添加孩子
	public boolean setSon(ITreeNode father, int curLevel) {
	
		String pttreeID = father.getId();
		// This needs an id of at least three characters.
		String prefix = pttreeID.substring(0,3);
		// The root maps to "0", the parent id passed to the cache for top-level organizations.
		if(pttreeID.trim().equals("pttree")){
				pttreeID = "0"; 
				// The request is inherited from the tree base class. These two values are copied
				// into every child's map.
				String displayNameInput = request.getParameter("displayNameInput");
				String displayValueInput = request.getParameter("displayValueInput");
				try {
							
					List ptorglist = OrgCacheManager.getInstance().getSubOrganizations(pttreeID);	
					if(ptorglist!=null){
						for(int i = 0 ; i < ptorglist.size() ; i++){
							Organization sonorg=(Organization)ptorglist.get(i);
							String pttreeName = "";
							// A blank remark5 counts as missing, so the org name is used instead.
							if(sonorg.getRemark5()!=null&&!sonorg.getRemark5().trim().equals("")){
								pttreeName = sonorg.getRemark5();
							}else{
								pttreeName = sonorg.getOrgName();
							}
							String ptorgId = sonorg.getOrgId();
							Map map = new HashMap();
							map.put("ptorgId",ptorgId);
							map.put("ptresId",ptorgId);
			             	map.put("ptresName", pttreeName);
			             	map.put("displayNameInput", displayNameInput);
			             	map.put("displayValueInput", displayValueInput);
							// Only the name goes through FormTree.jsString; the org id is placed
							// into the link as it is.
							map.put("nodeLink", "javascript:link('"+ptorgId+"','"+FormTree.jsString(pttreeName)+"')");
					
							// Node id "org" plus ptorgId, which later expansion and hasSon turn
							// back into ptorgId. The type is "org", and ptorgId is also the node
							// value.
							addNode(father,"org"+ptorgId,
									pttreeName,
									"org",
									true,
									curLevel,
									null,
									ptorgId,
									ptorgId,
									map);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}					
		}else if(prefix.trim().equals("org")){
				// Cuts the "org" prefix to get the org whose children are listed.
				pttreeID = pttreeID.substring(3);	
				String displayNameInput = request.getParameter("displayNameInput");
				String displayValueInput = request.getParameter("displayValueInput");
			try {
						
					List ptorglist = OrgCacheManager.getInstance().getSubOrganizations(pttreeID);
		
				if(ptorglist!=null){
					for(int i = 0 ; i < ptorglist.size() ; i++){
						Organization sonorg=(Organization)ptorglist.get(i);
						String pttreeName = "";
						if(sonorg.getRemark5()!=null&&!sonorg.getRemark5().trim().equals("")){
							pttreeName = sonorg.getRemark5();
						}else{
							pttreeName = sonorg.getOrgName();
						}
						String ptorgId = sonorg.getOrgId();
						Map map = new HashMap();
						map.put("ptorgId",ptorgId);
						map.put("ptresId",ptorgId);
		             	map.put("ptresName", pttreeName);
		             	map.put("displayNameInput", displayNameInput);
		             	map.put("displayValueInput", displayValueInput);
						map.put("nodeLink", "javascript:link('"+ptorgId+"','"+FormTree.jsString(pttreeName)+"')");
							
							addNode(father,"org"+ptorgId,
									pttreeName,
									"org",
									true,
									curLevel,
									null,
									ptorgId,
									ptorgId,
									map);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}				
			}
			
		// The result is false whether or not any nodes were added.
		return false;
	}

}
