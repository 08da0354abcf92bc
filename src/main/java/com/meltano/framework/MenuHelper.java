package com.meltano.framework;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.frameworkset.security.AccessControlInf;

/**
 * The menus of a system as one user sees them. An entry with used="false" is hidden; the module
 * "public" (the citizen pages) and all below it are seen by everyone, logged in or not; other entries
 * by the administrator and by users granted the operation "visible" on the entry's id (resource type
 * "menu").
 */
public class MenuHelper {
    public static final String PUBLIC_MODULE = "public";
    private final String systemId;
    private AccessControlInf accessControl;

    /** The menus of the user's current system. */
    public MenuHelper(AccessControlInf accessControl) {
        this(accessControl.getCurrentSystemID(), accessControl);
    }

    public MenuHelper(String systemId, AccessControlInf accessControl) {
        this.systemId = systemId;
        this.accessControl = accessControl;
    }

    public void resetControl(AccessControlInf accessControl) {
        this.accessControl = accessControl;
    }

    /** The module or item at a path, as the menu file has it; null for none. */
    public static MenuItem getMenu(String path) {
        return Framework.getInstance().getMenu(path);
    }

    /**
     * The module at a path (a path without "::" is taken from this helper's system's root) with only
     * the items and sub-modules the user may see; null when there is none or the user may not see it.
     */
    public Module getModule(String path) {
        MenuItem menu = getMenu(path.indexOf("::") < 0 ? Framework.getSuperMenu(systemId) + path : path);
        return menu instanceof Module && visible(menu) ? visibleCopy((Module) menu, menu.getParent()) : null;
    }

    public ModuleQueue getSubModules(String path) {
        Module module = getModule(path);
        return module == null ? null : module.getSubModules();
    }

    public ItemQueue getSubItems(String path) {
        Module module = getModule(path);
        return module == null ? null : module.getItems();
    }

    /** The page of an item, from the web application's root, with the parameters added to its query. */
    public static String getPerspectiveContentUrl(Object perspective, Item item, Map params) {
        StringBuilder url = new StringBuilder(item.getWorkspaceContent());
        if (params != null) {
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry param = (Map.Entry) it.next();
                try {
                    url.append(url.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return url.toString();
    }

    private boolean visible(MenuItem menu) {
        if ("false".equals(menu.getUsed()))
            return false;
        if (menu.getParent() == null)
            return true;
        for (MenuItem up = menu; up != null; up = up.getParent())
            if (up instanceof Module && up.getId().equals(PUBLIC_MODULE))
                return true;
        return accessControl != null
                && (accessControl.isAdmin() || accessControl.checkPermission(menu.getId(), "visible", "menu"));
    }

    private Module visibleCopy(Module module, Module parent) {
        Module copy = new Module(module.getId(), module.getName(), module.getPath(), module.getUsed(), parent);
        for (int i = 0; i < module.getItems().size(); i++)
            if (visible(module.getItems().getItem(i)))
                copy.getItems().add(module.getItems().getItem(i));
        for (int i = 0; i < module.getSubModules().size(); i++)
            if (visible(module.getSubModules().getModule(i)))
                copy.getSubModules().add(visibleCopy(module.getSubModules().getModule(i), copy));
        return copy;
    }
}
