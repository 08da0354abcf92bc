/*
 * Lists one window's records whose flag and result both equal 1, newest application first, one
 * page at a time, as TransactOnlineBean objects. Unlike the other lists, it takes no optional
 * filters and sets fixed flag and result labels instead of mapping them from each row.
 */
package com.meltano.spmanager.sptm.transactOnline.list;

import com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class UnDoBJList extends DataInfoImpl {

    protected ListInfo getDataList(String sortKey, boolean desc, long offset,
            int maxPagesize) {
    	String window_id = request.getParameter("windowId");
        // Only windowId comes from the request; the flag and result conditions are fixed in the
        // query text.
        String sql = "select * from td_sp_transactonline where flag=1 and result=1 and window='" + escapeSql(window_id) + "'  order by applytime desc";
        System.out.println("....结案"+sql);
        ListInfo listInfo = new ListInfo();
        DBUtil db = new DBUtil();
        try {
            // Fetches the page starting at offset, with up to maxPagesize rows.
            db.executeSelect(sql, (int) offset, maxPagesize);
            List list = new ArrayList();
            if (db.size() <= 0)
                return listInfo;
            for (int i = 0; i < db.size(); i++) {
                TransactOnlineBean apf = new TransactOnlineBean();
                apf.setId(db.getString(i, "id"));
                apf.setFlownum(db.getString(i, "flownum"));
                apf.setContent(db.getString(i, "content"));
                apf.setUser_name(db.getString(i, "user_name"));
                apf.setWindow(db.getString(i, "window"));
                apf.setItemname(db.getString(i, "itemname"));
                apf.setApplytime(db.getString(i, "applytime"));
                // Both labels are the constant text 未处理 (unprocessed), not values derived from the
                // row's flag and result columns.
                apf.setFlag("未处理");
                apf.setResult("未处理");               
                apf.setAnswertime(db.getString(i, "answertime"));
                apf.setAccessoriesname(db.getString(i, "accessoriesname"));
                apf.setState(db.getString(i, "state"));
                list.add(apf);
            }
            listInfo.setDatas(list);
            // The total from DBUtil counts all matching rows, for paging.
            listInfo.setTotalSize(db.getTotalSize());
            return listInfo;
        } catch (Exception e) {
            // On any failure the error is printed and an empty ListInfo is returned.
            e.printStackTrace();
            System.out.print("异常:" + e);
            return listInfo;
        }
    }

    // Doubles single quotes so a value stays inside its SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected ListInfo getDataList(String sortKey, boolean desc) {
        return null;
    }
}
