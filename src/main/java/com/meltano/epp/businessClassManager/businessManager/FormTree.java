/*
 * Builds a lazily expanded tree of form classes for the COMTree tag, showing only classes the
 * current user may read or that lead to a readable descendant. setSon adds child nodes, loading
 * them through FormClassManager: top-level classes (parent "0") under the root, and direct
 * children of the node's id elsewhere. hasSon and hasItemSelected decide whether a branch is
 * reachable by scanning all descendants for the readbiztype permission on biztype. Both hasSon and
 * setSon run the access check on the inherited request and response, then store the current system
 * id in appId before querying.
 */
package com.meltano.epp.businessClassManager.businessManager;

import com.meltano.epp.businessClassManager.vo.FormClass;
import com.meltano.security.AccessControl;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FormTree extends COMTree {
	/**
	 * Overwritten with the current system id on each hasSon or setSon call. setSon passes it as
	 * the application for the top-level query.
	 */
	private String appId = "";
	public FormTree() {
	}
	
	// Encodes a value for use inside a single-quoted JavaScript string literal
	public static String jsString(String value) {
		if (value == null) return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '_' || c == '-' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Reports whether the node has any readable descendant at any depth, stopping at the first
	 * match. Any exception gives false, so the node is then drawn as a leaf.
	 */
	public boolean hasSon(ITreeNode father) {
		
		try {
			FormClassManager formClassManager = new FormClassManager();
			AccessControl control = AccessControl.getInstance();
			control.checkAccess(request,response);
			appId = control.getCurrentSystemID();
			FormClass formClass = null;
			List classList = formClassManager.getEformClassFullListByUpId(father.getId().trim());
			if(classList.size() > 0){
				Iterator ite = classList.iterator();
				while(ite.hasNext()) {
					formClass = (FormClass)ite.next();
					if(super.accessControl.checkPermission((formClass.getEc_id()).trim(),"readbiztype","biztype")){
						return true;
					}
				}
			}else{
				return false;
			}
		} catch(Exception ex) {
			return false;
		}
		return false;
	}
	
	/**
	 * Each child is added as a readable node when its own permission passes. Otherwise it is still
	 * added, with false instead of true, if hasItemSelected finds a readable descendant, so the
	 * path to that descendant stays visible. Children with neither are left out.
	 */
	public boolean setSon(ITreeNode father, int curLevel) {
		FormClassManager formClassManager = new FormClassManager();
		AccessControl control = AccessControl.getInstance();
		control.checkAccess(request,response);
		appId = control.getCurrentSystemID();
		try{
			if(father.isRoot()) {
				List formClassList = formClassManager.getEformClassList(appId,"0");
				if(formClassList != null){
					Iterator iterator2 = formClassList.iterator();
					while(iterator2.hasNext()){
						FormClass formClass = (FormClass)iterator2.next();
						Map map2 = new HashMap();
						map2.put("nodeLink","javascript:toUrl('"+jsString(formClass.getEc_id())+"','class','"
					            +jsString(formClass.getEc_name())+"');");
						// The root branch URL-encodes app_name, while the non-root branch stores
						// the trimmed name as it is.
						map2.put("app_name",URLEncoder.encode((formClass.getEc_name()).trim()));
						map2.put("app_id",(formClass.getApp_id()).trim());
						map2.put("eform_class",formClass.getEc_id());
						map2.put("class_name",formClass.getEc_name());
						map2.put("lis_type","class");
						if(super.accessControl.checkPermission((formClass.getEc_id()).trim(),"readbiztype","biztype")) {
							addNode(father,(formClass.getEc_id()).trim()+"",(formClass.getEc_name()).trim()+"","channel",true,curLevel,null,null,null,map2);
						}else{
							List l = formClassManager.getEformClassFullListByUpId((formClass.getEc_id()).trim());
							if(hasItemSelected(l)){
								addNode(father,(formClass.getEc_id()).trim()+"",(formClass.getEc_name()).trim()+"","channel",false,curLevel,null,null,null,map2);
							}
						}
					}
				}
			}else {
				List sonClassList = new ArrayList();
				sonClassList = formClassManager.getEformClassListByUpId(father.getId());
				if(sonClassList != null){
					Iterator iterator2 = sonClassList.iterator();
					while(iterator2.hasNext()){
						FormClass formClass = (FormClass)iterator2.next();
						Map map2 = new HashMap();
						map2.put("nodeLink","javascript:toUrl('"+jsString(formClass.getEc_id())+"','class','"
			            +jsString(formClass.getEc_name())+"');");
						map2.put("app_name",(formClass.getEc_name()).trim());
						map2.put("app_id",(formClass.getApp_id()).trim());
						map2.put("eform_class",formClass.getEc_id());
						map2.put("class_name",formClass.getEc_name());
						map2.put("lis_type","class");
						if(super.accessControl.checkPermission((formClass.getEc_id()).trim(),"readbiztype","biztype")) {
							addNode(father,(formClass.getEc_id()).trim()+"",(formClass.getEc_name()).trim()+"","channel",true,curLevel,null,null,null,map2);
						}else{
							List l = formClassManager.getEformClassFullListByUpId((formClass.getEc_id()).trim());
							if(hasItemSelected(l)){
								addNode(father,(formClass.getEc_id()).trim()+"",(formClass.getEc_name()).trim()+"","channel",false,curLevel,null,null,null,map2);
							}
						}
					}
				}
			}
			// Returns true even when no child was added. Only a ManagerException from the queries
			// gives false.
			return true;
		}catch(ManagerException e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns true as soon as one class in the list is readable. A null list, which the full-list
	 * lookup returns for a class with no descendants, gives false.
	 */
	public boolean hasItemSelected(List list)
	{
		if(list==null) return false;
		Iterator ite = list.iterator();
		FormClass formClass = null;
		while(ite.hasNext()){
			formClass = (FormClass)ite.next();
			if(super.accessControl.checkPermission((formClass.getEc_id()).trim(),"readbiztype","biztype")) {
				return true;
			}
		}
		return false;
	}
}
