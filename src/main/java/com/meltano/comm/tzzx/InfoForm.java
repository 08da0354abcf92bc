/*
 * Extends the shared letter form with three text properties, each stored and returned as given and
 * null when unset; the superclass is named with its full package because the bare name InfoForm
 * here would mean this class itself.
 */
package com.meltano.comm.tzzx;

/**
 * A consultation (td_comm_tzzx): the generic letter plus its reply-by-message flag, category and leader.
 */
public class InfoForm extends com.meltano.comm.common.form.InfoForm {
    private String ismessage;
    private String class_name;
    private String leader_user_name;

    public String getIsmessage() {
        return ismessage;
    }

    public void setIsmessage(String ismessage) {
        this.ismessage = ismessage;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getLeader_user_name() {
        return leader_user_name;
    }

    public void setLeader_user_name(String leader_user_name) {
        this.leader_user_name = leader_user_name;
    }
}
