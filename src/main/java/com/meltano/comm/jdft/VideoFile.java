/*
 * Holds one video row of cms_videofile2. VideoFileImp fills it from query results and reads it
 * back when binding insert and update parameters. Fields have package access and matching getters
 * and setters with no checks. createdatetime carries text in the yyyy-mm-dd hh24:mi:ss form that
 * VideoFileImp converts with to_date and to_char.
 */
package com.meltano.comm.jdft;

/**
 * 视频访谈对象类
 */
public class VideoFile {
    String topic;
    String introduction;
    String filepath;
    String videosource;
    /**
     * Stored in the editid column; editor is not read from or written to the table by
     * VideoFileImp.
     */
    int editid;
    String editor;
    String createdatetime;
    /**
     * Row key used by updatevideofile, getvideofilebyvideid and getTitlesById; addvideofile does
     * not insert it.
     */
    int cms_videofile_id;
    /**
     * Links the video to its interview; getvideofile and doDelete select rows by this value.
     */
    int cms_interview_id;
    /**
     * Bound and read as an int with no range check.
     */
    int videotype;
    /**
    *构造函数
    */
    public VideoFile(){

    }
    public int getVideotype(){
        return videotype;
    }
    public void setVideotype(int videotype){
        this.videotype=videotype;
    }
    public int getCms_interview_id() {
        return cms_interview_id;
    }

    public void setCms_interview_id(int cms_interview_id) {
        this.cms_interview_id = cms_interview_id;
    }

    public int getCms_videofile_id() {
        return cms_videofile_id;
    }

    public void setCms_videofile_id(int cms_videofile_id) {
        this.cms_videofile_id = cms_videofile_id;
    }

    public String getCreatedatetime() {
            return createdatetime;
    }

    public void setCreatedatetime(String createdatetime) {
            this.createdatetime = createdatetime;
    }

    public int getEditid() {
            return editid;
    }

    public void setEditid(int editid) {
            this.editid = editid;
    }

    public String getEditor() {
            return editor;
    }

    public void setEditor(String editor) {
            this.editor = editor;
    }

    public String getFilepath() {
            return filepath;
    }

    public void setFilepath(String filepath) {
            this.filepath = filepath;
    }

    public String getIntroduction() {
            return introduction;
    }

    public void setIntroduction(String introduction) {
            this.introduction = introduction;
    }

    public String getTopic() {
            return topic;
    }

    public void setTopic(String topic) {
            this.topic = topic;
    }

    public String getVideosource() {
            return videosource;
    }

    public void setVideosource(String videosource) {
            this.videosource = videosource;
    }
}
