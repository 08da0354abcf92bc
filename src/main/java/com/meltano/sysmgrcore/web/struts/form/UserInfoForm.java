/*
 * Holds one user as entered on the user screen, one field per input, as an ActionForm that Struts
 * fills through the setters and that actions read through the getters. Each getter/setter pair
 * fixes a property name, so a field renamed here must be renamed in every form input and page that
 * names it, or its value silently stops arriving. Most values are kept as text with no parsing or
 * checking, dates included. The String fields start as null except userType, and the int fields
 * start at 0.
 */
package com.meltano.sysmgrcore.web.struts.form;

/**
 * The user screen's form: the fields of a user as typed, the names of its organisations (ou) and the organisation it is added to (orgId).
 */
public class UserInfoForm extends org.apache.struts.action.ActionForm {
    /**
     * Kept as a String like every identifier here, so any conversion to a number happens in the
     * code that reads the form.
     */
    private String userId;
    private String userName;
    private String userPassword;
    private String userRealname;
    private String userWorknumber;
    private String userWorktel;
    private String userSex;
    private String mail;
    private String homePhone;
    private String mobile;
    private String shortMobile;
    private String postalCode;
    private String remark1;
    private String remark3;
    private String remark4;
    private String remark5;
    private String userPinyin;
    private String userMobiletel2;
    private String userFax;
    private String userOicq;
    /**
     * Birthday, registration date and dredgeTime stay as text exactly as typed; this class imposes
     * no date format, so readers must parse or check them.
     */
    private String userBirthday;
    private String userAddress;
    private String userIdcard;
    private String userRegdate;
    private String worklength;
    private String politics;
    private String dredgeTime;
    /**
     * Starts as the empty string rather than null, so getUserType returns "" on a fresh form until
     * setUserType is called, even with null.
     */
    private String userType = "";
    /**
     * A single String; any splitting into several organisation names is left to whoever reads it.
     */
    private String ou;
    private String orgId;
    /**
     * An Integer rather than an int, so it can be null when never set, unlike the two int fields
     * below.
     */
    private Integer userSn;
    /**
     * Primitive ints start at 0, so a form never given these values reads 0, with no separate "not
     * given" state.
     */
    private int userIsvalid;
    private int userLogincount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }

    public String getUserWorknumber() {
        return userWorknumber;
    }

    public void setUserWorknumber(String userWorknumber) {
        this.userWorknumber = userWorknumber;
    }

    public String getUserWorktel() {
        return userWorktel;
    }

    public void setUserWorktel(String userWorktel) {
        this.userWorktel = userWorktel;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getShortMobile() {
        return shortMobile;
    }

    public void setShortMobile(String shortMobile) {
        this.shortMobile = shortMobile;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }

    public String getRemark5() {
        return remark5;
    }

    public void setRemark5(String remark5) {
        this.remark5 = remark5;
    }

    public String getUserPinyin() {
        return userPinyin;
    }

    public void setUserPinyin(String userPinyin) {
        this.userPinyin = userPinyin;
    }

    public String getUserMobiletel2() {
        return userMobiletel2;
    }

    public void setUserMobiletel2(String userMobiletel2) {
        this.userMobiletel2 = userMobiletel2;
    }

    public String getUserFax() {
        return userFax;
    }

    public void setUserFax(String userFax) {
        this.userFax = userFax;
    }

    public String getUserOicq() {
        return userOicq;
    }

    public void setUserOicq(String userOicq) {
        this.userOicq = userOicq;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserIdcard() {
        return userIdcard;
    }

    public void setUserIdcard(String userIdcard) {
        this.userIdcard = userIdcard;
    }

    public String getUserRegdate() {
        return userRegdate;
    }

    public void setUserRegdate(String userRegdate) {
        this.userRegdate = userRegdate;
    }

    public String getWorklength() {
        return worklength;
    }

    public void setWorklength(String worklength) {
        this.worklength = worklength;
    }

    public String getPolitics() {
        return politics;
    }

    public void setPolitics(String politics) {
        this.politics = politics;
    }

    public String getDredgeTime() {
        return dredgeTime;
    }

    public void setDredgeTime(String dredgeTime) {
        this.dredgeTime = dredgeTime;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Replaces the "" default as given; passing null makes getUserType return null afterwards.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOu() {
        return ou;
    }

    public void setOu(String ou) {
        this.ou = ou;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Integer getUserSn() {
        return userSn;
    }

    /**
     * Accepts null, which clears the sequence number rather than setting it to 0.
     */
    public void setUserSn(Integer userSn) {
        this.userSn = userSn;
    }

    public int getUserIsvalid() {
        return userIsvalid;
    }

    public void setUserIsvalid(int userIsvalid) {
        this.userIsvalid = userIsvalid;
    }

    public int getUserLogincount() {
        return userLogincount;
    }

    public void setUserLogincount(int userLogincount) {
        this.userLogincount = userLogincount;
    }
}
