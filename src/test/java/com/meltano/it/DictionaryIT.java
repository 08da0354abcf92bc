/*
 * Checks two dictionary pages as administrator: the tags page, which renders one dictionary type
 * as select, radio, checkbox, text and textarea fields with the posted values chosen, and the
 * field-type page, which says whether a column type belongs to a category. JUnit makes a new
 * instance for each test, so each test has its own client and logs in anew.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 字典: the dictionary form tags on a page, and the check of column types against dictfieldtype.xml. */
public class DictionaryIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    @Test
    public void tagsWriteTheDictionarysFieldsWithTheChosenValues() throws Exception {
        // Value 3 selects 星期二, the two checked values tick 星期一 and the item with value 4, and the
        // label 星期五 is looked up to its value 6, which the text input, textarea and itemvalue span
        // show below.
        String page = http.post("/dictionary/tags.jsp", "type", "weekday", "value", "3", "checked", "2", "checked", "4", "name", "星期五");
        // The select opens with the -100 placeholder before the first real item.
        assertTrue(page.contains("<option value='-100'>--请选择--</option><option value='1'>星期日</option>"));
        assertTrue(page.contains("<option selected value='3'>星期二</option>"));
        assertTrue(page.contains("<input checked value='3' name='radio' type='RADIO'>星期二"));
        assertTrue(page.contains("<input checked value='2' name='checked' type='CHECKBOX'>星期一<input name='checked' type='CHECKBOX' value='3'>星期二<input checked value='4'"));
        assertTrue(page.contains("<input value='6' name='input' readonly type='TEXT'>"));
        assertTrue(page.contains("<textarea rows='2'>6</textarea>"));
        assertEquals("星期二", Http.find(page, "id=\"itemname\">([^<]*?)\\s*<"));
        assertEquals("6", Http.find(page, "id=\"itemvalue\">([^<]*?)\\s*<"));
        // An empty value and a label the dictionary lacks: the input shows 无此名称, and the name and
        // value spans fall back to (未选) and (无).
        page = http.post("/dictionary/tags.jsp", "type", "weekday", "value", "", "name", "无此日");
        assertTrue(page.contains("<input value='无此名称' name='input' readonly type='TEXT'>"));
        assertEquals("(未选)", Http.find(page, "id=\"itemname\">([^<]*?)\\s*<"));
        assertEquals("(无)", Http.find(page, "id=\"itemvalue\">([^<]*?)\\s*<"));
    }

    @Test
    public void columnTypesAreCheckedForThisDatabase() throws Exception {
        // VARCHAR2 counts as character and integer does not; the third call also sends op=reset
        // and still expects timestamp to be a time type.
        assertTrue(http.post("/dictionary/fieldtype.jsp", "field", "VARCHAR2", "type", "character").contains("VARCHAR2: 是字符类型"));
        assertTrue(http.post("/dictionary/fieldtype.jsp", "field", "integer", "type", "character").contains("integer: 不是字符类型"));
        assertTrue(http.post("/dictionary/fieldtype.jsp", "field", "timestamp", "type", "time", "op", "reset").contains("timestamp: 是时间类型"));
    }
}
