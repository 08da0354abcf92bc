/*
 * Integration tests drive the letter-box pages over HTTP as the logged-in administrator. Letters
 * are written, edited, listed, filtered, replied to, published, forwarded and deleted; categories
 * are added, renamed and removed; the dashboard and statistics counters are compared before and
 * after; and the reply deadline is switched to flip the overdue flag. The static helpers type and
 * letter create a category and a letter and scrape their ids from the rendered pages, and row cuts
 * one letter's table row out of the manage list for assertions. Each test makes its own
 * departments, categories and titles with Http.unique, so the rows it looks up are its own.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The letter boxes on TD_COMM_TABLE (县长信箱, 效能投诉): letters, categories, statistics, counters and the reply deadline. */
public class LetterBoxIT {
    /**
     * Sent as module_name to the comm pages; row always queries this box.
     */
    private static final String BOX = "效能投诉";
    /**
     * JUnit builds a new instance for each test method, so each test gets its own client, which
     * logIn then turns into an administrator session.
     */
    private final Http http = new Http();

    /**
     * The SMTP fixture is started once for the whole class and stopped in stopSmtp; the reply test
     * reads the sent mail through EmailIT.mail.
     */
    @BeforeClass
    public static void startSmtp() {
        EmailIT.startSmtp();
    }

    @AfterClass
    public static void stopSmtp() {
        EmailIT.stopSmtp();
    }

    /**
     * Runs before every test on that test's own client; every request the test makes afterwards
     * relies on this session.
     */
    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Adds a category to the box and returns its id. */
    static String type(Http http, String box) throws Exception {
        // The list lookup below filters the type list by this fresh name and takes the id from the
        // digits in the cell just before the name cell.
        String name = Http.unique("类别");
        assertTrue(http.post("/comm/types.jsp", "module_name", box, "type_name", name).contains("添加成功"));
        return Http.find(http.get("/comm/types.jsp?module_name=" + box + "&name=" + name), "<td>(\\d+)</td><td>" + name + "</td>");
    }

    /** Writes a letter to the box and returns its id from the back-office list. */
    static String letter(Http http, String box, String title, String typeId, String departId) throws Exception {
        // Contact name and email are sent here; adminRepliesPublishesForwardsAndDeletes later
        // checks that the reply mail goes to this email.
        assertTrue(http.post("/comm/write.jsp", "module_name", box, "title", title, "typeid", typeId, "depart_id", departId, "ispublic", "1",
                "content", "内容" + title, "user_name", "李四", "user_email", "li@example.cn").contains("提交成功"));
        // The id is read from the back-office list filtered by title, and the pattern needs the
        // link's href to end in &id=N directly before the title text.
        String id = Http.find(http.get(list(box) + "&title=" + title), "&id=(\\d+)\">" + title + "<");
        assertNotNull(id);
        return id;
    }

    /**
     * Scopes the list to department 1 named admin, the same scope the page itself falls back to
     * (see the end of adminListsAndFiltersLetters).
     */
    private static String list(String box) {
        return "/comm/manage.jsp?module_name=" + box + "&deptID=1&deptName=admin";
    }

    private String row(String title, String query) throws Exception {
        // Adds the admin scope only when the caller's query does not already carry a deptName, so
        // a query never sends it twice.
        String scope = query.contains("deptName") ? "" : "&deptName=admin";
        // (?s) lets .*? cross line breaks, so the capture runs from the end of the title link to
        // the first </tr> after it, the rest of that letter's row; tests compare the result with
        // null when no row matches.
        return Http.find(http.get("/comm/manage.jsp?module_name=" + BOX + scope + query + "&title=" + title), "(?s)(" + title + "</a></td>.*?</tr>)");
    }

    @Test
    public void citizenWritesAndEditsLetter() throws Exception {
        String dept = EmailIT.department(http, Http.unique("效能办"), "0");
        String type = type(http, BOX), title = Http.unique("投诉");
        // Written without contact fields and as not public; the message must be the success text
        // followed by a serial of exactly four digits.
        String page = http.post("/comm/write.jsp", "module_name", BOX, "title", title, "typeid", type, "depart_id", dept, "ispublic", "0", "content", "办事慢");
        assertTrue(Http.find(page, "id=\"msg\">(.*?)<").matches("提交成功，信件序号 \\d{4}"));
        String id = Http.find(http.get(list(BOX) + "&title=" + title), "&id=(\\d+)\">" + title + "<");
        // Opening write.jsp with an id loads the stored letter into the form, with its content
        // inside the textarea.
        assertTrue(http.get("/comm/write.jsp?module_name=" + BOX + "&id=" + id).contains(">办事慢</textarea>"));
        // Posting with an id edits the existing letter instead of adding one, changing its title,
        // public flag and content.
        assertTrue(http.post("/comm/write.jsp", "module_name", BOX, "id", id, "title", title + "改", "typeid", type, "depart_id", dept,
                "ispublic", "1", "content", "补充").contains("修改成功"));
        String reply = http.get("/comm/reply.jsp?module_name=" + BOX + "&id=" + id);
        assertTrue(reply.contains("<h2 id=\"title\">" + title + "改</h2>") && reply.contains("<div id=\"content\">补充</div>"));
    }

    @Test
    public void adminListsAndFiltersLetters() throws Exception {
        String deptName = Http.unique("纪委");
        String dept = EmailIT.department(http, deptName, "0");
        String type = type(http, BOX), title = Http.unique("筛选");
        letter(http, BOX, title, type, dept);
        // Filtering by state 0 and the new department finds the letter showing the department's
        // name as unhandled and unpublished.
        String row = row(title, "&state=0&search_depart=" + dept);
        assertTrue(row.contains(deptName) && row.contains("未处理") && row.contains("未发布"));
        // The same letter is not in the state 2 list, so row finds nothing.
        assertEquals(null, row(title, "&state=2"));
        // The title is missing from the other box's list, which shows that lists are kept per
        // module.
        assertFalse(http.get(list("县长信箱") + "&title=" + title).contains(title + "</a>"));
        // Opened with no department scope, the page is expected to end on a URL that carries
        // deptName=admin.
        http.get("/comm/manage.jsp?module_name=" + BOX);
        assertTrue(http.url.contains("deptName=admin"));
    }

    @Test
    public void adminRepliesPublishesForwardsAndDeletes() throws Exception {
        String deptName = Http.unique("监察局"), otherName = Http.unique("人社局");
        String dept = EmailIT.department(http, deptName, "0"), other = EmailIT.department(http, otherName, "0");
        String type = type(http, BOX), title = Http.unique("回复"), gone = Http.unique("删除");
        String id = letter(http, BOX, title, type, dept), goneId = letter(http, BOX, gone, type, dept);
        // The audit1 batch operation publishes the letter, and its row then shows it as published.
        assertTrue(http.post("/comm/batch.jsp", "module_name", BOX, "ids", id, "op", "audit1").contains("操作成功"));
        assertTrue(row(title, "").contains("已发布"));
        // One post stores the reply with state 2, keeps it public and sends mail; the page reports
        // the mail as sent and echoes state 2.
        String page = http.post("/comm/reply.jsp", "module_name", BOX, "id", id, "reply_content", "已查实", "state", "2", "ispublic", "1", "sendmail", "1");
        assertTrue(page.contains("回复成功，邮件已发送") && page.contains("<span id=\"state\">2</span>"));
        // The mail is found by the letter's title; it must carry the reply text, go to the
        // writer's email from letter and name the letter's department as sender.
        MimeMessage mail = EmailIT.mail(title);
        assertEquals("已查实", mail.getContent().toString().trim());
        assertEquals("li@example.cn", ((InternetAddress) mail.getAllRecipients()[0]).getAddress());
        assertEquals(deptName, ((InternetAddress) mail.getFrom()[0]).getPersonal());
        // After the reply the row reads unpublished again, even though ispublic 1 was sent with
        // it.
        assertTrue(row(title, "").contains("未发布"));
        // transmit hands the letter to the other department, whose name the row then shows.
        assertTrue(http.post("/comm/batch.jsp", "module_name", BOX, "ids", id, "op", "transmit", "depart_id", other).contains("操作成功"));
        assertTrue(row(title, "").contains(otherName));
        // The leader forward takes a leader id and name; only the log check below confirms it.
        assertTrue(http.post("/comm/batch.jsp", "module_name", BOX, "ids", id, "op", "leader", "leader_id", "77", "leader_name", "王局长").contains("操作成功"));
        assertTrue(http.post("/comm/batch.jsp", "module_name", BOX, "ids", goneId, "op", "delete").contains("操作成功"));
        assertEquals(null, row(gone, ""));
        // The log for the box holds one entry per action, naming the letter's title and the
        // department or leader it went to.
        String log = http.get("/sysmgr/loglist.jsp?module=" + BOX);
        assertTrue(log.contains("回复信件: 标题为 " + title + " 的信件被回复") && log.contains("部门转发: 标题为 " + title + " 的信件转发到部门 " + otherName)
                && log.contains("领导转发: 标题为 " + title + " 的信件转发到领导 王局长") && log.contains("删除操作: 标题为 " + gone + " 的信件被删除"));
    }

    @Test
    public void categoriesAreAddedRenamedAndDeletedWithTheirLetters() throws Exception {
        String dept = EmailIT.department(http, Http.unique("信访办"), "0");
        String type = type(http, BOX);
        // Reads the stored name back from the edit form so that the duplicate add below uses
        // exactly that name.
        String name = Http.find(http.get("/comm/types.jsp?module_name=" + BOX + "&type_id=" + type), "name=\"type_name\" value=\"([^\"]*)\"");
        assertTrue(http.post("/comm/types.jsp", "module_name", BOX, "type_name", name).contains("类别已存在"));
        String renamed = Http.unique("改名");
        // Posting with type_id renames the category instead of adding another one.
        assertTrue(http.post("/comm/types.jsp", "module_name", BOX, "type_id", type, "type_name", renamed).contains("修改成功"));
        String title = Http.unique("类别信");
        letter(http, BOX, title, type, dept);
        assertTrue(row(title, "").contains(renamed));
        // Deleting the category also removes the letters filed under it: the category drops out of
        // the list and row finds nothing for the letter.
        assertTrue(http.post("/comm/types.jsp", "module_name", BOX, "type_id", type, "op", "delete").contains("删除成功"));
        assertFalse(http.get("/comm/types.jsp?module_name=" + BOX).contains(renamed));
        assertEquals(null, row(title, ""));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=信件类别管理").contains("名称为 " + renamed + " 的类别已删除"));
    }

    @Test
    public void statisticsAndPendingCounters() throws Exception {
        String deptName = Http.unique("统计科");
        String dept = EmailIT.department(http, deptName, "0");
        String type = type(http, BOX);
        // The two counters are read before any letter is written: the first takes the first cell
        // after the box name anywhere on the dashboard, the second the same cell found after the
        // counts table marker.
        String pending = Http.find(http.get("/comm/dashboard.jsp"), "<td>" + BOX + "</td><td>(\\d+)</td>");
        String counted = Http.find(http.get("/comm/dashboard.jsp"), "(?s)id=\"counts\".*?<td>" + BOX + "</td><td>(\\d+)</td>");
        String done = letter(http, BOX, Http.unique("统计"), type, dept);
        letter(http, BOX, Http.unique("统计"), type, dept);
        letter(http, BOX, Http.unique("统计"), type, dept);
        // One of the three letters is replied to with state 2 and no mail, leaving two open.
        http.post("/comm/reply.jsp", "module_name", BOX, "id", done, "reply_content", "好", "state", "2", "ispublic", "1");
        // Narrowing to the new department and category means only the three letters written here
        // are counted.
        String query = "/comm/stats.jsp?module_name=" + BOX + "&deptID=1&deptName=admin&disposedept=" + dept + "&info_type=" + type;
        // The figures must be the same with and without all=1.
        for (String page : new String[] { http.get(query), http.get(query + "&all=1") }) {
            // The cells add up to the total, 2+0+1+0 = 3, which matches two letters left open and
            // one replied with state 2.
            assertEquals("<td>2</td><td>0</td><td>1</td><td>0</td><td>3</td>", Http.find(page, "<td>" + deptName + "</td>(.*?)</tr>"));
            // Takes the first data row after the header of the bytype table and skips its name
            // cell.
            assertEquals("<td>2</td><td>0</td><td>1</td><td>0</td><td>3</td>", Http.find(page, "(?s)id=\"bytype\".*?</tr>\\s*<tr><td>[^<]*</td>(.*?)</tr>"));
        }
        String board = http.get("/comm/dashboard.jsp");
        // Both counters grow by 2, the two unanswered letters; the replied one is not counted.
        assertEquals(Integer.parseInt(pending) + 2, Integer.parseInt(Http.find(board, "<td>" + BOX + "</td><td>(\\d+)</td>")));
        assertEquals(Integer.parseInt(counted) + 2, Integer.parseInt(Http.find(board, "(?s)id=\"counts\".*?<td>" + BOX + "</td><td>(\\d+)</td>")));
        // A two-day range long before any letter written here gives four zero cells for the box.
        assertTrue(http.get("/comm/dashboard.jsp?startDate=2000-01-01&endDate=2000-01-02").contains("<td>" + BOX + "</td><td>0</td><td>0</td><td>0</td><td>0</td>"));
    }

    /** The reply deadline decides the overdue flag of both the mailbox's and the letter boxes' lists. */
    @Test
    public void replyDeadlineMarksOpenLettersOverdue() throws Exception {
        String dept = EmailIT.department(http, Http.unique("督查室"), "0");
        String type = type(http, BOX), open = Http.unique("未办"), done = Http.unique("已办"), mail = Http.unique("信箱");
        letter(http, BOX, open, type, dept);
        http.post("/comm/reply.jsp", "module_name", BOX, "id", letter(http, BOX, done, type, dept), "reply_content", "好", "state", "2", "ispublic", "1");
        // A letter to the mailbox module for the same department, so the overdue flag can be
        // checked on both kinds of list.
        http.post("/email/write.jsp", "topic", mail, "disposedept", dept, "content", "x", "ispublic", "是", "siteID", "200");
        try {
            // With a one-hour deadline none of the letters just written is overdue, and the
            // replied letter shows as handled instead.
            assertTrue(http.post("/comm/time.jsp", "month", "0", "day", "0", "hour", "1").contains("保存成功"));
            assertTrue(row(open, "").contains("未超期") && row(done, "").contains("已处理"));
            assertTrue(http.get("/email/manage.jsp?deptName=admin&topic=" + mail).contains("<td>未超期</td>"));
            // A zero deadline plus a sleep of just over one second makes the open letters older
            // than the deadline, so both lists flag them as overdue.
            http.post("/comm/time.jsp", "month", "0", "day", "0", "hour", "0");
            Thread.sleep(1100);
            assertTrue(row(open, "").contains("<td>超期</td>") && row(done, "").contains("已处理"));
            assertTrue(http.get("/email/manage.jsp?deptName=admin&topic=" + mail).contains("<td>超期</td>"));
            // The form shows the saved hour value of 0.
            assertTrue(http.get("/comm/time.jsp").contains("name=\"hour\" size=\"3\" value=\"0\""));
        } finally {
            // Runs even when an assertion fails, setting the deadline to 0 months, 15 days and 0
            // hours.
            http.post("/comm/time.jsp", "month", "0", "day", "15", "hour", "0");
        }
        // Each save is logged; this entry is the first save in the test, the one-hour deadline.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=有效时间管理").contains("修改有效时间: 时间为：0 月 0 天 1 小时"));
    }
}
