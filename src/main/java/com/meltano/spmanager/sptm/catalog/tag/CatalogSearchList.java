/*
 * Supplies a pager tag with one page of catalog rows, with paging done by
 * CatalogBusiness.getDirectSubList. The catalogName request parameter chooses between a full
 * hierarchical listing and a display-name search. Only the paged overload does any work; the
 * unpaged one returns null.
 */
package com.meltano.spmanager.sptm.catalog.tag;

import com.meltano.spmanager.sptm.catalog.CatalogBusiness;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import org.apache.log4j.Logger;

/**
 * 查询目录列表
 */
public class CatalogSearchList extends DataInfoImpl {
	private Logger logger = Logger.getLogger(CatalogSearchList.class);

	/**
	 * 重写父类方法，分页获得目录列表，可按显示名称模糊查询
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		ListInfo listInfo = new ListInfo();
		String sql = "";
		String catalogName = request.getParameter("catalogName") ;
		// A missing parameter walks the tree from parent_id=0 with CONNECT BY. An empty one
		// reaches the else branch and becomes like '%%', which matches every non-null display
		// name.
		if(catalogName==null){
			sql = "select t.id,t.name,t.display_name,t.parent_id,t.createuser,t.createtime,t.sequence,t.layer from td_sp_catalog t connect by prior id=parent_id start with parent_id=0";
		}else{
			// 转义单引号，防止SQL注入
			catalogName = catalogName.replace("'", "''");
			// Quotes were doubled above, so a'b becomes a''b and the literal stays closed.
			sql = "select t.id,t.name,t.display_name,t.parent_id,t.createuser,t.createtime,t.sequence,t.layer from td_sp_catalog t where display_name like '%"+catalogName+"%'";
		}
		logger.error("getDataList======="+sql);
		CatalogBusiness catalogBusiness = new CatalogBusiness();
		try {
			// The long offset is narrowed to int.
			listInfo = catalogBusiness.getDirectSubList(sql,(int) offset, maxPagesize);
		} catch (Exception e) {
			logger.error("getDataList failed: " + sql, e);
			// Failures are logged with the SQL and rethrown unchecked instead of returning an
			// empty page.
			throw new RuntimeException(e);
		}
		return listInfo;
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}


}
