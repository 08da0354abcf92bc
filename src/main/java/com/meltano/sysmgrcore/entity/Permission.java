/*
 * A plain serializable bean for one grant; its seven text properties start null and are stored and
 * returned as given, so nothing here ties the role, resource and operation ids together.
 */
package com.meltano.sysmgrcore.entity;

/**
 * A grant of an operation on a resource to a role or, with types "user", to a user: a row of td_sm_roleresop.
 */
public class Permission implements java.io.Serializable {
    /**
     * Ids are kept as Strings, so any ordering or equality done on them is textual: "10" sorts
     * before "9", and " 9" differs from "9".
     */
    private String opId;
    private String resId;
    private String roleId;
    private String restypeId;
    private String resName;
    private String types;
    private String orgId;

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRestypeId() {
        return restypeId;
    }

    public void setRestypeId(String restypeId) {
        this.restypeId = restypeId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
