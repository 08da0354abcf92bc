/*
 * A single eagerly built instance loads config.properties as UTF-8 when the class is first used. A
 * missing file leaves the settings empty, while a read error makes class initialisation fail.
 * Every getter reads through getConfigValue, so all of them share its ${approot} expansion.
 */
package com.meltano.config;

import java.io.InputStream;
import java.util.Properties;

/**
 * The portal's settings, read from config.properties on the classpath. The start-up servlet adds "approot",
 * the web application's folder.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    private final Properties properties = new Properties();

    private ConfigManager() {
        try (InputStream in = ConfigManager.class.getClassLoader().getResourceAsStream("config.properties")) {
            if (in != null)
                properties.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("config.properties: " + e.getMessage(), e);
        }
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /** The value, with "${approot}" standing for the web application's folder. */
    public String getConfigValue(String name) {
        String value = properties.getProperty(name);
        String approot = properties.getProperty("approot");
        // Before approot is set, values keep ${approot> as written; with approot /srv/app,
        // "${approot}/logs" reads "/srv/app/logs".
        return value == null || approot == null ? value : value.replace("${approot}", approot);
    }

    public String getConfigValue(String name, String defaultValue) {
        String value = getConfigValue(name);
        return value == null ? defaultValue : value;
    }

    public boolean getConfigBooleanValue(String name, boolean defaultValue) {
        String value = getConfigValue(name);
        // Blank or missing gives the default; otherwise only "true", in any case, gives true, so
        // "yes" gives false rather than the default.
        return value == null || value.trim().equals("") ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public void setConfigValue(String name, String value) {
        properties.setProperty(name, value);
    }
}
