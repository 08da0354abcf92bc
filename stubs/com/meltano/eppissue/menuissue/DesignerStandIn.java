package com.meltano.eppissue.menuissue;

import com.meltano.config.ConfigManager;
import com.meltano.spi.workflow.WorkflowStandIn;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the form, workflow and report designers, outside programs that publish what a menu package carries:
 * a form (fc_billzl, tb_form, tb_ctrl_design and its page eformsys/jxc/dj/&lt;djid&gt;.jsp), a process (a new version in
 * tb_process and its definition in the workflow engine's repository, see WorkflowStandIn) and a report (tb_report,
 * td_report_file and its file report/reportFiles/&lt;rep_id&gt;.raq). Here a person publishes them on the page
 * eppissue/designer.jsp. Forms and reports belong to a business class (tb_form_class.ec_id).
 */
public class DesignerStandIn {
	/** A new 20-digit id: the time to the second and six digits of the sequence SEQ_MENUISSUE_ID. */
	public static String newId() throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select seq_menuissue_id.nextval as id from dual");
		db.executePrepared();
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", db.getLong(0, "id") % 1000000);
	}

	/** Publishes a form with one text control; returns its djid. */
	public String publishForm(String name, String ecId, String creator, String page) throws SQLException, IOException {
		String djid = newId();
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert("insert into fc_billzl (djid, dj_name, djlx, djsn, xmltext, designtext) values (?, ?, 'dj', ?, ?, ?)");
		db.setString(1, djid);
		db.setString(2, name);
		db.setString(3, djid);
		db.setClob(4, "<form name=\"" + name + "\"/>");
		db.setClob(5, "<design name=\"" + name + "\"/>");
		db.executePrepared();
		db.preparedInsert("insert into tb_form (eform_id, djid, dj_name, dj_ver, creator, creattime, publishstate) values (?, ?, ?, '1', ?, sysdate, '1')");
		db.setString(1, ecId);
		db.setString(2, djid);
		db.setString(3, name);
		db.setString(4, creator);
		db.executePrepared();
		db.preparedInsert("insert into tb_ctrl_design (djid, ctrlid, ctrltype, ctrlxml) values (?, 'text1', 'text', ?)");
		db.setString(1, djid);
		db.setClob(2, "<ctrl id=\"text1\" type=\"text\"/>");
		db.executePrepared();
		write("eformsys/jxc/dj/" + djid + ".jsp", page);
		return djid;
	}

	/** Publishes the next version of a process whose definition names the forms (comma list); returns its p_id. */
	public String publishProcess(String name, String ecId, String creator, String forms) throws SQLException, IOException {
		String pid = newId();
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select count(*) as n from tb_process where p_name like ?");
		db.setString(1, name + "#%");
		db.executePrepared();
		int version = db.getInt(0, "n") + 1;
		db.preparedInsert("insert into tb_process (p_id, ec_id, p_name, creator, creattime, publishstate) values (?, ?, ?, ?, sysdate, '1')");
		db.setString(1, pid);
		db.setString(2, ecId);
		db.setString(3, name + "#" + version);
		db.setString(4, creator);
		db.executePrepared();
		StringBuilder xpdl = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Package Id=\"" + name + "\" Name=\"" + name
				+ "\">\n<WorkflowProcesses><WorkflowProcess Id=\"" + name + "\" Name=\"" + name + "\"><ExtendedAttributes>\n");
		for (String form : forms.split(","))
			if (!form.trim().equals(""))
				xpdl.append("<ExtendedAttribute Name=\"FormId\" Value=\"").append(form.trim()).append("\"/>\n");
		write(new File(WorkflowStandIn.repository(), name + ".xpdl"), xpdl + "</ExtendedAttributes></WorkflowProcess></WorkflowProcesses>\n</Package>\n");
		return pid;
	}

	/** Publishes a report (.raq, no sub-resources) with that body; returns its rep_id. */
	public String publishReport(String name, String ecId, String creator, String body) throws SQLException, IOException {
		String repId = newId();
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedInsert("insert into tb_report (rep_id, rep_name, rep_id2, ec_id, rep_ver, creator, creattime, publishstate, rep_stype) values (?, ?, ?, ?, '1', ?, sysdate, '1', '0')");
		db.setString(1, repId);
		db.setString(2, name);
		db.setString(3, repId);
		db.setString(4, ecId);
		db.setString(5, creator);
		db.executePrepared();
		db.preparedInsert("insert into td_report_file (rep_id, rep_body) values (?, ?)");
		db.setString(1, repId);
		db.setBlob(2, body.getBytes(StandardCharsets.UTF_8));
		db.executePrepared();
		write("report/reportFiles/" + repId + ".raq", body);
		return repId;
	}

	private static void write(String path, String content) throws IOException {
		write(new File(ConfigManager.getInstance().getConfigValue("approot"), path), content);
	}

	private static void write(File file, String content) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}
}
