/*
 * Builds a per-organization document statistics list for a pager tag from the request parameters
 * startDate, endDate, orgid and channel_id. It first queries the organizations matching the orgid
 * filter, plus one synthetic summary row. For each row it loads the valid users belonging to it.
 * For each user it runs three count queries over the date range and adds the results into a
 * DepartStatistic. Both getDataList overloads repeat these steps; the one taking offset and page
 * size pages the organization query and records its total size, while the other loads every row.
 */
package com.meltano.cms.statisticManage.tag;

import com.meltano.cms.statisticManage.entity.DepartStatistic;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class DepartStatisticList extends DataInfoImpl {


  /**
   * Paged variant: only the organization rows of the requested page are expanded into statistics,
   * so the user and document queries run once per shown row rather than once per organization in
   * the tree.
   */
  protected ListInfo getDataList(String sortKey,boolean desc, long offset,int maxPagesize){
    DBUtil db = new DBUtil();
    // userdb is reused for every per-user count query and departuser for every per-organization
    // user query, so each result is read before the next executeSelect on the same object replaces
    // it.
    DBUtil userdb = new DBUtil();
    DBUtil departuser = new DBUtil();
    ListInfo listInfo = new ListInfo();
    String startDate = request.getParameter("startDate");
    String endDate = request.getParameter("endDate");
    String org_id = request.getParameter("orgid");
    String channel_id = request.getParameter("channel_id");
    String channel_where = "";
    if(channel_id!=null&&!channel_id.equals("")){
    	// Any single quote in the parameter is doubled so the value stays inside the SQL string
    	// literal; with no channel the clause is empty and all channels are counted.
    	channel_where += " and channel_id='"+channel_id.replace("'", "''")+"'";
    }
    if(endDate!=null){
    	// A value shorter than 11 characters is taken as a bare date and extended to the last
    	// second of that day, so the inclusive bound docwtime<=endDate covers that whole day; a
    	// value already carrying a time is kept as is.
    	if(endDate.length()<11){
    		endDate = endDate + " 23:59:59";
    	}
    	endDate = endDate.replace("'", "''");
    }
    if(startDate!=null){
    	startDate = startDate.replace("'", "''");
    }
    String strwhere = "";
	if(org_id!=null&&!org_id.equals("")){
      String safeOrgId = org_id.replace("'", "''");
      // Matches the chosen organization itself or any descendant reached by the CONNECT BY walk
      // over parent_id; with no orgid the filter is empty and every organization qualifies.
      strwhere = " and (c.org_id='"+safeOrgId+"' or c.org_id in(select org_id from td_sm_organization "
      		+ " connect by prior org_id=parent_id start with parent_id='"+safeOrgId+"'))";
      
    }
	String sql = "";
	
	StringBuffer sqlstr = new StringBuffer();
    //获得组织机构
    sqlstr.append("select * from(select c.org_id,c.org_name,1 sn,parent_id,org_sn from td_sm_organization c where 1=1 "+strwhere);
	// The union adds one summary row with org_id '-1' and sn 2, so ordering by sn puts it after
	// every real organization (sn 1); rownum=1 limits it to one row, and if the filter matches no
	// organization it is absent.
	sqlstr.append(" union select '-1' org_id,'合计' org_name,2 sn,'-1' parent_id,-1 org_sn from td_sm_organization c where rownum=1 "+strwhere+") order by sn,parent_id,org_sn");
    try {
    	// The summary row is part of the paged result, so it only appears on the page that holds
    	// the last row.
    	db.executeSelect(sqlstr.toString(),offset, maxPagesize);
    	List list = new ArrayList();
    	for(int i=0;i<db.size();i++){
	        DepartStatistic departStatistic = new DepartStatistic();
	        departStatistic.setOrg_name(db.getString(i,"org_name"));
	        String sql_user = "";
	        // The summary row is recognised by its org_name, so its users come from every
	        // organization matching the filter instead of one org_id; an organization actually
	        // bearing that name would take this branch too.
	        if(db.getString(i,"org_name").equals("合计")){
	        	// A user belonging to two matching organizations comes back once per membership
	        	// and is counted twice in the totals.
	        	sql_user = "select a.user_id,c.org_name from td_sm_user a,td_sm_orguser b,td_sm_organization c where a.user_type='0' "
	        		+ "and a.user_isvalid=2 and a.user_id=b.user_id and c.org_id=b.org_id and c.org_id in (select c.org_id from td_sm_organization c where 1=1 "+strwhere+")";
	        }else{
		        sql_user = "select a.user_id,c.org_name from td_sm_user a,"
			    		+ "td_sm_orguser b,td_sm_organization c "
			    		+ "where a.user_type='0' and a.user_isvalid=2 and a.user_id=b.user_id "
			    		+ "and c.org_id=b.org_id and c.org_id='"+db.getString(i,"org_id")+"'";
	        }
		    departuser.executeSelect(sql_user);
		    // With no valid users the four counters are never set and the entry carries only its
		    // name.
		    if(departuser.size()>0){
		      int totalWords = 0;
		      int writeDocs = 0;
		      int auditDocs = 0;
		      int publishDocs = 0;
		      for(int k=0;k<departuser.size();k++){
	       	    // Counts the user's documents whose docwtime lies in the inclusive range and sums
	       	    // the length of their content as the word total.
	       	    sql = "select count(document_id) writedocs,SUM(LENGTH(content)) contentlength "
	       	        	+" from td_cms_document where createuser="+departuser.getInt(k,"user_id")+
	       	        	" and docwtime>="+DBUtil.getDBDate(startDate)+" and docwtime<="+DBUtil.getDBDate(endDate)+channel_where;
	       	    userdb.executeSelect(sql);
	       	    if(userdb.size()>0){
	       	      writeDocs = writeDocs + userdb.getInt(0,"writedocs");
	       	      totalWords = totalWords+userdb.getInt(0,"contentlength");
	       	    }
		      	// Counts log entries with operation code 5 by this user inside the range; the join
		      	// keeps only entries whose doc_id matches a document.
		      	sql = "select count(a.user_id) "+"as auditDocs from tl_cms_doc_oper_log a,td_cms_document b "
		              +"where a.doc_id=b.document_id and a.user_id="+departuser.getInt(k,"user_id")+" and a.doc_oper_id=5 and a.oper_time>="+DBUtil.getDBDate(startDate)+" and a.oper_time<="+DBUtil.getDBDate(endDate)+channel_where;
		        userdb.executeSelect(sql);
		        if(userdb.size()>0){
		          auditDocs = auditDocs+userdb.getInt(0,"auditDocs");;
		        }
		      
		        // Same count as above, but for operation code 20.
		        sql = "select count(a.user_id) "+"as publishDocs from tl_cms_doc_oper_log a,td_cms_document b "
		              +"where a.doc_id=b.document_id and a.user_id="+departuser.getInt(k,"user_id")+" and a.doc_oper_id=20 and a.oper_time>="+DBUtil.getDBDate(startDate)+" and a.oper_time<="+DBUtil.getDBDate(endDate)+channel_where;
		        userdb.executeSelect(sql);
		        if(userdb.size()>0){
		          publishDocs = publishDocs+userdb.getInt(0,"publishDocs");;
		        }
		      }
			  // Each total sums over all of the organization's users, e.g. users with 3 and 4
			  // written documents give writeDocs 7.
			  departStatistic.setWriteDocs(writeDocs);
			  departStatistic.setTotalWords(totalWords);
			  departStatistic.setAuditDocs(auditDocs);
			  departStatistic.setPublishDocs(publishDocs);
		     }
		    list.add(departStatistic);
	    }
	    listInfo.setDatas(list);
	    // The pager's total is the row count of the organization query, not a count of users or
	    // documents.
	    listInfo.setTotalSize(db.getTotalSize());
    }catch(Exception e){
        // Any failure is only printed; if it happens before setDatas the returned ListInfo carries
        // no data.
        e.printStackTrace();
    }
    return listInfo;
  }
	  
	  /**
	   * Unpaged variant: the whole organization result is expanded and no total size is recorded.
	   */
	  protected ListInfo getDataList(String sortKey, boolean desc){
		    DBUtil db = new DBUtil();
		    DBUtil userdb = new DBUtil();
		    DBUtil departuser = new DBUtil();
		    ListInfo listInfo = new ListInfo();
		    String startDate = request.getParameter("startDate");
		    String endDate = request.getParameter("endDate");
		    String channel_id = request.getParameter("channel_id");
		    String channel_where = "";
		    if(channel_id!=null&&!channel_id.equals("")){
		    	channel_where += " and channel_id='"+channel_id.replace("'", "''")+"'";
		    }
		    if(endDate!=null){
		    	if(endDate.length()<11){
		    		endDate = endDate + " 23:59:59";
		    	}
		    	endDate = endDate.replace("'", "''");
		    }
		    if(startDate!=null){
		    	startDate = startDate.replace("'", "''");
		    }
		    String org_id = request.getParameter("orgid");
		    String strwhere = "";
			if(org_id!=null&&!org_id.equals("")){
		      String safeOrgId = org_id.replace("'", "''");
		      strwhere = " and (c.org_id='"+safeOrgId+"' or c.org_id in(select org_id from td_sm_organization "
		      		+ " connect by prior org_id=parent_id start with parent_id='"+safeOrgId+"'))";
		      
		    }
			String sql = "";
			
			StringBuffer sqlstr = new StringBuffer();
		    //获得组织机构
		    sqlstr.append("select * from(select c.org_id,c.org_name,1 sn,parent_id,org_sn from td_sm_organization c where 1=1 "+strwhere);
			sqlstr.append(" union select '-1' org_id,'合计' org_name,2 sn,'-1' parent_id,-1 org_sn from td_sm_organization c where rownum=1 "+strwhere+") order by sn,parent_id,org_sn");
		    try {
		    	db.executeSelect(sqlstr.toString());
		    	List list = new ArrayList();
		    	for(int i=0;i<db.size();i++){
			        DepartStatistic departStatistic = new DepartStatistic();
			        departStatistic.setOrg_name(db.getString(i,"org_name"));
			        String sql_user = "";
			        if(db.getString(i,"org_name").equals("合计")){
			        	sql_user = "select a.user_id,c.org_name from td_sm_user a,td_sm_orguser b,td_sm_organization c where a.user_type='0' "
			        		+ "and a.user_isvalid=2 and a.user_id=b.user_id and c.org_id=b.org_id and c.org_id in (select c.org_id from td_sm_organization c where 1=1 "+strwhere+")";
			        }else{
				        sql_user = "select a.user_id,c.org_name from td_sm_user a,"
					    		+ "td_sm_orguser b,td_sm_organization c "
					    		+ "where a.user_type='0' and a.user_isvalid=2 and a.user_id=b.user_id "
					    		+ "and c.org_id=b.org_id and c.org_id='"+db.getString(i,"org_id")+"'";
			        }
				    departuser.executeSelect(sql_user);
				    if(departuser.size()>0){
				      int totalWords = 0;
				      int writeDocs = 0;
				      int auditDocs = 0;
				      int publishDocs = 0;
				      for(int k=0;k<departuser.size();k++){
			       	    sql = "select count(document_id) writedocs,SUM(LENGTH(content)) contentlength "
			       	        	+" from td_cms_document where createuser="+departuser.getInt(k,"user_id")+
			       	        	" and docwtime>="+DBUtil.getDBDate(startDate)+" and docwtime<="+DBUtil.getDBDate(endDate)+channel_where;
			       	    userdb.executeSelect(sql);
			       	    if(userdb.size()>0){
			       	      writeDocs = writeDocs + userdb.getInt(0,"writedocs");
			       	      totalWords = totalWords+userdb.getInt(0,"contentlength");
			       	    }
				      	sql = "select count(a.user_id) "+"as auditDocs from tl_cms_doc_oper_log a,td_cms_document b "
				              +"where a.doc_id=b.document_id and a.user_id="+departuser.getInt(k,"user_id")+" and a.doc_oper_id=5 and a.oper_time>="+DBUtil.getDBDate(startDate)+" and a.oper_time<="+DBUtil.getDBDate(endDate)+channel_where;
				        userdb.executeSelect(sql);
				        if(userdb.size()>0){
				          auditDocs = auditDocs+userdb.getInt(0,"auditDocs");;
				        }
				      
				        sql = "select count(a.user_id) "+"as publishDocs from tl_cms_doc_oper_log a,td_cms_document b "
				              +"where a.doc_id=b.document_id and a.user_id="+departuser.getInt(k,"user_id")+" and a.doc_oper_id=20 and a.oper_time>="+DBUtil.getDBDate(startDate)+" and a.oper_time<="+DBUtil.getDBDate(endDate)+channel_where;
				        userdb.executeSelect(sql);
				        if(userdb.size()>0){
				          publishDocs = publishDocs+userdb.getInt(0,"publishDocs");;
				        }
				      }
					  departStatistic.setWriteDocs(writeDocs);
					  departStatistic.setTotalWords(totalWords);
					  departStatistic.setAuditDocs(auditDocs);
					  departStatistic.setPublishDocs(publishDocs);
				     }
				    list.add(departStatistic);
			    }
			    listInfo.setDatas(list);
		    }catch(Exception e){
		        e.printStackTrace();
		    }
		    return listInfo;
		  }
		  
}
