/*
 * Packs files, selected files or strings into a caller-owned ZipOutputStream, and extracts ZIP
 * archives into a directory or reads one entry as text. Progress goes to the inherited s_LOG
 * buffer, and missing selected files go to s_WARN. Each extractor first opens the archive with
 * ZipFile so that a non-ZIP file fails with ZipException, then streams it with ZipInputStream.
 * Entry names are decoded through make8859toGB. The two directory extractors skip names that
 * resolve outside the output directory and copy file data with writeEntry. Each UnZip returns
 * false after any exception, leaving any files already written in place.
 */
package com.meltano.eppissue.util;

import com.meltano.eppissue.menuissue.vo.MenuIssueVo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.jar.JarEntry;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Zip extends MenuIssueVo {
	/**
	 * These are the only filetype values the filtered UnZip accepts; any other value makes it
	 * return false.
	 */
	public static final String s_FILETYPE_FILE = "file";
	public static final String s_FILETYPE_DIRECTORY = "directory";

	/**
	 * ZIP打包
	 * @param out
	 * @param f
	 * @param base
	 * @throws IOException
	 */
	public static void Make(ZipOutputStream out, File f, String base)
			throws IOException {
		// Directories get no entry of their own, and each file is named by its path relative to
		// the first call. Make(out, dir, "") with dir/a/b.txt gives the entry "a/b.txt", and an
		// empty directory adds nothing.
		if (f.isDirectory()) {
			File[] fl = f.listFiles();
			base = base.length() == 0 ? "" : base + "/"; // 注意这里多了一个/分割符
			for (int i = 0; i < fl.length; i++) {
				Make(out, fl[i], base + fl[i].getName());
			}
		} else {
			out.putNextEntry(new JarEntry(base));
			FileInputStream in = new FileInputStream(f);
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			in.close();
			s_LOG.append("成功导出：");
			s_LOG.append(base);
			s_LOG.append(File.separator);
			s_LOG.append(f.getName());
			s_LOG.append("\r\n");
		}
	}

	/**
	 * ZIP打包
	 * @param out
	 * @param base
	 * @param filepath
	 * @param sel_id
	 * @param ends
	 * @throws IOException
	 */
	public static void Make(ZipOutputStream out, String base, String filepath,String sel_id,String ends)
			throws IOException {
		// With sel_id "x,,y" and ends ".xml", this reads filepath/x.xml and filepath/y.xml into
		// entries base/x.xml and base/y.xml; blank ids are skipped.
		String[] temp = sel_id.split(",");
		base = base.length() == 0 ? "" : base + "/";
		File f = null;
		for (int i = 0; i < temp.length; i++) {
			if(!temp[i].trim().equals("")){
				f = new File(filepath+"/"+temp[i]+ends);
				if(f.exists()){
					out.putNextEntry(new JarEntry(base +temp[i]+ ends));
					FileInputStream in = new FileInputStream(f);
					byte[] buffer = new byte[1024];
					for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
						out.write(buffer, 0, n);
					}
					in.close();
					s_LOG.append("成功导出：");
					s_LOG.append(base);
					s_LOG.append(f.getName());
					s_LOG.append("\r\n");
				}else{
					s_WARN.append(base);
					s_WARN.append(temp[i]);
					s_WARN.append(ends);
					s_WARN.append(",");
				}				
			}
		}
	}
	
	public static void Make(ZipOutputStream out, String str, String base) throws IOException{
		// Writes the string with the platform default charset. The entry is left open until the
		// caller's next putNextEntry or close.
		out.putNextEntry(new JarEntry(base));
		out.write(str.getBytes());
		s_LOG.append("成功导出：");
		s_LOG.append(base);
		s_LOG.append("\r\n");
	}
	
	/**
	 * 将8859-1编码的字符串按gbk重新解码，失败时返回原串
	 * @param str
	 * @return
	 */
	private static String make8859toGB(String str){
		try{
			return new String(str.getBytes("8859-1"),"gbk");
		}catch (UnsupportedEncodingException ioe){
			return str;
		}	
	}
	
	/**
	 * 判断压缩包内的条目名解压后是否位于输出目录之内
	 * @param outpath 输出目录
	 * @param name 条目名
	 * @return 位于输出目录内返回：true
	 * @throws IOException
	 */
	private static boolean isWithinDir(String outpath, String name) throws IOException {
		// An empty outpath means the current directory. Canonical paths resolve "..", so with base
		// /out the name "a/../../x" becomes /x and is rejected. A name that resolves to the base
		// itself is accepted.
		File base = new File(outpath.length() == 0 ? "." : outpath).getCanonicalFile();
		File target = new File(base, name.replace("\\", "/")).getCanonicalFile();
		return target.equals(base) || target.getPath().startsWith(base.getPath() + File.separator);
	}
	
	/**
	 * ZIP解压到指定目录（逐文件）
	 * @param infile ZIP压缩文件
	 * @param outpath 输出目录
	 * @return 成功返回：true
	 */
	public static boolean UnZip(File infile,String outpath) {
		boolean result_flg = false;
		ZipInputStream in = null;
		try {
			// Opening with ZipFile makes a non-ZIP file throw ZipException here. ZipInputStream
			// alone would just see no entries and report success.
			ZipFile zip = new ZipFile(infile);
			zip.close();
			in = new ZipInputStream(new FileInputStream(infile));
			ZipEntry file = in.getNextEntry();
			int i = infile.getAbsolutePath().lastIndexOf(".");
			byte c[] = new byte[1024];
			String path = "";
			while (file != null) {
				// Entries that resolve outside outpath are dropped without a log line.
				if (!isWithinDir(outpath, make8859toGB(file.getName()))) {
					file = in.getNextEntry();
					continue;
				}
				// Creates the entry's parent directories from the part of the name before the last
				// "/".
				i = make8859toGB(file.getName()).lastIndexOf("/");
				if(i != -1) {
					path = outpath+"/"+ make8859toGB(file.getName()).substring(0, i);
					path = path.replace("\\", "/");
					File dirs = new File(path);
					dirs.mkdirs();
					dirs = null;
				}
				if (file.isDirectory()) {
					File dirs = new File(outpath + "/" + make8859toGB(file.getName()));
					dirs.mkdir();
					dirs = null;
				}else{
					path = outpath+ File.separator + make8859toGB(file.getName());
					path = path.replace("\\", "/");
					File f = new File(path);
					// An existing file is deleted before being rewritten. Otherwise the parent
					// directories are created so FileOutputStream can open the path.
					if(f.exists() && f.isFile()){
						s_LOG.append("删除已有文件："+f.getPath());
						s_LOG.append("\r\n");
						f.delete();
					}else{
						f.getParentFile().mkdirs();
					}
					writeEntry(in, path, c);
				}
				s_LOG.append("解压完成文件："+path);
				s_LOG.append("\r\n");
				file = in.getNextEntry();			
			}
			in.close();
			result_flg = true;
		}catch (ZipException zipe) {
			s_LOG.append("不是一个ZIP文件！文件格式错误!");
			s_LOG.append("\r\n");
			zipe.printStackTrace();
		}
		catch (IOException ioe) {
			s_LOG.append("文件读取错误!");
			s_LOG.append("\r\n");
			ioe.printStackTrace();
		}
		catch (Exception i){
			s_LOG.append("解压错误");
			s_LOG.append("\r\n");
			i.printStackTrace();
		}
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result_flg;
	}

	// Copies the current entry of in to the file at path through the buffer c, and closes the file.
	private static void writeEntry(ZipInputStream in, String path, byte[] c) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			int slen;
			while ((slen = in.read(c, 0, c.length)) != -1) {
				out.write(c, 0, slen);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * ZIP解压到指定目录（逐文件）,只解压指定文件
	 * @param infile ZIP压缩文件
	 * @param outpath 输出目录
	 * @return 成功返回：true
	 */
	public static boolean UnZip(File infile,String outpath,String outfile,String filetype) {
		// Works like UnZip(File, String), but first filters each entry by outfile according to
		// filetype.
		boolean result_flg = false;
		ZipInputStream in = null;
		try {
			ZipFile zip = new ZipFile(infile);
			zip.close();
			in = new ZipInputStream(new FileInputStream(infile));
			ZipEntry file = in.getNextEntry();
			int i = infile.getAbsolutePath().lastIndexOf(".");
			byte c[] = new byte[1024];
			String path = "";
			while (file != null) {
				i = make8859toGB(file.getName()).lastIndexOf("/");
				if (s_FILETYPE_DIRECTORY.equals(filetype)){ //指定文件夹
					// Directory mode keeps an entry whose folder part contains outfile + "/". For
					// outfile "b", "a/b/c.txt" matches, and so does "ab/c.txt", since this is a
					// substring test. A top-level name has an empty folder part and never matches.
					if(make8859toGB(file.getName()).substring(0, i + 1).indexOf(outfile + "/") < 0){
						file = in.getNextEntry();
						continue;
					}
				}else if (s_FILETYPE_FILE.equals(filetype)) { //指定文件
					// File mode keeps entries whose last path segment equals outfile, in any
					// folder.
					if(!make8859toGB(file.getName()).substring(i + 1,make8859toGB(file.getName()).length()).equals(outfile)){
						file = in.getNextEntry();
						continue;
					}
				} else {
					// An unknown filetype returns false when the first entry is reached, before
					// anything is written. An empty archive still returns true.
					return result_flg;
				}
				if (!isWithinDir(outpath, make8859toGB(file.getName()))) {
					file = in.getNextEntry();
					continue;
				}
				if(i != -1) {
					path = outpath+"/"+ make8859toGB(file.getName()).substring(0, i);
					path = path.replace("\\", "/");
					File dirs = new File(path);
					dirs.mkdirs();
					dirs = null;
				}
				if (file.isDirectory()) {
					File dirs = new File(outpath + "/" + make8859toGB(file.getName()));
					dirs.mkdir();
					dirs = null;
				}else{
					path = outpath+ "/" + make8859toGB(file.getName());
					path = path.replace("\\", "/");
					File f = new File(path);
					if(f.exists() && f.isFile()){
						s_LOG.append("删除已有文件："+f.getPath());
						s_LOG.append("\r\n");
						f.delete();
					}else{
						f.getParentFile().mkdirs();
					}
					writeEntry(in, path, c);
				}
				s_LOG.append("解压完成文件："+path);
				s_LOG.append("\r\n");
				file = in.getNextEntry();			
			}
			in.close();
			result_flg = true;
		}catch (ZipException zipe) {
			s_LOG.append("不是一个ZIP文件！文件格式错误!");
			s_LOG.append("\r\n");
			zipe.printStackTrace();
		}
		catch (IOException ioe) {
			s_LOG.append("文件读取错误!");
			s_LOG.append("\r\n");
			ioe.printStackTrace();
		}
		catch (Exception i){
			s_LOG.append("解压错误");
			s_LOG.append("\r\n");
			i.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result_flg;
	}
	
	/**
	 * Appends the text of every entry whose last path segment equals outfile to str. Lines are
	 * joined with no line separators and read with the default charset. Error messages are
	 * appended to the same str, so the return value is what tells content from failure.
	 */
	public static boolean UnZip(File infile,String outfile,StringBuffer str) {
		boolean result_flg = false;
		ZipInputStream in = null;
		try {
			ZipFile zip = new ZipFile(infile);
			zip.close();
			in = new ZipInputStream(new FileInputStream(infile));
			ZipEntry file = in.getNextEntry();
			int i = infile.getAbsolutePath().lastIndexOf(".");
			String temp = null;
			while (file != null) {
				i = make8859toGB(file.getName()).lastIndexOf("/");
				if(!make8859toGB(file.getName()).substring(i + 1,make8859toGB(file.getName()).length()).equals(outfile)){
					file = in.getNextEntry();
					continue;
				}
				if (!file.isDirectory()) {
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					// readLine reaches null at the end of the current entry, because
					// ZipInputStream reports end of data at each entry boundary.
					while((temp =  br.readLine())!=null){
						str.append(temp);
					}
				}
				file =  in.getNextEntry();
			}
			in.close();
			result_flg = true;
		}catch (ZipException zipe) {
			str.append("不是一个ZIP文件！文件格式错误!");
			zipe.printStackTrace();
		}
		catch (IOException ioe) {
			str.append("文件读取错误!");
			ioe.printStackTrace();
		}
		catch (Exception i){
			str.append("解压错误!");
			i.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result_flg;
	}
}
