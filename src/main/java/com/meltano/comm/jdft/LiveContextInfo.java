/*
 * Plain holder for one interview detail entry: fields are read and written through accessors, and
 * nothing here queries, converts or checks them. The fields carry no access modifier, so classes
 * in this package can also read and write them directly, bypassing the setters.
 */
package com.meltano.comm.jdft;

/**
 * One cms_interviewdetail row: a live text entry or a copied question with its reply. Times are text in
 * 'yyyy-mm-dd hh24:mi:ss' form; statename is the label of state.
 */
public class LiveContextInfo {
	/**
	 * The id fields and the state flags are ints, so any of them that was never set reads 0.
	 */
	int cms_interviewdetail_id;
	int cms_interview_id;
	int cms_questionid;
	int createid;
	int questionstate;
	int replystate;
	int speechsign;
	/**
	 * statename is stored apart from state: setState(1) leaves getStatename() unchanged, so the
	 * caller must set both.
	 */
	int state;
	String speaker;
	String speech;
	/**
	 * createtime and replytime are text; with the fixed-width, zero-padded fields of the stated
	 * format, comparing two values as strings orders them by time.
	 */
	String createtime;
	/**
	 * replyman and replycontext are independent of replystate, and setting the text does not
	 * change the flag.
	 */
	String replyman;
	String replycontext;
	String replytime;
	String statename;

	public int getCms_interviewdetail_id() {
		return cms_interviewdetail_id;
	}
	public void setCms_interviewdetail_id(int cms_interviewdetail_id) {
		this.cms_interviewdetail_id = cms_interviewdetail_id;
	}
	public int getCms_interview_id() {
		return cms_interview_id;
	}
	public void setCms_interview_id(int cms_interview_id) {
		this.cms_interview_id = cms_interview_id;
	}
	public int getCms_questionid() {
		return cms_questionid;
	}
	public void setCms_questionid(int cms_questionid) {
		this.cms_questionid = cms_questionid;
	}
	public int getCreateid() {
		return createid;
	}
	public void setCreateid(int createid) {
		this.createid = createid;
	}
	public int getQuestionstate() {
		return questionstate;
	}
	public void setQuestionstate(int questionstate) {
		this.questionstate = questionstate;
	}
	public int getReplystate() {
		return replystate;
	}
	public void setReplystate(int replystate) {
		this.replystate = replystate;
	}
	public int getSpeechsign() {
		return speechsign;
	}
	public void setSpeechsign(int speechsign) {
		this.speechsign = speechsign;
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
	public String getReplyman() {
		return replyman;
	}
	public void setReplyman(String replyman) {
		this.replyman = replyman;
	}
	public String getReplycontext() {
		return replycontext;
	}
	public void setReplycontext(String replycontext) {
		this.replycontext = replycontext;
	}
	public String getReplytime() {
		return replytime;
	}
	public void setReplytime(String replytime) {
		this.replytime = replytime;
	}
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
}
