package com.meltano.message.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the message client (classpath file msgconfig.properties): RTX_USER_RMISEND ("1": the RTX managers
 * go through the RMI message server) and where that server is (RMI_HOST, RMI_PORT, RMI_NAME). A system property of
 * the same name overrides the file.
 */
public class MsgConfig {
    private static final Properties properties = new Properties();

    static {
        try (InputStream in = MsgConfig.class.getClassLoader().getResourceAsStream("msgconfig.properties")) {
            if (in != null)
                properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value of the key, or null. */
    public static String getProperties(String key) {
        return System.getProperty(key, properties.getProperty(key));
    }
}
