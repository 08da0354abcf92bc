/*
 * Reads organisations from td_sm_organization and maintains users' links to them. Every
 * organisation query goes through organizations(), which binds string parameters in order and maps
 * each row with toOrganization; OrgCacheManager loads its tree through the same helper. Writes to
 * td_sm_orguser and td_sm_userjoborg are built as parallel arrays of statements and parameter rows
 * and passed to UserManagerImpl.execute.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.OrgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Organisations in td_sm_organization; a user's main organisation in td_sm_orguser and jobs in td_sm_userjoborg.
 */
public class OrgManagerImpl implements OrgManager {
    public OrgManagerImpl() {
    }

    /** The organisation of a row of td_sm_organization. */
    public static Organization toOrganization(PreparedDBUtil db, int row) throws Exception {
        Organization org = new Organization();
        org.setOrgId(db.getString(row, "org_id"));
        org.setOrgSn(db.getString(row, "org_sn"));
        org.setOrgName(db.getString(row, "org_name"));
        org.setParentId(db.getString(row, "parent_id"));
        org.setPath(db.getString(row, "path"));
        org.setLayer(db.getString(row, "layer"));
        org.setChildren(db.getString(row, "children"));
        org.setCode(db.getString(row, "code"));
        org.setJp(db.getString(row, "jp"));
        org.setQp(db.getString(row, "qp"));
        org.setCreatingtime(db.getDate(row, "creatingtime"));
        org.setCreator(db.getString(row, "creator"));
        org.setOrgnumber(db.getString(row, "orgnumber"));
        org.setOrgdesc(db.getString(row, "orgdesc"));
        org.setRemark1(db.getString(row, "remark1"));
        org.setRemark2(db.getString(row, "remark2"));
        org.setRemark3(db.getString(row, "remark3"));
        org.setRemark4(db.getString(row, "remark4"));
        org.setRemark5(db.getString(row, "remark5"));
        org.setChargeOrgId(db.getString(row, "chargeorgid"));
        org.setIspartybussiness(db.getString(row, "ispartybussiness"));
        org.setSatrapJobId(db.getString(row, "satrapjobid"));
        org.setOrg_level(db.getString(row, "org_level"));
        org.setOrg_xzqm(db.getString(row, "org_xzqm"));
        org.setIsdirectlyparty(db.getString(row, "isdirectlyparty"));
        org.setIsforeignparty(db.getString(row, "isforeignparty"));
        org.setIsjichaparty(db.getString(row, "isjichaparty"));
        org.setIsdirectguanhu(db.getString(row, "isdirectguanhu"));
        return org;
    }

    /** Runs a select on td_sm_organization whose parameters are strings. */
    static List<Organization> organizations(String sql, String... params) throws ManagerException {
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedSelect(sql);
            // params[i] binds to placeholder i + 1, so the order of params must match the order of
            // the ? marks in sql.
            for (int i = 0; i < params.length; i++)
                db.setString(i + 1, params[i]);
            db.executePrepared();
            List<Organization> orgs = new ArrayList<Organization>();
            for (int i = 0; i < db.size(); i++)
                orgs.add(toOrganization(db, i));
            return orgs;
        } catch (Exception e) {
            // Only the message is kept, and a failure while mapping any one row ends the whole
            // query.
            throw new ManagerException(e.getMessage());
        }
    }

    public Organization getOrgById(String orgId) throws ManagerException {
        List<Organization> orgs = organizations("select * from td_sm_organization where org_id = ?", orgId);
        return orgs.isEmpty() ? null : orgs.get(0);
    }

    public Organization getOrgByName(String orgName) throws ManagerException {
        // Names need not be unique; ordering by org_id makes the choice stable, returning the
        // first match by org_id.
        List<Organization> orgs = organizations("select * from td_sm_organization where org_name = ? order by org_id", orgName);
        return orgs.isEmpty() ? null : orgs.get(0);
    }

    public List getOrgList(User user) throws ManagerException {
        // Needs a user with a non-null id. The id is bound twice, once per subquery. union merges
        // an organisation that is both the main one and a job organisation into one id, so it is
        // returned once.
        String userId = user.getUserId().toString();
        return organizations("select * from td_sm_organization where org_id in (select org_id from td_sm_orguser where user_id = ?"
                + " union select org_id from td_sm_userjoborg where user_id = ?) order by org_sn, org_id", userId, userId);
    }

    public void addMainOrgnazitionOfUser(String userId, String orgId) throws ManagerException {
        // Deleting before inserting keeps at most one main organisation per user. For example,
        // giving user u1 organisation o2 first removes every u1 row, then adds (u1, o2).
        UserManagerImpl.execute(new String[] {"delete from td_sm_orguser where user_id = ?",
                "insert into td_sm_orguser (user_id, org_id) values (?, ?)"}, new String[][] {{userId}, {userId, orgId}});
    }

    public void deleteMainOrgnazitionOfUser(String userId) throws ManagerException {
        UserManagerImpl.execute(new String[] {"delete from td_sm_orguser where user_id = ?"}, new String[][] {{userId}});
    }

    public boolean deleteOrg_UserJob(String orgId, String[] userIds) throws ManagerException {
        // Builds one delete per user id, each paired with its parameter row at the same index. For
        // orgId o1 and users {u1, u2}, the rows are {o1, u1} and {o1, u2}.
        String[] sqls = new String[userIds.length];
        String[][] params = new String[userIds.length][];
        for (int i = 0; i < userIds.length; i++) {
            sqls[i] = "delete from td_sm_userjoborg where org_id = ? and user_id = ?";
            params[i] = new String[] {orgId, userIds[i]};
        }
        UserManagerImpl.execute(sqls, params);
        // Returns true whenever execute does not throw.
        return true;
    }
}
