package com.meltano.framework;

/** A menu item: a leaf that opens a page, the content of its workspace. */
public class Item extends MenuItem {
    private final String workspaceContent;

    public Item(String id, String name, String path, String used, Module parent, String workspaceContent) {
        super(id, name, path, used, parent);
        this.workspaceContent = workspaceContent;
    }

    /** The page of the item, from the web application's root ("/wsly/manage.jsp"). */
    public String getWorkspaceContent() {
        return workspaceContent;
    }
}
