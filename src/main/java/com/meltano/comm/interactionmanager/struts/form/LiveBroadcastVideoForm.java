package com.meltano.comm.interactionmanager.struts.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class LiveBroadcastVideoForm extends ActionForm {
  /**
   * 录像ID
   */
  protected long videoFileId;

  /**
   *录像专题
   */
  protected String videoTopic;

  /**
   * 直播时间
   */
  protected String liveTime;

  /**
   * 简介
   */
  protected String introduction;

  /**
   * 录像文件路径
   */
  protected String filePath;

  /**
   * 录像来源包括采集（device）,上传(upload)
   */
  protected String videoSource;

  /**
   * 编辑人信息
   */
  protected String editor;

  /**
   * 设置录像ID
   * @param videoFileId 录像ID
   */
  public void setVideoFileId(long videoFileId) {
    this.videoFileId = videoFileId;
  }

  /**
   * 获取录像ID
   * @return 录像ID
   */
  public long getVideoFileId() {
    return this.videoFileId;
  }

  /**
   * 设置录像专题
   * @param videoTopic 录像专题
   */
  public void setVideoTopic(String videoTopic) {
    this.videoTopic = videoTopic;
  }

  /**
   * 获取录像专题
   * @return 录像专题
   */
  public String getVideoTopic() {
    return this.videoTopic;
  }

  /**
   * 设置直播时间
   * @param liveTime 直播时间
   */
  public void setLiveTime(String liveTime) {
    this.liveTime = liveTime;
  }

  /**
   * 获取直播时间
   * @return 直播时间
   */
  public String getLiveTime() {
    return this.liveTime;
  }

  /**
   * 设置简介
   * @param introduction 简介
   */
  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  /**
   * 获取简介
   * @return 简介
   */
  public String getIntroduction() {
    return this.introduction;
  }

  /**
   * 设置录像文件路径
   * @param filePath 录像文件路径
   */
  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  /**
   * 获取录像文件路径
   * @return 录像文件路径
   */
  public String getFilePath() {
    return this.filePath;
  }

  /**
   * 设置录像来源
   * @param videoSource 录像来源
   */
  public void setVideoSource(String videoSource) {
    this.videoSource = videoSource;
  }

  /**
   * 获取录像来源
   * @return 录像来源
   */
  public String getVideoSource() {
    return this.videoSource;
  }

/**
   * 设置编辑人
   * @param editor 编辑人
   */
  public void setEditor(String editor) {
    this.editor = editor;
  }

  /**
   * 获取编辑人
   * @return 编辑人
   */
  public String getEditor() {
    return this.editor;
  }

  public void reset(ActionMapping mapping, HttpServletRequest request) {
  }

}
