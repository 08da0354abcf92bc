/*
 * Lists the applications whose ids appear in the comma-separated app_id request parameter, paged.
 * The where clause is built from IN lists of at most s_IN_MAXLENGTH values each, joined with "or".
 */
package com.meltano.epp.applymanager.menu;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

public class DelApplyList extends DataInfoImpl {
	public static final int s_IN_MAXLENGTH = 200;//IN最大长度常量
	public static final int s_LIKE_MAXLENGTH = 20;//拼接最大长度常量
	public static final int s_DEL_MAXLENGTH = 10;//删除时最大长度常量
	
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,int maxPagesize) {
		ListInfo listInfo = new ListInfo();
		String app_id = StringUtil.replaceNull(request.getParameter("app_id"));
		try {
			ApplyManager applyManager = new ApplyManager();
			// Blank input gives an empty where, so the query lists every application.
			String where = rePortfolio(app_id,"app_id");
			String sql = "select * from tb_application_info t" 
						+(where.trim().equals("") ? "" : " where " + where);
			
			listInfo = applyManager.getApplyList(sql, offset, maxPagesize);
		} catch (Exception e) {
			// Failures are printed and the empty ListInfo is returned.
			e.printStackTrace();
		}
		
		return listInfo;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}
	
	/**
	 * 查询参数最大长度得出
	 * @param str
	 * @param key
	 * @return String
	 */
	private String rePortfolio(String str,String key){
		// Full-width commas are turned into ASCII commas, so "a，b" and "a,b" split the same way.
		str = str.trim().replace("，", ",");
		if(str.trim().equals(""))
			return "";
		String[] temp = str.split(",");
		StringBuffer tmp = new StringBuffer();
		// The ids go in chunks of 200. For example, 450 ids make chunks starting at 0, 200 and
		// 400, which give three IN clauses.
		for(int i = 0;i<temp.length;i+=s_IN_MAXLENGTH){
			tmp.append(rePortfolioStrIn(i,temp,key)+" or ");
		}
		if(tmp.toString().trim().equals(""))
			return "";
		// Cutting three characters drops the final "or " and leaves a trailing space, e.g. "app_id
		// in('a','b') ".
		return tmp.substring(0,tmp.length()-3);
	}
	
	/**
	 * 查询参数最大长度得出
	 * @param i
	 * @param str
	 * @param key
	 * @return String
	 */
	private String rePortfolioStrIn(int i,String[] str,String key){
		StringBuffer tmp = new StringBuffer();
		// The chunk ends at the smaller of i + 200 and the array length, e.g. 450 when i is 400.
		int max_length = str.length>i+s_IN_MAXLENGTH?i+s_IN_MAXLENGTH:str.length;
		for(;i<max_length;i++){

			// Blank entries such as those from "a,,b" are skipped.
			if(str[i].trim().equals(""))
				continue;
			// Single quotes are doubled inside the quoted value, so O'Brien becomes 'O''Brien'.
			tmp.append("'"+str[i].replace("'", "''")+"',");
		}
		if(tmp.toString().trim().equals(""))
			return "";
		return key+" in("+tmp.substring(0,tmp.length()-1)+")";
	}

}
