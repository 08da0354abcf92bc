package com.meltano.eppissue.util;

import java.io.File;

/** A file as FileManager.listSortedFiles orders it: folders before files, then by name. */
public class FileWrapper implements Comparable<FileWrapper> {
    private final File file;

    public FileWrapper(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public int compareTo(FileWrapper other) {
        if (file.isDirectory() != other.file.isDirectory())
            return file.isDirectory() ? -1 : 1;
        return file.getName().compareTo(other.file.getName());
    }
}
