/*
 * Serializable bean for one interview record: every field is private and reached only through
 * plain getters and setters, with no checks or derived values. InterviewHistoryList in this
 * document builds one per CMS_INTERVIEW row and fills only the id, topic, start and end times,
 * content and guest total.
 */
package com.meltano.comm.interactionmanager.entity;

public class Interview implements java.io.Serializable {

  /**
   * Primitive int, so it reads 0 until set by a setter or the one-argument constructor.
   */
  private int interviewId;

  private String topic;

  /**
   * The Date is stored by reference and the getter hands back that same object, so a caller that
   * changes it also changes this bean.
   */
  private java.util.Date startTime;

  private java.util.Date endTime;

  private String content;

  private java.util.Date createDatetime;

  private String state;

  private String depart;

  private int createdId;

  /**
   * Shared by two accessor pairs, setSiteId/getSiteId and setSiteID/getSiteID, so a value written
   * through either spelling is read back through both.
   */
  private String siteID;

  /**
   * Kept as text rather than a number; InterviewHistoryList copies the GUESTTOTAL column in with
   * getString.
   */
  private String guestTotal;

  private String picPath;

  public void setInterviewId(int interviewId) {
    this.interviewId = interviewId;
  }

  public int getInterviewId() {
    return this.interviewId;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }

  public String getTopic() {
    return this.topic;
  }

  public void setStartTime(java.util.Date startTime) {
    this.startTime = startTime;
  }

  public java.util.Date getStartTime() {
    return this.startTime;
  }

  public void setEndTime(java.util.Date endTime) {
    this.endTime = endTime;
  }

  public java.util.Date getEndTime() {
    return this.endTime;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContent() {
    return this.content;
  }

  public void setGuestTotal(String guestTotal) {
    this.guestTotal = guestTotal;
  }

  public String getGuestTotal() {
    return this.guestTotal;
  }

  public void setCreateDatetime(java.util.Date createDatetime) {
    this.createDatetime = createDatetime;
  }

  public java.util.Date getCreateDatetime() {
    return this.createDatetime;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getState() {
    return this.state;
  }

  public void setDepart(String depart) {
    this.depart = depart;
  }

  public String getDepart() {
    return this.depart;
  }

  public void setCreatedId(int createdId) {
    this.createdId = createdId;
  }

  public int getCreatedId() {
    return this.createdId;
  }

  public void setPicPath(String picPath) {
    this.picPath = picPath;
  }

  public String getPicPath() {
    return this.picPath;
  }

  public void setSiteId(String siteID) {
    this.siteID = siteID;
  }

  public String getSiteId() {
    return this.siteID;
  }

  /**
   * Leaves interviewId and createdId at 0 and every reference field null.
   */
  public Interview() {
  }

  /**
   * Routes through the setter, so any logic later added to setInterviewId also runs here.
   */
  public Interview(int interviewId) {
    setInterviewId(interviewId);
  }

  /**
   * These four fields and their accessors follow the constructors; no list class in this document
   * sets them.
   */
  private String guestName;

  private String guestPhotoPath;

  private String interviewPhotoPath;

  private String post;

  public String getGuestName() {
    return guestName;
  }

  public String getGuestPhotoPath() {
    return guestPhotoPath;
  }

  public String getInterviewPhotoPath() {
    return interviewPhotoPath;
  }

  public String getPost() {
    return post;
  }

  public String getSiteID() {
    return siteID;
  }

  public void setGuestName(String guestName) {
    this.guestName = guestName;
  }

  public void setGuestPhotoPath(String guestPhotoPath) {
    this.guestPhotoPath = guestPhotoPath;
  }

  public void setInterviewPhotoPath(String interviewPhotoPath) {
    this.interviewPhotoPath = interviewPhotoPath;
  }

  public void setPost(String post) {
    this.post = post;
  }

  public void setSiteID(String siteID) {
    this.siteID = siteID;
  }

}
