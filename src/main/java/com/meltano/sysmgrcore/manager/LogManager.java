package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.exception.ManagerException;

/**
 * The audit log: who did what, in which module, from which address.
 */
public interface LogManager {
    void log(String operUser, String operContent, String operModule, String operSource, String description)
            throws ManagerException;

    void log(String operUser, String operContent, String operModule, String operSource) throws ManagerException;
}
