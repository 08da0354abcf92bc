/*
 * Drives CMSUserManagerAction methods directly, with a hand-built ActionMapping and JDK dynamic
 * proxies in place of a servlet container. request() returns a proxy whose session already holds
 * the administrator's id and account and whose getParameter reads from the given map. The shared
 * response proxy answers every call with false. One test runs a local HttpServer as the mail
 * server and records each request it gets. The other uses SysmgrManagersTest's helpers to set up
 * one role across two organisations.
 */
package com.meltano.sysmgrcore.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meltano.config.ConfigManager;
import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.db.SysmgrManagersTest;
import com.meltano.sysmgrcore.web.struts.form.UserInfoForm;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;

/** The rules of the user screen's action that the pages cannot show: the mail-server sync and the role's organisation. */
public class CMSUserManagerActionTest {
    private final CMSUserManagerAction action = new CMSUserManagerAction();
    private final ActionMapping mapping = new ActionMapping();

    public CMSUserManagerActionTest() {
        // Registers the four forward names the action may return, each with the path "/" plus the
        // name, so tests can compare getPath().
        for (String name : new String[] {"success", "fail", "userInfo", "userlist"})
            mapping.addForwardConfig(new ActionForward(name, "/" + name, false));
    }

    /** A request of the logged-in administrator with these parameters. */
    private static HttpServletRequest request(final Map<String, String> parameters) {
        final Map<String, Object> session = new HashMap<String, Object>();
        session.put("portal.user.id", "1");
        session.put("portal.user.account", "admin");
        // The session proxy backs getAttribute and setAttribute with a plain map; every other
        // method returns null.
        final HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
                new Class<?>[] {HttpSession.class}, (proxy, method, args) -> method.getName().equals("getAttribute")
                        ? session.get(args[0]) : method.getName().equals("setAttribute") ? session.put((String) args[0], args[1]) : null);
        // Only getParameter, getSession and getRemoteAddr are answered; any other request method
        // yields null.
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameter": return parameters.get(args[0]);
                        case "getSession": return httpSession;
                        case "getRemoteAddr": return "127.0.0.1";
                        default: return null;
                    }
                });
    }

    /**
     * Every call returns Boolean false, so only methods returning void, boolean or Object can be
     * called on this response; a method with another primitive return type would throw.
     */
    private static final HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
            HttpServletResponse.class.getClassLoader(), new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> false);

    /** With mailValidata 1 a changed password goes to the mail server of the mailServer setting; an unchanged one does not. */
    @Test
    public void changedPasswordIsSentToMailServer() throws Exception {
        final List<String> calls = new ArrayList<String>();
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // mailServer setting.
        HttpServer mailServer = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The handler records the method and URI, answers 200 with no body (length -1) and closes
        // the exchange.
        mailServer.createContext("/", exchange -> {
            calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        mailServer.start();
        // These settings are global, so the finally block sets mailValidata back to 0 and stops
        // the server even when an assert fails.
        ConfigManager.getInstance().setConfigValue("mailValidata", "1");
        ConfigManager.getInstance().setConfigValue("mailServer", "localhost:" + mailServer.getAddress().getPort());
        try {
            User user = new User();
            user.setUserName(SysmgrManagersTest.unique("mail"));
            // The stored password is encoded while the form carries plain text. The empty call
            // list after the first update shows that submitting "old" counts as unchanged.
            user.setUserPassword(EncrpyPwd.encodePassword("old"));
            String userId = SecurityDatabase.getUserManager().addUser(user);
            UserInfoForm form = new UserInfoForm();
            form.setUserId(userId);
            form.setUserName(user.getUserName());
            form.setMail(user.getUserName() + "@mail.cn");
            form.setUserPassword("old");
            form.setDredgeTime("");
            assertEquals("/success", action.updateUser(mapping, form, request(new HashMap<String, String>()), response).getPath());
            assertTrue(calls.isEmpty());
            form.setUserPassword("new");
            action.updateUser(mapping, form, request(new HashMap<String, String>()), response);
            // After the change, exactly one POST arrives, carrying the form's mail as username and
            // the encoded new password as pw1 in the query string.
            assertEquals("[POST /creator_changepw.asp?username=" + form.getMail() + "&pw1=" + EncrpyPwd.encodePassword("new") + "]", calls.toString());
        } finally {
            ConfigManager.getInstance().setConfigValue("mailValidata", "0");
            mailServer.stop(0);
        }
    }

    /** Storing the users of a role in one organisation leaves the role's users in other organisations. */
    @Test
    public void storingRoleUsersKeepsOtherOrganisations() throws Exception {
        String role = SysmgrManagersTest.unique("role"), here = SysmgrManagersTest.newOrg("1"), there = SysmgrManagersTest.newOrg("1");
        SysmgrManagersTest.sql("insert into td_sm_role (role_id, role_name) values (?, ?)", role, role);
        String[] ids = new String[3];
        // Users 0 and 1 go into here and user 2 into there, and all three get the role.
        for (int i = 0; i < 3; i++) {
            User user = new User();
            user.setUserName(SysmgrManagersTest.unique("role"));
            ids[i] = SecurityDatabase.getUserManager().addUser(user);
            SecurityDatabase.getUserManager().storeBatchUserOrg(new String[] {ids[i]}, new String[] {i < 2 ? here : there}, true);
            SysmgrManagersTest.sql("insert into td_sm_userrole (user_id, role_id) values (?, ?)", ids[i], role);
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("orgId", here);
        parameters.put("roleId", role);
        parameters.put("userIds", ids[1]);
        // Only ids[1] is given for here, and the form is null. The role stays with ids[1] and with
        // ids[2] in there, while ids[0] in here loses it.
        action.storeRoleUser(mapping, null, request(parameters), response);
        // listagg ordered by user_id compares the ids as they are stored; the assert expects
        // ids[1] before ids[2].
        assertEquals(ids[1] + "," + ids[2], SysmgrManagersTest.value(
                "select listagg(user_id, ',') within group (order by user_id) from td_sm_userrole where role_id = ?", role));
    }
}
