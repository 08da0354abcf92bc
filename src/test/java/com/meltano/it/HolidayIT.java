/*
 * Exercises the working-time list page with an admin session that logs in before the test. save
 * posts a complete period form. The test then walks through empty dates, a January period, two
 * overlapping attempts, a February rest period, an edit of that period and its deletion. Each step
 * relies on the server state left by the one before.
 */
package com.meltano.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 工作日管理: working-time periods added, checked against the periods they overlap, edited and deleted. */
public class HolidayIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    private String save(String workId, String begin, String end, String amBegin) throws Exception {
        return http.post("/holiday/list.jsp", "work_id", workId, "begin_date", begin, "end_date", end, "am_begin_time", amBegin, "am_end_time", amBegin.equals("00:00") ? "00:00" : "12:00",
                "pm_begin_time", "14:00", "pm_end_time", "17:30", "remark", "说明");
    }

    @Test
    public void periodsAreAddedCheckedForOverlapEditedAndDeleted() throws Exception {
        assertTrue(save("", "", "", "08:30").contains("请填写开始和结束日期"));
        assertTrue(save("", "2030-01-01", "2030-01-31", "08:30").contains("已添加"));
        assertTrue(save("", "2030-01-10", "2030-01-12", "08:30").contains("与已有时间段交叉：2030-01-01至2030-01-31"));
        // A period that fully encloses the January one, 2029-12-01 to 2030-03-01, must also be
        // reported as crossing it, not only one that lies inside it.
        assertTrue(save("", "2029-12-01", "2030-03-01", "08:30").contains("与已有时间段交叉：2030-01-01至2030-01-31"));
        String page = save("", "2030-02-01", "2030-02-28", "00:00");
        assertTrue(page.contains("已添加") && page.contains("2030-02-01 至 2030-02-28</a></td><td>休息</td><td>14:00 - 17:30</td>"));
        String id = Http.find(page, "work_id=([0-9a-f]+)\">2030-02-01");
        assertTrue(http.get("/holiday/list.jsp?work_id=" + id).contains("value=\"2030-02-28\""));
        assertTrue(save(id, "2030-02-01", "2030-02-27", "00:00").contains("已修改"));
        page = http.post("/holiday/list.jsp", "ids", id);
        assertTrue(page.contains("已删除") && !page.contains("2030-02-01") && page.contains("2030-01-01 至 2030-01-31"));
    }
}
