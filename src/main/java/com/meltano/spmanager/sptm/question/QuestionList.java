/*
 * Pages through the questions of one service office for the browse page, with an optional name
 * filter. The office id comes from the orgId request parameter, falling back to the session when
 * the parameter is empty. It is matched against td_sp_question.depid, joined to td_sp_organization
 * by window. Each row becomes a QuestionBean carrying its comma-joined catalog names and content
 * cut to 25 characters. The non-paged overload lists catalog entries whose parent id is 1 to 5,
 * for a category choice.
 */
package com.meltano.spmanager.sptm.question;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class QuestionList extends DataInfoImpl // common.tag包的类
{
    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
            int maxPagesize) {
        //得到从浏览页面传回的条件参数
        String name = request.getParameter("questionName");
        // defaultString turns a missing parameter into "", which triggers the session fallback; if
        // the session has no orgId either, replace returns null and the SQL compares depid with
        // 'null'.
        String orgId = StringUtils.defaultString(request
                .getParameter("orgId"));
        if ("".equals(orgId)){
            orgId = ((String) session.getAttribute("orgId"));
        }
        //转义单引号，防止拼入SQL时被注入
        orgId = StringUtils.replace(orgId, "'", "''");
        String sql = "";
        String strWhere = null;
        String str = "";
        str = name;
        // strWhere starts null so the first condition needs no leading "and"; with a blank name it
        // stays null and the unfiltered query below is used.
        if (str != null && !str.trim().equals("")) {
            strWhere = (strWhere == null ? "" : (strWhere + " and "))
                    + " questionname like '%" + StringUtils.replace(str, "'", "''") + "%'";
        }
        System.out.println("**********strWhere*********"+ strWhere);
        
        if (strWhere == null || strWhere.trim().equals("")) {
            //查询条件
            sql ="select a.questionid,a.questionname,a.content,a.djdate from td_sp_question a," +
                  "td_sp_organization b where a.depid = b.window  "+
                  "and a.depid='"+orgId+"'";
            System.out.println("*****QuestionList*****"+ sql);
        }
        else {
            sql ="select a.questionid,a.questionname,a.content,a.djdate from td_sp_question a," +
            "td_sp_organization b where a.depid = b.window  "+
            "and a.depid='"+orgId+"' and "+strWhere;
        System.out.println("*****QuestionList*****"+ sql);
        }
        ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            // The offset is narrowed to int; executeSelect returns up to maxPagesize rows from it,
            // while getTotalSize later gives the count of all matches for the pager.
            db.executeSelect(sql, (int) offset, maxPagesize);
            List list = new ArrayList();
            QuestionManager qm=new QuestionManager();
            // With no rows the ListInfo is returned with neither data nor total size set.
            if (db.size() <= 0) {
                return listInfo;
            } else {
                for (int i = 0; i < db.size(); i++) {
                    QuestionBean obj = new QuestionBean();
                    obj.setQuestionid(new Integer(db.getInt(i,"QUESTIONID")).toString());
                    obj.setQuestionname(db.getString(i,"QUESTIONNAME"));
                    // Catalog names cost one extra query per row, e.g. a page of 20 rows runs 20
                    // lookups in td_sp_question_catalog.
                    obj.setDisplay_name(qm.getCatalogNameByQuestionId(db.getInt(i,"questionid")));
                    //得到表示内容的字串
                    String remark = db.getString(i, "content");
                    //如果内容长度大于25，就只取前25个字符
                    if (remark != null && remark.length() > 25)
                        remark = remark.substring(0, 25);
                    else
                        remark = db.getString(i, "content");
                    // The else branch rereads the same column, so null or short content passes
                    // through unchanged; 40 characters become the first 25.
                    obj.setContent(remark);
                    obj.setDjdate(db.getString(i,"djdate"));
                    list.add(obj);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
                return listInfo;
            }
        } catch (Exception e) {
            // Failures are only printed; since data is set after the loop, the caller normally
            // gets an empty ListInfo.
            e.printStackTrace();
            System.out.print("锟届常:" + e);
        }
        return listInfo;
    }

    /**
     * 重写显示目录列表的方法 
     * @param sortKey
     * @param desc
     * @return
     */
    protected ListInfo getDataList(String sortKey, boolean desc) {
        String sql = ""; 
        // The parent ids are fixed in the query and no paging is applied to this list.
        sql ="select id,display_name from td_sp_catalog where parent_id in (1,2,3,4,5)";
        ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            db.executeSelect(sql);
            List list = new ArrayList();
            if (db.size() <= 0) {
                return listInfo;
            } else {
                for (int i = 0; i < db.size(); i++) {
                    QuestionBean obj = new QuestionBean();
                    // The id goes through Integer, so "007" becomes "7" and a non-numeric id
                    // throws, ending in the catch below.
                    obj.setCatalogId(new Integer(db.getString(i,"id")).toString());
                    obj.setDisplay_name(db.getString(i,"display_name"));
                    list.add(obj);
                }
                listInfo.setDatas(list);
                listInfo.setTotalSize(db.getTotalSize());
                return listInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("锟届常:" + e);
        }
        return listInfo;
    }
}
