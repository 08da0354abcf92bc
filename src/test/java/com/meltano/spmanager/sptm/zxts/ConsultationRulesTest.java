package com.meltano.spmanager.sptm.zxts;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Publishing consultations on the portal, and the id lists the moderation takes. */
public class ConsultationRulesTest {
    private final ConsultationImpl impl = new ConsultationImpl();

    private static String consultation(String content, int ispass) throws Exception {
        String id = key();
        run("insert into td_sp_consultation (topicid, depid, title, content, ispass) values (?, 'w', 'rules', ?, ?)", id, content, ispass);
        return id;
    }

    /** 1 published, 2 one of them is already published (whichever row comes first), 3 one has no content, 0 an id is not a number. */
    @Test
    public void publishingChecksEverySelectedRow() throws Exception {
        String fresh = consultation("内容", 0), published = consultation("内容", 1), empty = consultation("", 0);
        assertEquals(2, impl.passConsultation(fresh + "," + published, "admin", "管理员", "127.0.0.1"));
        assertEquals(2, impl.passConsultation(published + "," + fresh, "admin", "管理员", "127.0.0.1"));
        assertEquals(3, impl.passConsultation(fresh + "," + empty, "admin", "管理员", "127.0.0.1"));
        assertEquals("0", value("select ispass from td_sp_consultation where topicid = ?", fresh));
        assertEquals(0, impl.passConsultation(fresh + ",x", "admin", "管理员", "127.0.0.1"));
        assertEquals(1, impl.passConsultation(" " + fresh + " ", "admin", "管理员", "127.0.0.1"));
        assertEquals("1", value("select ispass from td_sp_consultation where topicid = ?", fresh));
    }

    /** A list with a non-numeric id deletes nothing; an unknown id has no type. */
    @Test
    public void badIdListsChangeNothing() throws Exception {
        String id = consultation("内容", 0);
        assertFalse(impl.delConsulation(id + ",1 or 1=1", "admin", "管理员", "127.0.0.1"));
        assertEquals("1", value("select count(*) from td_sp_consultation where topicid = ?", id));
        assertEquals(-1, impl.getTypeByid("0"));
    }
}
