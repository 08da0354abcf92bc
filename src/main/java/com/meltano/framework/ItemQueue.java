package com.meltano.framework;

import java.util.ArrayList;
import java.util.List;

/** The items of a module, in file order. */
public class ItemQueue {
    private final List<Item> items = new ArrayList<Item>();

    public int size() {
        return items.size();
    }

    public Item getItem(int i) {
        return items.get(i);
    }

    public void add(Item item) {
        items.add(item);
    }
}
