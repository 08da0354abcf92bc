/*
 * Carries one complaint record, with its category, department, reply and submitter details, as
 * plain fields behind getters and setters that store and return values unchanged. Unlike the form
 * classes it does not extend ActionForm, so whatever builds it sets each field. Ids and flags are
 * split between int fields, which read 0 until set, and String fields, which read null, so a
 * caller must know each field's type before testing for an empty value.
 */
package com.meltano.comm.zfts;

/**
 * A complaint (td_comm_zfts), as ZftsImp and ZftsList read and write it.
 */
public class ZftsForm {
    private int id;
    /**
     * class_id and class_name are independent: changing the id leaves the old name in place until
     * the name is set too.
     */
    private int class_id;
    private String class_name;
    private String title;
    private String content;
    /**
     * depart_id is a String even though id and class_id are ints, so it is compared with equals
     * and may be null. departName and depart_email are likewise not derived from it.
     */
    private String depart_id;
    private String departName;
    private String depart_email;
    /**
     * isshow, state, ispublic and isTimeOut are ints and read 0 until set, so an unset flag looks
     * the same as an explicit 0.
     */
    private int isshow;
    private int state;
    private int ispublic;
    private int isTimeOut;
    /**
     * createtime and answertime are text and are not parsed here. answertime and answerContent are
     * set separately and can disagree if only one is filled.
     */
    private String createtime;
    private String answertime;
    private String answerContent;
    /**
     * ismessage is a String flag, unlike the int flags above, so it is tested with equals and can
     * be null.
     */
    private String ismessage;
    private String fileName;
    private int user_id;
    /**
     * userName and user_name are two distinct properties, read through getUserName and
     * getUser_name; setting one leaves the other unchanged.
     */
    private String userName;
    private int user_account_id;
    private String user_name;
    private String user_sex;
    /**
     * user_age is text, so no range or number check applies and a non-numeric value is stored as
     * given.
     */
    private String user_age;
    private String user_tel;
    private String user_email;
    /**
     * user_idcard and user_postcode stay text, which keeps leading zeros: "0123" reads back as
     * "0123", where an int would give 123.
     */
    private String user_idcard;
    private String user_address;
    private String user_work_address;
    private String user_postcode;
    /**
     * user_ip is stored as given with no format check.
     */
    private String user_ip;
    private String personorunit;
    private String unit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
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

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDepart_email() {
        return depart_email;
    }

    public void setDepart_email(String depart_email) {
        this.depart_email = depart_email;
    }

    public int getIsshow() {
        return isshow;
    }

    public void setIsshow(int isshow) {
        this.isshow = isshow;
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

    public int getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(int isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public String getIsmessage() {
        return ismessage;
    }

    public void setIsmessage(String ismessage) {
        this.ismessage = ismessage;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUser_account_id() {
        return user_account_id;
    }

    public void setUser_account_id(int user_account_id) {
        this.user_account_id = user_account_id;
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

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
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

    public String getUser_ip() {
        return user_ip;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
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
