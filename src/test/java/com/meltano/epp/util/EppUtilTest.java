/*
 * Checks the static helpers UniqueIdManager and SQLHelper, then ExecuteSql. ExecuteSql is given a
 * temporary script that mixes skipped lines, a statement spread over two lines, a token and a
 * --start/--end; block, and the test reads the inserted rows back through Sql.value. The same
 * script file is then pointed at a missing path and rewritten with a failing statement, and both
 * runs must return false rather than throw.
 */
package com.meltano.epp.util;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;

/** The utilities of the sub-applications: unique ids, SQL literals, and the scripts that build an application's database. */
public class EppUtilTest {
    @Test
    public void uniqueIdsAreTwentyDigitsFromTheTimeAndLiteralsAreQuoted() {
        String id = UniqueIdManager.getUniqueId();
        // The id must be exactly 20 digits whose first four are the current calendar year.
        assertTrue(id, id.matches("\\d{20}") && id.startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        // 36 is the canonical UUID text: 32 hexadecimal digits plus 4 hyphens.
        assertEquals(36, UniqueIdManager.getUUID().length());
        // Null becomes the empty string, and a single quote is doubled, so "O'Brien" becomes
        // "O''Brien".
        assertEquals("", SQLHelper.parameterFormat(null));
        assertEquals("O''Brien", SQLHelper.parameterFormat("O'Brien"));
    }

    /** Comment and prompt lines are skipped, a --start/--end; block is one statement, tokens are replaced; a missing or failing script fails. */
    @Test
    public void scriptsRunStatementByStatement() throws Exception {
        // A table name unique to this run, so CREATE TABLE cannot clash with a table left by an
        // earlier run.
        String table = "T_SCRIPT_" + key();
        File script = File.createTempFile("script", ".sql");
        // The "#", "prompt" and "--" lines must be skipped. CREATE spans two lines up to its ';'.
        // &app_id is replaced from the token map. The block between --start and --end; holds a ';'
        // and a line break inside a string literal yet must run as one statement.
        Files.write(script.toPath(), ("# 注释\nprompt 建表\n-- 注释\nCREATE TABLE " + table + " (ID VARCHAR(20),\n TEXT VARCHAR(100));\n"
                + "INSERT INTO " + table + " (ID, TEXT) VALUES ('&app_id', 'a');\n--start\nINSERT INTO " + table
                + " (ID, TEXT) VALUES ('block', 'x;\ny');\n--end;\n").getBytes(StandardCharsets.UTF_8));
        ExecuteSql executeSql = new ExecuteSql();
        assertTrue(executeSql.executeSql(script.getPath(), Collections.singletonMap("&app_id", "oa"), true, "bspf"));
        assertEquals("a", value("select text from " + table + " where id = 'oa'"));
        // Only the prefix is compared, so how the line break inside the literal is stored does not
        // matter.
        assertTrue(value("select text from " + table + " where id = 'block'").startsWith("x;"));
        // A missing script file yields false instead of an exception.
        assertFalse(executeSql.executeSql(script.getPath() + ".none", Collections.emptyMap(), true, "bspf"));
        Files.write(script.toPath(), ("INSERT INTO " + table + "_NONE (ID) VALUES ('b');\n").getBytes(StandardCharsets.UTF_8));
        // A statement against a table that does not exist makes the whole run return false.
        assertFalse(executeSql.executeSql(script.getPath(), Collections.emptyMap(), true, "bspf"));
        script.delete();
    }
}
