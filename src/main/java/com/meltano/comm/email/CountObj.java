/*
 * Holds one statistics row in plain fields: callers fill it through the setters and read it back
 * through the getters, and nothing here computes or checks any value.
 */
package com.meltano.comm.email;

/**
 * One row of the letter statistics: a department's letters per state and in all.
 */
public class CountObj {
    private int departid;
    private String departName;
    private int state1;
    private int state2;
    private int state3;
    private int state4;
    /**
     * total is stored on its own and nothing adds up the state counts, so after setState1(2) and
     * setState2(3) on a new object getTotal() still returns 0 until setTotal is called.
     */
    private int total;

    public int getDepartid() {
        return departid;
    }

    public void setDepartid(int departid) {
        this.departid = departid;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public int getState1() {
        return state1;
    }

    public void setState1(int state1) {
        this.state1 = state1;
    }

    public int getState2() {
        return state2;
    }

    public void setState2(int state2) {
        this.state2 = state2;
    }

    public int getState3() {
        return state3;
    }

    public void setState3(int state3) {
        this.state3 = state3;
    }

    public int getState4() {
        return state4;
    }

    public void setState4(int state4) {
        this.state4 = state4;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
