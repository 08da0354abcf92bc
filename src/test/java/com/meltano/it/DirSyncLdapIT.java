package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.junit.Before;
import org.junit.Test;

import com.meltano.security.authentication.EncrpyPwd;

/** LDAP用户同步: a directory user comes to the platform and goes back (dirsync/ldap2pt.jsp, pt2ldap.jsp). */
public class DirSyncLdapIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    /** The directory of the LDAP stand-in, as its own tools reach it. */
    private static DirContext directory() throws Exception {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, "ldap://localhost:" + System.getProperty("ldap.port", "19404"));
        env.put(Context.SECURITY_PRINCIPAL, "cn=Directory Manager");
        env.put(Context.SECURITY_CREDENTIALS, "portal-ldap");
        return new InitialDirContext(env);
    }

    @Test
    public void directoryUserToPlatformAndBack() throws Exception {
        String name = Http.unique("l");
        BasicAttributes entry = new BasicAttributes(true);
        entry.put("objectClass", "inetOrgPerson");
        entry.put("cn", "目录" + name);
        entry.put("sn", name);
        entry.put("mail", name + "@dir.cn");
        entry.put("userPassword", EncrpyPwd.encodePassword("pw")); // as platform -> LDAP writes it
        directory().createSubcontext("uid=" + name + ",dc=portal,dc=local", entry);
        // the empty name of ",name" is skipped
        assertTrue(http.post("/dirsync/ldap2pt.jsp", "op", "incre", "queryString1", "," + name, "orgId", "1").contains("<p id=\"msg\">同步成功</p>"));
        assertTrue(http.get("/dirsync/pt2ldap.jsp?uid=" + name).contains("目录" + name + "</td><td>市政府</td><td>" + name + "@dir.cn"));
        assertTrue(new Http().post("/login.jsp", "userName", name, "password", "pw").contains("id=\"user\">目录" + name));
        // full sync back: the entry is deleted and written anew from the platform user, with the sync's manager
        assertTrue(http.post("/dirsync/pt2ldap.jsp", "op", "comp", "sel", name).contains("同步成功"));
        javax.naming.directory.Attributes written = directory().getAttributes("uid=" + name + ",dc=portal,dc=local");
        assertEquals("目录" + name, written.get("cn").get());
        assertEquals("uid=users,ou=pRole,dc=portal,dc=local", written.get("manager").get());
        // a platform user made on the user page goes to the directory and comes back still able to log in
        String made = Http.unique("m");
        http.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", made, "userPassword", "pw", "userIsvalid", "2");
        http.post("/dirsync/pt2ldap.jsp", "op", "incre", "sel", made);
        assertTrue(http.post("/dirsync/ldap2pt.jsp", "op", "incre", "queryString1", made, "orgId", "1").contains("<p id=\"msg\">同步成功</p>"));
        assertFalse(new Http().post("/login.jsp", "userName", made, "password", "pw").contains("用户名或密码错误"));
        // a name the directory does not know cannot be stored
        assertTrue(http.post("/dirsync/ldap2pt.jsp", "op", "incre", "queryString1", Http.unique("none"), "orgId", "1").contains("<p id=\"msg\">同步失败</p>"));
    }
}
