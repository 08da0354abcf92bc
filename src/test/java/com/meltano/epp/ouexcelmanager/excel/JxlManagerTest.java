/*
 * Builds a two-sheet .xls workbook in a temporary file with jxl, runs JxlManager.validateExcel on
 * it and compares the message it returns with the expected text, where an empty string means the
 * file passed. Each sheet carries its own name in row 0, the header in row 1 and data from row 2,
 * so the first data row is the one the messages call row 3. Every name and number is suffixed with
 * Sql.key(), so rows left in the database by earlier runs, or inserted by one assertion, do not
 * collide with the next.
 */
package com.meltano.epp.ouexcelmanager.excel;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static org.junit.Assert.assertEquals;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

/** The checks an Excel file passes before its organisations and users are imported. */
public class JxlManagerTest {
    /**
     * Full header of the organisation sheet, in the column order org() fills. The validator finds
     * required columns by their header text, which is why renaming one entry is enough to trigger
     * the missing-column message.
     */
    private static final String[] ORG_HEAD = {"机构名称", "父机构名称", "机构编号", "机构显示名称", "机构排序号", "行政区码", "机构描述", "机构级别", "机构有效标志", "简拼", "全拼"};
    /**
     * Full header of the user sheet. The user rows in these tests fill only the first three
     * columns: login name, real name and organisation.
     */
    private static final String[] USER_HEAD = {"登录名", "真实姓名", "组织机构", "密码", "身份证号码", "单位电话", "性别", "家庭电话", "电子邮件", "移动电话1",
            "移动电话1归属地", "移动电话2", "移动电话2归属地", "拼音", "邮政编码", "传真", "OICQ", "生日", "用户地址", "是否有效", "手机短号码", "用户排序号", "个人信息是否保密"};

    /**
     * Writes the sheet name into A1, the header into row 1 and each data row from row 2. A row
     * shorter than the header leaves its trailing cells absent rather than empty.
     */
    private static void sheet(WritableWorkbook book, String name, int index, String[] head, String[][] rows) throws Exception {
        WritableSheet sheet = book.createSheet(name, index);
        sheet.addCell(new Label(0, 0, name));
        for (int c = 0; c < head.length; c++)
            sheet.addCell(new Label(c, 1, head[c]));
        for (int r = 0; r < rows.length; r++)
            for (int c = 0; c < rows[r].length; c++)
                sheet.addCell(new Label(c, r + 2, rows[r][c]));
    }

    /**
     * The workbook must be written and closed before JxlManager opens the same path, or it reads
     * an incomplete file. Only the organisation header varies between calls. If validateExcel
     * throws, the temporary file is not deleted.
     */
    private static String validate(String[] orgHead, String[][] orgs, String[][] users) throws Exception {
        File file = File.createTempFile("orguser", ".xls");
        WritableWorkbook book = Workbook.createWorkbook(file);
        sheet(book, "机构信息表", 0, orgHead, orgs);
        sheet(book, "用户信息表", 1, USER_HEAD, users);
        book.write();
        book.close();
        String result = new JxlManager(file.getPath()).validateExcel();
        file.delete();
        return result;
    }

    /**
     * Nine-column organisation row. The name doubles as the display name, the sort number is 1,
     * the description is empty and the valid flag is set. The two pinyin columns at the end of
     * ORG_HEAD are left out.
     */
    private static String[] org(String name, String parent, String number, String level) {
        return new String[] {name, parent, number, name, "1", "430100", "", level, "有效"};
    }

    @Test
    public void headersRequiredFieldsAndDuplicatesAreChecked() throws Exception {
        String k = key();
        String[] head = ORG_HEAD.clone();
        // Index 2 is the organisation-number column. Renaming it removes a required column, and
        // the message reports it as column 3, counting from 1.
        head[2] = "编号";
        assertEquals("机构信息表格式不对，列数3缺少必须列【机构编号】", validate(head, new String[0][], new String[0][]));
        // The five cells stop before the region-code column at index 5, so the first data row
        // fails on that required field.
        assertEquals("机构信息表第3行，【行政区码】必须有数据！", validate(ORG_HEAD, new String[][] {{"局" + k, "0", "N" + k, "局" + k, "1"}}, new String[0][]));
        // Two rows share a name but have different numbers. The duplicate is listed inside braces,
        // each value followed by ';'.
        assertEquals("机构信息表【机构名称】列有重复数据{局" + k + ";}",
                validate(ORG_HEAD, new String[][] {org("局" + k, "0", "A" + k, "省级"), org("局" + k, "0", "B" + k, "省级")}, new String[0][]));
        // A database organisation under another name holds number C+k, so a sheet row with that
        // number but a different name is reported as a clash with the database.
        run("insert into td_sm_organization (org_id, org_name, parent_id, orgnumber) values (?, ?, '0', ?)", "x" + k, "旧" + k, "C" + k);
        assertEquals("机构信息表【机构编号】列与数据库不同名机构有重复数据{C" + k + ";}",
                validate(ORG_HEAD, new String[][] {org("局" + k, "0", "C" + k, "省级")}, new String[0][]));
        // The organisation sheet is valid here, so validation reaches the user sheet. The space in
        // the login name breaks the digits, letters and underscore rule.
        assertEquals("用户信息表第3行，【登陆名】只能为数字、字母和下划线!",
                validate(ORG_HEAD, new String[][] {org("局" + k, "0", "D" + k, "省级")}, new String[][] {{"张 三", "张三", "局" + k}}));
    }

    /** A child is exactly one level below its parent (省级, 市州级, 县区级, 科所级, 内设科室); parents and users' organisations exist. */
    @Test
    public void levelsParentsAndUsersOrganisationsAreChecked() throws Exception {
        String k = key();
        String[] top = org("局" + k, "0", "E" + k, "省级");
        // The top organisation has parent "0" and level 省级, and its child sits one level down at
        // 市州级. The user's organisation exists in the same sheet, so the result is the empty
        // string.
        assertEquals("", validate(ORG_HEAD, new String[][] {top, org("处" + k, "局" + k, "F" + k, "市州级")}, new String[][] {{"u" + k, "张三", "处" + k}}));
        // 县区级 is two levels below 省级, so the second data row (row 4) is refused, and the message
        // names the parent and the child.
        assertEquals("机构信息表第4行，非法的父子机构级别{父【局" + k + "】子【处" + k + "】}",
                validate(ORG_HEAD, new String[][] {top, org("处" + k, "局" + k, "F" + k, "县区级")}, new String[0][]));
        // The only row names a parent that is neither in the sheet nor, with this run's key, in
        // the database.
        assertEquals("机构信息表【父机构名称】列有不存在的机构{无" + k + ";}",
                validate(ORG_HEAD, new String[][] {org("处" + k, "无" + k, "F" + k, "市州级")}, new String[0][]));
        // The organisation sheet is valid, but the user names an organisation that exists nowhere.
        assertEquals("用户信息表【组织机构】列有不存在的数据{无" + k + ";}",
                validate(ORG_HEAD, new String[][] {top}, new String[][] {{"u" + k, "张三", "无" + k}}));
    }
}
