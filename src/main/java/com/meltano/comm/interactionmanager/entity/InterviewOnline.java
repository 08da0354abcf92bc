package com.meltano.comm.interactionmanager.entity;

public class InterviewOnline implements java.io.Serializable {
  /**
   * 主持人信息
   */
  protected String[] mainInterviewInfo;

  /**
   * 嘉宾信息
   */
  protected String[] guestInfo;

  /**
   *在线访谈明细ID
   */
  protected String interviewDetailId;

  /**
   * 发言人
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
	protected String photoPath ;
  protected String name;
  protected String description;
  protected int signNum;
  protected String SequenceNum;
  /**
   * 创建时间
   */
  protected String createDateTime;

  /**
   * 设置主持人信息
   * @param mainInterviewInfo主持人信息
   */
  public void setMainInterviewInfo(String[] mainInterviewInfo) {
    this.mainInterviewInfo = mainInterviewInfo;
  }

  /**
   * 获取主持人信息
   * @return 主持人信息
   */
  public String[] getMainInterviewInfo() {
    return this.mainInterviewInfo;
  }

  /**
   * 设置嘉宾信息
   * @param guestInfo 嘉宾信息
   */
  public void setGuestInfo(String[] guestInfo) {
    this.guestInfo = guestInfo;
  }

  /**
   * 获取嘉宾信息
   * @return 嘉宾信息
   */
  public String[] getGuestInfo() {
    return this.guestInfo;
  }

  /**
   *设置在线访谈明细ID
   * @param interviewDetailId 在线访谈明细ID
   */
  public void setInterviewDetailId(String interviewDetailId) {
    this.interviewDetailId = interviewDetailId;
  }

  /**
   *获取在线访谈明细ID
   * @return 在线访谈明细ID
   */
  public String getInterviewDetailId() {
    return this.interviewDetailId;
  }

  /**
   * 设置发言人
   * @param speaker 发言人
   */
  public void setSpeaker(String speaker) {
    this.speaker = speaker;
  }

  /**
   * 获取发言人
   * @return 发言人
   */
  public String getSpeaker() {
    return this.speaker;
  }

  /**
   * 设置发言内容
   * @param speech 发言内容
   */
  public void setSpeech(String speech) {
    this.speech = speech;
  }

  /**
   * 获取发言内容
   * @return 发言内容
   */
  public String getSpeech() {
    return this.speech;
  }

  /**
   * 设置发言标识
   * @param speechSign 发言标识
   */
  public void setSpeechSign(String speechSign) {
    this.speechSign = speechSign;
  }

  /**
   * 获取发言标识
   * @return 发言标识
   */
  public String getSpeechSign() {
    return this.speechSign;
  }
	
	  /**
   * 设置创建时间
   * @param createDateTime 创建时间
   */
  public void setCreateDateTime(String createDateTime) {
    this.createDateTime = createDateTime;
  }

  /**
   * 获取创建时间
   * @return 创建时间
   */
  public String getCreateDateTime() {
    return this.createDateTime;
  }
	
	
	public void setPhotoPath(String photoPath) {
	    this.photoPath = photoPath;
	  }
	
	  /**
	   * 获取照片路径
	   * @return 照片路径
	   */
	  public String getPhotoPath() {
	    return this.photoPath;
	  }
	public void setName(String name) {
    this.name = name;
  }

   /**
   * 获取姓名
   * @return 姓名
   */
  public String getName() {
    return this.name;
  }
	  
	public void setDescription(String description) {
    this.description = description;
  }

  /**
   * 获取描述
   * @return 描述
   */
  public String getDescription() {
    return this.description;
  }
 	
 	  public void setSignNum(int signNum) {
    this.signNum = signNum;
  }

  /**
   *获取标志
   * @return 标志
   */
  public int getSignNum() {
    return this.signNum;
  }
	
	public void setSequenceNum(String SequenceNum) {
    this.SequenceNum = SequenceNum;
  }

  /**
   *获取序列号
   * @return 序列号
   */
  public String getSequenceNum() {
    return this.SequenceNum;
  }
}
