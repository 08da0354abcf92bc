/*
 * Carries one letter's data as a plain bean: every field is private and reached only through its
 * own getter and setter, and no method checks, converts or derives anything. Most fields are text
 * and read null until set, while replymanid and isaudit are ints and read 0 until set. Related
 * fields are set separately, such as the handling department's id and name or an attachment's name
 * and path, so keeping them consistent is up to the caller.
 */
package com.meltano.comm.email;

/**
 * A letter of the mayor's mailbox (td_comm_email), as emailImp and the lists read and write it.
 */
public class emailInfo {
    private String id;
    private String topic;
    private String content;
    /**
     * type and state are text, so any value the caller supplies is kept, and no list of allowed
     * codes is enforced here.
     */
    private String type;
    private String state;
    /**
     * time, reverttime and time_out are text as well: nothing parses them, so their format is
     * whatever the caller stored, and any ordering by them is up to the caller.
     */
    private String time;
    private String reverttime;
    private String time_out;
    private String revert;
    /**
     * filename and filepath have separate setters, and setting one leaves the other as it was.
     */
    private String filename;
    private String filepath;
    private String address;
    private String ip;
    private String user_name;
    private String user_realname;
    private String user_hometel;
    private String user_idcard;
    private String user_email;
    /**
     * senderid is held as text, and nothing here converts it to a number.
     */
    private String senderid;
    /**
     * The field keeps its capital ID, so the JavaBeans property name taken from getSiteID is
     * siteID, not siteId.
     */
    private String siteID;
    private String ispublic;
    /**
     * disposedept and disposedepName are independent: changing the department id does not update
     * the name.
     */
    private String disposedept;
    private String disposedepName;
    private String departemail;
    /**
     * replymanid is an int, so a letter with no reply person set reads 0, the same as one
     * explicitly set to 0, and replymanname is kept apart and not looked up from it.
     */
    private int replymanid;
    private String replymanname;
    private String leader_user_name;
    /**
     * isaudit is an int with no range check, and it reads 0 until set.
     */
    private int isaudit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReverttime() {
        return reverttime;
    }

    public void setReverttime(String reverttime) {
        this.reverttime = reverttime;
    }

    public String getTime_out() {
        return time_out;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public String getRevert() {
        return revert;
    }

    public void setRevert(String revert) {
        this.revert = revert;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_hometel() {
        return user_hometel;
    }

    public void setUser_hometel(String user_hometel) {
        this.user_hometel = user_hometel;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getSenderid() {
        return senderid;
    }

    public void setSenderid(String senderid) {
        this.senderid = senderid;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public String getDisposedept() {
        return disposedept;
    }

    public void setDisposedept(String disposedept) {
        this.disposedept = disposedept;
    }

    public String getDisposedepName() {
        return disposedepName;
    }

    public void setDisposedepName(String disposedepName) {
        this.disposedepName = disposedepName;
    }

    public String getDepartemail() {
        return departemail;
    }

    public void setDepartemail(String departemail) {
        this.departemail = departemail;
    }

    public int getReplymanid() {
        return replymanid;
    }

    public void setReplymanid(int replymanid) {
        this.replymanid = replymanid;
    }

    public String getReplymanname() {
        return replymanname;
    }

    public void setReplymanname(String replymanname) {
        this.replymanname = replymanname;
    }

    public String getLeader_user_name() {
        return leader_user_name;
    }

    public void setLeader_user_name(String leader_user_name) {
        this.leader_user_name = leader_user_name;
    }

    public int getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(int isaudit) {
        this.isaudit = isaudit;
    }
}
