package com.meltano.sysmgrcore.web.struts.action;

/**
 * Names the log category of user management, which CMSUserManagerAction writes to.
 */
public class UserManagerAction {
}
