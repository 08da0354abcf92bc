/*
 * Holds one video record's fields as written to or read from cms_videofile by VideoFileImp. depart
 * and starttime are filled only from the joined cms_livegc row in getvideofilebyvideid. The int
 * fields stay 0 when a lookup finds no row.
 */
package com.meltano.comm.wszb;

public class VideoFile {
	String topic;
	String introduction;
	String filepath;
	String videosource;
	int editid;
	String editor;
	/**
	 * Text in yyyy-mm-dd hh24:mi:ss form; VideoFileImp passes it to to_date on write and fills it
	 * through to_char on read.
	 */
	String createdatetime;
	/**
	 * Id of the parent live broadcast. getvideofile, doDelete and getTitlesById in VideoFileImp
	 * all look rows up by this value.
	 */
	int cms_livegc_id;
	/**
	 * The row's own key; only getvideofilebyvideid and updatevideofile select by it.
	 */
	int cms_videofile_id;
	String depart;
	String starttime;
	int videotype;
	public int getCms_livegc_id() {
		return cms_livegc_id;
	}
	public void setCms_livegc_id(int cms_livegc_id) {
		this.cms_livegc_id = cms_livegc_id;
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
	public String getDepart() {
		return depart;
	}
	public void setDepart(String depart) {
		this.depart = depart;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public int getVideotype() {
		return videotype;
	}
	public void setVideotype(int videotype) {
		this.videotype = videotype;
	}
	
	
}
