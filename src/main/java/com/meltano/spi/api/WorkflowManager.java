package com.meltano.spi.api;

import com.meltano.spi.bean.Process;

/**
 * The workflow engine's process look-ups, as the provider "workflowManager" (manager-provider.xml) serves them.
 */
public interface WorkflowManager {
	/** The process of that id (tb_process.p_id), or null. */
	Process getProcessByPid(String pid);

	/** The process name of the current version ("name#version") for a process name of any version. */
	String getCurVerMgrNameByMgrName(String pName);

	/** The forms of a process version: 20-digit form ids or file paths of the web application. */
	String[] getAllFormIds(String mgrName, String itemId);
}
