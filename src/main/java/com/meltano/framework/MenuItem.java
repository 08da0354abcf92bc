package com.meltano.framework;

/**
 * An entry of a menu file: a module or an item. The path names the entry from its system down,
 * "<systemId>::<moduleId>/<moduleId>/<itemId>"; the root of a system is "<systemId>::".
 */
public abstract class MenuItem {
    private final String id;
    private final String name;
    private final String path;
    private final String used;
    private final Module parent;

    protected MenuItem(String id, String name, String path, String used, Module parent) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.used = used;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /** The "used" attribute: "false" switches the entry off. */
    public String getUsed() {
        return used;
    }

    public Module getParent() {
        return parent;
    }
}
