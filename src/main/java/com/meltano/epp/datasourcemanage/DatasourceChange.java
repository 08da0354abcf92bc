/*
 * Deletes datasource entries by database name, passing either a list or an array (wrapped with
 * Arrays.asList) to DatasourceManage.clearDatasource(List).
 */
package com.meltano.epp.datasourcemanage;

import java.util.Arrays;
import java.util.List;

public class DatasourceChange {
	public boolean delDatasource(List  dsName){
		DatasourceManage ds = new DatasourceManage();
		return ds.clearDatasource(dsName);
	}
	
	public boolean delDatasource(String[] dsName){
		DatasourceManage ds = new DatasourceManage();
		List<String> dsNameList = Arrays.asList(dsName);
		return ds.clearDatasource(dsNameList);
	}
}
