/*
 * Manages proposal categories stored in td_comm_overture_type: drawing a padded sequence number,
 * inserting, renaming, looking up, checking names and deleting. Each method opens its own poolman
 * helper, so no connection or state is shared between calls. The write methods addType, updateType
 * and delType add an audit entry through the security log manager only after their SQL has run.
 * They turn any failure into overtureManagerException, so a caller sees either true or an
 * exception. delType calls getTitlesById before deleting so the log text can still name the
 * categories, and both methods pass a comma-separated id string through toInList.
 */
package com.meltano.comm.overture;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class overtureTypeImpl
{
	public overtureTypeImpl()
	{

	}

	/**
	 * 从序列里取account_no
	 */
	public String getAccountNo() throws overtureManagerException
	{
		String ret = "";
		try
		{
			PreparedDBUtil conn = new PreparedDBUtil();
			// Oracle lpad left-pads the next sequence value with zeros to four characters (7
			// becomes "0007") and cuts longer values to four characters (12345 becomes "1234").
			String sql = "select lpad(seq_overture.nextval,4,'0') no from dual";
			conn.executeSelect(sql);
			// With no row the method returns the empty string rather than throwing.
			if (conn.size() > 0)
			{
				ret = conn.getString(0, "no");
			}
		} catch (Exception e)
		{
			System.out.print("提案序号生成失败!" + e);
			throw new overtureManagerException("提案序号生成失败!"
					+ "异常信息为:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 新增提案类别
	 */
	public boolean addType(overTureType obj, String account, String userName,
			String ipAddress) throws overtureManagerException
	{
		String openModle = "议案提案管理";
		String operContent = "";
		String description = "";
		boolean ret = false;
		try
		{
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer
					.append("insert into td_comm_overture_type(type_name,type_id) values(?,?)");
			PreparedDBUtil conn = new PreparedDBUtil();
			// The key is generated by the framework from the table name before the insert. It is
			// neither returned nor stored on obj, so a caller that needs the new id must look it
			// up again.
			String id = PreparedDBUtil
					.getNextStringPrimaryKey("td_comm_overture_type");
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, obj.getType_name());
			conn.setString(2, id);
			conn.executePrepared();
			ret = true;
			// Logging comes after executePrepared, so a logging failure is also caught below and
			// surfaces as an exception even though the insert has already been executed.
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "议案提案管理-类别管理新增：名称 " + obj.getType_name()
					+ " 的类别已增加";
			// The actor is recorded as "account:userName".
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e)
		{
			ret = false;
			e.printStackTrace();
			throw new overtureManagerException("SQL异常,无法注册用户."
					+ "异常信息为:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 修改提案类别
	 * 
	 * @param account
	 * @throws overtureManagerException
	 * 
	 */
	public boolean updateType(overTureType obj, String account, String userName,
			String ipAddress) throws overtureManagerException
	{
		String openModle = "议案提案管理";
		String operContent = "";
		String description = "";
		boolean ret = false;
		try
		{
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("update td_comm_overture_type set ");
			sqlBuffer.append("type_name=? where type_id=?");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, obj.getType_name());
			// Rows are matched on type_id only; if no row matches, the update affects nothing but
			// the method still returns true and writes the log entry.
			conn.setString(2, obj.getType_id());
			conn.executePrepared();
			ret = true;
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "议案提案管理-类别管理更改：名称为 " + obj.getType_name() + " 的类别已更改";
			logManager.log(account + ":" + userName, operContent, openModle,
					ipAddress, description);
		} catch (Exception e)
		{
			ret = false;
			e.printStackTrace();
			throw new overtureManagerException("SQL异常,无法新增提案类别."
					+ "异常信息为:" + e.getMessage());
		}
		return ret;
	}

	/**
	 * 获得类别信息
	 * 
	 * @param typeid
	 * @return
	 * @throws overtureManagerException
	 */
	public overTureType GetTypeInfo(String typeid)
			throws overtureManagerException
	{
		try
		{
			// Single quotes are doubled to keep the literal intact. A null id becomes the SQL text
			// "type_id=null", which matches no row, so the method returns null.
			String sql = "select * from td_comm_overture_type where type_id="
					+ (typeid == null ? "null" : "'" + typeid.replace("'", "''") + "'");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.executeSelect(sql);
			// Only the first row is read. Null means no category with that id.
			if (conn.size() <= 0)
			{
				return null;
			} else
			{
				overTureType obj = new overTureType();
				obj.setType_id(conn.getString(0, "type_id"));
				obj.setType_name(conn.getString(0, "type_name"));
				return obj;
			}
		} catch (SQLException e)
		{
			e.printStackTrace();
			throw new overtureManagerException("取提案类别信息异常."
					+ "信息为:" + e.getMessage());
		}
	}

	/**
	 * 删除类别及其下的提案
	 * 
	 * @param typeid
	 * @return
	 * @throws overtureManagerException
	 */
	public boolean delType(String typeid, String account, String userName,
			String ipAddress) throws overtureManagerException
	{
		String openModle = "议案提案管理";
		String operContent = "";
		String description = "";
		boolean ret = false;
		try
		{
			DBUtil conn = new DBUtil();
			// The names must be read here, before the deletes below, because afterwards
			// getTitlesById would find nothing and the log would name no category.
			operContent = "议案提案管理-类别管理删除：名称为 " + getTitlesById(typeid) + " 的类别已删除";
			String idList = toInList(typeid);
			// Proposals of the categories are removed before the category rows themselves. typeid
			// may hold several ids, e.g. "3, 5" becomes '3','5' in both statements.
			conn.executeUpdate("delete from td_comm_overture where type_id in("		+ idList + ")");
			conn.executeUpdate("delete from td_comm_overture_type where type_id in ("			+ idList + ")");
			ret = true;
			LogManager logManager = SecurityDatabase.getLogManager();
			logManager.log(account + ":" + userName, operContent, openModle,ipAddress, description);
		} catch (Exception e)
		{
			ret = false;
			e.printStackTrace();
			throw new overtureManagerException("类别删除异常,信息为:"+ e.getMessage());
		}
		return ret;
	}

	/**
	 * 检查类别的合法性
	 * 
	 * @param typename
	 * @return
	 * @throws overtureManagerException
	 */
	public boolean typeIsExist(String typename)
			throws overtureManagerException
	{
		boolean ret = false;
		try
		{
			PreparedDBUtil conn = new PreparedDBUtil();
			// The match is exact on type_name. Any matching row makes the result true.
			conn
					.executeSelect("select * from td_comm_overture_type where type_name='"
							+ (typename == null ? null : typename.replace("'", "''")) + "'");
			if (conn.size() > 0)
			{
				ret = true;
			} else
			{
				ret = false;
			}
		} catch (SQLException e)
		{
			ret = false;
			e.printStackTrace();
			throw new overtureManagerException("SQL异常,类别检查出错,异常信息为:"
					+ e.getMessage());
		}
		return ret;
	}
	
	/**
	 * 获得指定类别的名称,以 || 连接
	 * @param id
	 * @return
	 */
	public String getTitlesById(String id)
	{
		String ret = "";
		String sql = "select type_name from td_comm_overture_type  where type_id in ("+toInList(id)+")";
		DBUtil db = new DBUtil();
		try
		{
			db.executeSelect(sql);
			if(db.size()>0)
			{
				// Names are joined in row order, e.g. rows "A" and "B" give "A || B". A failed
				// query is only printed, so the caller gets whatever was collected, which is "" if
				// executeSelect itself failed.
				for(int i=0;i<db.size();i++)
				{
					if(ret.equals(""))
						ret = db.getString(i,"type_name");
					else
						ret = ret + " || " + db.getString(i,"type_name");
				}
			}
		
		
		}catch (SQLException e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Splits on commas, trims each part, doubles embedded quotes and wraps each in quotes, e.g.
	 * "a, b'c" gives "'a','b''c'". A null input gives "".
	 */
	private static String toInList(String ids)
	{
		StringBuffer buf = new StringBuffer();
		String[] parts = ids == null ? new String[0] : ids.split(",");
		for (int i = 0; i < parts.length; i++)
		{
			if (buf.length() > 0)
				buf.append(",");
			buf.append("'").append(parts[i].trim().replace("'", "''")).append("'");
		}
		return buf.toString();
	}
}
