/*
 * findAcross checks a proposed period against the stored ones. It returns the overlapping stored
 * periods as "begin至end" text joined by commas, skipping the row whose work_id the proposed period
 * carries, and returns null when nothing overlaps. The test uses rows in a far-future year and
 * deletes that year first, so reruns start clean. delDailyByIds then removes both rows.
 */
package com.meltano.holiday;

import static com.meltano.comm.Sql.run;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Working-time periods may not overlap: the check names every period a new or edited one would share a day with. */
public class DailyDaoTest {
    private final DailyDao dao = new DailyDao();

    private static Daily period(String id, String begin, String end) {
        Daily d = new Daily();
        d.setWork_id(id);
        d.setBegin_date(begin);
        d.setEnd_date(end);
        return d;
    }

    @Test
    public void overlapsAreFoundOnEitherSideButNotAcrossAdjacentDays() throws Exception {
        run("delete from tb_workdate where begin_date like '2201-%'");
        for (String[] p : new String[][] { { "r2201a", "2201-01-10", "2201-01-20" }, { "r2201b", "2201-02-01", "2201-02-10" } })
            run("insert into tb_workdate (work_id, begin_date, end_date) values (?, ?, ?)", (Object[]) p);
        // A period ending on the day a stored one begins overlaps it, so the bounds are inclusive.
        assertEquals("2201-01-10至2201-01-20", dao.findAcross(period("", "2201-01-01", "2201-01-10")));
        // Likewise, a period starting on a stored period's last day overlaps it.
        assertEquals("2201-02-01至2201-02-10", dao.findAcross(period("", "2201-02-10", "2201-02-15")));
        // A span across the gap overlaps both stored periods and lists them separated by a comma.
        String both = dao.findAcross(period("", "2201-01-15", "2201-02-05"));
        assertEquals(2, both.split(",").length);
        // The days strictly between the two stored periods touch neither, so adjacent days do not
        // count as overlapping.
        assertNull(dao.findAcross(period("", "2201-01-21", "2201-01-31")));
        // Widening r2201a itself is no conflict, because its own row is excluded by work_id.
        assertNull(dao.findAcross(period("r2201a", "2201-01-05", "2201-01-25")));
        // Both ids go in one string with quote-comma-quote between them, a shape that becomes two
        // quoted values once wrapped in quotes. Both rows are deleted.
        dao.delDailyByIds("r2201a','r2201b");
        assertEquals("0", value("select count(*) from tb_workdate where begin_date like '2201-%'"));
    }
}
