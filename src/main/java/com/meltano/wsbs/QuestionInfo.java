package com.meltano.wsbs;

/**
 * A question and answer (td_sp_question) listed under a category.
 */
public class QuestionInfo {
	private String questionid;
	private String questionname;

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getQuestionname() {
		return questionname;
	}

	public void setQuestionname(String questionname) {
		this.questionname = questionname;
	}
}
