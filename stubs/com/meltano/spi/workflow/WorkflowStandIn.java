package com.meltano.spi.workflow;

import com.meltano.config.ConfigManager;
import com.meltano.eppissue.menuissue.DesignerStandIn;
import com.meltano.eppissue.util.IWorkflowTools;
import com.meltano.spi.api.WorkflowManager;
import com.meltano.spi.bean.Process;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the workflow engine, an outside program, behind the providers "workflowManager" (WorkflowManager)
 * and "workflowTools" (IWorkflowTools) of manager-provider.xml. Its processes are the rows of tb_process (p_name
 * "name#version"); a process's definition is the XPDL file WEB-INF/repository/external/&lt;name&gt;.xpdl of the web
 * application, whose ExtendedAttribute elements named "FormId" give the process's forms (form ids or file paths).
 * The workflow designer's part, publishing a process, is DesignerStandIn.publishProcess.
 */
public class WorkflowStandIn implements WorkflowManager, IWorkflowTools {
	/** The engine's repository of process definitions. */
	public static File repository() {
		return new File(ConfigManager.getInstance().getConfigValue("approot"), "WEB-INF/repository/external");
	}

	public Process getProcessByPid(String pid) {
		List<String> names = names("select p_name from tb_process where p_id=?", pid);
		if (names.isEmpty())
			return null;
		Process process = new Process();
		process.setPName(names.get(0));
		return process;
	}

	/** The version of that name with the highest number. */
	public String getCurVerMgrNameByMgrName(String pName) {
		String current = pName;
		for (String name : names("select p_name from tb_process where p_name like ?", pName.split("#")[0] + "#%"))
			if (version(name) > version(current))
				current = name;
		return current;
	}

	/** The forms of the process's definition; none when the repository has no definition of that name. */
	public String[] getAllFormIds(String mgrName, String itemId) {
		File xpdl = new File(repository(), mgrName.split("#")[0] + ".xpdl");
		List<String> forms = new ArrayList<String>();
		if (xpdl.isFile()) {
			try {
				NodeList attributes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xpdl)
						.getElementsByTagName("ExtendedAttribute");
				for (int i = 0; i < attributes.getLength(); i++)
					if ("FormId".equals(((Element) attributes.item(i)).getAttribute("Name")))
						forms.add(((Element) attributes.item(i)).getAttribute("Value"));
			} catch (Exception e) {
				throw new IllegalStateException("process definition " + xpdl + ": " + e.getMessage(), e);
			}
		}
		return forms.toArray(new String[forms.size()]);
	}

	/** Takes each .xpdl file of the folder into the repository; a process not in tb_process yet is added as version 1. */
	public void importPackagesByXpdl(String folderPath) throws Exception {
		File[] files = new File(folderPath).listFiles();
		if (files == null)
			throw new IllegalArgumentException("no folder " + folderPath);
		repository().mkdirs();
		for (File file : files) {
			if (!file.getName().endsWith(".xpdl"))
				continue;
			String name = file.getName().substring(0, file.getName().length() - 5);
			Files.copy(file.toPath(), new File(repository(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			if (names("select p_name from tb_process where p_name like ?", name + "#%").isEmpty()) {
				PreparedDBUtil db = new PreparedDBUtil();
				db.preparedInsert("insert into tb_process (p_id, p_name, creattime, publishstate) values (?, ?, sysdate, '1')");
				db.setString(1, DesignerStandIn.newId());
				db.setString(2, name + "#1");
				db.executePrepared();
			}
		}
	}

	/** The engine of this portal is the only one: remotePath names no other. */
	public void importPackagesByXpdl(String folderPath, String remotePath) throws Exception {
		importPackagesByXpdl(folderPath);
	}

	private static int version(String pName) {
		try {
			return Integer.parseInt(pName.substring(pName.indexOf('#') + 1));
		} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			return 0;
		}
	}

	private static List<String> names(String sql, String value) {
		List<String> names = new ArrayList<String>();
		try {
			PreparedDBUtil db = new PreparedDBUtil();
			db.preparedSelect(sql);
			db.setString(1, value);
			db.executePrepared();
			for (int i = 0; i < db.size(); i++)
				names.add(db.getString(i, "p_name"));
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		return names;
	}
}
