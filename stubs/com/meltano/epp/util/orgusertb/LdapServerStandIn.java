package com.meltano.epp.util.orgusertb;

import com.meltano.config.BaseSystemInit;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.net.URI;
import java.util.ResourceBundle;

/**
 * Stand-in for the LDAP server of the user sync, an outside host: an in-memory directory (UnboundID) on this
 * machine, at the host and port of ldap.provider_url in ldap_rtx.properties, with the suffix ldap.parentdn and the
 * administrator ldap.security_pricipal / ldap.security_credentials. Like the directory the code was written
 * against it checks no schema. It holds the suffix entry, the container ou=pRole (the "all users" of the sync) and
 * two directory users there; the rest is what the sync writes. Its content lives as long as the portal runs.
 * Started by FrameworkServlet (config.properties, system.init); a port already taken is logged, not fatal.
 */
public class LdapServerStandIn extends BaseSystemInit {
	private static InMemoryDirectoryServer server;

	public void init() {
		start();
	}

	public void destroy() {
		stop();
	}

	public static synchronized void start() {
		if (server != null)
			return;
		try {
			ResourceBundle rb = ResourceBundle.getBundle("ldap_rtx");
			String base = rb.getString("ldap.parentdn");
			URI url = new URI(rb.getString("ldap.provider_url"));
			InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(base);
			config.addAdditionalBindCredentials(rb.getString("ldap.security_pricipal"), rb.getString("ldap.security_credentials"));
			config.setSchema(null);
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName(url.getHost()),
					url.getPort(), null));
			InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
			String rdn = base.substring(base.indexOf('=') + 1, base.indexOf(',') > 0 ? base.indexOf(',') : base.length());
			directory.add("dn: " + base, "objectClass: top", "objectClass: domain", "dc: " + rdn);
			directory.add("dn: ou=pRole," + base, "objectClass: top", "objectClass: organizationalUnit", "ou: pRole");
			directory.add("dn: uid=ldapzhang,ou=pRole," + base, "objectClass: inetOrgPerson", "uid: ldapzhang", "cn: 张 三",
					"sn: 三", "givenname: 张", "mail: zhangsan@portal.local", "telephoneNumber: 0731-1001", "userPassword: 111111");
			directory.add("dn: uid=ldapli,ou=pRole," + base, "objectClass: inetOrgPerson", "uid: ldapli", "cn: 李四", "sn: 李四",
					"mail: lisi@portal.local", "telephoneNumber: 0731-1002", "userPassword: 222222");
			directory.startListening();
			server = directory;
		} catch (Exception e) {
			System.err.println("LDAP stand-in not started: " + e);
		}
	}

	public static synchronized void stop() {
		if (server != null)
			server.shutDown(true);
		server = null;
	}
}
