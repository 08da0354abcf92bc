package com.meltano.epp.applymanager.menu;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.applymanager.vo.Apply;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 显示应用信息功能用的tree
 */
public class ApplyTree extends COMTree{
	
	/**
	 * Only the root expands, so every application node is a leaf.
	 */
	@Override
	public boolean hasSon(ITreeNode father){

		if(father.isRoot())
			return true;
		else 
			return false;
	}
	
	@Override 
	public boolean setSon(ITreeNode father, int curLevel){

		// Each application becomes a "site" node whose id is its app_id. Its nodeLink calls the
		// page's editApply script with that id.
		ApplyManager applyManager = new ApplyManager();
		try {
			List applyList = applyManager.getApplyList();
			// A null list still returns true, leaving the root with no children.
			if(applyList != null){
				Iterator iterator = applyList.iterator();
				while(iterator.hasNext()){
					Apply apply = (Apply)iterator.next();
					String app_id = apply.getApp_id();
					Map map = new HashMap();
					map.put("app_id", app_id);
					map.put("nodeLink", "javascript:editApply('"+app_id+"')");
					addNode(father, app_id, apply.getApp_name(),"site",true,curLevel,null,app_id,null,map);
				}
			}
			
		} catch (ManagerException e) {
			// A failure to load the list returns false.
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
}
