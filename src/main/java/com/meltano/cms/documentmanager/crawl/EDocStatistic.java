/*
 * Carries one row of the crawl statistics report, a site label and three counts, filled in by
 * EDocStatisticList from its summary query.
 */
package com.meltano.cms.documentmanager.crawl;

import java.io.Serializable;

public class EDocStatistic implements Serializable
{
    
    /**
     * Site name taken from EXTENDSITE, or the fixed label of the final total row.
     */
    private String extendSource;
    /**
     * Sum of collectionCount and sendCount, computed in SQL rather than here.
     */
    private int crawlCount;
    /**
     * Number of crawled documents with IMPORTSTATUS 0.
     */
    private int collectionCount;
    /**
     * Number of crawled documents with IMPORTSTATUS 1.
     */
    private int sendCount;
    
    public int getCollectionCount()
    {
        return collectionCount;
    }
    public void setCollectionCount(int collectionCount)
    {
        this.collectionCount = collectionCount;
    }
    public int getCrawlCount()
    {
        return crawlCount;
    }
    public void setCrawlCount(int crawlCount)
    {
        this.crawlCount = crawlCount;
    }
    public String getExtendSource()
    {
        return extendSource;
    }
    public void setExtendSource(String extendSource)
    {
        this.extendSource = extendSource;
    }
    public int getSendCount()
    {
        return sendCount;
    }
    public void setSendCount(int sendCount)
    {
        this.sendCount = sendCount;
    }
    
}
