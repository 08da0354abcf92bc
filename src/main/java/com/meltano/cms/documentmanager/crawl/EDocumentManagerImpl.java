/*
 * Carries out the crawled-document operations against TD_CMS_CRAWL_DOCUMENT. Each method creates
 * its own DBUtil or PreparedDBUtil, so no state is kept between calls. Import copies the selected
 * crawl rows into TD_CMS_DOCUMENT under new keys and sets their importstatus to 1, which is the
 * value EDocStatisticList counts as sent. Most failures are rethrown as EDocumentException, but
 * comTitle and getDocsource print the error and return a default.
 */
package com.meltano.cms.documentmanager.crawl;

import com.meltano.cms.documentmanager.DistributeUser;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EDocumentManagerImpl implements EDocumentManager
{
 
    public EDocumentManagerImpl()
    {
        
    }
    
    /**
    * 根据文档ID获得文档对象
    */
    public EDocument getDocumentById(String docId) throws EDocumentException
    {
        PreparedDBUtil pdb = null;
        EDocument doc = null;
        try
        {
            StringBuffer sb = new StringBuffer();
            sb.append("select DOCUMENT_ID,TITLE,SUBTITLE,CONTENT,CHANNEL_ID,STATUS,KEYWORDS, ")
            .append("DOCABSTRACT,DOCTYPE,DOCWTIME,TITLECOLOR,CREATETIME,CREATEUSER,DETAILTEMPLATE_ID, ")
            .append("LINKTARGET,FLOW_ID,DOC_LEVEL,ORDERTIME,DOCSOURCE_NAME,IMPORTSTATUS,EXTENDSITE ")
            .append("from TD_CMS_CRAWL_DOCUMENT where DOCUMENT_ID = ?")
              ;
            // A non-numeric id throws NumberFormatException here, which the catch below turns into
            // an EDocumentException.
            int iDocId = Integer.parseInt(docId);
            pdb = new PreparedDBUtil();
            pdb.preparedSelect(sb.toString());
            pdb.setInt(1,iDocId);
            pdb.executePrepared();
            
            // When no row matches, doc stays null and null is returned.
            if(pdb.size()>0)
            {
                doc = new EDocument();
                // The id comes from the parsed argument, not from the DOCUMENT_ID column.
                doc.setDocId(iDocId);
                doc.setTitle(pdb.getString(0,"TITLE"));
                doc.setSubtitle(pdb.getString(0,"SUBTITLE"));
                doc.setContent(pdb.getString(0,"CONTENT"));
                doc.setChannelId(pdb.getInt(0,"CHANNEL_ID"));
                doc.setStatus(pdb.getInt(0,"STATUS"));
                doc.setKeywords(pdb.getString(0,"KEYWORDS"));
                doc.setDocabstract(pdb.getString(0,"DOCABSTRACT"));
                doc.setDocType(pdb.getInt(0,"DOCTYPE"));
                doc.setDocwtime(pdb.getDate(0,"DOCWTIME"));
                doc.setTitleColor(pdb.getString(0,"TITLECOLOR"));
                doc.setCreateUser(pdb.getInt(0,"CREATEUSER"));
                doc.setCreatetime(pdb.getDate(0,"CREATETIME"));
                doc.setDetailtemplateId(pdb.getInt(0,"DETAILTEMPLATE_ID"));
                doc.setLinkTarget(pdb.getString(0,"LINKTARGET"));
                doc.setFlowId(pdb.getInt(0,"FLOW_ID"));
                doc.setDoc_level(pdb.getInt(0,"DOC_LEVEL"));
                doc.setOrdertime(pdb.getDate(0,"ORDERTIME"));
                doc.setDocsource_name(pdb.getString(0,"DOCSOURCE_NAME"));
                doc.setImportStatus(pdb.getInt(0,"IMPORTSTATUS"));
                doc.setExtendSite(pdb.getString(0,"EXTENDSITE"));
            }
        }
        // 数据操作、IO处理出错抛出异常
        catch (Exception e)
        {
            e.printStackTrace();
            throw new EDocumentException("获取数据异常:" + e.getMessage());
        }
        finally
        {
            // Runs on success and on failure, so the prepared statement is reset either way.
            if (pdb != null)
                pdb.resetPrepare();
        }

        return doc;
    }
    
    /** 
     * 抓取文档导入到文档库TD_CMS_DOCUMENT
     */
    public void importDoc(String docIds[]) throws EDocumentException
    {
        DBUtil db = null;
        try
        {
            db = new DBUtil();
            for(int i=0;i<docIds.length;i++){
                // A new TD_CMS_DOCUMENT key is fetched for every crawled document before its
                // insert is built.
                long docId = DBUtil.getNextPrimaryKey("TD_CMS_DOCUMENT");
                long crawlDocId = Long.parseLong(docIds[i].trim());
                StringBuffer sqlBuffer = new StringBuffer();
                // INSERT ... SELECT copies the crawl row's columns under the new key. IMPORTSTATUS
                // and EXTENDSITE are not copied, while AUTHOR is. An id with no crawl row inserts
                // nothing and raises no error.
                sqlBuffer.append("insert into TD_CMS_DOCUMENT")
                    .append("(DOCUMENT_ID,TITLE,SUBTITLE,CONTENT,CHANNEL_ID,STATUS,KEYWORDS,DOCABSTRACT,DOCTYPE, ")
                    .append("DOCWTIME,TITLECOLOR,CREATETIME,CREATEUSER,DETAILTEMPLATE_ID, ")
                    .append("LINKTARGET,FLOW_ID,DOC_LEVEL,ORDERTIME,DOCSOURCE_NAME,AUTHOR) ")
                    .append("select ").append(docId).append(",")
                    .append("TITLE,SUBTITLE,CONTENT,CHANNEL_ID,STATUS,KEYWORDS,DOCABSTRACT,DOCTYPE, ")
                    .append("DOCWTIME,TITLECOLOR,CREATETIME,CREATEUSER,DETAILTEMPLATE_ID, ")
                    .append("LINKTARGET,FLOW_ID,DOC_LEVEL,ORDERTIME,DOCSOURCE_NAME,AUTHOR from ")
                    .append("TD_CMS_CRAWL_DOCUMENT where document_id = ").append(crawlDocId);
                db.addBatch(sqlBuffer.toString());
                // Placed in the same batch right after its insert, so the crawl row is marked
                // imported along with the copy.
                db.addBatch("update TD_CMS_CRAWL_DOCUMENT set importstatus = 1 where document_id = " + crawlDocId);
            }
            // Nothing runs until the loop finishes, so a bad id in any position aborts before any
            // statement executes. A null array raises NullPointerException, which is wrapped like
            // any other error.
            db.executeBatch();
        }
        // 数据操作、IO处理出错抛出异常
        catch (Exception e)
        {
            e.printStackTrace();
            throw new EDocumentException("复制数据失败:" + e.getMessage());
        }
    }
    /**
     * 删除抓取的文档
     * @param docIds 文档ID列表
     * @throws EDocumentException
     */
    public void deleteDocs(String[] docIds) throws EDocumentException
    {
        DBUtil db = null;
        try
        {
            db = new DBUtil();
            for(int i=0;i<docIds.length;i++){
                // Each id is parsed first, so one non-numeric entry stops the whole batch before
                // any delete runs.
                db.addBatch("delete from TD_CMS_CRAWL_DOCUMENT where DOCUMENT_ID = " + Long.parseLong(docIds[i].trim()));
            }
            db.executeBatch();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new EDocumentException("删除失败:" + e.getMessage());
        }
    }
    /**
     * 判断该栏目中是否已存在相同的标题
     * @param title 标题
     * @param channel_id 栏目id
     * @return
     */
    public boolean comTitle(String title, String channel_id)
    {
        boolean flag = false;
        StringBuffer sqlBuffer = new StringBuffer();

        // The stored titles are trimmed in the subquery and the input is trimmed before binding,
        // so leading and trailing spaces on either side do not affect the match.
        sqlBuffer.append(
                "select title from"
                        + "(select trim(title) title from td_cms_document where channel_id=?) where title=?");
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedSelect(sqlBuffer.toString());
            db.setString(1, channel_id);
            // title must not be null, since trim() is called on it outside the SQLException
            // handling.
            db.setString(2, title.trim());
            db.executePrepared();

            if (db.size() > 0)
                flag = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }   
        return flag;
    }
    /**
     * 查询数据源名称
     * @param docsour_id 数据源ID
     * @return
     */
    public String getDocsource(int docsour_id){
    	String docsource = "";
		// docsour_id is an int, so only a number is concatenated into the SQL.
		String sql = "select SRCNAME from td_cms_docsource where DOCSOURCE_ID=" + docsour_id;
		PreparedDBUtil conn = new PreparedDBUtil();
		try {
			conn.executeSelect(sql);
			if(conn.size() > 0){
				docsource = conn.getString(0,"SRCNAME");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	// Returns an empty string when no source matches or the query fails.
    	return docsource;
    }
    /**
     * 获取用户列表
     * @param channelId
     * @return
     * @throws EDocumentException
     */
    public List getDistributeList(String channelId) throws EDocumentException{
        List distributeList = new ArrayList();
        PreparedDBUtil dbUtil = new PreparedDBUtil();
        String sql = "";
        try
        {
            // Selects the users who created crawled documents in the given channel. The IN
            // subquery lists each user only once.
            sql = "select user_id,user_realname from TD_sm_user where user_id  in(select distinct createuser from td_cms_crawl_document where channel_id =?) " ;
            dbUtil.preparedSelect(sql);
            dbUtil.setString(1, channelId);
            dbUtil.executePrepared();
            if(dbUtil.size() > 0){
                for(int i = 0; i < dbUtil.size(); i++){
                    DistributeUser du = new DistributeUser();
                    du.setUser_id(dbUtil.getInt(i,"user_id"));
                    du.setUser_name(dbUtil.getString(i,"user_realname"));
                    distributeList.add(du);
                }
            }
            return distributeList;
        } catch (Exception e)
        {
            // Only the message is kept, and the original cause is not attached.
            throw new EDocumentException(e.getMessage());
        }
    }
    /**
     * 获取用户列表
     * @return
     * @throws EDocumentException
     */
    public List getDistributeList1() throws EDocumentException{
        List distributeList = new ArrayList();
        DBUtil dbUtil = new DBUtil();
        String sql = "";
        try
        {
            // Same as getDistributeList but across all channels, with no parameter to bind.
            sql = "select user_id,user_realname from TD_sm_user where user_id  in(select distinct createuser from td_cms_crawl_document)" ;
            dbUtil.executeSelect(sql);
            if(dbUtil.size() > 0){
                for(int i = 0; i < dbUtil.size(); i++){
                    DistributeUser du = new DistributeUser();
                    du.setUser_id(dbUtil.getInt(i,"user_id"));
                    du.setUser_name(dbUtil.getString(i,"user_realname"));
                    distributeList.add(du);
                }
            }
            return distributeList;
        } catch (Exception e)
        {
            throw new EDocumentException(e.getMessage());
        }
    }
    /**
     * 获取文档列表
     * @param sql
     * @param offset
     * @param maxItem
     * @return
     * @throws EDocumentException
     */
    public ListInfo getDocList(String sql,int offset,int maxItem)throws EDocumentException{
        DBUtil dbUtil = new DBUtil();
        try
        {
            // The caller supplies the whole query, which must return every column read below
            // (document_id, docType, title, subtitle, status, statusName, createuser, time,
            // username, flowname, importstatus, extendsite, channelName). offset and maxItem
            // select the page.
            dbUtil.executeSelect(sql,offset,maxItem);
            ListInfo listInfo = new ListInfo();
            List list = new ArrayList();
            for(int i = 0 ; i < dbUtil.size(); i++){
                EDocument document = new EDocument();
                document.setDocId(dbUtil.getInt(i,"document_id"));
                document.setDocType(dbUtil.getInt(i,"docType"));
                document.setTitle(dbUtil.getString(i,"title"));
                document.setSubtitle(dbUtil.getString(i,"subtitle"));
                document.setStatus(dbUtil.getInt(i,"status"));
                document.setStatusName(dbUtil.getString(i,"statusName"));
                document.setCreateUser(dbUtil.getInt(i,"createuser"));
                document.setDocwtime1(dbUtil.getString(i,"time"));
                document.setUserName(dbUtil.getString(i,"username"));
                document.setFlowName(dbUtil.getString(i,"flowname"));
                document.setImportStatus(dbUtil.getInt(i,"importstatus"));
                document.setExtendSite(dbUtil.getString(i,"extendsite"));
                document.setChannelName(dbUtil.getString(i,"channelName"));
                list.add(document);
            }
            listInfo.setDatas(list);
            // Holds the row count of the whole query rather than of this page, for the pager.
            listInfo.setTotalSize(dbUtil.getTotalSize());
            return listInfo;
        } catch (SQLException e)
        {
            e.printStackTrace();
            throw new EDocumentException(e.getMessage());
        }
    }
}
