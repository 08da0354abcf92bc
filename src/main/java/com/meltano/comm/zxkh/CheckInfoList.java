/*
 * Lists yearly check records for the pager. The paged variant filters by title, year and org from
 * the request, limits users who are neither admin nor hold the role named in the code to their
 * charge org, and maps each row to a CheckContent. The unpaged variant loads one year for every
 * handling department and adds satisfaction counts and percentages computed by DepartCheckManager.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckInfoList extends DataInfoImpl {
    protected ListInfo getDataList(String sortKey,boolean desc,long offset,int maxPagesize) {
		
		String year=request.getParameter("year");
		String orgId=request.getParameter("orgId");
		String title=request.getParameter("title");
		
		String sql="";
		String strwhere="";
		
		// Title matches as a substring through LIKE with % on both sides, while year and orgId
		// must match exactly.
		if(title!=null && !title.equals("")){
			strwhere+=" and  a.title like '%" + escapeSql(title) + "%'";		
		}		
		if(year!=null && !year.equals("")){
			strwhere+=" and  a.year='" + escapeSql(year) + "' ";
		}
		if(orgId!=null && !orgId.equals("")){
			strwhere+=" and  a.orgId='" + escapeSql(orgId) + "' ";
		}
		
		strwhere+=" order by b.seq ,"+
		" c.orgnumber  asc";
		
		if(!accessControl.isAdmin()&&!accessControl.isGrantedRole("绩效评测管理员")){
			// The org condition is prepended because strwhere already ends with the ORDER BY
			// clause; appending it would place it after the sort.
			strwhere=" and  c.ORG_ID='" + accessControl.getChargeOrgId() + "' "+strwhere;
			sql = "select a.*,b.disposedep from TD_COMM_ZXKH a , TD_COMM_EMAIL_KHDISPOSEDEP b , TD_SM_ORGANIZATION c where c.ORG_ID = b.ORGID and a.ORGID = b.ID "+strwhere;
		}else{
			sql = "select a.*,b.disposedep from TD_COMM_ZXKH a , TD_COMM_EMAIL_KHDISPOSEDEP b , TD_SM_ORGANIZATION c where b.orgid = c.org_id and a.ORGID = b.ID "+strwhere;
		}
		  
		ListInfo listInfo = new ListInfo();
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql, (int)offset,maxPagesize);
			List list = new ArrayList();
			
			if(db.size()<=0){
				return listInfo;
			}
			for(int i=0; i<db.size(); i++){
				CheckContent obj=new CheckContent();
				
				obj.setId(db.getString(i,"id"));
				obj.setTitle(db.getString(i,"title"));
				obj.setOrgId(db.getString(i,"orgId"));
				obj.setOrgLeader(db.getString(i,"orgLeader"));
				obj.setLeader(db.getString(i,"leader"));	
				obj.setContent(db.getString(i,"content"));
				obj.setYear(db.getString(i,"year"));	
				
				obj.setDeptName(db.getString(i,"disposedep"));
				list.add(obj);
			}	
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());

		}catch(Exception e){
			e.printStackTrace();
			// Query failures are only printed, and the caller then gets the ListInfo as built so
			// far, without data.
			System.out.print("异常:"+e);			
		}
    	return listInfo;
    } 

    protected ListInfo getDataList(String sortKey,boolean desc) {
    	ListInfo listInfo = new ListInfo();
    	
		String year=request.getParameter("year");
    	
    	DBUtil db=new DBUtil();
		try{
			String sql="";
			
			// If year is absent, escapeSql returns null and the concatenation compares year with
			// the literal text null.
			sql="select a.*,(a.numofcontentment + a.numofdiscontentment + a.contentment) as total , b.disposedep from Td_Comm_ZXKH a, TD_COMM_EMAIL_KHDISPOSEDEP b where " +
				" a.ORGID = b.ID and year = '" + escapeSql(year) + "' " +
				" order by b.seq ";
			db.executeSelect(sql);
			List list = new ArrayList();
			
			if(db.size()<=0){
				return listInfo;
			}
			for(int i=0; i<db.size(); i++){
				CheckContent obj=new CheckContent();
				obj.setId(db.getString(i,"id"));
			
				obj.setDeptName(db.getString(i,"disposedep"));
				
				int numofcontentment = db.getInt(i, "numofcontentment");	
				int numofdiscontentment = db.getInt(i, "numofdiscontentment");	
				int numOfSat = db.getInt(i, "contentment");	
				int total = numofcontentment + numofdiscontentment + numOfSat;
				obj.setNumOfCont(numofcontentment);
				obj.setNumOfDisCont(numofdiscontentment);
				obj.setNumOfSat(numOfSat);
				obj.setTotal(total);
				
				
				DepartCheckManager manager = new DepartCheckManager();
				
				String satifiedNumPercent = "无";
				String unSatifiedNumPercent = "无";
				String numPercent = "无";
				// Percentages stay "无" when all three counts are zero, which also keeps percent
				// from receiving a zero total. With counts 3, 1 and 0, the total is 4 and each
				// count is passed with 4.
				if(numofcontentment!=0||numofdiscontentment!=0||numOfSat!=0){
					satifiedNumPercent = manager.percent(numofcontentment,total);	
					unSatifiedNumPercent = manager.percent(numofdiscontentment,total);
					numPercent = manager.percent(numOfSat,total);
				}
				
				//			 设置满意，不满意和基本满意的项百分比
				obj.setSatifiedNumPercent(satifiedNumPercent); // 满意项百分比
				obj.setUnSatifiedNumPercent(unSatifiedNumPercent); // 不满意项百分比
				obj.setNumPercent(numPercent); // 基本满意项百分比
				
				list.add(obj);
			}	
			// No total size is set, since this variant returns the whole year unpaged.
			listInfo.setDatas(list);
			
		}catch(Exception e){
			e.printStackTrace();
			System.out.print("异常:"+e);			
		}
    	return listInfo;
    }

    // 转义单引号，防止拼接SQL时被注入
    private static String escapeSql(String value) {
    	// This applies the same quote doubling as in the paged query, so a'b becomes a''b.
    	return value == null ? null : value.replace("'", "''");
    }
}
