/*
 * Reads the attachment paths stored for one business record with a single parameterised query and
 * returns them as a list.
 */
package com.meltano.spmanager.sptm.accessories;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.ArrayList;

/** 附件表 td_sp_accessories 的读取。 */
public class AccessoriesDAO {

	/**
	 * 取得某业务记录的附件路径（相对 web 应用根目录）。
	 * @param businessId 业务记录编号，如打印模板编号
	 */
	public ArrayList getAccessoriesPath(String businessId) throws SQLException {
		ArrayList paths = new ArrayList();
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select path from td_sp_accessories where business_id=?");
		db.setString(1, businessId);
		db.executePrepared();
		// Adds one entry per matching row, in the order the query returns them; no rows gives an
		// empty list.
		for (int i = 0; i < db.size(); i++) {
			paths.add(db.getString(i, "path"));
		}
		return paths;
	}
}
