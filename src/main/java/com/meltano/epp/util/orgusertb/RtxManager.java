/*
 * Keeps user and department rows in the SYS_User, RTX_Dept and RTX_DeptUser tables in step with
 * the application's User and Organization entities. Every public method builds one SQL string and
 * runs it either on a local JDBC Statement or by handing it to a remote IMSGServer, chosen by a
 * static flag read from configuration when an instance is built. Rows come back as ResultSets or
 * DTO lists and are mapped into User, Organization or RtxDept objects. Departments are matched to
 * the other side through the Version column, so parents are looked up by Version and missing ones
 * are first fetched through PtManager. An instance owns one connection and one shared statement;
 * closeConnection releases them when the caller is done.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.message.dto.AppUserDTO;
import com.meltano.message.dto.RtxDeptDTO;
import com.meltano.message.dto.RtxUserDTO;
import com.meltano.message.factory.MsgRMIClientServerFactory;
import com.meltano.message.rmi.server.IMSGServer;
import com.meltano.message.util.MsgConfig;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import rtx.RTXSvrApi;

public class RtxManager {
	/**
	 * 日志
	 */
	private Logger logger = Logger.getLogger(RtxManager.class.getName());
	/**
	 * 数据库连接对象
	 */
	private Connection con = null;
	/**
	 * SQL执行对象
	 */
	private Statement st = null;
	//远程接口
	private static IMSGServer rmiSvrApi = null;
	//服务器接口
	private static RTXSvrApi rtxSvrApi = null;
	//标识一些操作，是否改为RMI方式执行
	private static boolean useRMI = false;
	
	/**
	 * Mode is settled first by initApi so that a JDBC connection is opened only when direct mode
	 * is in use.
	 */
	public RtxManager(){
		try {
			//获取API
			initApi();
			
			// In RMI mode con and st stay null, and each method sends its SQL through rmiSvrApi
			// instead of the statement.
			if(!useRMI && con==null){
				synchronized(RtxManager.class){
					con=RtxConnect.getInstance().getConnection();
					st=con.createStatement();	
				}	
			}
		} catch (SQLException e) {
			// On failure the error is only logged and st stays null; methods that guard on st then
			// fall back to their default return values.
			logger.error(e.getMessage());
		}
	}
	
	
	//获取API
	private void initApi(){
		try {
			// Only the exact value "1" selects RMI; any other value, or a missing property,
			// selects direct JDBC, since equals on the literal accepts null.
			useRMI = "1".equals(MsgConfig.getProperties("RTX_USER_RMISEND"));
			if(useRMI){
				rmiSvrApi = MsgRMIClientServerFactory.getRmiMsgServer();	
			}else{
				rtxSvrApi = new RTXSvrApi();
			}
		} catch (Exception e) {
			// A failure is only logged and construction continues with whatever API object was set
			// before.
			logger.error(e.getMessage());
		}	
	}
	
	//转义SQL字符串常量中的单引号
	private static String escapeSql(Object value) {
		// Doubles each single quote so the value can sit inside a '...' SQL literal, for example
		// O'Neil becomes O''Neil. A null value becomes the four-letter text null through
		// String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * 添加RTX用户
	 * 
	 * @param user
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public boolean insertRtxUser(User user,int id) throws Exception {

		// Inserts a new SYS_User row whose ID and SmsID are both the given id; getParamryId
		// supplies the next free id. Returns false in direct mode when st is null.
		boolean r = false;
		StringBuffer sb = new StringBuffer();

		String username = user.getUserName(); // 用户名
		String password = user.getUserPassword(); // 密码
		String name = user.getUserRealname(); // 姓名
		String usrtype = user.getUserType(); // 用户类型
		String sex = user.getUserSex(); // 性别
		String mobile = user.getUserMobiletel1(); // 手机
		String email = user.getUserEmail(); // 邮箱
		String phone = user.getUserHometel(); // 家庭电话
		
		// PwdType is always 1. The user type is trimmed and parsed, so " 2 " becomes 2 and null
		// becomes SQL null; a non-numeric type throws NumberFormatException to the caller before
		// anything is run.
		sb.append("insert into SYS_User (ID,UserName,Pwd,PwdType,SmsID,Name,UserType,Gender,Mobile,Email,Phone) values ("
						+ id
						+ ",'"
						+escapeSql(username)+"',"
						+"'"		+ escapeSql(password)
						+ "',1,"+id+"," 
						+ "'"	+ escapeSql(name)
						+ "'," +  (usrtype == null ? "null" : String.valueOf(Integer.parseInt(usrtype.trim())))	+ ",");
		// Only "F" maps to gender 1; "M", null and any other value map to 0, the reverse of
		// changeResultSet2User.
		if("F".equals(sex)){
			sex = "1";
		}else{
			sex = "0";
		}
		sb.append(sex	
						+ ",'"	+ escapeSql(mobile)
						+ "','"	+ escapeSql(email)
						+ "','"	+ escapeSql(phone)
						+ "')");
		
		// Direct mode reports success only when at least one row was inserted; RMI mode returns
		// the server's own result.
		if(!useRMI){
			if(st != null) {
				r = st.executeUpdate(sb.toString()) > 0;
			}
		}else{
			r = rmiSvrApi.commondExecute(sb.toString());
		}
		
		return r;
	}
	/**
	 * 修改RTX用户
	 * 
	 * @param user
	 * @return
	 * @throws Exception
	 */
	public boolean updateRtxUser(User user) throws Exception {

		// Rewrites every column of the row matched by user name, so the name itself cannot be
		// changed here. Returns true in direct mode only when a row matched.
		boolean r = false;
		int iRet = -1;
		StringBuffer sb = new StringBuffer();

		String username = user.getUserName(); // 用户名
		String password = user.getUserPassword(); // 密码
		String name = user.getUserRealname(); // 姓名
		String usrtype = user.getUserType(); // 用户类型
		String sex = user.getUserSex(); // 性别
		String mobile = user.getUserMobiletel1(); // 手机
		String email = user.getUserEmail(); // 邮箱
		String phone = user.getUserHometel(); // 家庭电话
		
		sb.append("update SYS_User set ");
		sb.append("UserName='" + escapeSql(username) +"', ");
		sb.append("Pwd='" + escapeSql(password) +"', ");
		sb.append("Name='" + escapeSql(name) +"', ");
		// Unlike insertRtxUser the type is not trimmed here; null is written as 0 and text such as
		// " 2" throws NumberFormatException.
		sb.append("UserType=" + Integer.parseInt(usrtype==null?"0":usrtype) +", ");
		// Same mapping as on insert: "F" gives 1, while null, "M" and anything else give 0. The
		// value is then written as a quoted literal.
		if(sex == null || sex.equals("M")){
			sex = "0";
		}else{
			if(sex.equals("F")){
				sex = "1";
			}else{
				sex = "0";
			}
		}
		sb.append("Gender='" + Integer.parseInt(sex) +"', ");
		sb.append("Mobile='" + escapeSql(mobile) +"', ");
		sb.append("Email='" + escapeSql(email) +"', ");
		sb.append("Phone='" + escapeSql(phone) +"', ");
		// Each update also resets AccountState to 0 and PwdType to 1.
		sb.append("AccountState=0 ,");
		sb.append("PwdType=1 ");
		sb.append("where username='" + escapeSql(username) + "'");
		
		if(!useRMI){
			if(st.executeUpdate(sb.toString())>0){
				r = true;
			}
		}else{
			r = rmiSvrApi.commondUpDate(sb.toString());			
		}

		
		return r;
	}
	
	/**
	 * 删除RTX用户
	 * 
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public boolean deleteRtxUser(Object obj) throws Exception {
		// Accepts either a user-name String or a User; any other type leaves the key empty.
		boolean r = false;
		String delRtxUserSql = "";
		String key = "";
		
		if(obj instanceof String){
			key = obj.toString();
		}
		if(obj instanceof User) {
			User user = (User)obj;
			key = user.getUserName()==null?"":user.getUserName().toString();
		}
		delRtxUserSql = "delete from SYS_User where UserName='" + escapeSql(key) + "'";
		
		// The id is needed to remove department links. getRtxUser only finds users that have a
		// department link, so a user with none is not deleted and false is returned.
		User user = getRtxUser(key); //根据用户名，查找该用户
		System.out.println(delRtxUserSql);
		int userId=0;
		if(user!=null){
			//用户存在
			userId = user.getUserId();//获取用户id
			// Direct mode removes the RTX_DeptUser rows first and then the user; RMI mode sends
			// only the SYS_User delete.
			if(!useRMI){
				// deleteRtxUserDept succeeds even when no link rows exist, and fails only for id
				// 0.
				if(deleteRtxUserDept(userId)){
					st.execute(delRtxUserSql);  //根据用户名，删除该用户
					r = true;
				}else{
					r = false;
				}
			}else{
				r = rmiSvrApi.commondRemove(delRtxUserSql);
			}
		}
		
		
		return r;
	}
	
	/**
	 * 添加或修改RTX用户和机构的中间表
	 * 
	 * @param userId
	 * @param deptId
	 * @return
	 */
	public boolean insertOrUpdateRtxUserDept(int userId,int deptId){
		// Upsert keyed on UserID, so a user keeps one department: an existing link has its DeptID
		// replaced rather than a second row added. Any failure is logged and false is returned.
		boolean r = false;
		String insertSql = "insert into RTX_DeptUser (DeptID,UserID) values ("
							+deptId
							+","
							+userId
							+")";
		String updateSql = "update RTX_DeptUser set "
			+"DeptID="+deptId+" where UserID="+userId;
		String sel = "";
		try{
			sel = "select 1 from RTX_DeptUser where UserID="+userId;
			if(!useRMI){
				// Existence is tested before writing so the same pair of statements serves both
				// first assignment and moves between departments.
				if(!st.executeQuery(sel).next()){
					r = st.executeUpdate(insertSql) > 0;
				}else{
					r = st.executeUpdate(updateSql) > 0;
				}
			}else{
				if(!rmiSvrApi.isExists(sel)){
					r = rmiSvrApi.commondExecute(insertSql);
				}else{
					r = rmiSvrApi.commondUpDate(updateSql);
				}
			}
		}catch(Exception e){
			logger.error( e.getMessage());
		}
		return r;
	}
	
	/**
	 * 删除RTX用户和机构的中间表
	 * 
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public boolean deleteRtxUserDept(int key) throws Exception {
		// Id 0 is treated as no user and returns false without running anything.
		boolean r = false;
		String delRtxUserdeptSql = "";
		if(key!=0){
			delRtxUserdeptSql = "delete from RTX_DeptUser where UserID='" + key + "'";
			if(!useRMI){
				// A result of zero rows still counts as success, so a user without links passes.
				r = st.executeUpdate(delRtxUserdeptSql) >= 0;
			}else{
				r = rmiSvrApi.commondRemove(delRtxUserdeptSql);
			}
			
		}
		return r;
	}
	
	/**
	 * 通过用户名查找RTX用户
	 * 
	 * @param userName
	 * @return User
	 */
	public User getRtxUser(Object userName) {
		// A String argument is matched on UserName and an Integer on ID. The inner join with the
		// department table means only users with a department link are found, and dName carries
		// that department's name.
		User user = null;
		String sql = "";
		try {
			if (userName != null) {
				sql = "select  su.id as ID, su.UserName as UserName, su.Pwd as Pwd, su.Name as Name, su.UserType as UserType, su.Gender as Gender, su.Mobile as Mobile, su.Email as Email, su.Phone as Phone, ud.name as dName from SYS_User su, (select rdu.UserId as id,rd.DeptName as name from RTX_Dept rd,RTX_DeptUser rdu where rd.DeptID=rdu.DeptID) ud where su.id=ud.id and ";
				if (userName instanceof String) {
					sql = sql+" su.UserName='" + escapeSql(userName) + "'";
				} else if (userName instanceof Integer) {
					sql = sql+" su.ID=" + userName ;
				}

				AppUserDTO rtxUser = new AppUserDTO();
				
				if(!useRMI){
					ResultSet rs = st.executeQuery(sql);
					// Only the first row is mapped when a user has several department links.
					if(rs.next()){
						user=changeResultSet2User(rs);
					}
				}else{
					// An empty remote result throws at get(0); the catch logs it and null is
					// returned.
					rtxUser = (AppUserDTO)rmiSvrApi.getRtxUserInf2AppUser(sql).get(0);
					user = rtxUser2User(rtxUser);
				}
			}
		}catch (Exception e) {
			logger.error(e.getMessage());
		}
		return user;
	}

	/**
	 * 判断改用户名是否存在
	 * 
	 * @param userName
	 * @return boolean
	 */
	public boolean isUserExit(Object userName) {
		// Unlike getRtxUser this checks SYS_User alone, so users without a department link also
		// count as existing. Any error gives false.
		try {
			if(userName == null){
				return false;
			}
			String sql = "";
			if(userName instanceof String){
				sql = "select 1 from SYS_User where UserName='" + escapeSql(userName) + "'";
			}else if(userName instanceof Integer){
				sql = "select 1 from SYS_User where ID=" + userName;
			}

			if(!useRMI){
				ResultSet rs = st.executeQuery(sql);
				if (rs.next()) {
					return true;
				}
				return false;
			}else{
				return rmiSvrApi.isExists(sql);
			}
		} catch (Exception e) {
			logger.error( e.getMessage());
			return false;
		}
	}

	/**
	 * 通过用户名查找用户ID
	 * 
	 * @param userName
	 * @return 用户ID
	 */
	public int getUserIdByName(String userName) {
		// Returns 0 when the name is not found; in RMI mode an empty result throws at get(0) and
		// is logged, also leaving 0.
		int userId = 0;
		try {
			String sql = "select * from SYS_User where UserName='"+escapeSql(userName)+"'";
			if(!useRMI){
				ResultSet rs = st.executeQuery(sql);
				if (rs.next()) {
					userId = rs.getInt("ID");
				}				
			}else{
				userId = ((RtxUserDTO)rmiSvrApi.queryUser(sql).get(0)).getUserId();
			}

		}catch (Exception e) {
			logger.error( e.getMessage());
		}
		return userId;
	}

	/**
	 * 取用户表最大ID+1
	 * 
	 * @return int
	 */
	public int getParamryId() {
		// Next user id is the largest ID plus one, for example 1500 gives 1501. An empty table or
		// an error leaves the starting value 1001.
		int id = 1001;
		String sql = " SELECT *  FROM SYS_User A WHERE A.ID = "
			+"(SELECT MAX(B.ID) FROM SYS_User B)";
		try {
			if(!useRMI){
				ResultSet rs = st.executeQuery(sql);
				if (rs.next()) {
					id =  rs.getInt("ID")+1;
				}
			}else{
				// The remote row's id is taken as is and incremented only when it is not zero.
				id = ((RtxUserDTO)rmiSvrApi.queryUser(sql).get(0)).getUserId();
				if(id!=0){
					id++;
				}
			}
		}catch (Exception e) {
			logger.error( e.getMessage());
		}

		// A zero from either path is replaced by 1001 so callers never receive 0 as a new id.
		if(id == 0){
			id = 1001;
		}
		logger.info("id:"+id);
		return id;
	}

	
	/**
	 * 按条件查询RtxUser中的数据
	 * 
	 * @return
	 */
	public List selectAllRxtUser(String queryString,String username,String cn,String orgId,String orgName) {
		// Returns users with a department link, filtered by substring LIKE on user name and real
		// name; null or empty filters match everyone. Returns null, not an empty list, when any
		// step throws.
		List userList = new ArrayList();
		User user = new User();
		if(username == null)username="";
		if(cn == null) cn="";
		String sql = null;
		try {
			// A non-empty queryString is placed between the NOT IN parentheses as given, so it
			// must already be a list of quoted literals such as 'a','b'.
			if(!queryString.equals("")){
				sql = "select  su.id as ID, su.UserName as UserName, su.Pwd as Pwd, su.Name as Name, su.UserType as UserType, su.Gender as Gender, su.Mobile as Mobile, su.Email as Email, su.Phone as Phone, ud.name as dName from SYS_User su, (select rdu.UserId as id,rd.DeptName as name from RTX_Dept rd,RTX_DeptUser rdu where rd.DeptID=rdu.DeptID) ud where su.id=ud.id and su.username not in ("
						+ queryString+")"+" and su.username like '%"+escapeSql(username.trim())+"%' "+" and su.name like '%"+escapeSql(cn.trim())+"%'";
				// A numeric orgId takes precedence; the department-name LIKE filter is used only
				// when orgId is null or empty. A non-numeric orgId throws and the method returns
				// null.
				if(orgId!=null&&!orgId.equals("")){
					sql = sql+"and su.id in (select a.UserId from RTX_DeptUser a where a.DeptId="+Integer.parseInt(orgId)+")";
				}else{
					if(orgName!=null&&!orgName.equals("")){
						sql = sql+" and su.id in (select a.UserId from RTX_DeptUser a,RTX_Dept b where a.DeptId=b.DeptId and b.DeptName " +
								"like '%"+escapeSql(orgName.trim())+"%')";
					}
				}
				
			}else{
				sql = "select  su.id as ID, su.UserName as UserName, su.Pwd as Pwd, su.Name as Name, su.UserType as UserType, su.Gender as Gender, su.Mobile as Mobile, su.Email as Email, su.Phone as Phone, ud.name as dName from SYS_User su, (select rdu.UserId as id,rd.DeptName as name from RTX_Dept rd,RTX_DeptUser rdu where rd.DeptID=rdu.DeptID) ud where su.id=ud.id " 
					+" and su.username like '%"+escapeSql(username.trim())+"%' "+" and su.name like '%"+escapeSql(cn.trim())+"%'";
				if(orgId!=null&&!orgId.equals("")){
					sql = sql+"and su.id in (select a.UserId from RTX_DeptUser a where a.DeptId="+Integer.parseInt(orgId)+")";
				}else{
					if(orgName!=null&&!orgName.equals("")){
						sql = sql+" and su.id in (select a.UserId from RTX_DeptUser a,RTX_Dept b where a.DeptId=b.DeptId and b.DeptName " +
								"like '%"+escapeSql(orgName.trim())+"%')";
					}
				}
			}
			
			List<AppUserDTO> rtxList = null;
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					if(rs != null) {
						while(rs.next()) {
							user = changeResultSet2User(rs);
							userList.add(user);
						}
					}
				}
			}else{
				
				rtxList = rmiSvrApi.getRtxUserInf2AppUser(sql);
				for(AppUserDTO rtxUser : rtxList){
					userList.add(rtxUser2User(rtxUser));
				}

			}

		}catch(Exception e){
			userList = null;
			logger.error( e.getMessage());
		}
		return userList;
	}

	/**
	 *  查询出机构下RtxUser中所有数据
	 * 
	 * @param orgId
	 * @return
	 */
	public List selectAllRxtUser(String orgId) {
		// Lists the users linked to one department id; an empty id gives an empty list, and errors
		// are printed while keeping the rows read so far.
		List userList = new ArrayList();
		User user = new User();
		try {
			ResultSet rs = null;
			if(!orgId.equals("")){
				// These rows have no dName column, so changeResultSet2User logs an error on that
				// last read and returns each user with the department name unset.
				String sql = "select a.* from SYS_User a,RTX_DeptUser b where a.ID=b.UserId and b.DeptID="+Integer.parseInt(orgId);

				List<AppUserDTO> rtxList = null;
				if(!useRMI){
					if(st != null) {
						rs = st.executeQuery(sql);
					}
					if(rs != null) {
						while(rs.next()) {
							user = changeResultSet2User(rs);
							userList.add(user);
						}
					}
				}else{
					rtxList = rmiSvrApi.getRtxUserInf2AppUser(sql);
					for(AppUserDTO rtxUser : rtxList){
						userList.add(rtxUser2User(rtxUser));
					}

				}	 
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return userList;
	}
	/**
	 *  查询出RtxUser中所有数据（根据机构名称）
	 * 
	 * @param deptName
	 * @return
	 */
	public List selectAllRxtUser1(String deptName) {
		// Same as the per-id variant but matched by exact department name, with the same missing
		// dName column.
		List userList = new ArrayList();
		User user = new User();
		try {
			ResultSet rs = null;
			if(!deptName.equals("")){
				String sql = "select a.* from SYS_User a,RTX_DeptUser b,RTX_Dept c where a.ID=b.UserId and b.DeptID=c.DeptID and c.deptName='"+escapeSql(deptName)+"'";

				List<AppUserDTO> rtxList = null;
				if(!useRMI){
					if(st != null) {
						rs = st.executeQuery(sql);
					}
					if(rs != null) {
						while(rs.next()) {
							user = changeResultSet2User(rs);
							userList.add(user);
						}
					}
				}else{
					rtxList = rmiSvrApi.getRtxUserInf2AppUser(sql);
					for(AppUserDTO rtxUser : rtxList){
						userList.add(rtxUser2User(rtxUser));
					}

				}	 
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return userList;
	}
	
	/**
	 * 通过用户名列表查询出RtxUser中的数据
	 * 
	 * @param queryString
	 * @return
	 */
	public List selectRxtUser(String queryString ) {
		List userList = new ArrayList();
		User user = new User();
		String sql = null;
		try {
			ResultSet rs = null;
			
			// Text before the all_select marker is kept; with the marker present the query returns
			// every user that has a department link.
			int index = queryString.indexOf("all_select");
			if(index >= 0){
				queryString = queryString.substring(0,index);
				
				String[] qss = queryString.split(",");
				int i=0;
				int size = qss.length;
				String tmpString = "";
				for(i=0;i<size;i++){
					if(tmpString.equals("")){
						tmpString = "'"+qss[i]+"'";
					}else{
						tmpString = tmpString+",'"+qss[i]+"'";
					}
				}
				queryString = tmpString;
				sql = "select  su.id as ID, su.UserName as UserName, su.Pwd as Pwd, su.Name as Name, su.UserType as UserType, su.Gender as Gender, su.Mobile as Mobile, su.Email as Email, su.Phone as Phone, ud.name as dName from SYS_User su, (select rdu.UserId as id,rd.DeptName as name from RTX_Dept rd,RTX_DeptUser rdu where rd.DeptID=rdu.DeptID) ud where su.id=ud.id";
			}else{
				// Without the marker the input is a plain comma list of user names: "a,b" becomes
				// 'a','b', each value escaped before quoting.
				String[] qss = queryString.split(",");
				int i=0;
				int size = qss.length;
				String tmpString = "";
				for(i=0;i<size;i++){
					if(tmpString.equals("")){
						tmpString = "'"+escapeSql(qss[i])+"'";
					}else{
						tmpString = tmpString+",'"+escapeSql(qss[i])+"'";
					}
				}
				queryString = tmpString;
				sql = "select   su.id as ID, su.UserName as UserName, su.Pwd as Pwd, su.Name as Name, su.UserType as UserType, su.Gender as Gender, su.Mobile as Mobile, su.Email as Email, su.Phone as Phone, ud.name as dName from SYS_User su, (select rdu.UserId as id,rd.DeptName as name from RTX_Dept rd,RTX_DeptUser rdu where rd.DeptID=rdu.DeptID) ud where su.id=ud.id and username in (" 
					+ queryString+")";
			}

			if(st != null) {
				rs = st.executeQuery(sql);
			}
			List<AppUserDTO> rtxList = null;
			if(!useRMI){
				if(st != null) {
					rs = st.executeQuery(sql);
				}
				if(rs != null) {
					while(rs.next()) {
						user = changeResultSet2User(rs);
						userList.add(user);
					}
				}
			}else{
				rtxList = rmiSvrApi.getRtxUserInf2AppUser(sql);
				for(AppUserDTO rtxUser : rtxList){
					userList.add(rtxUser2User(rtxUser));
				}

			}	

		}catch (Exception e){
			logger.error( e.getMessage());
		}
		return userList;
	}
	
	
	/**
	 * 删除所有RTX用户及用户和机构的中间表
	 * 
	 * @return
	 * @throws Exception
	 */
	public boolean deleteAllRtxUserDept() throws Exception {
		// Empties both SYS_User and RTX_DeptUser. In RMI mode the server results are ignored and
		// true is returned; in direct mode false comes back only when st is null.
		boolean r = false;
		String delUserSql = "";
		String delDeptSql = "";
		delUserSql = "delete from SYS_User";
		delDeptSql = "delete from RTX_DeptUser";
		
		if(!useRMI){
			if(st != null) {
				st.execute(delUserSql);
				st.execute(delDeptSql);
				r = true;
			}
		}else{
			rmiSvrApi.commondRemove(delUserSql);
			rmiSvrApi.commondRemove(delDeptSql);
			r = true;
		}
		
		return r;
	}
	

	/**
	 * 根据用户名删除用户信息
	 * 
	 * @param username
	 * @throws SQLException
	 */
	public boolean deleteRtxUserDept(String username) throws SQLException {
		boolean r = false;
		String delUserSql = "";
		String delDeptSql = "";
		
		// The id is looked up before the user row is deleted, because getRtxUser can no longer
		// find the user once that row is gone.
		User user = getRtxUser(username);
		Integer userId = null;
		if(user!=null){
			userId = user.getUserId();
		}
		delUserSql = "delete from SYS_User where UserName='" + escapeSql(username) + "'";
		try{
			if(!useRMI){
				if(st != null) {
					st.execute(delUserSql);
				}
			}else{
				rmiSvrApi.commondRemove(delUserSql);
			}
			// Link rows are removed only when the lookup found the user. Because that lookup
			// requires a link, users with none simply have their SYS_User row removed.
			if(userId!=null){
				delDeptSql = "delete from RTX_DeptUser where UserId=" + userId;
				if(!useRMI){
					if(st != null) {
						st.execute(delDeptSql);
					}

				}else{
					rmiSvrApi.commondRemove(delDeptSql);
				}
			}
			// True whenever no exception was thrown, including when st is null and nothing ran.
			r = true;
		}catch(Exception e){
			logger.error( e.getMessage());
		}

		return r;
	}
	
	/**
	 * 新增机构  根据版本号查询父机构
	 * @param rtxDept
	 * @return
	 */
	public boolean addDept(RtxDept rtxDept){
		if(rtxDept==null){
			return false;
		}
		boolean r = false;
		try{
			int ptPId = rtxDept.getParentId();
			int pId = 0;
			// A parent of 0 marks a top-level department and is stored as PDeptID 0.
			if(ptPId==0){
				pId = 0;
			}else{
				//父机构不存在时，先从公共版取出父机构并添加
				if(getdeptIdByVersion(ptPId)==0){
					PtManager pt = new PtManager();
					RtxDept tmp = pt.getDept1(ptPId);
					addDept(tmp);
				}
				// If PtManager returns null, the recursive call returns false and this lookup
				// gives 0, so the department is stored at top level.
				pId = getdeptIdByVersion(ptPId);
			}
			// DeptID is taken directly from the incoming object rather than generated here.
			String addSql = "insert into RTX_Dept (DeptID,PDeptID,DeptName,SortID,Version) values ("
				+rtxDept.getId()
				+","
				+pId
				+","
				+"'"+escapeSql(rtxDept.getDeptName())+"'"
				+","
				+rtxDept.getSortId()+""
				+","
				+rtxDept.getVersion()
				+")";
			logger.info("添加机构:"+rtxDept.getDeptName()+"|机构id="+rtxDept.getId()+"|父机构id="+rtxDept.getParentId());
			if(!useRMI){
				if(st != null) {
					st.executeUpdate(addSql);
				}
				// Direct mode reports true once the statement step is passed, even when st is null
				// and nothing ran.
				r = true;
			}else{
				r = rmiSvrApi.commondUpDate(addSql);
			}
		}catch(Exception e){
			logger.error( e.getMessage());
		}
		return r;
	}
	/**
	 * 根据公共版版本号查询rtx机构id
	 * @param version
	 * @return
	 */
	public int getRtxDeptIdByversion(int version){
		// Version 0 is answered as not found without a query. Otherwise the DeptID of the first
		// row with that Version is returned, or 0.
		if(version==0){
			return 0;
		}
		try{
			String sql = "select * from RTX_Dept where Version="+version;
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);		
					if(rs.next()) {
						return rs.getInt("DeptId");
						
					}
				}
				return 0;
			}else{
				// The remote query is sent twice, once to test for rows and once to read the first
				// one.
				return (rmiSvrApi.queryDept(sql).size()>0)?((RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0)).getDeptID():0;
			}
		}catch(Exception e){
			logger.error(e.getMessage());
		}
		return 0;
	}
	
	/**
	 * 修改机构表RTX_Dept 根据版本号查询父机构
	 * @param rtxDept
	 * @return
	 */
	public boolean editDept(RtxDept rtxDept){
		// Updates the row whose DeptId equals the object's id, resolving the parent through
		// Version exactly as addDept does. A null argument throws inside the try, is logged and
		// gives false.
		boolean r = false;
		try{
			int ptPId = rtxDept.getParentId();
			int pId = 0;
			if(ptPId==0){
				pId = 0;
			}else{
				//父机构不存在时，先从公共版取出父机构并添加
				if(getdeptIdByVersion(ptPId)==0){
					PtManager pt = new PtManager();
					RtxDept tmp = pt.getDept1(ptPId);
					addDept(tmp);
				}
				pId = getdeptIdByVersion(ptPId);
			}
			String addSql = "update RTX_Dept set "
				+"PDeptID="+pId
				+","
				+"DeptName='"+escapeSql(rtxDept.getDeptName())+"'"
				+","
				+"SortID="+rtxDept.getSortId()+""
				+","
				+"Version="+rtxDept.getVersion()
				+" where DeptId="+rtxDept.getId();
			logger.info("修改机构:"+rtxDept.getDeptName()+"|机构id="+rtxDept.getId()+"|父机构id="+rtxDept.getParentId());
			if(!useRMI){
				if(st != null) {
					st.executeUpdate(addSql);
				}
				r = true;
			}else{
				r = rmiSvrApi.commondUpDate(addSql);
			}
		}catch(Exception e){
			logger.error(e.getMessage());
		}
		return r;
	}
	
	/**
	 * 根据机构id查询该机构是否存在
	 * @param deptId
	 * @return
	 */
	public boolean isDeptExit(int deptId){
		boolean r = false;
		try{
			// Direct mode counts matching rows; RMI mode asks the server whether a select returns
			// anything. Both give false on error.
			String sql = "select count(1) as xx from RTX_Dept where DeptId="+deptId;
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					while(rs.next()){
						if(rs.getInt("xx")>=1){
							r = true;
						}
					}
				}
				return r;
			}else{
				return rmiSvrApi.isExists("select 1 from RTX_Dept where DeptId="+deptId);
			}

			
		}catch(Exception e){
			r=false;
			logger.error(e.getMessage());
		}
		return r;
	}

	/**
	 * 根据机构名称查询机构id
	 * @param deptName
	 * @return
	 */
	public int getdeptIdByName(String deptName){
		// When several departments share the name, direct mode keeps the last row read and RMI
		// mode the first; 0 when none match.
		int deptId = 0;
		try{
			String sql = "select * from RTX_Dept where deptName='"+escapeSql(deptName)+"'";
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					while(rs.next()){
						deptId = rs.getInt("deptId");
					}
				}				
			}else{
				deptId = (rmiSvrApi.queryDept(sql).size()>0)?((RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0)).getDeptID():deptId;
			}

		}catch(Exception e){
			logger.error( e.getMessage());
		}
		return deptId;
	}
	
	/**
	 * 根据版本号查询机构id
	 * @param version
	 * @return
	 */
	public int getdeptIdByVersion(int version){
		// Same selection as getRtxDeptIdByversion but without the zero shortcut, and direct mode
		// keeps the last matching row.
		int deptId = 0;
		try{
			String sql = "select * from RTX_Dept where Version="+version;
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					while(rs.next()){
						deptId = rs.getInt("deptId");
					}
				}
			}else{
				deptId = (rmiSvrApi.queryDept(sql).size()>0)?((RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0)).getDeptID():deptId;
			}

		}catch(Exception e){
			logger.error( e.getMessage());
		}
		return deptId;
	}
	
	/**
	 * 查询最大deptId
	 * @return
	 */
	public int getPararyDeptId(){
		// Direct mode reads the first column of the row holding the largest deptId and adds one;
		// an empty table leaves the default 1.
		int deptId = 1;
		try{
			String sql = "SELECT *  FROM RTX_Dept A WHERE A.deptId ="
				+"(SELECT MAX(B.deptId) FROM RTX_Dept B)";
			
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					while(rs.next()){
						deptId =  rs.getInt(1)+1;
					}
				}
			}else{
				deptId = (rmiSvrApi.queryDept(sql).size()>0)?((RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0)).getDeptID():deptId;
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return deptId;
	}
	
	/**
	 * 根据用户id查询机构
	 * @param userId
	 * @return
	 */
	public RtxDept getRtxDeptByUserId(int userId){
		RtxDept rd = new RtxDept();
		try{
			String sql = "select a.DeptID,a.PDeptID,a.DeptName,a.SortID,a.Version from RTX_Dept a,RTX_DeptUser b where a.DeptID="+
			"b.DeptID and b.UserId="+userId;
			st.executeQuery(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rd;
	}
	
	/**
	 * 将结果集封装成User对象
	 * 
	 * @param rs
	 * @return
	 */
	public User changeResultSet2User(ResultSet rs){
		// Expects the cursor already on a row; the caller owns moving it. Any column read that
		// fails is logged and the partly filled User is returned.
		User user = null;
		String userSex = "M";
		try {
			// 此时数据集不可能为空所以，不需要使用while循环
			if(rs != null) {
				user = new User();
				user.setUserId(rs.getInt("ID"));
				user.setUserName(rs.getString("UserName"));
				user.setUserPassword(rs.getString("Pwd"));
				user.setUserRealname(rs.getString("Name"));
				// getInt turns a SQL NULL type into 0, so the type string is "0" rather than null.
				user.setUserType( String.valueOf(rs.getInt("UserType")));
				// Gender 0 becomes "M" and any other number "F", matching the 0 and 1 written by
				// insert and update.
				userSex = rs.getInt("Gender")==0?"M":"F";
				user.setUserSex(userSex);
				user.setUserMobiletel1(rs.getString("Mobile"));
				user.setUserEmail(rs.getString("Email"));
				user.setUserHometel(rs.getString("Phone"));
				user.setRemark4(rs.getString("dName"));//所属机构名
			}
		}catch(Exception e) {
			logger.error( e.getMessage());
		}
		return user;
	}
	
	/**
	 * 将RTX用户对象转换成User对象
	 * 
	 * @param rtxUser
	 * @return
	 */
	public User rtxUser2User(AppUserDTO rtxUser){
		// Copies field by field from the remote DTO; a null argument returns null.
		User user = null;
		try {
			if(user==null && rtxUser != null) {
				user = new User();
				user.setUserId(rtxUser.getUserId());
				user.setUserName(rtxUser.getUserName());
				user.setUserPassword(rtxUser.getUserPassword());
				user.setUserRealname(rtxUser.getUserRealname());
				user.setUserType(rtxUser.getUserType());
				user.setUserSex(rtxUser.getUserSex());
				user.setUserMobiletel1(rtxUser.getUserMobiletel1());
				user.setUserEmail(rtxUser.getUserEmail());
				user.setUserHometel(rtxUser.getUserHometel());
				user.setRemark4(rtxUser.getRemark4());//所属机构名
			}
		}catch(Exception e) {
			logger.error( e.getMessage());
		}
		return user;
	}
	
	/**
	 * 获取用户机构整合表里的机构信息列表
	 * 
	 */
	public List getRtxOrgList(String orgId){
		// A non-blank orgId lists that department's direct children ordered by SortId, while a
		// blank one lists every department. A null orgId throws inside the try and yields an empty
		// list.
		List list = new ArrayList();
		List<RtxDeptDTO> deptList = new ArrayList<RtxDeptDTO>();
		Organization org = null;
		String sql = "";
		String org_id,org_name,version;
		
		try{
			if(!orgId.trim().equals("")){
				sql = "select * from RTX_Dept where PDeptId="+Integer.parseInt(orgId)+" order by SortId";
			}else{
				sql = "select * from RTX_Dept";
			}
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					while(rs.next()){
						org = new Organization();
						org_id = rs.getString("DeptId");
						org.setOrgId(org_id);
						org_name = rs.getString("DeptName");
						org.setParentId(rs.getString("PDeptId"));
						org.setOrgSn(rs.getString("SortId"));
						org.setOrgName(org_name);
						org.setRemark5(org_name);
						org.setOrgnumber(org_id);
						// These fields are given the same fixed values on every row built from
						// RTX_Dept, here and in the other Organization builders below.
						org.setIspartybussiness("");
						org.setLayer("1");
						org.setCreator("1");
						org.setOrg_xzqm("430100");
						// getOrgLevelById runs on its own statement, so the ResultSet being walked
						// on st stays open while the level is computed.
						org.setOrg_level(Integer.toString(this.getOrgLevelById(org_id)));
						version = rs.getString("Version");
						// Keeping Version on the Organization lets a later sync map this
						// department back to the other side.
						org.setRemark1(version);//存储，同步更新时使用
						list.add(org);
					}

				}		
			}else{
				deptList = rmiSvrApi.queryDept(sql);
				for(RtxDeptDTO rtxDeptDTO : deptList){
					org = new Organization();
					org_id = rtxDeptDTO.getDeptID()+"";
					org.setOrgId(org_id);
					org_name = rtxDeptDTO.getDeptName();
					org.setParentId(rtxDeptDTO.getPDeptID()+"");
					org.setOrgSn(rtxDeptDTO.getSortID()+"");
					org.setOrgName(org_name);
					org.setRemark5(org_name);
					org.setOrgnumber(org_id);
					org.setIspartybussiness("");
					org.setLayer("1");
					org.setCreator("1");
					org.setOrg_xzqm("430100");
					org.setOrg_level(Integer.toString(this.getOrgLevelById(org_id)));
					version = rtxDeptDTO.getVersion()+"";
					org.setRemark1(version);//存储，同步更新时使用
					list.add(org);
				}				
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 取用户机构的父机构（递归查找）
	 */
	public List getFaRtxOrgList(String orgId){
		// Builds the ancestor chain of orgId, root first and excluding orgId itself. Each level
		// queries the parent, recurses on it to collect that parent's ancestors, then appends the
		// parent: for 30 under 20 under 10 the result is [10, 20].
		List list = new ArrayList();
		List<RtxDeptDTO> deptList = new ArrayList<RtxDeptDTO>();
		Organization org1 = null;
		String sql = "";
		String org_id,org_name;
		try{
			if(!orgId.trim().equals("")){
				sql = "select * from RTX_Dept where DeptId in (select PDeptId from RTX_Dept where DeptId="+Integer.parseInt(orgId)+")";
				if(!useRMI){
					if(st != null) {
						ResultSet rs = st.executeQuery(sql);
						while(rs.next()){
							org1 = new Organization();
							org_id = rs.getString("DeptId");
							org1.setOrgId(org_id);
							org_name = rs.getString("DeptName");
							org1.setParentId(rs.getString("PDeptId"));
							org1.setOrgSn(rs.getString("SortId"));
							org1.setOrgName(org_name);
							org1.setRemark5(org_name);
							org1.setOrgnumber(org_id);
							org1.setIspartybussiness("");
							org1.setLayer("1");
							org1.setCreator("1");
							org1.setOrg_xzqm("430100");
							org1.setOrg_level(Integer.toString(this.getOrgLevelById(org_id)));
							// The recursive call's list replaces the local one, so the parent is
							// appended after all of its own ancestors.
							list = this.getFaRtxOrgList(org1.getOrgId());
							list.add(org1);
						}

					}
				}else{
					deptList = rmiSvrApi.queryDept(sql);
					for(RtxDeptDTO rtxDeptDTO : deptList){
						org1 = new Organization();
						org_id = rtxDeptDTO.getDeptID()+"";
						org1.setOrgId(org_id);
						org_name = rtxDeptDTO.getDeptName();
						org1.setParentId(rtxDeptDTO.getPDeptID()+"");
						org1.setOrgSn(rtxDeptDTO.getSortID()+"");
						org1.setOrgName(org_name);
						org1.setRemark5(org_name);
						org1.setOrgnumber(org_id);
						org1.setIspartybussiness("");
						org1.setLayer("1");
						org1.setCreator("1");
						org1.setOrg_xzqm("430100");
						org1.setOrg_level(Integer.toString(this.getOrgLevelById(org_id)));
						list = this.getFaRtxOrgList(org1.getOrgId());
						list.add(org1);
					}
				}	
			}
		}catch(Exception e){
			logger.error(e.getMessage());
		}
		return list;
	}
	
	/**
	 * 根据机构名称取机构id
	 */
	public String getDeptIdByOrgName(String orgName){
		// Returns the DeptId of a department with exactly this name, or null when the name is
		// blank or unmatched; with duplicates the last one read wins.
		List list = new ArrayList();
		List<RtxDeptDTO> deptList = new ArrayList<RtxDeptDTO>();
		Organization org1 = null;
		String org_id = null;
		String sql = "";
		try{
			if(!orgName.trim().equals("")){
				sql = "select * from RTX_Dept where DeptName='"+escapeSql(orgName)+"'";
				if(!useRMI){
					if(st != null){
						ResultSet rs = st.executeQuery(sql);
						while(rs.next()){
							org1 = new Organization();
							org_id = rs.getString("DeptId");
						}

					}
				}else{
					deptList = rmiSvrApi.queryDept(sql);
					for(RtxDeptDTO rtxDeptDTO : deptList){
						org1 = new Organization();
						org_id = rtxDeptDTO.getDeptID()+"";
					}
				}	
			}
		}catch(Exception e){
			logger.error( e.getMessage());
		}
		return org_id;
	}
	
	/**
	 * 通过用户所在机构，取该机构的公共版本机构id
	 * @param deptId
	 * @return
	 */
	public String getVersionByDeptId(String deptId){
		// Default "0" is returned for an empty id, an unknown department or an error.
		String ret = "0";
		try{
			if(!deptId.equals("")){
				String sql = "select * from RTX_Dept where DeptId="+Integer.parseInt(deptId);
				
				if(!useRMI){
					if(st != null) {
						ResultSet rs = st.executeQuery(sql);
						while(rs.next()){
							ret = rs.getString("Version");
						}
					}
				}else{
					ret = (rmiSvrApi.queryDept(sql).size()>0)?((RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0)).getVersion()+"":ret;
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 根据userId取机构信息
	 * @param userId
	 * @return
	 */
	public RtxDept getRtxDeptById(int userId){
		// Looks up the department through the user's link row. With several links, direct mode
		// keeps the last row and RMI mode the first; no link gives an empty RtxDept and an error
		// gives null.
		RtxDept dept = new RtxDept();
		RtxDeptDTO rtxDept = new RtxDeptDTO();
		String sql = "select * from RTX_Dept where DeptID in (select DeptID from RTX_DeptUser where UserID="+userId+")";
		try{
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					while(rs.next()){
						int version = rs.getInt("Version");
						dept.setId(rs.getInt("DeptId"));
						dept.setParentId(rs.getInt("PDeptId"));
						dept.setDeptName(rs.getString("DeptName"));
						dept.setSortId(rs.getInt("SortId"));
						dept.setVersion(version);
					}

				}		
			}else{
				rtxDept = (rmiSvrApi.queryDept(sql).size()>0)?(RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0):null;
				if(rtxDept!=null){
					dept.setId(rtxDept.getDeptID());
					dept.setParentId(rtxDept.getPDeptID());
					dept.setDeptName(rtxDept.getDeptName());
					dept.setSortId(rtxDept.getSortID());
					dept.setVersion(rtxDept.getVersion());
				}
			}
		}catch(Exception e){
			dept = null;
			logger.error( e.getMessage());
		}

		return dept;
	}
	
	/**
	 * 通过机构id取出该机构信息
	 * 
	 * @param orgId
	 * @return
	 */
	public Organization _getRtxDeptById(int orgId){
		// Fills one Organization for the given department id, leaving its fields unset when no row
		// exists; an error returns null.
		RtxDeptDTO rtxDept = new RtxDeptDTO();
		Organization org1 = new Organization();
		String sql = "select a.* from RTX_Dept a where a.DeptID="+orgId;
		String org_id,org_name,parent_id;
		try{
			if(!useRMI){
				if(st != null) {
					ResultSet rs = st.executeQuery(sql);
					while(rs.next()){
						org_id = rs.getString("DeptId");
						parent_id = rs.getString("PDeptId");
						org1.setOrgId(org_id);
						org_name = rs.getString("DeptName");
						org1.setParentId(parent_id);
						org1.setOrgSn(rs.getString("SortId"));
						org1.setOrgName(org_name);
						org1.setRemark5(org_name);
						org1.setOrgnumber(org_id);
						org1.setIspartybussiness("");
						org1.setLayer("1");
						org1.setCreator("1");
						org1.setOrg_xzqm("430100");
						org1.setOrg_level(Integer.toString(this.getOrgLevelById(org_id)));
					}

				}		
			}else{
				rtxDept = (rmiSvrApi.queryDept(sql).size()>0)?(RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0):null;
				if(rtxDept!=null){
					org_id = rtxDept.getDeptID()+"";
					parent_id = rtxDept.getPDeptID()+"";
					org1.setOrgId(org_id);
					org_name = rtxDept.getDeptName();
					org1.setParentId(parent_id);
					org1.setOrgSn(rtxDept.getSortID()+"");
					org1.setOrgName(org_name);
					org1.setRemark5(org_name);
					org1.setOrgnumber(org_id);
					org1.setIspartybussiness("");
					org1.setLayer("1");
					org1.setCreator("1");
					org1.setOrg_xzqm("430100");
					org1.setOrg_level(Integer.toString(this.getOrgLevelById(org_id)));
				}
			}
		}catch(Exception e){
			org1 = null;
			logger.error( e.getMessage());
		}

		return org1;
	}
	/**
	 *  通过机构id取机构层级
	 * @param org_id
	 * @return
	 * @throws Exception
	 */
	public int getOrgLevelById(String org_id) throws Exception{
		// Depth in the department tree, with a top-level department at 1 and each parent adding
		// one: 30 under 20 under 10 gives level(10)=1, level(20)=2, level(30)=3. An unknown id
		// counts as top level.
		int retLevel =1;
		int pdeptId = 0;
		String sql = "select * from RTX_Dept where DeptId="+Integer.parseInt(org_id.trim());
		if(!useRMI){
			// A fresh statement, closed in finally, so callers iterating a ResultSet on st are not
			// disturbed by this query.
			Statement st = con.createStatement();
			try {
				ResultSet rs = st.executeQuery(sql);
				while(rs.next())
					pdeptId = rs.getInt("PDeptId");
			} finally {
				st.close();
			}
		}else{
			pdeptId = (rmiSvrApi.queryDept(sql).size()>0)?((RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0)).getPDeptID():0;
		}
		if(pdeptId != 0){
			retLevel = getOrgLevelById(Integer.toString(pdeptId));
			retLevel++;
		}
		// Levels deeper than five are reported as 5, though the recursion still walks the whole
		// parent chain.
		if(retLevel > 5)
			retLevel = 5;
		return retLevel;
	}
	
	/**
	 * 通过user_id取机构名
	 * @param user_id
	 * @return
	 */
	public String getOrgNameById(int user_id){
		// Joins the names of every department the user is linked to with commas, for example
		// "Sales,Support"; an empty string means no links or an error.
		String retStr = "";
		List<RtxDeptDTO> list = new ArrayList<RtxDeptDTO>();
		String sql = "select a.* from RTX_Dept a,RTX_DeptUser b where a.DeptId=b.DeptId and b.UserID="+user_id;
		try{
			if(!useRMI){
				ResultSet rs = st.executeQuery(sql);
				while(rs.next()){
					if(retStr.equals("")){
						retStr = rs.getString("DeptName");
					}else{
						retStr = retStr+","+rs.getString("DeptName");
					}
				}
			}else{
				list = rmiSvrApi.queryDept(sql);
				for(RtxDeptDTO rtxDeptDTO : list){
					if(retStr.equals("")){
						retStr = rtxDeptDTO.getDeptName();
					}else{
						retStr = retStr+","+rtxDeptDTO.getDeptName();
					}
				}				
			}	
		}catch(Exception e){
			logger.error(e.getMessage());
		}

		return retStr;
	}
	
	/**
	 * 根据userId取公共版orgID
	 * @param user_id
	 * @return
	 */
	public String getPubOrgIdByUserId(String user_id){
		// Returns the Version of the user's department, the last one read when there are several.
		// No link gives "" in direct mode, while in RMI mode get(0) throws and is logged, also
		// giving "".
		String retStr = "";
		String sql = "";
		try{	
			sql = "select a.* from RTX_Dept a,RTX_DeptUser b where a.DeptId=b.DeptId and b.UserID="+Integer.parseInt(user_id.trim());
			if(!useRMI){
				ResultSet rs = st.executeQuery(sql);
				while(rs.next()){
					retStr = rs.getString("Version");
				}
			}else{
				retStr = ((RtxDeptDTO)rmiSvrApi.queryDept(sql).get(0)).getVersion()+"";
			}
		}catch(Exception e){
			logger.error(e.getMessage());
		}
	
		return retStr;
	}
	
	/**
	 * 通过org_id取机构名
	 * @param org_id
	 * @return
	 */
	public String _getOrgNameById(int org_id){
		// Same comma-joining as getOrgNameById but for one department id, so normally a single
		// name or "".
		List<RtxDeptDTO> list = new ArrayList<RtxDeptDTO>();
		String retStr = "";
		String sql = "select a.* from RTX_Dept a where a.DeptId="+org_id;
		try{
			if(!useRMI){
				ResultSet rs = st.executeQuery(sql);
				while(rs.next()){
					if(retStr.equals("")){
						retStr = rs.getString("DeptName");
					}else{
						retStr = retStr+","+rs.getString("DeptName");
					}
				}
			}else{
				list = rmiSvrApi.queryDept(sql);
				for(RtxDeptDTO rtxDeptDTO : list){
					if(retStr.equals("")){
						retStr = rtxDeptDTO.getDeptName();
					}else{
						retStr = retStr+","+rtxDeptDTO.getDeptName();
					}
				}				
			}

		}catch(Exception e){
			logger.error( e.getMessage());
		}
		return retStr;
	}
	
	/**
	 * 判断要删除的节点下面是否有子节点
	 * @param orgId
	 * @return
	 */
	public boolean hasSubOrg(String orgId) {
		// True when at least one department names orgId as its parent. Null, empty or non-numeric
		// ids give false.
		boolean r = false;
		
		if(orgId != null && !orgId.equals("")) {
			try{
				String sql = "select count(1) from RTX_Dept where PDeptID=" + Integer.parseInt(orgId);
				if(!useRMI){
					if(st != null) {
						ResultSet rs = st.executeQuery(sql);
						while(rs.next()) {
							if(rs.getInt(1) > 0) {
								r = true;
							}
						}
					}
				}else{
					r = rmiSvrApi.isExists("select 1 from RTX_Dept where PDeptID=" + Integer.parseInt(orgId));
				}

			}catch(Exception e) {
				logger.error( e.getMessage());
			}
			
		}	
		return r;
	}
	
	/**
	 * 关闭连接对象
	 */
	public void closeConnection() {
		// Closes the statement before its connection in direct mode and does nothing in RMI mode;
		// the instance cannot run direct queries afterwards.
		try {
			if(!useRMI){
				if(st != null) {
					st.close();
				}
				if(con != null) {
					con.close();
				}	
			}
		}catch(SQLException e) {
			logger.error( e.getMessage());
		}
	}

	public Connection getCon() {
		return con;
	}

	/**
	 * Replacing con leaves st unchanged, so most queries keep using the old statement while
	 * getOrgLevelById uses the new connection.
	 */
	public void setCon(Connection con) {
		this.con = con;
	}

	public Statement getSt() {
		return st;
	}

	/**
	 * Lets a caller supply the shared statement, for example when the constructor could not open
	 * one.
	 */
	public void setSt(Statement st) {
		this.st = st;
	}
}
