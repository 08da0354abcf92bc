/*
 * Changes and looks up department rows in TD_COMM_EMAIL_DISPOSEDEP, plus a few lookups on
 * application and user tables, each method using its own PreparedDBUtil. Comma-separated id lists
 * go through splitIds and placeholders, so every id is bound as a parameter. The add, update and
 * delete methods write an operation-log entry through LogManager after their SQL succeeds and
 * rethrow an SQLException as a checked Exception. Lookup methods print errors and return false, ""
 * or an empty object. Deleting departments also deletes the applications whose depart_id matches,
 * and tressIsCircle walks parent links to detect a parent choice that would close a loop.
 */
package com.meltano.applyPublicBack;

import com.meltano.comm.email.emaildepart;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * Has no fields, so every method stands alone and instances can be created freely.
 */
public class departImp {

	/**
	 * 批量删除部门信息
	 * @param ID
	 * @return
	 */
	public boolean doDelete(String ID,String account,String userName,String ipAddress) throws SPIException, ManagerException,Exception{
		boolean ret = false;
		String operContent = "";
		String openModle = "申请公开";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		//对数据进行处理
		String[] ids = splitIds(ID);
		// Names are read before the delete so the log message can still show them.
		String selectSql = "select DISPOSEDEP from TD_COMM_EMAIL_DISPOSEDEP where id in("+placeholders(ids.length)+")";
		PreparedDBUtil db1 = new PreparedDBUtil();
		try {
			db1.preparedSelect(selectSql);
			for(int i=0;i<ids.length;i++){
				db1.setString(i+1, ids[i]);
			}
			db1.executePrepared();
			String departName = "";
			// Joins the names with commas, e.g. "A,B", in the order the database returns them.
			for(int i=0;i<db1.size();i++){
				if(i==0){
					departName = db1.getString(i, "DISPOSEDEP");
				}else{
					departName = departName+","+db1.getString(i, "DISPOSEDEP");
				}
			}
			operContent = "删除部门: "+departName+" 被删除 ";
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		try {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("delete from TD_COMM_EMAIL_DISPOSEDEP where id in ("+placeholders(ids.length)+")");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer.toString());
			for(int i=0;i<ids.length;i++){
				conn.setString(i+1, ids[i]);
			}
			conn.executePrepared();
			
			// Applications whose depart_id is among the deleted ids are removed too. That method
			// rethrows its SQLException unchecked, so true is not returned when this step fails.
			this.deleteInfoByDepart(ID);    //删除该部门下的信息
			
			ret = true;
			// The log is written only after both deletes have completed.
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		
		}catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// Only SQLException is caught here. A RuntimeException from deleteInfoByDepart reaches
			// the caller unwrapped.
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * 根据主键ID得到部门信息
	 * @param ID
	 * @return
	 */
	public emaildepart getdepartByID(String ID){
		emaildepart departinfo = new emaildepart();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "";
			// This is an inner join with the organization table, so a department whose orgid has
			// no matching organization row is not found and an empty emaildepart is returned.
			sql = "select a.*,b.org_name orgname from TD_COMM_EMAIL_DISPOSEDEP a,td_sm_organization b where a.orgid=b.org_id and a.id=?";
			System.out.println(sql);
			conn.preparedSelect(sql);
			conn.setString(1, ID);
			conn.executePrepared();
			if (conn.size() > 0) {
				departinfo.setDisposedep(conn.getString(0, "disposedep"));
				departinfo.setDepartemail(conn.getString(0, "departemail"));
				departinfo.setDepartleader(conn.getString(0, "departleader"));
				departinfo.setDeparttel(conn.getString(0, "departtel"));
				departinfo.setAddress(conn.getString(0, "address"));
				departinfo.setUsestate(conn.getString(0, "usestate"));
				departinfo.setOrgName(conn.getString(0, "orgname"));
				departinfo.setOrgId(conn.getString(0, "orgid"));
				departinfo.setSeq(conn.getInt(0, "seq"));
				departinfo.setParent_id(conn.getString(0, "parent_id"));
			}
		} catch (Exception e) {
			// Any failure is printed and the object is returned with whatever fields were already
			// set.
			System.out.print("查询失败!"+e);
		}
		return departinfo;
	}
	/**
	 * 更新部门信息
	 * @return
	 */
	public boolean updateEmailInfoByID(emaildepart departinfo,String account,String userName,String ipAddress) throws SPIException, ManagerException,Exception{
		boolean ret = false;
		String operContent = "";
		String openModle = "申请公开";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		// The log text uses the new name from the argument, built before the update runs.
		operContent = "修改部门信息: "+departinfo.getDisposedep()+" 被修改 ";
		
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("update TD_COMM_EMAIL_DISPOSEDEP set " +
					"disposedep=?,departemail=?,departleader=?,");
			// Parameters 1 to 8 are the new values and parameter 9 binds the id in the WHERE
			// clause.
			sqlBuffer.append("departtel=?,address=?,orgid=?,seq=?,parent_id=? where id=? ");
			System.out.println(departinfo.getSeq());
			
			conn.preparedUpdate(sqlBuffer.toString());			
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());
			conn.setInt(7, departinfo.getSeq());
			conn.setString(8, departinfo.getParent_id());
			conn.setString(9, departinfo.getId());
			conn.executePrepared();
			ret = true;
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		}catch(SQLException e){
			ret = false;
			e.printStackTrace();
			// The thrown message carries no SQL detail; the cause appears only in the printed
			// stack trace.
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	/**
	 * 更改部门状态
	 * @param departID
	 * @return
	 */
	public boolean updateDepartStateByID(String departID,int state) throws Exception{
		// Unlike the other change methods, this one writes no log entry.
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			String[] ids = splitIds(departID);
			// State is parameter 1, so ids bind from position 2. For example, "4,9" with state 1
			// binds 1, 4, 9. Because tree queries keep only usestate 0, any other state hides the
			// department from the tree.
			String sql = "update TD_COMM_EMAIL_DISPOSEDEP set usestate=? where id in("+placeholders(ids.length)+")";
			System.out.println(sql);
			conn.preparedUpdate(sql);
			conn.setInt(1, state);
			for(int i=0;i<ids.length;i++){
				conn.setString(i+2, ids[i]);
			}
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	/**
	 * 添加部门数据
	 * @param departinfo
	 * @return
	 */
	public boolean doAdd(emaildepart departinfo,String account,String userName,String ipAddress) throws SPIException, ManagerException,Exception{
		boolean ret = false;
		String operContent = "";
		String openModle = "申请公开";
		String description = "";
		LogManager logManager = SecurityDatabase.getLogManager();
		operContent = "添加部门: "+departinfo.getDisposedep();
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// id and usestate come from the table's defaults.
			sqlBuffer.append("insert into TD_COMM_EMAIL_DISPOSEDEP(disposedep,departemail,departleader,departtel,address,orgid,seq,parent_id)");
			sqlBuffer.append(" values(?,?,?,?,?,?,?,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());			
			// The seq value is bound as an int, while every other column is bound as a string.
			conn.setInt(7, departinfo.getSeq());
			conn.setString(8, departinfo.getParent_id());
	        conn.executePrepared();
			ret = true;
			// The log entry is written only after the insert has succeeded.
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	
	/**
	 * 根据部门组织结构ID编码判断是否已经存在
	 * @param id
	 * @return
	 */
	public boolean checkdepartByID(String id){
		boolean flag = false;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// The match is on orgid, not on the department's own id, so the argument is an
			// organization id. True means at least one department row references it.
			String sql = "select orgid from TD_COMM_EMAIL_DISPOSEDEP where orgid=?";
			System.out.print(sql);
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if (conn.size() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			// A failure returns false, the same result as "not found".
			System.out.print("查询失败!"+e);
		}
		return flag;
	}
	/**
	 * 根据流水号判断申请件是否存在
	 * @param id
	 * @return
	 */
	public boolean checkApplyByFlownum(String id){
		boolean flag = false;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select flownum from TD_COMM_APPLICATION where flownum=?";
			System.out.println(sql);
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			// True when at least one application has this flow number.
			if (conn.size() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			System.out.print("查询失败!"+e);
		}
		return flag;
	}
	/**
	 * 根据流水号获得申请件的Typecode
	 * @param id
	 * @return
	 */
	public String getTypecodeByflownum(String id){
		String typecode = "";
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select type from TD_COMM_APPLICATION where flownum=?";
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if (conn.size() > 0) {
				// Reads the first column of the first row, the type. The result is "" when no row
				// matches or the query fails.
				typecode = conn.getString(0,0);
			}
		} catch (Exception e) {
			System.out.print("查询失败!"+e);
		}
		return typecode;
	}
	
	/**
	 * 根据用户名查询用户的密码
	 * @param userAccount 用户名
	 * @return 用户密码
	 */
	public String getPasswordByUserAccount(String userAccount){
		String pwd = "";
		String sql = "select user_password from td_sm_user where user_name=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, userAccount);
			conn.executePrepared();
			if(conn.size()>0){
				// Returns the stored user_password value as it is, or "" when there is no such
				// user or the query fails.
				pwd = conn.getString(0,"user_password");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return pwd;
	}
	
	/**
	 * 根据部门主键ID得到部门名称
	 * @param id
	 * @return
	 */
	public String getDepartNameById(String id){
		String name = "";
		// "0" is the top-level parent marker, the same one tressIsCircle stops at, and it is
		// answered without a query. id must not be null, because equals is called on it.
		if(id.equals("0")){
			return "无上级部门";
		}
		String sql = "select disposedep from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if(conn.size()>0){
				name = conn.getString(0,"disposedep");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return name;
	}
	
	/**
	 * 删除部门下所有信息
	 */
	public void deleteInfoByDepart(String departId){
		PreparedDBUtil conn = new PreparedDBUtil();
		String[] ids = splitIds(departId);
		// Takes the same comma-separated format as doDelete, and removes applications whose
		// depart_id is in the list.
		String sql = "delete  from TD_COMM_APPLICATION where depart_id in("+placeholders(ids.length)+")";
		try {
			conn.preparedDelete(sql);
			for(int i=0;i<ids.length;i++){
				conn.setString(i+1, ids[i]);
			}
			conn.executePrepared();
		} catch (SQLException e) {
			e.printStackTrace();
			// Rethrown unchecked, with the cause attached, so the method signature stays free of
			// checked exceptions.
			throw new RuntimeException("SQL异常:"+e.getMessage(), e);
		}
	}
	
	private static String[] splitIds(String ids){
		// Splits on commas and trims each part, so " 3, 7 " gives ["3","7"]. An empty string gives
		// [""], and String.split drops trailing empty parts, so "3,," gives ["3"].
		String[] parts = ids.split(",");
		for(int i=0;i<parts.length;i++){
			parts[i] = parts[i].trim();
		}
		return parts;
	}
	
	/**
	 * Builds one "?" per id joined by commas, so 3 gives "?,?,?". A count of 0 gives "", which
	 * leaves the IN list empty.
	 */
	private static String placeholders(int count){
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<count;i++){
			if(i>0){
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}
	
	/**
	 * 验证本条部门记录是否已经和父子部门树中的连接形成环
	 * @param departId
	 * @param parent_id
	 * @return
	 */
	public boolean tressIsCircle(String departId,String parent_id){
		// A department named as its own parent is a loop straight away.
		if(parent_id != null && parent_id.equals(departId)){
			return true;
		}
		String sql = "select parent_id from TD_COMM_EMAIL_DISPOSEDEP where id=?";
		PreparedDBUtil conn = new PreparedDBUtil();
		String parentid = "";
		try {
			conn.preparedSelect(sql);
			// Looks up the proposed parent's own parent and climbs one level per call. Example:
			// departId 7, parent_id 12, with 12→5 and 5→7. The first call reads 5 and recurses;
			// the second call reads 7, which equals departId, so it returns true.
			conn.setString(1, parent_id);
			conn.executePrepared();
			if(conn.size()>0){
				if(conn.getString(0,"parent_id").equals(departId)){
					return true;
				}else{
					parentid = conn.getString(0,"parent_id");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The climb ends at "0", the top-level marker, or at a missing row.
		if(!parentid.equals("0") && !parentid.equals("")){
			return tressIsCircle(departId,parentid);
		}
		return false;
	}
}
