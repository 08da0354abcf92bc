/*
 * A plain serializable bean for one job: three text properties, each null until its setter runs
 * and read back unchanged by its getter, with no checks or derived values.
 */
package com.meltano.sysmgrcore.entity;

/**
 * A job (post) that users hold in organisations: a row of td_sm_job.
 */
public class Job implements java.io.Serializable {
    /**
     * The identifier is kept as text, not as a number.
     */
    private String jobId;
    private String jobName;
    private String jobDesc;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }
}
