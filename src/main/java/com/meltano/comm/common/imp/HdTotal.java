/*
 * Counts rows in several tables, with each public method building one Oracle count query, running
 * it and returning the integer result. Every method follows the same path. Optional start and end
 * dates become bound time-range clauses on a column picked by state. The comma-separated role list
 * then decides whether the count covers the caller's organisation, only rows they lead, or
 * everything. Finally the base and date parameters are bound in placeholder order through
 * PreparedDBUtil. The methods share no state, and each call creates its own PreparedDBUtil.
 */
package com.meltano.comm.common.imp;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HdTotal 
{
	
	/**
	 * Returns a mutable ArrayList rather than the fixed-size list from Arrays.asList, because each
	 * caller later appends the date arguments with addAll, which a fixed-size list would reject
	 * with UnsupportedOperationException.
	 */
	private static List<String> params(String... values)
	{
		return new ArrayList<String>(Arrays.asList(values));
	}
	
	/**
	 * Counts td_comm_table rows for one module and state. State "0" filters CREATE_TIME and "1" to
	 * "3" filter reply_time; any other state adds no date clause even when dates are given.
	 * role_name must not be null, and state must not be null when a date is given, since both are
	 * dereferenced.
	 */
	public int getCountByEmail(String module_name,String state,String role_name,String org_id,String user_id,String startDate,String endDate)
	{
		int ret = 0;
		String sql = "";
		String strWhere = "";
		// Holds the date values in the same order their placeholders are appended to strWhere, so
		// they can be bound after the base parameters.
		List<String> whereArgs = new ArrayList<String>();
		// A date-only value becomes the end of that day; the lower bound then steps back one day.
		if(startDate!=null&&!startDate.equals(""))
		{
			// A 10-character yyyy-mm-dd value is under 11 characters and gets " 23:59:59"
			// appended; a value that already carries a time is passed to to_date unchanged and
			// must match its format.
			if(startDate.length()<11)
			{
				startDate = startDate+" 23:59:59";
			}
			// The time column filtered depends on the state
			if(state.equals("0")){
				strWhere += " and CREATE_TIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("1")){
				strWhere += " and reply_time>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("2")){
				strWhere += " and reply_time>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("3")){
				strWhere += " and reply_time>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
		}
		// The upper bound has no -1, so a date-only end value includes rows up to the last second
		// of that day.
		if(endDate!=null&&!endDate.equals(""))
		{
			if(endDate.length()<11)
			{
				endDate = endDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and CREATE_TIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("1")){
				strWhere += " and reply_time<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("2")){
				strWhere += " and reply_time<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("3")){
				strWhere += " and reply_time<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
		}
		 
		// Default scope keeps only rows whose depart_id maps through TD_COMM_EMAIL_DISPOSEDEP to
		// org_id; it stays in force when no role below matches.
		String[] array_role = role_name.split(",");
		sql = "select count(a.id) from td_comm_table a,TD_COMM_EMAIL_DISPOSEDEP b where a.state=? and a.module_name=? and a.depart_id=b.id and b.orgid=?"+strWhere;
		List<String> args = params(state, module_name, org_id);
		
		// Roles are checked in list order and the first recognised one wins through break, so
		// "部门领导,administrator" yields the leader-only count, not the unrestricted one;
		// unrecognised entries are skipped.
		for(int i=0;i<array_role.length;i++)
		{
			// administrator and the module-specific admin role both drop the org join and count
			// every row of the module.
			if(array_role[i].equals("administrator"))
			{
				sql = "select count(id) from td_comm_table where state=? and module_name=?"+strWhere;
				args = params(state, module_name);
				break;
			}
			else if(array_role[i].equals(module_name+"管理员"))
			{
				sql = "select count(id) from td_comm_table where state=? and module_name=?"+strWhere;
				args = params(state, module_name);
				break;
			}
			else if(array_role[i].equals("部门领导"))
			{
				// Leader scope replaces the org filter with LEADER_USER_ID equal to user_id, so
				// org_id is not bound.
				sql = "select count(id) from td_comm_table where state=? and module_name=? and LEADER_USER_ID=?"+strWhere;
				args = params(state, module_name, user_id);
				break;
			}
			else
			{
				continue;
			}
		}
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			// Date arguments go after the base ones because strWhere sits at the end of every SQL
			// variant. For example, an org-scoped count with both dates binds state, module_name,
			// org_id, start and end to positions 1 through 5.
			args.addAll(whereArgs);
			for(int j=0;j<args.size();j++)
			{
				db.setString(j+1, args.get(j));
			}
			db.executePrepared();
			// ret stays 0 when no row comes back; a SQLException is printed and also yields 0, so
			// callers cannot tell a failure from an empty count.
			if(db.size() > 0)
			{
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Same steps as getCountByEmail against TD_COMM_TZZX, with the same state-to-column mapping
	 * and role scopes.
	 */
	public int getCountByTzzx(String module_name,String state,String role_name,String org_id,String user_id,String startDate,String endDate)
	{
		int ret = 0;
		String sql = "";
		String strWhere = "";
		List<String> whereArgs = new ArrayList<String>();
		if(startDate!=null&&!startDate.equals(""))
		{
			if(startDate.length()<11)
			{
				startDate = startDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and CREATE_TIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("1")){
				strWhere += " and reply_time>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("2")){
				strWhere += " and reply_time>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("3")){
				strWhere += " and reply_time>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
		}
		if(endDate!=null&&!endDate.equals(""))
		{
			if(endDate.length()<11)
			{
				endDate = endDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and CREATE_TIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("1")){
				strWhere += " and reply_time<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("2")){
				strWhere += " and reply_time<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("3")){
				strWhere += " and reply_time<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
		}
		String[] array_role = role_name.split(",");
		// The org scope joins TD_COMM_EMAIL_DISPOSEDEP on depart_id, as the email count does.
		sql = "select count(a.id) from TD_COMM_TZZX a,TD_COMM_EMAIL_DISPOSEDEP b where a.state=? and a.module_name=? and a.depart_id=b.id and b.orgid=?"+strWhere;
		List<String> args = params(state, module_name, org_id);
		for(int i=0;i<array_role.length;i++)
		{
			if(array_role[i].equals("administrator"))
			{
				sql = "select count(id) from TD_COMM_TZZX where state=? and module_name=?"+strWhere;
				args = params(state, module_name);
				break;
			}
			else if(array_role[i].equals(module_name+"管理员"))
			{
				sql = "select count(id) from TD_COMM_TZZX where state=? and module_name=?"+strWhere;
				args = params(state, module_name);
				break;
			}
			else if(array_role[i].equals("部门领导"))
			{
				sql = "select count(id) from TD_COMM_TZZX where state=? and module_name=? and LEADER_USER_ID=?"+strWhere;
				args = params(state, module_name, user_id);
				break;
			}
			else
			{
				continue;
			}
		}
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			args.addAll(whereArgs);
			for(int j=0;j<args.size();j++)
			{
				db.setString(j+1, args.get(j));
			}
			db.executePrepared();
			if(db.size() > 0)
			{
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Counts TD_COMM_ZFTS rows by state; module_name is used only to build the module admin role
	 * name. State "0" filters CREATETIME and "1" to "3" filter ANSWERTIME.
	 */
	public int getCountByZfts(String module_name,String state,String role_name,String org_id,String user_id,String startDate,String endDate)
	{
		int ret = 0;
		String sql = "";
		String strWhere = "";
		List<String> whereArgs = new ArrayList<String>();
		if(startDate!=null&&!startDate.equals(""))
		{
			if(startDate.length()<11)
			{
				startDate = startDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and CREATETIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("1")){
				strWhere += " and ANSWERTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("2")){
				strWhere += " and ANSWERTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("3")){
				strWhere += " and ANSWERTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
		}
		if(endDate!=null&&!endDate.equals(""))
		{
			if(endDate.length()<11)
			{
				endDate = endDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and CREATETIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("1")){
				strWhere += " and ANSWERTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("2")){
				strWhere += " and ANSWERTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("3")){
				strWhere += " and ANSWERTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
		}
		String[] array_role = role_name.split(",");
		// No variant here has a module_name condition, so base arguments are just state plus
		// org_id or user_id.
		sql = "select count(a.id) from TD_COMM_ZFTS a,TD_COMM_EMAIL_DISPOSEDEP b where a.state=?  and a.depart_id=b.id and b.orgid=?"+strWhere;
		List<String> args = params(state, org_id);
		
		for(int i=0;i<array_role.length;i++)
		{
			if(array_role[i].equals("administrator"))
			{
				sql = "select count(id) from TD_COMM_ZFTS where state=?"+strWhere;
				args = params(state);
				break;
			}
			else if(array_role[i].equals(module_name+"管理员"))
			{
				sql = "select count(id) from TD_COMM_ZFTS where state=?"+strWhere;
				args = params(state);
				break;
			}
			else if(array_role[i].equals("部门领导"))
			{
				// Leader scope here matches USER_ID rather than LEADER_USER_ID.
				sql = "select count(id) from TD_COMM_ZFTS where state=?  and USER_ID=?"+strWhere;
				args = params(state, user_id);
				break;
			}
			else
			{
				continue;
			}
		}
		
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			args.addAll(whereArgs);
			for(int j=0;j<args.size();j++)
			{
				db.setString(j+1, args.get(j));
			}
			db.executePrepared();
			if(db.size() > 0)
			{
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * Counts TD_COMM_APPLICATION rows whose flag equals state. Only state "0" (CRTIME) and state
	 * "1" (ANSWERTIME) get date clauses; for other states the dates are ignored.
	 */
	public int getCountBySqgk(String module_name,String state,String role_name,String org_id,String user_id,String startDate,String endDate)
	{
		int ret = 0;
		String sql = "";
		String strWhere = "";
		List<String> whereArgs = new ArrayList<String>();
		if(startDate!=null&&!startDate.equals(""))
		{
			if(startDate.length()<11)
			{
				startDate = startDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and CRTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("1")){
				strWhere += " and ANSWERTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
		}
		if(endDate!=null&&!endDate.equals(""))
		{
			if(endDate.length()<11)
			{
				endDate = endDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and CRTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("1")){
				strWhere += " and ANSWERTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
		}
		String[] array_role = role_name.split(",");
		// Counts MAINID instead of id, and module_name appears only in the role comparison.
		sql = "select count(a.MAINID) from TD_COMM_APPLICATION a,TD_COMM_EMAIL_DISPOSEDEP b where a.flag=?  and a.depart_id=b.id and b.orgid=?"+strWhere;
		List<String> args = params(state, org_id);
		for(int i=0;i<array_role.length;i++)
		{
			if(array_role[i].equals("administrator"))
			{
				sql = "select count(MAINID) from TD_COMM_APPLICATION where flag=?"+strWhere;
				args = params(state);
				break;
			}
			else if(array_role[i].equals(module_name+"管理员"))
			{
				sql = "select count(MAINID) from TD_COMM_APPLICATION where flag=?"+strWhere;
				args = params(state);
				break;
			}
			else if(array_role[i].equals("部门领导"))
			{
				sql = "select count(MAINID) from TD_COMM_APPLICATION where flag=?  and LEADER_USER_ID=?"+strWhere;
				args = params(state, user_id);
				break;
			}
			else
			{
				continue;
			}
		}
		
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			args.addAll(whereArgs);
			for(int j=0;j<args.size();j++)
			{
				db.setString(j+1, args.get(j));
			}
			db.executePrepared();
			if(db.size() > 0)
			{
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	
	
	/**
	 * Counts TD_COMM_LEAVEWORDS rows. org_id and user_id are unused, and there is no leader scope.
	 * State "0" filters TIME, and "1" to "3" filter REPLYTIME.
	 */
	public int getCountByLeavewords(String module_name,String state,String role_name,String org_id,String user_id,String startDate,String endDate)
	{
		int ret = 0;
		String sql = "";
		String strWhere = "";
		List<String> whereArgs = new ArrayList<String>();
		if(startDate!=null&&!startDate.equals(""))
		{
			if(startDate.length()<11)
			{
				startDate = startDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and TIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("1")){
				strWhere += " and REPLYTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("2")){
				strWhere += " and REPLYTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("3")){
				strWhere += " and REPLYTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
		}
		if(endDate!=null&&!endDate.equals(""))
		{
			if(endDate.length()<11)
			{
				endDate = endDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and TIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("1")){
				strWhere += " and REPLYTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("2")){
				strWhere += " and REPLYTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("3")){
				strWhere += " and REPLYTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
		}
		String[] array_role = role_name.split(",");
		// Without an admin role, the query ignores the requested state and counts rows with the
		// fixed state '100'. It binds no base arguments, so only date values fill placeholders.
		sql = "select count(id) from TD_COMM_LEAVEWORDS where state='100'"+strWhere;
		List<String> args = params();
		for(int i=0;i<array_role.length;i++)
		{
			if(array_role[i].equals("administrator"))
			{
				sql = "select count(id) from TD_COMM_LEAVEWORDS where state=?"+strWhere;
				args = params(state);
				break;
			}
			else if(array_role[i].equals(module_name+"管理员"))
			{
				sql = "select count(id) from TD_COMM_LEAVEWORDS where state=?"+strWhere;
				args = params(state);
				break;
			}
			else
			{
				continue;
			}
		}
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			args.addAll(whereArgs);
			for(int j=0;j<args.size();j++)
			{
				db.setString(j+1, args.get(j));
			}
			db.executePrepared();
			if(db.size() > 0)
			{
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * Counts TD_SP_CONSULTATION rows for a type and state, with type taking the place of
	 * module_name. State "0" filters SUBMITDATE and "1" filters REPLYDATE; user_id is unused.
	 */
	public int getCountBySpZxts(String type,String state,String role_name,String org_id,String user_id,String startDate,String endDate)
	{
		int ret = 0;
		String strWhere = "";
		List<String> whereArgs = new ArrayList<String>();
		if(startDate!=null&&!startDate.equals(""))
		{
			if(startDate.length()<11)
			{
				startDate = startDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and SUBMITDATE>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("1")){
				strWhere += " and REPLYDATE>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
		}
		if(endDate!=null&&!endDate.equals(""))
		{
			if(endDate.length()<11)
			{
				endDate = endDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and SUBMITDATE<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("1")){
				strWhere += " and REPLYDATE<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
		}
		String sql = "";
		String[] array_role = role_name.split(",");
		
		// Non-admins are limited to consultations whose depid matches a window of their org in
		// TD_SP_ORGANIZATION; only the exact role administrator lifts this.
		sql = "select count(a.TOPICID) from TD_SP_CONSULTATION a,TD_SP_ORGANIZATION b where b.window=a.depid and a.type=? and a.state=? and b.org_id=?"+strWhere;
		List<String> args = params(type, state, org_id);
		for(int i=0;i<array_role.length;i++)
		{
			if(array_role[i].equals("administrator"))
			{
				// The admin variant drops the join entirely, leaving type and state as the only
				// base arguments.
				sql = "select count(a.TOPICID) from TD_SP_CONSULTATION a where a.type=? and a.state=?"+strWhere;
				args = params(type, state);
				break;
			}
			else
			{
				continue;
			}
		}
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			args.addAll(whereArgs);
			for(int j=0;j<args.size();j++)
			{
				db.setString(j+1, args.get(j));
			}
			db.executePrepared();
			if(db.size() > 0)
			{
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Counts TD_SP_TRANSACTONLINE rows whose RESULT equals state, filtering APPLYTIME for state
	 * "0" and ANSWERTIME for "1"; user_id is unused.
	 */
	public int getCountBySpZxbl(String state,String role_name,String org_id,String user_id,String startDate,String endDate)
	{
		int ret = 0;
		String sql = "";
		String strWhere = "";
		List<String> whereArgs = new ArrayList<String>();
		if(startDate!=null&&!startDate.equals(""))
		{
			if(startDate.length()<11)
			{
				startDate = startDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and APPLYTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
			if(state.equals("1")){
				strWhere += " and ANSWERTIME>=to_date(?,'yyyy-mm-dd hh24:mi:ss')-1";
				whereArgs.add(startDate);
			}
		}
		if(endDate!=null&&!endDate.equals(""))
		{
			if(endDate.length()<11)
			{
				endDate = endDate+" 23:59:59";
			}
			if(state.equals("0")){
				strWhere += " and APPLYTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
			if(state.equals("1")){
				strWhere += " and ANSWERTIME<=to_date(?,'yyyy-mm-dd hh24:mi:ss')";
				whereArgs.add(endDate);
			}
		}
		String[] array_role = role_name.split(",");
		// The org scope joins on the shared window column, and only administrator removes the
		// join.
		sql = "select count(a.id) from TD_SP_TRANSACTONLINE a,TD_SP_ORGANIZATION b where b.window=a.window and a.RESULT=?  and b.org_id=?"+strWhere;
		List<String> args = params(state, org_id);
		for(int i=0;i<array_role.length;i++)
		{
			if(array_role[i].equals("administrator"))
			{
				sql = "select count(a.id) from TD_SP_TRANSACTONLINE a  where  a.RESULT=?"+strWhere;
				args = params(state);
				break;
			}
			else
			{
				continue;
			}
		}
		
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			args.addAll(whereArgs);
			for(int j=0;j<args.size();j++)
			{
				db.setString(j+1, args.get(j));
			}
			db.executePrepared();
			if(db.size() > 0)
			{
				ret = db.getInt(0, 0);
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return ret;
	}
}
