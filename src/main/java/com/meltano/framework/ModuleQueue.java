package com.meltano.framework;

import java.util.ArrayList;
import java.util.List;

/** The sub-modules of a module, in file order. */
public class ModuleQueue {
    private final List<Module> modules = new ArrayList<Module>();

    public int size() {
        return modules.size();
    }

    public Module getModule(int i) {
        return modules.get(i);
    }

    public void add(Module module) {
        modules.add(module);
    }
}
