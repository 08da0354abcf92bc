package com.meltano.epp.util.orgusertb;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ResourceBundle;

/**
 * JDBC connections to the RTX server's database (RTX_Dept, RTX_DeptUser, SYS_User): driver and URL from the
 * bundle ldap_rtx (rtx.classDriver, rtx.url). Each getConnection() opens a new connection that the caller closes.
 */
public class RtxConnect {
	private static final RtxConnect instance = new RtxConnect();

	public static RtxConnect getInstance() {
		return instance;
	}

	/** A new connection, or null when the database cannot be reached. */
	public Connection getConnection() {
		try {
			ResourceBundle rb = LdapRtxConfig.getResourceBundle("ldap_rtx");
			Class.forName(rb.getString(LdapRtxConfig.RTX_CLASSDRIVER));
			return DriverManager.getConnection(rb.getString(LdapRtxConfig.RTX_URL));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Whether the RTX department has sub-departments. */
	public boolean hasSubOrg(String deptId) {
		Connection con = getConnection();
		if (con == null)
			return false;
		try {
			PreparedStatement ps = con.prepareStatement("select count(1) from RTX_Dept where PDeptID = ?");
			ps.setInt(1, Integer.parseInt(deptId.trim()));
			ResultSet rs = ps.executeQuery();
			return rs.next() && rs.getInt(1) > 0;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read sub-departments of RTX department " + deptId, e);
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}
}
