/*
 * Drives the 依申请公开 pages over HTTP as the admin user and checks what the pages render. Each test
 * files applications through apply, which returns the flow number. It then finds rows through the
 * manage list by their content text and reads values back with Http.find regexes. The first test
 * covers filing and lookup by flow number. The second follows one application through the answer
 * page, list filters, per-department counts, the bulk operations and the operation log. The third
 * checks the department tree's parent rules and that deleting a department takes its applications
 * with it.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** 依申请公开: citizens apply, the back office forwards, answers, publishes and counts, departments are kept. */
public class ApplyPublicIT {
    /**
     * Computed once when the class loads, in the yyyy-MM-dd form the crttime and answertime
     * filters compare against.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own client.
     */
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        // Runs before every test on the same client the test then uses; the response is not
        // checked.
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Files an application and returns its flow number. */
    private String apply(String content, String dept) throws Exception {
        // getInfo is sent twice, with 1 and 3; the answer page later shows the two choices joined.
        // The regex takes the text of the element with id msg.
        String msg = Http.find(http.post("/applypublic/apply.jsp", "typecode", "2", "user_name", "赵六", "orgnum", dept, "content", content,
                "getInfo", "1", "getInfo", "3", "setInfo", "2", "email", "zhao@example.cn"), "id=\"msg\">([^<]*)<");
        // The regex pins a 13-digit number to the end of the message, so the last 13 characters
        // are exactly the flow number.
        assertTrue(msg, msg.matches("申请提交成功，流水号 \\d{13}"));
        return msg.substring(msg.length() - 13);
    }

    private String mainId(String content) throws Exception {
        // Matches the link whose text equals the content and returns its numeric mainid, or null
        // when no row has that content.
        return Http.find(http.get("/applypublic/manage.jsp?deptName=admin&deptID=1&content=" + content), "mainid=(\\d+)\">" + content + "<");
    }

    private String row(String content, String query) throws Exception {
        // (?s) lets .*? cross line breaks, so the capture runs from the content's link cell to the
        // first following </tr>, which is the rest of that row; null when the filters hide the
        // row.
        return Http.find(http.get("/applypublic/manage.jsp?deptName=admin&deptID=1&content=" + content + query), "(?s)(" + content + "</a></td>.*?</tr>)");
    }

    @Test
    public void citizenAppliesAndFindsTheApplication() throws Exception {
        String dept = EmailIT.department(http, Http.unique("财政局"), "0");
        // An empty content is rejected with the prompt to describe the wanted information.
        assertTrue(http.post("/applypublic/apply.jsp", "typecode", "1", "orgnum", dept, "content", "").contains("请填写所需信息的内容描述"));
        String flow = apply(Http.unique("预算"), dept), next = apply(Http.unique("决算"), dept);
        // Flow numbers start with today's yyMMdd and consecutive filings are consecutive numbers;
        // comparing as longs avoids string issues such as a carry from …099 to …100.
        assertTrue(flow.startsWith(new SimpleDateFormat("yyMMdd").format(new Date())) && Long.parseLong(next) == Long.parseLong(flow) + 1);
        // The lookup echoes typecode 2 from apply as the applicant type.
        assertEquals("申请存在，申请人类型 2", Http.find(http.get("/applypublic/apply.jsp?flownum=" + flow), "id=\"found\">([^<]*)<"));
        assertEquals("没有该申请", Http.find(http.get("/applypublic/apply.jsp?flownum=1"), "id=\"found\">([^<]*)<"));
    }

    @Test
    public void backOfficeForwardsAnswersPublishesCountsAndDeletes() throws Exception {
        String deptName = Http.unique("审计局"), otherName = Http.unique("统计局");
        String dept = EmailIT.department(http, deptName, "0"), other = EmailIT.department(http, otherName, "0");
        // The waiting application is never answered, so it stays in the pending column of the
        // statistics.
        String content = Http.unique("审计报告"), waiting = Http.unique("未答");
        String flow = apply(content, dept);
        apply(waiting, dept);
        String id = mainId(content);
        String page = http.get("/applypublic/answer.jsp?mainid=" + id);
        assertTrue(page.contains(">" + flow + "<") && page.contains("<span id=\"getinfo\">普通邮寄电子邮件</span>") && page.contains("<span id=\"result\">新申请</span>"));
        assertTrue(row(content, "&state=0&crttime=" + TODAY + "&department=" + dept).contains("未处理"));
        // A creation-date filter of 2000-01-01 excludes today's row, so row returns null.
        assertEquals(null, row(content, "&crttime=2000-01-01"));
        String query = "/applypublic/stats.jsp?deptID=1&deptName=admin&disposedept=" + dept;
        // Before any answer, the department shows 2 pending, 0 answered, 2 in all.
        assertEquals("<td>2</td><td>0</td><td>2</td>", Http.find(http.get(query), "<td>" + deptName + "</td>(.*?)</tr>"));
        // result 1 is shown as 申请通过, and the saved record reports flag 1.
        page = http.post("/applypublic/answer.jsp", "mainid", id, "depart_id", dept, "answercontent", "已寄出", "result", "1", "infoindex", "X-2024-0001");
        assertTrue(page.contains("<span id=\"flag\">1</span>") && page.contains("<span id=\"result\">申请通过</span>") && page.contains("<span id=\"answer\">已寄出</span>"));
        assertTrue(row(content, "&state=1&answertime=" + TODAY).contains("申请通过"));
        // After the answer, one application has moved from pending to answered, and the all=1 view
        // gives the same counts.
        for (String p : new String[] { http.get(query), http.get(query + "&all=1") })
            assertEquals("<td>1</td><td>1</td><td>2</td>", Http.find(p, "<td>" + deptName + "</td>(.*?)</tr>"));
        String manage = "/applypublic/manage.jsp?deptName=admin&deptID=1";
        // audit1 publishes the application, which the list then marks 已发布.
        assertTrue(http.post(manage, "ids", id, "op", "audit1").contains("操作成功") && row(content, "").contains("已发布"));
        http.post(manage, "ids", id, "op", "transmit", "depart_id", other);
        http.post(manage, "ids", id, "op", "leader", "leader_id", "1", "leader_name", "孙局长");
        // The leader's view of the list shows the forwarded-to department next to the assigned
        // leader, so both earlier posts took effect.
        assertNotNull(Http.find(http.get("/applypublic/manage.jsp?deptName=leader&deptID=1&leader_user_id=1&content=" + content), "(" + otherName + "</td><td>孙局长)"));
        // A client obtained from Http.clerk gets no row for this content in the same list.
        assertEquals(null, Http.find(Http.clerk(http).get(manage + "&content=" + content), "(" + content + "</a>)"));
        assertTrue(http.post(manage, "ids", id, "op", "delete").contains("操作成功") && row(content, "") == null);
        String log = http.get("/sysmgr/loglist.jsp?module=申请公开");
        // The log holds entries for the answer, the forward to the other department and the
        // delete.
        assertTrue(log.contains("回复信息: 内容为 " + content) && log.contains("的信息转发到部门 " + otherName) && log.contains("删除信息: 内容为：" + content));
    }

    @Test
    public void departmentsFormATreeAndTakeTheirApplicationsAlong() throws Exception {
        String top = Http.unique("公开办"), sub = Http.unique("公开科");
        // parent_id 0 makes this a top-level department.
        assertTrue(http.post("/applypublic/departs.jsp", "disposedep", top, "departleader", "甲", "orgId", Http.unique("o"), "seq", "1", "parent_id", "0").contains("保存成功"));
        String topId = Http.find(http.get("/applypublic/departs.jsp"), "departs.jsp\\?id=(\\d+)\">" + top + "<");
        String org = Http.unique("o");
        assertTrue(http.post("/applypublic/departs.jsp", "disposedep", sub, "orgId", org, "seq", "1", "parent_id", topId).contains("保存成功"));
        // Reusing the sub department's orgId is refused, because an organisation may have only one
        // department.
        assertTrue(http.post("/applypublic/departs.jsp", "disposedep", "重复", "orgId", org, "seq", "1", "parent_id", "0").contains("该机构已有部门"));
        String subId = Http.find(http.get("/applypublic/departs.jsp"), "departs.jsp\\?id=(\\d+)\">" + sub + "<");
        assertTrue(http.get("/applypublic/departs.jsp").contains(sub));
        // Making top a child of its own child would form a cycle and is refused.
        assertTrue(http.post("/applypublic/departs.jsp", "id", topId, "disposedep", top, "orgId", "o", "seq", "1", "parent_id", subId).contains("上级部门不能是自己或下级部门"));
        // A parent id with no matching department is still accepted.
        assertTrue(http.post("/applypublic/departs.jsp", "id", subId, "disposedep", sub, "orgId", org, "seq", "1", "parent_id", "99999").contains("保存成功"));
        String flow = apply(Http.unique("随部门删"), subId);
        assertTrue(http.post("/applypublic/departs.jsp", "ids", subId, "op", "delete").contains("删除成功"));
        // Deleting the department also removed the application filed to it.
        assertEquals("没有该申请", Http.find(http.get("/applypublic/apply.jsp?flownum=" + flow), "id=\"found\">([^<]*)<"));
        assertTrue(http.get("/applypublic/departs.jsp?all=1").contains("id=\"replydepts\""));
    }
}
