/*
 * Manages consultation and complaint records in td_sp_consultation: deleting them, loading one
 * joined to its organization and sometimes its base-info row, reading its type, saving a reply,
 * switching the ispass display flag, and setting the approve count. Comma-separated ID strings are
 * checked by parseIds and rebuilt by joinIds before they go into SQL, so a malformed ID raises
 * SQLException before any statement runs. Each method opens its own DBUtil and catches its own
 * exceptions, printing them and returning false, -1, 0 or an unfilled object. Delete, pass, cancel
 * and reply also write one LogManager entry per ID under "account:userName".
 */
package com.meltano.spmanager.sptm.zxts;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;

import java.sql.SQLException;

public class ConsultationImpl {
	
	/**
	 * 删除咨询投诉信息
	 * @param sids 咨询投诉ID，逗号分隔
	 * @return true，删除成功；false，删除失败
	 */
	public boolean delConsulation(String sids,String account,String userName,String ipAddress){
		boolean ret = false;
		DBUtil db = new DBUtil();
		try {
			String sql = "delete from td_sp_consultation where topicid in("+joinIds(parseIds(sids))+")";
			db.executeDelete(sql);
			ret = true;
			delConsulationLOG(sids,account,userName,ipAddress);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Splits the raw sids without trimming or parsing, so each entry shows the ID text exactly as
	 * the caller passed it.
	 */
	public void delConsulationLOG(String sids,String account,String userName,String ipAddress){
		String openModle = "咨询投诉";
		String operContent = "";
		String description = "";
		String[] array = sids.split(",");
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			for(int i=0;i<array.length;i++){
				operContent = "咨询投诉信息删除：ID为"+array[i]+"的咨询投诉信息已删除";
				logManager.log(account+":"+userName,operContent,openModle
						,ipAddress,description);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据ID取咨询投诉对象
	 * @param topicid  咨询投诉ID
	 * @param typeid  为"1"时不关联基础信息表
	 * @return Consultation 咨询投诉对象;
	 */
	public Consultation getConsultationByTopicid(int topicid,String typeid){
		// If no row matches or the query fails, the caller gets a Consultation holding only the
		// values a new instance starts with.
		Consultation obj = new Consultation();
		DBUtil db  = new DBUtil();	
		String sql = "";
		// typeid must not be null. The other branch also inner-joins td_sp_baseinfo on baseinfoid,
		// so a record with no matching base-info row comes back unfilled there.
		if(typeid.equals("1"))
		{
			sql = "select a.approve,a.baseinfoid,a.classid,a.content,a.depid,a.email,a.isopen," +
					"a.name,to_char(a.replydate,'yyyy-mm-dd hh24:mi:ss') replydate,a.reversion,a.sex," +
					"to_char(a.submitdate,'yyyy-mm-dd hh24:mi:ss') submitdate,a.tel,a.title,a.topicid,a.type,b.org_name,a.ismessage " +
					"from TD_SP_CONSULTATION a,td_sp_organization b where a.depid = b.window and a.topicid=" + topicid;
			System.out.println(sql);
			try {
				db.executeSelect(sql);
				if(db.size()>0)
				{
					obj.setApprove(db.getInt(0, "approve"));
					obj.setBaseinfoid(db.getString(0, "baseinfoid"));
					  obj.setClassid(db.getInt(0,"classid")); 
					obj.setContent(db.getString(0, "content"));
					obj.setDepid(db.getString(0, "depid"));
					obj.setEmail(db.getString(0, "email"));
					obj.setIsopen(db.getInt(0, "isopen"));
					obj.setName(db.getString(0, "name"));
					obj.setReplydate(db.getString(0, "replydate"));
					obj.setReversion(db.getString(0, "reversion"));
					obj.setSex(db.getInt(0, "sex"));
					obj.setSubmitdate(db.getString(0, "submitdate"));
					obj.setTel(db.getString(0, "tel"));
					obj.setTitle(db.getString(0, "title"));
					obj.setTopicid(db.getInt(0, "topicid"));
					// A type of 1 gets the label 投诉; every other value, including 0 or a missing
					// type, gets 咨询.
					if(db.getInt(0, "type")==1)
					{
						obj.setTypestr("投诉");
					}
					else
					{
						obj.setTypestr("咨询");
					}
					obj.setType(db.getInt(0, "type"));
					obj.setIsmessage(db.getString(0, "ismessage"));
					obj.setOrgName(db.getString(0, "org_name"));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		else
		{
			sql = "select a.approve,a.baseinfoid,a.classid,a.content,a.depid,a.email,a.isopen," +
			"a.name,to_char(a.replydate,'yyyy-mm-dd hh24:mi:ss') replydate,a.reversion,a.sex," +
			"to_char(a.submitdate,'yyyy-mm-dd hh24:mi:ss') submitdate,a.tel,a.title,a.topicid,a.type,b.org_name,c.name display_name,ismessage " +
			"from TD_SP_CONSULTATION a,td_sp_organization b,td_sp_baseinfo" +
			" c where a.depid = b.window and a.baseinfoid=c.id and a.topicid=" + topicid;
			try {
				db.executeSelect(sql);
				System.out.println(sql);
				if(db.size()>0)
				{
					obj.setApprove(db.getInt(0, "approve"));
					obj.setBaseinfoid(db.getString(0, "baseinfoid"));
					obj.setClassid(db.getInt(0,"classid"));
					obj.setContent(db.getString(0, "content"));
					obj.setDepid(db.getString(0, "depid"));
					obj.setEmail(db.getString(0, "email"));
					obj.setIsopen(db.getInt(0, "isopen"));
					obj.setName(db.getString(0, "name"));
					obj.setReplydate(db.getString(0, "replydate"));
					obj.setReversion(db.getString(0, "reversion"));
					obj.setSex(db.getInt(0, "sex"));
					obj.setSubmitdate(db.getString(0, "submitdate"));
					obj.setTel(db.getString(0, "tel"));
					obj.setTitle(db.getString(0, "title"));
					obj.setTopicid(db.getInt(0, "topicid"));
					if(db.getInt(0, "type")==1)
					{
						obj.setTypestr("投诉");
					}
					else
					{
						obj.setTypestr("咨询");
					}
					obj.setType(db.getInt(0, "type"));
					obj.setDisplay_name(db.getString(0,"display_name"));
					obj.setOrgName(db.getString(0, "org_name"));
					obj.setIsmessage(db.getString(0, "ismessage"));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}
	/**
	 * Expects a single ID. Returns -1 when no row matches, when the ID is not numeric, or when the
	 * query fails.
	 */
	public int getTypeByid(String id){
		int type = -1;
		DBUtil db = new DBUtil();
		try {
			String sql = "select type from td_sp_consultation where topicid="+joinIds(parseIds(id));
			db.executeSelect(sql);
			if(db.size()>0){
				type = db.getInt(0, "type");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return type;
	}
	/**
	 * 回复咨询投诉
	 * @param obj 咨询投诉对象
	 * @return true，成功；false，失败
	 */
	public boolean addConsultation(Consultation obj,String account,String userName,String ipAddress){
		String openModle = "咨询投诉";
		String operContent = "";
		String description = "";
		boolean ret = false;
		// Single quotes in the reply, ismessage and replydate are doubled, and String.valueOf
		// writes a null field as the text "null". replydate must match yyyy-mm-dd hh24:mi:ss or
		// to_date fails, and the update also sets state to '1'.
		String sql = "update td_sp_consultation set reversion='"+String.valueOf(obj.getReversion()).replace("'", "''")+"',ismessage='"+String.valueOf(obj.getIsmessage()).replace("'", "''")+"',"+
				"replydate=to_date('"+String.valueOf(obj.getReplydate()).replace("'", "''")+"','yyyy-mm-dd hh24:mi:ss'),state='1' where topicid="+obj.getTopicid();
		DBUtil db = new DBUtil();
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			operContent = "咨询投诉信息回复：ID为"+obj.getTopicid()+"的咨询投诉信息已回复";
			logManager.log(account+":"+userName,operContent,openModle
					,ipAddress,description);
			db.executeUpdate(sql);
			ret = true;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * A type of "1" writes the approved message for each ID; any other value, including null,
	 * writes the not-approved message.
	 */
	public void consultationLOG(String ids,String type,String account,String userName,String ipAddress){
		String openModle = "咨询投诉";
		String operContent = "";
		String description = "";
		String[] array = ids.split(",");
		try {
			LogManager logManager = SecurityDatabase.getLogManager();
			if("1".equals(type)){
				for(int i=0;i<array.length;i++){
					operContent = "咨询投诉前台显示：ID为"+array[i]+"的咨询投诉已通过前台显示";
					logManager.log(account+":"+userName,operContent,openModle
							,ipAddress,description);
				}
			}else{
				for(int i=0;i<array.length;i++){
					operContent = "咨询投诉前台显示：ID为"+array[i]+"的咨询投诉未通过前台显示";
					logManager.log(account+":"+userName,operContent,openModle
							,ipAddress,description);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//通过前台审核方法
	public int passConsultation(String ids,String account,String userName,String ipAddress) {
		DBUtil db = new DBUtil();
		try{
			String[] str = parseIds(ids);
			
			String strWhere = "";
			
			
			// For IDs "3,7" this builds " topicid = 3 or topicid = 7".
			for(int i=0;i<str.length;i++){
				if(i==0){
					strWhere += " topicid = " +str[i];
				}else{
					strWhere += " or topicid = " + str[i];
				}
			}
			
			String sql = "select ispass,content from td_sp_consultation where  ("+strWhere+")";
			String updateSql = "update td_sp_consultation set ispass=1 where topicid in("+joinIds(str)+")";
			db.executeSelect(sql);
			for(int i=0;i<db.size();i++)
			{
				if(db.getInt(i, "ispass")==1)
				{
					return 2;
				}
				if(db.getString(i, "content")==null || db.getString(i, "content").length()<1)
				{
					return 3;
				}
			}
			db.executeUpdate(updateSql);
			consultationLOG(ids,"1",account,userName,ipAddress);
			return 1;
		}catch(SQLException e){
			e.printStackTrace();
			return 0;
		}
	}
	
	//取消通过前台审核方法
	public int cancelpassConsultation(String sids,String account,String userName,String ipAddress) {
		DBUtil db = new DBUtil();
		try{
			String[] str = parseIds(sids);
	        String strWhere = "";
			
			
			for(int i=0;i<str.length;i++){
				if(i==0){
					strWhere += " topicid = " +str[i];
				}else{
					strWhere += " or topicid = " + str[i];
				}
			}
			
			// Only rows not yet approved are selected, so any row returned means at least one ID
			// cannot be cancelled.
			String sql = "select ispass from td_sp_consultation where ispass=0 and ("+strWhere+")";
			String updateSql = "update td_sp_consultation set ispass=0 where topicid in("+joinIds(str)+")";
			db.executeSelect(sql);
			if(db.size()>0)
			{
				return 2;
			}
			db.executeUpdate(updateSql);
			consultationLOG(sids,"0",account,userName,ipAddress);
			return 1;
		}catch(SQLException e){
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * 咨询投诉点赞
	 * @param approve 点赞数
	 * @param topicid 咨询投诉ID
	 * @return true，成功；false，失败
	 */
	public boolean addApprove(int approve,int topicid){
		boolean ret = false;
		String sql = "update td_sp_consultation set approve="+approve+" where topicid="+topicid;
		DBUtil db = new DBUtil();
		try {
			db.executeUpdate(sql);
			ret = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
		
	}
	
	/**
	 * Splits on commas, trims each piece and rewrites it as a canonical long, so " 007" becomes
	 * "7". An empty piece, as in "3,,7" or an empty string, or a non-numeric piece throws
	 * SQLException naming that piece. split drops trailing empty pieces, so "3,7," yields two IDs.
	 */
	private static String[] parseIds(String ids) throws SQLException {
		String[] parts = ids.split(",");
		for(int i=0;i<parts.length;i++){
			String part = parts[i].trim();
			try {
				parts[i] = String.valueOf(Long.parseLong(part));
			} catch (NumberFormatException e) {
				throw new SQLException("Invalid topicid: " + part);
			}
		}
		return parts;
	}
	
	/**
	 * Joins with commas and no spaces, so ["3","7"] becomes "3,7"; an empty array gives an empty
	 * string.
	 */
	private static String joinIds(String[] ids) {
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<ids.length;i++){
			if(i>0){
				sb.append(',');
			}
			sb.append(ids[i]);
		}
		return sb.toString();
	}
	
}
