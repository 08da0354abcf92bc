/*
 * Builds a department-and-user tree for the COMTree tag framework: hasSon decides whether a node
 * shows as expandable, and setSon fetches and attaches the node's children. Node ids are the three
 * characters "rtx" followed by a department id or a user name. The fixed id "rtxusertree" stands
 * for the top level, which is loaded as department "0". Each load opens an rtxmanager, reads both
 * the sub-departments and the users, and closes it before any node is added, so no connection is
 * kept between calls.
 */
package com.meltano.syndatemanager;

import com.meltano.epp.util.orgusertb.RtxConnect;
import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RtxDeptUserTree extends COMTree implements Serializable{

		
	/**
	 * 判断一个树节点是否有子节点：根节点有子节点，用户节点没有子节点，
	 * 机构节点在存在下级机构或包含用户时有子节点
	 * 
	 */
	public boolean hasSon(ITreeNode father) {
		
		String rtxusertreeID = father.getId();
		String type = father.getType();
		if(!rtxusertreeID.substring(0,2).trim().equals("rtx")){
			rtxusertreeID = rtxusertreeID.substring(3);
		}else{
			return false;
		}
		try {
			

			
			if (father.isRoot()) {
				return true;
			}
			if(type.equals("user")){
				return false;
			}else if(type.equals("org")){
				
				// A department counts as expandable as soon as it has a sub-department, so the
				// more costly user lookup below only runs when it has none.
				if(RtxConnect.getInstance().hasSubOrg(rtxusertreeID)){
					return true;
				}else{
					rtxmanager rm = new rtxmanager();
					RTXDept rtxdept = new RTXDept();
					rtxdept.setDeptId(rtxusertreeID);
					boolean hasUser = rm.isContainUser(rtxdept);
					// The connection is closed before the answer is returned, so a successful
					// check leaves nothing open.
					rm.closeConnection();
					return hasUser;
				}
				
			}else{
				return false;
			}

			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * 加载和组装树节点的子节点数据
	 */
	public boolean setSon(ITreeNode father, int curLevel) {

		String treeID = father.getId();
		String prefix = treeID.substring(0,3);
		// The top-level id is mapped to department "0", so its direct departments and users become
		// the first visible level.
		if(treeID.trim().equals("rtxusertree")){
		treeID = "0";
		RTXDept rtxdept = new RTXDept();
		rtxdept.setDeptId(treeID);
		try {
			
			rtxmanager rtx = new rtxmanager();
			List deptList = rtx.getAllRtxDeptbyDeptId(treeID);
			List userList = rtx.getAllUserList(rtxdept);
			rtx.closeConnection();
			if (userList != null) {
				Iterator iterator = userList.iterator();
				while (iterator.hasNext()) {
					User son = (User) iterator.next();
					Map map = new HashMap();
					
					// User nodes get the id "rtx" plus the trimmed user name, the real name as
					// label and type "orguser"; for example, user "u01" becomes node "rtxu01".
					addNode(father,"rtx"+son.getUserName().trim() ,son.getUserRealname().trim() ,"orguser",true,curLevel ,null ,null, son.getUserName().trim(),map);
				}

			}
			if (deptList != null) {

				for(int i=0;i<deptList.size();i++){
					RTXDept son = (RTXDept)deptList.get(i);
					String treeName = son.getDeptName();
					Map map = new HashMap();
					// Department nodes get the id "rtx" plus the trimmed department id and type
					// "org", which is the type hasSon checks when it decides to look for
					// sub-departments.
					addNode(father,"rtx"+son.getDeptId().trim() ,treeName.trim() ,"org",true,curLevel ,null ,null, son.getDeptId().trim(),map);
				}


			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		}else if(prefix.trim().equals("rtx")){
		// Stripping the three-character prefix turns, for example, "rtx12" back into department
		// "12", whose children are then loaded exactly as at the top level.
		treeID = treeID.substring(3);
		RTXDept rtxdept = new RTXDept();
		rtxdept.setDeptId(treeID);
		try {
			
			rtxmanager rtx = new rtxmanager();
			List deptList = rtx.getAllRtxDeptbyDeptId(treeID);
			List userList = rtx.getAllUserList(rtxdept);
			rtx.closeConnection();
			if (userList != null) {
				Iterator iterator = userList.iterator();
				while (iterator.hasNext()) {
					User son = (User) iterator.next();
					Map map = new HashMap();
					
					addNode(father,"rtx"+son.getUserName().trim() ,son.getUserRealname().trim() ,"orguser",true,curLevel ,null ,null, son.getUserName().trim(),map);
				}

			}
			if (deptList != null) {

				for(int i=0;i<deptList.size();i++){
					RTXDept son = (RTXDept)deptList.get(i);
					String treeName = son.getDeptName();
					Map map = new HashMap();
					addNode(father,"rtx"+son.getDeptId().trim() ,treeName.trim() ,"org",true,curLevel ,null ,null, son.getDeptId().trim(),map);
				}


			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		

		return false;

	}
}
