/*
 * Tests reminders against a running server as the logged-in administrator. A reminder is stored
 * for a generated user id through the list page, and two more are sent through the send page, one
 * by user id and one by user name. Because sent reminders are written after the request returns,
 * await polls a page until the text shows up. The test then lists, deletes one reminder, and
 * clears all reminders for the generated id.
 */
package com.meltano.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 用户提醒: stored, sent by user id and by user name (delivered off the request thread), listed and deleted. */
public class RemindIT {
    private final Http http = new Http();

    /** The page once it shows the text: the sending thread stores the reminder after the request has returned. */
    private String await(String path, String text) throws Exception {
        String page = http.get(path);
        for (int i = 0; i < 50 && !page.contains(text); i++) {
            Thread.sleep(100);
            page = http.get(path);
        }
        return page;
    }

    @Test
    public void remindersAreStoredSentListedAndDeleted() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        // floorMod keeps the remainder non-negative even for a negative nanoTime, giving ids from
        // 900000 to 989999. The later total of 2 holds only if this id had no reminders before.
        String userId = String.valueOf(900000 + Math.floorMod(System.nanoTime(), 90000));
        String stored = Http.unique("保存"), byId = Http.unique("按ID"), byName = Http.unique("按用户名");
        // A blank user id is refused with a prompt, and nothing is stored.
        assertTrue(http.post("/cms/remind/list.jsp", "op", "store", "userId", "", "content", stored).contains("请填写用户ID和提醒内容"));
        assertTrue(http.post("/cms/remind/list.jsp", "op", "store", "userId", userId, "type", "通知", "source", "办公", "content", stored)
                .contains("已保存, 编号 "));
        assertTrue(http.post("/cms/remind/send.jsp", "by", "userId", "receiver", userId, "source", "公文", "content", byId, "isSys", "true",
                "isMessage", "true", "type", "待办", "typeDesc", "待办事项", "url", "/x.jsp").contains("已发送"));
        assertTrue(http.post("/cms/remind/send.jsp", "by", "userName", "receiver", "admin", "source", "公文", "content", byName,
                "isSys", "true", "type", "", "typeDesc", "", "url", "").contains("已发送"));
        String user = await("/cms/remind/list.jsp?userId=" + userId, byId);
        assertTrue(user.contains("<td>" + userId + "</td><td></td>\n<td>待办</td><td>公文</td><td>" + byId + "</td>"));
        assertTrue(user.contains("<td>通知</td><td>办公</td><td>" + stored + "</td>") && user.contains("<span id=\"total\">2</span>"));
        String mine = await("/cms/remind/my.jsp", byName);
        assertTrue(mine.contains("<td>公文</td><td>公文</td><td>" + byName + "</td>"));
        // The unfiltered list shows the reminder sent by name under user id 1, the account that
        // the name admin resolved to.
        assertTrue(http.get("/cms/remind/list.jsp").contains("<td>1</td><td>admin 系统管理员</td>\n<td>公文</td><td>公文</td><td>" + byName + "<"));
        String id = Http.find(mine, "value=\"(\\d+)\"></td><td>[^<]*</td>\\s*<td>公文</td><td>公文</td><td>" + byName + "<");
        assertNotNull(id);
        assertTrue(http.post("/cms/remind/my.jsp", "op", "delete", "ids", id).contains("删除成功"));
        assertFalse(http.get("/cms/remind/my.jsp").contains(byName));
        // deleteUser clears every reminder of the id in the query, so the total drops to 0.
        String left = http.post("/cms/remind/list.jsp?userId=" + userId, "op", "deleteUser");
        assertTrue(left.contains("已删除该用户的全部提醒") && left.contains("<span id=\"total\">0</span>"));
    }
}
