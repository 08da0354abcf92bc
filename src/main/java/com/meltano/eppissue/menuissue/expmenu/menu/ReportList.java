/*
 * Lists tb_report rows for the current system as one page for a picker, built the same way as the
 * process list. Each filter parameter is normalised by rePortfolio into a LIKE or IN fragment and
 * appended to the query. The rows are then loaded, already selected or default report ids are
 * removed, and pagerList cuts the page starting at offset.
 */
package com.meltano.eppissue.menuissue.expmenu.menu;

import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;
import com.meltano.eppissue.menuissue.impl.util.ImplDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

import java.util.List;

/**
 * 加载数据库内的报表
 * @filename ReportList.java
 */

public class ReportList extends DataInfoImpl {

	private static final long serialVersionUID = -4452948951475596414L;

	/**
	 * 获得指定的报表列表（分页）
	 */
	protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxPagesize) {
		
		
		String appid = this.accessControl.getCurrentSystemID();
		String workclass = StringUtil.replaceNull(this.request.getParameter("workclass"), "");
		// No query is run, and null is returned, until a category is chosen.
		if (appid.trim().equals("") || workclass.trim().equals("")) return null;
		workclass = rePortfolio(workclass);
		String sel_name = rePortfolio(StringUtil.replaceNull(this.request.getParameter("sel_name"), ""));		
		String creator_person = rePortfolio(StringUtil.replaceNull(this.request.getParameter("creator_person"), ""));
		String begin_data = StringUtil.replaceNull(this.request.getParameter("begin_data"), "").replace("'", "''");
		String end_data = StringUtil.replaceNull(this.request.getParameter("end_data"), "").replace("'", "''");
		String  sort = StringUtil.replaceNull(this.request.getParameter("sort"), "");
		// Always contains the joining comma, so the removal step below runs on every request.
		String sel_report_id = StringUtil.replaceNull(this.request.getParameter("sel_report_id"))+","+StringUtil.replaceNull(this.request.getParameter("default_report_id"), "");
		String sql = "select * from tb_report t where ec_id in(select ec_id from tb_form_class where app_id='"+appid+"')";
		if (!workclass.trim().equals(""))
		{//所属分类
			sql += " and t.ec_id "+workclass;
		}
		if (!sel_name.trim().equals(""))
		{//名称*
			// A single name becomes a substring match; comma-separated names become an exact IN
			// list, not a set of LIKEs.
			sql += " and t.rep_name "+sel_name;
		}		
		if (!creator_person.trim().equals(""))
		{//创建人
			sql += " and t.creator "+creator_person;
		}
		if (!begin_data.trim().equals(""))
		{//创建时间
			if (end_data.trim().equals(""))
			{
				sql += " and to_char(t.creattime,'yyyy-mm-dd')>='"+begin_data+"' ";
			}else{
				sql += " and to_char(t.creattime,'yyyy-mm-dd') between '"+begin_data+"' and '"+end_data+"' ";
			}
		}
		if (sort.equals("person")){//排序方式 按人://按时间
			sql += " order by t.creator ";
		}else{
			sql += " order by t.creattime desc ";
		}
		List list = ImplDBUtil.getReportList(sql);
		//剔除多选或默认中已经选择的报表
		if (!sel_report_id.trim().equals(""))
		{
			String[] temp = sel_report_id.split(",");
			ExpmenuVo eformvo = new ExpmenuVo();
			for (int i=0;i<list.size();i++)
			{
				eformvo = (ExpmenuVo)list.get(i);
				for (int j=0;j<temp.length;j++)
				{
					if (eformvo.getExpmenu_id().trim().equals(temp[j].trim()))
					{
						// Decrementing i keeps the loop on the element that moved into this index
						// after the removal.
						list.remove(i);
						i--;
						break;						
					}
				}
			}
		}
		return pagerList(list, (int) offset, maxPagesize);
	}

	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}
	/**
	 * 获取查询条件重新组织
	 */
	private String rePortfolio(String str)
	{
		str = str.trim().replace("，", ",").replace("'", "''");//替换中文逗号，转义单引号
		// A value without commas, including an empty one, becomes a contains pattern, e.g. "abc"
		// becomes " like '%abc%' ".
		if (str.indexOf(",")<0) return " like '%"+str+"%' ";
		String[] temp = str.split(",");
		String tmp = "";
		for (int i=0;i<temp.length;i++)
		{
			if (!temp[i].trim().equals(""))
			{
				tmp += "'"+temp[i].trim()+"',";
			}
		}
		if (tmp.trim().equals("")) return "";
		// Example: "a, b," gives "in ('a','b') "; the accumulator's trailing comma is cut off
		// here.
		return "in ("+tmp.substring(0,tmp.length()-1)+") ";
	}
}
