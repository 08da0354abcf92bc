/*
 * Supplies a pager tag with the leaders of one organisation, taken from the orgId request
 * parameter. Both getDataList variants run the same join of td_sm_organization_leader with
 * td_comm_userquery and copy each row into a UserQueryBean. The four-argument variant fetches one
 * page starting at offset, and the two-argument one fetches every row. Rows are sorted by unit
 * descending, then by xuhao read as a number.
 */
package com.meltano.comm.orgLeader;

import com.meltano.comm.userQuery.bean.UserQueryBean;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class OrgLeaderList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int maxPagesize) {
		String orgId = request.getParameter("orgId");
		// a.id is aliased leaderid so it does not clash with the id column of b.*: the bean's id
		// is the user row's id, and leaderid is the link row's key, the one delLeader deletes by.
		String sql = "select a.id leaderid,b.*  from td_sm_organization_leader a,td_comm_userquery b where a.user_id=b.id and a.org_id=? order by unit desc ,to_number(xuhao) asc";
		System.out.println(sql);
		ListInfo listInfo = new ListInfo();
		PreparedDBUtil db = new PreparedDBUtil();
		try {
			// The long offset is narrowed to int before it is handed to the paged select.
			db.preparedSelect(sql, (int) offset, maxPagesize);
			db.setString(1, orgId);
			db.executePrepared();
			List list = new ArrayList();
			// An empty result returns a ListInfo with no data list and no total size set; an
			// exception gives the same empty ListInfo after the error is printed.
			if(db.size()<=0) return listInfo;
			for(int i=0;i<db.size();i++){
				UserQueryBean userQueryBean = new UserQueryBean();
				userQueryBean.setId(db.getString(i,"id"));
				userQueryBean.setName(db.getString(i,"name"));
				userQueryBean.setBirthday(db.getString(i,"birthday"));	
				userQueryBean.setUnit(db.getString(i,"unit"));
				userQueryBean.setTrust(db.getString(i,"trust"));
				userQueryBean.setDuty(db.getString(i,"duty"));
				userQueryBean.setSex(db.getString(i,"sex"));
				userQueryBean.setWorkingtelephone(db.getString(i,"workingtelephone"));
				userQueryBean.setDegree(db.getString(i,"degree"));
				userQueryBean.setPoliceface(db.getString(i,"policyface"));
				userQueryBean.setPoliceface(db.getString(i,"policyface"));
				userQueryBean.setIsgongwuyuan(db.getString(i,"isgongwuyuan"));
				userQueryBean.setSecondorg(db.getString(i,"secondorg"));
				userQueryBean.setSecondorgname(db.getString(i,"secondorgname"));
				userQueryBean.setIsfuzhren(db.getString(i,"isfuzhren"));
				userQueryBean.setUnitname(db.getString(i,"unitname"));
				userQueryBean.setLeaderid(db.getString(i,"leaderid"));
				userQueryBean.setFilename(db.getString(i,"filename"));
				list.add(userQueryBean);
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
	 * Same query and row mapping as the paged variant but without offset or page size, so every
	 * leader of the organisation is loaded at once.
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
				UserQueryBean userQueryBean = new UserQueryBean();
				userQueryBean.setId(db.getString(i,"id"));
				userQueryBean.setName(db.getString(i,"name"));
				userQueryBean.setBirthday(db.getString(i,"birthday"));	
				userQueryBean.setUnit(db.getString(i,"unit"));
				userQueryBean.setTrust(db.getString(i,"trust"));
				userQueryBean.setDuty(db.getString(i,"duty"));
				userQueryBean.setSex(db.getString(i,"sex"));
				userQueryBean.setWorkingtelephone(db.getString(i,"workingtelephone"));
				userQueryBean.setDegree(db.getString(i,"degree"));
				userQueryBean.setPoliceface(db.getString(i,"policyface"));
				userQueryBean.setPoliceface(db.getString(i,"policyface"));
				userQueryBean.setIsgongwuyuan(db.getString(i,"isgongwuyuan"));
				userQueryBean.setSecondorg(db.getString(i,"secondorg"));
				userQueryBean.setSecondorgname(db.getString(i,"secondorgname"));
				userQueryBean.setIsfuzhren(db.getString(i,"isfuzhren"));
				userQueryBean.setUnitname(db.getString(i,"unitname"));
				userQueryBean.setLeaderid(db.getString(i,"leaderid"));
				userQueryBean.setFilename(db.getString(i,"filename"));
				list.add(userQueryBean);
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
