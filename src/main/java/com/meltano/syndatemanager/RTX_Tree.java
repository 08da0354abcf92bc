/*
 * Builds a tree of RTX departments one level at a time. The root "rtxtree" stands for department
 * "0". Each child node gets the id "rtx" plus its department id, and is added only when
 * accessControl says the user manages that department or is an admin. setSon reads the departments
 * through rtxmanager, while hasSon asks RtxConnect whether a node has children. Each node's map
 * holds its ids, its name, the request parameters rtxdisplayNameInput and rtxdisplayValueInput,
 * and a link to rtxlink.
 */
package com.meltano.syndatemanager;

import com.meltano.epp.businessClassManager.businessManager.FormTree;
import com.meltano.epp.util.orgusertb.RtxConnect;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RTX_Tree extends COMTree implements Serializable{
	private static final long serialVersionUID = 1L;

	public RTX_Tree() {
	}

	// 是否有孩子
	public boolean hasSon(ITreeNode father) {
		String rtxresID = father.getId();
		if(rtxresID.substring(0,2).trim().equals("rtx")){
			return false;
		}else{
			// Cuts the "rtx" prefix: "rtx15" becomes "15". Ids shorter than three characters make
			// substring throw outside the try.
			rtxresID = rtxresID.substring(3);
			try {			
				if(father.isRoot())return true;
					// Asks RtxConnect, not the rtxmanager that setSon uses, whether the department
					// has children.
					return RtxConnect.getInstance().hasSubOrg(rtxresID);
	
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	// 添加孩子
	public boolean setSon(ITreeNode father, int curLevel) {
		String rtxtreeID = father.getId();	
		String prefix = rtxtreeID.substring(0,3);
		// The root is tested before the prefix because "rtxtree" also starts with "rtx".
		if(rtxtreeID.trim().equals("rtxtree")){
				rtxtreeID = "0";
				String rtxdisplayNameInput = request.getParameter("rtxdisplayNameInput");
				String rtxdisplayValueInput = request.getParameter("rtxdisplayValueInput");
				try {					
					rtxmanager rtx = new rtxmanager();					
					List rtxdept = rtx.getAllRtxDeptbyDeptId(rtxtreeID);
					// The connection is closed as soon as the list has been fetched; the loop
					// below only walks that list.
					rtx.closeConnection();
					if(rtxdept!=null){
						for(int i = 0 ; i < rtxdept.size() ; i++){
							RTXDept sondept = (RTXDept)rtxdept.get(i);
							String rtxtreeName = sondept.getDeptName();
							String rtxdeptId=sondept.getDeptId();
							Map map = new HashMap();
							map.put("rtxdeptId",rtxdeptId);
							map.put("rtxresId",rtxdeptId);
							map.put("rtxresName", rtxtreeName);
							map.put("rtxdisplayNameInput", rtxdisplayNameInput);
							map.put("rtxdisplayValueInput", rtxdisplayValueInput);
							map.put("nodeLink", "javascript:rtxlink('"+rtxdeptId+"','"+FormTree.jsString(rtxtreeName)+"')");
							
							// A department the user neither manages nor administers gets no node,
							// so nothing below it can be reached from this tree.
							if(super.accessControl.isOrganizationManager(rtxdeptId)||super.accessControl.isAdmin())
							addNode(father,"rtx"+rtxdeptId,
									rtxtreeName,
									"org",
									true,
									curLevel,
									null,
									null,
									rtxdeptId,
									map);
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}				
		}else if(prefix.trim().equals("rtx")){
				// Cuts the "rtx" prefix to get the department whose children are listed.
				rtxtreeID = rtxtreeID.substring(3);
				String rtxdisplayNameInput = request.getParameter("rtxdisplayNameInput");
				String rtxdisplayValueInput = request.getParameter("rtxdisplayValueInput");
			try {						
				rtxmanager rtx = new rtxmanager();

				List rtxdept = rtx.getAllRtxDeptbyDeptId(rtxtreeID);
				rtx.closeConnection();				
				if(rtxdept!=null){
					for(int i = 0 ; i < rtxdept.size() ; i++){
						RTXDept sondept = (RTXDept)rtxdept.get(i);
						String rtxtreeName = sondept.getDeptName();
						String rtxdeptId=sondept.getDeptId();
						Map map = new HashMap();
						map.put("rtxdeptId",rtxdeptId);
						map.put("rtxresId",rtxdeptId);
						map.put("rtxresName", rtxtreeName);
						map.put("rtxdisplayNameInput", rtxdisplayNameInput);
						map.put("rtxdisplayValueInput", rtxdisplayValueInput);
						// Only the department name goes through FormTree.jsString; the id is
						// placed into the link as it is.
						map.put("nodeLink", "javascript:rtxlink('"+rtxdeptId+"','"+FormTree.jsString(rtxtreeName)+"')");
						
						if(super.accessControl.isOrganizationManager(rtxdeptId)||super.accessControl.isAdmin())
						addNode(father,"rtx"+rtxdeptId,
								rtxtreeName,
								"org",
								true,
								curLevel,
								null,
								null,
								rtxdeptId,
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
