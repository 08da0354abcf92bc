package com.meltano.message.dto;

import java.io.Serializable;

/** A user of the RTX server (a row of SYS_User), by its id. */
public class RtxUserDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private int userId;

    public RtxUserDTO(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
