/*
 * Reads one job from td_sm_job by id into a Job with its id, name and description. It returns null
 * when no row matches and wraps any database error in a ManagerException that keeps only the
 * error's message.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysmgrcore.entity.Job;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.JobManager;

/**
 * Jobs in td_sm_job.
 */
public class JobManagerImpl implements JobManager {
    public Job getJobById(String jobId) throws ManagerException {
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedSelect("select * from td_sm_job where job_id = ?");
            db.setString(1, jobId);
            db.executePrepared();
            // When several rows share the id, only the first row is used.
            if (db.size() == 0)
                return null;
            Job job = new Job();
            job.setJobId(db.getString(0, "job_id"));
            job.setJobName(db.getString(0, "job_name"));
            job.setJobDesc(db.getString(0, "job_desc"));
            return job;
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }
}
