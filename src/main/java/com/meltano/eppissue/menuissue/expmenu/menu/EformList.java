/*
 * Serves one page of forms for the current system, filtered by class, name, creator and creation
 * date from request parameters, with already chosen forms removed. Each text filter becomes a SQL
 * condition through rePortfolio, the conditions are appended to a fixed join of tb_form and
 * tb_form_class, ExpmenuManager runs the query, and pagerList cuts the filtered rows into a page.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.eppissue.menuissue.expmenu.dbmanager.ExpmenuManager;
import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

import java.util.List;

/**
 * 表单数据List
 */
public class EformList extends DataInfoImpl {
	private static final long serialVersionUID = -9015202734223623574L;

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		// The unpaged overload returns no data; only the paged one below builds a list.
		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String appid = accessControl.getCurrentSystemID();		
		String workclass = StringUtil.replaceNull(request.getParameter("workclass"), "");
		if(appid.trim().equals("") || workclass.trim().equals("")){
			// Without a system ID or a class filter no query runs and the pager receives null.
			return null;
		}
		workclass = rePortfolio(workclass);
		String sel_name = StringUtil.replaceNull(request.getParameter("sel_name"), "");
		sel_name = rePortfolio(sel_name);
		String creator_person = StringUtil.replaceNull(request.getParameter("creator_person"), "");
		creator_person = rePortfolio(creator_person);
		String begin_data = StringUtil.replaceNull(request.getParameter("begin_data"), "").replace("'", "''");
		String end_data = StringUtil.replaceNull(request.getParameter("end_data"), "").replace("'", "''");
		String sort = StringUtil.replaceNull(request.getParameter("sort"), "");
		
		String sel_eform_id = StringUtil.replaceNull(request.getParameter("sel_eform_id"), "")+","+
		StringUtil.replaceNull(request.getParameter("default_eform_id"), "");
		String sql = "select t1.*,t2.ec_id from tb_form t1,tb_form_class t2 where t1.eform_id =t2.ec_id ";			
		sql += " and t2.app_id='"+appid+"' ";
		if (!workclass.trim().equals("")) {
			sql += " and t2.ec_id " + workclass;			
		}
		if (!sel_name.trim().equals("")) {
			sql += " and t1.dj_name " + sel_name;			
		}
		if (!creator_person.trim().equals("")) {
			sql += " and t1.creator " + creator_person;			
		}
		// Dates skip rePortfolio and are compared as yyyy-mm-dd text: a begin date alone gives a
		// lower bound, both give an inclusive between range, and an end date alone adds no
		// condition.
		if (!begin_data.trim().equals("")){
			if (end_data.trim().equals("")){
				sql += " and to_char(t1.creattime,'yyyy-mm-dd')>='" + begin_data
						+ "' ";
			} else {
				sql += " and to_char(t1.creattime,'yyyy-mm-dd') between '"
						+ begin_data + "' and '" + end_data + "' ";
			}
		}
		// Sort 'person' orders by creator; any other value, including none, lists the newest forms
		// first.
		if (sort.equals("person")) {
			sql += " order by t1.creator ";
		} else {
			sql += " order by t1.creattime desc ";
		}		
		
		ExpmenuManager expmenuManager = new ExpmenuManager();

		
		List list = expmenuManager.getEformList(sql);
		//已选择的表单进行再过滤
		if (!sel_eform_id.trim().equals("")){
			// Ids from sel_eform_id and default_eform_id form one comma list, and a row whose
			// trimmed id equals any entry is removed.
			String[] temp = sel_eform_id.split(",");
			ExpmenuVo eformvo = new ExpmenuVo();
			for (int i=0;i<list.size();i++){
				eformvo = (ExpmenuVo)list.get(i);
				for (int j=0;j<temp.length;j++){
					if(eformvo.getExpmenu_id().trim().equals(temp[j].trim())){
						list.remove(i);
						// Stepping the index back after a removal keeps the element that shifted
						// into slot i from being skipped.
						--i;
						break;
					}
				}
			}			
		}
		
		return pagerList(list, (int) offset, maxPagesize);
	}

	/**
	 * Turns user text into a SQL condition tail: full-width commas become ASCII commas and single
	 * quotes are doubled. Without a comma, 'abc' yields " like '%abc%' "; with one, 'a，b' yields
	 * "in ('a','b') ", blank entries are dropped, and an all-blank list yields "", which makes the
	 * caller skip that condition.
	 */
	private String rePortfolio(String str){
		str = str.trim().replace("，",",").replace("'", "''");
		if (str.indexOf(",")<0){
			return " like '%"+str+"%' ";
		}else{
			String[] temp = str.split(",");
			String tmp = "";
			for (int i=0;i<temp.length;i++){
				if (!temp[i].trim().equals("")){
					tmp += "'"+temp[i].trim()+"',";
				}
			}
			if(tmp.trim().equals("")){
				return "";
			}else{
				return "in ("+tmp.substring(0,tmp.length()-1)+") ";
			}
		}
 	}
}
