/*
 * Serves one page of records to the pager tag. Request parameters and the caller's access rights
 * become extra WHERE conditions on a four-table outer join, and DBUtil runs the paged query. Each
 * row then becomes a ZftsForm with a derived timeout flag. Quoted text inputs go through
 * escapeSql, while state and class_id are parsed as integers.
 */
package com.meltano.comm.zfts;

import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class ZftsList extends DataInfoImpl {
    protected ListInfo getDataList(String sortKey,boolean desc,long offset,int maxPagesize) {
    	String strwhere = "";
    	
		String title = request.getParameter("title");
		String state = request.getParameter("state");
		String departId = request.getParameter("departId");
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String user_id = accessControl.getUserID();
		// Admins get "admin", holders of the role named here get "leader", and everyone else gets
		// an empty string; only these values are tested below.
		String deptName = accessControl.isAdmin() ? "admin" : accessControl.isGrantedRole("部门领导") ? "leader" : "";
		String deptID = accessControl.getChargeOrgId();
		String class_id = request.getParameter("class_id");
		
		// 条件
		if(deptID != null && ! deptID.equals("") && !"admin".equals(deptName)){
			// Scoping applies only when the user has a charge org and is not admin. A leader sees
			// only rows whose a.user_id is their own; anyone else sees rows whose handling
			// department belongs to their charge org.
			if( "leader".equals(deptName) ){
				strwhere += " and a.user_id='" + escapeSql(user_id) + "'";
			}else{
				strwhere += " and b.orgid='" + escapeSql(deptID) + "'";
			}
		}				
		if(title !=null && !title.equals(""))
			strwhere += " and a.title like '%" + escapeSql(title) + "%'";

		// A non-numeric state throws NumberFormatException here, outside the try block, so it
		// reaches the caller unwrapped. For example, "2" adds " and a.state = 2".
		if(state != null && !state.equals(""))
			strwhere += " and a.state = " + Integer.parseInt(state);
		
		if(departId !=null && !departId.equals(""))
			strwhere += " and a.depart_id ='" + escapeSql(departId) + "'";			
		
		if(starttime !=null && !starttime.equals(""))
			strwhere += " and a.answertime >=to_date('" + escapeSql(starttime) + "','yyyy-mm-dd')";
		
		// Adding one day to the end date includes the whole end day, while the start bound begins
		// at that day's midnight.
		if(endtime !=null && !endtime.equals(""))
			strwhere += " and a.answertime <to_date('" + escapeSql(endtime) + "','yyyy-mm-dd')+1";

		if(class_id !=null && !class_id.equals(""))
			strwhere += " and a.class_id = " + Integer.parseInt(class_id);
		
		String sql="select a.id,a.class_id,a.user_name,a.user_sex,a.user_tel,a.user_email,a.title,a.content,a.depart_id,to_char(a.createtime,'yyyy-mm-dd hh24:mi:ss') crtime,to_char(a.answertime,'yyyy-mm-dd hh24:mi:ss') answertime,a.isshow,a.state,a.answercontent,a.ispublic,b.DISPOSEDEP,c.user_realname,d.class_name from td_comm_zfts a " +
				   "left outer join TD_COMM_EMAIL_DISPOSEDEP b  on a.depart_id=b.id " + 
				   "left outer join td_sm_user c on a.user_id=c.user_id " +
				   "left outer join td_comm_zfts_class d on a.class_id=d.id " +
				   "where 1=1 ";
		sql+=strwhere;
		ZftsImp imp = new ZftsImp();
		// The three ZftsImp amounts are negated before formatting, and the resulting string is the
		// overdue cutoff compared with each row's crtime below.
		String overdueLimit= FormatUtil.timeTranslate_1(-imp.getTime(1,"month"),-imp.getTime(1,"day"),-imp.getTime(1,"hour"));

		
		ListInfo listInfo = new ListInfo();
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql, (int)offset,maxPagesize);
			List list = new ArrayList();
			ZftsForm info=null;
			if(db.size()<=0){
				return listInfo;
			}
			for(int i=0; i<db.size(); i++){
				 info=new ZftsForm();
				info.setId(db.getInt(i,"id"));
				info.setClass_id(db.getInt(i,"class_id"));
				info.setUser_name(db.getString(i,"user_name"));
				info.setUser_sex(db.getString(i,"user_sex"));
				info.setUser_tel(db.getString(i,"user_tel"));
				info.setUser_email(db.getString(i,"user_email"));
				info.setTitle(db.getString(i,"title"));
				info.setContent(db.getString(i,"content"));
				info.setDepartName(db.getString(i,"DISPOSEDEP"));
				info.setDepart_id(db.getString(i,"depart_id"));
				info.setCreatetime(db.getString(i,"crtime"));
				info.setAnswertime(db.getString(i,"answertime"));	
				info.setIsshow(db.getInt(i,"isshow"));
				info.setState(db.getInt(i,"state"));
				info.setAnswerContent(db.getString(i,"answercontent"));	
				info.setUserName(db.getString(i,"user_realname"));
				info.setClass_name(db.getString(i,"class_name"));
				String crtime= db.getString(i,"crtime");
				int dbstate= db.getInt(i,"state");
				int isTimeOut=0;
				// This comparison is lexical on strings, so it orders correctly only while the
				// cutoff uses the same yyyy-mm-dd hh24:mi:ss layout as crtime. The flag is 0 by
				// default, 1 for state 0 or 1 created before the cutoff, and 2 for state 2 or 3
				// whatever the age; an old row with state 3 gets 2.
				if(crtime.compareTo(overdueLimit)<0&&(dbstate==0||dbstate==1)){
					isTimeOut=1;
				}
				if(dbstate==2||dbstate==3){
					isTimeOut=2;
				}
				info.setIsTimeOut(isTimeOut);
			
				info.setIspublic(db.getInt(i,"ispublic"));
				list.add(info);
			}	
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());

		}catch(Exception e){
			e.printStackTrace();
			System.out.print("异常--:"+e);	
			// Failures are printed and rethrown unchecked, so the pager sees the error rather than
			// an empty page.
			throw new RuntimeException(e);
		}
    	return listInfo;
    } 

    protected ListInfo getDataList(String sortKey,boolean desc) {
    	ListInfo listInfo = new ListInfo();
    	
    	return listInfo;
    }

    // 转义单引号，防止拼接SQL时被注入
    private static String escapeSql(String value) {
    	// Doubling each quote keeps a value inside its SQL literal, so a'b becomes a''b; null
    	// stays null.
    	return value == null ? null : value.replace("'", "''");
    }
}
