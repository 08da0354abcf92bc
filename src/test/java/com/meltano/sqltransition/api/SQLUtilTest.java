/*
 * Runs the portal's Oracle-dialect statements through bboss DBUtil and PreparedDBUtil against the
 * H2 pools named in poolman.xml, checking that the rows match what Oracle would return.
 * deployPoolFile runs once, before any statement, and lays out the deployed folder the pool
 * configuration is read from. Each test creates its tables if needed and inserts rows through
 * update, then reads them back with select or values. Trees are covered with connect by in both
 * directions, along with the (+) outer join, date masks, wm_concat, to_number ordering and
 * dictionary views, and the choice of pool by thread.
 */
package com.meltano.sqltransition.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.meltano.config.ConfigManager;
import com.meltano.epp.util.AppDBNameThreadLocal;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.poolman.util.SQLManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** The portal's Oracle statements, run as written through bboss on the H2 pools, give Oracle's rows. */
public class SQLUtilTest {
    /** A web application folder whose WEB-INF/classes/poolman.xml names the pools, as deployed. */
    @BeforeClass
    public static void deployPoolFile() throws Exception {
        File classes = new File("target/test-approot/WEB-INF/classes");
        classes.mkdirs();
        // The pool file from the test classpath overwrites any earlier copy, and approot is then
        // set to the folder's absolute path. Both happen before the first DBUtil is created.
        Files.copy(SQLUtilTest.class.getResourceAsStream("/poolman.xml"), new File(classes, "poolman.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        ConfigManager.getInstance().setConfigValue("approot", new File("target/test-approot").getAbsolutePath());
    }

    /**
     * Each statement runs on a new DBUtil in the given order, so a create table must come before
     * the inserts that need it.
     */
    private static void update(String... sqls) throws SQLException {
        for (String sql : sqls)
            new DBUtil().executeUpdate(sql);
    }

    /**
     * Values are read by column name from row 0 to size minus 1, keeping the statement's row
     * order.
     */
    private static List<String> values(DBUtil db, String column) throws SQLException {
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < db.size(); i++)
            values.add(db.getString(i, column));
        return values;
    }

    /**
     * Parameters are bound as strings from index 1, in the order given.
     */
    private static List<String> select(String sql, String column, String... parameters) throws SQLException {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedSelect(sql);
        for (int i = 0; i < parameters.length; i++)
            db.setString(i + 1, parameters[i]);
        db.executePrepared();
        return values(db, column);
    }

    private static void delete(String sql, String parameter) throws SQLException {
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedDelete(sql);
        db.setString(1, parameter);
        db.executePrepared();
    }

    /** CatalogSearchList pages the tree depth first; CatalogDAO.deleteCatalog removes a category with its subtree. */
    @Test
    public void catalogTreeIsPagedDepthFirstAndDeletedWithItsSubtree() throws SQLException {
        update("create table if not exists td_sp_catalog (id varchar(20), name varchar(50), display_name varchar(50), parent_id varchar(20),"
                + " createuser varchar(20), createtime date, sequence varchar(5), layer varchar(5))",
                "insert into td_sp_catalog (id, parent_id) values ('9001','9000'), ('9004','9001'), ('9002','9001'), ('9003','9002'), ('9005','9000')");
        DBUtil db = new DBUtil();
        // The arguments 1 and 3 skip one row and take three. The walk is expected to yield 9001,
        // 9002, 9003, 9004, 9005, so the page is 9002, 9003, 9004 and the total is 5.
        db.executeSelect("select t.id,t.name,t.display_name,t.parent_id,t.createuser,t.createtime,t.sequence,t.layer from td_sp_catalog t"
                + " connect by prior id=parent_id start with parent_id='9000'", 1, 3);
        assertEquals("[9002, 9003, 9004]", values(db, "id").toString());
        assertEquals(5, db.getTotalSize());

        // Starting at 9002, the walk takes 9002 and its child 9003, so both go and 9001, 9004 and
        // 9005 stay. The statement omits "from", as Oracle allows.
        delete("delete td_sp_catalog where id in (select id  from td_sp_catalog t  connect by prior id =parent_id start with id=?)", "9002");
        assertEquals("[9001, 9004, 9005]", select("select id from td_sp_catalog where id > 9000 order by id", "id").toString());
    }

    /** WindowDAO reads the bare window column and deletes a service window with its subtree. */
    @Test
    public void windowTreeReadsTheWindowColumnAndDeletesWithItsSubtree() throws SQLException {
        update("create table if not exists td_sp_organization (window varchar(20), name varchar(50), parent_id varchar(20), org_id varchar(20), sequence varchar(5))",
                "insert into td_sp_organization (window, name, parent_id, sequence) values ('w1','a','0','2'), ('w2','b','w1','1'), ('w3','c','w2','1'), ('w4','d','0','1')");
        // The label WINDOW is written in upper case but read by the lower-case name. Casting
        // sequence to int puts w4 (1) before w1 (2).
        assertEquals("[w4, w1]", select("select WINDOW,name from td_sp_organization  where parent_id=? order by cast(sequence as int)", "window", "0").toString());

        // Deleting w1 takes w2 and w3 with it through the parent chain, leaving only w4.
        delete("delete td_sp_organization where window in (select window  from td_sp_organization t  connect by prior window =parent_id start with window=?)", "w1");
        assertEquals("[w4]", select("select window from td_sp_organization", "window").toString());
    }

    /**
     * Organisation trees under the seeded root 1: t1 > t2, and t3. Up the tree from users' orgs (check-out), the
     * form classes above one (menu package), an org with its subtree twice in one statement (department statistics),
     * and the secondments ending today or earlier in the orgs that user 903 manages (prompt for an org manager).
     */
    @Test
    public void orgTreesAreWalkedUpAndDown() throws SQLException {
        // The organisation, user and membership tables already exist and are only filled here. The
        // secondment ends are today plus 0.99 of a day (still today), today plus 1.02 (tomorrow)
        // and yesterday.
        update("insert into td_sm_organization (org_id, org_name, parent_id) values ('t1','t1','1'), ('t2','t2','t1'), ('t3','t3','1')",
                "insert into td_sm_user (user_id, user_name) values (901,'u1'), (902,'u2'), (905,'u5')",
                "insert into td_sm_orguser (user_id, org_id) values (901,'t2'), (902,'t3'), (905,'t2')",
                "insert into td_sm_orgmanager (user_id, org_id) values (903,'t1')",
                "create table if not exists tb_form_class (ec_id varchar(20), ec_upid varchar(20))",
                "insert into tb_form_class (ec_id, ec_upid) values ('f1','0'), ('f2','f1'), ('f3','f2'), ('f4','f1')",
                "create table if not exists td_sm_userchangeorg_data (user_id number(10), org_id varchar(50), end_time date, end_operation number(1))",
                "insert into td_sm_userchangeorg_data (user_id, org_id, end_time, end_operation) values (901,'t2',trunc(sysdate)+0.99,0), (905,'t2',trunc(sysdate)+1.02,0), (902,'t3',sysdate-1,0)");
        // Walking up from t2 (user 901) gives t2, t1 and 1, and from t3 (user 902) gives t3 and 1.
        // Distinct does not fix an order, so the list is sorted before comparing.
        List<String> orgs = select("select distinct org_id from td_sm_organization start with org_id in(select org_id from td_sm_orguser where user_id in(?,?))"
                + " connect by prior parent_id=org_id", "org_id", "901", "902");
        Collections.sort(orgs);
        assertEquals("[1, t1, t2, t3]", orgs.toString());
        // The walk goes from f3 up through its ec_upid chain to f1. f4 is a child of f1, not an
        // ancestor of f3, so it is left out.
        assertEquals("[f3, f2, f1]", select("select t.ec_id from tb_form_class t connect by t.ec_id=prior t.ec_upid  start with t.ec_id =?", "ec_id", "f3").toString());

        // The same filter, t1 and its subtree, goes into both branches of the union below.
        String strwhere = " and (c.org_id='t1' or c.org_id in(select org_id from td_sm_organization  connect by prior org_id=parent_id start with parent_id='t1'))";
        DBUtil db = new DBUtil();
        // The first branch gives t1 and t2 with sn 1. The second gives one total row with sn 2
        // through rownum=1. Ordering by sn, then parent_id, gives t1 (parent '1'), then t2 (parent
        // 't1'), then the total.
        db.executeSelect("select * from(select c.org_id,c.org_name,1 sn,parent_id,org_sn from td_sm_organization c where 1=1 " + strwhere
                + " union select '-1' org_id,'合计' org_name,2 sn,'-1' parent_id,-1 org_sn from td_sm_organization c where rownum=1 " + strwhere
                + ") order by sn,parent_id,org_sn");
        assertEquals("[t1, t2, 合计]", values(db, "org_name").toString());

        // User 903 manages t1, whose subtree t1 and t2 holds users 901 and 905. Only 901's end
        // falls today or earlier, since 905's is tomorrow and 902 sits in t3, so the count is 1.
        assertEquals("[1]", select("select count(*) c from td_sm_userchangeorg_data where trunc(end_time,'dd')-trunc(sysdate,'dd')<=0 and end_operation=0"
                + " and user_id in(select user_id from td_sm_user where user_id in (select user_id from td_sm_orguser where org_id in (select org_id from"
                + " td_sm_organization org start with org.org_id in (select o.org_id from td_sm_organization o, td_sm_orgmanager om where"
                + " o.org_id = om.org_id and om.user_id = ?) connect by prior org.org_id = org.parent_id)))", "c", "903").toString());
    }

    /** CollectAnswerImpl.getSurveyBy: a topic without IP ranges still gives its row (Oracle's (+) outer join). */
    @Test
    public void opinionTopicWithoutIpRangesIsRead() throws SQLException {
        update("create table if not exists td_cms_collect_title (id number(10), name varchar(50), depart varchar(20))",
                "create table if not exists td_cms_collect_ipctrl2 (title_id number(10), ip_start varchar(20), ip_end varchar(20))",
                "create table if not exists td_comm_email_disposedep (id varchar(20), disposedep varchar(50))",
                "insert into td_cms_collect_title (id, name, depart) values (1,'open','d1'), (2,'ranged','d1')",
                "insert into td_cms_collect_ipctrl2 (id, title_id, ip_start, ip_end) values (1,2,'10.0.0.1','10.0.0.9'), (2,2,'10.1.0.1','10.1.0.9')",
                "insert into td_comm_email_disposedep (id, disposedep, orgid) values ('d1','office','o1')");
        for (int id = 1; id <= 2; id++) {
            DBUtil db = new DBUtil();
            // The (+) makes the range table optional, but the department join is required, so each
            // topic must have the d1 row to appear at all.
            db.executeSelect("select a.*,b.title_id,b.ip_start,b.ip_end,c.disposedep from td_cms_collect_title a ,td_cms_collect_ipctrl2 b ,"
                    + "td_comm_email_disposedep c where a.id = b.title_id(+) and a.depart = c.id and a.id=" + id);
            assertEquals(id, db.size()); // topic 1: its row without a range; topic 2: a row per range
            assertEquals("office", db.getString(0, "disposedep"));
        }
    }

    /** A date typed without its time, put in the adapter's full mask (statistics, message and interview searches). */
    @Test
    public void datesWithoutTimeAreReadAsMidnight() throws SQLException {
        DBUtil db = new DBUtil();
        // getDBDate is given a date with no time. The explicit to_date shows that the hour 8 is
        // padded to 08. Only the first 19 characters are compared, leaving out whatever fraction
        // the driver appends.
        db.executeSelect("select " + DBUtil.getDBDate("2024-01-05") + " d, to_date('2024-01-05 8:30','yyyy-mm-dd hh24:mi:ss') t from dual");
        assertEquals("2024-01-05 00:00:00", db.getString(0, "d").substring(0, 19));
        assertEquals("2024-01-05 08:30:00", db.getString(0, "t").substring(0, 19));
    }

    /** DailyDao.findAcross lists the overlapping working-calendar periods; the staff directory orders by to_number. */
    @Test
    public void oracleFunctionsAndDictionaryViews() throws SQLException {
        update("create table if not exists tb_workdate (work_id varchar(20), begin_date varchar(10), end_date varchar(10))",
                "insert into tb_workdate (work_id, begin_date, end_date) values ('1','2024-03-01','2024-03-05'), ('2','2024-03-04','2024-03-09')",
                "create table if not exists td_comm_userquery (id varchar(20), unit varchar(20), xuhao varchar(10))",
                "insert into td_comm_userquery (id, unit, xuhao) values (9001,'o1','10'), (9002,'o1','9'), (9003,'o1','100')");
        DBUtil db = new DBUtil();
        // Both periods end on or after 2024-03-05, the first exactly on it, so wm_concat joins
        // both with a comma.
        db.executeSelect("select  wmsys.wm_concat(begin_date||'至'||end_date) as msg from tb_workdate where to_date(end_date, 'yyyy-mm-dd') >= to_date('2024-03-05', 'yyyy-mm-dd')");
        assertEquals("2024-03-01至2024-03-05,2024-03-04至2024-03-09", db.getString(0, "msg"));
        // to_number sorts xuhao as 9, 10, 100, where text order would put 10 and 100 before 9.
        assertEquals("[9002, 9001, 9003]", select("select * from td_comm_userquery where unit='o1' order by unit desc,to_number(xuhao) asc", "id").toString());
        // The dictionary view reports TD_SM_USER's USER_NAME as VARCHAR2 and USER_BIRTHDAY as
        // DATE, in descending column order.
        assertEquals("[VARCHAR2, DATE]", select("select * from USER_TAB_COLS where table_name=? and column_name in ('USER_NAME','USER_BIRTHDAY') order by column_name desc",
                "data_type", "TD_SM_USER").toString());
        assertEquals("[2.2.224]", select("select * from nls_database_parameters where parameter='NLS_RDBMS_VERSION'", "value").toString());
        String plain = "select id from td_comm_userquery";
        // assertSame requires the very same string object back for a statement that needs no
        // translation, not merely an equal one.
        assertSame(plain, SQLUtil.getTarSQL(plain, "oracle", "bspf"));
    }

    /** The pools' interceptor runs a statement on the thread's application pool, else on the first pool of poolman.xml. */
    @Test
    public void defaultPoolIsTheThreadsApplicationPool() {
        AppDBNameThreadLocal.add("module");
        assertEquals("module", SQLManager.getInstance().getDefaultDBName());
        // Removing the name returns the thread to the first pool in poolman.xml. Without it, later
        // tests on this thread would run on "module".
        AppDBNameThreadLocal.remove();
        assertEquals("bspf", SQLManager.getInstance().getDefaultDBName());
    }
}
