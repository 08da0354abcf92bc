/*
 * Copies users between an LDAP directory (through LdapManager) and the platform database (through
 * PtManager), in both directions, each with an incremental and a complete variant. Each method
 * begins a TransactionManager and walks either every LDAP user ("[$ALL$]", LDAP-to-platform only)
 * or a comma-separated list of names. It commits and returns true on success. On any exception it
 * prints the trace and calls tm.rollback(), returning false. Both managers are fields shared by
 * all four methods, and every method calls ldapManager.closeCtx() on both the success and failure
 * paths.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.orm.transaction.TransactionManager;

import java.util.List;

import javax.naming.directory.Attributes;
import javax.transaction.RollbackException;

import org.apache.log4j.Logger;

public class LdapSynchronization {
	private Logger logger = Logger
			.getLogger(LdapSynchronization.class.getName());

	private LdapManager ldapManager = new LdapManager();
	private PtManager ptManager = new PtManager(); // 操作平台库的类
	/**
	 * ldap->平台同步 (增量)
	 * 
	 * @param userNames
	 * @param deptId
	 * @return
	 */
	public boolean increLdapSyn2PT(String userNames, String deptId) {
		boolean r = false;
		Attributes attrs = null;
		TransactionManager tm = new TransactionManager();

		// A null deptId becomes "", so users not yet on the platform are passed an empty
		// department rather than null.
		if (deptId == null) {
			deptId = "";
		}

		try {
			// All work for the batch sits between begin and commit, so an exception on any one
			// user sends the whole call to rollback rather than committing the users already
			// handled.
			tm.begin();
			// "[$ALL$]" selects every LDAP user; any other value is read as a comma-separated list
			// of user names. A null userNames throws inside the try, so the call rolls back and returns
			// false.
			if (userNames.equals("[$ALL$]")) { // 同步全部
				List list = ldapManager.getAllUserList();
				if (list != null) {
					User user = null;
					int i = 0;
					int size = list.size();
					for (i = 0; i < size; i++) {
						user = ldapManager
								.attributes2User((Attributes) list.get(i));

						// 平台已存在的人员沿用其平台ID和部门
						String id = "";
						// Reset for each user, so a department looked up for one existing user
						// never carries over to the next.
						String deptId1 = deptId;
						User user1 = ptManager.getUser(user.getUserName());
						if (user1 != null) {
							if (user1.getUserId() != null) {
								id = user1.getUserId().toString();
							}
							deptId1 = ptManager.getDeptId(user.getUserName());
						}
						// id stays "" when the platform has no user with this name or that user's
						// id is null.
						ptManager.insertOrUpdateUD(id, deptId1, user);

						System.out.println("LDAP用户【" + user.getUserName()
								+ "】同步到平台");
					}
				}
			} else {
				String ids[] = userNames.split(",");
				int i = 0;
				int size = ids.length;
				for (i = 0; i < size; i++) {
					String userId = ids[i];
					String id = "";
					String deptId1 = deptId;
					// split keeps inner empty entries, so "a,,b" yields "a", "" and "b", and the
					// "" is skipped here; trailing empty entries are already dropped by split.
					if (userId == null || userId.equals("")) {
						continue;
					}

					User user =ptManager.getUser(userId);
					if(user != null){
						id = user.getUserId().toString();
						deptId1 = ptManager.getDeptId(userId);
					}
					// The LDAP entry is read by name and converted to a User, which becomes the
					// data written to the platform.
					attrs = ldapManager.getItem(userId);
					User user1 = ldapManager.attributes2User(attrs);
					ptManager.insertOrUpdateUD(id, deptId1, user1);
					System.out.println("LDAP用户【" + user1.getUserName() + "】同步到平台");
				}
			}
			tm.commit();
			// r turns true only after commit succeeds; any earlier exception leaves it false.
			r = true;
			ldapManager.closeCtx();
		} catch (Exception e) {
			e.printStackTrace();
			// The LDAP context is closed before rollback, so it is released even if rollback
			// itself fails.
			ldapManager.closeCtx();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		}
		return r;
	}
	/**
	 * ldap->平台同步 (全量)
	 * 
	 * @param userNames
	 * @param deptId
	 * @return
	 */
	public boolean compLdapSyn2PT(String userNames, String deptId) {
		boolean r = false;
		Attributes attrs = null;
		TransactionManager tm = new TransactionManager();
		try {
			tm.begin();
			// Unlike increLdapSyn2PT, deptId is used as given here, with no null-to-empty default.
			if (userNames.equals("[$ALL$]")) { // 同步全部
				List list = ldapManager.getAllUserList();
				if (list != null) {
					User user = null;
					int i = 0;
					int size = list.size();
					for (i = 0; i < size; i++) {
						attrs = (Attributes) list.get(i);
						user = ldapManager.attributes2User(attrs);
						// 先删除所有主表，从表信息
						ptManager.deleteUD(user.getUserName());
						// 该用户在平台是否存在
						User userTemp =ptManager.getUser(user.getUserName());
						String id="";
						
						if(userTemp != null){
							id = userTemp.getUserId().toString();
							deptId = ptManager.getDeptId(user.getUserName());
						} 
						ptManager.insertOrUpdateUD(id, deptId, user);
						System.out.println("LDAP用户【" + user.getUserName()
								+ "】同步到平台");
					}
				}
			} else {
				String ids[] = userNames.split(",");
				int i = 0;
				int size = ids.length;
				for (i = 0; i < size; i++) {
					String userId = ids[i];
					// 先删除所有主表，从表信息
					ptManager.deleteUD(userId);
					String id="";
					if (userId == null || userId.equals("")) {
						continue;
					}
					attrs = ldapManager.getItem(userId);
					User user = ptManager.getUser(userId);
					if(user != null){
						id = user.getUserId().toString();
						deptId = ptManager.getDeptId(userId);
					} 

					User user1 = ldapManager.attributes2User(attrs);
					ptManager.insertOrUpdateUD(id, deptId, user1);
					System.out.println("LDAP用户【" + user1.getUserRealname()
							+ "】同步到平台");
				}
			}
			// As in the incremental method, one commit covers every user handled in the loop.
			tm.commit();
			r = true;
			ldapManager.closeCtx();
		} catch (Exception e) {
			e.printStackTrace();
			ldapManager.closeCtx();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		}
		return r;
	}
	
	/**
	 * 平台->LDAP同步(增量)
	 * @param userNames
	 * @return
	 */
	public boolean increPTSyn2Ldap(String userNames){
		boolean r = false;
		TransactionManager tm = new TransactionManager();
		
		List userList =null;
		try {
			tm.begin();
			System.out.println("同步开始...");
			// There is no "[$ALL$]" case in this direction; the argument is always treated as a
			// list of names.
			String qss[] = userNames.split(",");
			int n = 0;
			int size1 = qss.length;
			String tmpString = "";
			// 拼成带引号的ID列表，单引号转义
			for (n = 0; n < size1; n++) {
				if (tmpString.equals("")) {
					tmpString = "'" + qss[n].replace("'", "''") + "'";
				} else {
					tmpString += ",'" + qss[n].replace("'", "''") + "'";
				}
			}
			// Example: "u1,o'k" becomes "'u1','o''k'", the form handed to selectPtUser1.
			userNames = tmpString;
			
			userList = ptManager.selectPtUser1(userNames);
			if(userList != null){
				User user = null;
					int i = 0;
					int size = userList.size();
					for (i = 0; i < size; i++) {
						user = (User)userList.get(i);
						// Null entries in the returned list are skipped.
						if (user != null) {
							// An entry already in LDAP is updated; otherwise a new one is added.
							if(ldapManager.isItemExit(user)){
								ldapManager.updateItem(user);
							}else{
								ldapManager.addItem(user);
							}
							System.out.println("平台用户【" + user.getUserRealname()
									+ "】同步到LDAP");
						}
					}
			}
			
			tm.commit();
			r=true;
			System.out.println("同步结束.");
			// 关闭连接
			ldapManager.closeCtx();
		} catch (Exception e) {
			e.printStackTrace();
			ldapManager.closeCtx();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		}
		
		return r;
	}
	
	/**
	 * 平台->LDAP同步(全量)
	 * @param userNames
	 * @return
	 */
	public boolean compPTSyn2Ldap(String userNames){
		boolean r = false;
		TransactionManager tm = new TransactionManager();
		List userList =null;
		try {
			tm.begin();
			System.out.println("同步开始...");
			String qss[] = userNames.split(",");
			int n = 0;
			int size1 = qss.length;
			String tmpString = "";
			// 拼成带引号的ID列表，单引号转义
			for (n = 0; n < size1; n++) {
				if (tmpString.equals("")) {
					tmpString = "'" + qss[n].replace("'", "''") + "'";
				} else {
					tmpString += ",'" + qss[n].replace("'", "''") + "'";
				}
			}
			userNames = tmpString;
			
			// Same quoting as increPTSyn2Ldap: "a,b" is sent as "'a','b'".
			userList = ptManager.selectPtUser1(userNames);
			if(userList != null){
				User user = null;
					int i = 0;
					int size = userList.size();
					for (i = 0; i < size; i++) {
						user = (User)userList.get(i);
						if (user != null) {
							//先删除LDAP中已存在的记录
							if(ldapManager.isItemExit(user)){
								ldapManager.deleteItem(user);
								System.out.println("删除LDAP用户【"+user.getUserRealname()+"】...");
							}
							//全量同步，则直接增加一条新记录
							if(ldapManager.isItemExit(user)){
								ldapManager.updateItem(user);
							}else{
								ldapManager.addItem(user);
							}
							System.out.println("平台用户【" + user.getUserRealname()
									+ "】同步到LDAP");
						}
					}
			}
			
			// The transaction covers only the platform side; LDAP deletes and adds made in the
			// loop are separate calls to ldapManager.
			tm.commit();
			System.out.println("完成");
			r=true;
			// 关闭连接
			ldapManager.closeCtx();
		} catch (Exception e) {
			e.printStackTrace();
			ldapManager.closeCtx();
			try {
				tm.rollback();
			} catch (RollbackException e1) {
				e1.printStackTrace();
			}
		}
		
		return r;
	}	
}
