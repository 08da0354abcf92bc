/*
 * Reads and writes rows of td_sm_organization_seconde, the internal units tied to an organisation
 * by org_id, and records each insert, update and delete in the security log with the operator's
 * account, name and IP address. The write methods build the log text through getTitlesById, which
 * turns the unit's org_id into organisation names from td_sm_organization; delOrg first reads the
 * unit with getOrgFormByID to find that org_id. Write failures reach the caller as
 * RuntimeException, while the read methods print their errors and return null or a partial result
 * instead.
 */
package com.meltano.comm.orgsecond;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * 机构基本信息管理的DAO
 */

public class OrgDAO
{
    protected static Logger logger = Logger.getLogger(OrgDAO.class);
    private DBUtil dbUtil = new DBUtil();

    public OrgDAO()
    {
    }

    /**
     * The audit log entry is written after the row, so a failed insert leaves no log entry.
     * Errors are printed and rethrown as an unchecked exception, so the caller sees the failure.
     */
    public void insertORG(OrgForm orgform, String account, String userName,
            String ipAddress)
    {
        // openModle names the module in the log entry; description is always logged empty.
        String openModle = "机构基本信息管理";
        String operContent = "";
        String description = "";
        String insert_org = "insert into td_sm_organization_seconde(id,name,person,tel,type,recommend,org_id,squence,introduce)"
                + " values(?,?,?,?,?,?,?,?,?)";
        PreparedDBUtil pdbUtil = new PreparedDBUtil();
        try
        {
            // The name lookup catches its own SQL errors, so a failed lookup leaves the
            // organisation name blank or partial in the log text rather than stopping the insert.
            LogManager logManager = SecurityDatabase.getLogManager();
            // The log text names the organisation the unit belongs to.
            operContent = "机构基本信息管理-内设机构新增：部门 "
                    + getTitlesById(orgform.getOrg_id()) + " 的内设机构已新增";
            pdbUtil.preparedInsert(insert_org);
            // Parameters follow the column list in order: id, name, person, tel, type, recommend,
            // org_id, squence, introduce; the two long text columns go through setClob with their
            // column names.
            pdbUtil.setPrimaryKey(1, orgform.getId(), "id");
            pdbUtil.setString(2, orgform.getName());
            pdbUtil.setString(3, orgform.getPerson());
            pdbUtil.setString(4, orgform.getTel());
            pdbUtil.setString(5, orgform.getType());
            pdbUtil.setClob(6, orgform.getRecommand(), "recommend");
            pdbUtil.setString(7, orgform.getOrg_id());
            pdbUtil.setString(8, orgform.getSqunece());
            pdbUtil.setClob(9, orgform.getIntroduce(), "introduce");
            pdbUtil.executePrepared();
            logManager
                    .log(account + ":" + userName, operContent, openModle,
                            ipAddress, description);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the same write-then-log order as insertORG.
     */
    public void updateORG(OrgForm orgform, String account, String userName,
            String ipAddress)
    {
        String openModle = "机构基本信息管理";
        String operContent = "";
        String description = "";
        String update_org = "update td_sm_organization_seconde set name=?,person=?,tel=?,type=?,recommend=?,org_id=?,squence=?,introduce=? where id=?";
        PreparedDBUtil pdbUtil = new PreparedDBUtil();
        try
        {

            LogManager logManager = SecurityDatabase.getLogManager();
            operContent = "机构基本信息管理-内设机构更新：部门 "
                    + getTitlesById(orgform.getOrg_id()) + " 的内设机构已更新";
            pdbUtil.preparedUpdate(update_org);

            pdbUtil.setString(1, orgform.getName());
            pdbUtil.setString(2, orgform.getPerson());
            pdbUtil.setString(3, orgform.getTel());
            pdbUtil.setString(4, orgform.getType());
            pdbUtil.setClob(5, orgform.getRecommand(), "recommend");
            pdbUtil.setString(6, orgform.getOrg_id());
            pdbUtil.setString(7, orgform.getSqunece());
            pdbUtil.setClob(8, orgform.getIntroduce(), "introduce");
            // The id is bound last because it fills the where clause; the other eight placeholders
            // follow the set list in order.
            pdbUtil.setPrimaryKey(9, orgform.getId());
            pdbUtil.executePrepared();
            logManager
                    .log(account + ":" + userName, operContent, openModle,
                            ipAddress, description);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Logs after deleting. An id that matches nothing deletes no row but still produces a log
     * entry.
     */
    public void delOrg(String id, String account, String userName,
            String ipAddress)
    {
        String openModle = "机构基本信息管理";
        String operContent = "";
        String description = "";
        String del_org = "delete " + " td_sm_organization_seconde" + " where "
                + " id=?";
        PreparedDBUtil pdbUtil = new PreparedDBUtil();

        logger.debug("delete_catalog=============" + del_org);
        try
        {
            LogManager logManager = SecurityDatabase.getLogManager();
            // The unit is read before the delete runs, because its org_id is needed for the log
            // text and the row no longer exists afterwards.
            operContent = "机构基本信息管理-内设机构删除：部门 "
                    + getTitlesById(getOrgFormByID(id).getOrg_id()) + " 的内设机构已删除";
            pdbUtil.preparedDelete(del_org);
            pdbUtil.setString(1, id);
            pdbUtil.executePrepared();
            logManager
                    .log(account + ":" + userName, operContent, openModle,
                            ipAddress, description);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Maps the row with the given id onto a new OrgForm. If several rows match, each one
     * overwrites the form and the last row read wins; if none match, an empty form comes back
     * rather than null, while a SQLException returns null.
     */
    public OrgForm getOrgFormByID(String id)
    {
        String getOrgFormByID = "select * from td_sm_organization_seconde where id=?";
        OrgForm orgForm = new OrgForm();
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        try
        {
            dbUtil.preparedSelect(getOrgFormByID);
            dbUtil.setString(1, id);
            dbUtil.executePrepared();
            if ((dbUtil != null) && dbUtil.size() > 0)
            {
                for (int i = 0; i < dbUtil.size(); i++)
                {
                    orgForm.setId(dbUtil.getString(i, "id"));
                    orgForm.setName(dbUtil.getString(i, "name"));
                    orgForm.setOrg_id(dbUtil.getString(i, "org_id"));
                    orgForm.setPerson(dbUtil.getString(i, "person"));
                    orgForm.setRecommand(dbUtil.getString(i, "recommend"));
                    orgForm.setSqunece(dbUtil.getString(i, "squence"));
                    orgForm.setTel(dbUtil.getString(i, "tel"));
                    orgForm.setType(dbUtil.getString(i, "type"));
                    orgForm.setIntroduce(dbUtil.getString(i, "introduce"));
                }
            }
        }
        catch (SQLException e)
        {
            orgForm = null;
            e.printStackTrace();
        }
        return orgForm;
    }

    /**
     * @param id
     *            org_id in (id1,id2,id3)
     * @return name1 || name2 || name3
     */
    public String getTitlesById(String id)
    {
        String ret = "";
        // A null id returns the empty string without querying.
        if (id == null)
        {
            return ret;
        }
        // Each comma-separated id gets one placeholder and is bound trimmed: "12, 34" yields in
        // (?,?) bound to "12" and "34", so spaces around the commas do no harm.
        String[] ids = id.split(",");
        StringBuffer marks = new StringBuffer();
        for (int i = 0; i < ids.length; i++)
        {
            if (i > 0)
            {
                marks.append(",");
            }
            marks.append("?");
        }
        String sql = "select org_name from td_sm_organization  where org_id in (" + marks.toString() + ")";
        System.out.println(sql);
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedSelect(sql);
            for (int i = 0; i < ids.length; i++)
            {
                db.setString(i + 1, ids[i].trim());
            }
            db.executePrepared();
            if (db.size() > 0)
            {
                for (int i = 0; i < db.size(); i++)
                {
                    // Names are joined in the order the database returns them; the query has no
                    // order by, so that order is not fixed.
                    if (ret.equals(""))
                    {
                        ret = db.getString(i, "org_name");
                    }
                    else
                    {
                        ret = ret + " || " + db.getString(i, "org_name");
                    }
                }
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return ret;
    }
}
