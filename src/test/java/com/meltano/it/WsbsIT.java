/*
 * Integration tests for the citizen-facing online service pages, run over HTTP in the admin
 * session that logIn opens before each test. The static helpers build back-office fixtures and
 * return ids read from the response pages: window, catalog and item make a window, a catalogue
 * node and an item, and apply files an application. Tests chain them, so a window feeds item, and
 * an item feeds apply or a complaint. Checks match fragments of the returned HTML.
 */
package com.meltano.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** 网上办事 for citizens: online applications and their correction, consultations and complaints on items, the service hall. */
public class WsbsIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /**
     * The session is passed in, so the helper works for whichever logged-in Http a caller holds.
     */
    static String window(Http http, String name) throws Exception {
        // parentId 0 and an empty org_id add a top-level window. The id comes from the window
        // element of the edit page and must be present.
        String id = Http.find(http.post("/spmanager/window/edit.jsp", "op", "add", "parentId", "0", "name", name, "org_id", "", "sequence", "1"),
                "id=\"window\">(\\d+)<");
        assertNotNull(id);
        return id;
    }

    static String catalog(Http http, String parent, String name) throws Exception {
        // Unlike window, this returns null instead of failing when the catalog element is missing.
        return Http.find(http.post("/spmanager/catalog/edit.jsp", "op", "add", "parentId", parent, "name", name, "display_name", name + "类", "sequence", "1"),
                "id=\"catalog\">(\\d+)<");
    }

    static String item(Http http, String window, String name) throws Exception {
        // The id is read from the link whose text is the item name, so the name must be unique on
        // the returned page. catalogId is left empty.
        return Http.find(http.post("/spmanager/spxm.do", "method", "storeSpxm", "windowId", window, "name", name, "sequence", "1", "catalogId", ""),
                "spxmId=(\\d+)\">" + name + "<");
    }

    /** Applies for the item and returns the flow number. */
    static String apply(Http http, String item, String content) throws Exception {
        // Sends fixed applicant details and an attachment list in which each name is followed by a
        // semicolon. The correction test later edits that list.
        String msg = Http.find(http.post("/wsbs/apply.jsp", "itemid", item, "user_realname", "张三", "user_name", "zs", "user_idcard", "110101199001011234",
                "email", "zs@example.cn", "tel", "13800000000", "content", content, "accessoriesname", "身份证.jpg;户口本.jpg;"), "id=\"msg\">([^<]*)<");
        // The confirmation must end in a 13-digit flow number, so the last 13 characters are that
        // number, e.g. "…流水号 2401020000001" gives "2401020000001".
        assertTrue(msg, msg.matches("申请已提交，流水号 \\d{13}"));
        return msg.substring(msg.length() - 13);
    }

    @Test
    public void citizenAppliesAndCorrectsTheApplication() throws Exception {
        String item = item(http, window(http, Http.unique("户籍窗口")), Http.unique("户口迁入"));
        // A content of one space counts as empty and is refused.
        assertTrue(http.post("/wsbs/apply.jsp", "itemid", item, "user_realname", "张三", "content", " ").contains("请填写申请内容"));
        String flow = apply(http, item, "迁入本市"), next = apply(http, item, "迁入二");
        // Flow numbers begin with today's date as yyMMdd and grow with each application, so the
        // second is larger.
        assertTrue(flow.startsWith(new SimpleDateFormat("yyMMdd").format(new Date())) && Long.parseLong(next) > Long.parseLong(flow));
        String page = http.get("/wsbs/myapply.jsp?flownum=" + flow);
        assertTrue(page.contains("<td id=\"result\">未处理</td>") && page.contains("<td id=\"state\">处理中...</td>"));
        // remove drops one name from the semicolon list, leaving "身份证.jpg;".
        page = http.post("/wsbs/myapply.jsp", "flownum", flow, "remove", "户口本.jpg");
        assertTrue(page.contains("附件已删除") && page.contains("value=\"身份证.jpg;\""));
        // A correction replaces the content and attachments. The page then shows each attachment
        // separately, including 结婚证.jpg, which is also the tail of 新结婚证.jpg.
        page = http.post("/wsbs/myapply.jsp", "flownum", flow, "content", "迁入本市（补正）", "accessoriesname", "身份证.jpg;新结婚证.jpg;结婚证.jpg;");
        assertTrue(page.contains("申请已补正") && page.contains(">迁入本市（补正）</textarea>") && page.contains("value=\"结婚证.jpg\""));
        // Removing 结婚证.jpg must leave 新结婚证.jpg in place, so removal matches whole names rather
        // than substrings.
        assertTrue(http.post("/wsbs/myapply.jsp", "flownum", flow, "remove", "结婚证.jpg").contains("value=\"身份证.jpg;新结婚证.jpg;\""));
        assertTrue(http.get("/wsbs/myapply.jsp?flownum=1").contains("没有该申请"));
    }

    @Test
    public void citizenSubmitsAComplaintOnAnItemEditsLikesAndWithdraws() throws Exception {
        String window = window(http, Http.unique("投诉窗口")), itemName = Http.unique("开业登记"), item = item(http, window, itemName);
        String category = catalog(http, "0", Http.unique("投诉"));
        // Type 1 is a complaint; an empty title is refused.
        assertTrue(http.post("/wsbs/consult.jsp", "type", "1", "depID", window, "classID", category, "title", "", "content", "x").contains("请填写标题"));
        String msg = Http.find(http.post("/wsbs/consult.jsp", "type", "1", "depID", window, "classID", category, "baseinfoid", item, "title", "办理太慢",
                "name", "张三", "sex", "1", "content", "等了一个月", "isOpen", "1"), "id=\"msg\">([^<]*)<");
        // The reply names the new topic number and the category's display name, which catalog sets
        // to the name followed by 类.
        assertTrue(msg, msg.matches("投诉已提交，编号 \\d+，类别：.*类"));
        // Keeps only the first digit run, e.g. "投诉已提交，编号 57，类别：x类" becomes "57".
        String topic = msg.replaceAll("\\D+(\\d+).*", "$1");
        String view = http.get("/wsbs/consultview.jsp?topicid=" + topic);
        assertTrue(view.contains("<td id=\"type\">投诉</td>") && view.contains("<td id=\"item\">" + itemName + "</td>"));
        http.post("/wsbs/consultview.jsp", "topicid", topic, "op", "like");
        // Each like adds one to the approve count, so the second post shows 2.
        assertTrue(http.post("/wsbs/consultview.jsp", "topicid", topic, "op", "like").contains("<td id=\"approve\">2</td>"));
        // consult.jsp with an existing topicid edits that topic; type 0 turns it into a
        // consultation.
        assertTrue(http.post("/wsbs/consult.jsp", "topicid", topic, "type", "0", "depID", window, "classID", category, "title", "办理进度",
                "content", "何时办结").contains("已修改"));
        assertTrue(http.get("/wsbs/consultview.jsp?topicid=" + topic).contains("<td id=\"type\">咨询</td>"));
        // After withdraw, the page shows the not-found message for the topic.
        assertTrue(http.post("/wsbs/consultview.jsp", "topicid", topic, "op", "withdraw").contains("没有该咨询投诉"));
    }

    /** The audience lists list the categories under the seeded audience catalogues (2, 3, 4, 43, 44). */
    @Test
    public void serviceHallListsCategoriesWindowsLawsAndQuestions() throws Exception {
        String top = Http.unique("服务"), sub = Http.unique("户籍");
        // The top catalogue is added with sequence -1 and must then appear as a laws.jsp link on
        // the hall page.
        String id = Http.find(http.post("/spmanager/catalog/edit.jsp", "op", "add", "parentId", "0", "name", top, "display_name", top, "sequence", "-1"),
                "id=\"catalog\">(\\d+)<");
        String child = catalog(http, id, sub);
        assertTrue(http.get("/wsbs/hall.jsp").contains("laws.jsp?parentid=" + id + "\">" + top + "</a>"));
        // Catalogue 3 is one of the seeded audience catalogues, so a category under it shows in
        // the QYCatalogList list with all=1.
        String firm = catalog(http, "3", Http.unique("开办"));
        String hall = http.get("/wsbs/hall.jsp?list=QYCatalogList&all=1");
        assertTrue(hall.contains("<h3 id=\"title\">企业办事</h3>") && hall.contains("parentid=" + firm + "\""));
        String windowName = Http.unique("大厅窗口");
        String window = window(http, windowName);
        assertTrue(http.get("/wsbs/windows.jsp?all=1").contains("consults.jsp?orgId=" + window + "\">" + windowName + "<"));
        String law = Http.unique("户口条例"), question = Http.unique("迁入带什么");
        // The law and the question are both filed under the child catalogue, and laws.jsp for the
        // parent must list both.
        http.post("/spmanager/law.do", "method", "storeLaw", "org", window, "orgId", window, "orgname", windowName, "name", law, "sequence", "1",
                "content", "第一条", "catalogId", child);
        http.post("/spmanager/question.do", "method", "newMember", "questionid", "", "depid", window, "questionname", question, "catalogId", child,
                "djuser", "管理员", "djdate", "2024-01-02", "content", "身份证");
        String page = http.get("/wsbs/laws.jsp?parentid=" + id);
        assertTrue(page.contains("<td>" + law + "</td>") && page.contains("<td>" + question + "</td>"));
        // A parentid with " or 1=1" appended must not list the law.
        assertFalse(http.get("/wsbs/laws.jsp?parentid=" + id + "%20or%201=1").contains(law));
    }
}
