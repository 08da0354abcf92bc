/*
 * Supplies paged and unpaged product lists to a pager tag, reading its filters from the current
 * request. When span is person, the paged getDataList lists one user's products, newest created
 * first. Otherwise it lists published products still enabled today, filtered by class, title,
 * publish-time range and user, newest published first. The unpaged getDataList returns the
 * top-level classes when newproduct_id is present, and every published product when it is not.
 * Rows become newProduct objects, and any database exception is printed and rethrown as a
 * RuntimeException.
 */
package com.meltano.eg.price.bestProduct.tag;

import com.meltano.eg.price.bestProduct.newProduct;
import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class newProductList extends DataInfoImpl {
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String priceinfoclass_id = request.getParameter("priceinfoclass_id");
		String starttime = request.getParameter("starttime");
		String endtime = request.getParameter("endtime");
		String productname = request.getParameter("productname");
		String span = request.getParameter("span");
		String currentuserid = request.getParameter("currentuserid");
		String sql = "";
		String strWhere = "";
		String str = "";
		// strWhere starts empty, not null, so each clause gets a leading " and " that joins it to
		// the fixed conditions of the public query.
		str = priceinfoclass_id;
		// For the class and title filters, a value of all counts the same as blank and adds no
		// condition.
		if(str != null && !str.trim().equals("") && !str.trim().equals("all"))
			strWhere = ((strWhere == null)? "":strWhere+" and ") + " a.priceinfoclass_id = '" + escapeSql(str) + "'";
		str = productname;
		if(str != null && !str.trim().equals("") && !str.trim().equals("all"))
			strWhere = ((strWhere == null)? "":strWhere+" and ") + " a.title like '%" + escapeSql(str) + "%'";
		str = starttime;
		// With a starttime, pubtime is bounded as text by the request's start and end values.
		// Without one, it must fall between the first ten characters of
		// FormatUtil.timeTranslate(-1,0,0) and FormatUtil.getTodayTime(), so some time window is
		// always applied.
		if(str != null && !str.trim().equals(""))
			strWhere = ((strWhere == null)? "":strWhere+" and ") + " a.pubtime between '" + escapeSql(starttime) + "' and '" + escapeSql(endtime)+1+"'";
		else
			strWhere = strWhere + " and a.pubtime between '" + FormatUtil.timeTranslate(-1,0,0).substring(0,10) + "' and '" + FormatUtil.getTodayTime() + "'";
		str = currentuserid;
		// The user filter applies to the public view only, since the person query below builds its
		// own user condition.
		if(str != null && !str.trim().equals(""))
			strWhere = ((strWhere == null)? "":strWhere+" and ") + " a.WEBUSER_ID = '" + escapeSql(currentuserid) + "' ";
		// The person view ignores strWhere entirely and filters only by currentuserid, so it
		// includes rows of any flag or enable date.
		if(span!=null && span.equals("person")){
			sql="select a.Newproduct_id,a.Priceinfoclass_id,a.title,a.flag,a.Accessnum,a.Crtime,a.Webuser_id,a.Enabletime,a.Imagepath,substr(a.pubtime,6,5) PUBTIME,c.classname,b.USER_REALNAME  from td_price_newproduct a,td_sm_user b,TD_PRICE_PRICEINFOCLASS c where a.WEBUSER_ID=b.user_id and a.WEBUSER_ID='"+escapeSql(currentuserid)+"' and a.PRICEINFOCLASS_ID=c.PRICEINFOCLASS_ID  order by a.crtime desc";
		}else{
			// The public view keeps flag 1 rows whose enable date, formatted as yyyy-mm-dd text,
			// is today or later. PUBTIME is cut to characters 6 to 10, the month-day part of a
			// yyyy-mm-dd value.
			sql="select a.Newproduct_id,a.Priceinfoclass_id,a.title,a.flag,a.Accessnum,a.Crtime,a.Webuser_id,a.Enabletime,a.Imagepath,substr(a.pubtime,6,5) PUBTIME,c.classname,b.USER_REALNAME  from td_price_newproduct a,td_sm_user b,TD_PRICE_PRICEINFOCLASS c where a.flag=1 and a.WEBUSER_ID=b.user_id and a.PRICEINFOCLASS_ID=c.PRICEINFOCLASS_ID  and to_char(a.enabletime,'yyyy-mm-dd') >='"+FormatUtil.getToday()+"' " + strWhere + " order by a.PUBTIME desc";
		}
		
		ListInfo listInfo = new ListInfo();
			DBUtil db = new DBUtil();
		try {
			// Paging here passes offset and page size to executeSelect, with no row-number column
			// named.
			db.executeSelect(sql, (int)offset, maxPagesize);
			List list = new ArrayList();
			// An empty page returns a ListInfo with neither a data list nor a total set.
			if (db.size() <= 0)
				return listInfo;
			for (int i = 0; i < db.size(); i++) {
				newProduct obj = new newProduct();
				obj.setNewproduct_id(db.getString(i, "Newproduct_id"));
				obj.setTitle(db.getString(i, "title"));
				obj.setAccessnum(db.getInt(i, "Accessnum"));
				obj.setCrtime(db.getString(i, "Crtime"));
				obj.setFlag(db.getInt(i, "flag"));
				// The class name goes into priceinfoclass_id and the user's real name into
				// webuser_id, for display.
				obj.setPriceinfoclass_id(db.getString(i, "classname"));
				obj.setPubtime(db.getString(i, "Pubtime"));
				obj.setWebuser_id(db.getString(i, "user_realname"));
				obj.setEnabletime(db.getString(i, "Enabletime"));
				obj.setImagepath(db.getString(i, "Imagepath"));
				list.add(obj);
			}
			listInfo.setDatas(list);
			// The total row count from DBUtil lets the pager compute pages beyond this one.
			listInfo.setTotalSize(db.getTotalSize());
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("取特色产品异常:" + e);
			throw new RuntimeException(e);
		}
	}
	
	
	protected ListInfo getDataList(String sortKey, boolean desc) {
		ListInfo listInfo = new ListInfo();
		DBUtil db = new DBUtil();
		String sql="";
		String newproduct_id = request.getParameter("newproduct_id");
		// The branches run the reverse way from the back-office list: a present newproduct_id
		// lists top-level classes, and its absence lists all published products, newest published
		// first, without paging.
		if(newproduct_id!=null && !newproduct_id.equals(""))
			sql = "select * from TD_PRICE_PRICEINFOCLASS where parent_class_id='0' order by classorder";
		else
			sql="select a.Newproduct_id,a.Priceinfoclass_id,a.title,a.flag,a.Accessnum,a.Crtime,a.Priceinfoclass_id,a.Webuser_id,a.Enabletime,a.Imagepath,substr(a.pubtime,6,5) PUBTIME,c.classname,b.USER_REALNAME  from td_price_newproduct a,td_sm_user b,TD_PRICE_PRICEINFOCLASS c where a.flag=1 and a.WEBUSER_ID=b.user_id and a.PRICEINFOCLASS_ID=c.PRICEINFOCLASS_ID  order by a.PUBTIME desc";
		
		try {
			
			db.executeSelect(sql);
			List list = new ArrayList();
			if (db.size() <= 0){
				return listInfo;
			}
			for (int i = 0; i < db.size(); i++) {
				newProduct obj = new newProduct();
				if(newproduct_id!=null && !newproduct_id.equals("")){
					obj.setClassname(db.getString(i, "classname"));
					obj.setPriceinfoclass_id(db.getString(i, "priceinfoclass_id"));
					obj.setAccessnum(db.getInt(i, "Accessnum"));
				}else{
					// Unlike the paged list, this branch keeps the raw Priceinfoclass_id and
					// Webuser_id rather than display names.
					obj.setNewproduct_id(db.getString(i, "Newproduct_id"));
					obj.setTitle(db.getString(i, "title"));
					obj.setAccessnum(db.getInt(i, "Accessnum"));
					obj.setCrtime(db.getString(i, "Crtime"));
					obj.setFlag(db.getInt(i, "flag"));
					obj.setPriceinfoclass_id(db.getString(i, "Priceinfoclass_id"));
					obj.setPubtime(db.getString(i, "Pubtime"));
					obj.setWebuser_id(db.getString(i, "Webuser_id"));
					obj.setEnabletime(db.getString(i, "Enabletime"));
					obj.setImagepath(db.getString(i, "Imagepath"));
				}
				list.add(obj);
			}
			// No total size is set for this unpaged result.
			listInfo.setDatas(list);
			return listInfo;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.print("异常:" + e);
			// The exception is rethrown unchecked after printing, so callers never receive a
			// partial list.
			throw new RuntimeException(e);
		}
	}

	// Doubles single quotes so a request value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
