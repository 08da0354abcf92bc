/*
 * Supplies the rows for a paged photo list. The getDataList overload without paging reads the
 * livegcid request parameter, narrows cms_livegraphics2 to that interview when it is given, and
 * maps each row into a LiveGraphics with its state and a display name for it. The overload with
 * offset and page size always returns an empty ListInfo.
 */
package com.meltano.comm.jdft;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 例会图片选送列表显示类</p>
 */
public class LiveGraphicsList extends DataInfoImpl {
    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
                                   int maxPagesize) {
        return new ListInfo();
    }


    protected ListInfo getDataList(String sortKey, boolean desc) {
        ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            String sql="";
            String strwhere = "";
            String livegcid = request.getParameter("livegcid");
            System.out.println("livegcid jis:"+livegcid);
            if (livegcid!= null&&!livegcid.equals("")) {
                // Long.parseLong keeps the filter numeric; a non-numeric livegcid throws
                // NumberFormatException, caught below, and the method returns an empty ListInfo.
                strwhere = " and cms_interview_id="+Long.parseLong(livegcid);
            }
            // decode maps state 0 to 新稿 and every other value, null included, to 已审核; rows come
            // newest first.
            sql = "select cms_interviewphoto_id,cms_interview_id,photopath,description,createtime,decode(state,0,'新稿','已审核') statename,state from cms_livegraphics2 where 1=1 " +
                  strwhere + " order by createtime desc";
            //查询图片列表
            db.executeSelect(sql);
            List list = new ArrayList();
            // With no rows the ListInfo is returned without any datas set.
            if (db.size() <= 0)
                return listInfo;
            for (int i = 0; i < db.size(); i++) {
                // topic and createid are not selected, so they stay unset on each listed object.
                LiveGraphics obj = new LiveGraphics();
                obj.setCms_interview_id(db.getInt(i, "cms_interview_id"));
                obj.setCms_interviewphoto_id(db.getInt(i,
                        "cms_interviewphoto_id"));
                obj.setPhotopath(db.getString(i, "photopath"));
                obj.setDescription(db.getString(i, "description"));
                obj.setCreatetime(db.getString(i, "createtime"));
                obj.setState(db.getInt(i, "state"));
                obj.setStatename(db.getString(i, "statename"));
                list.add(obj);
            }

            listInfo.setDatas(list);
            return listInfo;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print("异常:" + e);
        }
        return listInfo;
    }

}
