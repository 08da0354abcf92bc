/*
 * Drives the 内容管理 pages as admin. Documents are put in through crawl, imported into a channel's
 * document library, and published by per-channel scheduling rules whose output pages the tests
 * fetch. Other tests check the department statistics before and after a publishing, the crawl
 * statistics by source site, the upload-garbage tree working on real files on disk, and the MQ
 * node list. Titles, sites and folders come from Http.unique so searches match only this run's
 * data.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/** 内容管理: scheduled publishing, crawled documents, statistics and the clean-up of upload files. */
public class CmsIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** Stores a crawled document in the channel through the crawler's stand-in page and returns its id. */
    private String crawl(String channelId, String title, String content, String site, String time) throws Exception {
        // docwtime may be empty; the page must answer 已抓取.
        assertTrue(http.post("/cms/crawl/crawler.jsp", "channelId", channelId, "title", title, "subtitle", "", "content", content,
                "extendsite", site, "docsource", "新华社", "docwtime", time).contains("已抓取"));
        // The id is scraped from the channel's list link whose text is the title.
        String id = Http.find(http.get("/cms/crawl/list.jsp?channelId=" + channelId), "view.jsp\\?id=(\\d+)\">" + title + "<");
        assertNotNull(id);
        return id;
    }

    private static String q(String s) throws Exception {
        // Needed for values holding spaces or colons, such as "2000-01-01 00:00:00".
        return URLEncoder.encode(s, "UTF-8");
    }

    @Test
    public void scheduledPublishingRuleIsAddedKeptOnePerChannelEditedAndDeleted() throws Exception {
        // scope is sent twice, with 1 and 3.
        assertTrue(http.post("/cms/orderpublish/edit.jsp", "channelId", "2", "scope", "1", "scope", "3", "lever", "1", "day", "1",
                "time", "9", "increment", "1").contains("添加成功"));
        // A second rule for the same channel modifies the existing one instead of adding another.
        assertTrue(http.post("/cms/orderpublish/edit.jsp", "channelId", "2", "scope", "2", "lever", "0", "day", "3", "time", "10",
                "increment", "0").contains("该频道已有定制发布, 已修改"));
        // Matches the 通知公告 row and captures its three text cells and the hour before 点.
        String row = "<tr><td>通知公告</td>\\s*<td>([^<]*)</td>\\s*<td>([^<]*)</td>\\s*<td>([^<]*)</td>\\s*<td>(\\d+)点</td>";
        String list = http.get("/cms/orderpublish/list.jsp");
        // The channel name appears exactly once, so the list holds one rule for it.
        assertEquals(list.indexOf("<td>通知公告</td>"), list.lastIndexOf("<td>通知公告</td>"));
        // After the second post, scope 2 shows as 频道概览, lever 0 as 每周, day 3 as 星期二 and time as
        // 10.
        assertEquals("频道概览 每周 星期二 10", cells(list, row));
        String id = Http.find(list, "<tr><td>通知公告</td>[\\s\\S]*?edit.jsp\\?id=(\\d+)");
        assertTrue(http.post("/cms/orderpublish/edit.jsp", "id", id, "lever", "1", "day", "1", "time", "23", "increment", "1").contains("修改成功"));
        // With no scope sent the rule shows 全部, lever 1 shows 每天, and the day column becomes -.
        assertEquals("全部 每天 - 23", cells(http.get("/cms/orderpublish/list.jsp"), row));
        assertTrue(http.post("/cms/orderpublish/list.jsp", "id", id, "op", "delete").contains("删除成功"));
        assertFalse(http.get("/cms/orderpublish/list.jsp").contains("<td>通知公告</td>"));
    }

    /** The groups of the pattern's first match, trimmed and joined by spaces. */
    private static String cells(String page, String regex) {
        // Only the first match counts; the assertion fails the test when nothing matches.
        Matcher m = Pattern.compile(regex).matcher(page);
        assertTrue(m.find());
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= m.groupCount(); i++)
            s.append(i == 1 ? "" : " ").append(m.group(i).trim());
        return s.toString();
    }

    /** The 市政府 row of the department statistics: documents written, their length, publishings. */
    private int[] departRow(String page) {
        // The fourth cell is matched but not captured, so the array holds the second, third and
        // fifth cells.
        Matcher m = Pattern.compile("<tr><td>市政府</td><td>(\\d+)</td><td>(\\d+)</td><td>\\d+</td><td>(\\d+)</td></tr>").matcher(page);
        assertTrue(m.find());
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))};
    }

    @Test
    public void publishingWritesChannelPagesAndCountsInDepartmentStatistics() throws Exception {
        // Only startDate carries a time, and it is encoded because of its space.
        String stats = "/cms/statistic/depart.jsp?startDate=" + q("2000-01-01 00:00:00") + "&endDate=2999-12-31&channel_id=1";
        int[] before = departRow(http.get(stats));
        String title = Http.unique("发布");
        String id = crawl("1", title, "正文" + title, "www.a.gov.cn", "");
        assertTrue(http.post("/cms/crawl/list.jsp", "ids", id, "op", "import").contains("导入成功"));
        // A rule for channel 1 with no scope and increment 0.
        http.post("/cms/orderpublish/edit.jsp", "channelId", "1", "lever", "1", "day", "1", "time", "8", "increment", "0");
        String rule = Http.find(http.get("/cms/orderpublish/list.jsp"), "<tr><td>政务动态</td>[\\s\\S]*?edit.jsp\\?id=(\\d+)");
        // Publishing answers with a link to the channel's index page, and the test follows that
        // href.
        String index = Http.find(http.post("/cms/orderpublish/list.jsp", "id", rule, "op", "publish"), "已发布: <a href=\"([^\"]+)\">政务动态");
        String docId = Http.find(http.get(index), "href=\"(\\d+).html\">" + title + "<");
        // Document pages sit beside index.html and are named by the document id.
        assertTrue(http.get(index.replace("index.html", docId + ".html")).contains("正文" + title));
        int[] after = departRow(http.get(stats + "&all=1"));
        // One more written document, and the length grows by the content's length: 2 characters
        // for 正文 plus the title's length.
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1] + ("正文" + title).length(), after[1]);
        assertTrue(after[2] > before[2]);
    }

    @Test
    public void anIncrementalPublishingWritesTheDocumentPagesAnEarlierScopeLeftOut() throws Exception {
        String title = Http.unique("增量");
        String id = crawl("1", title, "正文" + title, "www.a.gov.cn", "");
        assertTrue(http.post("/cms/crawl/list.jsp", "ids", id, "op", "import").contains("导入成功"));
        http.post("/cms/orderpublish/edit.jsp", "channelId", "1", "scope", "1", "lever", "1", "day", "1", "time", "8", "increment", "1");
        String rule = Http.find(http.get("/cms/orderpublish/list.jsp"), "<tr><td>政务动态</td>[\\s\\S]*?edit.jsp\\?id=(\\d+)");
        String index = Http.find(http.post("/cms/orderpublish/list.jsp", "id", rule, "op", "publish"), "已发布: <a href=\"([^\"]+)\">政务动态");
        String page = index.replace("index.html", Http.find(http.get(index), "href=\"(\\d+).html\">" + title + "<") + ".html");
        // A scope 1 publishing lists the document in the index but does not write its content into
        // the page.
        assertFalse(http.get(page).contains("正文" + title));
        // Widening the rule to scope 3 and publishing incrementally again writes the page it left
        // out.
        http.post("/cms/orderpublish/edit.jsp", "id", rule, "scope", "3", "lever", "1", "day", "1", "time", "8", "increment", "1");
        http.post("/cms/orderpublish/list.jsp", "id", rule, "op", "publish");
        assertTrue(http.get(page).contains("正文" + title));
    }

    @Test
    public void publishEndpointLogsInFirst() throws Exception {
        // A fresh client with no session; the endpoint takes the credentials in the query string.
        Http client = new Http();
        assertTrue(client.get("/cms/publish/orderpublish.jsp?user=admin&password=wrong").contains("登录失败"));
        assertTrue(client.get("/cms/publish/orderpublish.jsp?user=admin&password=123456").contains("定时发布已执行"));
    }

    @Test
    public void crawledDocumentsAreViewedImportedCheckedForDuplicateTitlesAndDeleted() throws Exception {
        String title = Http.unique("抓取");
        String first = crawl("2", title, "内容一", "www.b.gov.cn", "2024-05-01 10:00:00");
        String other = crawl("2", Http.unique("另一"), "内容二", "www.b.gov.cn", "");
        String view = http.get("/cms/crawl/view.jsp?id=" + first);
        // A fresh crawl is 未导入 and carries no duplicate marker.
        assertTrue(view.contains("内容一") && view.contains("<span id=\"status\">未导入</span>") && !view.contains("duplicate"));
        // The list offers user 1, 系统管理员, as an option.
        assertTrue(http.get("/cms/crawl/list.jsp?channelId=2").contains("<option value=\"1\" >系统管理员</option>"));
        assertTrue(http.post("/cms/crawl/list.jsp", "ids", first, "op", "import").contains("导入成功"));
        assertTrue(http.get("/cms/crawl/view.jsp?id=" + first).contains("<span id=\"status\">已导入</span>"));
        assertTrue(http.get("/cms/crawl/list.jsp?channelId=2&importstatus=1").contains(">" + title + "<"));
        String again = crawl("2", title, "内容一", "www.b.gov.cn", "");
        // Crawling the same title after the first was imported flags a same-named document in this
        // channel's library.
        assertTrue(http.get("/cms/crawl/view.jsp?id=" + again).contains("本频道的文档库中已有同名文档"));
        assertTrue(http.post("/cms/crawl/list.jsp", "ids", other, "ids", again, "op", "delete").contains("删除成功"));
        assertFalse(http.get("/cms/crawl/list.jsp?channelId=2").contains("view.jsp?id=" + other + "\""));
    }

    @Test
    public void crawlStatisticsCountBySourceSiteUpToTheEndOfTheEndDay() throws Exception {
        // floorMod keeps the offset in 0..799, so the day falls on February 3 of a year from 2100
        // to 2899 and the site is unique to the run.
        String site = Http.unique("www.s") + ".cn", day = (2100 + Math.floorMod(System.nanoTime(), 800)) + "-02-03";
        String id = crawl("2", Http.unique("统计"), "x", site, day + " 22:00:00");
        // Two documents fall on the day, at 08:00 and 22:00, and the third falls on the next day.
        crawl("2", Http.unique("统计"), "y", site, day + " 08:00:00");
        crawl("2", Http.unique("统计"), "z", site, day.replace("-03", "-04") + " 08:00:00");
        // Only the 22:00 document is imported.
        http.post("/cms/crawl/list.jsp", "ids", id, "op", "import");
        String page = http.get("/cms/crawl/stat.jsp?startDate=" + q(day + " 00:00:00") + "&endDate=" + day + "&channelId=2");
        // The 22:00 document is counted although endDate has no time, so the range runs to the end
        // of that day: 2 documents, split 1 and 1, with the next day's left out.
        assertTrue(page.contains("<tr><td>" + site + "</td><td>2</td><td>1</td><td>1</td></tr>"));
        // The 合计 row sums the sites, and here only this site has documents on that day.
        assertTrue(page.contains("<tr><td>合计</td><td>2</td><td>1</td><td>1</td></tr>"));
    }

    @Test
    public void unreferencedUploadFilesAreFoundInTheTreeAndDeleted() throws Exception {
        String folder = Http.unique("up");
        String title = Http.unique("引用");
        // The imported content references used.jpg in the folder, which is what makes it count as
        // referenced.
        String id = crawl("2", title, "<img src=\"/cms/siteResource/portal/_webprj/uploadfiles/" + folder + "/used.jpg\">", "www.c.gov.cn", "");
        http.post("/cms/crawl/list.jsp", "ids", id, "op", "import");
        // files.jsp reports the folder's path on disk; mkdirs must return true, so the folder did
        // not exist before.
        File dir = new File(Http.find(http.get("/cms/garbage/files.jsp?selected=_webprj:uploadfiles/" + folder), "id=\"folder\">([^<]+)<"));
        assertTrue(dir.mkdirs());
        // Three levels up from the folder is the parent of _webprj; creating _template/uploadfiles
        // there makes the tree show a _template node.
        new File(dir.getParentFile().getParentFile().getParentFile(), "_template/uploadfiles").mkdirs();
        try {
            Files.write(new File(dir, "used.jpg").toPath(), new byte[] {1});
            Files.write(new File(dir, "unused.jpg").toPath(), new byte[] {2});
            String tree = http.get("/cms/garbage/tree.jsp");
            assertTrue(tree.contains("'_template:view','_template'"));
            String link = Http.find(tree, "doClickTreeNode\\('(files.jsp\\?selected=_webprj:uploadfiles/" + folder + "[^']*)'");
            String files = http.get("/cms/garbage/" + link);
            // The referenced file gets an empty first cell and -, while the other is marked 未引用.
            assertTrue(files.contains("<td></td><td>used.jpg</td><td>-</td>") && files.contains("<td>unused.jpg</td><td>未引用</td>"));
            // Both names are posted, but only the unreferenced file is deleted.
            http.post("/cms/garbage/files.jsp?selected=" + q("_webprj:uploadfiles/" + folder), "files", "used.jpg", "files", "unused.jpg");
            assertTrue(new File(dir, "used.jpg").exists());
            assertFalse(new File(dir, "unused.jpg").exists());
        } finally {
            // Removes the test files and the folder even when an assertion failed.
            for (File f : dir.listFiles())
                f.delete();
            dir.delete();
        }
    }

    @Test
    public void mqNodesAreAddedEditedAndDeleted() throws Exception {
        String a = Http.unique("节点"), b = Http.unique("节点");
        assertTrue(http.post("/cms/mqnode.jsp", "NODE_NAME", a, "SERVER", "tcp://localhost:61616", "TARGET", "q.a", "USERNAME", "admin",
                "PASSWORDS", "p", "REMARK", "").contains("添加成功"));
        String page = http.post("/cms/mqnode.jsp", "NODE_NAME", b, "SERVER", "tcp://localhost:61617", "TARGET", "q.b", "USERNAME", "nobody",
                "PASSWORDS", "p", "REMARK", "");
        // The listing shows 是 in the last cell for the node with user admin.
        assertTrue(page.contains("<td>" + a + "</td><td>tcp://localhost:61616</td>\n<td>q.a</td><td>admin</td><td>是</td>"));
        // The node with user nobody shows 否 in that cell.
        assertTrue(page.contains("<td>nobody</td><td>否</td>"));
        // The node id is read from the value of the row's checkbox.
        String id = Http.find(page, "value=\"(\\d+)\"></td><td>" + b + "<");
        assertTrue(http.get("/cms/mqnode.jsp?edit=" + id).contains("value=\"tcp://localhost:61617\""));
        // Posting with NODE_ID updates that node instead of adding a new one.
        assertTrue(http.post("/cms/mqnode.jsp", "NODE_ID", id, "NODE_NAME", b, "SERVER", "tcp://localhost:61618", "TARGET", "q.b",
                "USERNAME", "nobody", "PASSWORDS", "p", "REMARK", "改").contains("<td>改</td>"));
        page = http.post("/cms/mqnode.jsp", "op", "delete", "ids", id);
        // Only the deleted node leaves the list.
        assertTrue(page.contains("删除成功") && !page.contains(b) && page.contains(a));
    }
}
