package com.meltano.sysmgrcoreext.manager;

import com.meltano.sysmgrcore.manager.OrgManager;
import com.meltano.sysmgrcoreext.manager.bean.UserOrgStatusBean;

import java.util.List;

/**
 * Adds per-user organization lookups to OrgManager. In OrgManagerExtImpl, the status IDs in
 * returned beans are "main" for the main organization, "0" for part-time, "1" for seconded and
 * "err" for unknown.
 */
public interface IOrgManagerExt extends OrgManager
{
    /**
     * <b>Title:</b> getMianOrgByUserID<br> <b>Description:</b> 按userID获得主机构 <br>
     */
    public String getMianOrgByUserID(String UserID);
    /**
     * <b>Title:</b> getPartOrgByUserID<br> <b>Description:</b> 按userID获得兼职机构 <br>
     */
    public List<String> getPartOrgByUserID(String UserID);
    
    /**
     * <b>Title:</b> getSecondByUserID<br> <b>Description:</b>
     * 借调机构<br>
     */
    public String getSecondByUserID(String UserID);
    
    /**
     * <b>Title:</b> getUserOrgStatusBeanByUserOrg<br>
     * <b>Description:</b> 按结构ID和用户ID来确定该机构与用户的关系，
     * 适用于即从主机构，借调，兼职三显示当前机构，则返回UserOrgStatusBean
     * bean.属性包括UserID,OrgID,orgStatusID,orgStatusName<br>
     */
    public UserOrgStatusBean getUserOrgStatusBeanByUserOrg(String UserID,String OrgID);
    
    /**
     * <b>Title:</b>
     * getCurrentOrg<br><b>Description:</b> 按userid返回所有当前的机构(即从主机构，借调，兼职三)
     * 的状态(UserOrgStatusBean对象的list)信息
     * <br>
     */
    public List<UserOrgStatusBean> getCurrentOrg(String userID);
    
    /**
     * <b>Title:</b> getHistoryOrg<br>
     * <b>Description:</b>
     * 按userid返回所有当前机构及数据历史表中机构(即从主机构，借调，兼职三)
     * 的状态(UserOrgStatusBean对象的list)信息
     * <br>
     */
    public List<UserOrgStatusBean> getHistoryOrg(String userID);
    
    /**
     * getActivityOrg<br> <b>Description:</b> 得到当前用户当前有效的机构信息
     * （1：如果用户有效借调数据，则是些借调数据；
     * 2:如果没有借调数据，则是当前现有机构数据（包括兼职、主机构）） <br>
     */
    public List<UserOrgStatusBean> getActivityOrg(String userID);
}
