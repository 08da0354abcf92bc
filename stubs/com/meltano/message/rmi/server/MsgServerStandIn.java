/*
 * Serves IMSGServer from an RMI registry bound to the loopback address. start exports one instance
 * once and binds it under RMI_NAME at RMI_PORT. The SQL methods run their text on a fresh
 * RtxConnect connection, turning SQL errors into empty lists or -1, and the department and user
 * calls go to a new RTXSvrApi on each call.
 */
package com.meltano.message.rmi.server;

import com.meltano.config.BaseSystemInit;
import com.meltano.epp.util.orgusertb.RtxConnect;
import com.meltano.message.dto.AppUserDTO;
import com.meltano.message.dto.RtxDeptDTO;
import com.meltano.message.dto.RtxUserDTO;
import com.meltano.message.util.MsgConfig;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import rtx.RTXSvrApi;

/**
 * Stand-in for the message server, an outside host that the RTX managers reach over RMI when RTX_USER_RMISEND is 1:
 * an IMSGServer in an RMI registry on this machine (loopback only) at RMI_PORT under RMI_NAME (msgconfig.properties).
 * It runs the SQL it is sent on the RTX server's database (RtxConnect) and passes the department and user calls to
 * the RTX server (RTXSvrApi). Started by FrameworkServlet (config.properties, system.init); a port already taken is
 * logged, not fatal.
 */
public class MsgServerStandIn extends BaseSystemInit implements IMSGServer {
	private static Registry registry;
	private static MsgServerStandIn server;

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
			Loopback loopback = new Loopback();
			MsgServerStandIn standIn = new MsgServerStandIn();
			IMSGServer stub = (IMSGServer) UnicastRemoteObject.exportObject(standIn, 0, loopback, loopback);
			registry = LocateRegistry.createRegistry(Integer.parseInt(MsgConfig.getProperties("RMI_PORT")), loopback, loopback);
			registry.rebind(MsgConfig.getProperties("RMI_NAME"), stub);
			server = standIn;
		} catch (Exception e) {
			System.err.println("message server stand-in not started: " + e);
		}
	}

	public static synchronized void stop() {
		try {
			if (server != null)
				UnicastRemoteObject.unexportObject(server, true);
			if (registry != null)
				UnicastRemoteObject.unexportObject(registry, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		server = null;
		registry = null;
	}

	public int addDept(String deptId, String deptInfo, String deptName, String parentDeptId) {
		return new RTXSvrApi().addDept(deptId, deptInfo, deptName, parentDeptId);
	}

	public int setDept(String deptId, String deptInfo, String deptName, String parentDeptId) {
		return new RTXSvrApi().setDept(deptId, deptInfo, deptName, parentDeptId);
	}

	public int deleteDept(String deptId, String type) {
		return new RTXSvrApi().deleteDept(deptId, type);
	}

	public int addUser(String userName, String deptId, String chsName, String pwd) {
		return new RTXSvrApi().addUser(userName, deptId, chsName, pwd);
	}

	public int SetUserSimpleInfo(String userName, String chsName, String email, String gender, String mobile, String phone,
			String pwd) {
		return new RTXSvrApi().SetUserSimpleInfo(userName, chsName, email, gender, mobile, phone, pwd);
	}

	public List queryDept(String sql) {
		List list = new ArrayList();
		for (Row row : rows(sql))
			list.add(new RtxDeptDTO(row.i("DEPTID"), row.i("PDEPTID"), row.s("DEPTNAME"), row.i("SORTID"), row.i("VERSION")));
		return list;
	}

	public List queryUser(String sql) {
		List list = new ArrayList();
		for (Row row : rows(sql))
			list.add(new RtxUserDTO(row.i("ID")));
		return list;
	}

	public List getRtxUserInf2AppUser(String sql) {
		List list = new ArrayList();
		for (Row row : rows(sql))
			list.add(new AppUserDTO(row.i("ID"), row.s("USERNAME"), row.s("PWD"), row.s("NAME"), row.i("GENDER") == 0 ? "M" : "F",
					row.s("EMAIL"), row.s("PHONE"), row.s("MOBILE"), String.valueOf(row.i("USERTYPE")), row.s("DNAME")));
		return list;
	}

	public boolean isExists(String sql) {
		List<Row> rows = rows(sql);
		return !rows.isEmpty() && !"0".equals(rows.get(0).values.get(0));
	}

	public boolean commondExecute(String sql) {
		return update(sql) >= 0;
	}

	public boolean commondUpDate(String sql) {
		return update(sql) > 0;
	}

	public boolean commondRemove(String sql) {
		return update(sql) >= 0;
	}

	/** A row by upper-case column label. */
	private static class Row {
		final List<String> labels = new ArrayList<String>();
		final List<String> values = new ArrayList<String>();

		String s(String label) {
			int i = labels.indexOf(label);
			return i < 0 ? null : values.get(i);
		}

		int i(String label) {
			String value = s(label);
			return value == null ? 0 : Integer.parseInt(value.trim());
		}
	}

	private static List<Row> rows(String sql) {
		List<Row> rows = new ArrayList<Row>();
		Connection con = RtxConnect.getInstance().getConnection();
		try (Statement st = con.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				Row row = new Row();
				for (int c = 1; c <= meta.getColumnCount(); c++) {
					row.labels.add(meta.getColumnLabel(c).toUpperCase());
					row.values.add(rs.getString(c));
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close(con);
		}
		return rows;
	}

	private static int update(String sql) {
		Connection con = RtxConnect.getInstance().getConnection();
		try (Statement st = con.createStatement()) {
			return st.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		} finally {
			close(con);
		}
	}

	private static void close(Connection con) {
		try {
			con.close();
		} catch (Exception e) {
		}
	}

	/** Sockets on the loopback address only. */
	private static class Loopback implements RMIClientSocketFactory, RMIServerSocketFactory, Serializable {
		private static final long serialVersionUID = 1L;

		public Socket createSocket(String host, int port) throws IOException {
			return new Socket(InetAddress.getLoopbackAddress(), port);
		}

		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}

		public boolean equals(Object other) {
			return other instanceof Loopback;
		}

		public int hashCode() {
			return 1;
		}
	}
}
