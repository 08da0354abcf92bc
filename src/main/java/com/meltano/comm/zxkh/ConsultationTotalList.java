/*
 * Builds a reply-rate summary of consultations per organization, plus a grand-total row, in one
 * SQL union. Each result row becomes a ConsultationTotalInfo with a formatted reply percentage.
 * Only the unpaged variant produces data.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ConsultationTotalList extends DataInfoImpl {
    protected ListInfo getDataList(String sortKey,boolean desc,long offset,int maxPagesize) {
    
    	// Returns null rather than an empty ListInfo.
    	return null;
    }

    /*
    语句解释：
       	seq 的作用是用来排序使用，合计这一行始终放在最后 。
    */
    protected ListInfo getDataList(String sortKey,boolean desc) {
    	
    	StringBuffer sb = new StringBuffer();
    	
		// Rows with state 0 count toward state_1 and rows with state 1 toward state_2; other
		// states count in neither. pre is state_2 over their sum, or 0 when the sum is 0, so 3
		// state-1 rows out of 4 give 0.75. The second branch groups every row under one constant
		// name with seq '1'. Ordering by seq and then pre descending therefore lists organizations
		// from highest reply rate and puts the total last.
		sb.append("select * from( ")
    	
    	//第一部分 ，显示每个单位的回复率
    	.append("select sum(state_1) state_1 , sum(state_2) state_2 , sum(state_1 + state_2) total ," +
    			"case when sum(state_1 + state_2) = 0 then 0 else sum(state_2)/sum(state_1 + state_2) end as pre, name , seq ")
    	.append("from ( select ")
    	.append("case when b.state = 0 then 1 else 0 end state_1 , ")
    	.append("case when b.state = 1 then 1 else 0 end state_2 , ")
    	.append("a.name, '0' seq ")
    	.append("from td_sp_organization a , td_sp_consultation b ")
    	.append("where a.window = b.depid ")
    	.append(") group by name ")
    	
    	.append("union ")
    	
    	//以 name 分组时，seq 的作用是用来排序使用，始终放在最后 ；
    	.append("select sum(state_1) state_1 , sum(state_2) state_2 , sum(state_1 + state_2) total , 0 as pre, name , seq ")
    	.append("from ( select ")
    	.append("case when b.state = 0 then 1 else 0 end state_1 , ")
    	.append("case when b.state = 1 then 1 else 0 end state_2 , ")
    	.append("'合计' name, '1' seq ")
    	.append("from td_sp_organization a , td_sp_consultation b ")
    	.append("where a.window = b.depid ")
    	.append(") group by name ")

    	.append(") order by seq , pre desc");

		ListInfo listInfo = new ListInfo();
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sb.toString());
			List list = new ArrayList();
			ConsultationTotalInfo obj;
			if(db.size()<=0){
				return listInfo;
			}
			for(int i=0; i<db.size(); i++){
				obj = new ConsultationTotalInfo();
				
				int status_1 = db.getInt(i, "state_1");
				int status_2 = db.getInt(i, "state_2");
				int total = db.getInt(i, "total");
				
				String percent = "无";
				// A zero total keeps "无" and avoids dividing by zero.
				if(total > 0){
					percent = percent(status_2, total);
				}
				
				obj.setStatus_1(status_1);
				obj.setStatus_2(status_2);
				obj.setTotal(total);
				obj.setReplyPercent(percent);
				obj.setDeptName(db.getString(i,"name"));

				list.add(obj);
			}	
			listInfo.setDatas(list);

		}catch(Exception e){
			e.printStackTrace();
			System.out.print("异常:"+e);			
		}
    	return listInfo;
    }
    
    /**
     * Uses the default locale's percent format. Raising the minimum fraction digits to 2 also
     * lifts the maximum to 2, so 1/3 renders as 33.33% in a typical locale.
     */
    private String percent(double numerator, double denominator) {  
    	double ratio = numerator/denominator;
        NumberFormat nf = NumberFormat.getPercentInstance();  
        nf.setMinimumFractionDigits(2);  
        return nf.format(ratio);  
    } 
}
