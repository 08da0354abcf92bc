/*
 * Drives the 政风行风考核 pages as admin: departments, yearly entries, votes, results, suggestions,
 * summaries and statistics. The static table and msg helpers cut a page down to its first table or
 * read its message. addDepartment posts and then finds the new id by name. department() registers
 * 市政府考核 for organisation 1 on every call and returns its id. entry() creates one entry with a
 * voting window from 2000 to 2999 and finds it by year and unique title. Each test uses its own
 * year, 2101 to 2106, so the rule of one entry per department and year never clashes across tests.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 政风行风考核: departments, yearly entries, votes, results, suggestions, summaries and statistics through the pages. */
public class ZxkhIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    static String table(String page) {
        // If the page has no </table>, indexOf returns -1 and substring throws.
        return page.substring(0, page.indexOf("</table>"));
    }

    static String msg(String page) {
        return Http.find(page, "<p id=\"msg\">([^<]*)</p>");
    }

    private String addDepartment(String name, String orgId) throws Exception {
        // parent_id 0 adds the department at the top level; an empty orgId adds one without an
        // organisation.
        http.post("/zxkh/depart.jsp", "op", "add", "disposedep", name, "orgId", orgId, "parent_id", "0");
        return Http.find(http.get("/zxkh/depart.jsp?disposedep=" + name), "departedit.jsp\\?id=(\\d+)\">" + name + "<");
    }

    /** The department of the root organisation (the only organisation of a fresh portal); the entries belong to it. */
    private String department() throws Exception {
        // After the first call this add is refused, because organisation 1 is already a
        // department, and the lookup below still finds the existing one.
        addDepartment("市政府考核", "1");
        // No name is put in the pattern, so the first edit link of the filtered list is taken.
        return Http.find(http.get("/zxkh/depart.jsp?disposedep=市政府考核"), "departedit.jsp\\?id=(\\d+)\">");
    }

    /** Adds an entry of the department for a year, voting from 2000 to 2999, and returns its id. */
    private String entry(String year, String isIp, String isVote) throws Exception {
        return entry(department(), year, isIp, isVote);
    }

    private String entry(String department, String year, String isIp, String isVote) throws Exception {
        String title = Http.unique("考核");
        // The title is unique, so the year list below holds exactly one link with this title.
        assertEquals("添加成功", msg(http.post("/zxkh/checkedit.jsp", "title", title, "orgId", department, "year", year, "orgLeader", "局长",
                "leader", "副市长", "content", "内容", "isIp", isIp, "timegap", "24", "startVote", "2000-01-01", "endVote", "2999-12-31", "isVote", isVote)));
        String id = Http.find(http.get("/zxkh/check.jsp?year=" + year), "checkedit.jsp\\?id=(\\d+)\">" + title + "<");
        assertNotNull(id);
        return id;
    }

    @Test
    public void adminKeepsOrderedDepartments() throws Exception {
        department();
        assertEquals("该机构已是考核部门", msg(http.post("/zxkh/depart.jsp", "op", "add", "disposedep", "重复", "orgId", "1", "parent_id", "0")));
        String a = Http.unique("部门甲"), b = Http.unique("部门乙");
        String idA = addDepartment(a, ""), idB = addDepartment(b, "");
        // Matches only when a is listed before b.
        String order = "(?s).*>" + a + "<.*>" + b + "<.*";
        assertTrue(table(http.get("/zxkh/depart.jsp")).matches(order));
        // op top moves b ahead of a; op end moves it back behind.
        assertFalse(table(http.post("/zxkh/depart.jsp", "op", "top", "ids", idB)).matches(order));
        assertTrue(table(http.post("/zxkh/depart.jsp", "op", "end", "ids", idB)).matches(order));
        // The tempered (?:(?!</tr>).)* keeps the match inside a's row and captures its last
        // two-character cell.
        assertEquals("停用", Http.find(http.post("/zxkh/depart.jsp", "op", "stop", "ids", idA), "(?s)>" + a + "</a>(?:(?!</tr>).)*<td>(..)</td></tr>"));
        // Putting a under b is accepted; putting b under a would then make a loop and is refused.
        assertEquals("修改成功", msg(http.post("/zxkh/departedit.jsp", "id", idA, "disposedep", a, "parent_id", idB)));
        assertEquals("上级部门不能是本部门的下级部门", msg(http.post("/zxkh/departedit.jsp", "id", idB, "disposedep", b, "parent_id", idA)));
        assertEquals("删除成功", msg(http.post("/zxkh/depart.jsp", "op", "delete", "ids", idA)));
        assertFalse(http.get("/zxkh/depart.jsp").contains(a));
        // Deleting a department writes a log entry under the module 部门管理.
        assertTrue(http.get("/sysmgr/loglist.jsp?module=部门管理").contains("删除部门: " + a + " 被删除"));
    }

    @Test
    public void adminKeepsOneEntryPerDepartmentAndYear() throws Exception {
        String id = entry("2101", "0", "0");
        // A second entry for the same department and year is refused.
        assertEquals("该部门本年度已有考核信息", msg(http.post("/zxkh/checkedit.jsp", "title", "再一条", "orgId", department(), "year", "2101",
                "startVote", "2000-01-01", "endVote", "2999-12-31")));
        String edited = Http.unique("改后");
        assertEquals("修改成功", msg(http.post("/zxkh/checkedit.jsp", "id", id, "title", edited, "orgLeader", "新局长", "year", "2101",
                "isIp", "0", "timegap", "1", "startVote", "2000-01-01", "endVote", "2999-12-31")));
        // The list row shows the department name, the year and the new leader after the edit.
        assertTrue(http.get("/zxkh/check.jsp?year=2101").contains(">" + edited + "</a></td><td>市政府考核</td><td>2101</td>\n<td>新局长</td>"));
        assertEquals("删除成功", msg(http.post("/zxkh/check.jsp", "op", "delete", "ids", id)));
        assertFalse(http.get("/zxkh/check.jsp?year=2101").contains(edited));
    }

    @Test
    public void citizenVotesOnceInTheGapWhenVotingIsOpen() throws Exception {
        // isVote 0 keeps voting closed until op open. With isIp 1 a second vote from the same
        // client is refused within the gap.
        String id = entry("2102", "1", "0");
        assertEquals("投票未开启", msg(http.post("/zxkh/vote.jsp", "id", id, "flag", "1")));
        assertEquals("投票已开启", msg(http.post("/zxkh/check.jsp", "op", "open", "ids", id)));
        assertEquals("投票成功", msg(http.post("/zxkh/vote.jsp", "id", id, "flag", "1")));
        String again = http.post("/zxkh/vote.jsp", "id", id, "flag", "-1");
        assertEquals("不在投票时间内，或距上次投票未满间隔时间", msg(again));
        // The refusal page still shows the shares; the single vote with flag 1 counts as 100% 满意.
        assertTrue(again.contains("满意 100.00% (1.0票) · 基本满意 0.00% (0.0票) · 不满意 0.00% (0.0票)"));
        // op clear removes all votes, so the result paragraph shows 暂无投票.
        http.post("/zxkh/check.jsp", "op", "clear", "ids", id);
        assertTrue(http.get("/zxkh/vote.jsp?id=" + id).contains("<p id=\"result\">暂无投票</p>"));
    }

    @Test
    public void resultsOfTheYearShowSharesPerDepartment() throws Exception {
        // isVote 1 opens voting at once, so four votes pass in a row.
        String id = entry("2103", "0", "1");
        for (String flag : new String[] {"1", "0", "-1", "-1"})
            assertEquals("投票成功", msg(http.post("/zxkh/vote.jsp", "id", id, "flag", flag)));
        // Example: votes 1, 0, -1, -1 give counts 1, 1, 2 out of 4, that is 25.00%, 25.00% and
        // 50.00%.
        assertTrue(http.get("/zxkh/front.jsp?year=2103").contains("<tr><td>市政府考核</td><td>1</td><td>1</td><td>2</td>\n"
                + "<td>4</td><td>25.00%</td><td>25.00%</td><td>50.00%</td>"));
    }

    @Test
    public void citizenSuggestsAndAdminReplies() throws Exception {
        String id = entry("2104", "0", "1");
        String title = Http.unique("建议");
        assertEquals("提交成功", msg(http.post("/zxkh/recommend.jsp", "zxkhId", id, "name", "赵六", "title", title, "type", "建议", "content", "多开窗口")));
        // New suggestions list under status=0. An endTime of 2000-01-01 excludes this one, made
        // today.
        String rec = Http.find(http.get("/zxkh/recommendlist.jsp?status=0&starttime=2000-01-01"), "reply.jsp\\?id=(\\d+)\">" + title + "<");
        assertNotNull(rec);
        assertFalse(http.get("/zxkh/recommendlist.jsp?endTime=2000-01-01").contains(title));
        // Replying marks it 已回复, and it then lists under status=1.
        assertTrue(http.post("/zxkh/reply.jsp", "id", rec, "replyContent", "已采纳", "isDisplay", "1").contains("<span id=\"status\">已回复</span>"));
        assertTrue(http.get("/zxkh/recommendlist.jsp?status=1").contains(title));
        // A post carrying only ids deletes them.
        assertEquals("删除成功", msg(http.post("/zxkh/recommendlist.jsp", "ids", rec)));
        assertFalse(http.get("/zxkh/recommendlist.jsp").contains(title));
    }

    @Test
    public void adminWritesOneSummaryPerSeason() throws Exception {
        String id = entry("2105", "0", "0");
        assertTrue(http.get("/zxkh/result.jsp?id=" + id).contains("暂无总结批示"));
        assertEquals("添加成功", msg(http.post("/zxkh/result.jsp", "id", id, "op", "save", "title", "一季度总结", "season", "第一季度", "result", "好")));
        // One summary per season: a second one for 第一季度 is refused.
        assertEquals("该时段已有总结批示", msg(http.post("/zxkh/result.jsp", "id", id, "op", "save", "title", "又一条", "season", "第一季度", "result", "x")));
        String rid = Http.find(http.get("/zxkh/result.jsp?id=" + id), "resultId=(\\d+)\">一季度总结<");
        // The edit uses resultId and sends no season; the form then shows the new text.
        assertEquals("修改成功", msg(http.post("/zxkh/result.jsp", "id", id, "resultId", rid, "op", "save", "title", "一季度批示", "result", "改")));
        assertTrue(http.get("/zxkh/result.jsp?id=" + id + "&resultId=" + rid).contains(">改</textarea>"));
        assertFalse(http.post("/zxkh/result.jsp", "id", id, "op", "delete", "resultIds", rid).contains("一季度批示"));
    }

    /** A user who is neither administrator nor 绩效评测管理员 sees only the entries and suggestions of their own organisation's department. */
    @Test
    public void staffSeeOnlyTheirOrganisationsEntriesAndSuggestions() throws Exception {
        // own belongs to a department tied to the first organisation made by
        // UserCheckOrgIT.organisations; other belongs to the root department.
        String org = UserCheckOrgIT.organisations(http, 1)[0];
        String own = entry(addDepartment(Http.unique("部门"), org), "2106", "0", "1"), other = entry("2106", "0", "1");
        String ownTitle = Http.unique("建议"), otherTitle = Http.unique("建议");
        http.post("/zxkh/recommend.jsp", "zxkhId", own, "name", "赵六", "title", ownTitle, "type", "建议", "content", "甲");
        http.post("/zxkh/recommend.jsp", "zxkhId", other, "name", "赵六", "title", otherTitle, "type", "建议", "content", "乙");
        String name = Http.unique("k");
        // A user of that organisation is stored and then logged in on a separate client.
        http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", org, "userName", name, "userPassword", "pw",
                "userRealname", "职员", "userIsvalid", "2");
        Http staff = new Http();
        staff.post("/login.jsp", "userName", name, "password", "pw");
        String entries = staff.get("/zxkh/check.jsp?year=2106"), all = http.get("/zxkh/check.jsp?year=2106");
        // The staff list holds only the own entry, while admin sees both.
        assertTrue(entries.contains("?id=" + own + "\"") && !entries.contains("?id=" + other + "\""));
        assertTrue(all.contains("?id=" + own + "\"") && all.contains("?id=" + other + "\""));
        String suggestions = staff.get("/zxkh/recommendlist.jsp"), allSuggestions = http.get("/zxkh/recommendlist.jsp");
        // Suggestions follow the same split as the entries.
        assertTrue(suggestions.contains(ownTitle) && !suggestions.contains(otherTitle));
        assertTrue(allSuggestions.contains(ownTitle) && allSuggestions.contains(otherTitle));
    }

    /** The sources (letters, complaints, consultations) are kept by other parts of the portal; a fresh portal has none. */
    @Test
    public void replyRateStatisticsPage() throws Exception {
        // Only the presence of the three tables is checked, not their contents.
        String page = http.get("/zxkh/total.jsp");
        assertTrue(page.contains("<table id=\"email\">") && page.contains("<table id=\"zfts\">") && page.contains("<table id=\"consultation\">"));
    }
}
