/*
 * Plain member record: every field is private and reached through its own getter and setter, and
 * none of them validates, trims or converts a value. The numeric fields user_id, user_sn and
 * user_isvalid are ints and read 0 until set, and the rest are text and read null until set. The
 * question and answer fields sit beside the user fields with nothing linking them, so the caller
 * fills both groups.
 */
package com.meltano.comm.memberManager;

/**
 * A citizen member (td_sm_user with user_type '1') and the password question and answer of td_sm_user_addons.
 */
public class Member {
    /**
     * user_id and user_sn are separate ints, and neither is derived from the other.
     */
    private int user_id;
    private int user_sn;
    private String user_name;
    private String user_password;
    private String user_realname;
    /**
     * user_pinyin is stored on its own and is not computed from user_realname, so changing the
     * real name leaves it as it was.
     */
    private String user_pinyin;
    /**
     * user_sex is free text, and no set of allowed values is enforced.
     */
    private String user_sex;
    /**
     * The phone, fax and messaging fields are text, so leading zeros, spaces and dashes are kept
     * exactly as supplied.
     */
    private String user_hometel;
    private String user_worktel;
    private String user_mobiletel1;
    private String user_fax;
    private String user_oicq;
    private String user_email;
    private String user_address;
    private String user_postalcode;
    /**
     * user_idcard is text, so any letters or leading zeros in it survive.
     */
    private String user_idcard;
    /**
     * user_regdate is text, and nothing here parses it or sets it to the current time.
     */
    private String user_regdate;
    /**
     * user_isvalid is an int with no range check, and a new object reads 0 until setUser_isvalid
     * is called.
     */
    private int user_isvalid;
    private String question;
    /**
     * answer is stored and returned exactly as set, and this class does no comparison or
     * normalisation of it.
     */
    private String answer;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_sn() {
        return user_sn;
    }

    public void setUser_sn(int user_sn) {
        this.user_sn = user_sn;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_pinyin() {
        return user_pinyin;
    }

    public void setUser_pinyin(String user_pinyin) {
        this.user_pinyin = user_pinyin;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_hometel() {
        return user_hometel;
    }

    public void setUser_hometel(String user_hometel) {
        this.user_hometel = user_hometel;
    }

    public String getUser_worktel() {
        return user_worktel;
    }

    public void setUser_worktel(String user_worktel) {
        this.user_worktel = user_worktel;
    }

    public String getUser_mobiletel1() {
        return user_mobiletel1;
    }

    public void setUser_mobiletel1(String user_mobiletel1) {
        this.user_mobiletel1 = user_mobiletel1;
    }

    public String getUser_fax() {
        return user_fax;
    }

    public void setUser_fax(String user_fax) {
        this.user_fax = user_fax;
    }

    public String getUser_oicq() {
        return user_oicq;
    }

    public void setUser_oicq(String user_oicq) {
        this.user_oicq = user_oicq;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_postalcode() {
        return user_postalcode;
    }

    public void setUser_postalcode(String user_postalcode) {
        this.user_postalcode = user_postalcode;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public String getUser_regdate() {
        return user_regdate;
    }

    public void setUser_regdate(String user_regdate) {
        this.user_regdate = user_regdate;
    }

    public int getUser_isvalid() {
        return user_isvalid;
    }

    public void setUser_isvalid(int user_isvalid) {
        this.user_isvalid = user_isvalid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
