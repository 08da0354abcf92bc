/*
 * A serializable bean with one property per user attribute; every field starts null, and each
 * plain getter returns what its setter stored, with no checks. The registration date has two
 * setters that write the same field: setUserRegdate takes a java.sql.Date, and setUser_Regdate
 * parses text. ptmanager.creatorUser hands such a bean to the user manager along with an
 * organisation id and a job id, and ptmanager.getUser returns one for a login name.
 */
package com.meltano.sysmgrcore.entity;

/**
 * A user of the portal: a row of td_sm_user, one property per column.
 */
public class User implements java.io.Serializable {
    /**
     * userId and userSn are boxed Integers, so they can be null, and unboxing one that was never
     * set throws NullPointerException.
     */
    private Integer userId;
    private Integer userSn;
    /**
     * userName is the login name by which ptmanager.getUser and getDeptId look users up.
     */
    private String userName;
    /**
     * The password is kept as whatever String is set; this class neither encodes nor checks it.
     */
    private String userPassword;
    private String userRealname;
    private String userPinyin;
    private String userSex;
    private String userHometel;
    private String userWorktel;
    private String userWorknumber;
    /**
     * The two mobile numbers are held as separate Strings; nothing orders or deduplicates them.
     */
    private String userMobiletel1;
    private String userMobiletel2;
    private String userFax;
    private String userOicq;
    /**
     * Birthday and registration date are java.sql.Date, unlike lastlogindate, which is a
     * java.util.Date.
     */
    private java.sql.Date userBirthday;
    private String userEmail;
    private String userAddress;
    private String userPostalcode;
    private String userIdcard;
    /**
     * userIsvalid and userLogincount are boxed Integers; this class gives no meaning to particular
     * numbers.
     */
    private Integer userIsvalid;
    private java.sql.Date userRegdate;
    private Integer userLogincount;
    /**
     * userType is free text, with no set of allowed values here.
     */
    private String userType;
    /**
     * remark1 to remark5 are untyped text slots that this class gives no meaning.
     */
    private String remark1;
    private String remark2;
    private String remark3;
    private String remark4;
    private String remark5;
    /**
     * past_Time and dredgeTime are Strings, not dates, so nothing here checks their format.
     */
    private String past_Time;
    private String dredgeTime;
    /**
     * As a java.util.Date, this field also accepts a java.sql.Date, its subclass, but the two
     * java.sql.Date fields need a conversion to take this value.
     */
    private java.util.Date lastlogindate;
    /**
     * worklength is text, so any arithmetic on it needs parsing first.
     */
    private String worklength;
    private String politics;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserSn() {
        return userSn;
    }

    public void setUserSn(Integer userSn) {
        this.userSn = userSn;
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

    public String getUserPinyin() {
        return userPinyin;
    }

    public void setUserPinyin(String userPinyin) {
        this.userPinyin = userPinyin;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserHometel() {
        return userHometel;
    }

    public void setUserHometel(String userHometel) {
        this.userHometel = userHometel;
    }

    public String getUserWorktel() {
        return userWorktel;
    }

    public void setUserWorktel(String userWorktel) {
        this.userWorktel = userWorktel;
    }

    public String getUserWorknumber() {
        return userWorknumber;
    }

    public void setUserWorknumber(String userWorknumber) {
        this.userWorknumber = userWorknumber;
    }

    public String getUserMobiletel1() {
        return userMobiletel1;
    }

    public void setUserMobiletel1(String userMobiletel1) {
        this.userMobiletel1 = userMobiletel1;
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

    public java.sql.Date getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(java.sql.Date userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserPostalcode() {
        return userPostalcode;
    }

    public void setUserPostalcode(String userPostalcode) {
        this.userPostalcode = userPostalcode;
    }

    public String getUserIdcard() {
        return userIdcard;
    }

    public void setUserIdcard(String userIdcard) {
        this.userIdcard = userIdcard;
    }

    public Integer getUserIsvalid() {
        return userIsvalid;
    }

    public void setUserIsvalid(Integer userIsvalid) {
        this.userIsvalid = userIsvalid;
    }

    public java.sql.Date getUserRegdate() {
        return userRegdate;
    }

    public void setUserRegdate(java.sql.Date userRegdate) {
        this.userRegdate = userRegdate;
    }

    public Integer getUserLogincount() {
        return userLogincount;
    }

    public void setUserLogincount(Integer userLogincount) {
        this.userLogincount = userLogincount;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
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

    public String getPast_Time() {
        return past_Time;
    }

    public void setPast_Time(String past_Time) {
        this.past_Time = past_Time;
    }

    public String getDredgeTime() {
        return dredgeTime;
    }

    public void setDredgeTime(String dredgeTime) {
        this.dredgeTime = dredgeTime;
    }

    public java.util.Date getLastlogindate() {
        return lastlogindate;
    }

    public void setLastlogindate(java.util.Date lastlogindate) {
        this.lastlogindate = lastlogindate;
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

    /** The registration date as text ("yyyy-mm-dd", optionally followed by a time); empty text clears it. */
    public void setUser_Regdate(String regdate) {
        // The text is trimmed first and needs at least ten characters. Null, empty or a
        // 9-character string clears the date, while a 19-character date-time string keeps only its
        // first 10 characters and drops the time. Those ten must be in the hyphenated
        // year-month-day form that java.sql.Date.valueOf accepts; otherwise valueOf throws
        // IllegalArgumentException before the assignment, so the old value stays.
        this.userRegdate = regdate == null || regdate.trim().length() < 10 ? null : java.sql.Date.valueOf(regdate.trim().substring(0, 10));
    }
}
