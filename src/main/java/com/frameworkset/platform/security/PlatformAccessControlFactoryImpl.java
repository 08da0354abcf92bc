package com.frameworkset.platform.security;

import com.meltano.security.AccessControl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;

import org.frameworkset.security.AccessControlFactory;
import org.frameworkset.security.AccessControlInf;

/**
 * The hook that bboss's SecurityUtil loads by this name: it hands every pager and tree the request's
 * logged-in AccessControl.
 */
public class PlatformAccessControlFactoryImpl implements AccessControlFactory {
    public AccessControlInf getAccessControl(HttpServletRequest request, HttpServletResponse response, JspWriter out) {
        AccessControl accessControl = AccessControl.getInstance();
        accessControl.checkAccess(request, response, false);
        return accessControl;
    }
}
