/*
 * Tests moving users into other organisations part-time or on secondment, and back again. The DWR
 * methods are posted as raw plaincall requests, the same way the pages' script sends them. Class
 * setup imports four organisations from a generated workbook and registers an application; these
 * are kept in static fields and shared by all tests. Each test makes users in orgs[0], moves them
 * with call, and compares what records reads off the list page with the expected sets. The prompt
 * page, the edit page and the legacy single-user page are checked too.
 */
package com.meltano.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** 用户借调: users moved into other organisations part-time (兼职) or seconded (借调) and back, through the pages' DWR
 *  calls of UserCheckOrgDWRManager; the records list, the secondment's page, the prompts and the single-user check-out/in. */
public class UserCheckOrgIT {
    /**
     * Ids of the organisations imported in organisationsAndApplication. Every test takes its users
     * from orgs[0] and moves them into the others.
     */
    private static String[] orgs;
    /**
     * The id of the registered application, passed as the application list in call parameters.
     */
    private static String app;
    private final Http http = new Http();
    /**
     * null until the first call in this instance, so each test gets its own DWR script session.
     */
    private String scriptSession;

    /** Organisations imported from an Excel sheet (the portal adds organisations no other way); their ids. */
    static String[] organisations(Http admin, int count) throws Exception {
        // One sheet row per organisation. The name sits in both the first and fourth cells, and
        // the fifth cell is a 1-based index.
        String[][] rows = new String[count][];
        for (int i = 0; i < rows.length; i++) {
            String name = Http.unique("借调机构");
            rows[i] = new String[] {name, "0", Http.unique("N"), name, String.valueOf(i + 1), "430100", "", "省级", "有效"};
        }
        // The import reply must report that exactly count organisations were imported.
        assertTrue(admin.upload("/epp/ouexcelmanager/imp.jsp", "file", "o.xls", OrgUserExcelIT.workbook(rows, new String[0][])).contains("成功导入机构数：" + count));
        String tree = admin.get("/epp/ouexcelmanager/exp.jsp");
        String[] ids = new String[rows.length];
        for (int i = 0; i < rows.length; i++)
            ids[i] = Http.find(tree, "title=\"" + rows[i][0] + "\">[\\s\\S]*?value='org:(\\d+)'");
        return ids;
    }

    /** Four organisations and an application with its own database. */
    @BeforeClass
    public static void organisationsAndApplication() throws Exception {
        Http admin = new Http();
        admin.post("/login.jsp", "userName", "admin", "password", "123456");
        orgs = organisations(admin, 4);
        app = Http.unique("u");
        // Registers the application, building its name and database password from the same fresh
        // id.
        assertTrue(admin.post("/epp/applymanager/add.jsp", "app_id", app, "app_name", "借调" + app, "dbtype", "dbtable", "deftablespace", "USERS",
                "temptablespace", "TEMP", "dbuser", "x", "dbpwd", "pw" + app).contains("注册成功"));
    }

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    static String day(int offset) {
        // The date offset days from today, as yyyy-MM-dd; day(-1) is yesterday. The edit page and
        // the records rows show dates in this form.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A user of the organisation, made on the user screen; its id. */
    String user(String orgId) throws Exception {
        return user(orgId, "借");
    }

    /** A user of the organisation whose real name starts with prefix; its id. */
    String user(String orgId, String prefix) throws Exception {
        String name = Http.unique("c");
        // userIsvalid is always "2". The reply's userId element holds the new user's id.
        return Http.find(http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", orgId, "userName", name,
                "userPassword", "pw", "userRealname", prefix + name, "userIsvalid", "2"), "id=\"userId\">(\\d+)<");
    }

    /**
     * A method of UserCheckOrgDWRManager called as the pages' script (dwr/engine.js) calls it: the first call asks DWR for
     * an id and keeps it in the DWRSESSIONID cookie, and each call is a plain call naming the script session; the reply is
     * the method's String[2].
     */
    String[] call(String method, String... params) throws Exception {
        if (scriptSession == null) {
            // A generateId call with an empty scriptSessionId; the id is taken from the callback's
            // third argument.
            String id = Http.find(http.post("/dwr/call/plaincall/__System.generateId.dwr", "callCount", "1", "c0-scriptName", "__System",
                    "c0-methodName", "generateId", "c0-id", "0", "batchId", "0", "instanceId", "0", "page", "/", "scriptSessionId", ""),
                    "handleCallback\\(\"0\",\"0\",\"([^\"]+)\"");
            http.cookie("DWRSESSIONID", id);
            // The script session named in later calls is the DWR id followed by a per-instance
            // suffix.
            scriptSession = id + "/" + Http.unique("p");
        }
        // The 16 fixed strings are 8 name/value pairs, and each parameter adds two more. With
        // three params the array holds 22 entries, and param 2 sits at 20 and 21.
        String[] pairs = new String[16 + 2 * params.length];
        String[] fixed = {"callCount", "1", "c0-scriptName", "UserCheckOrgDWRManager", "c0-methodName", method, "c0-id", "0",
                "batchId", "1", "instanceId", "0", "page", "/sysmgr/usercheckorg/checkout.jsp", "scriptSessionId", scriptSession};
        System.arraycopy(fixed, 0, pairs, 0, fixed.length);
        for (int i = 0; i < params.length; i++) {
            pairs[16 + 2 * i] = "c0-param" + i;
            // Each parameter is sent as a DWR string value. URLEncoder writes spaces as +, so they
            // are turned into %20 to arrive as spaces; a quote as in "O'借" becomes %27.
            pairs[17 + 2 * i] = "string:" + URLEncoder.encode(params[i], "UTF-8").replace("+", "%20");
        }
        String reply = http.post("/dwr/call/plaincall/UserCheckOrgDWRManager." + method + ".dwr", pairs);
        // Batch "1", as sent above. The reply is a two-element array of a true/false flag and
        // either null or a quoted message.
        Matcher m = Pattern.compile("handleCallback\\(\"1\",\"0\",\\[\"(true|false)\",(null|\"(.*)\")\\]\\)").matcher(reply);
        assertTrue(reply, m.find());
        return new String[] {m.group(1), m.group(3) == null ? null : unescape(m.group(3))};
    }

    private static String unescape(String text) {
        StringBuffer plain = new StringBuffer();
        Matcher m = Pattern.compile("\\\\u([0-9A-Fa-f]{4})").matcher(text);
        while (m.find())
            m.appendReplacement(plain, String.valueOf((char) Integer.parseInt(m.group(1), 16)));
        return m.appendTail(plain).toString();
    }

    /**
     * The reply of a successful call: the flag true and no message.
     */
    private static final String[] OK = {"true", null};

    private static TreeSet<String> rows(String... rows) {
        // A sorted set, so comparisons ignore the order of the rows on the page.
        return new TreeSet<String>(Arrays.asList(rows));
    }

    /** The user's rows on the records page (all kinds): "org|kind|cache|end|end operation|applications" each. */
    private TreeSet<String> records(String user) throws Exception {
        TreeSet<String> rows = new TreeSet<String>();
        // The groups are the organisation id in parentheses, the kind, the buffer date, the end
        // date, the end operation, and the application list from checkIn's second argument. The
        // cell between the kind and the buffer date is skipped.
        Matcher m = Pattern.compile("\\(" + user + "\\)</td><td>[^<]*\\((\\d+)\\)</td>\\s*<td>([^<]*)</td><td>[^<]*</td><td>([^<]*)</td><td>([^<]*)</td>\\s*"
                + "<td>([^<]*)</td>[\\s\\S]*?checkIn\\('[^']*', '([^']*)'\\)").matcher(http.get("/sysmgr/usercheckorg/list.jsp"));
        while (m.find())
            rows.add(m.group(1) + "|" + m.group(2) + "|" + m.group(3) + "|" + m.group(4) + "|" + m.group(5) + "|" + m.group(6));
        return rows;
    }

    @Test
    public void checkOutPartTimeAndSecondedAlsoIntoAnApplication() throws Exception {
        // u1's real name contains a quote, which has to survive the DWR encoding and the page's
        // script arguments.
        String u1 = user(orgs[0], "O'借"), u2 = user(orgs[0]), u3 = user(orgs[0]);
        // Before any move, the check-out page shows the users' organisation and no part-time
        // posts.
        String check = http.post("/sysmgr/usercheckorg/checkout.jsp", "userIDs", u1 + "," + u2, "orgIDs", orgs[1]);
        assertTrue(check.contains("<tr><td>用户所在机构</td><td>[" + orgs[0] + "]</td></tr>") && check.contains("<tr><td>兼职</td><td>无</td></tr>"));
        assertArrayEquals(OK, call("saveUserCheckOutOrg", u1, orgs[1], "part", "", "", "", app));
        // A comma-separated user list moves both users in one call. u1 is now part-time in two
        // organisations.
        assertArrayEquals(OK, call("saveUserCheckOutOrg", u1 + "," + u2, orgs[2], "part", "", "", "", app));
        // A secondment with no end operation is refused, with the message in the second reply
        // element.
        assertEquals("保存失败！借调结束操作为空！", call("saveUserCheckOutOrg", u3, orgs[1], "second", day(1), day(9), "", "")[1]);
        assertArrayEquals(OK, call("saveUserCheckOutOrg", u3, orgs[1], "second", day(1), day(9), "0", ""));
        // Part-time rows have no dates or end operation, and their application list ends with a
        // comma.
        assertEquals(rows(orgs[1] + "|兼职||||" + app + ",", orgs[2] + "|兼职||||" + app + ","), records(u1));
        // End operation "0" is shown as 普通, and no application was given.
        assertEquals(rows(orgs[1] + "|借调|" + day(1) + "|" + day(9) + "|普通|"), records(u3));
    }

    @Test
    public void editASecondmentAlsoIntoAnotherApplication() throws Exception {
        String u = user(orgs[0]);
        assertArrayEquals(OK, call("saveUserCheckOutOrg", u, orgs[3], "second", day(2), day(20), "0", ""));
        String page = http.get("/sysmgr/usercheckorg/edit.jsp?userID=" + u + "&orgID=" + orgs[3]);
        // The edit page opens with the stored buffer and end dates filled in.
        assertTrue(page.contains("name=\"cacheTime\" value=\"" + day(2) + "\"") && page.contains("name=\"endTime\" value=\"" + day(20) + "\""));
        // A buffer date after the end date is refused.
        assertEquals("修改失败！借调缓冲期不能大于借调结束期！", call("editUserCheckInOrgBySecondUser", u, orgs[3], day(30), day(20), "0", "")[1]);
        assertArrayEquals(OK, call("editUserCheckInOrgBySecondUser", u, orgs[3], day(3), day(30), "1", app));
        // End operation "1" is shown as 二级借调, and the edit also adds the application.
        assertEquals(rows(orgs[3] + "|借调|" + day(3) + "|" + day(30) + "|二级借调|" + app + ","), records(u));
    }

    @Test
    public void returnAUserEndsThePostInThePortalAndTheApplication() throws Exception {
        String u1 = user(orgs[0]), u2 = user(orgs[0]);
        // Two organisations, comma-separated, in a single part-time call.
        call("saveUserCheckOutOrg", u1, orgs[1] + "," + orgs[2], "part", "", "", "", app);
        call("saveUserCheckOutOrg", u2, orgs[1], "second", day(1), day(9), "0", app);
        // A check-in names "user:organisation", so u1 leaves only orgs[1].
        assertArrayEquals(OK, call("saveUserCheckInOrg", u1 + ":" + orgs[1], app));
        assertArrayEquals(OK, call("saveUserCheckInOrg", u2 + ":" + orgs[1], app));
        assertEquals(rows(orgs[2] + "|兼职||||" + app + ","), records(u1));
        // u2's only record was the secondment, so nothing is left after its check-in.
        assertEquals(rows(), records(u2));
        // An empty user part before the colon is refused.
        assertEquals("保存失败！用户ID为空！", call("saveUserCheckInOrg", ":" + orgs[2], "")[1]);
    }

    @Test
    public void promptsOfDueSecondmentsAndTheBufferExpiryAction() throws Exception {
        String u = user(orgs[0]);
        // A buffer date of today makes the secondment's buffer due at once.
        call("saveUserCheckOutOrg", u, orgs[1], "second", day(0), day(5), "1", "");
        assertTrue(http.get("/sysmgr/usercheckorg/prompt.jsp?userID=" + u).contains("<td id=\"cache\">已到期，机构 " + orgs[1] + "</td>"));
        String wrong = http.post("/sysmgr/usercheckorg/prompt.jsp", "op", "cache", "userID", u, "orgID", orgs[2], "appIDs", "");
        // The buffer action must name the organisation the user is seconded to; orgs[2] is not, so
        // it is refused.
        assertTrue(wrong.contains("缓冲期到期操作未执行。保存借调缓冲期到期操作失败！被借调机构ID不一致！"));
        String done = http.post("/sysmgr/usercheckorg/prompt.jsp", "op", "cache", "userID", u, "orgID", orgs[1], "appIDs", "");
        // Once the action has run, the buffer is no longer shown as due and is marked as done.
        assertTrue(done.contains("已执行缓冲期到期操作") && done.contains("<td id=\"cache\">否</td>") && done.contains("<td id=\"buffered\">是</td>"));

        call("editUserCheckInOrgBySecondUser", u, orgs[1], day(-1), day(0), "1", "");
        // Moving the end date to today with end operation "1" makes the user's page show the end
        // as due.
        assertTrue(http.get("/sysmgr/usercheckorg/prompt.jsp?userID=" + u).contains("<td id=\"end\">已到期，机构 " + orgs[1] + "</td>"));
        call("editUserCheckInOrgBySecondUser", u, orgs[1], day(-1), day(0), "0", "");
        // With end operation "0", the page with no user shows the administrator notice of due
        // secondments.
        assertTrue(http.get("/sysmgr/usercheckorg/prompt.jsp").contains("<p id=\"admin\">有借调已到期的用户"));
    }

    @Test
    public void browseTheRecordsByKind() throws Exception {
        String u1 = user(orgs[0]), u2 = user(orgs[0]);
        call("saveUserCheckOutOrg", u1, orgs[2], "part", "", "", "", "");
        call("saveUserCheckOutOrg", u2, orgs[2], "second", day(1), day(9), "0", "");
        // type=0 lists part-time records only, and type=1 lists secondments only.
        String part = http.get("/sysmgr/usercheckorg/list.jsp?type=0"), seconded = http.get("/sysmgr/usercheckorg/list.jsp?type=1");
        assertTrue(part.contains("'" + u1 + ":" + orgs[2] + "'") && !part.contains("'" + u2 + ":"));
        assertTrue(seconded.contains("edit.jsp?userID=" + u2 + "&orgID=" + orgs[2]) && !seconded.contains("'" + u1 + ":"));
        int all = Integer.parseInt(Http.find(http.get("/sysmgr/usercheckorg/list.jsp"), "id=\"total\">(\\d+)<"));
        // The unfiltered total equals the part-time total plus the secondment total.
        assertEquals(all, Integer.parseInt(Http.find(part, "id=\"total\">(\\d+)<")) + Integer.parseInt(Http.find(seconded, "id=\"total\">(\\d+)<")));
        // The edit page names the user, whose real name starts with the default prefix.
        assertTrue(http.get("/sysmgr/usercheckorg/edit.jsp?userID=" + u2 + "&orgID=" + orgs[2]).contains("<tr><td>用户</td><td>借"));
    }

    /** In the application's session its pool pages the records and rewrites the prompt's Oracle SQL. */
    @Test
    public void recordsAndPromptInTheApplicationsSession() throws Exception {
        String u = user(orgs[0]);
        call("saveUserCheckOutOrg", u, orgs[2], "second", day(1), day(9), "0", app);
        // Moves the secondment into the past, so it is due when the prompt is read.
        call("editUserCheckInOrgBySecondUser", u, orgs[2], day(-1), day(0), "0", app);
        // Opening the index with the application's subsystem id makes the following pages run in
        // that application's session.
        http.get("/index.jsp?subsystem_id=" + app);
        // The same row comes back through the application's session as through the portal's.
        assertEquals(rows(orgs[2] + "|借调|" + day(-1) + "|" + day(0) + "|普通|" + app + ","), records(u));
        assertTrue(http.get("/sysmgr/usercheckorg/prompt.jsp").contains("<p id=\"admin\">有借调已到期的用户"));
    }

    @Test
    public void singleUserCheckOutAndBackIn() throws Exception {
        String u = user(orgs[0]);
        assertTrue(http.post("/sysmgr/usercheckorg/legacy.jsp", "userID", u, "orgID", orgs[1], "op", "out").contains("<p id=\"msg\">已调出</p>"));
        // After a legacy check-out, the user's main organisation is the target organisation.
        assertTrue(http.get("/sysmgr/userOrgs.jsp?userId=" + u).contains("主机构 <span id=\"main\">" + orgs[1] + "</span>"));
        assertTrue(http.post("/sysmgr/usercheckorg/legacy.jsp", "userID", u, "orgID", orgs[0], "op", "in").contains("<p id=\"msg\">已调回</p>"));
        assertTrue(http.get("/sysmgr/userOrgs.jsp?userId=" + u).contains("主机构 <span id=\"main\">" + orgs[0] + "</span>"));
        // An empty target organisation makes the check-out fail.
        assertTrue(http.post("/sysmgr/usercheckorg/legacy.jsp", "userID", u, "orgID", "", "op", "out").contains("<p id=\"msg\">调出失败</p>"));
    }
}
