/*
 * Struts form bean whose six text properties are filled from request parameters of the same names,
 * or set directly by an action, and read through the getters.
 */
package com.meltano.comm.interactionmanager.struts.form;

import org.apache.struts.action.ActionForm;

/**
 * An interview as the interview pages show it: InterviewManagerAction fills one for the detail page.
 */
public class InterviewManagerForm extends ActionForm {

  /**
   * The fields are protected, so subclasses and classes in this package can change them without
   * going through the setters.
   */
  protected String interviewId;

  protected String topic;

  protected String startTime;

  protected String endTime;

  protected String content;

  /**
   * guestTotal is text, so a count arrives unparsed and a non-numeric value is stored as given.
   */
  protected String guestTotal;

  public String getInterviewId() {
    return this.interviewId;
  }

  public void setInterviewId(String interviewId) {
    this.interviewId = interviewId;
  }

  public String getTopic() {
    return this.topic;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }

  public String getStartTime() {
    return this.startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return this.endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getContent() {
    return this.content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getGuestTotal() {
    return this.guestTotal;
  }

  public void setGuestTotal(String guestTotal) {
    this.guestTotal = guestTotal;
  }
}
