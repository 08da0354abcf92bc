/*
 * Supplies paged and unpaged data to a pager tag over the new-product table, reading its filters
 * from the current request. The paged getDataList builds a WHERE fragment from the title, class,
 * flag and enable-date filters. It appends that fragment to a three-table join and has DBUtil
 * fetch one Oracle page numbered by a ROW_NUMBER column. The unpaged getDataList returns either
 * one product's full detail or the top-level class list, depending on whether newproduct_id is
 * present. Both map rows into newProduct objects, turn flag codes into status labels, and rethrow
 * any database exception as a RuntimeException.
 */
package com.meltano.eg.price.bestProduct.tag;

import com.meltano.eg.price.bestProduct.newProduct;
import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class bestProductBackList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		// Each filter is optional, and a null or blank parameter adds no condition to the query.
		String s_title = request.getParameter("s_title");
		String s_priceinfoclass_id = request.getParameter("s_priceinfoclass_id");
		String s_flag = request.getParameter("s_flag");
		String s_enable = request.getParameter("s_enable");
		String sql = "";
	
		String strWhere = "";
		
		String str = "";
		
		str = s_title;
		// strWhere starts as an empty string, not null, so each filter is prefixed with " and ",
		// which joins it to the fixed join conditions in the base query; a title of ab becomes "
		// and  a.title like '%ab%'".
		if(str != null && !str.trim().equals(""))
			strWhere = ((strWhere == null)? "":strWhere+" and ") + " a.title like '%" + escapeSql(str) + "%'";
		str = s_priceinfoclass_id;
		if(str != null && !str.trim().equals(""))
			strWhere = ((strWhere == null)? "":strWhere+" and ") + " a.priceinfoclass_id = '" + escapeSql(str) + "'";
		str = s_flag;
		if(str != null && !str.trim().equals(""))
			strWhere = ((strWhere == null)? "":strWhere+" and ") + " a.flag = '" + escapeSql(str) + "'";
		str = s_enable;
		// An s_enable of 1 keeps published rows whose enable date is today or later, and any other
		// non-blank value keeps published rows whose enable date is already past.
		if(str != null && !str.trim().equals("")){
			strWhere = ((strWhere == null)? "":strWhere+" and ") + "enabletime ";
			if(str.equals("1"))
				strWhere += ">= to_date('"+FormatUtil.getToday()+"','yyyy-mm-dd') and flag='1'";
			else
				strWhere += "<to_date('"+FormatUtil.getToday()+"','yyyy-mm-dd') and flag='1'";
		}
		// Rows are numbered by pubtime, newest first, into column aa, and the time columns are cut
		// or formatted down to their yyyy-mm-dd part.
		sql="select a.priceinfoclass_id,a.newproduct_id,c.classname,substr(a.pubtime,1,10) pubtime,a.title,b.user_name,a.flag,substr(a.crtime,1,10) crtime,to_char(a.enabletime,'yyyy-mm-dd') enabletime,a.accessnum,ROW_NUMBER() OVER (ORDER BY PUBTIME desc) as aa from td_price_newproduct a,td_sm_user b,td_price_priceinfoclass c where a.webuser_id=b.user_id and a.priceinfoclass_id=c.priceinfoclass_id  " + strWhere;

		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		try {
			// The page is chosen by offset and maxPagesize, with aa named as the row-number
			// column; offset is narrowed to int.
			db.executeSelectForOracle(sql,(int)offset,maxPagesize,"aa");
			List list = new ArrayList();
			// An empty page returns a ListInfo with neither a data list nor a total set.
			if (db.size() <= 0)
				return listInfo;
			for (int i = 0; i < db.size(); i++) {
				newProduct obj = new newProduct();
				int flagValue = 100;
				String strFlag = "";
				// The class name, not its id, is stored in the priceinfoclass_id field for
				// display.
				obj.setPriceinfoclass_id(db.getString(i, "classname"));
				obj.setUser_name(db.getString(i, "user_name"));
				obj.setTitle(db.getString(i, "title"));
				obj.setNewproduct_id(db.getString(i, "newproduct_id"));
				obj.setFlag(db.getInt(i, "flag"));
				flagValue = db.getInt(i, "flag");
				// Flag 0, 1 and 2 map to the newly-applied, published and stopped labels, and any
				// other value leaves the label empty.
				if(flagValue == 0)
					strFlag = "新申请";
				if(flagValue == 1)
					strFlag = "已发布";
				if(flagValue == 2)
					strFlag = "已停发";
				obj.setSFlag(strFlag);
				obj.setCrtime(db.getString(i, "crtime"));
				obj.setPubtime(db.getString(i, "pubtime"));
				obj.setEnabletime(db.getString(i, "enabletime"));
				obj.setAccessnum(db.getInt(i, "accessnum"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			// The total row count reported by DBUtil lets the pager work out pages beyond this
			// one.
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			// The failure is printed and rethrown unchecked, so the caller sees an error instead
			// of an empty list.
			throw new RuntimeException(e);
		}
	}
	
	
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		String sql="";
		String newproduct_id = request.getParameter("newproduct_id");
		// A present newproduct_id selects that product joined with its user and class; without it,
		// the top-level classes with parent_class_id '0' are listed in classorder order.
		if(newproduct_id!=null && !newproduct_id.equals(""))
			sql = "select * from td_price_newproduct a,td_sm_user b,td_price_priceinfoclass c where a.webuser_id=b.user_id and a.priceinfoclass_id=c.priceinfoclass_id and a.newproduct_id='"+escapeSql(newproduct_id)+"'";
		else
			sql = "select * from TD_PRICE_PRICEINFOCLASS where parent_class_id='0' order by classorder";
		try {
			
			db.executeSelect(sql);
			List list = new ArrayList();
			if (db.size() <= 0){
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
				newProduct obj = new newProduct();
				String strFlag = "";
				
				if(newproduct_id!=null && !newproduct_id.equals("")){
					obj.setUser_name(db.getString(i, "user_name"));
					// The id is set from the request value, which the query has already matched
					// against.
					obj.setNewproduct_id(newproduct_id);
					obj.setClassname(db.getString(i, "classname"));
					obj.setTitle(db.getString(i, "title"));
					obj.setImagepath(db.getString(i, "Imagepath"));
					obj.setContent(db.getString(i, "content"));
					obj.setCrtime(db.getString(i, "crtime"));
					obj.setPubtime(db.getString(i, "pubtime"));
					obj.setEnabletime(db.getString(i, "enabletime"));
					int flagValue = db.getInt(i, "flag");
					if(flagValue == 0)
						strFlag = "新申请";
					if(flagValue == 1)
						strFlag = "已发布";
					if(flagValue == 2)
						strFlag = "已停发";
					obj.setSFlag(strFlag);
					obj.setMemo(db.getString(i, "memo"));
					obj.setPriceinfoclass_id(db.getString(i, "priceinfoclass_id"));
				}
				else{
					obj.setClassname(db.getString(i, "classname"));
					obj.setPriceinfoclass_id(db.getString(i, "priceinfoclass_id"));
				}
				
				list.add(obj);
			}
			// Unlike the paged variant, no total size is set here.
			listInfo.setDatas(list);
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			throw new RuntimeException(e);
		}
	}

	// Doubles single quotes so a request value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
