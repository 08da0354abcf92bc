package com.meltano.framework;

/** A menu module: holds items and sub-modules in the order of the menu file. */
public class Module extends MenuItem {
    private final ModuleQueue subModules = new ModuleQueue();
    private final ItemQueue items = new ItemQueue();

    public Module(String id, String name, String path, String used, Module parent) {
        super(id, name, path, used, parent);
    }

    public ModuleQueue getSubModules() {
        return subModules;
    }

    public ItemQueue getItems() {
        return items;
    }
}
