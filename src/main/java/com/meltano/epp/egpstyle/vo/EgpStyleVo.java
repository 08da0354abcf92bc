/*
 * Holds a style choice as three strings with getters and setters; the stylesheet path and
 * left-hand page start with fixed defaults, while the style id starts null.
 */
package com.meltano.epp.egpstyle.vo;

public class EgpStyleVo {

  private String styleid = null;

  private String cssstyle = "/epp/css/windows.css";

  private String leftpath = "perspective_outlookbar.jsp";

  public EgpStyleVo() { 
  }

  public String getCssstyle() {
    return cssstyle;
  }

  public void setCssstyle(String cssstyle) {
    this.cssstyle = cssstyle;
  }

  public String getLeftpath() {
    return leftpath;
  }

  public void setLeftpath(String leftpath) {
    this.leftpath = leftpath;
  }

  public String getStyleid() {
    return styleid;
  }

  public void setStyleid(String styleid) {
    this.styleid = styleid;
  }
}
