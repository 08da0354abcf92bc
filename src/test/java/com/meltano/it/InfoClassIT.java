/*
 * Covers info-disclosure categories and the department questionnaire over HTTP. An admin session
 * logs in before each test, adds categories with unique names and numeric codes, and reads the
 * outcome through ZxkhIT.msg, the filtered list, the index-number page and the system log. New
 * Http instances with no cookies act as anonymous visitors. Each test adds its own categories, so
 * none depends on data left by another.
 */
package com.meltano.it;

import static com.meltano.it.ZxkhIT.msg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** 信息公开: categories, index numbers and the visitors' tree through the pages; 网上测评 questionnaire. */
public class InfoClassIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /**
     * The code is the last eight decimal digits of nanoTime, with no prefix. For example, a
     * nanoTime of 1234567890123 gives "67890123".
     */
    private String code() {
        return Long.toString(System.nanoTime() % 100000000L);
    }

    @Test
    public void adminKeepsCategoriesWithUniqueNamesAndCodes() throws Exception {
        String name = Http.unique("规划"), code = code();
        assertEquals("添加成功", msg(http.post("/infoclass/list.jsp", "op", "add", "className", name, "code", code)));
        assertEquals("类别名称已存在", msg(http.post("/infoclass/list.jsp", "op", "add", "className", name, "code", code())));
        assertEquals("类别编码已存在", msg(http.post("/infoclass/list.jsp", "op", "add", "className", Http.unique("别名"), "code", code)));
        String id = Http.find(http.get("/infoclass/list.jsp?className=" + name), "edit.jsp\\?id=(\\d+)\">" + name + "<");
        assertNotNull(id);
        http.post("/infoclass/list.jsp", "op", "stop", "ids", id);
        assertTrue(http.get("/infoclass/list.jsp?state=1&className=" + name).contains(name));
        String renamed = Http.unique("计划");
        assertEquals("修改成功", msg(http.post("/infoclass/edit.jsp", "id", id, "className", renamed, "code", code, "state", "0")));
        assertTrue(http.get("/infoclass/list.jsp?state=0&className=" + renamed).contains(renamed));
        assertEquals("删除成功", msg(http.post("/infoclass/list.jsp", "op", "delete", "ids", id)));
        // The delete is checked through the system log, using the name the category had after the
        // rename.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=信息公开类别管理").contains("删除类别信息: 类别名为：" + renamed));
    }

    @Test
    public void nextIndexNumberOfTheYear() throws Exception {
        String name = Http.unique("预算"), code = code();
        http.post("/infoclass/list.jsp", "op", "add", "className", name, "code", code);
        String year = new SimpleDateFormat("yyyy").format(new Date());
        // A category with no entries yet must get the first number of the current year, ending in
        // -code-year-0001. The year comes from the test machine's clock.
        assertTrue(http.get("/infoclass/indexno.jsp?orgName=市政府&className=" + name).contains("-" + code + "-" + year + "-0001</span>"));
    }

    @Test
    public void visitorBrowsesCategoriesByOrganisation() throws Exception {
        String name = Http.unique("公开");
        http.post("/infoclass/list.jsp", "op", "add", "className", name, "code", code());
        Http visitor = new Http();
        assertTrue(visitor.get("/infoclass/front.jsp").contains("title=\"市政府\""));
        // The new category has no entries, so the visitor's filtered page must list it with a
        // count of 0.
        assertTrue(visitor.get("/infoclass/front.jsp?state=0&org_id=1&ext_org=市政府&className=" + name).contains("<tr><td>" + name + "</td><td>0</td></tr>"));
    }

    @Test
    public void citizenAnswersTheDepartmentQuestionnaire() throws Exception {
        Http visitor = new Http();
        // Item 2's count is read before voting, so the test works whatever votes already exist.
        // After one vote the visitor page must show exactly one more.
        String before = Http.find(visitor.get("/wscp/vote.jsp?depid=1"), "id=\"count2\">(\\d+)<");
        assertEquals("投票成功", msg(visitor.post("/wscp/vote.jsp", "depid", "1", "itemId", "2")));
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), Http.find(visitor.get("/wscp/vote.jsp?depid=1"), "id=\"count2\">(\\d+)<"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The admin count for today's range must show the same number under 基本满意. A range in 2000
        // must show zero for that item.
        String counts = http.get("/wscp/count.jsp?qid=1&start=" + today + "&end=" + today);
        assertTrue(counts.contains("<tr><td>基本满意</td><td>" + (Integer.parseInt(before) + 1) + "</td></tr>"));
        assertTrue(http.get("/wscp/count.jsp?qid=1&start=2000-01-01&end=2000-01-02").contains("<tr><td>基本满意</td><td>0</td></tr>"));
    }
}
