package com.meltano.eppissue.util;

import java.io.File;

/**
 * A file that sorts before another by name (FileManager.listSortedFiles).
 */
public class FileWrapper implements Comparable<FileWrapper> {
	private final File file;

	public FileWrapper(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public int compareTo(FileWrapper other) {
		return file.getName().compareTo(other.file.getName());
	}
}
