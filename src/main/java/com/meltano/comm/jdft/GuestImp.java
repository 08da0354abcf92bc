/*
 * Maintains guest rows in cms_guestinfo and the cms_interview_relation rows that attach guests to
 * interviews. The database methods each open their own PreparedDBUtil or DBUtil and share no state
 * between calls. Add, update and delete run their statement first and only then write an operation
 * entry through the LogManager under one module label, so a log entry follows only a statement
 * that did not throw. Relation rows carry an order_no, which addguestlist extends past the current
 * maximum and updateposition reassigns between two rows. Id lists that arrive as text go through
 * toIdList, which parses each part as a long before it is put into SQL.
 */
package com.meltano.comm.jdft;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.frameworkset.spi.SPIException;

public class GuestImp {


	/**
	 * Inserts obj as a new guest and logs the new id and name. Returns true on success and false
	 * only when an SQLException is caught. Any other exception propagates to the caller, including
	 * one thrown by the log manager.
	 */
	public boolean addguestinfo(GuestInfo obj, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception {
		boolean ret = false;
		try {

			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			// The key is drawn by table name and never taken from obj, so
			// obj.getCms_guestinfo_id() plays no part in an insert; the same key is reused in the
			// log text.
			String guestId = PreparedDBUtil.getNextStringPrimaryKey("cms_guestinfo");
			sqlBuffer.append("insert into cms_guestinfo(personalinfo,post,name,photopath,depart,interviewname,CMS_GUESTINFO_ID)");
			sqlBuffer.append(" values(?,?,?,?,?,?,?)");
			conn.preparedInsert(sqlBuffer.toString());
			// Parameter indexes follow the column list above. personalinfo is bound as a CLOB
			// under its column name, and the other columns as plain strings.
			conn.setClob(1, obj.getPersonalinfo(), "personalinfo");
			conn.setString(2, obj.getPost());
			conn.setString(3, obj.getName());
			conn.setString(4, obj.getPhotopath());
			conn.setString(5, obj.getDepart());
			conn.setString(6, obj.getInterviewname());
			conn.setString(7, guestId);
			conn.executePrepared();
			
			String operContent = "";
			String openModle = "嘉宾访谈";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "新增嘉宾信息: 信息ID为 " + guestId + " 嘉宾姓名 " + obj.getName();
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Deletes a guest only when no interview relation refers to it, then logs the name it read
	 * first. Every failure, including the refusal, is rethrown from the catch, so the method
	 * either returns true or throws.
	 */
	public boolean delguestinfo(int cms_guestinfo_id, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception {
		boolean ref = false;
		try {
			
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select 1 from cms_interview_relation where cms_guestinfo_id=" + cms_guestinfo_id + "";
			conn.executeSelect(sql);
			// One matching relation row is enough to block the delete. The exception thrown here
			// reaches the catch below and is rethrown unchanged.
			if (conn.size() > 0)
				throw new Exception("嘉宾在访谈中,不能删除!");
			// read the name before the row is gone
			String guestName = getTitlesById(new Integer(cms_guestinfo_id).toString());
			sql = "delete cms_guestinfo where cms_guestinfo_id =" + cms_guestinfo_id + "";
			conn.executeDelete(sql);
			
			String operContent = "";
			String openModle = "嘉宾访谈";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "删除嘉宾信息: 嘉宾 " + guestName + "被删除";
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			
			ref = true;

		} catch (Exception e) {
			ref = false;

			throw e;
		}
		return ref;
	}

	/**
	 * Overwrites every editable column of the guest whose id is obj.getCms_guestinfo_id(), then
	 * logs that id and name. The result works as in addguestinfo: false on an SQLException, and
	 * any other exception propagates.
	 */
	public boolean updateguestinfo(GuestInfo obj, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception {
		boolean ret = false;
		try {

			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();

			sqlBuffer.append("update cms_guestinfo set personalinfo=?,post=?,name=?,photopath=?,depart=?,interviewname=? where cms_guestinfo_id=? ");
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setClob(1, obj.getPersonalinfo(), "personalinfo");
			conn.setString(2, obj.getPost());
			conn.setString(3, obj.getName());
			conn.setString(4, obj.getPhotopath());
			conn.setString(5, obj.getDepart());
			conn.setString(6, obj.getInterviewname());
			// The int id is bound through setPrimaryKey with its column name, unlike the string
			// key that addguestinfo binds on insert.
			conn.setPrimaryKey(7, obj.getCms_guestinfo_id(), "cms_guestinfo_id");
			conn.executePrepared();
			
			String operContent = "";
			String openModle = "嘉宾访谈";
			String description = "";
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "修改嘉宾信息: 信息ID为 " + obj.getCms_guestinfo_id() + " 嘉宾姓名 " + obj.getName();
			logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
			
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Loads one guest by id, with createtime formatted as yyyy-mm-dd. When no row matches or the
	 * query fails, the method still returns a new GuestInfo, holding defaults (id 0, null
	 * strings). A failure is only printed to standard output.
	 */
	public GuestInfo getguestinfo(int cms_guestinfo_id) {
		GuestInfo obj = new GuestInfo();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select cms_guestinfo_id,post,name,personalinfo,photopath,depart,to_char(createtime,'yyyy-mm-dd') createtime,interviewname from cms_guestinfo where cms_guestinfo_id=" + cms_guestinfo_id + "";

			conn.executeSelect(sql);
			if (conn.size() > 0) {
				obj.setCms_guestinfo_id(conn.getInt(0, "cms_guestinfo_id"));
				obj.setCreatetime(conn.getString(0, "createtime"));
				obj.setPost(conn.getString(0, "post"));
				obj.setName(conn.getString(0, "name"));
				obj.setPersonalinfo(conn.getString(0, "personalinfo"));
				obj.setPhotopath(conn.getString(0, "photopath"));
				obj.setDepart(conn.getString(0, "depart"));
				obj.setInterviewname(conn.getString(0, "interviewname"));

			}

		} catch (Exception e) {
			System.out.print("查询失败!" + e);
		}
		return obj;

	}

	/**
	 * Maps the row the same way as getguestinfo, but finds the guest through the relation table.
	 * The subquery keeps one relation row of the interview through rownum=1 and applies no
	 * ordering, so with several guests the result is whichever row the database yields first.
	 */
	public GuestInfo getguestinfobyinterviewid(int interviewid) {
		GuestInfo obj = new GuestInfo();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select cms_guestinfo_id,post,name,personalinfo,photopath,depart,to_char(createtime,'yyyy-mm-dd') createtime,interviewname "
					+ "from cms_guestinfo where cms_guestinfo_id="
					+ "(select cms_guestinfo_id from cms_interview_relation where cms_interview_id =" + interviewid + " and rownum=1)";
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				obj.setCms_guestinfo_id(conn.getInt(0, "cms_guestinfo_id"));
				obj.setCreatetime(conn.getString(0, "createtime"));
				obj.setPost(conn.getString(0, "post"));
				obj.setName(conn.getString(0, "name"));
				obj.setPersonalinfo(conn.getString(0, "personalinfo"));
				obj.setPhotopath(conn.getString(0, "photopath"));
				obj.setDepart(conn.getString(0, "depart"));
				obj.setInterviewname(conn.getString(0, "interviewname"));

			}

		} catch (Exception e) {
			System.out.print("查询失败!" + e);
		}
		return obj;

	}

	/**
	 * Brings an interview's guest relations in line with gueststr, a comma-separated list of
	 * chosen guest ids. An existing relation whose guest is not chosen is deleted only if that
	 * guest is listed in allid, so relations to guests outside allid survive. Chosen guests that
	 * already have a relation are kept, and the rest are inserted after the current highest
	 * order_no. Returns false if any step inside the try throws.
	 */
	public boolean addguestlist(int interviewid, String gueststr, String[] allid) {
		boolean ref = true;
		String[] chooseguest = new String[1];
		List guestlist = new ArrayList();
		String delstr = "";
		int maxrowno = 0;
		// This runs before the try, so gueststr must not be null. An empty gueststr leaves
		// guestlist empty: every existing relation whose guest is in allid is removed, and nothing
		// is inserted.
		if (gueststr.length() > 0) {
			chooseguest = gueststr.split(",");
			for (int j = 0; j < chooseguest.length; j++)
				guestlist.add(chooseguest[j].trim());
		}

		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select * from cms_interview_relation where cms_interview_id=" + interviewid + " ";
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					String cms_guestinfo_id = conn.getString(i, "cms_guestinfo_id");
					// maxrowno ends as the largest existing order_no. It stays 0 when the
					// interview has no relations, so the first new row gets 1.
					if (Integer.parseInt(conn.getString(i, "order_no")) > maxrowno) {
						maxrowno = Integer.parseInt(conn.getString(i, "order_no"));
					}
					// Ids are matched as text after trimming, so a chosen "012" does not match a
					// stored 12.
					if (!guestlist.contains(cms_guestinfo_id)) {

						if (isexist(cms_guestinfo_id, allid)) {
							// delstr collects the ids for the IN clause below; for example, guests
							// 3 and then 7 give "3,7".
							if (delstr != "") {
								delstr = delstr + "," + cms_guestinfo_id;
							} else {
								delstr = cms_guestinfo_id;
							}
						}

					} else {
						// Removing a chosen guest that is already related leaves in guestlist only
						// the guests that still need a row.
						guestlist.remove(cms_guestinfo_id);
					}
				}
			}

			if (delstr != "") {
				sql = "delete cms_interview_relation where cms_interview_id=" + interviewid + " and cms_guestinfo_id in(" + delstr + ") ";
				conn.executeDelete(sql);
			}

			if (guestlist.size() > 0) {
				for (int k = 0; k < guestlist.size(); k++) {
					// Each insert draws its own relation key, and order_no is maxrowno+k+1. With
					// an existing maximum of 4 and two new guests, the rows get 5 and 6. A
					// non-numeric chosen id makes toIdList throw here, after the delete and any
					// earlier inserts have already run.
					int relationId = (int) PreparedDBUtil.getNextPrimaryKey("cms_interview_relation");
					sql = "insert into cms_interview_relation(RELATIONID,cms_interview_id,cms_guestinfo_id,order_no) values(" + relationId + "," + interviewid + "," + toIdList((String) guestlist.get(k)) + "," + (maxrowno + k + 1) + ")";
					conn.executeInsert(sql);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ref = false;
		}
		return ref;
	}

	/**
	 * Linear equals search for s; a null array yields false.
	 */
	private boolean isexist(String s, String[] sarray) {
		boolean flag = false;
		if (sarray == null)
			return false;
		for (int i = 0; i < sarray.length; i++) {
			if (sarray[i].equals(s)) {
				flag = true;
				break;
			}
		}

		return flag;
	}

	/**
	 * Rebuilds a comma-separated id string with each part trimmed and parsed as a long, so " 5, 9"
	 * becomes "5,9". An empty or non-numeric part throws NumberFormatException, and the calling
	 * method handles that like any other failure.
	 */
	private static String toIdList(String idstr) {
		String[] parts = idstr.split(",");
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				buf.append(",");
			buf.append(Long.parseLong(parts[i].trim()));
		}
		return buf.toString();
	}

	/**
	 * Deletes relation rows by a comma-separated list of relation ids. Prints the error and
	 * returns false if parsing or the delete fails.
	 */
	public boolean delrelationid(String idstr) {
		String sql;
		try {
			sql = "delete cms_interview_relation where relationid in(" + toIdList(idstr) + ")";
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.executeDelete(sql);
		} catch (Exception e) {
			System.out.print("删除嘉宾失败!" + e);
			return false;
		}
		return true;

	}

	/**
	 * Takes "first,second" relation ids, gives first the smaller of their two order_no values and
	 * second the larger. For example, if first has 5 and second has 3, they end as 3 and 5; a pair
	 * already in that order stays as it is. The split runs before the try, so without a comma
	 * substring throws instead of the method returning false.
	 */
	public boolean updateposition(String idstr) {
		int position1 = idstr.indexOf(",");
		String firstid = idstr.substring(0, position1);
		String secondid = idstr.substring(position1 + 1, idstr.length());
		int pos1 = 0;
		int pos2 = 0;
		String sql;
		try {
			// The descending sort puts the larger order_no into pos1 and the smaller into pos2.
			sql = "select order_no from cms_interview_relation where relationid in(" + toIdList(idstr) + ") order by order_no desc";
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				for (int i = 0; i < conn.size(); i++) {
					if (i == 0) {
						pos1 = conn.getInt(i, "order_no");
					} else {
						pos2 = conn.getInt(i, "order_no");
					}
				}
				// Both updates reuse the same connection object, and toIdList checks each single
				// id again before it enters the SQL.
				sql = "update cms_interview_relation set order_no =" + pos2 + " where relationid=" + toIdList(firstid) + "";
				conn.executeUpdate(sql);

				sql = "update cms_interview_relation set order_no =" + pos1 + " where relationid=" + toIdList(secondid) + "";
				conn.executeUpdate(sql);

			}
		}

		catch (Exception e) {
			System.out.print("操作失败!" + e);
			return false;
		}
		return true;

	}
	
	
	/**
	 * Returns the names of the guests whose ids appear in id, joined with " || " in the order the
	 * rows come back; two matches give "A || B". No match gives "". An SQLException or
	 * NumberFormatException is printed, and the method returns whatever was gathered before it.
	 * delguestinfo calls this to put the name into its log.
	 */
	public String getTitlesById(String id){
		String ret = "";
		String sql;
		DBUtil db = new DBUtil();
		try {
			sql = "select name from cms_guestinfo  where CMS_GUESTINFO_ID in (" + toIdList(id) + ")";
			db.executeSelect(sql);
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals(""))
						ret = db.getString(i, "name");
					else
						ret = ret + " || " + db.getString(i, "name");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
		
	}

}
