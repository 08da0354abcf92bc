/*
 * Reads a user's organization relations from the database and reports them either as organization
 * ID strings or as UserOrgStatusBean objects. Each method makes its own PreparedDBUtil, binds the
 * user ID, and possibly an organization ID, as parameters, and reads rows from td_sm_orguser for
 * the main organization or from td_sm_userchangeorg_data, where change_type 0 gives the 兼职 status
 * and 1 gives the 借调 status. getHistoryOrg appends history-table rows to getCurrentOrg's result,
 * and getActivityOrg falls back to getCurrentOrg when it finds no matching rows. Blank IDs and
 * caught exceptions mostly yield null; exceptions are printed rather than rethrown.
 */
package com.meltano.sysmgrcoreext.manager.db;

import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcoreext.manager.IOrgManagerExt;
import com.meltano.sysmgrcoreext.manager.bean.UserOrgStatusBean;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgManagerExtImpl extends OrgManagerImpl implements IOrgManagerExt
{

    @Override
	public String getMianOrgByUserID(String UserID) {
        if (null == UserID || UserID.trim().equals(""))
            return null;
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        String sql = "select * from td_sm_orguser where user_id=?";

        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, UserID);
            preDBUtil.executePrepared();
            if (null != preDBUtil && preDBUtil.size() > 0)
                return preDBUtil.getString(0, "org_id");
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /*
     * 取td_sm_userchangeorg_data表,返回兼职机构的list
     */
    @Override
	public List<String> getPartOrgByUserID(String UserID)
    {
        // The list is created before the check, so a blank ID gives an empty list rather than
        // null. On an exception, null is returned.
        List<String> list = new ArrayList<String>();
        if (null == UserID || UserID.trim().equals(""))
            return list;
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        // The joins drop any change row whose user or organization is missing from td_sm_user or
        // td_sm_organization; change_type=0 keeps only 兼职 rows.
        String sql = "select * from td_sm_userchangeorg_data uc,td_sm_user u,td_sm_organization o where uc.user_id=u.user_id and uc.org_id=o.org_id and uc.change_type=0 and uc.user_id=?";
        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, UserID);
            preDBUtil.executePrepared();
            // Every matching row adds its org_id, so duplicate rows give duplicate entries in the
            // list.
            if (null != preDBUtil && preDBUtil.size() > 0)
                for(int i=0; i<preDBUtil.size(); i++)
                  list.add(preDBUtil.getString(i, "org_id"));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return list;
    }

    @Override
	public String getSecondByUserID(String UserID) {
        if (null == UserID || UserID.trim().equals(""))
            return null;
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        // Same joins as the 兼职 query but with change_type=1; only the first matching org_id is
        // returned, even when several 借调 rows exist.
        String sql = "select * from td_sm_userchangeorg_data uc,td_sm_user u,td_sm_organization o where uc.user_id=u.user_id and uc.org_id=o.org_id and uc.change_type=1 and uc.user_id=?";
        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, UserID);
            preDBUtil.executePrepared();
            if (null != preDBUtil && preDBUtil.size() > 0)
                return preDBUtil.getString(0, "org_id");
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;

    }

    /*
     * 按用户ID和机构ID确定该机构与用户的关系（兼职、借调、主机构或未知）
     */
    public UserOrgStatusBean getUserOrgStatusBeanByUserOrg(String UserID, String OrgID)
    {
        if (null == UserID || UserID.trim().equals("") ||
            null == OrgID || OrgID.trim().equals(""))
            return null;
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        // DISTINCT collapses repeated rows, but if both change types exist for the pair, only the
        // first returned value is used.
        String sql = "select distinct uc.change_type from td_sm_userchangeorg_data uc,td_sm_user u,td_sm_organization o where uc.user_id=u.user_id and uc.org_id=o.org_id and uc.user_id=? and uc.org_id=?";
        String sql1 = "select count(*) from td_sm_orguser where user_id=? and org_id=?";
        //第一步：先从状态表中寻找是否有该机构，该机构若有，则按兼职或借调处理
        //第二步：若没有则从主机构表中找，该机构若有，则显示为主机构
        //第三步：若还没有，则显示为未知
        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, UserID);
            preDBUtil.setString(2, OrgID);
            preDBUtil.executePrepared();
            String change_type = null;
            if (null != preDBUtil && preDBUtil.size() > 0)
            {
                change_type = preDBUtil.getString(0, "change_type");
            }
            // Only when the change table gives nothing is the main-organization count consulted,
            // so a 兼职 or 借调 row takes precedence over a main-organization match.
            if (null == change_type || change_type.trim().equals(""))
            {
                preDBUtil.preparedSelect(sql1);
                preDBUtil.setString(1, UserID);
                preDBUtil.setString(2, OrgID);
                preDBUtil.executePrepared();
                if (null != preDBUtil && preDBUtil.size() > 0)
                {
                    // COUNT(*) always returns one row, so this branch always runs: a count of 2
                    // gives "main", and a count of 0 gives "err".
                    change_type = preDBUtil.getInt(0, 0) > 0 ? "main" : "err";
                }
            }
            UserOrgStatusBean userOrgStatusBean = new UserOrgStatusBean();
            userOrgStatusBean.setUserID(UserID);
            userOrgStatusBean.setOrgID(OrgID);
            // A change_type other than 0 or 1, such as "2", matches no branch, so the bean is
            // returned with only the user and organization IDs set.
            if ("0".equals(change_type))
            {
                userOrgStatusBean.setOrgStatusID("0");
                userOrgStatusBean.setOrgStatusName("兼职");
            }else if ("1".equals(change_type))
            {
                userOrgStatusBean.setOrgStatusID("1");
                userOrgStatusBean.setOrgStatusName("借调");
            }else if ("main".equals(change_type))
            {
                userOrgStatusBean.setOrgStatusID("main");
                userOrgStatusBean.setOrgStatusName("主机构");
            }else if ("err".equals(change_type))
            {
                userOrgStatusBean.setOrgStatusID("err");
                userOrgStatusBean.setOrgStatusName("未知");
            }
            return userOrgStatusBean;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.meltano.sysmgrcoreext.manager.IOrgManagerExt#getCurrentOrg(java.lang.String)
     */
    public List<UserOrgStatusBean> getCurrentOrg(String userID)
    {
        if (null == userID || userID.trim().equals(""))
            return null;
        // The main organization entry, when present, is always added first, ahead of all change
        // rows.
        List<UserOrgStatusBean> list = new ArrayList<UserOrgStatusBean>();
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        String sql = "select * from td_sm_orguser where user_id=?";
        String sql1 = "select * from td_sm_userchangeorg_data uc,td_sm_user u,td_sm_organization o where uc.user_id=u.user_id and uc.org_id=o.org_id and uc.user_id=?";
        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, userID);
            preDBUtil.executePrepared();
            if (null != preDBUtil && preDBUtil.size() > 0)
            {
                UserOrgStatusBean userOrgStatusBean = new UserOrgStatusBean();
                userOrgStatusBean.setUserID(userID);
                // Only the first td_sm_orguser row becomes a main entry; further rows for the same
                // user are ignored.
                userOrgStatusBean.setOrgID(preDBUtil.getString(0, "org_id"));
                userOrgStatusBean.setOrgStatusID("main");
                userOrgStatusBean.setOrgStatusName("主机构");
                list.add(userOrgStatusBean);
            }
            String change_type = null;
            // The same PreparedDBUtil object is reused, so from here size() and getString read the
            // change-table result, not the main-organization result.
            preDBUtil.preparedSelect(sql1);
            preDBUtil.setString(1, userID);
            preDBUtil.executePrepared();
            if (null != preDBUtil && preDBUtil.size() > 0)
            {
                for(int j = 0; j < preDBUtil.size(); j ++)
                {
                    UserOrgStatusBean userOrgStatusBean = new UserOrgStatusBean();
                    userOrgStatusBean.setUserID(userID);
                    userOrgStatusBean.setOrgID(preDBUtil.getString(j, "org_id"));
                    change_type = preDBUtil.getString(j, "change_type");
                    // Rows whose change_type is neither 0 nor 1 are still added, but with no
                    // status ID or name.
                    if ("0".equals(change_type))
                    {
                        userOrgStatusBean.setOrgStatusID("0");
                        userOrgStatusBean.setOrgStatusName("兼职");
                    }else if ("1".equals(change_type))
                    {
                        userOrgStatusBean.setOrgStatusID("1");
                        userOrgStatusBean.setOrgStatusName("借调");
                    }
                    list.add(userOrgStatusBean);
                }
            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /* （非 Javadoc）
     * @see com.meltano.sysmgrcoreext.manager.IOrgManagerExt#getHistoryOrg(java.lang.String)
     */
    public List<UserOrgStatusBean> getHistoryOrg(String userID)
    {
        if (null == userID || userID.trim().equals(""))
            return null;
        // Starts from the current list, or from an empty list if getCurrentOrg returned null, and
        // then appends history rows, so an organization can appear both as current and as history.
        List<UserOrgStatusBean> list = getCurrentOrg(userID);
        if (null == list)
            list = new ArrayList<UserOrgStatusBean>();
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        // Unlike the current-data query, the history table is not joined with the user or
        // organization tables, so history rows are kept even when those records are gone.
        String sql = "select * from td_sm_userchangeorg_history where user_id=?";
        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, userID);
            preDBUtil.executePrepared();
            String change_type = null;
            if (null != preDBUtil && preDBUtil.size() > 0)
            {
                for(int j = 0; j < preDBUtil.size(); j ++)
                {
                    UserOrgStatusBean userOrgStatusBean = new UserOrgStatusBean();
                    userOrgStatusBean.setUserID(userID);
                    userOrgStatusBean.setOrgID(preDBUtil.getString(j, "org_id"));
                    change_type = preDBUtil.getString(j, "change_type");
                    if ("0".equals(change_type))
                    {
                        userOrgStatusBean.setOrgStatusID("0");
                        userOrgStatusBean.setOrgStatusName("兼职");
                    }else if ("1".equals(change_type))
                    {
                        userOrgStatusBean.setOrgStatusID("1");
                        userOrgStatusBean.setOrgStatusName("借调");
                    }
                    list.add(userOrgStatusBean);
                }
            }
            return list;
        }catch (Exception e){
            e.printStackTrace();
            // A failed history query discards the current entries already collected and returns
            // null.
            return null;
        }
    }

	/**
	 * 得到当前用户当前有效的机构信息
	 * （1：如果用户有效借调数据，则是些借调数据；
	 * 2:如果没有借调数据，则是当前现有机构数据（包括兼职、主机构））
	 * @see com.meltano.sysmgrcoreext.manager.IOrgManagerExt#getActivityOrg(java.lang.String)
	 */
	public List<UserOrgStatusBean> getActivityOrg(String userID) {
        if (null == userID || userID.trim().equals(""))
            return null;
        List<UserOrgStatusBean> list = new ArrayList<UserOrgStatusBean>();
        PreparedDBUtil preDBUtil = new PreparedDBUtil();
        // Selects only rows with change_type=1 and cache_type=1, without the user and organization
        // joins used elsewhere.
        String sql = "select * from td_sm_userchangeorg_data where change_type=1 and cache_type=1 and user_id=?";
        try{
            preDBUtil.preparedSelect(sql);
            preDBUtil.setString(1, userID);
            preDBUtil.executePrepared();
            String change_type = null;
            if (null != preDBUtil && preDBUtil.size() > 0)
            {
                for(int j = 0; j < preDBUtil.size(); j ++)
                {
                    UserOrgStatusBean userOrgStatusBean = new UserOrgStatusBean();
                    userOrgStatusBean.setUserID(userID);
                    userOrgStatusBean.setOrgID(preDBUtil.getString(j, "org_id"));
                    // Because the query keeps only change_type=1 rows, each entry here gets status
                    // "1" and the name 借调.
                    change_type = preDBUtil.getString(0, "change_type");
                    if ("0".equals(change_type))
                    {
                        userOrgStatusBean.setOrgStatusID("0");
                        userOrgStatusBean.setOrgStatusName("兼职");
                    }else if ("1".equals(change_type))
                    {
                        userOrgStatusBean.setOrgStatusID("1");
                        userOrgStatusBean.setOrgStatusName("借调");
                    }
                    list.add(userOrgStatusBean);
                }
            }
            else
            	list = getCurrentOrg(userID);
            return list;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
	}
}
