/*
 * Plain category holder: fields are set and read through accessors with no checks, and the int
 * fields read 0 and the text fields null until set.
 */
package com.meltano.comm.tzzx;

/**
 * A category of consultations or complaints (td_comm_tzzx_class, td_comm_zfts_class).
 */
public class ClassForm {
    private int classId;
    private String className;
    /**
     * seq and state are ints with no range check, so a new object reads 0 for both, the same as
     * explicit zeros.
     */
    private int seq;
    private int state;
    private String introduce;
    /**
     * depart_id is text and depart_name is stored apart from it, so changing one leaves the other
     * as it was.
     */
    private String depart_id;
    private String depart_name;
    /**
     * url is plain text, and nothing checks its form.
     */
    private String url;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
