/*
 * Grows an organisation tree one level at a time for the tree tag. hasSon asks OrgInfoDAO whether
 * a node id has children, and setSon loads those children and adds each one as an "org" node keyed
 * by org id, labelled with its name, and carrying org_id and ext_org in its parameter map.
 */
package com.meltano.comm.infoClass;

import com.meltano.comm.orginfomanager.OrgInfoDAO;
import com.meltano.comm.orginfomanager.OrgInfoForm;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
*
* 类描述：新标签实现的组织视窗树
* 类名：OrgCommFrontTree
*
*/
public class OrgCommFrontTree extends COMTree{
	public boolean hasSon(ITreeNode father){
	String treeID = father.getId();
	OrgInfoDAO orginfoDAO = new OrgInfoDAO();
	try {
		return orginfoDAO.hasSubSon(treeID);
	} catch (Exception e) {
		e.printStackTrace();
		// Any lookup error is reported as "no children", so the node shows as a leaf.
		return false;
	}
	}

	public boolean setSon(ITreeNode father,int curLevel){
		String treeID = father.getId();
		OrgInfoDAO orginfoDAO  = new OrgInfoDAO();
		OrgInfoForm sonOrg;
		Iterator iterator;
		try{
			List orglist = orginfoDAO.getSubSons(treeID);
			if(orglist!=null){
				iterator =orglist.iterator();
				while(iterator.hasNext()){
					sonOrg = (OrgInfoForm)iterator.next();
					Map map = new HashMap();
					map.put("org_id", sonOrg.getOrg_id()+"");//机构ID
					map.put("ext_org", sonOrg.getName()+"");//机构名称
					
					//这里构造的树的格式见Node读入的格式
					addNode(father,sonOrg.getOrg_id()+"",sonOrg.getName(),"org",
							true,curLevel,(String)null,(String)null,(String)null,map);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Returns true even when loading failed or the list was null; in that case no child nodes
		// are added.
		return true;
	}
}
