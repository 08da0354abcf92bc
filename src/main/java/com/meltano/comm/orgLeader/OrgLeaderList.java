package com.meltano.comm.orgLeader;

import com.meltano.comm.userQuery.bean.UserQueryBean;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager data source that lists the leaders of the organization named by the orgId request
 * parameter, each joined to its td_comm_userquery record.
 */
public class OrgLeaderList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int maxPagesize) {
		String orgId = request.getParameter("orgId");
		// Rows are sorted by unit descending, then by xuhao as a number. xuhao must hold numeric
		// text for to_number.
		String sql = "select a.id leaderid,b.*  from td_sm_organization_leader a,td_comm_userquery b where a.user_id=b.id and a.org_id=? order by unit desc ,to_number(xuhao) asc";
		System.out.println(sql);
		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			// Paged variant: the offset (cast to int) and the page size go to the select, and the
			// total size still reports the full count for the pager.
			db.preparedSelect(sql, (int) offset, maxPagesize);
			db.setString(1, orgId);
			db.executePrepared();
			List list = new ArrayList();
			// With no rows, the ListInfo is returned with no data list and no total size set.
			if(db.size()<=0) return listInfo;
			for(int i=0;i<db.size();i++){
				UserQueryBean apf = new UserQueryBean();
				apf.setId(db.getString(i,"id"));
				apf.setName(db.getString(i,"name"));
				apf.setBirthday(db.getString(i,"birthday"));	
				apf.setUnit(db.getString(i,"unit"));
				apf.setTrust(db.getString(i,"trust"));
				apf.setDuty(db.getString(i,"duty"));
				apf.setSex(db.getString(i,"sex"));
				apf.setWorkingtelephone(db.getString(i,"workingtelephone"));
				apf.setDegree(db.getString(i,"degree"));
				apf.setPoliceface(db.getString(i,"policyface"));
				apf.setPoliceface(db.getString(i,"policyface"));
				apf.setIsgongwuyuan(db.getString(i,"isgongwuyuan"));
				apf.setSecondorg(db.getString(i,"secondorg"));
				apf.setSecondorgname(db.getString(i,"secondorgname"));
				apf.setIsfuzhren(db.getString(i,"isfuzhren"));
				apf.setUnitname(db.getString(i,"unitname"));
				// a.id is aliased leaderid so it does not clash with the id column from b.*. It is
				// the leader-link row id, not the user id.
				apf.setLeaderid(db.getString(i,"leaderid"));
				apf.setFilename(db.getString(i,"filename"));
				list.add(apf);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
		}
		return listInfo;
	}

	/**
	 * Unpaged variant: same query and mapping, but all rows are returned.
	 */
	protected ListInfo getDataList(String sortKey, boolean desc) {

		String orgId = request.getParameter("orgId");

		String sql = "select a.id leaderid,b.*  from td_sm_organization_leader a,td_comm_userquery b where a.user_id=b.id and a.org_id=? order by unit desc ,to_number(xuhao) asc";
		System.out.println(sql);

		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			db.preparedSelect(sql);
			db.setString(1, orgId);
			db.executePrepared();
			List list = new ArrayList();
			if(db.size()<=0) return listInfo;
			for(int i=0;i<db.size();i++){
				UserQueryBean apf = new UserQueryBean();
				apf.setId(db.getString(i,"id"));
				apf.setName(db.getString(i,"name"));
				apf.setBirthday(db.getString(i,"birthday"));	
				apf.setUnit(db.getString(i,"unit"));
				apf.setTrust(db.getString(i,"trust"));
				apf.setDuty(db.getString(i,"duty"));
				apf.setSex(db.getString(i,"sex"));
				apf.setWorkingtelephone(db.getString(i,"workingtelephone"));
				apf.setDegree(db.getString(i,"degree"));
				apf.setPoliceface(db.getString(i,"policyface"));
				apf.setPoliceface(db.getString(i,"policyface"));
				apf.setIsgongwuyuan(db.getString(i,"isgongwuyuan"));
				apf.setSecondorg(db.getString(i,"secondorg"));
				apf.setSecondorgname(db.getString(i,"secondorgname"));
				apf.setIsfuzhren(db.getString(i,"isfuzhren"));
				apf.setUnitname(db.getString(i,"unitname"));
				apf.setLeaderid(db.getString(i,"leaderid"));
				apf.setFilename(db.getString(i,"filename"));
				list.add(apf);
			}
			listInfo.setDatas(list);
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:"+e);
		}
		return listInfo;
		
	}
}
