/*
 * Exercises SchedularManagerImpl against the database. Each test starts from a row made by add():
 * a meeting schedule with planner 1, a fresh executor key and an original topic. One test sends a
 * partial edit through modifySchedular and then modifyRemind, and reads it back with
 * getModifySchedular to check that unset fields survive and that a reminder row is created. The
 * other stacks two advice rows, then deletes the schedule and checks that the reminder and advice
 * rows go with it.
 */
package com.meltano.sysmgrcore.manager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.frameworkset.util.StringUtil;
import com.meltano.comm.Sql;
import com.meltano.schedularmanage.RatifyAdvice;
import com.meltano.schedularmanage.Schedular;

import org.junit.Test;

/** What the calendar's writes keep and remove. */
public class SchedularManagerImplTest {
    private final SchedularManagerImpl smi = new SchedularManagerImpl();

    private int add() throws Exception {
        Schedular sch = new Schedular();
        sch.setPlannerID(1);
        // Sql.key() is parsed as an int, so the key it yields must be numeric and fit in an int,
        // or parseInt throws.
        sch.setExecutorID(Integer.parseInt(Sql.key()));
        sch.setType("会议");
        sch.setTopic("原题");
        return smi.addSchedular(sch);
    }

    /** An edit (which names no planner, executor or type) keeps them; a reminder edit stores a reminder the schedule lacked. */
    @Test
    public void editKeepsPlannerExecutorAndTypeAndStoresAMissingReminder() throws Exception {
        int id = add();
        Schedular before = smi.getSchedular(id);
        Schedular edit = new Schedular();
        edit.setSchedularID(id);
        edit.setTopic("新题");
        edit.setRemindBeginTime(StringUtil.stringToDate("2031-01-01 08:00:00"));
        assertFalse(smi.isRemind(id));
        smi.modifySchedular(edit);
        smi.modifyRemind(edit);
        assertTrue(smi.isRemind(id));
        Schedular after = smi.getModifySchedular(id);
        // The expected string joins topic, planner, executor, type, the planner's real name and
        // the reminder start. Only the topic and reminder were set on edit, so planner 1, the
        // executor and the type must be the values add() stored.
        assertEquals("新题 1 " + before.getExecutorID() + " 会议 系统管理员 2031-01-01 08:00:00", after.getTopic() + " " + after.getPlannerID() + " "
                + after.getExecutorID() + " " + after.getType() + " " + after.getUserRealName() + " " + StringUtil.getFormatDate(after.getRemindBeginTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    /** The advice shown is the latest (an arrangement may be refused, asked again and refused again); deleting takes reminder and advice along. */
    @Test
    public void adviceIsTheLatestAndDeletingTakesReminderAndAdvice() throws Exception {
        int id = add();
        assertNull(smi.getAdvice(id).getAdvice());
        // This first advice is written straight to the table with an old advice_time, so the
        // advice added through addRatifyAdvice is the later one and getAdvice has to pick it.
        Sql.run("insert into td_schedular_advice (schedular_id, ratifier_id, advice, advice_time) values (?, 1, '没空', timestamp '2020-01-01 00:00:00')", id);
        RatifyAdvice advice = new RatifyAdvice();
        advice.setSchedularID(id);
        advice.setRatifierID(1);
        advice.setAdvice("还是没空");
        smi.addRatifyAdvice(advice);
        assertEquals("还是没空", smi.getAdvice(id).getAdvice());
        // addRemind creates a reminder row so that deleteSchedular has one to remove. The final
        // query concatenates both counts, so "0 0" means neither table keeps a row for the id.
        smi.addRemind(smi.getSchedular(id));
        smi.deleteSchedular(id);
        assertNull(smi.getSchedular(id));
        assertEquals("0 0", Sql.value("select (select count(*) from td_schedular_remind where schedular_id = ?) || ' ' ||"
                + " (select count(*) from td_schedular_advice where schedular_id = ?) from dual", id, id));
    }
}
