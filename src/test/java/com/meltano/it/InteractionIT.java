/*
 * Drives the interaction module with an admin session that logs in before each test, and with
 * separate Http instances acting as visitors. Each test builds its own records under unique
 * topics, mostly through interview. Each test scrapes generated ids from the returned HTML with
 * Http.find, and later steps use those ids. Upload paths are built from topic, id and index, and
 * removal of a file is checked by fetching its path and expecting status 404.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 互动交流: interviews with inline guests, the live console, picture-and-text events and video recordings. */
public class InteractionIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Saves a new interview with two guests and returns its id from the list. */
    private String interview(String topic) throws Exception {
        http.get("/interaction/interviewManager.do?method=addInterview");
        http.upload("/interaction/guestPhoto.jsp", "photo", topic + "0.jpg", "index", "0");
        String list = http.post("/interaction/interviewManager.do", "method", "saveInterview", "sign", "0", "currentInterviewId", "-1",
                "currentGuestTotals", "0", "topic", topic, "startTime", "2026-03-01 09:00:00", "endTime", "2026-03-01 11:00:00", "content", "内容",
                "totalCount", "2", "guestName0", "张局长", "post0", "局长", "guestIntro0", "甲", "guestName1", "李处长", "post1", "处长", "guestIntro1", "乙");
        // Returns null when no link carries the topic.
        return Http.find(list, "interviewId=(\\d+)\">" + topic + "<");
    }

    @Test
    public void interviewWithGuestsIsSavedEditedCancelledAndDeleted() throws Exception {
        String topic = Http.unique("访谈");
        // The saved photo of guest 0 is expected under /interaction/upload/guest/ with the
        // uploaded file name, so its URL can be built without scraping.
        String id = interview(topic), photo = "/interaction/upload/guest/" + topic + "0.jpg";
        String detail = http.get("/interaction/interviewManager.do?method=getInterview&interviewId=" + id);
        assertTrue(detail.contains("value=\"李处长\"") && detail.contains("<td>" + photo + "</td>"));
        String temp = "/interaction/upload/guest/" + topic + "1.jpg";
        assertEquals(temp, Http.find(http.upload("/interaction/guestPhoto.jsp", "photo", topic + "1.jpg", "index", "1"), "<span id=\"path\">([^<]*)<"));
        http.get("/interaction/interviewManager.do?method=getInterviewList&loadId=-1");
        http.get(temp);
        assertEquals(404, http.status);
        http.get(photo);
        assertEquals(200, http.status);

        // The interview is opened first so that the save below edits it. Sending totalCount 1 with
        // only guest 0 must drop 李处长 but keep the stored photo path.
        http.get("/interaction/interviewManager.do?method=getInterview&interviewId=" + id);
        http.post("/interaction/interviewManager.do", "method", "saveInterview", "sign", "1", "currentInterviewId", id, "currentGuestTotals", "2",
                "topic", topic + "改", "startTime", "2026-03-01 09:00:00", "endTime", "2026-03-01 11:00:00", "content", "内容", "totalCount", "1",
                "guestName0", "张局长", "post0", "副局长", "guestIntro0", "甲");
        detail = http.get("/interaction/interviewManager.do?method=getInterview&interviewId=" + id);
        assertTrue(detail.contains("value=\"" + topic + "改\"") && detail.contains("value=\"副局长\"") && !detail.contains("李处长"));
        assertTrue(detail.contains("<td>" + photo + "</td>"));

        // Deleting must remove both the list row and the guest photo file.
        assertFalse(http.post("/interaction/interviewManager.do", "method", "deleteInterview", "values", id).contains(">" + topic));
        http.get(photo);
        assertEquals(404, http.status);
    }

    @Test
    public void liveConsoleModeratesNetizensAndPublishesSpeechesAndPhotos() throws Exception {
        String topic = Http.unique("在线");
        String id = interview(topic);
        // The online view must list the guests as name(post), separated by a space, in the order
        // they were saved.
        assertTrue(http.get("/interaction/interviewOnline.do?method=interviewDisplayOnline&value=" + id).contains("张局长(局长) 李处长(处长)"));
        Http visitor = new Http();
        String question = Http.unique("提问");
        // rolesign 0 posts as a netizen from the visitor's own session, and idValue -1 adds a new
        // speech.
        assertTrue(visitor.post("/interaction/interviewOnline.do", "method", "submitDiscussInfo", "idValue", "-1", "rolesign", "0",
                "currentInterviewId", id, "speaker", "网友", "speech", question).contains("发言已提交"));
        // The moderation list's checkbox value next to this netizen question is the speech id used
        // by changeSpeechSign.
        String detail = Http.find(http.get("/interaction/interviewOnline.do?method=refreshDiscussSanction"), "value=\"(\\d+)\"></td><td>网友</td><td>" + question);
        // speechSign 4 takes the question off the moderation list and onto the guest control page.
        // speechSign 3 then removes it from the moderation view again. The host's page below must
        // list it with status 3.
        assertFalse(http.post("/interaction/interviewOnline.do", "method", "changeSpeechSign", "speechSign", "4", "radioButton", detail).contains(question));
        assertTrue(http.get("/interaction/interviewOnline.do?method=refreshGuestControlInfo").contains(question));
        assertFalse(http.post("/interaction/interviewOnline.do", "method", "changeSpeechSign", "speechSign", "3", "radioButton", detail).contains(question));
        String page = http.post("/interaction/interviewOnline.do", "method", "submitDiscussInfo", "idValue", "-1", "rolesign", "2",
                "currentInterviewId", id, "speaker", "主持人", "speech", "欢迎");
        // The question cell and its status cell sit on separate lines of the page, hence the "\n"
        // in the expected text.
        assertTrue(page.contains("发言成功") && page.contains(question + "</td>\n<td>3</td>"));
        String welcome = Http.find(page, "value=\"(\\d+)\"></td><td>主持人</td>");
        // Passing the welcome speech's id as idValue edits that speech instead of adding one, and
        // the visitor page must show the new text.
        http.post("/interaction/interviewOnline.do", "method", "submitDiscussInfo", "idValue", welcome, "rolesign", "2", "speaker", "主持人", "speech", "欢迎收看");
        assertTrue(visitor.get("/interaction/interviewFront.jsp?value=" + id).contains("<tr><td>主持人</td><td>欢迎收看</td>"));
        assertFalse(http.post("/interaction/interviewOnline.do", "method", "deleteInterviewDetail", "navigateSign", "1", "values", welcome).contains("欢迎收看"));

        page = http.upload("/interaction/interviewPhotoPublish.jsp", "photo", "p.jpg", "description", "会场");
        String photo = "/interaction/upload/interview/" + id + "_0.jpg";
        assertTrue(page.contains("<td>" + photo + "</td><td>会场</td>"));
        String front = visitor.get("/interaction/interviewFront.jsp?value=" + id);
        assertTrue(front.contains("图片:  会场\n<img src=\"" + photo + "\"") && front.contains("<span id=\"guests\">张局长 李处长 </span>"));
        // The visitor index without a value must list this interview with its first guest after
        // the topic.
        assertTrue(visitor.get("/interaction/interviewFront.jsp").contains("<li><a href=\"interviewFront.jsp?value=" + id + "\">" + topic + "</a> 张局长</li>"));
        String photoId = Http.find(page, "currentId=(\\d+)\">");
        // Deleting by the photo's currentId must drop the photo from the list and delete its file.
        assertFalse(http.get("/interaction/interviewOnline.do?method=deleteInterviewPhoto&currentId=" + photoId).contains(photo));
        http.get(photo);
        assertEquals(404, http.status);
    }

    @Test
    public void pictureAndTextEventsWithLiveTextAndPhotos() throws Exception {
        String topic = Http.unique("宣传车");
        // addLiveGC opens a new form. The first event is uploaded with a.jpg, and the second is
        // uploaded with fileName null, which sends no file part.
        http.get("/interaction/liveGC.do?method=addLiveGC");
        http.upload("/interaction/liveGCDetail.jsp", "photo", "a.jpg", "liveGCId", "-1", "topic", topic + "一", "liveTime", "2026-04-01 09:00:00", "livePlace", "东街", "content", "出发");
        String list = http.upload("/interaction/liveGCDetail.jsp", "photo", null, "liveGCId", "-1", "topic", topic + "二", "liveTime", "2026-04-02 09:00:00", "livePlace", "西街", "content", "返回");
        String one = Http.find(list, "value=(\\d+)\">" + topic + "一<");
        // An event's picture is stored under upload/gc as its id plus the uploaded file's
        // extension.
        assertTrue(http.get("/interaction/liveGC.do?method=getLiveGCDetail&value=" + one).contains("/interaction/upload/gc/" + one + ".jpg"));
        // A start condition of 2026-04-01 12:00 must keep event two, which starts on 04-02, and
        // drop event one, which starts at 09:00. The space is written as %20 because get sends the
        // path unencoded.
        list = http.get("/interaction/liveGC.do?method=getLiveGCList&isAdmin=1&conditionTopic=" + topic + "&conditionStartTime=2026-04-01%2012:00:00");
        assertTrue(list.contains(">" + topic + "二<") && !list.contains(">" + topic + "一<"));
        // Event one is opened and re-saved without a file. Its picture must then still hold the
        // bytes that upload wrote for a.jpg.
        http.get("/interaction/liveGC.do?method=getLiveGCDetail&value=" + one);
        http.upload("/interaction/liveGCDetail.jsp", "photo", null, "liveGCId", one, "topic", topic + "一", "liveTime", "2026-04-01 10:00:00", "livePlace", "南街", "content", "出发");
        assertEquals("content of a.jpg", http.get("/interaction/upload/gc/" + one + ".jpg").trim());

        // idvalue -1 adds a live text line. Reposting with the scraped id edits that line.
        String page = http.post("/interaction/liveGC.do", "method", "submitLiveContextInfo", "currentGCId", one, "idvalue", "-1", "sign", "0", "speaker", "主持", "speech", "到达");
        String text = Http.find(page, "value=\"(\\d+)\"></td><td>主持</td><td>到达<");
        assertTrue(http.post("/interaction/liveGC.do", "method", "submitLiveContextInfo", "currentGCId", one, "idvalue", text, "sign", "0", "speaker", "主持", "speech", "已到达")
                .contains("<td>主持</td><td>已到达</td>"));
        // Live photos are named id_index with the upload's extension, here _0.png for the first
        // photo.
        page = http.upload("/interaction/liveGraphicsPublish.jsp", "photo", "b.png", "value", one, "description", "现场");
        assertTrue(page.contains("<td>/interaction/upload/gc/" + one + "_0.png</td><td>现场</td>"));
        String front = http.get("/interaction/liveGCFront.jsp?value=" + one);
        // The visitor page must show the edited time 2026-04-01 10:00:00 as 2026年04月01日 10:00:00,
        // followed by the new place.
        assertTrue(front.contains(topic + "一</a> 2026年04月01日 10:00:00 南街") && front.contains("<td>已到达</td>") && front.contains("title=\"现场\""));
        assertFalse(http.get("/interaction/liveGC.do?method=deleteLiveGCPhoto&currentId=" + Http.find(page, "currentId=(\\d+)\"")).contains("_0.png"));
        assertFalse(http.post("/interaction/liveGC.do", "method", "deleteLiveContext", "values", text).contains("已到达"));
        assertTrue(http.get("/interaction/liveGCFront.jsp").contains(">" + topic + "二</a>"));
        // The admin list is reached through the 图文管理 link on the index page rather than a fixed
        // path.
        assertTrue(http.get(Http.find(http.get("/index.jsp"), "href=\"([^\"]*)\">图文管理<")).contains(">" + topic + "二<"));
        // Deleting event one must leave event two listed and remove event one's picture file.
        list = http.post("/interaction/liveGC.do", "method", "deleteLiveGC", "values", one);
        assertTrue(list.contains(">" + topic + "二<") && !list.contains(">" + topic + "一<"));
        http.get("/interaction/upload/gc/" + one + ".jpg");
        assertEquals(404, http.status);
    }

    @Test
    public void videoRecordingsUploadedOrFromTheDevice() throws Exception {
        String topic = Http.unique("视频");
        http.get("/interaction/liveVideo.do?method=addVideo");
        http.upload("/interaction/videoFilePublish.jsp", "video", "x.mp4", "videoFileId", "-1", "videoTopic", topic + "一", "liveTime", "2026-05-01 09:00:00", "introduction", "全程", "fileType", ".flv");
        String list = http.upload("/interaction/videoFilePublish.jsp", "video", null, "videoFileId", "-1", "videoTopic", topic + "二", "liveTime", "2026-05-02 09:00:00", "introduction", "片段", "fileType", ".flv");
        String one = Http.find(list, "value=(\\d+)\">" + topic + "一<"), two = Http.find(list, "value=(\\d+)\">" + topic + "二<");
        assertTrue(list.contains("<td>device</td><td>/interaction/upload/video/" + two + ".flv</td>"));
        String file = "/interaction/upload/video/" + one + ".mp4";
        assertTrue(http.get("/interaction/liveVideo.do?method=getVideoDetail&value=" + one).contains("<p>来源 upload 编辑 系统管理员 文件 " + file + "</p>"));
        // Filtering on source upload must keep only the uploaded recording.
        list = http.get("/interaction/liveVideo.do?method=getVideoList&isAdmin=1&conditionTopic=" + topic + "&conditionVideoSource=upload");
        assertTrue(list.contains(">" + topic + "一<") && !list.contains(">" + topic + "二<"));
        assertTrue(http.get("/interaction/videoFront.jsp").contains("<a href=\"/interaction/upload/video/" + two + ".flv\">" + topic + "二</a>"));
        assertTrue(http.get(Http.find(http.get("/index.jsp"), "href=\"([^\"]*)\">视频管理<")).contains(">" + topic + "二<"));
        // The delete posts both the record id and its file path, and the file must then return
        // 404.
        list = http.post("/interaction/liveVideo.do", "method", "deleteVideo", "checkBoxOne", one, "filePath", file);
        assertTrue(list.contains(">" + topic + "二<") && !list.contains(">" + topic + "一<"));
        http.get(file);
        assertEquals(404, http.status);
    }
}
