/*
 * Plain holder for a proposal type: an id and a name, both text, set and read through their
 * accessors without checks, and an unset field reads null.
 */
package com.meltano.comm.overture;

/**
 * A proposal type (td_comm_overture_type).
 */
public class overTureType {
    private String type_id;
    private String type_name;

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
}
