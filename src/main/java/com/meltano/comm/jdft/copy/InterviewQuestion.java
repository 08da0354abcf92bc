/*
 * Holds one netizen question row from cms_intervew_answer, plus the reply columns that the list
 * query joins in from cms_interviewdetail. InterviewQuestionImp and InterviewQuestionList fill it
 * through the setters and read it back. Nothing is checked, so unset ints stay 0 and unset strings
 * stay null.
 */
package com.meltano.comm.jdft.copy;

public class InterviewQuestion {
	
	   /**
	    * Row key used by update, delete and lookup; it stays 0 when getquestioninfo finds no row.
	    */
	   int cms_questionid;
	   int cms_interview_id;
	   String speaker;//网友名字
	   String speech;//网友提问
	   int speechsign;//网友标志
	   /**
	    * Kept as text: getquestioninfo formats it with seconds, while the list query keeps only
	    * the date.
	    */
	   String createtime;//创建时间
	   int state;//审核状态
	   /**
	    * Filled only by the list query's decode, which maps state 0 to one label and every other
	    * value to the second.
	    */
	   String statename;
	   String replycontex;//提问回复
	   String replytime;
	   String replyman;//回复者
	   int replystate;//回复状态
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
	public String getStatename(){

		  return statename;
	   }
	public void setStatename(String statename){

		  this.statename=statename;
	   }

	}
