package com.meltano.message.rmi.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The message server's remote interface: the RTX server's department and user calls, and SQL run on the RTX
 * server's database (RTX_Dept, RTX_DeptUser, SYS_User). The int calls answer 0 on success.
 */
public interface IMSGServer extends Remote {
    int addDept(String deptId, String deptInfo, String deptName, String parentDeptId) throws RemoteException;

    int setDept(String deptId, String deptInfo, String deptName, String parentDeptId) throws RemoteException;

    int deleteDept(String deptId, String type) throws RemoteException;

    int addUser(String userName, String deptId, String chsName, String pwd) throws RemoteException;

    int SetUserSimpleInfo(String userName, String chsName, String email, String gender, String mobile, String phone,
            String pwd) throws RemoteException;

    /** The RTX_Dept rows the select returns, as RtxDeptDTO. */
    List queryDept(String sql) throws RemoteException;

    /** The SYS_User rows the select returns (column ID), as RtxUserDTO. */
    List queryUser(String sql) throws RemoteException;

    /** The user rows the select returns (columns of SYS_User, dName the department), as AppUserDTO. */
    List getRtxUserInf2AppUser(String sql) throws RemoteException;

    /** Whether the select returns a row whose first column is not 0. */
    boolean isExists(String sql) throws RemoteException;

    /** Runs an insert; true when it ran. */
    boolean commondExecute(String sql) throws RemoteException;

    /** Runs an update (or insert); true when it changed a row. */
    boolean commondUpDate(String sql) throws RemoteException;

    /** Runs a delete; true when it ran. */
    boolean commondRemove(String sql) throws RemoteException;
}
