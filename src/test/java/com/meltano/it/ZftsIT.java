/*
 * Tests the 执法投诉 pages against a mail server that EmailIT starts once before the class and stops
 * after it, so reply mails can be read back. Each test logs in as admin and makes its own
 * department and category. It files complaints through the write page and finds them in the manage
 * list by unique title. The row helper narrows a list page to the row of one title, using admin
 * scope unless the query sets its own. Tests cover filing and editing, listing by state, scope and
 * deadline, answering with mail, batch operations, the category lifecycle and statistics.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** 执法投诉: complaints filed, listed, answered (with a reply mail), forwarded, categorised and counted. */
public class ZftsIT {
    private final Http http = new Http();

    @BeforeClass
    public static void startSmtp() {
        EmailIT.startSmtp();
    }

    @AfterClass
    public static void stopSmtp() {
        EmailIT.stopSmtp();
    }

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Adds a category and returns its id. */
    static String category(Http http, String path, String name, String dept) throws Exception {
        // category is static and takes the client and the page path as arguments instead of using
        // this class's field. It saves with seq 1 and state 0.
        assertTrue(http.post(path, "className", name, "seq", "1", "state", "0", "depart_id", dept, "url", "", "introduce", "").contains("保存成功"));
        // The id is the checkbox value in the row whose classes.jsp link shows the name; a numeric
        // column sits between them.
        return Http.find(http.get(path + "?className=" + name), "value=\"(\\d+)\"></td><td>\\d+</td><td><a href=\"classes.jsp\\?classId=\\d+\">" + name + "<");
    }

    private String complaint(String title, String cls, String dept) throws Exception {
        // The submitter email given here is where the reply mail must arrive later.
        assertTrue(http.post("/zfts/write.jsp", "title", title, "class_id", cls, "depart_id", dept, "isshow", "1", "ismessage", "0",
                "content", "乱罚款", "user_name", "张三", "user_email", "zhang@example.cn").contains("投诉提交成功"));
        String id = Http.find(http.get("/zfts/manage.jsp?deptName=admin&title=" + title), "reply.jsp\\?id=(\\d+)\">" + title + "<");
        assertNotNull(id);
        return id;
    }

    private String row(String title, String query) throws Exception {
        // Example: row(t, "&state=2") requests ?title=t&deptName=admin&state=2, while a query that
        // already has deptName adds nothing, so the parameter is never sent twice.
        String scope = query.contains("deptName") ? "" : "&deptName=admin";
        // (?s) lets .*? cross line breaks, and the lazy match stops at the first </tr> after the
        // title link. Group 1 is therefore the rest of that row; the tests treat a null result as
        // the title not being listed.
        return Http.find(http.get("/zfts/manage.jsp?title=" + title + scope + query), "(?s)(" + title + "</a></td>.*?</tr>)");
    }

    @Test
    public void citizenFilesAndEditsComplaint() throws Exception {
        String dept = EmailIT.department(http, Http.unique("城管局"), "0"), cls = category(http, "/zfts/classes.jsp", Http.unique("执法"), dept);
        // A blank title is refused with 请填写标题.
        assertTrue(http.post("/zfts/write.jsp", "title", "", "class_id", cls, "depart_id", dept, "isshow", "1").contains("请填写标题"));
        String title = Http.unique("投诉"), id = complaint(title, cls, dept);
        // Posting with the id edits the complaint; the reply page must then show the new title and
        // content.
        assertTrue(http.post("/zfts/write.jsp", "id", id, "title", title + "改", "class_id", cls, "depart_id", dept, "isshow", "0", "ismessage", "1",
                "content", "补充材料").contains("修改成功"));
        String page = http.get("/zfts/reply.jsp?id=" + id);
        assertTrue(page.contains("<h2 id=\"title\">" + title + "改</h2>") && page.contains("<div id=\"content\">补充材料</div>"));
    }

    @Test
    public void adminListsComplaintsByStateScopeAndDeadline() throws Exception {
        String deptName = Http.unique("交警队"), dept = EmailIT.department(http, deptName, "0"), cls = category(http, "/zfts/classes.jsp", Http.unique("交通"), dept);
        String open = Http.unique("未办"), done = Http.unique("已办");
        complaint(open, cls, dept);
        // Replying with state 2 marks this complaint as handled.
        http.post("/zfts/reply.jsp", "id", complaint(done, cls, dept), "answerContent", "好", "state", "2", "isshow", "1", "ismessage", "0");
        assertTrue(row(open, "&state=0&departId=" + dept + "&class_id=" + cls).contains(deptName));
        assertEquals(null, row(open, "&state=2"));
        // The clerk client sees no such row even with deptName=admin in its URL.
        assertEquals(null, Http.find(Http.clerk(http).get("/zfts/manage.jsp?deptName=admin&title=" + open), "(" + open + "</a>)"));
        // Without parameters, either the page links with deptName=admin or the client ended at a
        // URL that carries it.
        assertTrue(http.get("/zfts/manage.jsp").contains("deptName=admin") || http.url.contains("deptName=admin"));
        // With the limit set to zero months, days and hours, and just over a second waited, the
        // open complaint shows 超期. The finally block puts the 15-day value back even if the
        // assertion fails, so the zero limit never stays for later tests.
        try {
            http.post("/comm/time.jsp", "month", "0", "day", "0", "hour", "0");
            Thread.sleep(1100);
            // The handled complaint shows 已处理 in two adjacent columns split by a line break, not
            // an overdue mark.
            assertTrue(row(open, "").contains("<td>超期</td>") && row(done, "").contains("已处理</td>\n<td>已处理"));
        } finally {
            http.post("/comm/time.jsp", "month", "0", "day", "15", "hour", "0");
        }
        assertTrue(row(open, "").contains("<td>未超期</td>"));
    }

    @Test
    public void adminAnswersMailsPublishesForwardsAndDeletes() throws Exception {
        String deptName = Http.unique("市场局"), otherName = Http.unique("税务局");
        String dept = EmailIT.department(http, deptName, "0"), other = EmailIT.department(http, otherName, "0");
        String cls = category(http, "/zfts/classes.jsp", Http.unique("市场"), dept), cls2 = category(http, "/zfts/classes.jsp", Http.unique("税收"), dept);
        String title = Http.unique("回复"), gone = Http.unique("删除"), id = complaint(title, cls, dept), goneId = complaint(gone, cls, dept);
        // sendmail=1 sends the reply by mail; the page confirms it and shows state 2.
        String page = http.post("/zfts/reply.jsp", "id", id, "answerContent", "已退款", "state", "2", "isshow", "1", "ismessage", "0", "sendmail", "1");
        assertTrue(page.contains("回复成功，邮件已发送") && page.contains("<span id=\"state\">2</span>"));
        MimeMessage mail = EmailIT.mail(title);
        assertEquals("已退款", mail.getContent().toString().trim());
        assertEquals("zhang@example.cn", ((InternetAddress) mail.getAllRecipients()[0]).getAddress());
        assertEquals("dept@gov.cn", ((InternetAddress) mail.getFrom()[0]).getAddress());
        // Each batch operation is checked by its message and by how the row or filter then looks:
        // published, the other department named, found under cls2, and gone after delete.
        assertTrue(http.post("/zfts/batch.jsp", "ids", id, "op", "audit1").contains("操作成功") && row(title, "").contains("已发布"));
        assertTrue(http.post("/zfts/batch.jsp", "ids", id, "op", "transmit", "depart_id", other).contains("操作成功") && row(title, "").contains(otherName));
        assertTrue(http.post("/zfts/batch.jsp", "ids", id, "op", "class", "new_class", cls2).contains("操作成功") && row(title, "&class_id=" + cls2) != null);
        assertTrue(http.post("/zfts/batch.jsp", "ids", id, "op", "leader", "leader_id", "1", "leader_name", "王局长").contains("操作成功"));
        assertTrue(http.post("/zfts/batch.jsp", "ids", goneId, "op", "delete").contains("操作成功") && row(gone, "") == null);
        // One log entry each is expected for the reply, the department forward, the leader forward
        // and the delete.
        String log = http.get("/sysmgr/loglist.jsp?module=执法投诉");
        assertTrue(log.contains("回复投诉: 标题为 " + title + " 的投诉被回复") && log.contains("部门转发: 标题为 " + title + " 的投诉转发到部门 " + otherName)
                && log.contains("领导转发: 标题为 " + title + " 的投诉转发到领导 王局长") && log.contains("删除投诉: 标题为 " + gone + " 的投诉被删除"));
    }

    @Test
    public void categoriesAreAddedRenamedSwitchedAndDeletedWithTheirComplaints() throws Exception {
        String dept = EmailIT.department(http, Http.unique("环保局"), "0"), name = Http.unique("噪音"), cls = category(http, "/zfts/classes.jsp", name, dept);
        // Saving a second category with the same name is refused.
        assertTrue(http.post("/zfts/classes.jsp", "className", name, "seq", "2", "state", "0", "depart_id", dept).contains("类别名称已存在"));
        String renamed = Http.unique("扰民");
        // Posting with classId renames the existing category instead of adding one.
        assertTrue(http.post("/zfts/classes.jsp", "classId", cls, "className", renamed, "seq", "2", "state", "0", "depart_id", dept).contains("保存成功"));
        assertTrue(http.post("/zfts/classes.jsp", "ids", cls, "op", "off").contains("操作成功"));
        // After op off, the category lists under state=1.
        assertTrue(http.get("/zfts/classes.jsp?state=1&className=" + renamed).contains(renamed + "</a></td>"));
        String title = Http.unique("类别投诉");
        complaint(title, cls, dept);
        // Deleting the category also takes its complaints away, so the title's row is no longer
        // found.
        assertTrue(http.post("/zfts/classes.jsp", "ids", cls, "op", "delete").contains("删除成功"));
        assertEquals(null, row(title, ""));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=执法投诉").contains("删除类别信息: 类别名为：" + renamed));
    }

    @Test
    public void statisticsCountComplaintsByDepartmentAndDay() throws Exception {
        String deptName = Http.unique("统计局"), dept = EmailIT.department(http, deptName, "0"), cls = category(http, "/zfts/classes.jsp", Http.unique("统计"), dept);
        String done = complaint(Http.unique("统计"), cls, dept);
        complaint(Http.unique("统计"), cls, dept);
        http.post("/zfts/reply.jsp", "id", done, "answerContent", "好", "state", "2", "isshow", "1", "ismessage", "0");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The statistics cover only today for this department.
        String query = "/zfts/stats.jsp?deptID=1&deptName=admin&disposedept=" + dept + "&starttime=" + today + "&endtime=" + today;
        for (String page : new String[] { http.get(query), http.get(query + "&all=1") })
            assertEquals("<td>1</td><td>0</td><td>1</td><td>0</td><td>2</td>", Http.find(page, "<td>" + deptName + "</td>(.*?)</tr>"));
        // replace changes both dates to 2000-01-01, a range holding none of today's complaints, so
        // no row appears.
        assertEquals(null, Http.find(http.get(query.replace(today, "2000-01-01")), "<td>" + deptName + "</td>(.*?)</tr>"));
        // The clerk client gets no row for this department even with the same query.
        assertEquals(null, Http.find(Http.clerk(http).get(query), "<td>" + deptName + "</td>(.*?)</tr>"));
    }
}
