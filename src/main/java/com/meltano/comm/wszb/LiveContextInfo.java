/*
 * Holds one live text entry as eight fields with plain getters and setters. The fields have no
 * access modifier, so other classes in this package can read and write them directly without going
 * through the setters.
 */
package com.meltano.comm.wszb;

/**
 * One cms_livecontext row: a live text entry of a broadcast. createtime is text in 'yyyy-mm-dd hh24:mi:ss' form.
 */
public class LiveContextInfo {
	int cms_livecontext_id;
	int cms_livegc_id;
	int createid;
	/**
	 * state and statename are separate fields: setting the int state does not update the text
	 * label, so both must be set together to stay in step.
	 */
	int state;
	String speaker;
	String speech;
	String createtime;
	String statename;

	public int getCms_livecontext_id() {
		return cms_livecontext_id;
	}
	public void setCms_livecontext_id(int cms_livecontext_id) {
		this.cms_livecontext_id = cms_livecontext_id;
	}
	public int getCms_livegc_id() {
		return cms_livegc_id;
	}
	public void setCms_livegc_id(int cms_livegc_id) {
		this.cms_livegc_id = cms_livegc_id;
	}
	public int getCreateid() {
		return createid;
	}
	public void setCreateid(int createid) {
		this.createid = createid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getSpeaker() {
		return speaker;
	}
	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}
	public String getSpeech() {
		return speech;
	}
	public void setSpeech(String speech) {
		this.speech = speech;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
}
