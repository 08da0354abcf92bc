/*
 * Reads and rewrites one row of td_comm_time, a month, day and hour triple addressed by id.
 * getTime loads that row into a TimeForm, and doEditTime writes a form's three values back under
 * the same id, then records an audit entry through the LogManager from SecurityDatabase. The two
 * methods share no state, and each opens its own PreparedDBUtil.
 */
package com.meltano.comm.time;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class TimeImp {

	/**
	 * 获得有效时间对象
	 * @param id
	 * @return
	 */
	public TimeForm getTime(int id){
		// When no row has this id, the form comes back without any setter having been called on
		// it.
		TimeForm form = new TimeForm();
		String sql = "select * from td_comm_time where id=" + id;
		PreparedDBUtil conn = new PreparedDBUtil();
		try{
			conn.preparedSelect(sql);
			conn.executePrepared();
			if(conn.size()>0){		
				form.setId(conn.getInt(0,"id"));
				form.setMonth(conn.getInt(0,"month"));
				form.setDay(conn.getInt(0,"day"));
				form.setHour(conn.getInt(0,"hour"));
			}
		}catch(SQLException e){
			e.printStackTrace();
			// Read failures surface as an unchecked exception, whereas doEditTime swallows them
			// and returns false.
			throw new RuntimeException(e);
		}
		return form;
	}

	/**
	 * 修改有效时间
	 * @param form
	 * @param account
	 * @param userName
	 * @param ipAddress
	 * @return
	 * @throws SPIException
	 * @throws ManagerException
	 */
	 public boolean doEditTime(TimeForm form,
			 String account,
             String userName,
             String ipAddress) throws SPIException,
     											ManagerException {
	 boolean ret=false;
	 	String operContent="";
	 	String openModle="有效时间管理";
	 	String description="";
	 	LogManager logManager=SecurityDatabase.getLogManager();
	 	// The log text is built from the requested values before the update runs.
	 	operContent = "修改有效时间: 时间为："+form.getMonth()+" 月 "+form.getDay()+" 天 "+form.getHour()+" 小时 ";

	 	String sql ="update td_comm_time set month=?,day=?,hour=? where id=?";
	 	PreparedDBUtil conn = new PreparedDBUtil();
	 	try{
	 		conn.preparedUpdate(sql);
	 		conn.setInt(1,form.getMonth());
	 		conn.setInt(2,form.getDay());
	 		conn.setInt(3,form.getHour());
	 		conn.setInt(4,form.getId());
	 		conn.executePrepared();
	 		// Reached only if the update ran without SQLException; on failure the method returns
	 		// false and writes no log entry.
	 		ret=true;
	 		logManager.log(account+":"+userName,operContent , openModle, ipAddress, description);
	 	}catch(SQLException e){
	 		e.printStackTrace();
	 	}
	 	return ret;
	 }
}
