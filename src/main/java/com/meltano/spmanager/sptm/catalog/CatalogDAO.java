/*
 * Reads and writes rows of the td_sp_catalog table, a tree of catalog nodes linked by parent_id,
 * for CatalogBusiness, which passes each call straight through. Reads fill CatalogForm objects
 * from the selected rows; inserts, updates, deletes and moves also write an audit entry through
 * the LogManager from SecurityDatabase once the SQL has run. Most methods build their own
 * PreparedDBUtil. The two instance fields are shared by every call on one instance: dbUtil by
 * getDirectSubList and pdbUtil by upodateCatalog. tressIsCircle is meant to be asked before
 * removeCatalog, so that a move cannot put a node under its own subtree.
 */
package com.meltano.spmanager.sptm.catalog;

import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.ListInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CatalogDAO {
    protected static Logger logger = Logger.getLogger(CatalogDAO.class);
    /**
     * Used only by getDirectSubList. Its result set and total size stay on this instance until the
     * next call replaces them.
     */
    private DBUtil dbUtil;
    /**
     * Used only by upodateCatalog; insertCatalog declares a local variable with the same name that
     * hides this field.
     */
    private PreparedDBUtil pdbUtil = null;
    public CatalogDAO(){
        dbUtil = new DBUtil();
        pdbUtil = new PreparedDBUtil();
    }
    /**
     * <p>Title: hasSubSon</p>
     * <p>Description: 判断是否有子节点</p>
     * 
     * @param treeID
     * @return
     */
    boolean hasSubSon(String treeID){
        boolean hasSubSon = false;
        // count(*) always yields one row, so the answer rests on the count being above zero, not
        // on the row count.
        String hassubson = "select count(*) from td_sp_catalog "
                 +" where parent_id=?";
        PreparedDBUtil db = new PreparedDBUtil();
        try {
            db.preparedSelect(hassubson);
            db.setString(1, treeID);
            db.executePrepared();
            if(db.size()>0 && db.getInt(0,0)>0){
                hasSubSon = true;
            }
        } catch (SQLException e) {
            // A database error is printed and reported as "no children", so callers cannot tell it
            // apart from a leaf node.
            e.printStackTrace();
        }
        return hasSubSon;
    }
    
    /**
     * 根据字节点id取得其下子节点的信息
     * @param treeID
     * @return
     */
    List getSubSons(String treeID){
        List subSons = new ArrayList();
        String getsubson = "select * from td_sp_catalog "
                 +" where parent_id=? order by cast(sequence as int)";
        PreparedDBUtil db = new PreparedDBUtil();
        try {
            db.preparedSelect(getsubson);
            db.setString(1, treeID);
            db.executePrepared();
            // A node with no children returns an empty list, while a failed query returns null, so
            // callers need to check for both.
            if(db.size()>0){
                for(int i=0;i<db.size();i++){
                    CatalogForm catalogForm = new CatalogForm();
                    catalogForm.setId(db.getInt(i, "id"));
                    catalogForm.setCreatetime(db.getTimestamp(i, "createtime"));
                    catalogForm.setCreator(db.getString(i, "createuser"));
                    catalogForm.setDisplay_name(db.getString(i, "display_name"));
                    catalogForm.setLayer(db.getString(i, "layer"));
                    catalogForm.setName(db.getString(i, "name"));
                    catalogForm.setParent_id(db.getInt(i, "parent_id"));
                    catalogForm.setSequence(db.getString(i, "sequence"));
                    subSons.add(catalogForm);
                }
            }
        } catch (SQLException e) {
            subSons = null;
            e.printStackTrace();
        }
        return subSons;
    }
    /**
     * 根据目录id取得目录信息
     * @param catalogId
     * @return
     */
    CatalogForm getCatalogFormByCatalogId(String catalogId){
        // The form is created before the query, so an id that matches no row returns an empty
        // CatalogForm, not null.
        CatalogForm catalogForm = new CatalogForm();
        String getCatalogFormByCatalogId = "select * from td_sp_catalog " +
                                           " where id=?"; 
        logger.debug("getCatalogFormByCatalogId=="+getCatalogFormByCatalogId);
        PreparedDBUtil db = new PreparedDBUtil();
        try{
            db.preparedSelect(getCatalogFormByCatalogId);
            db.setString(1, catalogId);
            db.executePrepared();
            if(db.size()>0){
                // If several rows shared one id, each row would overwrite the fields and the last
                // row would win. This method also fills description, url and issp, which the list
                // methods leave unset.
                for(int i=0;i<db.size();i++){
                    catalogForm.setId(db.getInt(i, "id"));
                    catalogForm.setCreatetime(db.getTimestamp(i, "createtime"));
                    catalogForm.setCreator(db.getString(i, "createuser"));
                    catalogForm.setDisplay_name(db.getString(i, "display_name"));
                    catalogForm.setLayer(db.getString(i, "layer"));
                    catalogForm.setName(db.getString(i, "name"));
                    catalogForm.setParent_id(db.getInt(i, "parent_id"));
                    catalogForm.setSequence(db.getString(i, "sequence"));
                    catalogForm.setDescription(db.getString(i, "description"));
                    catalogForm.setUrl(db.getString(i, "url"));
                    catalogForm.setIssp(db.getString(i, "issp"));
                }
            }
        } catch (SQLException e) {
            // Only a SQLException gives null; an unknown id does not.
            catalogForm = null;
            e.printStackTrace();
        }
        return catalogForm;
    }
    
    /**
     * The caller builds the whole SQL text, and offset and maxPagesize select one page of it. The
     * select must return the same columns that are read below.
     */
    ListInfo getDirectSubList(String sql,int offset,int maxPagesize){
        List directSubList = new ArrayList();
        ListInfo listInfo = new ListInfo();
        logger.debug("getDirectSubList===="+sql);
        try{
            dbUtil.executeSelect(sql,offset,maxPagesize);
            if(dbUtil !=null && dbUtil.size()>0){
                for(int i=0;i<dbUtil.size();i++){
                    CatalogForm catalogForm = new CatalogForm();
                    catalogForm.setId(dbUtil.getInt(i, "id"));
                    catalogForm.setCreatetime(dbUtil.getTimestamp(i, "createtime"));
                    catalogForm.setCreator(dbUtil.getString(i, "createuser"));
                    catalogForm.setDisplay_name(dbUtil.getString(i, "display_name"));
                    catalogForm.setLayer(dbUtil.getString(i, "layer"));
                    catalogForm.setName(dbUtil.getString(i, "name"));
                    catalogForm.setParent_id(dbUtil.getInt(i, "parent_id"));
                    catalogForm.setSequence(dbUtil.getString(i, "sequence"));
                    directSubList.add(catalogForm);
                }
            }
        } catch (SQLException e) {
            // On failure the page data becomes null, but the ListInfo is still returned with a
            // total size.
            directSubList = null;
            e.printStackTrace();
        }
        listInfo.setDatas(directSubList);
        // The total size is read from the shared dbUtil after the paged select. It counts every
        // matching row, not just those on this page.
        listInfo.setTotalSize(dbUtil.getTotalSize());
        return  listInfo;
    }
    
    void insertCatalog(CatalogForm catalogForm,String account,String userName,String ipAddress){
        String openModle="类别管理";
        String operContent = "";
        String description="";
        
       String insert_catalog = "insert into td_sp_catalog(id,name,display_name,parent_id,sequence,layer,createuser,createtime,description,url,issp)"+
                                "values(?,?,?,?,?,?,?,?,?,?,?)";
       PreparedDBUtil pdbUtil = new PreparedDBUtil();
        try {
            LogManager logManager = SecurityDatabase.getLogManager();
            pdbUtil.preparedInsert(insert_catalog);
            
            // The id comes from the form and is passed to setPrimaryKey for the "id" column.
            // Description is written as a CLOB so that long text fits.
            pdbUtil.setPrimaryKey(1, catalogForm.getId(), "id");
            pdbUtil.setString(2, catalogForm.getName());
            pdbUtil.setString(3, catalogForm.getDisplay_name());
            pdbUtil.setInt(4,catalogForm.getParent_id());
            pdbUtil.setString(5, catalogForm.getSequence());
            pdbUtil.setString(6, catalogForm.getLayer());
            pdbUtil.setString(7,catalogForm.getCreator());
            pdbUtil.setTimestamp(8, catalogForm.getCreatetime());
            pdbUtil.setClob(9, catalogForm.getDescription(), "description");
            pdbUtil.setString(10,catalogForm.getUrl());
            pdbUtil.setString(11, catalogForm.getIssp());
            pdbUtil.executePrepared();
            // The audit log is written only after the insert succeeds; any exception is printed
            // and passed on to the caller.
            operContent = "类别管理新增：ID为" + catalogForm.getId() + "的类别已新增";
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description); 
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }       
    }
    
    /**
     * Parent_id and layer are not part of this update, so a node can change its parent only
     * through removeCatalog.
     */
    void upodateCatalog(CatalogForm catalogForm,String account,String userName,String ipAddress){
        String openModle="类别管理";
        String operContent = "";
        String description="";
        System.out.println(catalogForm.getDescription());
        String update_catalog = "update td_sp_catalog set name=?,display_name=?,"
                                    + " sequence=?,DESCRIPTION=?,url=?,issp=? where id=?";
        try {
            LogManager logManager = SecurityDatabase.getLogManager();
            // The statement is prepared on the shared pdbUtil field, so two updates running at
            // once on the same instance would overwrite each other's parameters.
            pdbUtil.preparedUpdate(update_catalog);
            pdbUtil.setString(1, catalogForm.getName());
            pdbUtil.setString(2, catalogForm.getDisplay_name());
            pdbUtil.setString(3,catalogForm.getSequence());
            pdbUtil.setClob(4, catalogForm.getDescription(), "DESCRIPTION");
            pdbUtil.setString(5, catalogForm.getUrl());
            pdbUtil.setString(6, catalogForm.getIssp());
            pdbUtil.setPrimaryKey(7, catalogForm.getId(), "id");
            pdbUtil.executePrepared();
            operContent = "类别管理更新：ID为" + catalogForm.getId() + "的类别已更新";
            // As with insert and delete, the audit entry is written only after the update
            // succeeds, and any failure is rethrown as a RuntimeException.
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description); 
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    void deleteCatalog(String id,String account,String userName,String ipAddress){
        String openModle="类别管理";
        String operContent = "";
        String description="";
        // The inner select walks down from the given id through parent_id links, so the node and
        // every descendant at any depth are deleted in one statement. For example, deleting node 3
        // whose child is 8 and whose grandchild is 12 removes all three rows.
        String delete_catalog = "delete td_sp_catalog where id in (select id  from td_sp_catalog t "+
                                " connect by prior id =parent_id start with id=?)";
        logger.debug("delete_catalog============="+delete_catalog);
        PreparedDBUtil db = new PreparedDBUtil();
        try {
            LogManager logManager = SecurityDatabase.getLogManager();
            db.preparedDelete(delete_catalog);
            db.setString(1, id);
            db.executePrepared();
            operContent = "类别管理删除：ID为" + id + "的类别已删除";
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description); 
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
    
    /**
     * 根据登陆账号取得用户密码
     * @param userAccount String 登陆账号
     * @return String 用户密码
     */
    public String getPasswordByUserAccount(String userAccount){
        // An unknown account or a failed query both return an empty string.
        String pwd="";
        String sql = "select user_password from td_sm_user where user_name=?";
        PreparedDBUtil conn = new PreparedDBUtil();
        try {
            conn.preparedSelect(sql);
            conn.setString(1, userAccount);
            conn.executePrepared();
            if(conn.size()>0){
                pwd = conn.getString(0, "user_password");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return pwd;
    }
    /**
     * 类别移动日志
     */
    public void removeLOG(String catalogId,String account,String userName,String ipAddress){
        // The self-join finds the name of the node's current parent. It is called after the move,
        // so this is the new parent's name.
        String sql = "select a.name,b.name parentname from td_sp_catalog a,td_sp_catalog b where a.parent_id=b.id and a.id=?";
        String openModle="类别管理";
        String operContent = "";
        String description="";
        String parentCatalogName = "";
        PreparedDBUtil db = new PreparedDBUtil();
        try {
        	db.preparedSelect(sql);
        	db.setString(1, catalogId);
        	db.executePrepared();
            if(db.size()>0){
                // If the parent row does not exist, as under a top-level parent id of "0", the
                // name stays empty but the log entry is still written.
                parentCatalogName = db.getString(0, "parentname");
            }

        	LogManager logManager = SecurityDatabase.getLogManager();
        	operContent = "类别管理转发：ID为" + catalogId + "的类别已转发到父类为" + parentCatalogName + "类别中";
        	logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description); 
        }catch(Exception e){
            // Errors are printed and swallowed, so a logging failure never undoes or fails the
            // move.
            e.printStackTrace();
        }
    }
    /**
     * 移动类别节点，更新其父节点及层次
     * @param catalogId    被移动的类别id
     * @param parent_id    新的父节点id
     * @param layer        新的层次
     * @return
     */
    public boolean removeCatalog(String catalogId,String parent_id,String layer,String account,String userName,String ipAddress) {
        boolean ret = false;
        // Only the row with catalogId is changed. Its children keep their own parent_id and layer
        // values.
        String sql = "update td_sp_catalog set parent_id=?,layer=? where id=?";
        PreparedDBUtil conn = new PreparedDBUtil();
        try {
            conn.preparedUpdate(sql);
            conn.setString(1, parent_id);
            conn.setString(2, layer);
            conn.setString(3, catalogId);
            conn.executePrepared();
            // ret is set before logging, so the result depends only on the update succeeding.
            ret = true;
            removeLOG(catalogId,account,userName,ipAddress);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * 判断所移动的节点，是否发生了层次错乱
     * @param departId      被移动节点id
     * @param parent_id    目标父节点id
     * @return   true 为层次错乱  false 为层次不错乱
     */
    public boolean tressIsCircle(String departId,String parent_id) {
        // Moving a node directly under itself is the shortest circle and needs no database lookup.
        if(parent_id.equals(departId)){
            return true;
        }
        String sql = "select parent_id from td_sp_catalog where id=?";
        PreparedDBUtil conn = new PreparedDBUtil();
        // "0" is the default, so a target parent with no row stops the walk as if the top had been
        // reached.
        String parentid = "0";
        try {
            conn.preparedSelect(sql);
            conn.setString(1, parent_id);
            conn.executePrepared();
            if(conn.size()>0){
                // This checks one level at a time: the target's own parent is compared with
                // departId, and otherwise that parent becomes the next target.
                if(conn.getString(0, "parent_id").equals(departId)){
                    return true;
                }else{
                    parentid = conn.getString(0, "parent_id");
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // A database error is reported as a circle, so a failed check blocks the move instead
            // of allowing it.
            return true;
        }
        
        // "0" is treated as the top of the tree; reaching it, or a parent with no row, ends the
        // walk without finding departId. Moving a node under itself counts as a circle.
        if(!parentid.equals("0")){
            // Each call moves one level up. For example, moving node 5 under 9, where 9's parent
            // is 7 and 7's parent is 5, checks 9, finds 7, then recurses and finds 5, returning
            // true. The recursion depth equals the depth of the target parent, and an existing
            // cycle in the table that does not include departId would recurse without end.
            return tressIsCircle(departId,parentid);
        }else{
            return false;
        }
    }
}
