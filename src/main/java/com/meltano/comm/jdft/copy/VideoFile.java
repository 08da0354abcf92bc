/*
 * Holds one row of cms_videofile2 for VideoFileImp to write and read. Fields are package-private
 * with plain getters and setters, so ints start at 0 and strings at null until set. createdatetime
 * is a string that VideoFileImp passes through to_date and to_char with the mask 'yyyy-mm-dd
 * hh24:mi:ss'.
 */
package com.meltano.comm.jdft.copy;

public class VideoFile {
	String topic;
	String introduction;
	String filepath;
	String videosource;
	int editid;
	String editor;
	String createdatetime;
	/**
	 * Row key that updatevideofile and getvideofilebyvideid match on.
	 */
	int cms_videofile_id;
	/**
	 * Links the video to an interview; getvideofile and doDelete in VideoFileImp select by it.
	 */
	int cms_interview_id;
	int videotype;

	public int getVideotype() {
		return videotype;
	}

	public void setVideotype(int videotype) {
		this.videotype = videotype;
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
