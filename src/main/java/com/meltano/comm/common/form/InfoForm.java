/*
 * A plain bean for one letter: every accessor stores or returns its field as given, with no
 * checks, trimming or conversion. Unset numbers read 0 and unset strings read null, so a bean
 * filled from a query holds only the columns that query mapped. Times are kept as text
 * (create_time, reply_time), and all of the sender's personal details are strings, so any format
 * or range rule must be kept by the code that fills or reads the bean.
 */
package com.meltano.comm.common.form;

/**
 * A letter of a generic letter box (td_comm_table), as InfoImp and BackInfoList read and write it.
 */
public class InfoForm {
    /**
     * 0 until set, so an unsaved letter and a letter with id 0 look the same.
     */
    private int id;
    private String title;
    private String content;
    /**
     * Two type fields sit side by side with different Java types, the int info_type and the String
     * typeid, and nothing here ties them together.
     */
    private int info_type;
    private String typeid;
    /**
     * Holds only what the caller put there; it is not looked up from typeid.
     */
    private String type_name;
    private String module_name;
    /**
     * state, ispublic, is_audit and time_out are plain ints, and the bean accepts any value,
     * negatives included.
     */
    private int state;
    private int ispublic;
    private int is_audit;
    private int time_out;
    /**
     * Held as strings, so comparing or sorting them as times needs the caller to parse them.
     */
    private String create_time;
    private String reply_time;
    private String reply_content;
    private int reply_user_id;
    private int sender_id;
    /**
     * An int here, while CMSManager keeps the chosen site id as a String, so moving between the
     * two needs a parse or a toString.
     */
    private int siteID;
    /**
     * depart_id, depart_name and depart_email are separate strings; setting the id fills neither
     * the name nor the address.
     */
    private String depart_id;
    private String depart_name;
    private String depart_email;
    private String zx_depart_id;
    /**
     * file_name and file_path are set apart from each other, so one can be present without the
     * other.
     */
    private String file_name;
    private String file_path;
    private String user_name;
    private String user_sex;
    /**
     * user_age is text, so a value such as "abc" is accepted, and nothing here checks that it is a
     * number.
     */
    private String user_age;
    private String user_tel;
    private String user_idcard;
    private String user_email;
    /**
     * user_ip holds whatever string the caller supplies; the bean never reads it from a request
     * itself.
     */
    private String user_ip;
    private String user_address;
    private String user_work_address;
    private String user_postcode;
    private String personorunit;
    private String unit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getInfo_type() {
        return info_type;
    }

    public void setInfo_type(int info_type) {
        this.info_type = info_type;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIspublic() {
        return ispublic;
    }

    public void setIspublic(int ispublic) {
        this.ispublic = ispublic;
    }

    public int getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(int is_audit) {
        this.is_audit = is_audit;
    }

    public int getTime_out() {
        return time_out;
    }

    public void setTime_out(int time_out) {
        this.time_out = time_out;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public int getReply_user_id() {
        return reply_user_id;
    }

    public void setReply_user_id(int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getDepart_email() {
        return depart_email;
    }

    public void setDepart_email(String depart_email) {
        this.depart_email = depart_email;
    }

    public String getZx_depart_id() {
        return zx_depart_id;
    }

    public void setZx_depart_id(String zx_depart_id) {
        this.zx_depart_id = zx_depart_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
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

    public String getUser_ip() {
        return user_ip;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_work_address() {
        return user_work_address;
    }

    public void setUser_work_address(String user_work_address) {
        this.user_work_address = user_work_address;
    }

    public String getUser_postcode() {
        return user_postcode;
    }

    public void setUser_postcode(String user_postcode) {
        this.user_postcode = user_postcode;
    }

    public String getPersonorunit() {
        return personorunit;
    }

    public void setPersonorunit(String personorunit) {
        this.personorunit = personorunit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
