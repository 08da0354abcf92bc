/*
 * Checks the state rules of interviews and live broadcasts and the ordering of an interview's
 * guests. Rows go in with fresh primary keys through a generic insert helper. The workflow check
 * builds one row per state and asks whether each move is refused. The guest check links guests,
 * saves again with an offered list, then swaps two orders.
 */
package com.meltano.comm.jdft;

import static org.junit.Assert.assertEquals;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.comm.wszb.LiveGcImp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import org.junit.Test;

/** The rules the interview and broadcast jobs rest on, over the portal database. */
public class InterviewRulesTest {
    /**
     * Takes the next key for the table, then writes one placeholder for the key plus one per
     * value; two values give "?,?,?".
     */
    private static long insert(String table, String key, String columns, Object... values) throws Exception {
        long id = DBUtil.getNextPrimaryKey(table);
        String marks = "?";
        for (int i = 0; i < values.length; i++)
            marks += ",?";
        PreparedDBUtil db = new PreparedDBUtil();
        db.preparedInsert("insert into " + table + "(" + key + "," + columns + ") values(" + marks + ")");
        db.setLong(1, id);
        for (int i = 0; i < values.length; i++)
            db.setObject(i + 2, values[i]);
        db.executePrepared();
        return id;
    }

    /**
     * Asserts for every start state 0 to 4 and every target 1 to 5 that the refusal matches the
     * allowed table.
     */
    private static void assertWorkflow(String table, String key, BiPredicate<String, Integer> refused) throws Exception {
        String[] byState = new String[5];
        for (int state = 0; state < 5; state++)
            byState[state] = String.valueOf(insert(table, key, "topic,state", "t", state));
        // Splitting on spaces gives "", "0", "1", "12", "3", "04", so entry [target] lists the
        // allowed start states. For example, target 3 from state 2 finds '2' in "12", so the move
        // is not refused.
        String allowed = " 0 1 12 3 04";
        for (int target = 1; target <= 5; target++)
            for (int state = 0; state < 5; state++)
                assertEquals(table + ": " + state + " to " + target, allowed.split(" ")[target].indexOf('0' + state) < 0,
                        refused.test(byState[state], target));
        // A list that mixes an allowed row (state 1) with one that is not (state 0) is refused for
        // target 2.
        assertEquals(true, refused.test(byState[0] + "," + byState[1], 2));
    }

    /** A move is refused when any chosen row is not in a state the target allows: 1 from 0, 2 from 1, 3 from 1 or 2, 4 from 3, 5 from 0 or 4. */
    @Test
    public void interviewsAndBroadcastsMoveThroughTheirStatesInOrder() throws Exception {
        InterviewImp interviews = new InterviewImp();
        assertWorkflow("cms_interview", "cms_interview_id", interviews::getState);
        LiveGcImp broadcasts = new LiveGcImp();
        assertWorkflow("cms_livegc", "cms_livegc_id", broadcasts::getState);
        String live = String.valueOf(insert("cms_interview", "cms_interview_id", "topic,state", "t", 3));
        // For a row in state 3 asked to move to 1, the call returns 2.
        assertEquals(2, interviews.updatestateByID(live, 1, "admin", "系统管理员", "127.0.0.1"));
    }

    /** Saving an interview's guests keeps the linked ones, numbers new ones after the highest order and unlinks only guests the page offered;
     * the first of two links given in order takes the lower place. */
    @Test
    public void guestLinksFollowTheChoiceAndSwapTheirOrder() throws Exception {
        int interview = (int) insert("cms_interview", "cms_interview_id", "topic", "t");
        String[] guest = new String[3];
        for (int i = 0; i < 3; i++)
            guest[i] = String.valueOf(insert("cms_guestinfo", "cms_guestinfo_id", "name", "g" + i));
        GuestImp imp = new GuestImp();
        // With no offered list, both guests are linked and nothing is unlinked.
        imp.addguestlist(interview, guest[0] + "," + guest[1], null);
        // Only guest 0 was offered and not chosen, so only it is unlinked; guest 1 keeps order 2
        // and guest 2 is numbered after the highest, 3.
        imp.addguestlist(interview, guest[2], new String[] {guest[0]});
        Map<String, Integer> order = orders(interview);
        assertEquals(2, order.size());
        assertEquals(Integer.valueOf(2), order.get(guest[1]));
        assertEquals(Integer.valueOf(3), order.get(guest[2]));

        DBUtil db = new DBUtil();
        // Descending order puts guest 2 (order 3) in row 0 and guest 1 (order 2) in row 1.
        db.executeSelect("select relationid from cms_interview_relation where cms_interview_id=" + interview + " order by order_no desc");
        // The first relation given takes the lower place, so guest 2 gets 2 and guest 1 gets 3.
        imp.updateposition(db.getString(0, "relationid") + "," + db.getString(1, "relationid"));
        order = orders(interview);
        assertEquals(Integer.valueOf(3), order.get(guest[1]));
        assertEquals(Integer.valueOf(2), order.get(guest[2]));
    }

    /**
     * Maps each linked guest id to its order number for this interview.
     */
    private static Map<String, Integer> orders(int interview) throws Exception {
        DBUtil db = new DBUtil();
        db.executeSelect("select cms_guestinfo_id, order_no from cms_interview_relation where cms_interview_id=" + interview);
        Map<String, Integer> order = new HashMap<String, Integer>();
        for (int i = 0; i < db.size(); i++)
            order.put(db.getString(i, "cms_guestinfo_id"), db.getInt(i, "order_no"));
        return order;
    }
}
