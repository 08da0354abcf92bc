package com.meltano.spmanager.sptm.catalog;

import com.frameworkset.util.ListInfo;

import java.util.List;

/**
 * Thin facade: every method hands straight to the one CatalogDAO built with this instance, so
 * results, null returns and swallowed failures are exactly those of the DAO.
 */
public class CatalogBusiness {
    
    private CatalogDAO catalogDAO;
    public CatalogBusiness(){
        catalogDAO = new CatalogDAO();
    }
    /**
     * <p>Title: hasSubSon</p>
     * <p>Description: 判断是否有子节点</p>
     * 
     * @param treeID
     * @return
     */
    public boolean hasSubSon(String treeID){
        return catalogDAO.hasSubSon(treeID);
    }
    
    /**
     * 根据字节点id取得其下子节点的信息
     * @param treeID
     * @return
     */
    public List getSubSons(String treeID){
        return catalogDAO.getSubSons(treeID);
    }
    
    /**
     * 根据目录id取得目录信息
     * @param catalogId
     * @return
     */
    public CatalogForm getCatalogFormByCatalogId(String catalogId){
        return catalogDAO.getCatalogFormByCatalogId(catalogId);
    }
    
    /**
     * The sql text is run as given; offset and maxPagesize pick the page, and the returned
     * ListInfo also carries the total row count of the query.
     */
    public ListInfo getDirectSubList(String sql,int offset,int maxPagesize){
        return catalogDAO.getDirectSubList(sql, offset, maxPagesize);
    }
    
    public void insertCatalog(CatalogForm catalogForm,String account,String userName,String ipAddress){
        catalogDAO.insertCatalog(catalogForm,account,userName,ipAddress);
    }
    
    public void updateCatalog(CatalogForm catalogForm,String account,String userName,String ipAddress){
        catalogDAO.upodateCatalog(catalogForm,account,userName,ipAddress);
    }
    
    public void deleteCatalog(String id,String account,String userName,String ipAddress){
        catalogDAO.deleteCatalog(id,account,userName,ipAddress);
    }
    /**
     * 根据登陆账号取得用户密码
     * @param userAccount String 登陆账号
     * @return String 用户密码
     */
    public String getPasswordByUserAccount(String userAccount){
        return catalogDAO.getPasswordByUserAccount(userAccount);
    }
    
    /**
     * 移动类别节点，更新其父节点及层次
     * @param catalogId    被移动的类别id
     * @param parent_id    新的父节点id
     * @param layer        新的层次
     * @return
     */
    public boolean removeCatalog(String catalogId,String parent_id,String layer,String account,String userName,String ipAddress) {
        return catalogDAO.removeCatalog(catalogId, parent_id, layer,account,userName,ipAddress);
    }
    
    /**
     * 判断所移动的节点，是否发生了层次错乱
     * @param departId      被移动节点id
     * @param parent_id    目标父节点id
     * @return   true 为层次错乱  false 为层次不错乱
     */
    public boolean tressIsCircle(String departId,String parent_id) {
        return catalogDAO.tressIsCircle(departId, parent_id);
    }
}
