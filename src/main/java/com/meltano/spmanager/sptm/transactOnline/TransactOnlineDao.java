/*
 * Reads and writes department contact rows in TD_COMM_APPLICATION_DEPTMENT and looks up
 * application records in TD_COMM_APPLICATION by flow number. Each public method creates its own
 * PreparedDBUtil, prepares one statement, binds values by 1-based position and executes it, so
 * calls share no state. The bulk delete and state update take a comma-separated id list: splitIds
 * breaks it into values and placeholders builds a matching "?,?" list, so the number of markers
 * equals the number of bound values. Writers turn an SQLException into a plain Exception, while
 * most lookups print the failure and return a default.
 */
package com.meltano.spmanager.sptm.transactOnline;

import com.meltano.comm.email.emaildepart;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class TransactOnlineDao {

	public TransactOnlineDao() {
	}

	/**
	 * Turns a comma-separated id list into bare values, trimming each piece and stripping one pair
	 * of surrounding single quotes. For example, "'a', 'b'" gives ["a","b"]. A lone "'" is kept as
	 * it is because it is shorter than two characters. A null or empty input gives one empty
	 * string, so callers still bind one parameter.
	 */
	private static String[] splitIds(String ids) {
		String[] parts = (ids == null ? "" : ids).split(",");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
				p = p.substring(1, p.length() - 1);
			}
			parts[i] = p;
		}
		return parts;
	}

	/**
	 * Builds the marker list for an IN clause, so placeholders(3) gives "?,?,?". A count of zero
	 * gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}
	public boolean doDelete(String ID) throws Exception{
		boolean ret =false;
		PreparedDBUtil conn;
		StringBuffer sqlBuffer = null;
		try {
			sqlBuffer = new StringBuffer();
			// Each id is bound as a parameter rather than joined into the SQL, so quotes or commas
			// inside a value cannot change the statement.
			String[] ids = splitIds(ID);
			sqlBuffer.append("delete from TD_COMM_APPLICATION_DEPTMENT where id in ("+placeholders(ids.length)+")");
			conn = new PreparedDBUtil();
			System.out.println(sqlBuffer.toString());
			conn.preparedDelete(sqlBuffer.toString());
			for (int i = 0; i < ids.length; i++) {
				conn.setString(i + 1, ids[i]);
			}
			conn.executePrepared();
			ret =true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			// Only an SQLException is wrapped here; other exceptions from PreparedDBUtil leave the
			// method unchanged.
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Matches on the orgid column, and copies only the first returned row into the bean. When no
	 * row matches or the query fails, the caller gets a new, unfilled emaildepart rather than
	 * null.
	 */
	public emaildepart getdepartByID(String ID) {
		emaildepart departinfo=new emaildepart();
		PreparedDBUtil conn;
		 String sql;
		try {
			conn = new PreparedDBUtil();
			sql="select * from TD_COMM_APPLICATION_DEPTMENT where orgid=?";
			System.out.println(sql);
			conn.preparedSelect(sql);
			conn.setString(1, ID);
			conn.executePrepared();
			if(conn.size()>0){
				departinfo.setDisposedep(conn.getString(0, "disposedep"));
				departinfo.setDepartemail(conn.getString(0, "departemail"));
				departinfo.setDepartleader(conn.getString(0, "departleader"));
				departinfo.setDeparttel(conn.getString(0, "departtel"));
				departinfo.setAddress(conn.getString(0, "address"));
				departinfo.setUsestate(conn.getString(0, "usestate"));
			}	
		} catch (Exception e) {
			System.out.print("查询失败!"+e);
		}
		return departinfo;	
	}

	public boolean updateEmailInfoByID(emaildepart departinfo)
			throws Exception {
		boolean ret = false;
		PreparedDBUtil conn;
		StringBuffer sqlBuffer = null;
		try {
			sqlBuffer = new StringBuffer();
			conn = new PreparedDBUtil();
			// The bind positions below must follow the column order in this text, with the row id
			// bound last at position 7.
			sqlBuffer.append("update TD_COMM_APPLICATION_DEPTMENT set disposedep=?,departemail=?,departleader=?,");
			sqlBuffer.append("departtel=?,address=?,orgid=? where id=? " );
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());
			conn.setString(7, departinfo.getId());
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:");
		}
		return ret;
	}
	
	public boolean updateDepartStateByID(String departID,int state)
			throws Exception {
		boolean ret = false;
		PreparedDBUtil conn;
		StringBuffer sqlBuffer = null;
		try {
			sqlBuffer = new StringBuffer();
			conn = new PreparedDBUtil();
			String[] ids = splitIds(departID);
			// The int state is written straight into the SQL text, while the ids still go through
			// bound parameters.
			String sql="update TD_COMM_APPLICATION_DEPTMENT set usestate="+state+" where id in("+placeholders(ids.length)+")";
			System.out.println(sql);
			conn.preparedUpdate(sql);
			for (int i = 0; i < ids.length; i++) {
				conn.setString(i + 1, ids[i]);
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
	
	public boolean doAdd(emaildepart departinfo) throws Exception {
		boolean ret = false;
		PreparedDBUtil conn;
		StringBuffer sqlBuffer = null;
		try {
			sqlBuffer = new StringBuffer();
			conn = new PreparedDBUtil();
			// The id and usestate columns are not supplied, so their values come from whatever the
			// table defines for an insert.
			sqlBuffer.append("insert into TD_COMM_APPLICATION_DEPTMENT(disposedep,departemail,departleader,departtel,address,orgid)");
			sqlBuffer.append(" values(?,?,?,?,?,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, departinfo.getDisposedep());
			conn.setString(2, departinfo.getDepartemail());
			conn.setString(3, departinfo.getDepartleader());
			conn.setString(4, departinfo.getDeparttel());
			conn.setString(5, departinfo.getAddress());
			conn.setString(6, departinfo.getOrgId());
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	public boolean checkdepartByID(String id) {
		boolean flag=false;
		PreparedDBUtil conn;
		 String sql;
		try {
			conn = new PreparedDBUtil();
			sql="select orgid from TD_COMM_APPLICATION_DEPTMENT where orgid=?";
			System.out.print(sql);
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if(conn.size()>0){
				flag=true;
			}	
		} catch (Exception e) {
			System.out.print("查询失败!"+e);
			throw new RuntimeException("查询失败!", e);
		}
		// False is returned only when no row matches; a failed query throws.
		return flag;
	}
	
	/**
	 * A failed query is printed and gives false, the same result as finding no application with
	 * that flow number.
	 */
	public boolean checkApplyByFlownum(String id) {
		boolean flag=false;
		PreparedDBUtil conn;
		 String sql;
		try {
			conn = new PreparedDBUtil();
			sql="select flownum from TD_COMM_APPLICATION where flownum=?";
			System.out.println(sql);
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if(conn.size()>0){
				flag=true;
			}	
		} catch (Exception e) {
			System.out.print("查询失败!"+e);
		}
		return flag;
	}
	
	/**
	 * Returns the first column of the first matching row, which is the type column. The result is
	 * an empty string both when no row matches and when the query fails.
	 */
	public String getTypecodeByflownum(String id) {
		String typecode="";
		PreparedDBUtil conn;
		String sql;
		try {
			conn = new PreparedDBUtil();
			sql = "select type from TD_COMM_APPLICATION where flownum=?";
			System.out.print(sql);
			conn.preparedSelect(sql);
			conn.setString(1, id);
			conn.executePrepared();
			if(conn.size()>0){
				typecode = conn.getString(0,0);
				System.out.println(typecode);
			}	
		} catch (Exception e) {
			System.out.print("查询失败!"+e);
		}
		return typecode;
	}
	
}
