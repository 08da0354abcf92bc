/*
 * Plain holder for a letter category: three text fields, each set and read through its own getter
 * and setter with no checks, so an unset field reads null.
 */
package com.meltano.comm.common.form;

/**
 * A letter category (td_comm_emailtype) of one letter box.
 */
public class emailType {
    private String type_id;
    private String type_name;
    /**
     * module_name is stored beside the two type fields and is never derived from them.
     */
    private String module_name;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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
}
