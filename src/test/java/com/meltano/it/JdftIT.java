/*
 * Covers the 嘉宾访谈 back office and visitor pages through an admin session that logs in before each
 * test. create posts the multipart edit form with a picture and reads the new id from the page. op
 * posts list actions and returns only the text of the msg paragraph. Tests chain state changes on
 * records they create under unique topics. They then check side effects such as file paths, the
 * system log and a 404 once files are deleted.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 嘉宾访谈: interviews, guests, questions, live text, photos and video through the back-office and visitor pages. */
public class JdftIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Creates an interview with a picture on the edit page and returns its id. */
    private String create(String topic) throws Exception {
        String page = http.upload("/jdft/edit.jsp", "photo", "pic.jpg", "id", "", "photopath", "", "topic", topic,
                "starttime", "2026-01-05 09:00:00", "endtime", "2026-01-05 11:00:00", "createdatetime", "", "place", "演播室",
                "depart", "市政府", "module_name", "嘉宾访谈", "content", "简介", "photocontent", "说明");
        assertTrue(page.contains("保存成功"));
        // Returns null when the page has no id span.
        return Http.find(page, "<span id=\"id\">(\\d+)</span>");
    }

    /**
     * Each id becomes one "ids" pair, and the op pair comes last. For example, op("2", a, b) fills
     * six strings: ids=a, ids=b, op=2. Size 2n+2 leaves room for the op pair even with no ids.
     */
    private String op(String op, String... ids) throws Exception {
        String[] pairs = new String[ids.length * 2 + 2];
        for (int i = 0; i < ids.length; i++) {
            pairs[2 * i] = "ids";
            pairs[2 * i + 1] = ids[i];
        }
        pairs[ids.length * 2] = "op";
        pairs[ids.length * 2 + 1] = op;
        // Returns null when the page has no msg paragraph.
        return Http.find(http.post("/jdft/list.jsp", pairs), "<p id=\"msg\">([^<]*)</p>");
    }

    @Test
    public void scheduleEditAndMoveThroughStates() throws Exception {
        String prefix = Http.unique("访谈");
        String a = create(prefix + "甲"), b = create(prefix + "乙");
        String edit = http.get("/jdft/edit.jsp?id=" + a);
        assertTrue(edit.contains("/jdft/upload/" + a + "file/pic.jpg") && edit.contains("value=\"2026-01-05 09:00:00\""));
        // Http.upload writes "content of " plus the file name as the file's bytes, so this is what
        // the served picture must contain.
        assertEquals("content of pic.jpg", http.get("/jdft/upload/" + a + "file/pic.jpg").trim());
        // Saving with no new file and an empty photopath must still succeed, and the page must
        // show the new content.
        assertTrue(http.upload("/jdft/edit.jsp", "photo", null, "id", a, "photopath", "", "topic", prefix + "甲改", "starttime", "2026-01-05 09:00:00",
                "endtime", "2026-01-05 11:00:00", "createdatetime", "", "module_name", "嘉宾访谈", "content", "新简介").contains("新简介"));
        // Splitting on the 新稿 cell and subtracting one counts its occurrences, so both interviews
        // must be listed in state 0.
        assertEquals(2, http.get("/jdft/list.jsp?state=0&topic=" + prefix).split("<td>新稿</td>").length - 1);
        // A start filter of 10:00 must exclude both interviews, which start at 09:00.
        assertFalse(http.get("/jdft/list.jsp?topic=" + prefix + "&starttime=2026-01-05%2010:00:00").contains(">" + prefix));

        // The order of these calls matters. op 2 is refused while the interviews are new, op 1 is
        // accepted, and after it op 2 succeeds and the state 2 list shows them.
        assertEquals("所选访谈的状态不允许此操作", op("2", a, b));
        assertEquals("操作成功", op("1", a, b));
        assertEquals("操作成功", op("2", a, b));
        assertTrue(http.get("/jdft/list.jsp?state=2&topic=" + prefix).contains(prefix + "甲改"));
        // Forwarding b with module5 must change its module column to 效能访谈.
        assertEquals("转发成功", op("module5", b));
        assertTrue(http.get("/jdft/list.jsp?topic=" + prefix + "乙").contains("<td>效能访谈</td>"));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=嘉宾访谈").contains("预告嘉宾访谈信息: 信息标题为 "));
    }

    @Test
    public void guestsAreLinkedOrderedAndKeptWhileLinked() throws Exception {
        String prefix = Http.unique("嘉宾");
        for (String name : new String[] {prefix + "甲", prefix + "乙"})
            assertTrue(http.upload("/jdft/guest.jsp", "photo", "g.jpg", "id", "", "photopath", "", "name", name, "post", "局长",
                    "depart", "交通局", "interviewname", name + "局长", "personalinfo", "履历").contains("保存成功"));
        String list = http.get("/jdft/guestlist.jsp?name=" + prefix);
        String g1 = Http.find(list, "guest.jsp\\?id=(\\d+)\">" + prefix + "甲<"), g2 = Http.find(list, "guest.jsp\\?id=(\\d+)\">" + prefix + "乙<");
        assertTrue(http.get("/jdft/guest.jsp?id=" + g1).contains("/jdft/upload/guest/g.jpg"));
        String id = create(Http.unique("有嘉宾"));

        // allid carries every candidate guest, and guests carries the chosen ones in order. The
        // page must list them in that order, each with a distinct relation id.
        String page = http.post("/jdft/guests.jsp", "id", id, "op", "link", "allid", g1, "allid", g2, "guests", g1, "guests", g2);
        assertTrue(page.indexOf(prefix + "甲") < page.indexOf(prefix + "乙"));
        String r1 = Http.find(page, "value=\"(\\d+)\"></td><td>" + prefix + "甲<"), r2 = Http.find(page, "value=\"(\\d+)\"></td><td>" + prefix + "乙<");
        assertFalse(r1.equals(r2));
        // Swapping the two relation ids must reverse the guests' order.
        page = http.post("/jdft/guests.jsp", "id", id, "op", "swap", "relations", r1, "relations", r2);
        assertTrue(page.indexOf(prefix + "乙</td>") < page.indexOf(prefix + "甲</td>"));
        // Relinking with only g1 chosen must drop g2 and leave g1 as the first guest.
        page = http.post("/jdft/guests.jsp", "id", id, "op", "link", "allid", g1, "allid", g2, "guests", g1);
        assertFalse(page.contains("<td>" + prefix + "乙</td>"));
        assertTrue(page.contains("<span id=\"first\">" + prefix + "甲</span>"));

        assertTrue(http.get("/jdft/guestlist.jsp?del=" + g1).contains("嘉宾在访谈中,不能删除!"));
        assertTrue(http.get("/jdft/guestlist.jsp?del=" + g2).contains("删除成功"));
        // The removal uses r1, scraped before the relink, and must take the guest off the
        // interview.
        assertFalse(http.post("/jdft/guests.jsp", "id", id, "op", "remove", "relations", r1).contains("<td>" + prefix + "甲</td>"));
    }

    @Test
    public void visitorAsksAndHostAnswersInTheLiveText() throws Exception {
        String id = create(Http.unique("问答"));
        Http visitor = new Http();
        String q1 = Http.unique("问一"), q2 = Http.unique("问二");
        // The visitor's session has only its own cookies, and the question must be accepted there.
        assertTrue(visitor.post("/jdft/ask.jsp", "livegcid", id, "speaker", "网友", "speech", q1).contains("提问已提交"));
        visitor.post("/jdft/ask.jsp", "livegcid", id, "speaker", "网友", "speech", q2);
        String questions = http.get("/jdft/questions.jsp?livegcid=" + id);
        // Each question's id is read from its edit link in the admin list.
        String a = Http.find(questions, "edit=(\\d+)\">网友</a></td><td>" + q1), b = Http.find(questions, "edit=(\\d+)\">网友</a></td><td>" + q2);
        assertTrue(http.post("/jdft/questions.jsp", "livegcid", id, "op", "save", "id", a, "speaker", "网友甲", "speech", q1,
                "createtime", "2026-01-05 09:30:00").contains("网友甲"));
        // After approval, question a can no longer be deleted, because deletion is allowed only in
        // the 新稿 state. Question b is still new, so it can be deleted, and the deletion is logged.
        assertTrue(http.post("/jdft/questions.jsp", "livegcid", id, "op", "approve", "ids", a).contains("<td>已审核</td>"));
        assertTrue(http.post("/jdft/questions.jsp", "livegcid", id, "op", "delete", "ids", a).contains("只能在新稿状态才能删除!"));
        assertFalse(http.post("/jdft/questions.jsp", "livegcid", id, "op", "delete", "ids", b).contains(q2));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=嘉宾访谈").contains("删除网友提问: 信息标题为 " + q2));
        http.post("/jdft/questions.jsp", "livegcid", id, "op", "reply3", "ids", a);

        // An empty id adds a new live text line.
        String context = http.post("/jdft/context.jsp", "livegcid", id, "op", "save", "id", "", "speaker", "主持人", "speech", "欢迎各位",
                "createtime", "2026-01-05 09:00:00");
        String text = Http.find(context, "edit=(\\d+)\">主持人</a>");
        String detail = Http.find(context, "edit=(\\d+)\">网友甲</a></td><td>" + q1 + "</td>\\s*<td>[^<]*</td><td>新稿</td><td>网友提问</td>");
        assertNotNull(detail);
        assertTrue(http.post("/jdft/context.jsp", "livegcid", id, "op", "approve", "ids", text).contains("主持人</a></td><td>欢迎各位</td>\n<td>2026-01-05 09:00:00</td><td>已审核"));
        assertTrue(http.get("/jdft/context.jsp?livegcid=" + id + "&edit=" + detail).contains("回答网友提问"));
        // A reply on the copied question must show the answer. Undoing it also needs the
        // questionid, which is read from the edit page.
        assertTrue(http.post("/jdft/context.jsp", "livegcid", id, "op", "reply", "id", detail, "replyman", "局长", "replycontext", "马上办").contains("<td>局长</td><td>马上办</td>"));
        String questionId = Http.find(http.get("/jdft/context.jsp?livegcid=" + id + "&edit=" + detail), "name=\"questionid\" value=\"(\\d+)\"");
        assertFalse(http.post("/jdft/context.jsp", "livegcid", id, "op", "unreply", "id", detail, "questionid", questionId).contains("马上办"));
        assertFalse(http.post("/jdft/context.jsp", "livegcid", id, "op", "delete", "ids", text).contains("欢迎各位"));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=嘉宾访谈").contains("审核文字直播信息: 信息内容为 欢迎各位"));
    }

    @Test
    public void photosAndVideoOfAnInterview() throws Exception {
        String id = create(Http.unique("图片"));
        // The photo is stored under upload/<id>file/ with its own name, and the list shows
        // createtime with a ".0" suffix.
        String page = http.upload("/jdft/graphics.jsp", "photo", "p1.jpg", "livegcid", id, "op", "save", "id", "", "photopath", "",
                "topic", "现场", "description", "嘉宾入场", "createtime", "2026-01-05 09:10:00");
        String photo = Http.find(page, "edit=(\\d+)\">/jdft/upload/" + id + "file/p1.jpg<");
        assertTrue(http.post("/jdft/graphics.jsp", "livegcid", id, "op", "approve", "ids", photo).contains("嘉宾入场</td><td>2026-01-05 09:10:00.0</td><td>已审核"));
        // Re-saving with no file but the existing photopath must keep the picture and put the
        // entry back to 新稿.
        assertTrue(http.upload("/jdft/graphics.jsp", "photo", null, "livegcid", id, "op", "save", "id", photo, "photopath", "/jdft/upload/" + id + "file/p1.jpg",
                "topic", "现场", "description", "嘉宾就座", "createtime", "2026-01-05 09:10:00").contains("嘉宾就座</td><td>2026-01-05 09:10:00.0</td><td>新稿"));
        assertFalse(http.post("/jdft/graphics.jsp", "livegcid", id, "op", "delete", "ids", photo).contains("嘉宾就座"));

        String topic = Http.unique("视频");
        page = http.upload("/jdft/video.jsp", "video", "v.flv", "livegcid", id, "op", "save", "vid", "", "filepath", "", "topic", topic,
                "videosource", "录制", "videotype", "0", "introduction", "全程");
        // The video id is read from the video paragraph, which shows id and topic.
        String video = Http.find(page, "<p id=\"video\">视频 (\\d+): " + topic);
        assertTrue(page.contains("/jdft/upload/" + id + "file/v.flv"));
        assertTrue(http.upload("/jdft/video.jsp", "video", null, "livegcid", id, "op", "save", "vid", video, "filepath", "/jdft/upload/" + id + "file/v.flv",
                "topic", topic + "改", "videosource", "录制", "videotype", "1", "introduction", "全程").contains("视频 " + video + ": " + topic + "改"));
        // The delete sends only livegcid and op, with no vid, and afterwards the page must no
        // longer show a video paragraph.
        assertFalse(http.upload("/jdft/video.jsp", "video", null, "livegcid", id, "op", "delete").contains("<p id=\"video\">"));
        String log = http.get("/sysmgr/loglist.jsp?module=嘉宾访谈");
        assertTrue(log.contains("新增视频信息: 主题为 " + topic) && log.contains("删除视频信息: 主题为 " + topic + "改"));
    }

    @Test
    public void visitorSeesLiveAndRecordedInterviewsAndDeletedOnesGo() throws Exception {
        String topic = Http.unique("直播");
        String id = create(topic);
        // op 1 followed by op 3 must put the interview under playing on the visitor page, and op 4
        // then moves it under recorded.
        op("1", id);
        assertEquals("操作成功", op("3", id));
        assertTrue(http.get("/jdft/front.jsp").contains("<p id=\"playing\">" + topic));
        assertEquals("操作成功", op("4", id));
        assertTrue(http.get("/jdft/front.jsp").contains("<p id=\"recorded\">" + topic));
        // Deleting the interview must remove it from the list and delete its picture file.
        assertEquals("删除成功", op("delete", id));
        assertFalse(http.get("/jdft/list.jsp?topic=" + topic).contains(">" + topic));
        http.get("/jdft/upload/" + id + "file/pic.jpg");
        assertEquals(404, http.status);
    }
}
