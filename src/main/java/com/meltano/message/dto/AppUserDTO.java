/*
 * Carries one user's details: the ten-argument constructor fills every field and there are only
 * getters, so an instance cannot change once built; the no-argument constructor leaves userId 0
 * and every String null.
 */
package com.meltano.message.dto;

import java.io.Serializable;

/** An RTX user in the portal's terms (SYS_User row with its department name in remark4). */
public class AppUserDTO implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable while the field layout stays the
     * same.
     */
    private static final long serialVersionUID = 1L;
    private int userId;
    private String userName;
    /**
     * Stored and returned exactly as passed in; nothing here hashes or masks it.
     */
    private String userPassword;
    private String userRealname;
    private String userSex;
    private String userEmail;
    private String userHometel;
    private String userMobiletel1;
    private String userType;
    private String remark4;

    public AppUserDTO() {
    }

    /**
     * Arguments come in the order the fields are declared above and are stored as given, with no
     * trimming or null checks.
     */
    public AppUserDTO(int userId, String userName, String userPassword, String userRealname, String userSex,
            String userEmail, String userHometel, String userMobiletel1, String userType, String remark4) {
        this.userId = userId;
        this.userName = userName;
        this.userPassword = userPassword;
        this.userRealname = userRealname;
        this.userSex = userSex;
        this.userEmail = userEmail;
        this.userHometel = userHometel;
        this.userMobiletel1 = userMobiletel1;
        this.userType = userType;
        this.remark4 = remark4;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserHometel() {
        return userHometel;
    }

    public String getUserMobiletel1() {
        return userMobiletel1;
    }

    public String getUserType() {
        return userType;
    }

    public String getRemark4() {
        return remark4;
    }
}
