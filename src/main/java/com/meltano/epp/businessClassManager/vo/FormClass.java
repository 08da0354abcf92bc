/*
 * Carries one form class record between the code that reads or writes it. The bean only stores
 * what it is given through plain getters and setters, with no checks, defaults or conversion, so
 * ec_upid and the other String fields start out null.
 */
package com.meltano.epp.businessClassManager.vo;

/** A form (business) class of tb_form_class: its application, id, name, parent ("0" at the top), remark, owner role and order. */
public class FormClass {
    private String app_id;
    private String ec_id;
    private String ec_name;
    private String ec_upid;
    private String remark;
    /**
     * These two fields are int, so a bean whose setters were never called reports 0 for its order
     * and owner, where the String fields report null.
     */
    private int ec_sn;
    private int owner_id;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getEc_id() {
        return ec_id;
    }

    public void setEc_id(String ec_id) {
        this.ec_id = ec_id;
    }

    public String getEc_name() {
        return ec_name;
    }

    public void setEc_name(String ec_name) {
        this.ec_name = ec_name;
    }

    public String getEc_upid() {
        return ec_upid;
    }

    public void setEc_upid(String ec_upid) {
        this.ec_upid = ec_upid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getEc_sn() {
        return ec_sn;
    }

    public void setEc_sn(int ec_sn) {
        this.ec_sn = ec_sn;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }
}
