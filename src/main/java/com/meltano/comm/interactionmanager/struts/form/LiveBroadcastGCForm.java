package com.meltano.comm.interactionmanager.struts.form;

public class LiveBroadcastGCForm{
 
  /**
   * 流动宣传车信息ID
   */
  protected long liveGCId;

  /**
   * 主题
   */
  protected String topic;

  /**
   *活动时间
   */
  protected String liveTime;

  /**
   * 活动地点
   */
  protected String livePlace;

  /**
   * 内容
   */
  protected String content;

  /**
   * 相关图片路径
   */
  protected String photoPath;
 
  public void setLiveGCId(long liveGCId) {
    this.liveGCId = liveGCId;
  }

  /**
   * 获取流动宣传车ID
   * @return 流动宣传车ID
   */
  public long getLiveGCId() {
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

}
