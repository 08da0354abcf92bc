package com.meltano.sysmgrcore.control;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared control object per kind of data (the directory sync asks for kind 1); getInstance never fails.
 */
public class DataControl {
    private static final Map<Integer, DataControl> instances = new HashMap<Integer, DataControl>();
    private DataControl() {
    }

    public static synchronized DataControl getInstance(int type) {
        DataControl instance = instances.get(type);
        if (instance == null) {
            instance = new DataControl();
            instances.put(type, instance);
        }
        return instance;
    }
}
