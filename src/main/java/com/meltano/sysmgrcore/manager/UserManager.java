package com.meltano.sysmgrcore.manager;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.Role;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.entity.Userjoborg;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.List;

/**
 * Users (td_sm_user) and their jobs in organisations (td_sm_userjoborg).
 */
public interface UserManager {
    /** The user with this id, or null. */
    User getUserById(String userId) throws ManagerException;

    /** The user with this login name, or null. */
    User getUserByName(String userName) throws ManagerException;

    /** Stores the user: the stored user of its id and login name is updated, any other is added. Returns the id. */
    String addUser(User user) throws ManagerException;

    /** Writes the user's non-null properties. */
    boolean updateUser(User user) throws ManagerException;

    boolean updateUserPassword(User user) throws ManagerException;

    /** Whether another user has the login name. */
    boolean isUserExist(User user) throws ManagerException;

    /** Deletes the user with its organisations, jobs, roles, groups and grants. */
    boolean deleteUser(User user) throws ManagerException;

    /** Removes the user's jobs in the organisation. */
    boolean deleteUserjoborg(Organization org, User user) throws ManagerException;

    /** The user's jobs (Userjoborg) in the organisation. */
    List getUserjoborgList(String userId, String orgId) throws ManagerException;

    boolean storeUserjoborg(Userjoborg userjoborg) throws ManagerException;

    /** The users with a job in the organisation. */
    List getUserList(Organization org) throws ManagerException;

    /** The users holding the role. */
    List getUserList(Role role) throws ManagerException;

    /** The users that a select on td_sm_user returns. */
    List getUserList(String sql) throws ManagerException;

    /** Whether some user has a job in the organisation. */
    boolean isContainUser(Organization org) throws ManagerException;

    /** Stores a new user with the organisation as main organisation and the job there. */
    void creatorUser(User user, String orgId, String jobId) throws ManagerException;

    /**
     * Puts each user in each organisation with the default job "1" and makes it the main organisation;
     * without isInsert the users first leave their other organisations.
     */
    boolean storeBatchUserOrg(String[] userIds, String[] orgIds, boolean isInsert) throws ManagerException;
}
