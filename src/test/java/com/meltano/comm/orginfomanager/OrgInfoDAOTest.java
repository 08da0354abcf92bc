package com.meltano.comm.orginfomanager;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class OrgInfoDAOTest {
    private final OrgInfoDAO dao = new OrgInfoDAO();

    private static String org(String parent) throws Exception {
        String id = key();
        run("insert into td_sm_organization (org_id, org_name, parent_id, remark3, remark5) values (?, ?, ?, '1', ?)", id, "机构" + id, parent, "机构" + id);
        return id;
    }

    /** A node "root;target" lists only the child on the way down to the target, and a target outside the root gives up. */
    @Test
    public void treeNarrowsToTheWayToATarget() throws Exception {
        String a = org("1"), b = org(a), c = org("1");
        List all = dao.getSubSons("1");
        assertTrue(all.size() >= 2);
        List way = dao.getSubSons("1;" + b);
        assertEquals(1, way.size());
        assertEquals(a + ";" + b, ((OrgInfoForm) way.get(0)).getOrg_id());
        assertTrue(dao.hasSubSon(a + ";" + b));
        assertFalse(dao.hasSubSon(b));
        assertEquals("", dao.getParentNode(b, c));
    }

    /** The service window's name; its id, read by a bare "select window", waits for the SQL rewriting of H2. */
    @Test
    public void serviceWindowOfAnOrganisation() throws Exception {
        String org = org("1");
        run("insert into td_sp_organization (window, org_id, name) values (?, ?, ?)", "w" + org, org, "窗口" + org);
        assertEquals("窗口" + org, dao.getWindowNameFormOrgId(org));
    }
}
