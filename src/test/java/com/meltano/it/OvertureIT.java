/*
 * Tests the proposal back office and the public listing against a running server, with an
 * administrator login before each test. type() adds a proposal type and reads its numeric id from
 * the type list; proposal() adds a proposal and finds its id in the management list by title. The
 * first test takes a proposal through editing, reply, publishing, public search, view counting and
 * deletion. The second checks that type names are unique, that types can be renamed, and that
 * deleting a type takes its proposals with it.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 议案提案: proposals and their types, the back-office list and the public one. */
public class OvertureIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    private String type(String name) throws Exception {
        assertTrue(http.post("/overture/types.jsp", "type_name", name).contains("添加成功"));
        // Captures the id cell that sits directly before the cell holding the type's name.
        return Http.find(http.get("/overture/types.jsp?name=" + name), "<td>(\\d+)</td><td>" + name + "</td>");
    }

    private String proposal(String title, String type, String dept, String day) throws Exception {
        assertTrue(http.post("/overture/edit.jsp", "title", title, "kind", "提案", "type_id", type, "casetime", day, "caseorigin", "案由" + title,
                "overtureman", "代表甲", "transact_dept", dept, "status_id", "0", "content", "内容").contains("添加成功"));
        // The ? after edit.jsp is escaped because it is a regex quantifier.
        return Http.find(http.get("/overture/manage.jsp?title=" + title), "edit.jsp\\?id=(\\d+)\">" + title + "<");
    }

    @Test
    public void proposalsAreAddedAnsweredPublishedAndFoundByThePublic() throws Exception {
        String deptName = Http.unique("住建局"), dept = EmailIT.department(http, deptName, "0"), type = type(Http.unique("城建"));
        // An empty title is refused with a prompt, before any proposal is created.
        assertTrue(http.post("/overture/edit.jsp", "title", "", "type_id", type, "casetime", "2024-03-01", "transact_dept", dept).contains("请填写标题"));
        String title = Http.unique("修路"), id = proposal(title, type, dept, "2024-03-01");
        // The edit switches the kind to 议案 and sets status 1; the reply that follows sets status
        // 2, which is why the later filter asks for kind=议案 and status_id=2.
        assertTrue(http.post("/overture/edit.jsp", "id", id, "title", title, "kind", "议案", "type_id", type, "casetime", "2024-03-02", "caseorigin", "路坏",
                "overtureman", "代表乙", "transact_dept", dept, "status_id", "1").contains("修改成功"));
        assertTrue(http.post("/overture/edit.jsp", "id", id, "op", "reply", "status_id", "2", "transact_result", "已修好").contains("答复成功"));
        assertTrue(http.post("/overture/manage.jsp", "ids", id, "op", "publish").contains("操作成功"));
        // (?s) with a lazy .*? captures from the title's link cell up to the end of that same row,
        // so the checks that follow look at this proposal's cells only.
        String row = Http.find(http.get("/overture/manage.jsp?ispublic=1&status_id=2&kind=议案&title=" + title), "(?s)(" + title + "</a></td>.*?</tr>)");
        assertTrue(row.contains("代表乙") && row.contains(deptName) && row.contains("2024-03-02") && row.contains("已发布"));
        assertTrue(http.get("/overture/front.jsp?begintime=2024-03-01&title=" + title).contains("<td>" + deptName + "</td>"));
        assertTrue(http.get("/overture/front.jsp?begintime=2024-03-01&endtime=2024-03-05&transact_dept=" + dept).contains(">" + title + "</a>"));
        // A begin date later than the proposal's date must exclude it from the public results.
        assertTrue(!http.get("/overture/front.jsp?begintime=2024-04-01&title=" + title).contains(">" + title + "</a>"));
        // Each view counts: this call makes the count 1, and the next call's page already includes
        // its own view, so it shows 2.
        http.get("/overture/view.jsp?id=" + id);
        assertEquals("2", Http.find(http.get("/overture/view.jsp?id=" + id), "id=\"hits\">(\\d+)<"));
        assertTrue(http.post("/overture/manage.jsp", "ids", id, "op", "delete").contains("操作成功"));
        // The log entry names the proposal by its case origin set in the edit above, not by its
        // title.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=议案提案管理").contains("案由为 路坏 的议案提案已删除"));
    }

    @Test
    public void typesAreUniqueRenamedAndDeletedWithTheirProposals() throws Exception {
        String dept = EmailIT.department(http, Http.unique("水利局"), "0"), name = Http.unique("水利"), type = type(name);
        assertTrue(http.post("/overture/types.jsp", "type_name", name).contains("类型已存在"));
        String renamed = Http.unique("水务");
        assertTrue(http.post("/overture/types.jsp", "type_id", type, "type_name", renamed).contains("修改成功"));
        assertTrue(http.get("/overture/types.jsp?type_id=" + type).contains("value=\"" + renamed + "\""));
        String title = Http.unique("治水");
        proposal(title, type, dept, "2024-05-01");
        assertTrue(http.post("/overture/types.jsp", "type_id", type, "op", "delete").contains("删除成功"));
        assertTrue(!http.get("/overture/manage.jsp?title=" + title).contains(title + "</a>"));
        // The number shown on the type page must be exactly four digits.
        assertTrue(Http.find(http.get("/overture/types.jsp"), "id=\"no\">(\\d+)<").matches("\\d{4}"));
    }
}
