/*
 * Hands out one shared export or import manager per component name, building each on first request
 * through ConfigManage and caching it. Both lookups first normalise the name by trimming it and
 * lowercasing it, so " Eform " and "eform" reach the same entry. A null or blank name returns null
 * without touching the cache. reset() empties the cache, so the next request for any component
 * loads it again.
 */
package com.meltano.eppissue.menuissue.factorys;

import com.meltano.eppissue.menuissue.configutil.ConfigManage;
import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.menuissue.interfaces.IComponentsImpManage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ComponentsFactory {
	/**
	 * Export and import managers share this one map. A suffix keeps them apart, for example
	 * "eform_exp_class" and "eform_imp_class" for the name "eform".
	 */
	private static Map<String,Object> s_map = Collections.synchronizedMap(new HashMap<String,Object>());
	
	public static IComponentsExpManage getIComponentsExpManage(String componentName){
		IComponentsExpManage iComponentsExpManage = null;
		if(null != componentName && !componentName.trim().equals("")){
			componentName=componentName.toLowerCase().trim();
		}else{return null;}
		// A first read without the lock keeps the common cached case cheap; the synchronized map
		// makes that single get thread-safe on its own.
		iComponentsExpManage = (IComponentsExpManage)s_map.get(componentName+"_exp_class");
		if(null == iComponentsExpManage){
			synchronized(s_map){
				// The read is repeated under the lock so that two threads that both missed above
				// do not both build a manager. Only the first thread loads it, and the second
				// finds its entry here.
				iComponentsExpManage = (IComponentsExpManage)s_map.get(componentName+"_exp_class");
				if(null == iComponentsExpManage){
					iComponentsExpManage = ConfigManage.getIComponentsExpManage(componentName);
					// If ConfigManage returns null, a null value is stored. The get above then
					// still sees null, so every later call for that name goes back to
					// ConfigManage.
					s_map.put(componentName+"_exp_class", iComponentsExpManage);
				}
			}
		}
		return iComponentsExpManage;
	}
	
	public static IComponentsImpManage getIComponentsImpManage(String componentName){
		IComponentsImpManage iComponentsImpManage = null;
		if(null != componentName && !componentName.trim().equals("")){
			componentName=componentName.toLowerCase().trim();
		}else{return null;}
		iComponentsImpManage = (IComponentsImpManage)s_map.get(componentName+"_imp_class");
		if(null == iComponentsImpManage){
			synchronized(s_map){
				iComponentsImpManage = (IComponentsImpManage)s_map.get(componentName+"_imp_class");
				if(null == iComponentsImpManage){
					iComponentsImpManage = ConfigManage.getIComponentsImpManage(componentName);
					s_map.put(componentName+"_imp_class", iComponentsImpManage);
				}
			}
		}
		return iComponentsImpManage;
	}
	
	/**
	 * Clears entries of both kinds at once. Managers already handed out stay with their callers.
	 */
	public static void reset(){
		s_map.clear();
	}
}
