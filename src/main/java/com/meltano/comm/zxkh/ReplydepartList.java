/*
 * Lists reply departments from td_comm_email_khdisposedep for paging tags. The paged variant
 * filters by the optional disposedep and departleader request parameters using substring LIKE
 * matches. It orders results by seq and replaces the usestate code with a display label. The
 * unpaged variant returns only rows with usestate 0, ordered by seq, carrying the org id and seq
 * instead of contact details, and sets no total size.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

public class ReplydepartList extends DataInfoImpl 
{
    protected ListInfo getDataList(String sortKey,boolean desc,long offset, int maxPagesize)
    {

        String sql="";
        String strwhere="";
        List<String> params = new ArrayList<String>();
        String disposedep = request.getParameter("disposedep");
        String departleader = request.getParameter("departleader");
            
        // Each supplied value is wrapped in % on both sides, so "sale" matches "Presales". The
        // params are bound in the same order the clauses are appended.
        if(disposedep!=null && !disposedep.equals("")){
       	   strwhere+=" and disposedep like ?";
       	   params.add("%" + disposedep + "%");
        }
        if(departleader!=null && !departleader.equals("")){
       	   strwhere+=" and departleader like ?";
       	   params.add("%" + departleader + "%");
        }
          
        // The where 1=1 lets every optional clause start with "and". The decode maps usestate 0 to
        // the enabled label and any other value, including null, to the disabled label.
        sql="select id,disposedep,DEPARTEMAIL,DEPARTLEADER,DEPARTTEL,address,decode(usestate,0,'启用','停用') usestate from td_comm_email_khdisposedep where 1=1 "+strwhere+" order by seq asc";
            
        ListInfo listInfo=new ListInfo();
        PreparedDBUtil db=new PreparedDBUtil();
            
        try
        {
            db.preparedSelect(sql, offset, maxPagesize);
            // 按条件拼接的顺序绑定参数
            for(int j=0;j<params.size();j++)
                db.setString(j+1, params.get(j));
            db.executePrepared();
            List list=new ArrayList();
            // With no rows, the returned ListInfo has neither datas nor a total size set.
            if(db.size()<=0)               
                return listInfo;
            for(int i=0;i<db.size();i++)
            {
            	DepartInfo obj = new DepartInfo();
                obj.setId(db.getString(i,"id"));
                obj.setDisposedep(db.getString(i,"disposedep"));
                obj.setDepartemail(db.getString(i,"departemail"));
                obj.setDepartleader(db.getString(i,"DEPARTLEADER"));
                obj.setDeparttel(db.getString(i,"DEPARTTEL"));
                obj.setAddress(db.getString(i,"address"));
                // usestate here holds the label text produced by decode, not the numeric code.
                obj.setUsestate(db.getString(i,"usestate"));
                list.add(obj);
            }
            listInfo.setDatas(list);
            listInfo.setTotalSize(db.getTotalSize());
            return listInfo;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.print("异常:"+e);
        }
        return listInfo;

     
    }
    
    /**
     * Plain DBUtil is enough because this query has no parameters. Rows with any usestate other
     * than 0 are excluded.
     */
    protected ListInfo getDataList(String sortKey,boolean desc)
    {
        ListInfo listInfo=new ListInfo();
        DBUtil db=new DBUtil();
        try
        {
            String sql="select id,disposedep,orgid,seq from td_comm_email_khdisposedep where usestate=0 order by seq ";
            db.executeSelect(sql);
            List list=new ArrayList();
            if(db.size()<=0)               
                return listInfo;
            for(int i=0;i<db.size();i++)
            {
            	DepartInfo obj = new DepartInfo();
                obj.setId(db.getString(i,"id"));
                obj.setDisposedep(db.getString(i,"disposedep"));
                obj.setOrgId(db.getString(i,"orgid"));
                // seq is read as an int, while the other fields stay strings.
                obj.setSeq(db.getInt(i,"seq"));
                list.add(obj);
            }
            listInfo.setDatas(list);
            // No total size is set by this variant.
            return listInfo;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.out.print("异常:"+e);
        }
        return listInfo;
    }
    
}
