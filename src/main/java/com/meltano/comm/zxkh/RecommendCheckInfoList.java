/*
 * Builds one page of suggestion records for a paging tag. The optional request parameters orgId,
 * starttime, endTime and status each add one AND clause and one bound value. Admins, and holders
 * of the role checked by name, see every matching row. Everyone else is limited to rows whose
 * department's organization equals their charge organization. Each row becomes a RecommendInfo
 * carrying its department name, and the full match count is stored in the ListInfo for paging.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendCheckInfoList extends DataInfoImpl 
{
    protected ListInfo getDataList(String sortKey,boolean desc,long offset, int maxPagesize)
    {
		String orgId = request.getParameter("orgId");        
		String startTime = request.getParameter("starttime");
		String endTime = request.getParameter("endTime");		
		String status = request.getParameter("status");

		String sql="";
		String strwhere="";
		List<String> params = new ArrayList<String>();
		
		// Clauses and params grow in lockstep, so the nth ? matches params index n-1. For example,
		// with only starttime and status set, the filter is d.time >= ? and d.status = ?, bound to
		// those two values in that order.
		if( startTime !=null && !startTime.equals("")){
			strwhere = " and  d.time >= ? ";
			params.add(startTime);
		}
		if( endTime !=null && !endTime.equals("")){
			strwhere +=" and  d.time <= ? ";
			params.add(endTime);
		}
		if( orgId != null && !orgId.equals("")){
			strwhere += " and  a.orgId= ? ";
			params.add(orgId);
		}
		if( status !=null && !status.equals("")){
			strwhere +=" and d.status = ?";
			params.add(status);
		}
		
		// Only the restricted query joins TD_SM_ORGANIZATION, because the charge-org clause added
		// below refers to alias c.
		if(accessControl.isAdmin() || accessControl.isGrantedRole("绩效评测管理员"))
			sql = "select d.*,b.disposedep from TD_COMM_ZXKH a , TD_COMM_EMAIL_KHDISPOSEDEP b,TD_COMM_ZXKH_REC d " 
				+ "where d.zxkh_id = a.id and a.ORGID = b.ID " + strwhere;
		else{
			strwhere += " and  c.ORG_ID='" + accessControl.getChargeOrgId() + "' ";
			sql = "select d.*,b.disposedep from TD_COMM_ZXKH a , TD_COMM_EMAIL_KHDISPOSEDEP b , TD_SM_ORGANIZATION c," 
				+ "TD_COMM_ZXKH_REC d where d.zxkh_id =a.id and c.ORG_ID = b.ORGID and a.ORGID = b.ID " + strwhere;
		}
		ListInfo listInfo=new ListInfo();
		PreparedDBUtil db=new PreparedDBUtil();
        try
        {
            // Uses the offset and page size supplied by the pager. getTotalSize() later gives the
            // count that is stored alongside this page.
            db.preparedSelect(sql, offset, maxPagesize);
            // 按条件拼接的顺序绑定参数
            for(int j=0;j<params.size();j++)
                db.setString(j+1, params.get(j));
            db.executePrepared();
            List list=new ArrayList();
            // With no rows, the returned ListInfo has neither datas nor a total size set.
            if(db.size()<=0)               
                return listInfo;
            for(int i=0;i<db.size();i++)
            {
				RecommendInfo obj = new RecommendInfo();
				obj.setId(db.getString(i,"ID"));
				obj.setName(db.getString(i,"NAME"));
				obj.setJob(db.getString(i,"JOB"));
				obj.setEmail(db.getString(i,"EMAIL"));
				obj.setPhone(db.getString(i,"PHONE"));
				obj.setPostcode(db.getString(i,"POSTCODE"));
				obj.setAddress(db.getString(i,"ADDRESS"));
				obj.setTitle(db.getString(i,"TITLE"));
				obj.setType(db.getString(i,"TYPE"));
				obj.setContent(db.getString(i,"CONTENT"));
				obj.setZxkhId(db.getString(i,"ZXKH_ID"));
				obj.setTime(db.getString(i,"TIME"));
				obj.setDeptName(db.getString(i,"disposedep"));
				// Reply fields are not copied in the list view; getRecommendInfo in the manager
				// reads them for a single record.
				obj.setStatus(db.getString(i,"status"));

				list.add(obj);
            }
            listInfo.setDatas(list);
            listInfo.setTotalSize(db.getTotalSize());
            return listInfo;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.print("异常:"+e);
        }
        return listInfo;
    }
    
    /**
     * Only the paged variant produces data for this list.
     */
    protected ListInfo getDataList(String sortKey,boolean desc)
    {
        return null;
    }
    
}
