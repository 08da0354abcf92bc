/*
 * Exercises 意见调查 (topics, surveys, options) and 意见征集 (collections, public answers and their
 * review) through their pages, logged in as admin before each test. TODAY and LATER are computed
 * once when the class loads and give every collection a window of five days. The collection helper
 * posts the edit form and then finds the new id by searching the list for the unique name. The op
 * helper posts a batch operation and returns the message. Tests cover surveys, editing a
 * collection, its state workflow, public submissions checked against IP range, dates and repeat
 * rules, and the review of answers.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/** 意见调查 (topics, surveys, options) and 意见征集 (collections with IP ranges, public answers, their review). */
public class YjzjIT {
    /**
     * Only the date part is sent, so collection start and end are whole days.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Five days ahead: 5 × 86,400,000 ms added to the current time, then formatted like TODAY.
     */
    private static final String LATER = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 5L * 86400000));
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Adds a collection answerable from the given range and returns its id. */
    private String collection(String name, String dept, String ipStart, String ipEnd, String gap) throws Exception {
        // ipStart and ipEnd are sent twice. The second pair is empty, standing for a blank second
        // range row of the form.
        assertTrue(http.post("/yjzj/collectedit.jsp", "name", name, "content", "请提意见", "depart", dept, "startTime", TODAY, "endTime", LATER,
                "ip_repeat", "0", "time_gap", gap, "ipStart", ipStart, "ipEnd", ipEnd, "ipStart", "", "ipEnd", "").contains("添加成功"));
        // The first edit link in the results is taken, so the name must be unique, as every caller
        // ensures with Http.unique.
        String id = Http.find(http.get("/yjzj/collect.jsp?deptName=x&name=" + name), "collectedit.jsp\\?id=(\\d+)&");
        assertNotNull(id);
        return id;
    }

    /**
     * ids may hold several ids separated by commas, as in id + "," + other.
     */
    private String op(String ids, String op) throws Exception {
        return Http.find(http.post("/yjzj/collect.jsp", "deptName", "x", "ids", ids, "op", op), "id=\"msg\">([^<]*)<");
    }

    @Test
    public void topicsSurveysAndOptionsAreBuiltAndDeleted() throws Exception {
        String topic = Http.unique("环境");
        http.post("/yjzj/addtopic.do", "topic", topic, "intro", "简介");
        // The topic id comes from the addsurvey1 link on the query results, matched by the unique
        // topic.
        String id = Http.find(http.get("/yjzj/query.do?topic=" + topic), "addsurvey1.do\\?id=(\\d+)\">" + topic + "<");
        // The topic list must show the creation time as yyyy-MM-dd HH:mm:ss in parentheses after
        // the topic.
        assertTrue(http.get("/yjzj/viewlist.do?topic=" + topic).matches("(?s).*<li>" + topic + " \\(\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\)</li>.*"));
        assertEquals(id, Http.find(http.get("/yjzj/addsurvey1_5.do?topic_id=" + id), "name=\"topic_id\" value=\"(\\d+)\""));
        // After a survey is added, the response links back to the topic's survey page.
        assertTrue(http.post("/yjzj/addsurvey2.do", "topic_id", id, "survey", "空气质量").contains("addsurvey1.do?id=" + id));
        String survey = Http.find(http.get("/yjzj/addsurvey1.do?id=" + id), "addoption1.do\\?id=(\\d+)\"");
        assertEquals(survey, Http.find(http.get("/yjzj/addoption1.do?id=" + survey), "name=\"survey_id\" value=\"(\\d+)\""));
        assertTrue(http.post("/yjzj/addoption2.do", "survey_id", survey, "option1", "好", "option2", "差").contains("addsurvey1.do?id=" + id));
        // The delete result is not checked; the survey page and the topic delete response below
        // confirm that both are gone.
        http.get("/yjzj/deletesurvey.do?id=" + survey);
        assertTrue(!http.get("/yjzj/addsurvey1.do?id=" + id).contains("空气质量"));
        assertTrue(!http.get("/yjzj/deletetopic.do?id=" + id).contains(topic));
    }

    @Test
    public void adminSetsUpAndEditsCollection() throws Exception {
        String deptName = Http.unique("规划局"), dept = EmailIT.department(http, deptName, "0");
        // A blank name is refused with 请填写主题.
        assertTrue(http.post("/yjzj/collectedit.jsp", "name", "", "depart", dept, "startTime", TODAY, "endTime", LATER, "ip_repeat", "0", "time_gap", "1").contains("请填写主题"));
        String name = Http.unique("规划"), id = collection(name, dept, "10.0.0.1", "10.0.0.10", "24");
        // The second client from Http.clerk, listing with an empty deptID and deptName 管理员, must
        // not get this collection's edit link.
        assertFalse(Http.clerk(http).get("/yjzj/collect.jsp?deptID=&deptName=管理员&name=" + name).contains("collectedit.jsp?id=" + id + "&"));
        String page = http.get("/yjzj/collectedit.jsp?id=" + id + "&did=" + id);
        // The stored range is shown as start-end, and a new collection shows state 0.
        assertTrue(page.contains("<span id=\"depart\">" + deptName) && page.contains("10.0.0.1-10.0.0.10") && page.contains("<span id=\"state\">0<"));
        // An edit sends the full form again with the id; the new range replaces the old one.
        assertTrue(http.post("/yjzj/collectedit.jsp", "id", id, "name", name + "改", "content", "新", "depart", dept, "startTime", TODAY, "endTime", LATER,
                "ip_repeat", "1", "time_gap", "2", "ipStart", "127.0.0.1", "ipEnd", "127.0.0.9", "ipStart", "", "ipEnd", "").contains("修改成功"));
        page = http.get("/yjzj/collectedit.jsp?id=" + id + "&did=" + id);
        assertTrue(page.contains("127.0.0.1-127.0.0.9 </span>") && page.contains("value=\"" + name + "改\"") && page.contains("value=\"" + LATER + "\""));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=意见征集").contains("修改征集信息: 主题为 " + name + "改"));
    }

    @Test
    public void collectionWorkflowFollowsItsStates() throws Exception {
        String dept = EmailIT.department(http, Http.unique("发改委"), "0"), name = Http.unique("流程");
        String id = collection(name, dept, "127.0.0.1", "127.0.0.1", "-1"), other = collection(Http.unique("流程"), dept, "127.0.0.1", "127.0.0.1", "-1");
        assertEquals("操作成功", op(id + "," + other, "pass"));
        // Once passed, a second pass and a delete are both refused for this state.
        assertEquals("所选征集的状态不允许此操作", op(id, "pass"));
        assertEquals("所选征集的状态不允许此操作", op(id, "delete"));
        assertTrue(http.get("/yjzj/collect.jsp?deptName=x&questionState=0&name=" + name).contains(name));
        assertEquals("操作成功", op(id, "top"));
        assertEquals("所选征集的状态不允许此操作", op(id, "top"));
        assertTrue(http.get("/yjzj/collect.jsp?deptName=x&name=" + name).contains("<td>置顶</td>"));
        // Both are ended together; this one then lists under state=2.
        assertEquals("操作成功", op(id + "," + other, "over"));
        assertTrue(http.get("/yjzj/collect.jsp?deptName=x&state=2&name=" + name).contains(name));
        assertEquals("操作成功", op(id, "doc"));
        assertEquals("操作成功", op(id, "undoc"));
        // After doc and undoc it lists under state=1, and both date columns show TODAY, so the end
        // date is no longer LATER.
        assertTrue(http.get("/yjzj/collect.jsp?deptName=x&state=1&name=" + name).contains("<td>" + TODAY + "</td><td>" + TODAY + "</td>"));
        assertEquals("操作成功", op(id, "doc"));
        assertEquals("操作成功", op(id, "delete"));
        // After a delete the id matches nothing, which gives a different message from a refused
        // state.
        assertEquals("没有可操作的征集", op(id, "delete"));
    }

    @Test
    public void publicSubmitsOpinionsWithinRangeDatesAndGap() throws Exception {
        String dept = EmailIT.department(http, Http.unique("林业局"), "0");
        String open = collection(Http.unique("植树"), dept, "127.0.0.1", "127.0.0.10", "-1");
        String elsewhere = collection(Http.unique("外网"), dept, "127.0.0.2", "127.0.0.9", "0");
        op(open + "," + elsewhere, "pass");
        assertTrue(http.get("/yjzj/front.jsp").contains("answer.jsp?id=" + open + "&"));
        String page = "/yjzj/answer.jsp";
        assertEquals("请填写意见", Http.find(http.post(page, "id", open, "answer", ""), "id=\"msg\">([^<]*)<"));
        // A valid answer is accepted pending review. A second answer from the same address is
        // refused, and the page then carries the voted marker.
        assertEquals("提交成功，审核后公布", Http.find(http.post(page, "id", open, "answer", "多种树", "name", "王五"), "id=\"msg\">([^<]*)<"));
        assertEquals("每个IP只能提交一次", Http.find(http.post(page, "id", open, "answer", "再种"), "id=\"msg\">([^<]*)<"));
        assertTrue(http.get(page + "?id=" + open).contains("id=\"voted\""));
        assertEquals("您的IP不在允许范围内", Http.find(http.post(page, "id", elsewhere, "answer", "x"), "id=\"msg\">([^<]*)<"));
        // The same over, doc, undoc sequence that moved the end date to today in the workflow
        // test.
        op(open, "over");
        op(open, "doc");
        op(open, "undoc");
        // Waiting just over a second after undoc before posting makes this submission fall outside
        // the collection time.
        Thread.sleep(1100);
        assertEquals("不在征集时间内", Http.find(http.post(page, "id", open, "answer", "x"), "id=\"msg\">([^<]*)<"));
    }

    @Test
    public void adminReviewsAnswersAndThePublicSeesPassedOnes() throws Exception {
        String dept = EmailIT.department(http, Http.unique("文旅局"), "0");
        String id = collection(Http.unique("旅游"), dept, "127.0.0.1", "127.0.0.1", "24");
        op(id, "pass");
        String text = Http.unique("建景区");
        http.post("/yjzj/answer.jsp", "id", id, "answer", text, "name", "钱七", "phone", "123");
        // The answer id is read from the admin answer list, filtered by collection and by the
        // unique text.
        String answer = Http.find(http.get("/yjzj/answers.jsp?cid=" + id + "&answer=" + text), "answer_id=(\\d+)\">" + text);
        // An unreviewed answer is not shown on the public page.
        assertTrue(!http.get("/yjzj/answer.jsp?id=" + id + "&cid=" + id).contains(text));
        assertEquals("操作成功", Http.find(http.post("/yjzj/answers.jsp", "ids", answer, "op", "pass"), "id=\"msg\">([^<]*)<"));
        // Passing the same answer again is refused, because it is already reviewed.
        assertEquals("所选回复中有已审核或已作废的", Http.find(http.post("/yjzj/answers.jsp", "ids", answer, "op", "pass"), "id=\"msg\">([^<]*)<"));
        assertTrue(http.get("/yjzj/answer.jsp?id=" + id + "&cid=" + id).contains("<li>" + text + " — 钱七</li>"));
        // op "name" changes the stored submitter name; the detail view then shows the text, the
        // new name and the phone.
        assertTrue(http.post("/yjzj/answers.jsp", "answer_id", answer, "op", "name", "name", "孙八").contains("修改成功"));
        assertTrue(http.get("/yjzj/answers.jsp?answer_id=" + answer).contains(text + " — 孙八 电话 123"));
        // A cancelled answer disappears from the public page, and cancelling it again is refused.
        assertEquals("操作成功", Http.find(http.post("/yjzj/answers.jsp", "ids", answer, "op", "cancel"), "id=\"msg\">([^<]*)<"));
        assertTrue(!http.get("/yjzj/answer.jsp?id=" + id + "&cid=" + id).contains(text));
        assertEquals("所选回复中有已作废的", Http.find(http.post("/yjzj/answers.jsp", "ids", answer, "op", "cancel"), "id=\"msg\">([^<]*)<"));
        // The delete result is not checked; the list and the log entry confirm it.
        http.post("/yjzj/answers.jsp", "ids", answer, "op", "delete");
        assertTrue(!http.get("/yjzj/answers.jsp?cid=" + id).contains(text));
        assertTrue(http.get("/sysmgr/loglist.jsp?module=意见征集").contains("删除回复信息: 内容为 " + text));
    }
}
