/*
 * Tests the DAO that orders people within a unit. People are added through addUser and their ids
 * and sequence numbers are read back with SQL. Moves up and down are judged by the numbers they
 * leave behind, and each test uses a fresh unit key so its rows stay apart from others.
 */
package com.meltano.comm.userQuery.dao;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltano.comm.userQuery.bean.UserQueryBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class UserQueryDaoTest {
    private final UserQueryDao dao = new UserQueryDao();

    /**
     * The name is a fresh key, so the select by name finds only the row just added.
     */
    private String person(String unit, String xuhao) throws Exception {
        UserQueryBean b = new UserQueryBean();
        b.setName(key());
        b.setUnit(unit);
        b.setXuhao(xuhao);
        dao.addUser(b, "admin", "管理员", "127.0.0.1");
        return value("select id from td_comm_userquery where name = ?", b.getName());
    }

    private String xuhao(String id) throws Exception {
        return value("select xuhao from td_comm_userquery where id = ?", id);
    }

    /** The others of the unit between the old and the new place shift by one, however many share the new number. */
    @Test
    public void movingSomeoneShiftsTheOthersOnce() throws Exception {
        String unit = key();
        // Start: a=1, b=2, c=2, d=4, with two people sharing number 2 on purpose.
        String a = person(unit, "1"), b = person(unit, "2"), c = person(unit, "2"), d = person(unit, "4");
        // Moving d to 2 leaves a at 1 and pushes b and c from 2 to 3 together, one step each.
        dao.doUp(d, "2", unit);
        assertEquals("1 2 3 3", xuhao(a) + " " + xuhao(d) + " " + xuhao(b) + " " + xuhao(c));
        // After this call a stands at 3, and d, b and c each drop one place: 2→1 and 3→2.
        dao.doDown(a, "2", unit);
        assertEquals("3 1 2 2", xuhao(a) + " " + xuhao(d) + " " + xuhao(b) + " " + xuhao(c));
        assertEquals(4, dao.getTotal(unit));
        assertEquals(4, dao.getMaxNumber(unit));
    }

    @Test
    public void namesLoseTheirSpacesAndNumbersStartWithTheDay() {
        // Inner spaces are removed as well as the outer ones.
        assertEquals("张三", UserQueryDao.removeSpace(" 张 三 "));
        String no = UserQueryDao.getAccountNo();
        // The expected number is today's yyMMdd plus seven digits, and the actual number is the
        // failure message.
        assertTrue(no, no.matches(new SimpleDateFormat("yyMMdd").format(new Date()) + "\\d{7}"));
    }
}
