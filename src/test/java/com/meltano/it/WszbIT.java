/*
 * Drives the live broadcast admin and visitor pages end to end through one Http client, which the
 * @Before step logs in as admin. The create helper uploads a new broadcast with a poster and reads
 * its new id from the saved page. The op helper posts a list operation for some ids and returns
 * the message shown. The first test covers uploads, filtered listing, state changes and deletion
 * with its log entry. The second adds, approves, edits and deletes live text, photos and a video
 * under one broadcast, then moves it on and checks the visitor page.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 网上直播: broadcasts, their live text, photos and video, and the visitor's pages. */
public class WszbIT {
    /**
     * Each test gets a fresh client; the login below must run first, because every later request
     * here expects the admin pages.
     */
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /**
     * An empty id makes the edit page add a record rather than change one. The end time is fixed
     * at 12:00, so callers choose only the topic and start time.
     */
    private String create(String topic, String start) throws Exception {
        String page = http.upload("/wszb/edit.jsp", "photo", "gc.jpg", "id", "", "phonepath", "", "topic", topic, "starttime", start,
                "endtime", "2026-02-01 12:00:00", "createdatetime", "", "liveplace", "广场", "depart", "宣传部", "content", "活动", "phonecontent", "海报");
        assertTrue(page.contains("保存成功"));
        // The returned id also names the upload folder, as in /wszb/upload/<id>file/gc.jpg below.
        return Http.find(page, "<span id=\"id\">(\\d+)</span>");
    }

    /**
     * Returns only the text of the msg paragraph, so callers compare exact server messages.
     */
    private String op(String op, String id) throws Exception {
        return Http.find(http.post("/wszb/list.jsp", "ids", id, "op", op), "<p id=\"msg\">([^<]*)</p>");
    }

    @Test
    public void broadcastsAreListedEditedMovedAndDeleted() throws Exception {
        // A distinct prefix makes the topic filter below match only the two broadcasts made in
        // this test.
        String prefix = Http.unique("直播");
        String a = create(prefix + "甲", "2026-02-01 09:00:00"), b = create(prefix + "乙", "2026-02-01 10:00:00");
        // The uploaded poster is served back from the folder named after the new id; its body must
        // equal the text the client sent as gc.jpg.
        assertEquals("content of gc.jpg", http.get("/wszb/upload/" + a + "file/gc.jpg").trim());
        // Saving with a null file but the old phonepath must keep the existing poster path on the
        // page.
        assertTrue(http.upload("/wszb/edit.jsp", "photo", null, "id", a, "phonepath", "/wszb/upload/" + a + "file/gc.jpg", "topic", prefix + "甲改",
                "starttime", "2026-02-01 09:00:00", "endtime", "2026-02-01 12:00:00", "createdatetime", "2026-01-01 08:00:00", "liveplace", "广场", "content", "改期")
                .contains("/wszb/upload/" + a + "file/gc.jpg"));
        // Example: with the filter at 09:30, 乙 (starts 10:00) is listed and 甲改 (starts 09:00) is
        // not, so the filter keeps only later starts.
        String list = http.get("/wszb/list.jsp?topic=" + prefix + "&starttime=2026-02-01%2009:30:00");
        assertTrue(list.contains(">" + prefix + "乙<") && !list.contains(">" + prefix + "甲改<"));

        // Operation 3 is refused on a new broadcast. Operations 1 and then 2 succeed, leaving it
        // in list state 2, shown as 预告中.
        assertEquals("所选直播的状态不允许此操作", op("3", a));
        assertEquals("操作成功", op("1", a));
        assertEquals("操作成功", op("2", a));
        assertTrue(http.get("/wszb/list.jsp?state=2&topic=" + prefix).contains("<td>预告中</td>"));
        // The visitor page shows the start time cut to minutes, followed by the place.
        assertTrue(http.get("/wszb/front.jsp").contains("<li>" + prefix + "甲改 2026-02-01 09:00 广场</li>"));
        // Deleting b also removes its upload folder, so its poster URL then answers 404, and the
        // log records the topic.
        assertEquals("删除成功", op("delete", b));
        assertFalse(http.get("/wszb/list.jsp?topic=" + prefix).contains(">" + prefix + "乙<"));
        // The body is ignored; only the status of this response matters.
        http.get("/wszb/upload/" + b + "file/gc.jpg");
        assertEquals(404, http.status);
        assertTrue(http.get("/sysmgr/loglist.jsp?module=网上直播").contains("删除直播信息: 主题为 " + prefix + "乙"));
    }

    @Test
    public void textPhotosAndVideoOfABroadcastAndTheVisitorsPages() throws Exception {
        String topic = Http.unique("现场");
        String id = create(topic, "2026-02-02 09:00:00");
        // Saving text with an empty id adds a line; its id is taken from the edit link on the
        // speaker name.
        String page = http.post("/wszb/context.jsp", "livegcid", id, "op", "save", "id", "", "speaker", "记者", "speech", "开始了", "createtime", "2026-02-02 09:01:00");
        String text = Http.find(page, "edit=(\\d+)\">记者</a>");
        // Re-saving an approved line under the same id shows it as 新稿 again, so any edit drops the
        // approval.
        assertTrue(http.post("/wszb/context.jsp", "livegcid", id, "op", "approve", "ids", text).contains("开始了</td>\n<td>2026-02-02 09:01:00</td><td>已审核"));
        assertTrue(http.post("/wszb/context.jsp", "livegcid", id, "op", "save", "id", text, "speaker", "记者", "speech", "进行中", "createtime", "2026-02-02 09:02:00")
                .contains("进行中</td>\n<td>2026-02-02 09:02:00</td><td>新稿"));
        assertFalse(http.post("/wszb/context.jsp", "livegcid", id, "op", "delete", "ids", text).contains("进行中"));

        // Photos go to the same per-broadcast folder. The photo id is read from the edit link
        // whose text is the stored path.
        page = http.upload("/wszb/graphics.jsp", "photo", "p.jpg", "livegcid", id, "op", "save", "id", "", "photopath", "", "description", "人群", "createtime", "2026-02-02 09:05:00");
        String photo = Http.find(page, "edit=(\\d+)\">/wszb/upload/" + id + "file/p.jpg<");
        // Photo times are shown with a trailing .0, unlike the times of text lines.
        assertTrue(http.post("/wszb/graphics.jsp", "livegcid", id, "op", "approve", "ids", photo).contains("人群</td><td>2026-02-02 09:05:00.0</td><td>已审核"));
        assertFalse(http.post("/wszb/graphics.jsp", "livegcid", id, "op", "delete", "ids", photo).contains("人群"));

        // An empty vid adds a video; the page then lists its title, source and a link to the
        // stored file.
        page = http.upload("/wszb/video.jsp", "video", "v.flv", "livegcid", id, "op", "save", "vid", "", "filepath", "", "topic", topic + "录像",
                "videosource", "录制", "videotype", "0", "introduction", "全程");
        assertTrue(page.contains(": " + topic + "录像 来源 录制 文件 <a href=\"/wszb/upload/" + id + "file/v.flv\""));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=网上直播").contains("新增视频信息: 标题为 " + topic + "录像"));

        // Results are not checked here. Operation 3, refused on a new broadcast in the first test,
        // is applied after 1, and the visitor page then shows this broadcast as playing.
        op("1", id);
        op("3", id);
        String front = http.get("/wszb/front.jsp");
        assertTrue(front.contains("<span id=\"playing\">" + topic + " 2026-02-02 09:00</span>") && front.contains("<span id=\"latest\">" + topic + "</span>"));
        // The schedule row shows the time range as start time to end time, here 09:00-12:00.
        assertTrue(front.contains("视频 " + topic + "录像") && front.contains("<tr><td>" + topic + "</td><td>2026-02-02 09:00-12:00</td>"));
        // A delete sent with no file must leave no video paragraph on the page.
        assertFalse(http.upload("/wszb/video.jsp", "video", null, "livegcid", id, "op", "delete").contains("<p id=\"video\">"));
    }
}
