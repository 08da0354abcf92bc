package com.meltano.epp.file.vo;

/** A file listed from a folder: its name, absolute path and the path pages use to call it. */
public class FileVo {
    private String fileName;
    private String filePath;
    private String fileCall;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileCall() {
        return fileCall;
    }

    public void setFileCall(String fileCall) {
        this.fileCall = fileCall;
    }
}
