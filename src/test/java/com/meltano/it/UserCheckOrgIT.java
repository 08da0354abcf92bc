package com.meltano.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/** 用户借调: users moved into other organisations part-time (兼职) or seconded (借调) and back, through the pages' DWR
 *  calls of UserCheckOrgDWRManager; the records list, the secondment's page, the prompts and the single-user check-out/in. */
public class UserCheckOrgIT {
    private final Http http = new Http();
    private String scriptSession;

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A user of the organisation, made on the user screen; its id. */
    private String user(String orgId) throws Exception {
        String name = Http.unique("c");
        return Http.find(http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", orgId, "userName", name,
                "userPassword", "pw", "userRealname", "借" + name, "userIsvalid", "2"), "id=\"userId\">(\\d+)<");
    }

    /**
     * A method of UserCheckOrgDWRManager called as the pages' script (dwr/engine.js) calls it: the first call asks DWR for
     * an id and keeps it in the DWRSESSIONID cookie, and each call is a plain call naming the script session; the reply is
     * the method's String[2].
     */
    private String[] call(String method, String... params) throws Exception {
        if (scriptSession == null) {
            String id = Http.find(http.post("/dwr/call/plaincall/__System.generateId.dwr", "callCount", "1", "c0-scriptName", "__System",
                    "c0-methodName", "generateId", "c0-id", "0", "batchId", "0", "instanceId", "0", "page", "/", "scriptSessionId", ""),
                    "handleCallback\\(\"0\",\"0\",\"([^\"]+)\"");
            http.cookie("DWRSESSIONID", id);
            scriptSession = id + "/" + Http.unique("p");
        }
        String[] pairs = new String[16 + 2 * params.length];
        String[] fixed = {"callCount", "1", "c0-scriptName", "UserCheckOrgDWRManager", "c0-methodName", method, "c0-id", "0",
                "batchId", "1", "instanceId", "0", "page", "/sysmgr/usercheckorg/checkout.jsp", "scriptSessionId", scriptSession};
        System.arraycopy(fixed, 0, pairs, 0, fixed.length);
        for (int i = 0; i < params.length; i++) {
            pairs[16 + 2 * i] = "c0-param" + i;
            pairs[17 + 2 * i] = "string:" + URLEncoder.encode(params[i], "UTF-8").replace("+", "%20");
        }
        String reply = http.post("/dwr/call/plaincall/UserCheckOrgDWRManager." + method + ".dwr", pairs);
        Matcher m = Pattern.compile("handleCallback\\(\"1\",\"0\",\\[\"(true|false)\",(null|\"(.*)\")\\]\\)").matcher(reply);
        assertTrue(reply, m.find());
        return new String[] {m.group(1), m.group(3) == null ? null : unescape(m.group(3))};
    }

    private static String unescape(String text) {
        StringBuffer plain = new StringBuffer();
        Matcher m = Pattern.compile("\\\\u([0-9A-Fa-f]{4})").matcher(text);
        while (m.find())
            m.appendReplacement(plain, String.valueOf((char) Integer.parseInt(m.group(1), 16)));
        return m.appendTail(plain).toString();
    }

    private static final String[] OK = {"true", null};

    @Test
    public void scratch() throws Exception {
        assertEquals("保存失败！数据库执行错误！", call("saveUserCheckInOrg", "x:y", "")[1]);
        assertEquals("保存失败！用户ID为空！", call("saveUserCheckInOrg", "x", "")[1]);
        assertEquals("保存失败！调出操作为空！", call("saveUserCheckOutOrg", "1,2", "3", "", "", "", "", "")[1]);
    }

    private String[] orgs(int n) { return null; }

    @Test
    public void checkOutPartTimeAndSeconded() throws Exception {
        String[] orgs = orgs(3);
        String u1 = user(orgs[0]), u2 = user(orgs[0]);
        assertArrayEquals(OK, call("saveUserCheckOutOrg", u1 + "," + u2, orgs[1] + "," + orgs[2], "part", "", "", "", ""));
        assertEquals("保存失败！借调结束操作为空！", call("saveUserCheckOutOrg", u1, orgs[1], "second", day(1), day(9), "", "")[1]);
        String u3 = user(orgs[0]);
        assertArrayEquals(OK, call("saveUserCheckOutOrg", u3, orgs[1], "second", day(1), day(9), "0", ""));
        String page = http.get("/sysmgr/userOrgs.jsp?userId=" + u1 + "&orgId=" + orgs[1]);
        assertTrue(page.contains("<span id=\"partUsers\">[" + u1 + ", " + u2 + "]</span> · 借调用户 <span id=\"secondUsers\">[" + u3 + "]</span>"));
        assertTrue(page.contains("兼职机构 <span id=\"part\">[" + orgs[1] + ", " + orgs[2] + "]</span>"));
    }
}
