/*
 * Defines the operations on crawled documents: lookup, import into the main document table,
 * deletion, source-name lookup, creator-user lists and paged listing from caller-supplied SQL.
 * Each method declares the checked EDocumentException.
 */
package com.meltano.cms.documentmanager.crawl;

import com.frameworkset.util.ListInfo;

import java.util.List;

public interface EDocumentManager
{
    /**
    * 根据文档ID获得文档对象
    */
    public EDocument getDocumentById(String docId) throws EDocumentException;

    public void importDoc(String docId[]) throws EDocumentException;

    public void deleteDocs(String[] docIds) throws EDocumentException;
    
    public List getDistributeList(String channelId) throws EDocumentException;
    
    public ListInfo getDocList(String sql,int offset,int maxItem) throws EDocumentException;
    
    public String getDocsource(int docsour_id) throws EDocumentException;
    
    public List getDistributeList1() throws EDocumentException;
    
}
