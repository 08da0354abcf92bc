package rtx;

import com.meltano.epp.util.orgusertb.RtxConnect;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RTX server's SDK bridge (the instant-messaging server is an outside host). It keeps the
 * departments and users in the RTX server's database, the tables the portal reads (RTX_Dept, RTX_DeptUser,
 * SYS_User), reached through RtxConnect. Calls answer 0 on success and a positive code otherwise. The server's
 * detail data (address, birthday, fax, postcode) and a department's info text have no column there: they are
 * answered empty and not kept. deleteDept with type "1" also deletes the sub-departments; with another type it
 * refuses a department that has sub-departments. A department added here gets sort 0 and version 0.
 */
public class RTXSvrApi {
	/** Simple info by index: 0 department ids, 1 email, 3 gender (0 male, 1 female), 5 mobile, 6 name, 8 phone, 9 password, 10 id. */
	private static final String[] SIMPLE = {null, "Email", "", "Gender", "", "Mobile", "Name", "", "Phone", "Pwd", "ID"};

	private Connection con;

	public boolean Init() {
		con = RtxConnect.getInstance().getConnection();
		return con != null;
	}

	public void UnInit() {
		try {
			if (con != null)
				con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		con = null;
	}

	public String GetUserSimpleSingleInfo(String user, int index) {
		if (index == 0)
			return join(column("select DeptID from RTX_DeptUser where UserID = (select ID from SYS_User where UserName = ?)"
					+ " order by DeptID", user));
		if (index < 0 || index >= SIMPLE.length || SIMPLE[index].equals(""))
			return "";
		return join(column("select " + SIMPLE[index] + " from SYS_User where UserName = ?", user));
	}

	public String GetUserDetailSingleInfo(String user, int index) {
		return "";
	}

	public String[][] GetUserSimpleInfo(String user) {
		List<String[]> info = new ArrayList<String[]>();
		for (int i = 0; i < SIMPLE.length; i++)
			if (SIMPLE[i] == null || !SIMPLE[i].equals(""))
				info.add(new String[] {SIMPLE[i] == null ? "DeptID" : SIMPLE[i], GetUserSimpleSingleInfo(user, i)});
		return info.toArray(new String[0][]);
	}

	public String[][] GetUserDetailInfo(String user) {
		return new String[0][];
	}

	/** 0 name, 1 parent id, 2 sort, 3 version. */
	public String GetDeptSimpleInfo(String deptId, int index) {
		String[] columns = {"DeptName", "PDeptID", "SortID", "Version"};
		return index < 0 || index >= columns.length ? ""
				: join(column("select " + columns[index] + " from RTX_Dept where DeptID = ?", deptId));
	}

	/** The login names of the department's users (needs no Init). */
	public String[] getDeptUsers(String deptId) {
		boolean own = con == null;
		if (own && !Init())
			return new String[0];
		try {
			return column("select u.UserName from SYS_User u, RTX_DeptUser d where u.ID = d.UserID and d.DeptID = ?"
					+ " order by u.ID", deptId).toArray(new String[0]);
		} finally {
			if (own)
				UnInit();
		}
	}

	public int userIsExist(String user) {
		return column("select ID from SYS_User where UserName = ?", user).isEmpty() ? 1 : 0;
	}

	public int addUser(String user, String deptId, String chsName, String pwd) {
		if (userIsExist(user) == 0)
			return 1;
		if (column("select DeptID from RTX_Dept where DeptID = ?", deptId).isEmpty())
			return 2;
		String id = column("select nvl(max(ID), 1000) + 1 from SYS_User").get(0);
		return update("insert into SYS_User (ID, UserName, Pwd, PwdType, SmsID, Name, UserType, Gender, AccountState)"
				+ " values (?, ?, ?, 1, ?, ?, 0, 0, 0)", id, user, pwd, id, chsName) == 1
				&& update("insert into RTX_DeptUser (DeptID, UserID) values (?, ?)", deptId, id) == 1 ? 0 : 3;
	}

	/** gender: F, 女 or 1 is female, anything else male. */
	public int SetUserSimpleInfo(String user, String chsName, String email, String gender, String mobile, String phone,
			String pwd) {
		String female = "F".equals(gender) || "女".equals(gender) || "1".equals(gender) ? "1" : "0";
		return update("update SYS_User set Name = ?, Email = ?, Gender = ?, Mobile = ?, Phone = ?, Pwd = ? where UserName = ?",
				chsName, email, female, mobile, phone, pwd, user) > 0 ? 0 : 1;
	}

	public int addDept(String deptId, String deptInfo, String deptName, String parentDeptId) {
		if (!column("select DeptID from RTX_Dept where DeptID = ?", deptId).isEmpty())
			return 1;
		if (!"0".equals(parentDeptId) && column("select DeptID from RTX_Dept where DeptID = ?", parentDeptId).isEmpty())
			return 2;
		return update("insert into RTX_Dept (DeptID, PDeptID, DeptName, SortID, Version) values (?, ?, ?, 0, 0)",
				deptId, parentDeptId, deptName) == 1 ? 0 : 3;
	}

	public int setDept(String deptId, String deptInfo, String deptName, String parentDeptId) {
		return update("update RTX_Dept set DeptName = ?, PDeptID = ? where DeptID = ?", deptName, parentDeptId, deptId) > 0
				? 0 : 1;
	}

	public int deleteDept(String deptId, String type) {
		List<String> children = column("select DeptID from RTX_Dept where PDeptID = ?", deptId);
		if (!children.isEmpty() && !"1".equals(type))
			return 1;
		for (String child : children)
			deleteDept(child, type);
		update("delete from RTX_DeptUser where DeptID = ?", deptId);
		return update("delete from RTX_Dept where DeptID = ?", deptId) > 0 ? 0 : 1;
	}

	public int deleteUser(String user) {
		update("delete from RTX_DeptUser where UserID in (select ID from SYS_User where UserName = ?)", user);
		return update("delete from SYS_User where UserName = ?", user) > 0 ? 0 : 1;
	}

	private List<String> column(String sql, String... params) {
		List<String> values = new ArrayList<String>();
		boolean own = con == null;
		if (own && !Init())
			return values;
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setString(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				values.add(rs.getString(1) == null ? "" : rs.getString(1));
			ps.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (own)
				UnInit();
		}
		return values;
	}

	private int update(String sql, String... params) {
		boolean own = con == null;
		if (own && !Init())
			return 0;
		try {
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				ps.setString(i + 1, params[i]);
			int count = ps.executeUpdate();
			ps.close();
			return count;
		} catch (SQLException e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (own)
				UnInit();
		}
	}

	private static String join(List<String> values) {
		StringBuilder text = new StringBuilder();
		for (String value : values)
			text.append(text.length() == 0 ? "" : ";").append(value);
		return text.toString();
	}
}
