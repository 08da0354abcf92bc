/*
 * Builds a new mail session from the settings on every call and sends one UTF-8 plain-text message
 * to one recipient; any addressing or sending failure propagates to the caller.
 */
package com.meltano.cms.mailmanager;

import com.meltano.config.ConfigManager;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends the reply mails through the SMTP server that the settings mail.smtp.host and mail.smtp.port name
 * (config.properties; a system property mail.smtp.port overrides the port).
 */
public class EMailImpl {

    public void sendSimpleEmail(String toAddr, String toName, String subject, String body, String fromAddr,
            String fromName) throws Exception {
        ConfigManager config = ConfigManager.getInstance();
        Properties properties = new Properties();
        properties.put("mail.smtp.host", config.getConfigValue("mail.smtp.host", "localhost"));
        // Order of precedence: the system property, then the config value, then 25. With no system
        // property and a configured 465, the port is 465.
        properties.put("mail.smtp.port",
                System.getProperty("mail.smtp.port", config.getConfigValue("mail.smtp.port", "25")));
        MimeMessage message = new MimeMessage(Session.getInstance(properties));
        // Names are encoded as UTF-8 so that non-ASCII names survive in the headers.
        message.setFrom(new InternetAddress(fromAddr, fromName, "UTF-8"));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(toAddr, toName, "UTF-8"));
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        Transport.send(message);
    }
}
