/*
 * Stores interview guests in cms_guestinfo and links them to interviews through rows in
 * cms_interview_relation, which also carry each guest's order_no within an interview. Each method
 * creates its own PreparedDBUtil, so no state is shared between calls. Most methods catch their
 * errors, log them and return false or an empty GuestInfo; delguestinfo instead lets its exception
 * reach the caller.
 */
package com.meltano.comm.jdft.copy;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>访谈嘉宾的实现</p>
 */
public class GuestImp {

	public GuestImp() {
	}

	/**
	 * Neither cms_guestinfo_id nor createtime is written here, so both take whatever the table
	 * supplies; returns false only when an SQLException is caught.
	 */
	public boolean addguestinfo(GuestInfo obj) {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("insert into cms_guestinfo(post,name,personalinfo,photopath,depart,interviewname)");
			sqlBuffer.append(" values(?,?,?,?,?,?)");
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1, obj.getPost());
			conn.setString(2, obj.getName());
			conn.setString(3, obj.getPersonalinfo());
			conn.setString(4, obj.getPhotopath());
			conn.setString(5, obj.getDepart());
			conn.setString(6, obj.getInterviewname());
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * First checks cms_interview_relation, so a guest still linked to any interview is not deleted
	 * and the caller gets an exception instead; the result is either true or a thrown exception.
	 */
	public boolean delguestinfo(int cms_guestinfo_id) throws Exception {
		boolean ref = false;
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql = "select 1 from cms_interview_relation where cms_guestinfo_id=" + cms_guestinfo_id + "";
			conn.executeSelect(sql);
			if (conn.size() > 0) {
				throw new Exception("嘉宾在访谈中,不能删除!");
			} else {
				sql = "delete cms_guestinfo where cms_guestinfo_id =" + cms_guestinfo_id + "";
				conn.executeDelete(sql);
				ref = true;
			}
		} catch (Exception e) {
			ref = false;
			throw e;
		}
		return ref;
	}

	public boolean updateguestinfo(GuestInfo obj) {
		boolean ret = false;
		try {
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer
					.append("update cms_guestinfo set post=?,name=?,personalinfo=?,photopath=?,depart=?,interviewname=? where cms_guestinfo_id=? ");

			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1, obj.getPost());
			conn.setString(2, obj.getName());
			conn.setString(3, obj.getPersonalinfo());
			conn.setString(4, obj.getPhotopath());
			conn.setString(5, obj.getDepart());
			conn.setString(6, obj.getInterviewname());
			conn.setInt(7, obj.getCms_guestinfo_id());
			conn.executePrepared();
			ret = true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The returned object is never null: when no row matches or the query fails, it is an empty
	 * GuestInfo with id 0 and null strings; createtime comes back formatted as yyyy-mm-dd.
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

	public GuestInfo getguestinfobyinterviewid(int interviewid) {
		GuestInfo obj = new GuestInfo();
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// The subquery takes whichever relation row Oracle's rownum=1 yields for the
			// interview, not the one with the lowest order_no, so with several guests only one is
			// loaded.
			String sql = "select cms_guestinfo_id,post,name,personalinfo,photopath,depart,to_char(createtime,'yyyy-mm-dd') createtime,interviewname from cms_guestinfo where cms_guestinfo_id=(select cms_guestinfo_id from cms_interview_relation where cms_interview_id =" + interviewid + " and rownum=1)";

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
	 * Syncs an interview's guest links with gueststr, a comma list of chosen guest ids (must not
	 * be null). Links to guests not chosen are deleted only if their id is in allid; chosen guests
	 * already linked are kept; the rest are inserted after the current highest order_no. Example:
	 * links 3 (order 1) and 4 (order 2), gueststr "4,6", allid {3,4,6} gives: 3 deleted, 4 kept, 6
	 * inserted with order 3.
	 */
	public boolean addguestlist(int interviewid, String gueststr, String allid[]) {
		boolean ref = true;
		String chooseguest[]=new String[1];
		List guestlist = new ArrayList();
		String delstr="";
		int maxrowno=0;
		if(gueststr.length()>0){
			chooseguest=gueststr.split(",");
		  for(int j=0;j<chooseguest.length;j++)
			 guestlist.add(chooseguest[j].trim());
		}
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql="select * from cms_interview_relation where cms_interview_id="+interviewid+" ";
			conn.executeSelect(sql);
			if(conn.size()>0){
				for(int i=0; i<conn.size();i++){
			     String cms_guestinfo_id=conn.getString(i,"cms_guestinfo_id");
			     // A non-numeric order_no throws NumberFormatException here, which the catch turns
			     // into a false result.
			     if(Integer.parseInt(conn.getString(i,"order_no"))>maxrowno)
			    	 maxrowno=Integer.parseInt(conn.getString(i,"order_no"));
			     // Removing an already linked id from guestlist leaves only new guests in it for
			     // the insert loop below.
			     if(!guestlist.contains(cms_guestinfo_id)){
			    	 if(isexist(cms_guestinfo_id, allid)){
			    	 if(delstr!="")
			    		delstr+=","+cms_guestinfo_id;
			    	 else
			    		 delstr=cms_guestinfo_id;
			    	 }
			    	 }else
			    	 guestlist.remove(cms_guestinfo_id);	
				}				
			}	
			if(delstr!=""){
				sql="delete cms_interview_relation where cms_interview_id="+interviewid+" and cms_guestinfo_id in("+delstr+") ";
				conn.executeDelete(sql);
			}
			if(guestlist.size()>0){
				for(int k=0;k<guestlist.size();k++){
				sql="insert into cms_interview_relation(cms_interview_id,cms_guestinfo_id,order_no) values(?,?,?)";
			    conn.preparedInsert(sql);
			    conn.setInt(1, interviewid);
			    conn.setString(2, ((String)guestlist.get(k)).trim());
			    // k starts at 0, so new guests get maxrowno+1, maxrowno+2 and so on, in gueststr
			    // order.
			    conn.setInt(3, maxrowno+k+1);
			    conn.executePrepared();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ref = false;
		}
		return ref;
	}

	/**
	 * Returns false for a null array.
	 */
	private boolean isexist(String s, String sarray[]) {
		boolean flag = false;
		if (sarray == null)
			return false;
		for (int i = 0; i < sarray.length; i++)if (sarray[i].equals(s)) {
			flag = true;
			break;
		}
		return flag;
	}
	
	/**
	 * Builds count comma-separated placeholders, e.g. 3 gives "?,?,?" and 0 gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * idstr is a comma list of relationid values; each one is trimmed and bound as a string
	 * parameter.
	 */
	public boolean delrelationid(String idstr) {
		try {
		String ids[] = idstr.split(",");
		String sql="delete cms_interview_relation where relationid in("+placeholders(ids.length)+")";
		PreparedDBUtil conn = new PreparedDBUtil();
		conn.preparedDelete(sql);
		for (int i = 0; i < ids.length; i++)
			conn.setString(i + 1, ids[i].trim());
		conn.executePrepared();	
	    }
	    catch(Exception e){
	    System.out.print("删除嘉宾失败!" + e);
	    return false;
	    }
	    return true;
    }
	/**
	 * Takes "first,second" relation ids and gives first the lower and second the higher of their
	 * two order_no values. Example: first has 7 and second has 3; the rows come back descending,
	 * so pos1=7 and pos2=3, and first gets 3 while second gets 7. Without a comma, substring fails
	 * before the try and the exception reaches the caller.
	 */
	public boolean updateposition(String idstr){
		int position1=idstr.indexOf(",");
		String firstid=idstr.substring(0,position1);
		String secondid=idstr.substring(position1+1,idstr.length());
		int pos1=0;
		int pos2=0;
		String ids[] = idstr.split(",");
		String sql="select order_no from cms_interview_relation where relationid in("+placeholders(ids.length)+") order by order_no desc";
		try {
		    PreparedDBUtil conn = new PreparedDBUtil();	
		    conn.preparedSelect(sql);
		    for (int i = 0; i < ids.length; i++)
		    	conn.setString(i + 1, ids[i].trim());
		    conn.executePrepared();
		    if(conn.size()>0){
		    	for(int i=0; i<conn.size(); i++){
		    		if(i==0)
		    	      pos1= conn.getInt(i, "order_no");
		    		else
		    		  pos2= conn.getInt(i, "order_no"); 
		    	}
		    	sql="update cms_interview_relation set order_no =? where relationid=?";
				conn.preparedUpdate(sql);
				conn.setInt(1, pos2);
				conn.setString(2, firstid.trim());
				conn.executePrepared();
				conn.preparedUpdate(sql);
				conn.setInt(1, pos1);
				conn.setString(2, secondid.trim());
				conn.executePrepared();
		    }	    
		}
		catch(Exception e){
		    System.out.print("操作失败!" + e);
		    return false;
		}
		return true;
	}
}
