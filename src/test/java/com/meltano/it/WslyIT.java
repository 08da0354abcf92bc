/*
 * Integration tests for the public message board, covering what a citizen or guest posts and what
 * staff do in the back office: reply, audit, publish, query and delete. Every test runs in the
 * admin session that logIn opens. leave posts a message and finds its id by its topic in the
 * back-office list, and reply answers it with a chosen state. Results are checked against HTML
 * fragments and the system log pages.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 公众留言: the citizen's and the back office's jobs through the pages and actions. */
public class WslyIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Leaves a message on the front page and returns its id from the back-office list. */
    private String leave(String topic) throws Exception {
        // The topic is the only key used to find the row afterwards, so callers pass a unique one.
        String page = http.post("/wsly/viewadd.do", "name", "张三", "topic", topic, "matter", "内容" + topic, "mailadd", "a@b.cn");
        assertTrue(page.contains("操作成功"));
        // Reads the id from the view link whose text is the topic.
        String id = Http.find(http.get("/wsly/list.do"), "view.do\\?id=(\\d+)\">" + topic + "<");
        assertNotNull(id);
        return id;
    }

    private void reply(String id, String topic, String state) throws Exception {
        // ispublic 1 and ismessage 0 are fixed. state is the caller's, and 2 later shows as 已处理.
        String page = http.post("/wsly/reply.jsp", "id", id, "topic", topic, "matter", "内容" + topic,
                "reventcontent", "已答复", "ispublic", "1", "state", state, "ismessage", "0");
        assertTrue(page.contains("回复成功"));
    }

    @Test
    public void citizenLeavesMessageAndEmptyTopicIsKept() throws Exception {
        String topic = Http.unique("路灯");
        leave(topic);
        assertTrue(http.get("/wsly/manage.jsp?topic=" + topic).contains("127.0.0.1"));
        String name = Http.unique("无题");
        // A message with an empty topic is still saved and listed with an empty link text before
        // the poster's name.
        assertTrue(http.post("/wsly/viewadd.do", "name", name, "topic", "", "matter", "x").contains("操作成功"));
        assertTrue(http.get("/wsly/list.do").contains("\"></a></td><td>" + name + "</td>"));
    }

    @Test
    public void guestLeavesHotlineMessageThroughItsChecks() throws Exception {
        Http guest = new Http();
        // The guest follows the hotline link found on the home page instead of a fixed path.
        guest.get(Http.find(guest.get("/index.jsp"), "href=\"([^\"]*)\">热线留言<"));
        // Keeps the path from /wsly/ on, dropping host and prefix, so guest.post can take it.
        String page = guest.url.substring(guest.url.indexOf("/wsly/")), topic = Http.unique("热线");
        // A bare five-digit number is refused as a phone number, while a dashed area-code number
        // is accepted.
        assertTrue(guest.post(page, "name", "王五", "phone", "12345", "topic", topic, "matter", "噪音").contains("请正确输入电话号码"));
        assertTrue(guest.post(page, "name", "王五", "phone", "0571-88886666", "topic", topic, "matter", "噪音", "ispublic", "1", "ismessage", "0")
                .contains("<p id=\"msg\">留言成功</p>"));
        assertTrue(http.get("/wsly/manage.jsp?topic=" + topic).contains("<td>王五</td>"));
    }

    @Test
    public void staffEnterMessage() throws Exception {
        String topic = Http.unique("录入");
        // The back-office add answers with a listing that contains the new topic.
        String page = http.post("/wsly/add.do", "name", "李四", "topic", topic, "matter", "后台录入");
        assertTrue(page.contains(">" + topic + "<"));
    }

    @Test
    public void handledPublicMessageShowsInPublicListSearchViewAndBox() throws Exception {
        String topic = Http.unique("公开");
        String id = leave(topic);
        // Before a reply, the message is absent from the public list.
        assertFalse(http.get("/wsly/viewlist.do").contains(topic));
        // State 2 marks it handled. The reply page then names the admin's display name as the
        // replier, and the log records the reply.
        reply(id, topic, "2");
        String reply = http.get("/wsly/reply.jsp?id=" + id);
        assertTrue(reply.contains("<span id=\"state\">已处理</span>") && reply.contains("<span id=\"replyman\">系统管理员</span>"));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=公众留言").contains("<td>admin:系统管理员</td><td>回复留言信息: 标题为 " + topic + "</td>"));
        assertTrue(http.get("/wsly/viewlist.do").contains("view.do?id=" + id + "\">" + topic));
        assertTrue(http.post("/wsly/viewquery.do", "topic", topic).contains(topic));
        // A time1 far in the future must exclude the message.
        assertFalse(http.post("/wsly/viewquery.do", "topic", topic, "time1", "2999-01-01 00:00:00").contains(topic));
        assertTrue(http.get("/wsly/view.do?id=" + id).contains("内容" + topic));
        assertTrue(http.get("/wsly/front.jsp").contains(">" + topic + "<"));
    }

    @Test
    public void citizenCommentsOnMessage() throws Exception {
        String id = leave(Http.unique("评论"));
        String comment = Http.unique("赞同");
        // The commenter's ip is sent as a form field, and the comment then shows as a list item on
        // the view page.
        assertTrue(http.post("/wsly/comments.do", "id", id, "ip", "10.0.0.1", "comments", comment).contains("操作成功"));
        assertTrue(http.get("/wsly/view.do?id=" + id).contains("<li>" + comment + "</li>"));
    }

    @Test
    public void adminQueriesByTopicAndTime() throws Exception {
        String topic = Http.unique("查询");
        leave(topic);
        // The count element holds the number of matches, and a unique topic gives exactly 1.
        assertEquals("1", Http.find(http.post("/wsly/query.do", "topic", topic), "id=\"count\">(\\d+)<"));
        // A time2 before the posting excludes the message, while a time1 given as a bare date is
        // accepted.
        assertFalse(http.post("/wsly/query.do", "topic", topic, "time2", "2000-01-01 00:00:00").contains(topic));
        assertTrue(http.post("/wsly/query.do", "topic", topic, "time1", "2000-01-01").contains(topic));
        // a date the database cannot read is an error, not an empty result
        http.post("/wsly/query.do", "topic", topic, "time1", "2000/01/01");
        assertEquals(500, http.status);
    }

    @Test
    public void backOfficePagerFiltersByStateAndAudit() throws Exception {
        String topic = Http.unique("筛选");
        String id = leave(topic);
        String row = ">" + topic + "</a>";
        // A new message lists as 未处理 under state 0 and is neither in state 2 nor audited.
        assertTrue(http.get("/wsly/manage.jsp?state=0&topic=" + topic).contains("<td>未处理</td>"));
        assertFalse(http.get("/wsly/manage.jsp?state=2&topic=" + topic).contains(row));
        assertFalse(http.get("/wsly/manage.jsp?isaudit=1&topic=" + topic).contains(row));
        // Auditing with op 1 shows the message as 已发 and logs under the 网上留言 module, not 公众留言.
        assertTrue(http.post("/wsly/audit.jsp", "ids", id, "op", "1").contains("操作成功"));
        assertTrue(http.get("/wsly/manage.jsp?isaudit=1&topic=" + topic).contains("<td>已发</td>"));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=网上留言").contains("发布留言: 标题为 " + topic + " 的留言被发布"));
    }

    @Test
    public void publishOrHideMessage() throws Exception {
        String topic = Http.unique("公开否");
        String id = leave(topic);
        // Captures the one-character public flag cell in the message's row.
        String row = "view.do\\?id=" + id + "\">" + topic + "</a></td><td>张三</td><td>[^<]*</td>\\s*<td>(.)</td>";
        assertEquals("否", Http.find(http.get("/wsly/list.do"), row));
        // ispublic.do answers with the list itself, now showing 是.
        assertEquals("是", Http.find(http.get("/wsly/ispublic.do?id=" + id + "&ispublic=1"), row));
    }

    @Test
    public void deleteMessage() throws Exception {
        String topic = Http.unique("删除");
        String id = leave(topic);
        // delete.do answers with the list, which must no longer contain the topic.
        assertFalse(http.get("/wsly/delete.do?id=" + id).contains(topic));
        String logged = Http.unique("删除记录");
        String id2 = leave(logged);
        // Deleting through audit.jsp with op delete also writes a 公众留言 log entry.
        assertTrue(http.post("/wsly/audit.jsp", "ids", id2, "op", "delete").contains("操作成功"));
        assertFalse(http.get("/wsly/list.do").contains(logged));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=公众留言").contains("删除留言信息: 标题为 " + logged));
    }
}
