/*
 * Tests vote counting for a questionnaire. A fresh question gets three options with seq 1 to 3,
 * and log rows are placed at fixed times. Counts are then read for all time and for date ranges.
 * The counts helper joins each item's getCount with spaces, so a whole list is compared in one
 * assertion.
 */
package com.meltano.comm.wscp;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class WscpImpTest {
    private final WscpImp imp = new WscpImp();

    /**
     * Every element is cast to webTestInfo, so any other type fails the test.
     */
    private static String counts(List items) {
        StringBuilder s = new StringBuilder();
        for (Object item : items)
            s.append(((webTestInfo) item).getCount()).append(' ');
        return s.toString().trim();
    }

    /** The counts of a period stand in the order of the options, zero included, padded to four, and the day before does not count. */
    @Test
    public void countsOfAPeriodFollowTheOptions() throws Exception {
        // The key doubles as question id, and the option ids are q+1 to q+3.
        int q = Integer.parseInt(key());
        run("insert into td_web_test_questions (id, name) values (?, '问卷')", q);
        for (int i = 1; i <= 3; i++)
            run("insert into td_web_test_item (id, qid, name, seq) values (?, ?, ?, ?)", q + i, q, "选项" + i, i);
        // One logged vote falls inside 2001-05-01 for option 3, and one falls on the evening
        // before for option 1 and must not count.
        run("insert into td_web_test_log (time, itemid) values (to_date('2001-05-01 10:00:00', 'yyyy-mm-dd hh24:mi:ss'), ?)", q + 3);
        run("insert into td_web_test_log (time, itemid) values (to_date('2001-04-30 23:00:00', 'yyyy-mm-dd hh24:mi:ss'), ?)", q + 1);
        // The period list gives one count per option in seq order, zeros included, plus a fourth
        // zero: 0 0 1 0.
        assertEquals("0 0 1 0", counts(imp.getItemListByQidTime(q, "2001-05-01", "2001-05-01")));
        // doVote takes comma-separated item ids, and here it records one vote for option 2 and one
        // for option 3.
        assertEquals(true, imp.doVote((q + 2) + "," + (q + 3)));
        assertEquals("0 1 1", counts(imp.getItemListByQid(q)));
        // With the start on 2001-05-02 and a null end, the logged 2001-05-01 votes fall outside
        // the period.
        assertEquals("0 1 1 0", counts(imp.getItemListByQidTime(q, "2001-05-02", null)));
    }
}
