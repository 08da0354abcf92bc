/*
 * Tests the online-application handling pages as an administrator. Each application is filed
 * through WsbsIT.apply and then found on its window's online list by the flow number that call
 * returned. op posts a state change with an opinion text, and each test walks applications through
 * pre-check, leader review, closing, reply or forwarding, checking the result cells, list pages
 * and log. Other tests cover reply departments, consultation moderation and replies, and the
 * statistics page, which is compared before and after closing one application.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** 网上办事管理: applications through pre-check, leader review and closing, forwarding, reply departments, consultations, counts. */
public class TransactIT {
    /**
     * Today's date in the yyyy-MM-dd form that the starttime, endtime and crttime filters take,
     * fixed when the class loads.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Applies for the item and returns the application's id. */
    private String application(String window, String item) throws Exception {
        // Each call files a new application with a fresh applicant name. The returned flow number
        // is the link text on the window's online list.
        String flow = WsbsIT.apply(http, item, Http.unique("申请"));
        return Http.find(http.get("/transact/list.jsp?list=TransactOnlineList&windowId=" + window), "detail.jsp\\?id=(\\d+)\">" + flow + "<");
    }

    /**
     * Always sends id, op and an opinion text made from the op (for "pass" it is "意见pass"). The
     * extra name/value pairs in more follow in order.
     */
    private String op(String page, String id, String op, String... more) throws Exception {
        List<String> pairs = new ArrayList<String>(Arrays.asList("id", id, "op", op, "answercontent", "意见" + op));
        pairs.addAll(Arrays.asList(more));
        return http.post(page, pairs.toArray(new String[0]));
    }

    private static String link(String id) {
        // The closing quote makes the match exact, so the link for id 12 is not taken as the one
        // for 123.
        return "detail.jsp?id=" + id + "\"";
    }

    @Test
    public void departmentAndLeaderTakeApplicationsThroughTheirStates() throws Exception {
        String w = WsbsIT.window(http, Http.unique("审批窗口")), item = WsbsIT.item(http, w, Http.unique("开业"));
        // Four applications for four paths: a is passed, approved and closed; b is returned at
        // pre-check; c is passed, then returned by the leader in bulk; d is closed straight away
        // by a reply.
        String a = application(w, item), b = application(w, item), c = application(w, item), d = application(w, item);
        String list = "/transact/list.jsp?windowId=" + w + "&list=";
        assertTrue(http.get(list + "UndoTransactionList").contains(link(d)));
        assertTrue(op("/transact/detail.jsp", a, "pass").contains("<td id=\"result\">预审通过</td>"));
        assertTrue(http.get(list + "DoTransactionList").contains(link(a)));
        assertTrue(http.get("/transact/leader.jsp?id=" + a).contains("<td id=\"result\">未处理</td>"));
        // Leader approval only happens after the pre-check pass above, which is what put a on the
        // department's done list.
        assertTrue(op("/transact/leader.jsp", a, "pass").contains("<td id=\"result\">已审核</td>"));
        assertTrue(http.get(list + "ResultTransactionList").contains(link(a)));
        String closed = op("/transact/detail.jsp", a, "close");
        assertTrue(closed.contains("<td id=\"result\">已办结</td>") && closed.contains("<td id=\"state\">已办结</td>"));
        assertTrue(op("/transact/detail.jsp", b, "return").contains("<td id=\"result\">预审驳回</td>"));
        op("/transact/detail.jsp", c, "pass");
        // allreturn takes the window and a list of ids; here only c is returned.
        assertTrue(http.post("/transact/leader.jsp", "windowId", w, "op", "allreturn", "ids", c).contains("已驳回"));
        // A reply with result 3 closes d directly, without passing through review.
        assertTrue(op("/transact/detail.jsp", d, "reply", "result", "3").contains("<td id=\"result\">已办结</td>"));
        String done = http.get(list + "HasDoneTransactionList");
        // a, b and c all end up on the has-done list, and the returned b is absent from DOBJList.
        assertTrue(done.contains(link(a)) && done.contains(link(b)) && done.contains(link(c)) && !http.get(list + "DOBJList").contains(link(b)));
        String search = http.get("/transact/list.jsp?list=TransactionOnlineSearchList&windowId=" + w + "&result=4&starttime=" + TODAY + "&endtime=" + TODAY);
        // The search filtered by result 4 and today's dates finds c, the one the leader returned,
        // but not the closed a.
        assertTrue(search.contains(link(c)) && !search.contains(link(a)));
        assertTrue(http.get(list + "TransactOnlineDetailList&crttime=" + TODAY).contains(link(a)));
        // crttime matches the creation day, so a date long past lists nothing from this run.
        assertFalse(http.get(list + "TransactOnlineDetailList&crttime=2000-01-01").contains(link(a)));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=在线办理部门审核").contains("在线办理部门审核-结案：ID为" + a + "的项目已结案"));
    }

    @Test
    public void applicationForwardedToAnotherWindowKeepsItsHistory() throws Exception {
        String from = Http.unique("转出窗口"), to = Http.unique("转入窗口");
        String w1 = WsbsIT.window(http, from), w2 = WsbsIT.window(http, to);
        String id = application(w1, WsbsIT.item(http, w1, Http.unique("转发事项")));
        // Forwarding to the window the application is already in is refused.
        assertTrue(http.post("/transact/detail.jsp", "id", id, "op", "forward", "target", w1).contains("请选择另一个窗口"));
        String page = http.post("/transact/detail.jsp", "id", id, "op", "forward", "target", w2, "note", "属工商");
        assertTrue(page.contains("已转发到" + to) && page.contains("<td id=\"window\">" + to + "</td>"));
        assertTrue(http.get("/transact/list.jsp?windowId=" + w2).contains(link(id)));
        String history = http.get("/transact/history.jsp?baseinfo_id=" + id);
        assertTrue(history.contains("<td>" + from + "</td><td>" + to + "</td>") && history.contains("<td>属工商</td>"));
        // The source window's history view still lists the application after it has left.
        assertTrue(http.get("/transact/history.jsp?windowId=" + w1).contains(link(id)));
        String record = Http.find(history, "name=\"ids\" value=\"(\\d+)\"");
        // Posting a history record's id deletes that record, so the history page no longer links
        // the application.
        assertFalse(http.post("/transact/history.jsp", "baseinfo_id", id, "ids", record).contains(link(id)));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=在线受理").contains("在线受理转发：ID为" + id + "的项目已转发到" + to + "部门"));
    }

    @Test
    public void replyDepartmentsAddedEditedStoppedAndDeleted() throws Exception {
        String name = Http.unique("户籍科"), org = Http.unique("o");
        // An empty department name is refused before anything is saved.
        assertTrue(http.post("/transact/depts.jsp", "disposedep", "").contains("请填写部门名称"));
        assertTrue(http.post("/transact/depts.jsp", "disposedep", name, "departleader", "赵", "orgId", org).contains("保存成功"));
        // A second department for the same orgId is refused, whatever its name.
        assertTrue(http.post("/transact/depts.jsp", "disposedep", "重复", "orgId", org).contains("该机构已有部门"));
        String id = Http.find(http.get("/transact/depts.jsp?disposedep=" + name), "depts.jsp\\?id=(\\d+)\">" + name + "<");
        assertTrue(http.get("/transact/depts.jsp?id=" + id).contains("value=\"" + org + "\""));
        assertTrue(http.post("/transact/depts.jsp", "id", id, "disposedep", name + "改", "departleader", "钱", "orgId", org).contains("<td>钱</td>"));
        assertTrue(http.get("/transact/depts.jsp?all=1").contains(">" + name + "改<"));
        http.post("/transact/depts.jsp", "op", "off", "ids", id);
        // After op off, the department is gone from the all=1 listing, so that listing leaves out
        // departments that are turned off.
        assertFalse(http.get("/transact/depts.jsp?all=1").contains(">" + name + "改<"));
        assertFalse(http.post("/transact/depts.jsp", "op", "delete", "ids", id).contains(name + "改"));
        String dept = EmailIT.department(http, Http.unique("财政局"), "0");
        String msg = Http.find(http.post("/applypublic/apply.jsp", "typecode", "2", "user_name", "赵六", "orgnum", dept, "content", "预算",
                "getInfo", "1", "setInfo", "2", "email", "zhao@example.cn"), "id=\"msg\">([^<]*)<");
        // The flow number is taken as the last 13 characters of the confirmation message, so this
        // relies on the message ending with it.
        String flow = msg.substring(msg.length() - 13);
        // The lookup by flow number reports the applicant type that was posted as typecode 2.
        assertEquals("申请存在，申请人类型 2", Http.find(http.get("/transact/depts.jsp?flownum=" + flow), "id=\"found\">([^<]*)<"));
        assertEquals("没有该申请", Http.find(http.get("/transact/depts.jsp?flownum=1"), "id=\"found\">([^<]*)<"));
    }

    private String consult(String window, String title) throws Exception {
        // Files a consultation to the window through the public form and reads the confirmation
        // message.
        String msg = Http.find(http.post("/wsbs/consult.jsp", "type", "0", "depID", window, "title", title, "name", "李四", "content", "要带什么"),
                "id=\"msg\">([^<]*)<");
        // Keeps the first run of digits after the leading non-digits, as the topic id. For example
        // "编号 42，已提交" gives "42". A message that starts with a digit would not match and comes
        // back unchanged.
        return msg.replaceAll("\\D+(\\d+).*", "$1");
    }

    @Test
    public void departmentRepliesToAndPublishesConsultations() throws Exception {
        String w = WsbsIT.window(http, Http.unique("咨询窗口")), first = Http.unique("营业执照"), second = Http.unique("税务登记");
        String t1 = consult(w, first), t2 = consult(w, second);
        String manage = "/transact/consult.jsp";
        assertTrue(http.get(manage + "?orgId=" + w).contains(">" + second + "</a>"));
        // Only t1 is passed, so the public list must show first and not second.
        assertTrue(http.post(manage, "orgId", w, "op", "pass", "ids", t1).contains("已通过前台显示"));
        String shown = http.get("/wsbs/consults.jsp?orgId=" + w);
        assertTrue(shown.contains(">" + first + "<") && !shown.contains(second));
        // A pass over several ids is refused when any of them is already public; t1 already is.
        assertTrue(http.post(manage, "op", "pass", "ids", t2, "ids", t1).contains("所选信息中已有通过前台显示的"));
        // Likewise, a cancel is refused when any selected topic is not public, and t2 is not.
        assertTrue(http.post(manage, "op", "cancel", "ids", t1, "ids", t2).contains("所选信息中有未通过前台显示的"));
        // A reply that is only whitespace counts as empty and is refused.
        assertTrue(http.post("/transact/consultreply.jsp", "topicid", t2, "reversion", " ").contains("请填写回复内容"));
        assertTrue(http.post("/transact/consultreply.jsp", "topicid", t2, "reversion", "带身份证").contains("<td id=\"reply\">带身份证</td>"));
        assertTrue(http.get("/wsbs/consultview.jsp?topicid=" + t2).contains("<td id=\"reply\">带身份证</td>"));
        // state=1 lists replied topics only: t2 was replied to, t1 was not.
        String replied = http.get(manage + "?orgId=" + w + "&state=1");
        assertTrue(replied.contains(second) && !replied.contains(first));
        http.post(manage, "op", "cancel", "ids", t1);
        assertFalse(http.get("/wsbs/consults.jsp?orgId=" + w).contains(first));
        // t1 is taken off the public list first; the delete reply must then no longer show it.
        assertFalse(http.post(manage, "orgId", w, "op", "delete", "ids", t1).contains(first));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=咨询投诉").contains("咨询投诉信息回复：ID为" + t2 + "的咨询投诉信息已回复"));
    }

    /**
     * Reads the statistics page into ten counts, two per row. For example, row index 2 (ZTBJTotal)
     * fills counts[4] and counts[5].
     */
    private int[] totals() throws Exception {
        String page = http.get("/zxsl/total.jsp");
        String[] ids = { "BJTotal", "DRBJTotal", "ZTBJTotal", "DMBJTotal", "DYBJTotal" };
        int[] counts = new int[10];
        for (int i = 0; i < ids.length; i++) {
            // The first number cell of the row, which comes right after the label cell.
            counts[2 * i] = Integer.parseInt(Http.find(page, "<tr id=\"" + ids[i] + "\"><td>[^<]*</td><td>(\\d+)</td>"));
            // The second number cell, which is found by skipping the first.
            counts[2 * i + 1] = Integer.parseInt(Http.find(page, "<tr id=\"" + ids[i] + "\"><td>[^<]*</td><td>\\d+</td><td>(\\d+)</td>"));
        }
        return counts;
    }

    @Test
    public void statisticsCountReceivedAndFinishedApplicationsByPeriod() throws Exception {
        String w = WsbsIT.window(http, Http.unique("统计窗口"));
        int[] before = totals();
        op("/transact/detail.jsp", application(w, WsbsIT.item(http, w, Http.unique("统计事项"))), "close");
        int[] after = totals();
        int[] added = new int[10];
        for (int i = 0; i < 10; i++)
            added[i] = after[i] - before[i];
        // Closing one application today raises both counts of the BJ, DRBJ, DMBJ and DYBJ rows by
        // one and leaves ZTBJ unchanged. Anything else filed or closed at the same time would
        // change these differences.
        assertEquals("[1, 1, 1, 1, 0, 0, 1, 1, 1, 1]", Arrays.toString(added));
    }
}
