/*
 * Moves user and department data between an RTX server reached through RTXSvrApi and an RTX
 * database reached through RtxConnect, mapping the results into RTXUser, RTXDept, User and
 * Organization objects. It works in two styles. Server-backed methods create a fresh RTXSvrApi, do
 * their work only when Init returns true, and call UnInit before returning. Database-backed
 * methods take a new connection from RtxConnect, create a Statement into the shared st field, run
 * their query and close that connection. Write methods treat an API return code of 0 as success,
 * and AllPDeptId and getOrgLevelById walk the PDeptID chain upward.
 */
package com.meltano.syndatemanager;

import com.meltano.epp.util.orgusertb.RtxConnect;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import rtx.RTXSvrApi;

public class rtxmanager {

	/**
	 * Taken once, when the object is built; the constructor makes st from it and closeConnection
	 * closes it, but the query methods open their own connections instead.
	 */
	private Connection con = RtxConnect.getInstance().getConnection();

	/**
	 * Replaced by a new RTXSvrApi at the start of every server-backed method, so it holds the API
	 * object of the latest call.
	 */
	private RTXSvrApi RtxsvrObj = null;

	private OrgManagerImpl orgmanager = new OrgManagerImpl();

	private UserManagerImpl usermanager = new UserManagerImpl();

	/**
	 * Shared by the constructor and every query method, each of which overwrites it with a
	 * Statement from the connection it just opened; closeConnection closes whichever one was set
	 * last.
	 */
	private Statement st = null;

	/**
	 * Return code of the latest API write or existence check; callers in this class compare it to
	 * 0 for success.
	 */
	private int iRet = -1;

	public static void main(String[] args) {
		// Prints whatever connection RtxConnect hands out, which gives a quick check of the
		// connection setup from the command line.
		System.out.println(RtxConnect.getInstance().getConnection());
	}

	/**
	 * st is created only when con is non-null; a SQLException is printed and leaves st null.
	 */
	public rtxmanager() {
		try {
			if (con != null) {
				st = con.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads each value with its own single-field call, simple or detail info by numeric index, and
	 * fills an RTXUser with the results. When Init fails, this method sets none of the fields, not
	 * even the user name. UnInit runs on both paths.
	 */
	public RTXUser getRtxUserbyUserName(String userName) {
		RTXUser rtxuser = new RTXUser();
		// 初始化com连接
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (RtxsvrObj.Init()) {
			rtxuser.setdeptid(RtxsvrObj.GetUserSimpleSingleInfo(userName, 0));
			rtxuser.setchsName(RtxsvrObj.GetUserSimpleSingleInfo(userName, 6));
			rtxuser.setEmail(RtxsvrObj.GetUserSimpleSingleInfo(userName, 1));
			rtxuser.setfax(RtxsvrObj.GetUserDetailSingleInfo(userName, 8));
			rtxuser.setGender(RtxsvrObj.GetUserSimpleSingleInfo(userName, 3));
			rtxuser.setMobile(RtxsvrObj.GetUserSimpleSingleInfo(userName, 5));
			rtxuser.setphone(RtxsvrObj.GetUserSimpleSingleInfo(userName, 8));
			rtxuser.setpostcode(RtxsvrObj.GetUserDetailSingleInfo(userName, 12));
			rtxuser.setPwd(RtxsvrObj.GetUserSimpleSingleInfo(userName, 9));
			rtxuser.setuseraddress(RtxsvrObj.GetUserDetailSingleInfo(userName, 0));
			rtxuser.setuserbirthday(RtxsvrObj.GetUserDetailSingleInfo(userName, 2));
			rtxuser.setUserName(userName);
			rtxuser.setuserid(RtxsvrObj.GetUserSimpleSingleInfo(userName, 10));
		}
		//    	释放com连接
		this.RtxsvrObj.UnInit();

		return rtxuser;
	}

	//  获取用户信息
	public List getAllRtxUser(String deptid) throws SQLException {
		// Asks the server for the user names in department deptid, then builds one RTXUser per
		// name, in the order returned, with the same fields as getRtxUserbyUserName except the
		// department id and user id. The connection opened here only sets st and is closed at the
		// end; no query runs on it. If Init fails, the list comes back empty.
		List<RTXUser> rtxuserlist = new ArrayList<RTXUser>();
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		//    		初始化com连接
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] deptUser = RtxsvrObj.getDeptUsers(deptid);
		// An empty department gives a count of 0, so the loop adds nothing and an empty list is
		// returned.
		int count = deptUser.length;
		try {
			if (this.RtxsvrObj.Init())
				for (int i = 0; i < count; i++) {
					RTXUser rtxuser = new RTXUser();
					String username = deptUser[i];
					rtxuser.setchsName(RtxsvrObj.GetUserSimpleSingleInfo(username, 6));
					rtxuser.setEmail(RtxsvrObj.GetUserSimpleSingleInfo(username, 1));
					rtxuser.setfax(RtxsvrObj.GetUserDetailSingleInfo(username, 8));
					rtxuser.setGender(RtxsvrObj.GetUserSimpleSingleInfo(username, 3));
					rtxuser.setMobile(RtxsvrObj.GetUserSimpleSingleInfo(username, 5));
					rtxuser.setphone(RtxsvrObj.GetUserSimpleSingleInfo(username, 8));
					rtxuser.setpostcode(RtxsvrObj.GetUserDetailSingleInfo(username, 12));
					rtxuser.setPwd(RtxsvrObj.GetUserSimpleSingleInfo(username, 9));
					rtxuser.setuseraddress(RtxsvrObj.GetUserDetailSingleInfo(username, 0));
					rtxuser.setuserbirthday(RtxsvrObj.GetUserDetailSingleInfo(username, 2));
					rtxuser.setUserName(username);
					rtxuserlist.add(rtxuser);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		connect.close();
		//    	释放com连接
		this.RtxsvrObj.UnInit();
		return rtxuserlist;
	}

	//     获取部门信息
	public List getAllRtxDept() throws SQLException {
		// Reads every RTX_Dept row into an RTXDept, with DeptInfo set to an empty string rather
		// than read. A SQLException is printed, and the list keeps the rows read before it.
		List<RTXDept> rtxdeptlist = new ArrayList<RTXDept>();
		new PreparedDBUtil();
		String sql = "select * from RTX_Dept";
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (st != null) {
				ResultSet result = st.executeQuery(sql);
				while (result.next()) {
					RTXDept rtxdept = new RTXDept();
					rtxdept.setDeptId(result.getString("DeptID"));
					rtxdept.setDeptInfo("");
					rtxdept.setDeptName(result.getString("DeptName"));
					rtxdept.setParentDeptId(result.getString("PDeptID"));
					rtxdept.setSortId(result.getString("SortID"));
					rtxdept.setVersion(result.getString("Version"));
					rtxdeptlist.add(rtxdept);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connect.close();
		return rtxdeptlist;
	}

	/**
	 * A deptid that is blank after trimming returns all departments, unordered. Otherwise deptid
	 * is parsed as an int and the children whose PDeptId equals it are returned, ordered by
	 * SortId.
	 */
	public List getAllRtxDeptbyDeptId(String deptid) throws SQLException {
		List list = new ArrayList();
		String sql = "";
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (!deptid.trim().equals("")) {
				// Example: "12" builds "where PDeptId=12 order by SortId". parseInt does not trim,
				// so " 12" passes the blank check but throws. That NumberFormatException, like a
				// NullPointerException from a null deptid, is caught below and yields an empty
				// list.
				sql = "select * from RTX_Dept where PDeptId=" + Integer.parseInt(deptid) + " order by SortId";

			} else {
				sql = "select * from RTX_Dept";
			}

			if (st != null) {
				ResultSet rs = st.executeQuery(sql);
				while (rs.next()) {
					RTXDept rtxdept = new RTXDept();
					rtxdept.setDeptId(rs.getString("DeptId"));
					rtxdept.setDeptInfo("");
					rtxdept.setDeptName(rs.getString("DeptName"));
					rtxdept.setParentDeptId(rs.getString("PDeptId"));
					rtxdept.setSortId(rs.getString("SortId"));
					rtxdept.setVersion(rs.getString("Version"));
					list.add(rtxdept);
				}
			}
			connect.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		connect.close();
		return list;
	}

	//    根据某一部门获取它的父部门
	public String getRtxPDeptid(String deptid) throws SQLException {
		String parentDeptId = null;
		// Parsing happens before the try blocks, so a non-numeric deptid throws
		// NumberFormatException to the caller.
		int id = Integer.parseInt(deptid);
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String sql = "select * from RTX_Dept where DeptID = " + id;
		try {
			if (st != null) {
				ResultSet result = st.executeQuery(sql);
				while (result.next()) {
					// If several rows match, the last one's PDeptID wins; with no match, or after
					// a printed SQLException, the method returns null.
					parentDeptId = result.getString("PDeptID");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connect.close();
		return parentDeptId;
	}

	//     获取所有父部门
	public boolean AllPDeptId(String deptid, List pdeptidlist) throws SQLException {
		// Fills pdeptidlist with ancestor ids from the nearest parent upward. The walk stops after
		// adding a parent of "0" or on reaching an id with no row. Example: 7 has parent 3 and 3
		// has parent 0, so the list receives "3" then "0". The answer lives in the list, since the
		// method returns true on every path; each level opens its own connection through
		// getRtxPDeptid.
		String pdeptid = getRtxPDeptid(deptid);
		// 找不到该部门时无父部门可取
		if (pdeptid == null)
			return true;
		pdeptidlist.add(pdeptid);
		// 父部门为0时表示已到顶层
		if (pdeptid.trim().equals("0"))
			return true;
		else
			AllPDeptId(pdeptid, pdeptidlist);
		return true;
	}

	/**
	 * Collects the UserName of every SYS_User row, in query order, using the RTX connection rather
	 * than the PreparedDBUtil pool.
	 */
	public List getUserNameCollection() throws SQLException {
		List UNCollection = new ArrayList();
		new PreparedDBUtil();
		String sql = "select * from SYS_User";
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (st != null) {
				ResultSet result = st.executeQuery(sql);
				while (result.next()) {
					String username = result.getString("UserName");
					UNCollection.add(username);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connect.close();
		return UNCollection;
	}

	/**
	 * 获得所有rtx部门id
	 * @return
	 * @throws SQLException
	 */
	public List getDeptIdCollection() throws SQLException {
		// Ids come back as strings, in query order; after a printed SQLException the list holds
		// the ids read before it.
		List DIDCollection = new ArrayList();
		new PreparedDBUtil();
		String sql = "select * from RTX_Dept";
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (st != null) {
				ResultSet result = st.executeQuery(sql);
				while (result.next()) {
					String deptid = result.getString("DeptID");
					DIDCollection.add(deptid);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connect.close();
		return DIDCollection;
	}

	/**
	 * Returns an RTXDept filled from the row with this DeptID, or a blank RTXDept when none
	 * matches; if several match, the last row's values win. A non-numeric id throws
	 * NumberFormatException before any connection is opened.
	 */
	public RTXDept getRtxDeptbyDeptId(String deptid) throws SQLException {
		RTXDept rtxdept = new RTXDept();
		int id = Integer.parseInt(deptid);
		new PreparedDBUtil();
		String sql = "select * from RTX_Dept where DeptID = " + id;
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			if (st != null) {
				ResultSet result = st.executeQuery(sql);
				while (result.next()) {
					rtxdept.setDeptId(result.getString("DeptID"));
					rtxdept.setDeptName(result.getString("DeptName"));
					rtxdept.setDeptInfo("");
					rtxdept.setParentDeptId(result.getString("PDeptID"));
					rtxdept.setSortId(result.getString("SortID"));
					rtxdept.setVersion(result.getString("Version"));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			connect.close();
		}
		connect.close();
		return rtxdept;

	}

	//判断用户是否在rtx已存在
	public boolean isRtxUserExit(String UserName) {
		// True only when Init succeeds and userIsExist returns 0; that code is also kept in iRet.
		boolean r = false;
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.RtxsvrObj.Init()) {
			iRet = this.RtxsvrObj.userIsExist(UserName);
			if (iRet == 0) {
				r = true;
			}
		}
		//释放com连接
		this.RtxsvrObj.UnInit();
		return r;
	}

	//判断部门是否在rtx已存在
	public boolean isRtxDeptExit(String deptid) throws SQLException {
		// The id is bound as a string parameter rather than parsed, so non-numeric ids cannot
		// throw here. The result is true when a matching row has a non-empty DeptID. It is false
		// when there is no row, and it returns false at once on a row whose DeptID is empty or
		// null, even if an earlier row had set r to true.
		boolean r = false;
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			String sql = "select * from RTX_Dept where DeptID =?";
			if (st != null) {
				// The st null check gates this query even though the query runs on ps; st is
				// non-null only when connect was obtained.
				PreparedStatement ps = connect.prepareStatement(sql);
				ps.setString(1, deptid);
				ResultSet result = ps.executeQuery();
				if (result == null) {
					connect.close();
					return r;
				}
				while (result.next()) {
					String str = result.getString("DeptID");
					if (("").equals(str) || (null == str)) {
						connect.close();
						return r;
					} else {
						r = true;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connect.close();
		return r;
	}

	//  查询用户信息(简略/详细)
	public String[][] queryRTXUser(String UserName, int querytype) {
		// querytype 0 returns the simple-info table and 1 the detail-info table; any other value,
		// a failed Init or an exception returns null. After an exception, UnInit runs in the catch
		// and again at the end.
		String info[][] = null;
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//  初始化com连接
		if (this.RtxsvrObj.Init()) {
			if (querytype == 0) {
				try {
					info = RtxsvrObj.GetUserSimpleInfo(UserName);
				} catch (Exception e) {
					e.printStackTrace();
					RtxsvrObj.UnInit();
				}
			}
			if (querytype == 1) {
				try {
					info = RtxsvrObj.GetUserDetailInfo(UserName);
				} catch (Exception e) {
					e.printStackTrace();
					RtxsvrObj.UnInit();
				}
			}
		}
		//      释放com连接
		this.RtxsvrObj.UnInit();
		return info;
	}

	/**
	 * Returns one simple-info field by index; null when Init fails or the call throws.
	 */
	public String queryRTXUserSimpleSingleInfo(String UserName, int index) {
		String RTXUserInfo = null;
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//  初始化com连接
		if (this.RtxsvrObj.Init()) {
			try {
				RTXUserInfo = RtxsvrObj.GetUserSimpleSingleInfo(UserName, index);
			} catch (Exception e) {
				e.printStackTrace();
				RtxsvrObj.UnInit();
			}
		}
		//      释放com连接
		this.RtxsvrObj.UnInit();
		return RTXUserInfo;
	}

	/**
	 * Same as queryRTXUserSimpleSingleInfo, but reads by index from the detail info.
	 */
	public String queryRTXUserDetailSingleInfo(String UserName, int index) {
		String RTXUserInfo = null;
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//  初始化com连接
		if (this.RtxsvrObj.Init()) {
			try {
				RTXUserInfo = RtxsvrObj.GetUserDetailSingleInfo(UserName, index);
			} catch (Exception e) {
				e.printStackTrace();
				RtxsvrObj.UnInit();
			}
		}
		//      释放com连接
		this.RtxsvrObj.UnInit();
		return RTXUserInfo;
	}

	//  查询部门信息
	public String queryRTXDeptInfo(String deptid, int index) {
		// Returns one department field by index through GetDeptSimpleInfo; null when Init fails or
		// the call throws.
		String RtxDeptInfo = null;
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.RtxsvrObj.Init()) {
			try {
				RtxDeptInfo = RtxsvrObj.GetDeptSimpleInfo(deptid, index);
			} catch (Exception e) {
				e.printStackTrace();
				RtxsvrObj.UnInit();
			}
		}
		//释放com连接 
		this.RtxsvrObj.UnInit();
		return RtxDeptInfo;
	}

	/**
	 * 插入用户
	 * @param rtxuser
	 * @return
	 * @throws ManagerException
	 */
	public User insertRTXuser(RTXUser rtxuser) throws ManagerException {
		// Adds the account with the RTXUser's name, department id, chsName and password. On code 0
		// the returned User gets the name, password and, from chsName, the real name; otherwise it
		// stays blank. An exception sets iRet to -1, so a success code left over from an earlier
		// call is not read as success.
		User user = new User();
		String username = rtxuser.getUserName();
		String chsname = rtxuser.getchsName();
		String pwd = rtxuser.getPwd();
		String deptid = rtxuser.getUserdeptid();
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.RtxsvrObj.Init()) {
			try {
				iRet = this.RtxsvrObj.addUser(username, deptid, chsname, pwd);
			} catch (Exception e) {
				e.printStackTrace();
				iRet = -1;
				this.RtxsvrObj.UnInit();
			}
			if (iRet == 0) {
				user.setUserName(username);
				user.setUserPassword(pwd);
				user.setUserRealname(chsname);
			}

		}
		//释放com连接 
		this.RtxsvrObj.UnInit();
		return user;
	}

	/**
	 * 插入部门
	 * @param rtxdept
	 * @return
	 * @throws ManagerException
	 */
	public Organization insertRTXdept(RTXDept rtxdept) throws ManagerException {
		// Adds the department with id, info, name and parent id. On code 0 the returned
		// Organization carries the same four values as org id, name, description and parent id;
		// otherwise it stays blank.
		Organization org = new Organization();
		String id = null;
		int idint = 0;
		String deptid = rtxdept.getDeptId();
		String deptname = rtxdept.getDeptName();
		String parentorgid = rtxdept.getParentDeptId();
		String deptinfo = rtxdept.getDeptInfo();
		try {

			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.RtxsvrObj.Init()) {
			try {
				iRet = this.RtxsvrObj.addDept(deptid, deptinfo, deptname, parentorgid);
			} catch (Exception e) {
				e.printStackTrace();
				this.RtxsvrObj.UnInit();
			}
			if (iRet == 0) {
				id = Integer.toString(idint);
				org.setOrgId(deptid);
				org.setOrgName(deptname);
				org.setOrgdesc(deptinfo);
				org.setParentId(parentorgid);
			}
		}
		//释放com连接 
		this.RtxsvrObj.UnInit();
		return org;
	}

	/**
	 * 删除rtx部门信息
	 * @param org
	 * @param inttype
	 * @return
	 */
	public boolean delRTXdept(Organization org, int inttype) {
		// inttype is passed to deleteDept as its decimal string, for example 1 becomes "1".
		// Returns true only when deleteDept returns 0.
		boolean r = false;
		String type = null;
		type = Integer.toString(inttype);
		String deptid = org.getOrgId();
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//  初始化com连接
		if (this.RtxsvrObj.Init()) {
			try {
				iRet = this.RtxsvrObj.deleteDept(deptid, type);
			} catch (Exception e) {
				e.printStackTrace();
				this.RtxsvrObj.UnInit();
			}
			if (iRet == 0) {
				r = true;
			}
		}
		//释放com连接
		this.RtxsvrObj.UnInit();
		return r;
	}

	/**
	 * 删除rtx用户
	 * @param user
	 * @return
	 */
	public boolean delRTXuser(User user) {
		// Deletes the account named by user.getUserName(); true only on return code 0.
		boolean r = false;
		String username = user.getUserName();
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.RtxsvrObj.Init()) {
			try {
				iRet = this.RtxsvrObj.deleteUser(username);
			} catch (Exception e) {
				e.printStackTrace();
				this.RtxsvrObj.UnInit();
			}
			if (iRet == 0) {
				r = true;
			}
		}
		//释放com连接
		this.RtxsvrObj.UnInit();
		return r;
	}

	/**
	 * 修改rtx用户
	 * @param rtxuser
	 * @return
	 * @throws ManagerException
	 */
	public User updateRTXuser(RTXUser rtxuser) throws ManagerException {
		// Sends name, chsName, email, gender, mobile, phone and password, with mobile placed
		// before phone in the call. On code 0 it loads the stored User through usermanager and
		// overlays these values, so fields not sent keep their stored values. Phone goes to the
		// home telephone and mobile to mobiletel1. Otherwise a blank User is returned.
		User user = new User();
		String username = rtxuser.getUserName();
		String chsname = rtxuser.getchsName();
		String email = rtxuser.getEmail();
		String sex = rtxuser.getGender();
		String phone = rtxuser.getPhone();
		String mobile = rtxuser.getMobile();
		String pwd = rtxuser.getPwd();
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.RtxsvrObj.Init()) {
			try {
				iRet = this.RtxsvrObj.SetUserSimpleInfo(username, chsname, email, sex, mobile, phone, pwd);
			} catch (Exception e) {
				e.printStackTrace();
				this.RtxsvrObj.UnInit();
			}
			if (iRet == 0) {
				user = usermanager.getUserByName(username);
				user.setUserName(username);
				user.setUserRealname(chsname);
				user.setUserEmail(email);
				user.setUserSex(sex);
				user.setUserHometel(phone);
				user.setUserMobiletel1(mobile);
				user.setUserPassword(pwd);
			}
		}
		//释放com连接
		this.RtxsvrObj.UnInit();
		return user;

	}

	/**
	 * 修改rtx部门
	 * @param rtxdept
	 * @return
	 * @throws ManagerException
	 */
	public Organization updateRTXdept(RTXDept rtxdept) throws ManagerException {
		// Updates the department through setDept; on code 0 the Organization mirrors the id, info,
		// name and parent sent, and otherwise it stays blank.
		Organization org = new Organization();
		String deptId = rtxdept.getDeptId();
		String deptinfo = rtxdept.getDeptInfo();
		String deptname = rtxdept.getDeptName();
		String parentdeptid = rtxdept.getParentDeptId();
		try {
			this.RtxsvrObj = new RTXSvrApi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.RtxsvrObj.Init()) {
			try {
				iRet = this.RtxsvrObj.setDept(deptId, deptinfo, deptname, parentdeptid);
			} catch (Exception e) {
				e.printStackTrace();
				this.RtxsvrObj.UnInit();
			}
			if (iRet == 0) {
				org.setOrgId(deptId);
				org.setOrgName(deptname);
				org.setOrgdesc(deptinfo);
				org.setParentId(parentdeptid);
			}
		}
		//释放com连接 
		this.RtxsvrObj.UnInit();
		return org;
	}

	/**
	 * Returns the highest UserID in RTX_DeptUser as a string, read through the alias maxdeptid. It
	 * is an empty string when the query fails and null when the table has no rows, because MAX
	 * over no rows gives SQL NULL.
	 */
	public String getMaxUserId() throws SQLException {
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String maxuserid = "";
		String sql = "select MAX(UserID) as maxdeptid from RTX_DeptUser";
		try {
			if (st != null) {
				ResultSet set = st.executeQuery(sql);
				while (set.next()) {
					maxuserid = set.getString("maxdeptid");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		connect.close();
		return maxuserid;
	}

	/**
	 * 包含用户 
	 * @param rtx 
	 * @return boolean
	 */
	public boolean isContainUser(RTXDept rtx) {
		// The department id is bound as a parameter. Each row overwrites r, so the result reflects
		// only the last row: true when its UserID is non-empty, and false for a department with no
		// rows. The close errors are caught here, so unlike its neighbours this method declares no
		// SQLException.
		boolean r = false;
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String rtxid = rtx.getDeptId();
		String ishas = "";
		String sql = "select UserID from RTX_DeptUser where DeptID = ?";

		try {
			if (st != null) {
				PreparedStatement ps = connect.prepareStatement(sql);
				ps.setString(1, rtxid);
				ResultSet set = ps.executeQuery();
				if (set == null) {
					connect.close();
					r = false;
				}
				while (set.next()) {
					ishas = set.getString("UserID");
					if (("").equals(ishas) || (null == ishas)) {
						r = false;
					} else {
						r = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			connect.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}

	//获得所有用户
	public List getAllUserList(RTXDept rtxdept) throws SQLException {
		// Joins SYS_User to RTX_DeptUser on ID = UserId for the department and maps each row
		// through changeResultSet2User. An empty deptid returns an empty list without querying; a
		// non-numeric one is printed and also yields an empty list.
		List userList = new ArrayList();
		User user = new User();
		String deptid = rtxdept.getDeptId();

		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		try {
			ResultSet rs = null;
			if (!deptid.equals("")) {
				// 通过RTX_DeptUser关联查出该部门下的用户
				String sql = "select a.* from SYS_User a,RTX_DeptUser b where a.ID=b.UserId and b.DeptID=" + Integer.parseInt(deptid);
				if (st != null) {
					rs = st.executeQuery(sql);
					while (rs.next()) {
						// changeResultSet2User also reads a dName column; if a.* lacks it, the
						// swallowed exception leaves that row's User with only the fields set
						// before that read.
						user = this.changeResultSet2User(rs);
						userList.add(user);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		connect.close();

		return userList;
	}

	/**
	 * Closes con first, then st; if con.close throws, st stays open. It touches only the
	 * constructor-time connection and the most recent statement.
	 */
	public void closeConnection() {
		try {
			if (con != null) {
				con.close();
			}
			if (st != null) {
				st.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives a department's depth: a top-level department (PDeptId 0) or an unknown id is level 1,
	 * and each parent adds one. Example: 9 has parent 4 and 4 has parent 0, so level(4) is 1 and
	 * level(9) is 2. The cap of 5 is applied at every level, so deeper chains report 5. Each level
	 * closes its own result set, statement and connection in finally, and SQL errors propagate.
	 */
	public int getOrgLevelById(String org_id) throws SQLException {
		int retLevel = 1;
		String sql = "select PDeptId from RTX_Dept where DeptId=?";
		Connection con1 = RtxConnect.getInstance().getConnection();
		PreparedStatement st1 = null;
		ResultSet rs = null;
		try {
			st1 = con1.prepareStatement(sql);
			st1.setString(1, org_id);
			rs = st1.executeQuery();
			while (rs.next()) {
				// getInt returns 0 for SQL NULL, so a null parent is treated as top level.
				int pdeptId = rs.getInt("PDeptId");
				if (pdeptId != 0) {
					retLevel = getOrgLevelById(Integer.toString(pdeptId));
					retLevel++;
				}
			}
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (st1 != null)
					st1.close();
			} finally {
				con1.close();
			}
		}
		// 层级最多为5
		if (retLevel > 5)
			retLevel = 5;
		return retLevel;
	}

	public User changeResultSet2User(ResultSet rs) {
		// Maps the current row to a User; a null rs gives null. Gender 0 maps to "M" and any other
		// number to "F". Any exception is swallowed, and the User comes back with the fields set
		// before it.
		User user = null;
		String userSex = "M";
		try {
			if (rs != null) {
				user = new User();
				user.setUserId(rs.getInt("ID"));
				user.setUserName(rs.getString("UserName"));
				user.setUserPassword(rs.getString("Pwd"));
				user.setUserRealname(rs.getString("Name"));
				user.setUserType(String.valueOf(rs.getInt("UserType")));
				userSex = rs.getInt("Gender") == 0 ? "M" : "F";
				user.setUserSex(userSex);
				user.setUserMobiletel1(rs.getString("Mobile"));
				user.setUserEmail(rs.getString("Email"));
				user.setUserHometel(rs.getString("Phone"));
				user.setRemark4(rs.getString("dName"));
			}
		} catch (Exception e) {

		}
		return user;
	}

	//  获取到rtx中得最大部门ID
	public String getMaxDeptId() throws SQLException {
		// Returns the highest DeptId in RTX_Dept as a string; it is an empty string when the query
		// fails and null when the table is empty.
		Connection connect = RtxConnect.getInstance().getConnection();
		try {
			if (connect != null) {
				st = connect.createStatement();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String maxid = "";
		String sql = "select MAX(DeptId) as maxdeptid from RTX_Dept";
		try {
			if (st != null) {
				ResultSet set = st.executeQuery(sql);
				while (set.next()) {
					maxid = set.getString("maxdeptid");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		connect.close();
		return maxid;
	}

	public Connection getCon() {
		return con;
	}

	/**
	 * Replaces the connection that closeConnection closes; st is not rebuilt from it.
	 */
	public void setCon(Connection con) {
		this.con = con;
	}

	public Statement getSt() {
		return st;
	}

	public void setSt(Statement st) {
		this.st = st;
	}

}
