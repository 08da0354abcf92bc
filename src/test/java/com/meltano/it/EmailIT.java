/*
 * Covers the letter box against a running portal. Citizens write and edit letters, administrators
 * filter, reply, publish, forward and delete them, counts per department and state are checked,
 * and handling departments are built into trees, edited, disabled and deleted. A GreenMail SMTP
 * server runs once for the whole class and takes the reply mails, which mail finds again by
 * subject. Each test logs in as administrator and makes its own department through department, so
 * its letters and counts stay apart from other tests. write files letters on the full form and
 * reads their ids from the manage page. department, mail and status are static and take the client
 * as an argument.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** 县长信箱: the citizen's letters, the back office's handling, the statistics and the handling departments. */
public class EmailIT {
    /**
     * Static, so the class-level start and stop methods and the static mail lookup all use one
     * server for every test.
     */
    static GreenMail smtp;
    private final Http http = new Http();

    /** The SMTP server that the portal's reply mails go to (setting mail.smtp.port). */
    @BeforeClass
    public static void startSmtp() {
        // The port comes from the system property mail.smtp.port, 18025 when it is unset; no bind
        // address is given.
        smtp = new GreenMail(new ServerSetup(Integer.getInteger("mail.smtp.port", 18025), null, ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @AfterClass
    public static void stopSmtp() {
        smtp.stop();
    }

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Adds a handling department (its own organisation id) and returns its id. */
    static String department(Http http, String name, String parentId) throws Exception {
        // Each department gets a fresh orgId because the edit page refuses a second department for
        // one organisation, as the last test shows.
        String page = http.post("/email/departedit.jsp", "disposedep", name, "departleader", "领导", "departtel", "5551234",
                "departemail", "dept@gov.cn", "address", "一号楼", "orgId", Http.unique("org"), "seq", "1", "parent_id", parentId);
        assertTrue(page.contains("保存成功"));
        // The id is the checkbox value just before the edit link whose text is the name, on the
        // list filtered by that name.
        return Http.find(http.get("/email/depart.jsp?disposedep=" + name), "value=\"(\\d+)\"></td><td><a href=\"departedit.jsp\\?id=\\d+\">" + name + "<");
    }

    /** Writes a public letter on the full form and returns its id from the back-office filter. */
    private String write(String topic, String departId) throws Exception {
        // The letter is written as public with a writer's name and address, which the reply mail
        // later goes to.
        assertTrue(http.post("/email/write.jsp", "topic", topic, "type", "建议", "disposedept", departId, "content", "内容" + topic,
                "user_realname", "张三", "user_email", "zhang@example.cn", "ispublic", "是", "siteID", "200").contains("写信成功"));
        // The id comes from the reply link whose text is the unique topic, on the administrator
        // view filtered by that topic.
        return Http.find(http.get("/email/manage.jsp?deptID=&deptName=admin&topic=" + topic), "reply.jsp\\?id=(\\d+)\">" + topic + "<");
    }

    @Test
    public void citizenWritesAndEditsLetters() throws Exception {
        String dept = department(http, Http.unique("信访科"), "0");
        String quick = Http.unique("快信");
        // The quick add takes only topic, content and department, and answers a page that links
        // the new letter.
        assertTrue(http.post("/email/add.do", "topic", quick, "content", "路灯坏了", "disposedept", dept).contains(">" + quick + "</a>"));
        assertTrue(http.get("/index.jsp").contains("id=\"user\""));
        String topic = Http.unique("来信");
        String id = write(topic, dept);
        assertTrue(http.get("/email/write.jsp?id=" + id).contains("value=\"" + topic + "\""));
        String edited = topic + "改";
        // Posting with an id edits that letter instead of adding one; the reply page then shows
        // the new topic.
        assertTrue(http.post("/email/write.jsp", "id", id, "topic", edited, "disposedept", dept, "content", "改后", "ispublic", "否").contains("写信成功"));
        assertTrue(http.get("/email/reply.jsp?id=" + id).contains("<h2 id=\"topic\">" + edited + "</h2>"));
    }

    @Test
    public void citizenSeesOwnLetters() throws Exception {
        String dept = department(http, Http.unique("办公室"), "0");
        String topic = Http.unique("我的信");
        write(topic, dept);
        assertTrue(http.get("/email/mylist.do").contains(">" + topic + "</a>"));
        // Without a user name the page redirects to a URL ending in user_name=admin, which
        // http.url then holds.
        http.get("/email/mymail.jsp");
        assertTrue(http.url.endsWith("user_name=admin"));
        assertTrue(http.get(http.url).contains(">" + topic + "</a>"));
        // The client from Http.clerk does not see admin's letter even when its URL asks for
        // user_name=admin.
        assertFalse(Http.clerk(http).get("/email/mymail.jsp?user_name=admin").contains(">" + topic + "</a>"));
    }

    @Test
    public void publicReadsAnsweredPublicLetters() throws Exception {
        String dept = department(http, Http.unique("城管局"), "0");
        String topic = Http.unique("公开信"), hidden = Http.unique("不公开");
        String id = write(topic, dept), hiddenId = write(hidden, dept);
        // A public letter stays out of the public list until it is answered.
        assertFalse(http.get("/email/publiclist.do").contains(topic));
        assertTrue(http.post("/email/revert2.do", "id", id, "revert", "已修复", "state", "已处理", "ispublic", "是").contains(topic));
        // This letter is answered but made non-public, so both public lists must leave it out.
        http.post("/email/revert2.do", "id", hiddenId, "revert", "不公开", "state", "已处理", "ispublic", "否");
        String list = http.get("/email/publiclist.do");
        assertTrue(list.contains("view.do?id=" + id + "\">" + topic) && !list.contains(hidden));
        String view = http.get("/email/view.do?id=" + id);
        // The public view shows the reply, with the administrator's display name as sender.
        assertTrue(view.contains("<div id=\"revert\">已修复</div>") && view.contains("<span id=\"sender\">系统管理员</span>"));
        String front = http.get("/email/index.jsp");
        assertTrue(Http.find(front, "<ul id=\"box\"><li>(.*?)</li>").contains(topic));
        assertTrue(front.contains("<td><a href=\"view.do?id=" + id + "\">" + topic) && !front.contains(hidden));
    }

    @Test
    public void adminListsAndFiltersLetters() throws Exception {
        String dept = department(http, Http.unique("建设局"), "0");
        String topic = Http.unique("筛选信");
        String id = write(topic, dept);
        assertTrue(http.get("/email/list.do").contains("revert1.do?id=" + id));
        String row = "reply.jsp?id=" + id + "\">" + topic;
        // Filtering by 未处理 and the department keeps the new letter, 已处理 drops it, and an end date
        // of 2000-01-01 drops it too.
        assertTrue(http.get("/email/manage.jsp?deptName=admin&state=未处理&disposedept=" + dept).contains(row));
        assertFalse(http.get("/email/manage.jsp?deptName=admin&state=已处理&disposedept=" + dept).contains(row));
        assertFalse(http.get("/email/manage.jsp?deptName=admin&endtime=2000-01-01&topic=" + topic).contains(row));
        // Without parameters the manage page redirects to a URL carrying deptName=admin.
        http.get("/email/manage.jsp");
        assertTrue(http.url.contains("deptName=admin"));
        // a department user sees only his department's letters, whatever the link he follows says
        assertFalse(Http.clerk(http).get("/email/manage.jsp?deptID=&deptName=admin&topic=" + topic).contains(row));
        // deleting asks for a login
        new Http().get("/email/delete.do?id=" + id);
        assertTrue(http.get("/email/manage.jsp?deptName=admin&topic=" + topic).contains(row));
    }

    @Test
    public void adminRepliesAndTheCitizenGetsMail() throws Exception {
        String deptName = Http.unique("水务局");
        String dept = department(http, deptName, "0");
        String topic = Http.unique("停水");
        String id = write(topic, dept);
        assertTrue(http.get("/email/revert1.do?id=" + id).contains("<span id=\"state\">未处理</span>"));
        // sendmail 1 makes the reply also go out by mail to the letter's writer.
        String page = http.post("/email/reply.jsp", "id", id, "revert", "明天恢复供水", "state", "已处理", "ispublic", "是",
                "disposedept", dept, "sendmail", "1");
        assertTrue(page.contains("回复成功，邮件已发送"));
        assertTrue(page.contains("<span id=\"state\">已处理</span>") && page.contains("<span id=\"replyman\">系统管理员</span>"));
        // The reply time must read as a four-digit year, month and day joined by dashes, then
        // hours, minutes and seconds joined by colons.
        assertTrue(Http.find(page, "<span id=\"time\">([^<]*)</span>").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The mail goes to the address given in write, from the department's address with the
        // department name as the sender's name.
        MimeMessage mail = mail(topic);
        assertEquals("明天恢复供水", mail.getContent().toString().trim());
        assertEquals("zhang@example.cn", ((InternetAddress) mail.getAllRecipients()[0]).getAddress());
        InternetAddress from = (InternetAddress) mail.getFrom()[0];
        assertEquals("dept@gov.cn", from.getAddress());
        assertEquals(deptName, from.getPersonal());
        assertTrue(http.get("/sysmgr/loglist.jsp?module=县长信箱").contains("回复信件: ID为 " + id + " 的信件被回复"));
    }

    /**
     * Waits up to 5000 ms for at least one mail and ignores whether the wait timed out. It then
     * searches all mails received so far for an exact subject match. Mails from other tests stay
     * on the server, so the unique topic used as subject picks the right one. An AssertionError is
     * thrown when none matches.
     */
    static MimeMessage mail(String subject) throws Exception {
        smtp.waitForIncomingEmail(5000, 1);
        for (MimeMessage message : smtp.getReceivedMessages())
            if (subject.equals(message.getSubject()))
                return message;
        throw new AssertionError("no mail " + subject);
    }

    @Test
    public void adminPublishesForwardsAndDeletesLetters() throws Exception {
        String dept = department(http, Http.unique("交通局"), "0");
        String otherName = Http.unique("公安局");
        String other = department(http, otherName, "0");
        String topic = Http.unique("转发信"), gone = Http.unique("删除信"), gone2 = Http.unique("删除信");
        String id = write(topic, dept), goneId = write(gone, dept), gone2Id = write(gone2, dept);
        // Without ids the batch changes nothing and asks for a selection.
        assertTrue(http.post("/email/batch.jsp", "op", "audit1").contains("请选择信件"));
        assertTrue(http.post("/email/batch.jsp", "ids", id, "op", "audit1").contains("操作成功"));
        // transmit moves the letter to the other department, and leader takes id;name; both show
        // up in the row and the log below.
        assertTrue(http.post("/email/batch.jsp", "ids", id, "op", "transmit", "disposedept", other).contains("操作成功"));
        assertTrue(http.post("/email/batch.jsp", "ids", id, "op", "leader", "leader", "1;李县长").contains("操作成功"));
        // (?s) lets the pattern run across lines from the topic's link to the end of its table
        // row.
        String row = Http.find(http.get("/email/manage.jsp?deptName=admin&topic=" + topic), "(?s)(" + topic + "</a></td>.*?</tr>)");
        assertTrue(row.contains(otherName) && row.contains("已发布") && row.contains("李县长"));
        // deptName=leader with user_id 1 is the view of leader 1, which now lists the forwarded
        // letter.
        assertTrue(http.get("/email/manage.jsp?deptID=1&deptName=leader&user_id=1&topic=" + topic).contains(topic + "</a>"));
        assertTrue(http.post("/email/batch.jsp", "ids", goneId, "op", "delete").contains("操作成功"));
        // delete.do with a logged-in administrator deletes the letter, and the page it answers no
        // longer lists it.
        assertFalse(http.get("/email/delete.do?id=" + gone2Id).contains(gone2));
        assertFalse(http.get("/email/manage.jsp?deptName=admin&disposedept=" + dept).contains(gone));
        String log = http.get("/sysmgr/loglist.jsp?module=县长信箱");
        assertTrue(log.contains("部门转发: ID为 " + id + " 的信件转发到部门 " + otherName) && log.contains("领导转发: ID为 " + id + " 的信件转发到领导 李县长")
                && log.contains("删除信件: ID为 " + goneId + " 的信件被删除"));
    }

    @Test
    public void statisticsCountLettersPerDepartmentAndState() throws Exception {
        String deptName = Http.unique("统计局");
        String dept = department(http, deptName, "0");
        String done = write(Http.unique("统计"), dept);
        write(Http.unique("统计"), dept);
        write(Http.unique("统计"), dept);
        // One of the three letters is answered, so the department row and the total both read 2 in
        // the first column, 1 in the third and 3 in the last.
        http.post("/email/revert2.do", "id", done, "revert", "好", "state", "已处理", "ispublic", "否");
        String page = http.get("/email/count.jsp?deptID=&deptName=&disposedept=" + dept);
        assertEquals("<td>2</td><td>0</td><td>1</td><td>0</td><td>3</td>", Http.find(page, "<td>" + deptName + "</td>(.*?)</tr>"));
        assertEquals("<td>2</td><td>0</td><td>1</td><td>0</td><td>3</td>", Http.find(page, "<td>合计</td>(<td>\\d+</td><td>\\d+</td><td>\\d+</td><td>\\d+</td><td>\\d+</td>)</tr>"));
        assertEquals("<td>2</td><td>0</td><td>2</td>", Http.find(page, "(?s)id=\"open\".*?<td>" + deptName + "</td>(.*?)</tr>"));
        // The clerk's count page leaves out a department other than its own, even when the URL
        // names it.
        assertFalse(Http.clerk(http).get("/email/count.jsp?deptID=&deptName=信息中心&disposedept=" + dept).contains("<td>" + deptName + "</td>"));
    }

    @Test
    public void handlingDepartmentsTreeEditDisableAndDelete() throws Exception {
        String parentName = Http.unique("区政府"), childName = Http.unique("街道办");
        String parent = department(http, parentName, "0");
        String child = department(http, childName, parent);
        // Making the child the parent's parent, or the parent its own parent, is refused with the
        // same message.
        assertTrue(http.post("/email/departedit.jsp", "id", parent, "disposedep", parentName, "orgId", "x", "seq", "1", "parent_id", child)
                .contains("上级部门不能是本部门或其下级部门"));
        assertTrue(http.post("/email/departedit.jsp", "id", parent, "disposedep", parentName, "orgId", "x", "seq", "1", "parent_id", parent)
                .contains("上级部门不能是本部门或其下级部门"));
        String org = Http.unique("org");
        assertTrue(http.post("/email/departedit.jsp", "disposedep", Http.unique("机构部门"), "orgId", org, "seq", "1", "parent_id", "0").contains("保存成功"));
        assertTrue(http.post("/email/departedit.jsp", "disposedep", Http.unique("重复"), "orgId", org, "seq", "1", "parent_id", "0")
                .contains("该机构已有处理部门"));
        String tree = http.get("/email/departtree.jsp");
        assertTrue(tree.contains("&resId=" + parent + "&") && tree.contains("&resId=" + child + "&"));
        // A root path ending in the child shows the child but not the parent.
        String branch = http.get("/email/departtree.jsp?root=" + parent + ";" + child);
        assertTrue(branch.contains("&resId=" + child + "&") && !branch.contains("&resId=" + parent + "&"));
        // The reversed path, parent below child, still answers status 200.
        assertEquals(200, status(http, "/email/departtree.jsp?root=" + child + ";" + parent));
        assertTrue(http.get("/email/departtree.jsp?resId=" + child).contains("<h3 id=\"selected\">" + childName + "</h3>"));
        assertTrue(http.get("/email/departtree.jsp?resId=" + parent).contains("<ul id=\"subs\"><li>" + childName + "</li></ul>"));
        assertTrue(http.post("/email/departedit.jsp", "id", child, "disposedep", childName + "改", "orgId", "x", "seq", "2", "parent_id", parent)
                .contains("保存成功"));
        // A disabled department disappears from the citizen's write form and is listed as 停用.
        assertTrue(http.post("/email/depart.jsp", "ids", child, "op", "disable").contains("操作成功"));
        assertFalse(http.get("/email/write.jsp").contains(childName));
        assertTrue(http.get("/email/depart.jsp?disposedep=" + childName).contains("<td>停用</td>"));
        String letter = Http.unique("随部门删");
        // A letter is filed through LetterBoxIT under the parent, and deleting the parent then
        // removes it from the common manage page as well.
        LetterBoxIT.letter(http, "县长信箱", letter, LetterBoxIT.type(http, "县长信箱"), parent);
        assertTrue(http.get("/email/disposedeplist.do").contains("disposedepdelete.do?id=" + parent + "\""));
        assertFalse(http.get("/email/disposedepdelete.do?id=" + parent).contains(parentName));
        assertFalse(http.get("/comm/manage.jsp?module_name=县长信箱&deptName=admin&title=" + letter).contains(letter + "</a>"));
        assertTrue(http.post("/email/depart.jsp", "ids", child, "op", "delete").contains("操作成功"));
        String log = http.get("/sysmgr/loglist.jsp?module=部门管理");
        assertTrue(log.contains("删除部门: " + parentName + " 被删除") && log.contains("修改部门信息: " + childName + "改 被修改"));
        // An organisation id that does not exist leaves nothing to import.
        assertTrue(http.post("/email/depart.jsp", "op", "import", "orgIds", "nosuchorg").contains("没有可导入的机构"));
    }

    /**
     * Fetches the page only for its status, which the client keeps after the request.
     */
    static int status(Http http, String path) throws Exception {
        http.get(path);
        return http.status;
    }
}
