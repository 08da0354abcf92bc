package com.meltano.comm.interactionmanager.entity;

public class LiveBroadcastGC implements java.io.Serializable {
  /**
   * 流动宣传车信息ID
   */
  protected String liveGCId = "-1";

  /**
   * 主题
   */
  protected String topic = "";

  /**
   *活动时间
   */
  protected String liveTime = "";

  /**
   * 活动地点
   */
  protected String livePlace = "";

  /**
   * 内容
   */
  protected String content = "";

  /**
   * 相关图片路径
   */
  protected String photoPath = "";
protected String speaker ="";
protected String speech ="";
protected String speechSign ="";
    protected String createDateTime = "";
    protected String description ="";
 
    protected String sequenceNum ="";
	
	  /**
   * 设置流动宣传车
   * @param liveGCId 流动宣传车信息ID
   */
  public void setLiveGCId(String liveGCId) {
    this.liveGCId = liveGCId;
  }

  /**
   * 获取流动宣传车
   * @return 流动宣传车信息ID
   */
  public String getLiveGCId() {
    return this.liveGCId;
  }

  /**
   * 设置主题
   * @param topic 主题
   */
  public void setTopic(String topic) {
    this.topic = topic;
  }

  /**
   * 获取主题
   * @return 主题
   */
  public String getTopic() {
    return this.topic;
  }

  /**
   * 设置活动时间
   * @param liveTime 活动时间
   */
  public void setLiveTime(String liveTime) {
    this.liveTime = liveTime;
  }

  /**
   * 获取活动时间
   * @return 活动时间
   */
  public String getLiveTime() {
    return this.liveTime;
  }

  /**
   * 设置活动地点
   * @param livePlace 活动地点
   */
  public void setLivePlace(String livePlace) {
    this.livePlace = livePlace;
  }

  /**
   * 获取活动地点
   * @return 活动地点
   */
  public String getLivePlace() {
    return this.livePlace;
  }

  /**
   * 设置内容
   * @param content 内容
   */
  public void setContent(String content) {
    this.content = content;
  }

  /**
   * 获取内容
   * @return 内容
   */
  public String getContent() {
    return this.content;
  }

  /**
   * 设置相关图片路径
   * @param photoPath
   */
  public void setPhotoPath(String photoPath) {
    this.photoPath = photoPath;
  }

  /**
   * 获取相关图片路径
   * @return 相关图片路径
   */
  public String getPhotoPath() {
    return this.photoPath;
  }
  public void setSpeaker(String speaker) {
    this.speaker = speaker;
  }

  /**
   *获取发言者
   * @return 发言者
   */
  public String getSpeaker() {
    return this.speaker;
  }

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
	  public void setSpeechSign(String speechSign) {
    this.speechSign = speechSign;
  }

  /**
   * 获取发言标志
   * @return 发言标志
   */
  public String getSpeechSign() {
    return this.speechSign;
  }  public void setCreateDateTime(String createDateTime) {
    this.createDateTime = createDateTime;
  }

  /**
   * 获取创建时间
   * @return 创建时间
   */
  public String getCreateDateTime() {
    return this.createDateTime;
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
  public void setSequenceNum(String sequenceNum) {
    this.sequenceNum = sequenceNum;
  }

   /**
   * 获取序列号
   * @return 序列号
   */
  public String getSequenceNum() {
    return this.sequenceNum;
  }
  
}
