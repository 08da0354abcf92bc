package com.meltano.framework;

import com.meltano.config.ConfigManager;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * The portal's menus: the menu file (module.xml) in the folder of the "menu.folder" setting.
 */
public class Framework {
    private static final Framework instance = new Framework();
    private Document menus;

    public static Framework getInstance() {
        return instance;
    }

    /** Reads the menu file again, after a change to it. */
    public void init(String fileName) {
        try {
            menus = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(ConfigManager.getInstance().getConfigValue("menu.folder"), fileName));
        } catch (Exception e) {
            throw new IllegalStateException("menu file " + fileName + ": " + e.getMessage(), e);
        }
    }
}
