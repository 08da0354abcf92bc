/*
 * A plain serializable bean for one role; its four text properties start null, and each getter
 * returns exactly what its setter stored, with no validation.
 */
package com.meltano.sysmgrcore.entity;

/**
 * A role: a row of td_sm_role.
 */
public class Role implements java.io.Serializable {
    private String roleId;
    private String roleName;
    /**
     * roleType is free text; the class checks it against no set of allowed values.
     */
    private String roleType;
    private String roleDesc;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }
}
