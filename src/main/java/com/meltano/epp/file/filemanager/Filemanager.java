/*
 * Wraps java.io.File to list, delete and test paths, and turns the plain files of one folder into
 * FileVo records. Both getFile overloads fill each record's call path through getFileCall. It cuts
 * a file URI down to a path that starts at the folder above "app_" plus the system id, or else at
 * the text after the root path.
 */
package com.meltano.epp.file.filemanager;

import com.meltano.epp.file.vo.FileVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Filemanager {

	public Filemanager() {

	}
	/**
	 * 列出指定文件夹下的所有文件
	 * @param file 文件夹
	 * @return 文件列表
	 */
	public List listFile(File file) {
		// Returns the absolute paths of every entry, folders included, in the order listFiles
		// gives them.
		List<String> fileList = new ArrayList<String>();
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			fileList.add(files[i].getAbsolutePath());
		}

		return fileList;
	}
	/**
	 * 删除文件
	 * @param file
	 * @return 是否删除成功
	 */
	public boolean delFile(File file) {
		if (file.exists()) {
			return file.delete();
		}
		return false;
	}
	/**
	 * 获取文件夹下所有文件
	 * @param file 文件夹
	 * @param app_id 系统编号
	 * @return
	 */
	public List getFile(File file, String app_id, String file_url) {
		List fileList = new ArrayList();
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() == false) {

			} else {
				FileVo fileVo = new FileVo();
				fileVo.setFileName(files[i].getName());
				fileVo.setFilePath(files[i].getAbsolutePath());
				fileVo.setFileCall(getFileCall(files[i].toURI().toString(),
						app_id, file_url));
				fileList.add(fileVo);
			}

		}
		return fileList;
	}
	/**
	 * 获取文件夹下特定扩展名的所有文件
	 * @param file 文件夹
	 * @param app_id 系统编号
	 * @param file_url 文件路径
	 * @param fileType 扩展名
	 * @return
	 */
	public List getFile(File file, String app_id, String file_url,
			String fileType) {
		List fileList = new ArrayList();
		File[] files = file.listFiles();
		// fileType is a comma list such as "gif,jpg". Matching is a case-sensitive suffix test on
		// the name, and a file that matches several entries is added once per match.
		String temp[] = fileType.split(",");
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile() == true) {
				for (int j = 0; j < temp.length; j++) {
					if (files[i].getName().trim().endsWith("." + temp[j])) {
						FileVo fileVo = new FileVo();
						fileVo.setFileName(files[i].getName());
						fileVo.setFilePath(files[i].getAbsolutePath());
						fileVo.setFileCall(getFileCall(files[i].toURI()
								.toString(), app_id, file_url));
						fileList.add(fileVo);
					}
				}
			}

		}
		return fileList;
	}
	/**
	 * 根据文件路径和系统编号返回文件引用路径
	 * @param url 文件路径
	 * @param app_id 系统编号
	 * @param file_url 文件根路径
	 * @return 文件引用路径
	 */
	private String getFileCall(String url, String app_id, String file_url) {
		url = url.replace("\\", "/");
		file_url = file_url.replace("\\", "/");
		String temp1[] = url.split("/");
		String fileCall = "";

		for (int i = 0; i < temp1.length; i++) {
			// Example: "file:/D:/web/ccapp/app_12/a.gif" with app_id "12" matches at the piece
			// "app_12", and copying starts one piece earlier, giving "/ccapp/app_12/a.gif".
			if (temp1[i].equals("app_" + app_id)) {
				for (int j = i - 1; j < temp1.length; j++) {
					fileCall += "/" + temp1[j];
				}
				break;
			}
		}
		// Fallback: split treats file_url as a regular expression and keeps the piece after its
		// first match; with no match the result stays empty.
		if (fileCall.trim().equals("")) {
			String temp2[] = url.split(file_url);
			if (temp2.length > 1) {
				fileCall = temp2[1];
			}
		}
		// Drops one leading slash, so the example above ends as "ccapp/app_12/a.gif".
		if (fileCall.indexOf("/") == 0 && fileCall.length() > 1) {
			fileCall = fileCall.substring(1, fileCall.length());
		}
		return fileCall;
	}
	/**
	 * 文件路径是否是文件夹
	 * @param fileName 文件路径
	 * @return 确认是否是文件夹
	 */
	public boolean isDirectory(String fileName) {
		File file = new File(fileName);

		return file.isDirectory();
	}
	/**
	 * 文件路径是否存在
	 * @param filePath 文件路径
	 * @return 是否存在
	 */
	public boolean exists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

}
