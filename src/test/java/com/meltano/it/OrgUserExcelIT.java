/*
 * Builds Excel workbooks with JExcelApi from the server's own import template, uploads them to the
 * import page, and checks the export by reading cells of the downloaded file. download fetches raw
 * bytes over a plain URL connection. workbook copies the title and header rows of the organisation
 * and user sheets and writes the given rows below them. The single test runs in order: a
 * validation error, creating two organisations and one user, enabling that user, re-importing with
 * a kept password, and exporting both records.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

/** 机构用户的 Excel 交换: organisations and users imported from the template's sheets, and exported to a file of that format. */
public class OrgUserExcelIT {
    private final Http http = new Http();

    /**
     * Uses java.net.URL directly rather than the logged-in Http client, so the template and the
     * exported file must be readable without that session.
     */
    private static byte[] download(String path) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new URL(Http.BASE + path).openStream()) {
            byte[] b = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each chunk of up to 8192
            // bytes is appended as it arrives.
            for (int n; (n = in.read(b)) > 0;)
                bytes.write(b, 0, n);
        }
        return bytes.toByteArray();
    }

    /** The template's sheets (its title and header rows) with the rows (from row 2) of the organisation sheet and of the user sheet. */
    static byte[] workbook(String[][] orgs, String[][] users) throws Exception {
        Workbook template = Workbook.getWorkbook(new ByteArrayInputStream(download("/epp/ouexcelmanager/orguser.xls")));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        WritableWorkbook book = Workbook.createWorkbook(bytes);
        // Each pair gives a sheet name and the index at which it is created; the index "0" also
        // selects the organisation rows at the ternary below. Other sheets of the template are not
        // copied.
        for (String[] part : new String[][] {{"机构信息表", "0"}, {"用户信息表", "1"}}) {
            Sheet from = template.getSheet(part[0]);
            WritableSheet sheet = book.createSheet(part[0], Integer.parseInt(part[1]));
            // Rows 0 and 1, the title and the header, are copied as text labels across every
            // column of the template sheet.
            for (int r = 0; r < 2; r++)
                for (int c = 0; c < from.getColumns(); c++)
                    sheet.addCell(new Label(c, r, from.getCell(c, r).getContents()));
            String[][] rows = part[1].equals("0") ? orgs : users;
            // Data starts at row index 2, which is the third row in Excel; that is why the
            // missing-number error for the single organisation row names 第3行.
            for (int r = 0; r < rows.length; r++)
                for (int c = 0; c < rows[r].length; c++)
                    sheet.addCell(new Label(c, r + 2, rows[r][c]));
        }
        // The byte array is only taken after write and close, so the finished workbook is complete
        // when it is uploaded.
        book.write();
        book.close();
        return bytes.toByteArray();
    }

    @Test
    public void organisationsAndUsersAreImportedFromExcelAndExportedToIt() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        String org = Http.unique("局"), dept = Http.unique("科"), user = Http.unique("x");
        // Column 1 holds the parent: "0" for the top organisation and the organisation's name for
        // the department, which the export later reports back as the department's parent. Column 2
        // is the number that the noNumber row leaves empty.
        String[][] orgs = {{org, "0", Http.unique("N"), org, "1", "430100", "", "省级", "有效"},
                {dept, org, Http.unique("N"), dept, "2", "430100", "", "市州级", "有效"}};
        // Twenty columns: column 2 places the user in the department and column 19 holds the
        // status. With 停用 the login at 160 fails; after the row is changed to 开通 and imported
        // again, the login succeeds.
        String[][] users = {{user, "导入" + user, dept, "", "", "", "女", "", "", "", "", "", "", "", "", "", "", "", "", "停用"}};
        String[][] noNumber = {{org, "0", "", org, "1", "430100"}};
        assertTrue(http.upload("/epp/ouexcelmanager/imp.jsp", "file", "o.xls", workbook(noNumber, new String[0][])).contains("机构信息表第3行，【机构编号】必须有数据！"));
        assertTrue(http.upload("/epp/ouexcelmanager/imp.jsp", "file", "o.xls", workbook(orgs, users)).contains("成功导入机构数：2|用户数：1"));
        String tree = http.get("/epp/ouexcelmanager/exp.jsp");
        // Lazy [\s\S]*? takes the first org: value after the department's title; the user's value
        // at 158 embeds that department id as a path prefix.
        String deptId = Http.find(tree, "title=\"" + dept + "\">[\\s\\S]*?value='org:(\\d+)'");
        String userId = Http.find(tree, "title=\"导入" + user + "\">[\\s\\S]*?value='user:" + deptId + "/(\\d+)'");
        assertTrue(tree.contains("title=\"" + org + "\"") && userId != null);
        // A new client is used, so the admin session on http is not replaced by the failed login.
        assertTrue(new Http().post("/login.jsp", "userName", user, "password", "123456").contains("用户名或密码错误"));
        users[0][19] = "开通";
        // The organisation sheet is empty, so 0 organisations are reported while the user row
        // updates the existing user.
        assertTrue(http.upload("/epp/ouexcelmanager/imp.jsp", "file", "o.xls", workbook(new String[0][], users)).contains("成功导入机构数：0"));
        assertTrue(new Http().post("/login.jsp", "userName", user, "password", "123456").contains("id=\"user\">导入" + user));
        // importing the user again with a blank password keeps the one he has; an ID number may end in X
        http.post("/sysmgr/userList.do", "method", "updateUserPassword", "userId", userId, "newPassword1", "mine");
        users[0][4] = "11010519491231002X";
        assertTrue(http.upload("/epp/ouexcelmanager/imp.jsp", "file", "o.xls", workbook(new String[0][], users)).contains("用户数：1"));
        assertTrue(new Http().post("/login.jsp", "userName", user, "password", "mine").contains("id=\"user\">导入" + user));

        // An export request with no orguser values is rejected with a message that no ids were
        // given.
        assertTrue(http.post("/epp/ouexcelmanager/exp.jsp").contains("机构用户ID为空"));
        // orguser is sent twice: once for the department and once for the user under it.
        String exported = http.post("/epp/ouexcelmanager/exp.jsp", "orguser", "org:" + deptId, "orguser", "user:" + deptId + "/" + userId);
        // The captured link has its leading slash stripped by the regex, so it is put back before
        // download.
        Workbook book = Workbook.getWorkbook(new ByteArrayInputStream(download("/" + Http.find(exported, "id=\"file\" href=\"/([^\"]+)\""))));
        Sheet userSheet = book.getSheet("用户信息表"), orgSheet = book.getSheet("机构信息表");
        // Columns 0, 1, 2, 3, 6 and 19 of the first data row are joined with bars; column 3 comes
        // back empty and column 19 carries the 开通 status set by the last import.
        assertEquals(user + "|导入" + user + "|" + dept + "||女|开通", userSheet.getCell(0, 2).getContents() + "|" + userSheet.getCell(1, 2).getContents()
                + "|" + userSheet.getCell(2, 2).getContents() + "|" + userSheet.getCell(3, 2).getContents() + "|" + userSheet.getCell(6, 2).getContents()
                + "|" + userSheet.getCell(19, 2).getContents());
        assertEquals(dept + "|" + org + "|市州级|有效", orgSheet.getCell(0, 2).getContents() + "|" + orgSheet.getCell(1, 2).getContents() + "|"
                + orgSheet.getCell(7, 2).getContents() + "|" + orgSheet.getCell(8, 2).getContents());
        assertTrue(book.getSheet("说明").getCell(1, 1).getContents().contains("【登录名】不能重复"));
    }
}
