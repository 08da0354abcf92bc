/*
 * Produces the paged crawl statistics report. Its inputs are the request parameters startDate,
 * endDate and an optional channelId, read through the request inherited from DataInfoImpl. One SQL
 * union counts crawled documents per EXTENDSITE in that period and adds a summary row, and each
 * result row becomes an EDocStatistic in the returned ListInfo. Only the paged overload queries
 * the database.
 */
package com.meltano.cms.documentmanager.crawl;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EDocStatisticList extends DataInfoImpl implements Serializable
{
    
    @Override
    protected ListInfo getDataList(String sortKey, boolean desc)
    {
        return null;
    }
    
    @Override
    protected ListInfo getDataList(String sortKey, boolean desc, long offset, int maxPagesize)
    {
        DBUtil db = new DBUtil();
        ListInfo listInfo = new ListInfo();
       
        String startDate = request.getParameter("startDate");
        String endDate = request.getParameter("endDate");
        // a bare date covers the whole end day
        if(endDate != null && endDate.length()<11){
            // The test is a length under 11, so a value holding only a date gets the suffix and a
            // value that already has a time is left unchanged.
            endDate += " 23:59:59";
        }
        String channelId = request.getParameter("channelId");
        // Each row counts 1 toward collectionCount if IMPORTSTATUS is 0 and 1 toward sendCount if
        // it is 1, and other statuses add nothing. For example, a site with three status-0 rows
        // and two status-1 rows yields 3, 2 and crawlCount 5.
        StringBuffer sb = new StringBuffer();
        
        // Left empty when channelId is missing or blank, so every channel is counted.
        String strWhere = "";
        if (channelId != null && !channelId.trim().equals(""))
        {
            // Parsing to long means only a number is spliced into the SQL. A non-numeric value
            // throws NumberFormatException, which the SQLException handler below does not catch.
            strWhere += " and a.CHANNEL_ID =" + Long.parseLong(channelId.trim());
        }
        // per-site counts followed by a total row; seq, a constant of each part, is grouped on too
        // so that the database accepts it beside the sums
        sb
                .append("select * from(select EXTENDSITE,sum(collectionCount) collectionCount ,sum(sendCount) sendCount,sum(collectionCount+sendCount)  crawlCount,seq from ")
                .append("( ").append("select ")
                .append("a.EXTENDSITE, ")
                .append("case when a.IMPORTSTATUS = 0 then 1 else 0 end collectionCount, ")
                .append("case when a.IMPORTSTATUS = 1 then 1 else 0 end sendCount, ")
                .append("'0' seq from td_cms_crawl_document a where a.DOCWTIME>=")
                .append(DBUtil.getDBDate(startDate))
                .append(" and a.DOCWTIME<=")
                .append(DBUtil.getDBDate(endDate))
                .append(strWhere)
                .append(") group by  EXTENDSITE, seq union")
                .append(" select '合计' EXTENDSITE,sum(collectionCount) collectionCount ,sum(sendCount) sendCount,sum(collectionCount+sendCount)  crawlCount,seq from ")
                .append("( ").append("select ")
                .append("a.EXTENDSITE, ")
                .append("case when a.IMPORTSTATUS = 0 then 1 else 0 end collectionCount, ")
                .append("case when a.IMPORTSTATUS = 1 then 1 else 0 end sendCount, ")
                .append("'1' seq from td_cms_crawl_document a where a.DOCWTIME>=")
                .append(DBUtil.getDBDate(startDate))
                .append(" and a.DOCWTIME<=")
                .append(DBUtil.getDBDate(endDate))
                .append(strWhere)
                .append(") group by seq order by seq )");
                
        System.out.println(sb.toString());

        List list = new ArrayList();
        try
        {
            // The summary row is part of the paged result set, so it takes up one slot of the page
            // size.
            db.executeSelect(sb.toString(),(int)offset,maxPagesize);
            if(db.size() > 0){
                for(int i = 0 ; i < db.size(); i++){
                    EDocStatistic s = new EDocStatistic();
                    s.setExtendSource(db.getString(i,"EXTENDSITE"));
                    s.setCollectionCount(db.getInt(i,"collectionCount"));
                    s.setSendCount(db.getInt(i,"sendCount"));
                    s.setCrawlCount(db.getInt(i,"crawlCount"));
                    // Index i always equals the list's current size, so this appends.
                    list.add(i,s);
                }
            }
            listInfo.setDatas(list);
            // The total comes from DBUtil's paged query and is what the pager uses to count pages.
            listInfo.setTotalSize(db.getTotalSize());
        }
        catch (SQLException e)
        {
            // On a database error the ListInfo is returned with no data or total size set.
            e.printStackTrace();
        }
        return listInfo;
    }

}
