/*
 * Builds a checkbox tree of form classes for the current system. The tree framework calls hasSon
 * to decide whether a node can expand and setSon to add its child classes. Each child becomes an
 * expandable class node keyed by its ec_id, and its box is pre-checked when that id appears in the
 * workclass or default_businessclass_id request parameter.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.epp.businessClassManager.businessManager.FormClassManager;
import com.meltano.epp.businessClassManager.vo.FormClass;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BusinessclassSelectTree extends COMTree {
	private static final long serialVersionUID = 817581200256291458L;
	/**
	 * 判断是否有子节点，每个子类必须实现。
	 */
	public boolean hasSon(ITreeNode father) {
		try {
			FormClassManager formClassManager = new FormClassManager();			
			// A node has children when FormClassManager returns any class under its id; the loop
			// returns true on the first element, so an empty list falls through to false.
			List formClassList = formClassManager.getEformClassListByUpId(father.getId());						
			for (Iterator iterator = formClassList.iterator(); iterator.hasNext();){
				iterator.next();
				return true;			    
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			// A lookup failure is printed and the node is then shown as a leaf.
			return false;
		}
	}

	/**
	 * 根据父节点和父节点级别获取子节点数据，并放入COMTree结构中。
	 */
	public boolean setSon(ITreeNode father, int curLevel) {
		FormClassManager formClassManager = new FormClassManager();
		String appid = accessControl.getCurrentSystemID();
		String workclass = StringUtils.defaultIfEmpty(request.getParameter("workclass"), "");
		// Both parameters are comma lists of class ids; an absent one becomes an empty string,
		// which splits to a single empty entry and so matches no class with a non-empty id.
		String[] temp = workclass.split(",");
		String default_businessclass_id = StringUtils.defaultIfEmpty(request.getParameter("default_businessclass_id"), "");
		String[] def_temp = default_businessclass_id.split(",");
		try{
			//获取专业节点列表
			List sonClassList = new ArrayList();
			sonClassList = formClassManager.getEformClassList(appid, father.getId());
			
			if(sonClassList != null && sonClassList.size()>0) {
				for (Iterator iterator2 = sonClassList.iterator(); iterator2.hasNext();) {
		    		FormClass formClass = (FormClass) iterator2.next();
		    		//已选中或默认选中的专业勾选
		    		Map<String, Boolean> map2 = new HashMap<String, Boolean>();
		    			for(int i=0;i<temp.length;i++){
		        			if(formClass.getEc_id().equals(temp[i])){
		        				// A match in either list sets the same flag, e.g. workclass 'a,b'
		        				// pre-checks classes a and b.
		        				map2.put("node_checkboxchecked", true);	 
		        				
		        			}
		        		}
		    			for(int i=0;i<def_temp.length;i++){
		        			if(formClass.getEc_id().equals(def_temp[i])){
		        				map2.put("node_checkboxchecked", true);	 
		        				
		        			}
		        		}
		    		// The id and label are trimmed, while the untrimmed ec_id is passed as the
		    		// node value.
		    		addNode(father, formClass.getEc_id().trim(), formClass.getEc_name().trim(), "class",true, curLevel, (String) null, null, formClass.getEc_id(),map2);
		        }
			}	
			return true;
		} catch (ManagerException  e) {
			e.printStackTrace();
			return false;
		}
	}

}
