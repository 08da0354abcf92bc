/*
 * Treats a file as garbage when no CMS table refers to it, and deletes files from disk.
 * isFileOfGarbage applies the optional extension filter, then isExisteUri runs a fixed series of
 * count queries with one LIKE pattern and returns at the first hit. Extra tables come from
 * configuration read for each instance. Deletion compares canonical paths and refuses any file
 * that resolves outside the parent directory.
 */
package com.meltano.cms.garbagemanager;

import com.meltano.config.ConfigManager;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class GarbageManagerImp implements GarbageManager {
	
	/**
	 * When false, the extra tables listed in tableFormat are never queried.
	 */
	private boolean isClearGarbage = ConfigManager.getInstance().getConfigBooleanValue("cms.application.cleargarbage", false);

	/**
	 * Entries take the form table#col#col and are joined by $. For example, t1#a#b$t2#c searches
	 * columns a or b of t1, then column c of t2; an entry without a column is skipped.
	 */
	private String tableFormat = ConfigManager.getInstance().getConfigValue("cms.application.table","");

	/**
	 * 判断[url]下的文件[fileName]是否为垃圾文件（未被数据库引用）
	 */
	public boolean isFileOfGarbage(String url, String fileName) {
		return this.isFileOfGarbage(url, fileName, "");
	}

	/**
	 * 判断[url]下的文件[fileName]是否为垃圾文件（未被数据库引用），并且这个文件是否为format格式
	 */
	public boolean isFileOfGarbage(String url, String fileName, String format) {
		boolean flag = false;
		// The format is split on | and matched with endsWith, so ".jpg|.png" accepts a.png; an
		// empty format accepts every name.
		if (!format.equals("")) {
			String[] fileFormat = format.split("\\|");
			for (int i = 0; i < fileFormat.length; i++) {
				if (fileName.endsWith(fileFormat[i])) {
					flag = true;
					break;
				}
			}
		}
		else {
			flag = true;
		}
		if (flag) {
			return !isExisteUri(url, fileName);
		}
		return false;
	}

	/**
	 * 判断该[url]中的[fileName]在数据库中是否存在
	 */
	private boolean isExisteUri(String url, String fileName) {
		PreparedDBUtil pdb = null;
		StringBuffer sb = new StringBuffer();
		// The leading % matches stored values that end in url/fileName; for example, url up and
		// file a.jpg give the pattern %up/a.jpg.
		sb.append("%").append(url).append("/").append(fileName);
		url = sb.toString();
		try {
			pdb = new PreparedDBUtil();

			pdb
					.preparedSelect("select count(*) from TD_CMS_CHANNEl a where (a.OUTLINEPICTURE like ? or a.MOUSEINIMAGE like ? or a.MOUSEOUTIMAGE like ? or a.MOUSECLICKIMAGE like ? or a.MOUSEUPIMAGE like ?) and rownum <= 1");
			pdb.setString(1, url);
			pdb.setString(2, url);
			pdb.setString(3, url);
			pdb.setString(4, url);
			pdb.setString(5, url);
			pdb.executePrepared();
			// Because rownum <= 1 caps the count at 1, a result of 1 means some row refers to the
			// file.
			if (pdb.getInt(0, 0) == 1) {
				return true;
			}

			pdb.preparedSelect("select count(*) from td_cms_document a where rownum <= 1 and ( a.pic_path like ? or a.mediapath like ?)");
			pdb.setString(1, url);
			pdb.setString(2, url);
			pdb.executePrepared();
			if (pdb.getInt(0, 0) == 1) {
				return true;
			}

			pdb.preparedSelect("select count(*) from TD_CMS_DOC_ATTACH where url like ? and rownum <=1");
			pdb.setString(1, url);			
			pdb.executePrepared();
			if (pdb.getInt(0, 0) == 1) {
				return true;
			}
			
			// A trailing % is added only from this point, so the path may sit anywhere in document
			// content and in the configured columns.
			url = sb.append("%").toString();
			pdb.preparedSelect("select count(*) from TD_CMS_DOCUMENT where content like  ? and rownum <=1");			
			pdb.setString(1, url);
			pdb.executePrepared();
			if (pdb.getInt(0, 0) == 1) {
				return true;
			}
			
			//如果配置项 isClearGarbage 为 true 表示需要检查其它表
			if (isClearGarbage && !tableFormat.equals("")) {
				String[] tables = tableFormat.split("\\$");
				if (tables != null && tables.length > 0) {
					for (int i = 0; i < tables.length; i++) {
						String[] cols = tables[i].split("#");
						if (cols != null && cols.length > 1) {
							StringBuffer sqlCond = new StringBuffer();
							sqlCond.append("select count(*) from ").append(
									cols[0]).append(
									" where rownum <=1 and ( ").append(cols[1])
									.append(" like ? ");
							for (int j = 2; j < cols.length; j++) {
								sqlCond.append(" or ").append(cols[j]).append(
										" like ? ");
							}
							sqlCond.append(")");

							pdb.preparedSelect(sqlCond.toString());
							for (int j = 1; j < cols.length; j++) {
								pdb.setString(j, url);
							}
							pdb.executePrepared();
							if (pdb.getInt(0, 0) == 1) {
								return true;
							}
						}
					}
				}
			}			
		}
		catch (SQLException e) {
			e.printStackTrace();
			// A query failure counts as a reference, so isFileOfGarbage returns false for that
			// file.
			return true;
		} finally {
			pdb.resetPrepare();
		}
		return false;
	}

	/**
	 * 删除[parentPath]路径下的文件[fileName]
	 */
	public boolean deleteFileOfGarbage(String parentPath, String fileName) {
		File f = new File(parentPath, fileName);
		// Rejects names such as ../x that would resolve outside parentPath.
		if (!isInsideDirectory(parentPath, f)) {
			return false;
		}
		if (f.exists() && f.isFile()) {
			return f.delete();
		}
		return false;
	}

	/**
	 * 判断文件[f]是否位于[parentPath]目录之下
	 */
	private boolean isInsideDirectory(String parentPath, File f) {
		try {
			String base = new File(parentPath, "").getCanonicalPath();
			String target = f.getCanonicalPath();
			// The added separator stops a sibling such as /data/up2 from passing as inside
			// /data/up.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 删除[parentPath]路径下的所有文件[fileNames]
	 */
	public void deleteFilesOfGarbage(String parentPath, String[] fileNames) {
		for (int i = 0; fileNames != null && i < fileNames.length; i++) {
			deleteFileOfGarbage(parentPath, fileNames[i]);
		}
	}
}
