/*
 * Collects the form references of workflow processes and sorts them into form ids and form paths.
 * getDefaultEfromId splits the default and selected process id lists, gets each process's forms
 * through getEformIdArrByPid, joins them into one comma list and classifies each entry into the
 * eformid or eformpath value.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.eppissue.menuissue.configutil.ConfigManage;
import com.meltano.eppissue.util.StrManager;
import com.meltano.spi.api.WorkflowManager;

import java.util.HashMap;
import java.util.Map;

import org.frameworkset.spi.BaseSPIManager;

/**
 * 流程管理类
 */
public class ExpJaweManager {
	public Map<String, String> getDefaultEfromId(String defaultIds, String selids,String item_id) {
		StringBuffer eformIdsBuf = new StringBuffer().append("");
		StringBuffer eformidstr = new StringBuffer();
		StringBuffer eformpathstr = new StringBuffer();
		
		Map<String, String> map = new HashMap();
		// When the eform component is not in use the returned map is empty, with neither key
		// present.
		if (ConfigManage.isComponentUsed("eform")){
			String defaultJaweIds[] = getStringArrByJaweIdString(defaultIds);
			String selJaweIds[] = getStringArrByJaweIdString(selids);
			String eformIds[] = null;
			if (defaultJaweIds != null) {
				for (String jaweId : defaultJaweIds) {
					eformIds = getEformIdArrByPid(jaweId,item_id);
					if (null != eformIds) {
							for (int i = 0; i < eformIds.length; i++) {
								// Null entries and the literal text 'null' are skipped.
								if(!"null".equals(eformIds[i])&&eformIds[i]!=null){
								eformIdsBuf.append(eformIds[i]).append(",");}
						}
					}
				}
			}
			if (selJaweIds != null) {
				for (String jaweId : selJaweIds) {
					eformIds = getEformIdArrByPid(jaweId,item_id);
					
					if (null != eformIds) {
							for (int i = 0; i < eformIds.length; i++) {
								if(!"null".equals(eformIds[i])&&eformIds[i]!=null){
								eformIdsBuf.append(eformIds[i]).append(",");}
						}
					}
				}
			}
			eformIds = StrManager.reDistance(eformIdsBuf.toString()).split(",");
			for (int i = 0;i<eformIds.length;i++){
				// An entry of exactly twenty digits counts as a form id; anything else is a path,
				// with backslashes turned to slashes and one leading slash removed, e.g.
				// '\forms\a.jsp' becomes 'forms/a.jsp'. Each map value ends with a comma when
				// non-empty.
				if (eformIds[i].matches("\\d{20}")){
					eformidstr.append(eformIds[i]).append(",");
				}else{
					String temp = eformIds[i].replace("\\", "/");
					eformpathstr.append((temp.indexOf("/")==0?temp.substring(1,temp.length()):temp)).append(",");
				}
			}
			
			map.put("eformid", eformidstr.toString());
			map.put("eformpath", eformpathstr.toString());
		}
		return map;

	}

	/**
	 * Null or empty input gives null, which the caller treats as no ids.
	 */
	private String[] getStringArrByJaweIdString(String jaweIds) {
		if (!"".equals(jaweIds) && jaweIds != null) {
			return jaweIds.split(",");
		}
		return null;
	}

	private String[] getEformIdArrByPid(String pid,String item_id) {
		WorkflowManager workFlowManager = (WorkflowManager) BaseSPIManager
				.getProvider("workflowManager");
		// Returns null for an empty pid or an unknown process; otherwise the forms come from the
		// current version of the manager resolved from the process name.
		if (!"".equals(pid) && pid != null) {
			com.meltano.spi.bean.Process process = workFlowManager
					.getProcessByPid(pid);
			String mgrName = null;
			if (process == null) {
				return null;
			}
			mgrName = workFlowManager.getCurVerMgrNameByMgrName(process
					.getPName());
			return workFlowManager.getAllFormIds(mgrName,item_id);
		}
		return null;
	}

	public static void main(String args[]) {
		ExpJaweManager jaweManager = new ExpJaweManager();
		String formIds[] = jaweManager
				.getEformIdArrByPid("20100809102609203623","module");
		System.out.println("fromIdsLength=" + formIds.length);
	}
}
