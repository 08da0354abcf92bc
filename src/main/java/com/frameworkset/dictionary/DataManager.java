package com.frameworkset.dictionary;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysui.taglibrary.dictionary.entity.DictData;

import java.sql.SQLException;

/**
 * Reads dictionaries from TD_SM_DICTTYPE and their entries, in order, from TD_SM_DICTDATA.
 */
public class DataManager {

	/** The dictionary of this name, or null when there is none. */
	public Data getData(String dictTypeName) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect("select dicttype_desc from td_sm_dicttype where dicttype_name = ?");
		db.setString(1, dictTypeName);
		db.executePrepared();
		if (db.size() == 0)
			return null;
		Data data = new Data();
		data.setName(dictTypeName);
		data.setDesc(db.getString(0, "dicttype_desc"));
		db.preparedSelect("select dictdata_name, dictdata_value from td_sm_dictdata where dicttype_name = ? order by dictdata_order");
		db.setString(1, dictTypeName);
		db.executePrepared();
		for (int i = 0; i < db.size(); i++) {
			DictData item = data.addData();
			item.setName(db.getString(i, "dictdata_name"));
			item.setValue(db.getString(i, "dictdata_value"));
		}
		return data;
	}
}
