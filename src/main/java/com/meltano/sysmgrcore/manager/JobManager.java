package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.entity.Job;
import com.meltano.sysmgrcore.exception.ManagerException;

/**
 * Jobs (td_sm_job).
 */
public interface JobManager {
    /** The job, or null. */
    Job getJobById(String jobId) throws ManagerException;
}
