/*
 * Pairs a user id and an organisation id with the status id of that membership and a display name
 * for it. Nothing here keeps the name in step with the id, so both must be set.
 */
package com.meltano.sysmgrcoreext.manager.bean;

/**
 * How a user belongs to an organisation: status id "main" (主机构), "0" (兼职), "1" (借调) or "err" (未知).
 */
public class UserOrgStatusBean {
    private String userID;
    private String orgID;
    /**
     * One of the status ids listed above, held as text, including "main" and "err".
     */
    private String orgStatusID;
    private String orgStatusName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getOrgStatusID() {
        return orgStatusID;
    }

    public void setOrgStatusID(String orgStatusID) {
        this.orgStatusID = orgStatusID;
    }

    public String getOrgStatusName() {
        return orgStatusName;
    }

    public void setOrgStatusName(String orgStatusName) {
        this.orgStatusName = orgStatusName;
    }
}
