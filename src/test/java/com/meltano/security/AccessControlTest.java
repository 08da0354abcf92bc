/*
 * Checks that bboss SecurityUtil.getAccessControl hands back the project's AccessControl. That
 * object reads the user from the request's session, or acts as a guest when there is none. Also
 * checks that EncrpyPwd.decodePassword restores what encodePassword produced. Requests and
 * sessions are interface proxies answered from maps.
 */
package com.meltano.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltano.security.authentication.EncrpyPwd;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.frameworkset.security.AccessControlInf;
import org.frameworkset.security.SecurityUtil;
import org.junit.Test;

public class AccessControlTest {
    /**
     * For getAttribute, the proxy answers with the map entry named by the first argument. Every
     * other method is answered by the entry under its own method name, so an unmapped method gives
     * null. Any such method with a primitive result would then fail on unboxing.
     */
    private static <T> T fake(Class<T> type, final Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("getAttribute") ? answers.get((String) args[0]) : answers.get(method.getName())));
    }

    /** bboss hands pagers and trees what the project's factory gives: the session's user, not its default "everyone is admin". */
    @Test
    public void pagersSeeTheSessionsUserThroughTheFactory() {
        Map<String, Object> attributes = new HashMap<String, Object>();
        // The session attributes portal.user.id and portal.user.account are where the access
        // control reads the signed-in user.
        attributes.put("portal.user.id", "7");
        attributes.put("portal.user.account", "zhang");
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("getSession", fake(HttpSession.class, attributes));
        AccessControlInf accessControl = SecurityUtil.getAccessControl(fake(HttpServletRequest.class, request), null, null);
        assertTrue(accessControl instanceof AccessControl);
        assertEquals("zhang", accessControl.getUserAccount());
        assertEquals("module", accessControl.getCurrentSystemID());

        // Mapping getSession to null makes the request report no session, which is expected to
        // give a guest that is refused the orgunit read permission.
        request.put("getSession", null);
        AccessControlInf guest = SecurityUtil.getAccessControl(fake(HttpServletRequest.class, request), null, null);
        assertTrue(guest.isGuest());
        assertFalse(guest.checkPermission("1", "read", "orgunit"));
    }

    /** Stored passwords are encoded, and the user screens decode them again. */
    @Test
    public void passwordEncodingIsReversible() {
        String encoded = EncrpyPwd.encodePassword("秘密123");
        // The encoded form must not contain the plain digits, and decoding must return the exact
        // original, Chinese characters included.
        assertFalse(encoded.contains("123"));
        assertEquals("秘密123", EncrpyPwd.decodePassword(encoded));
    }
}
