package com.meltano.spmanager.sptm.transactOnline;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.meltano.comm.email.emaildepart;
import com.meltano.wsbs.transactOnline.DAO;
import com.meltano.wsbs.transactOnline.TransactOnlineException;

import org.junit.Test;

/** The rules under online applications: bulk and single decisions, forwarding, attachment names, staff mobiles, reply departments. */
public class TransactRulesTest {
    private final TransactionImpl impl = new TransactionImpl();

    private static String application(String window) throws Exception {
        String id = "t" + key();
        run("insert into td_sp_transactonline (id, flownum, window, flag, result, accessoriesname) values (?, ?, ?, '0', '0', 'a.doc;b.doc;a.doc;')", id, id, window);
        return id;
    }

    private static String state(String id) throws Exception {
        return value("select flag || '/' || result || '/' || state from td_sp_transactonline where id = ?", id);
    }

    /** The bulk forms split the id list (spaces trimmed); the single forms bind the whole text as one id. */
    @Test
    public void bulkDecisionsTakeEachIdSingleOnesTheWholeText() throws Exception {
        String a = application("w"), b = application("w");
        assertTrue(impl.ispass1(a + ", " + b, "", "admin", "管理员", "127.0.0.1"));
        assertEquals("1/5/处理中...", state(a));
        assertEquals("1/5/处理中...", state(b));
        assertTrue(impl.isreturn(a + "," + b, "退回", "admin", "管理员", "127.0.0.1"));
        assertEquals("1/5/处理中...", state(a));
        assertTrue(impl.isBJReturn(a + "," + b));
        assertEquals("1/4/申请驳回", state(b));
    }

    /** Forwarding several applications resets each to new in the target window; each move is a record of its own. */
    @Test
    public void forwardingResetsEveryApplicationAndRecordsEachMove() throws Exception {
        String a = application("w1"), b = application("w1");
        impl.departPass(a, "", "admin", "管理员", "127.0.0.1");
        assertTrue(impl.translation("w2", a + "," + b));
        assertEquals("2", value("select count(*) from td_sp_transactonline where window = 'w2' and flag = '0' and result = '0' and id in (?, ?)", a, b));
        assertTrue(impl.insertTranslationRecord("w1", "w2", a, "说明") && impl.insertTranslationRecord("w1", "w2", b, ""));
        String records = value("select listagg(id, ',') from td_sp_transactonline_info where baseinfo_id in (?, ?)", a, b);
        assertTrue(impl.deleteTranslationRecord(records));
        assertEquals("0", value("select count(*) from td_sp_transactonline_info where baseinfo_id in (?, ?)", a, b));
    }

    /** Taking an attachment off removes every "name;" of it; a missing list ends in the application's exception. */
    @Test
    public void attachmentNamesComeOffTheList() throws Exception {
        String id = application("w");
        new DAO().updateAccessoriesName(id, "a.doc", "a.doc;b.doc;a.doc;");
        assertEquals("b.doc;", value("select accessoriesname from td_sp_transactonline where id = ?", id));
        try {
            new DAO().updateAccessoriesName(id, "a.doc", null);
            fail();
        } catch (TransactOnlineException e) {
            assertEquals("b.doc;", value("select accessoriesname from td_sp_transactonline where id = ?", id));
        }
    }

    /** Both look-ups give the mobiles of the staff of the organisation behind a window, comma-joined. */
    @Test
    public void staffMobilesOfAWindow() throws Exception {
        String org = "o" + key(), window = key();
        run("insert into td_sp_organization (window, org_id, name) values (?, ?, 'rules')", window, org);
        for (String mobile : new String[] { "13900000001", "13900000002" }) {
            String user = key();
            run("insert into td_sm_user (user_id, user_name, user_mobiletel1) values (?, ?, ?)", user, "u" + user, mobile);
            run("insert into td_sm_orguser (user_id, org_id) values (?, ?)", user, org);
        }
        String mobiles = impl.getTelByDepartId(window);
        assertTrue(mobiles, mobiles.equals("13900000001,13900000002") || mobiles.equals("13900000002,13900000001"));
        assertEquals(mobiles, new DAO().getTelByDepartId(window));
        assertEquals("", impl.getTelByDepartId("no-such-window"));
    }

    /** Reply departments: the id comes from the table's sequence and starts in use; ids may come quoted; delete takes departments only. */
    @Test
    public void replyDepartmentsKeepTheirOwnKeysAndStates() throws Exception {
        TransactOnlineDao dao = new TransactOnlineDao();
        String org = "o" + key();
        emaildepart d = new emaildepart();
        d.setDisposedep("rules");
        d.setOrgId(org);
        assertTrue(dao.doAdd(d));
        String id = value("select id from td_comm_application_deptment where orgid = ?", org);
        assertNotNull(id);
        assertEquals("0", value("select usestate from td_comm_application_deptment where id = ?", id));
        assertTrue(dao.checkdepartByID(org));
        assertEquals("rules", dao.getdepartByID(org).getDisposedep());
        assertTrue(dao.updateDepartStateByID("'" + id + "'", 1));
        assertEquals("1", value("select usestate from td_comm_application_deptment where id = ?", id));
        run("insert into td_sp_transactonline (id, flownum) values (?, 'rules')", id);
        assertTrue(dao.doDelete(id));
        assertFalse(dao.checkdepartByID(org));
        assertEquals("1", value("select count(*) from td_sp_transactonline where id = ?", id));
    }
}
