/*
 * Carries one RTX department between the message server and its callers. It is filled only through
 * the five-argument constructor and read through getters, so its values never change after
 * construction.
 */
package com.meltano.message.dto;

import java.io.Serializable;

/** A department of the RTX server (a row of RTX_Dept). */
public class RtxDeptDTO implements Serializable {
    /**
     * Fixed so that lists of departments sent over RMI still deserialize when one side has been
     * rebuilt.
     */
    private static final long serialVersionUID = 1L;
    private int deptID;
    /**
     * ID of the parent department, read back through getPDeptID.
     */
    private int pDeptID;
    private String deptName;
    private int sortID;
    private int version;

    public RtxDeptDTO() {
    }

    public RtxDeptDTO(int deptID, int pDeptID, String deptName, int sortID, int version) {
        this.deptID = deptID;
        this.pDeptID = pDeptID;
        this.deptName = deptName;
        this.sortID = sortID;
        this.version = version;
    }

    public int getDeptID() {
        return deptID;
    }

    public int getPDeptID() {
        return pDeptID;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getSortID() {
        return sortID;
    }

    public int getVersion() {
        return version;
    }
}
