package com.meltano.eppissue.menuissue.expmenu.dbmanager;

import com.meltano.epp.file.vo.FileVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The menu packages of a folder, for the package list.
 */
public class FileManager {
	/** The files of dir ending in ext, newest name first: name, absolute path, and urlPrefix + name to download it. */
	public List getFileList(File dir, String urlPrefix, String ext) {
		List<FileVo> list = new ArrayList<FileVo>();
		String[] names = dir.list();
		if (names == null)
			return list;
		Arrays.sort(names, Collections.reverseOrder());
		for (String name : names) {
			File file = new File(dir, name);
			if (!file.isFile() || !name.endsWith(ext))
				continue;
			FileVo vo = new FileVo();
			vo.setFileName(name);
			vo.setFilePath(file.getAbsolutePath());
			vo.setFileCall(urlPrefix + name);
			list.add(vo);
		}
		return list;
	}
}
