/*
 * Describes a directory tree as text for a tree widget and lists the file paths under a directory.
 * The two-argument constructor validates its input, walks the folder recursively into stringBuffer
 * and formats the result into xyTreeNodeStr. getNodeStr formats a single directory level on demand
 * and also overwrites xyTreeNodeStr, while getAllFilePath collects every file path. Each walk
 * reassigns the shared file field.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.config.ConfigManager;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.LogFactoryImpl;

public class ExpFileManager {

	private static Log log = LogFactoryImpl
			.getLog(ExpFileManager.class);

	/**
	 * Receives one line per directory during the constructor's walk; no other method appends to
	 * it.
	 */
	private StringBuffer stringBuffer = new StringBuffer().append("");// 存储直接子结点
	private final String APP_ROOT = ConfigManager.getInstance()
			.getConfigValue("approot").replace("\\", "/")
			+ "/";

	private static final String NODE_START = "  : [";
	private static final String NODE_END = "]";
	private static final String SINGLE_QUOTES = "'";
	private static final String COMMA = ",";
	private static final String FILE_SIGN = "...";

	/**
	 * 节点树显示用的文件节点字符串
	 */
	public String xyTreeNodeStr = null;
	private File file;

	public String getXyTreeNodeStr() {
		return xyTreeNodeStr;
	}

	public ExpFileManager() {
		
	}

	/**
	 * 
	 * @param fileRoot
	 *            文件路径(绝对路径)
	 * @param rootname
	 *            根节点名称
	 * @throws Exception
	 *             参数为空，路径不存在，不是文件路径
	 */
	public ExpFileManager(String fileRoot, String rootname) throws Exception {
		// 参数合法，初始化节点树
		if ("".equals(rootname) || rootname == null) {
			log.error("根节点名称不能为:" + rootname);
			throw new IllegalArgumentException("根节点名称不能为:" + rootname);
		} else if ("".equals(fileRoot) || fileRoot == null) {
			log.error("路径不能为:" + fileRoot);
			throw new IllegalArgumentException("路径不能为:" + fileRoot);
		}
		file = new File(fileRoot);
		if (!file.exists()) {
			log.error("文件夹不存在");
			throw new FileNotFoundException("文件夹不存在!");
		} else if (!file.isDirectory()) {
			log.error("参数只能为文件夹路径");
			throw new IllegalArgumentException("参数只能为文件夹路径!");
		}
		listFilesInDirectory(fileRoot, rootname);
		nodeStrHandle();
	}

	/**
	 * 对某一目录递归遍历所有直接子结点
	 * 
	 * @param dir -
	 *            需要递归遍历子结点的目录名(绝对路径)
	 * @param fileNodeName -
	 *            目录名
	 */
	private void listFilesInDirectory(String dir, String fileNodeName) throws Exception {
		// Each directory becomes one line: quoted name plus '...', then '  : [', then its files as
		// quoted names, then its subdirectories as quoted full paths plus '...', then ']' and a
		// newline. Files precede subdirectories here, the reverse of getNodeStr.
		file = new File(dir);
		File[] files = file.listFiles();
		if (files == null) {
			// An unreadable or vanished directory is treated as empty, so the walk continues.
			files = new File[0];
		}
		/**** 结点node存入结点串 ****/
		stringBuffer.append(SINGLE_QUOTES).append(fileNodeName).append(
				FILE_SIGN).append(SINGLE_QUOTES);// 获取结点名

		stringBuffer.append(NODE_START);
		// 获取子结点串
		for (int i = 0; i < files.length; i++) {
			if (!files[i].isDirectory()) {
				stringBuffer.append(SINGLE_QUOTES).append(files[i].getName())
						.append(SINGLE_QUOTES).append(COMMA);
			}
		}
		// 获取直接子结点串
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				stringBuffer.append(SINGLE_QUOTES).append(files[i].getPath())
						.append(FILE_SIGN).append(SINGLE_QUOTES)
						.append(COMMA);
			}
		}
		stringBuffer.append(NODE_END).append("\n");// 结束遍历的某个目录

		// Subdirectories are recursed after this line is closed, so lines appear in pre-order and
		// nested nodes are named by full path rather than by the root name.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// 如果当前结点为目录结点，则递归遍历其子目录
				listFilesInDirectory(files[i].getPath(), files[i].getPath());// 获取子目录结点
			}
		}
	}

	/**
	 * 对节点树字符串进行处理
	 */
	private void nodeStrHandle() {
		xyTreeNodeStr = stringBuffer.toString();
		// 将节点转为固定格式
		xyTreeNodeStr = xyTreeNodeStr.replace(",]", "]").replace("]", "],")
				.replace("\\", "/");// 去掉多余COMMA
		xyTreeNodeStr = xyTreeNodeStr.substring(0, xyTreeNodeStr.length() - 2);// 去掉字符串最后面的
		// ,
	}

	/**
	 * 节点串字符串处理
	 * 
	 * @param nodeStr
	 * @return
	 */
	private String nodeStrHandle(StringBuffer nodeStr) {
		xyTreeNodeStr = nodeStr.toString();
		// 将节点转为固定格式
		xyTreeNodeStr = xyTreeNodeStr.replace(",]", "]").replace("]", "],")
				.replace("\\", "/");// 去掉多余COMMA
		// This string ends in ']' with no newline, so after the comma is added only one character
		// is cut.
		xyTreeNodeStr = xyTreeNodeStr.substring(0, xyTreeNodeStr.length() - 1);// 去掉字符串最后面的 ,
		return xyTreeNodeStr;
	}

	/**
	 * 获取结点下的子结点串
	 * 
	 * @param dir -
	 *            目录路径
	 * @param pNode -
	 *            父结点
	 * @return String - 子结点字符串
	 */
	public String getNodeStr(String dir, String pNode) {
		StringBuffer sbNodeStr = new StringBuffer().append("");
		StringBuffer sbFileStr = new StringBuffer();
		StringBuffer sbPath = new StringBuffer();
		file = new File(dir);
		File[] files = file.listFiles();
		// 获取结点名
		sbNodeStr.append(SINGLE_QUOTES).append(pNode).append(FILE_SIGN).append(
				SINGLE_QUOTES);

		sbNodeStr.append(NODE_START);
		// 获取路径名、文件名
		for (int i = 0; i < files.length; i++) {
			// Directories and files are gathered separately so that directories are written first;
			// entries that are neither are dropped.
			if (files[i].isDirectory()) {
				sbPath.append(SINGLE_QUOTES).append(files[i].getPath()).append(
						FILE_SIGN).append(SINGLE_QUOTES).append(COMMA);
			} else if (files[i].isFile()) {
				sbFileStr.append(SINGLE_QUOTES).append(files[i].getName())
						.append(SINGLE_QUOTES).append(COMMA);
			}
		}
		// 先显示路径名后显示文件名
		sbNodeStr.append(sbPath);
		sbNodeStr.append(sbFileStr);
		sbNodeStr.append(NODE_END);

		return nodeStrHandle(sbNodeStr);
	}

	/**
	 * 获取某路径下的所有文件路径
	 * 
	 * @param path
	 * @return
	 */
	public String getAllFilePath(String path) {
		StringBuffer sbRes = new StringBuffer().append("");
		file = new File(path);
		// A missing path is returned as given with a trailing comma, the same as a single file.
		if (!file.exists()) {
			sbRes.append(file.getPath()).append(COMMA);
			return sbRes.toString();
		}
		if (file.isFile()) {
			sbRes.append(file.getPath()).append(COMMA);
			return sbRes.toString();
		} else {
			return getFilePath(path);
		}
	}

	/**
	 * 递归获取文件路径
	 * 
	 * @param dir
	 * @return String - 文件路径
	 */
	private String getFilePath(String dir) {
		file = new File(dir);
		File[] files = file.listFiles();
		StringBuffer sbFilePath = new StringBuffer().append("");
		// Walks depth-first; each file adds its path plus a comma, so a non-empty result ends with
		// a comma and an empty directory adds nothing.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				sbFilePath.append(files[i].getPath()).append(COMMA);
			} else if (files[i].isDirectory()) {
				sbFilePath.append(getFilePath(files[i].getPath()));
			}
		}
		return sbFilePath.toString();
	}

	/**
	 * 主方法，测试
	 * 
	 * @param args
	 *            主参数
	 */
	public static void main(String[] args) {

		// Prints every file path under a fixed root and the elapsed milliseconds.
		long start = System.currentTimeMillis();
		String fileRoot = "D://workspace//systemmanager";
		String rootname = "creatorepp";
		String nodeStr = new ExpFileManager().getFilePath(fileRoot);
		System.out.println(nodeStr);
		System.out.println("用时time:" + (System.currentTimeMillis() - start) + "ms");

	}

}
