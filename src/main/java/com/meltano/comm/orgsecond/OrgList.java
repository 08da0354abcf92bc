/*
 * Supplies the pager tag with the internal units of one organisation, taking the organisation id
 * from the orgId request parameter and turning each row of td_sm_organization_seconde into an
 * OrgForm. The two getDataList overloads run the same query, one limited to a page starting at
 * offset and one returning every row; neither uses the sort key or direction it receives.
 */
package com.meltano.comm.orgsecond;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构基本信息管理的业务操作类
 * 
 * 
 */

public class OrgList extends DataInfoImpl
{
    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
            int maxPagesize)
    {
        String sql = "";
        String orgId = request.getParameter("orgId");
        // decode turns type 0 and 1 into their two labels and any other value into the third, so
        // the OrgForm holds the label, not the code. Casting squence to int sorts numerically,
        // giving 2, 9, 10 rather than the text order 10, 2, 9.
        sql = "select id,name,org_id,person,recommend,tel,squence,decode(type,0,'内设股室',1,'二级机构','直属事业单位') type from "
                + " td_sm_organization_seconde"
                + " where org_id=?"
                + " order by cast(squence as int)";
        ListInfo listInfo = new ListInfo();
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            // The long offset is narrowed to int because the paged select takes an int start
            // position.
            db.preparedSelect(sql, (int) offset, maxPagesize);
            db.setString(1, orgId);
            db.executePrepared();
            List list = new ArrayList();
            // With no rows, datas and total size are left unset on the returned ListInfo; after an
            // exception the ListInfo is likewise returned as it stood.
            if (db.size() > 0)
            {
                for (int i = 0; i < db.size(); i++)
                {
                    OrgForm org = new OrgForm();
                    org.setId(db.getString(i, "id"));
                    org.setName(db.getString(i, "name"));
                    org.setOrg_id(db.getString(i, "org_id"));
                    org.setPerson(db.getString(i, "person"));
                    org.setRecommand(db.getString(i, "recommend"));
                    org.setTel(db.getString(i, "tel"));
                    org.setType(db.getString(i, "type"));
                    org.setSqunece(db.getString(i, "squence"));
                    list.add(org);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.print("异常:" + e);
        }
        return listInfo;
    }

    protected ListInfo getDataList(String sortKey, boolean desc)
    {
        String sql = "";
        String orgId = request.getParameter("orgId");
        sql = "select id,name,org_id,person,recommend,tel,squence,decode(type,0,'内设股室',1,'二级机构','直属事业单位') type from "
                + " td_sm_organization_seconde" + " where org_id=?"
                + " order by cast(squence as int)";
        ListInfo listInfo = new ListInfo();
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            // Same query without paging, so every unit of the organisation is loaded in one
            // result.
            db.preparedSelect(sql);
            db.setString(1, orgId);
            db.executePrepared();
            List list = new ArrayList();
            if (db.size() > 0)
            {
                for (int i = 0; i < db.size(); i++)
                {
                    OrgForm org = new OrgForm();
                    org.setId(db.getString(i, "id"));
                    org.setName(db.getString(i, "name"));
                    org.setOrg_id(db.getString(i, "org_id"));
                    org.setPerson(db.getString(i, "person"));
                    org.setRecommand(db.getString(i, "recommend"));
                    org.setTel(db.getString(i, "tel"));
                    org.setType(db.getString(i, "type"));
                    org.setSqunece(db.getString(i, "squence"));
                    list.add(org);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.print("异常:" + e);
        }
        return listInfo;
    }
}
