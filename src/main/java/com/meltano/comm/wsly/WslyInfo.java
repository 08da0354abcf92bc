/*
 * Carries one message record as twenty-one text properties plus one int, replymanid. Each setter
 * stores its argument unchanged and each getter returns it, with no validation, copying or derived
 * values. Fields that belong together, such as replytime, reventcontent and replymanname,
 * therefore stay consistent only if the code filling the bean sets them together.
 */
package com.meltano.comm.wsly;

/**
 * 公众留言: one message of TD_COMM_LEAVEWORDS as the pager and WslyImp pass it.
 */
public class WslyInfo {
    private String id;
    private String user_id;
    private String name;
    private String sex;
    private String company;
    private String mailadd;
    private String phone;
    private String cellphone;
    private String addr;
    private String topic;
    private String matter;
    /**
     * time and replytime are text, not dates: no parsing or time-zone handling happens here, and a
     * reply time that was never set reads back as null.
     */
    private String time;
    private String replytime;
    private String reventcontent;
    /**
     * ispublic, state, isaudit and ismessage are String flags, so they are compared with equals. A
     * flag never set is null, and calling equals on it throws a NullPointerException, while
     * putting a literal on the left of equals just returns false.
     */
    private String ispublic;
    private String state;
    private String isaudit;
    private String ismessage;
    /**
     * ip holds whatever text the caller passes; no address format is checked.
     */
    private String ip;
    private String replymanname;
    /**
     * siteID is text while replymanid is an int, so the two id styles need different handling when
     * copied to or from other beans.
     */
    private String siteID;
    /**
     * As an int, replymanid reads 0 until set, so an unset reply author cannot be told from one
     * whose id is 0; the String fields above read null instead.
     */
    private int replymanid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMailadd() {
        return mailadd;
    }

    public void setMailadd(String mailadd) {
        this.mailadd = mailadd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public String getReventcontent() {
        return reventcontent;
    }

    public void setReventcontent(String reventcontent) {
        this.reventcontent = reventcontent;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public String getIsmessage() {
        return ismessage;
    }

    public void setIsmessage(String ismessage) {
        this.ismessage = ismessage;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getReplymanname() {
        return replymanname;
    }

    public void setReplymanname(String replymanname) {
        this.replymanname = replymanname;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public int getReplymanid() {
        return replymanid;
    }

    public void setReplymanid(int replymanid) {
        this.replymanid = replymanid;
    }
}
