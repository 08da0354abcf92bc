/*
 * Exercises the online consultation pages. ask submits a consultation through write.jsp and finds
 * its id on the administrator's manage list by title. row reads one consultation's table row,
 * filtered by extra query parameters. A reply with sendmail set is expected to produce a mail,
 * which EmailIT.mail fetches by its title from the SMTP receiver started once for the class. The
 * tests then check batch operations (audit, transmit, leader, delete), the logged forward,
 * category rules and the per-department statistics.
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

/** 网上咨询: consultations asked, answered with a reply mail, forwarded, categorised and counted. */
public class TzzxIT {
    private final Http http = new Http();

    /**
     * The mail receiver stays up for all of the class's tests and is stopped in stopSmtp.
     */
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

    private String ask(String title, String cls, String dept) throws Exception {
        // Submits a public consultation that asks for no message, with fixed content and applicant
        // details, and expects the page's success text.
        assertTrue(http.post("/tzzx/write.jsp", "title", title, "info_type", cls, "depart_id", dept, "ispublic", "1", "ismessage", "0",
                "content", "如何办证", "user_name", "李四", "user_email", "li@example.cn").contains("咨询提交成功"));
        // The manage list filtered by title, viewed as the administrator, links the new
        // consultation to reply.jsp with its id.
        String id = Http.find(http.get("/tzzx/manage.jsp?deptName=admin&deptID=1&title=" + title), "reply.jsp\\?id=(\\d+)\">" + title + "<");
        assertNotNull(id);
        return id;
    }

    private String row(String title, String query) throws Exception {
        // (?s) lets .*? run across line breaks. Being lazy, it stops at the first </tr> after the
        // title's link, so it captures the cells of that one row. Returns null when the title is
        // not listed.
        return Http.find(http.get("/tzzx/manage.jsp?deptName=admin&deptID=1&title=" + title + query), "(?s)(" + title + "</a></td>.*?</tr>)");
    }

    @Test
    public void consultationIsAskedAnsweredMailedAndForwarded() throws Exception {
        String deptName = Http.unique("公安局"), otherName = Http.unique("民政局");
        String dept = EmailIT.department(http, deptName, "0"), other = EmailIT.department(http, otherName, "0");
        String cls = ZftsIT.category(http, "/tzzx/classes.jsp", Http.unique("户籍"), dept);
        // A title made only of a space counts as missing and is refused.
        assertTrue(http.post("/tzzx/write.jsp", "title", " ", "info_type", cls, "depart_id", dept, "ispublic", "1").contains("请填写标题"));
        String title = Http.unique("咨询"), id = ask(title, cls, dept);
        // Saving with an id edits the consultation and sets ispublic to 0. That is why its row
        // later shows it as not published.
        assertTrue(http.post("/tzzx/write.jsp", "id", id, "title", title, "info_type", cls, "depart_id", dept, "ispublic", "0", "content", "补充",
                "user_name", "李四", "user_email", "li@example.cn").contains("修改成功"));
        // The audit1 batch step is done before the reply below.
        http.post("/tzzx/batch.jsp", "ids", id, "op", "audit1");
        String page = http.post("/tzzx/reply.jsp", "id", id, "reply_content", "带身份证", "state", "2", "ispublic", "1", "ismessage", "0", "sendmail", "1");
        // sendmail 1 makes the reply also send the mail, and state 2 is echoed back in the state
        // span.
        assertTrue(page.contains("回复成功，邮件已发送") && page.contains("<span id=\"state\">2</span>"));
        MimeMessage mail = EmailIT.mail(title);
        assertEquals("带身份证", mail.getContent().toString().trim());
        // The mail's sender display name is the department's name.
        assertEquals(deptName, ((InternetAddress) mail.getFrom()[0]).getPersonal());
        assertTrue(row(title, "&state=2").contains("未发布"));
        http.post("/tzzx/batch.jsp", "ids", id, "op", "transmit", "depart_id", other);
        http.post("/tzzx/batch.jsp", "ids", id, "op", "leader", "leader_id", "55", "leader_name", "赵局长");
        // After the transmit and leader steps, the leader's view (leader_user_id 55) shows the row
        // with the new department and the leader's name.
        assertTrue(row(title, "&deptName=leader&leader_user_id=55").contains(otherName + "</td><td>赵局长"));
        // After the delete, row finds nothing for the title and returns null.
        assertTrue(http.post("/tzzx/batch.jsp", "ids", id, "op", "delete").contains("操作成功") && row(title, "") == null);
        assertTrue(http.get("/sysmgr/loglist.jsp?module=网上咨询").contains("的信件转发到部门 " + otherName));
    }

    @Test
    public void categoriesAndStatistics() throws Exception {
        String deptName = Http.unique("教育局"), dept = EmailIT.department(http, deptName, "0"), name = Http.unique("入学");
        String cls = ZftsIT.category(http, "/tzzx/classes.jsp", name, dept);
        // A category name that already exists is refused.
        assertTrue(http.post("/tzzx/classes.jsp", "className", name, "seq", "1", "state", "0", "depart_id", dept).contains("类别名称已存在"));
        String done = ask(Http.unique("统计"), cls, dept);
        ask(Http.unique("统计"), cls, dept);
        // Only one of the two consultations is replied to, which gives the mix of counts checked
        // below.
        http.post("/tzzx/reply.jsp", "id", done, "reply_content", "好", "state", "2", "ispublic", "1", "ismessage", "0");
        String query = "/tzzx/stats.jsp?deptID=1&deptName=admin&disposedept=" + dept;
        for (String page : new String[] { http.get(query), http.get(query + "&all=1") })
            assertEquals("<td>1</td><td>0</td><td>1</td><td>0</td><td>2</td>", Http.find(page, "<td>" + deptName + "</td>(.*?)</tr>"));
        assertTrue(http.post("/tzzx/classes.jsp", "ids", cls, "op", "delete").contains("删除成功"));
        // Once its only category is deleted, the department's row disappears from the statistics.
        assertEquals(null, Http.find(http.get(query), "<td>" + deptName + "</td>(.*?)</tr>"));
    }
}
