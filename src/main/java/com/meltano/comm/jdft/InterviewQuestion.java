/*
 * Holds one question row from cms_intervew_answer, plus the reply columns from the list query's
 * join, as package-visible fields with getters and setters. InterviewQuestionImp fills one from a
 * single-row select and reads it back for updates and replies, while InterviewQuestionList builds
 * one per result row.
 */
package com.meltano.comm.jdft;

public class InterviewQuestion {
	int cms_questionid;
	int cms_interview_id;
	String speaker;
	String speech;
	int speechsign;
	/**
	 * Kept as text, not a date. The single-row select formats it as yyyy-mm-dd hh24:mi:ss, which
	 * updatequestion parses back with the same pattern. The list query formats it as yyyy-mm-dd
	 * only.
	 */
	String createtime;
	/**
	 * 0 marks a new question, which the list shows under the first decode label.
	 * InterviewQuestionImp.doDelete refuses to delete any question whose state is above 0.
	 */
	int state;
    String statename;
	/**
	 * Filled only by InterviewQuestionList, from the replycontext column of the joined reply
	 * table, as are replytime, replyman and replystate.
	 */
	String replycontex;
	String replytime;
	String replyman;
	
	int replystate;
	
	public int getReplystate() {
		return replystate;
	}
	public void setReplystate(int replystate) {
		this.replystate = replystate;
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
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getReplycontex() {
		return replycontex;
	}
	public void setReplycontex(String replycontex) {
		this.replycontex = replycontex;
	}
	public String getReplyman() {
		return replyman;
	}
	public void setReplyman(String replyman) {
		this.replyman = replyman;
	}
	public String getReplytime() {
		return replytime;
	}
	public void setReplytime(String replytime) {
		this.replytime = replytime;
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
	public String getStatename() {
		return statename;
	}
	public void setStatename(String statename) {
		this.statename = statename;
	}
}
