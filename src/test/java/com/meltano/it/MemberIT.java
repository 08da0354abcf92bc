/*
 * Integration tests of member accounts. A citizen checks a name, registers, logs in, recovers the
 * password and changes it on public pages, while the administrator adds, edits, stops, restarts
 * and deletes a member in the back office. msg pulls the page's status paragraph, and logsIn tries
 * credentials on a separate client so the test's own session is untouched.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 会员: citizens register and manage their password; the back office keeps the members (comm.memberManager). */
public class MemberIT {
    /**
     * A new instance per test, so the citizen test runs without any login and the back-office test
     * logs in first.
     */
    private final Http http = new Http();

    private static String msg(String page) {
        // Returns the text of the msg paragraph, which has to contain no tag.
        return Http.find(page, "<p id=\"msg\">([^<]*)</p>");
    }

    private static boolean logsIn(String name, String password) throws Exception {
        // A separate client, so a failed or successful login never changes the session of the
        // test's own client.
        Http other = new Http();
        other.post("/login.jsp", "userName", name, "password", password);
        // Success is judged by where the client ends up: only a final URL ending in /index.jsp
        // counts as logged in.
        return other.url.endsWith("/index.jsp");
    }

    @Test
    public void citizenRegistersAndRecoversOrChangesPassword() throws Exception {
        String name = Http.unique("m");
        // The name check says the account is free; registering then stores the password, question
        // and answer, and a second registration with the same name is refused.
        assertEquals("帐号可以使用", msg(http.post("/sysmgr/memberApply.jsp", "op", "check", "user_name", name)));
        assertEquals("注册成功", msg(http.post("/sysmgr/memberApply.jsp", "op", "apply", "user_name", name, "user_password", "pw1",
                "user_realname", "市民", "question", "小猫", "answer", "花花")));
        assertEquals("帐号已被使用", msg(http.post("/sysmgr/memberApply.jsp", "op", "apply", "user_name", name, "user_password", "x")));
        assertTrue(logsIn(name, "pw1"));
        // A wrong answer to the question fails recovery without showing a password.
        assertTrue(msg(http.post("/sysmgr/memberPwd.jsp", "op", "getback", "account", name, "question", "小猫", "answer", "x")).contains("答案不对"));
        // A wrong old password is rejected, and the change only goes through with pw1.
        assertEquals("帐号或原密码不对", msg(http.post("/sysmgr/memberPwd.jsp", "op", "change", "account", name, "oldpwd", "x", "newpwd", "pw2")));
        assertEquals("密码已修改", msg(http.post("/sysmgr/memberPwd.jsp", "op", "change", "account", name, "oldpwd", "pw1", "newpwd", "pw2")));
        assertTrue(logsIn(name, "pw2"));
        // recovery sets a new password and shows it, never the stored one
        String shown = Http.find(http.post("/sysmgr/memberPwd.jsp", "op", "getback", "account", name, "question", "小猫", "answer", "花花"),
                "<p id=\"msg\">您的新密码是:(\\w+)</p>");
        // The shown password must exist and log in, while pw2 no longer works after recovery.
        assertTrue(shown != null && logsIn(name, shown) && !logsIn(name, "pw2"));
    }

    @Test
    public void backOfficeAddsEditsStopsAndDeletesMembers() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        String name = Http.unique("n");
        assertEquals("新增成功", msg(http.post("/sysmgr/memberEdit.jsp", "user_name", name, "user_password", "p", "user_realname", "甲",
                "question", "q", "answer", "a")));
        String id = Http.find(http.get("/sysmgr/memberList.jsp"), "userid=(\\d+)\">" + name + "<");
        assertNotNull(id);
        // Posting with userid edits the existing member, with the password field sent empty.
        String page = http.post("/sysmgr/memberEdit.jsp", "userid", id, "user_sn", "100", "user_name", name, "user_password", "",
                "user_realname", "乙", "question", "q2", "answer", "a2");
        assertTrue(msg(page).equals("保存成功") && page.contains("value=\"乙\"") && page.contains("value=\"q2\""));
        // Matches the member's row after the real name, skips one cell and captures the next one,
        // the status that the stop and start links switch.
        String row = "userid=" + id + "\">" + name + "</a></td><td>乙</td>\\s*<td>[^<]*</td><td>([^<]*)</td>";
        assertEquals("停用", Http.find(http.get("/sysmgr/memberList.jsp?op=stop&userid=" + id), row));
        assertEquals("启用", Http.find(http.get("/sysmgr/memberList.jsp?op=start&userid=" + id), row));
        // After deletion the list no longer contains the member's name.
        assertFalse(http.get("/sysmgr/memberList.jsp?op=del&userid=" + id).contains(name));
    }
}
