package com.meltano.comm.interactionmanager.struts.form;

public class InterviewOnlineForm extends InterviewManagerForm {

  /**
   *发言人
   */
  protected String speaker;

  /**
   * 发言内容
   */
  protected String speech;

  /**
   * 发言标识
   */
  protected String speechSign;

 /**
   * 获取发言人
   * @return 发言人
   */
  public String getSpeaker() {
    return this.speaker;
  }

 /**
   * 设置发言人
   * @param speaker 发言人
   */
  public void setSpeaker(String speaker) {
    this.speaker = speaker;
  }

 /**
   * 获取发言内容
   * @return 发言内容
   */
  public String getSpeech() {
    return this.speech;
  }

  /**
   * 设置发言内容
   * @param speech 发言内容
   */
  public void setSpeech(String speech) {
    this.speech = speech;
  }

  /**
   *获取发言标识
   * @return 发言标识
   */
  public String getSpeechSign() {
    return this.speechSign;
  }

  /**
   *设置发言标识
   * @param speechSign 发言标识
   */
  public void setSpeechSign(String speechSign) {
    this.speechSign = speechSign;
  }

}
