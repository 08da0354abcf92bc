/*
 * Reads users and organizations from three XML table exports and turns them into User and
 * Organization objects for display. An uploaded archive name is checked against a temp folder,
 * unpacked next to itself, and searched by organization name, login name and real name. Other
 * lookups walk the organization rows by ORG_ID and PARENT_ID to build a parent chain, a name path
 * or a user's own unit. Every lookup builds a fresh DBXmlManager, so the files are re-read on each
 * call and no state is shared between calls. Imported users can be merged with existing ones into
 * HTML fragments that show the imported value in red, and a filtered copy of an export can be
 * written.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.eppissue.util.DBXmlManager;
import com.meltano.eppissue.util.FileManager;
import com.meltano.eppissue.util.Zip;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XmlManager {
    public XmlManager() {
        super();
    }

    //根据压缩包(xml)文件查找用户
    public List getUserByXmlFiles(String xmlfile,String uid,String cn,String orgName, String queryString){
        if(null!=xmlfile&&!xmlfile.trim().equals("")){
            // Both the archive name and its extensionless folder name are checked, because each is
            // joined onto the temp folder below and either one could hold ".." parts.
            if(xmlfile.lastIndexOf(".")<0||!isInTempDir(xmlfile)||!isInTempDir(xmlfile.substring(0,xmlfile.lastIndexOf(".")))){
                return null;
            }
            File zipfile = new File(MenuIssueVo.s_MENUUPDATE_TEMP+File.separator+xmlfile);
            if(zipfile.exists()){
                File file = new File(MenuIssueVo.s_MENUUPDATE_TEMP+File.separator+xmlfile.substring(0,xmlfile.lastIndexOf(".")));
                if(file.exists()){
                    // A folder that already holds all three XML files is reused without unpacking
                    // again; a folder that lacks any of them is unpacked into, overwriting as
                    // Zip.UnZip does.
                    if(isXmlExists(file.getPath())){//已经解压缩了
                        
                    }else{
                        Zip.UnZip(zipfile, file.getPath());
                        if(!isXmlExists(file.getPath())){
                            return null;
                        }
                    }
                    // The three file names inside the folder are fixed; the archive must contain
                    // exactly these names at its top level for the check above to pass.
                    return  getUserByXmlFiles(file.getPath()+File.separator+"td_sm_user.xml",file.getPath()+File.separator+"td_sm_orguser.xml",file.getPath()+File.separator+"td_sm_organization.xml",uid,cn,orgName, queryString);
                }else{
                    // The folder is created before unpacking so Zip.UnZip has a target directory.
                    file.mkdirs();//创建文件夹
                    Zip.UnZip(zipfile, file.getPath());
                    if(!isXmlExists(file.getPath())){
                        return null;
                    }
                    return  getUserByXmlFiles(file.getPath()+File.separator+"td_sm_user.xml",file.getPath()+File.separator+"td_sm_orguser.xml",file.getPath()+File.separator+"td_sm_organization.xml",uid,cn,orgName, queryString);
                }                
            }
        }
        // Also reached when the archive file does not exist, so null covers every failure.
        return null;
    }
    
    //名称解析后的路径位于临时文件夹之内,true
    private boolean isInTempDir(String name){
        try{
            File base = new File(MenuIssueVo.s_MENUUPDATE_TEMP+File.separator).getCanonicalFile();
            File target = new File(MenuIssueVo.s_MENUUPDATE_TEMP+File.separator+name).getCanonicalFile();
            for(File f = target.getParentFile(); f != null; f = f.getParentFile()){
                if(f.equals(base)){
                    return true;
                }
            }
            return false;
        }catch(IOException e){
            return false;
        }
    }
    
    //转义html特殊字符
    private String escHtml(String s){
        if(s == null) return null;
        return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&#39;");
    }
    
    //文件夹（xmlfile去掉后缀）中xml文件齐全,true
    private boolean isXmlExists(String filepath){
        File file = new File(filepath+File.separator+"td_sm_organization.xml");
        if(!file.exists()){
            return false;
        }
        file = new File(filepath+File.separator+"td_sm_orguser.xml");
        if(!file.exists()){
            return false;
        }
        file = new File(filepath+File.separator+"td_sm_user.xml");
        if(!file.exists()){
            return false;
        }
        file = null;
        return true;
    }
    
    /**
     * Joins the three tables with nested loops: organizations whose name matches, then their
     * org-user links, then the linked users, so cost grows with the product of the three row
     * counts. A user linked to several matching units, or linked twice to one, is added once per
     * link. Returns null when any step throws, including a null orgName, uid, cn or queryString,
     * which is distinct from an empty list meaning no match.
     */
    private List getUserByXmlFiles(String userXml,String orgUserXml,String orgXml,String uid,String cn,String orgName, String queryString){
        List userList = new ArrayList();
        DBXmlManager userDdbm = new DBXmlManager(userXml);
        DBXmlManager orgUserDbm = new DBXmlManager(orgUserXml);
        DBXmlManager orgDbm = new DBXmlManager(orgXml);
        // The column list keeps the export's own column names; changeMap2User looks values up by
        // these names.
        List ulist = userDdbm.getRows();
        List uColumns =userDdbm.getColumns();
        List oulist = orgUserDbm.getRows();
        List olist = orgDbm.getRows();
        //先查到org,然后是orgUser然后是user
        try{
            if(olist!=null&&olist.size()>0){
                int i=0,osize=olist.size();
                for(i=0;i<osize;i++){
                    Map omap = (Map)olist.get(i);
                    String oId = (omap.get("ORG_ID")==null?"":omap.get("ORG_ID").toString());
                    String oName = (omap.get("ORG_NAME")==null?"":omap.get("ORG_NAME").toString());
                    String remark5 = (omap.get("REMARK5")==null?"":omap.get("REMARK5").toString());
                    //如果查出来的orgName包含指定要查的orgName
                    if(oName.indexOf(orgName)>=0||(!remark5.equals("")&&remark5.indexOf(orgName)>=0)){
                        if(oulist!=null&&oulist.size()>0){
                            int j=0,ousize=oulist.size();
                            for(j=0;j<ousize;j++){
                                Map oumap = (Map)oulist.get(j);
                                String org_id = (oumap.get("ORG_ID")==null?"":oumap.get("ORG_ID").toString());
                                String user_id = (oumap.get("USER_ID")==null?"":oumap.get("USER_ID").toString());
                                if(org_id.equals(oId)){
                                    if(ulist!=null&&ulist.size()>0){
                                        int k=0,usize=ulist.size();
                                        for(k=0;k<usize;k++){
                                            Map umap = (Map)ulist.get(k);
                                            String uId = umap.get("USER_ID")==null?"":umap.get("USER_ID").toString();
                                            String uName = umap.get("USER_NAME")==null?"":umap.get("USER_NAME").toString();
                                            String uRealname = umap.get("USER_REALNAME")==null?"":umap.get("USER_REALNAME").toString();
                                            // uid and cn are substring tests on USER_NAME and
                                            // USER_REALNAME; empty strings match all users of the
                                            // unit.
                                            if(user_id.equals(uId)&&uName.indexOf(uid)>=0&&uRealname.indexOf(cn)>=0){
                                                //用户所有条件检验通过
                                                boolean flag = true;
                                                // queryString is a comma-separated list of login
                                                // names to leave out; for "a,b" a user named exactly
                                                // "b" is skipped, while "bb" is kept.
                                                if(!queryString.equals("")){
                                                   String[] qss = queryString.split(",");
                                                   int kk = 0, size = qss.length;
                                                   for(kk = 0; kk < size ; kk++){
                                                       if(umap.get("USER_NAME") != null && umap.get("USER_NAME").toString().equals(qss[kk])){
                                                           flag = false;
                                                       }
                                                   }
                                                }
                                                if(flag){
                                                    // The matched unit's name is passed so it ends up in
                                                    // remark4 of the built User.
                                                    User user = changeMap2User(umap,uColumns,oName);
                                                    userList.add(user);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return userList;
    }
    
    /**
     * Expects xmlfile to contain a dot, since the folder name is the text before its last dot.
     * Both the archive and its unpacked folder are checked against the temp folder before either
     * is deleted, and true is returned once both deletions have been requested.
     */
    public boolean delXmlFile(String xmlfile){
        if(null!=xmlfile&&!xmlfile.trim().equals("")){
            if(!isInTempDir(xmlfile)||!isInTempDir(xmlfile.substring(0,xmlfile.lastIndexOf(".")))){
                return false;
            }
            FileManager.delAllFile(MenuIssueVo.s_MENUUPDATE_TEMP+File.separator+xmlfile);
            FileManager.delAllFile(MenuIssueVo.s_MENUUPDATE_TEMP+File.separator+xmlfile.substring(0,xmlfile.lastIndexOf(".")));
            return true;
        }
        return false;
    }
    
    /**
     * 根据选择的userName查出用户信息其中包含直属单位，直属单位所在机构的顺序
     * @param userXml
     * @param orgUserXml
     * @param orgXml
     * @param queryString
     * @return
     */
    public List getOrgUserByXmlFiles(String userXml,String orgUserXml,String orgXml, String queryString){
        List retList = new ArrayList();
        List userlist = selectXmlUser(userXml,queryString);
        // selectXmlUser returns null when it fails, which this check turns into an empty result
        // list.
        if(userlist!=null&&userlist.size()>0){
            for(int i=0,size = userlist.size(); i< size ;i++){
                User user = (User)userlist.get(i);
                Organization org = getXmlOrgByUserId(orgUserXml,orgXml,user.getUserId().toString());
                //用户的上级机构List
                List poList = getPOrgList(orgXml,org.getParentId());
                UserOrgJobBean userOrg = new UserOrgJobBean();
                userOrg.setUser(user);
                userOrg.setOrg(org);
                userOrg.setPOrgName(getOrgNameByOrgId(orgXml,org.getParentId()));
                userOrg.setPoList(poList);
                retList.add(userOrg);
            }
        }
        return retList;
    }
    
    /**
     * Returns the name of the first row whose ORG_ID equals orgId, or "" when none does; a missing
     * ORG_NAME also gives "". orgId must not be null.
     */
    public String getOrgNameByOrgId(String orgXml,String orgId){
        DBXmlManager orgDbm = new DBXmlManager(orgXml);
        List olist = orgDbm.getRows();
        if(olist!=null&&olist.size()>0){
            for(int i=0,osize = olist.size(); i < osize;i++){
                Map omap = (Map)olist.get(i);
                if(orgId.equals( (omap.get("ORG_ID")==null?"":omap.get("ORG_ID").toString()) )){
                    return (omap.get("ORG_NAME")==null?"":omap.get("ORG_NAME").toString());
                }
            }
        }
        return "";
    }
    
    //获取单位的路径
    public String getOrgPathByOrgId(String orgXml,String orgId){
        DBXmlManager orgDbm = new DBXmlManager(orgXml);
        List olist = orgDbm.getRows();
        String ret = "";
        if(olist!=null&&olist.size()>0){
            for(int i=0,osize = olist.size(); i < osize;i++){
                Map omap = (Map)olist.get(i);
                if(orgId.equals( (omap.get("ORG_ID")==null?"":omap.get("ORG_ID").toString()) )){
                    String parentId = (omap.get("PARENT_ID")==null?"":omap.get("PARENT_ID").toString());
                    String path = getOrgPathByOrgId(orgXml,parentId);
                    String orgName = (omap.get("ORG_NAME")==null?"":omap.get("ORG_NAME").toString());
                    // An empty parent path or an empty name adds no slash, so a unit with no known
                    // parent gives just its own name.
                    if(!path.equals("")){
                        if(ret.equals("")){
                            ret = path;
                        }else{
                            ret += "/" + path;
                        }
                    }
                    if(!orgName.equals("")){
                        if(ret.equals("")){
                            ret = orgName;
                        }else{
                            ret += "/" + orgName;
                        }
                    }
                }
            }
        }
        return ret;
    }
    
    /**
     * 根据用户id返回用户的直属单位信息
     * @param orgUserXml
     * @param orgXml
     * @param userId
     * @return
     */
    public Organization getXmlOrgByUserId(String orgUserXml,String orgXml,String userId){
        Organization org = new Organization();
        DBXmlManager orgUserDbm = new DBXmlManager(orgUserXml);
        DBXmlManager orgDbm = new DBXmlManager(orgXml);
        List oulist = orgUserDbm.getRows();
        List olist = orgDbm.getRows();
        if(oulist!=null&&oulist.size()>0){
            int i=0,ousize=oulist.size();
            for(i=0;i<ousize;i++){
                Map oumap = (Map)oulist.get(i);
                String org_id = (oumap.get("ORG_ID")==null?"":oumap.get("ORG_ID").toString());
                String user_id = (oumap.get("USER_ID")==null?"":oumap.get("USER_ID").toString());
                if(user_id.equals(userId)){
                    if(olist!=null&&olist.size()>0){
                        int j=0,osize=olist.size();
                        for(j=0;j<osize;j++){
                            Map omap = (Map)olist.get(j);
                            // The ORG_ID found in the org-user row selects the unit; missing
                            // values become "" in both tables, so two rows missing ORG_ID also
                            // match each other.
                            if(org_id.equals( (omap.get("ORG_ID")==null?"":omap.get("ORG_ID").toString()) )){
                                org.setOrgId(org_id);
                                
                                org.setOrgSn( (omap.get("ORG_SN")==null?"":omap.get("ORG_SN").toString()) );
                                org.setOrgName( (omap.get("ORG_NAME")==null?"":omap.get("ORG_NAME").toString()) );
                                org.setParentId( (omap.get("PARENT_ID")==null?"":omap.get("PARENT_ID").toString()));
                                org.setPath( (omap.get("PATH")==null?"":omap.get("PATH").toString()));
                                org.setLayer( (omap.get("LAYER")==null?"":omap.get("LAYER").toString()));
                                org.setChildren((omap.get("CHILDREN")==null?"":omap.get("CHILDREN").toString()));
                                org.setCode((omap.get("CODE")==null?"":omap.get("CODE").toString()));
                                org.setJp((omap.get("JP")==null?"":omap.get("JP").toString()));
                                org.setQp((omap.get("QP")==null?"":omap.get("QP").toString()));
                                // The creation time is not read from the export and is always left
                                // null.
                                org.setCreatingtime(null);//时间
                                org.setCreator((omap.get("CREATOR")==null?"":omap.get("CREATOR").toString()));
                                org.setOrgnumber((omap.get("ORGNUMBER")==null?"":omap.get("ORGNUMBER").toString()));
                                org.setOrgdesc((omap.get("ORGDESC")==null?"":omap.get("ORGDESC").toString()));
                                org.setRemark1((omap.get("REMARK1")==null?"":omap.get("REMARK1").toString()));
                                org.setRemark2((omap.get("REMARK2")==null?"":omap.get("REMARK2").toString()));
                                org.setRemark3((omap.get("REMARK3")==null?"":omap.get("REMARK3").toString()));
                                org.setRemark4((omap.get("REMARK4")==null?"":omap.get("REMARK4").toString()));
                                org.setRemark5((omap.get("REMARK5")==null?"":omap.get("REMARK5").toString()));
                                org.setChargeOrgId((omap.get("CHARGEORGID")==null?"":omap.get("CHARGEORGID").toString()));
                                org.setIspartybussiness((omap.get("ISPARTYBUSSINESS")==null?"":omap.get("ISPARTYBUSSINESS").toString()));
                                org.setSatrapJobId((omap.get("SATRAPJOBID")==null?"":omap.get("SATRAPJOBID").toString()));
                                org.setOrg_level((omap.get("ORG_LEVEL")==null?"":omap.get("ORG_LEVEL").toString()));
                                org.setOrg_xzqm((omap.get("ORG_XZQM")==null?"":omap.get("ORG_XZQM").toString()));                                
                            }
                        }
                    }
                }                
            }
        }
        return org;
        
    }
    
    /**
     * Returns the unit orgId together with all its ancestors, ordered from the topmost ancestor
     * down to orgId itself. For ids 3 (parent 2), 2 (parent 1) and 1 (parent 0), id 3 gives [1, 2,
     * 3]. An id with no matching row gives an empty list, which is where the recursion stops.
     */
    public List getPOrgList(String orgXml,String orgId){
        List retList = new ArrayList();
        DBXmlManager orgDbm = new DBXmlManager(orgXml);
        List olist = orgDbm.getRows();
        if(olist!=null&&olist.size()>0){
            for(int i=0,osize = olist.size(); i < osize;i++){
                Map omap = (Map)olist.get(i);
                // A fresh Organization is made for every row but is kept only when the row's
                // ORG_ID matches.
                Organization org = new Organization();
                if(orgId.equals( (omap.get("ORG_ID")==null?"":omap.get("ORG_ID").toString()) )){
                    String parentId = (omap.get("PARENT_ID")==null?"":omap.get("PARENT_ID").toString());
                    //赋值org
                    org.setOrgId(orgId);
                    org.setOrgSn((omap.get("ORG_SN")==null?"":omap.get("ORG_SN").toString()));
                    org.setOrgName((omap.get("ORG_NAME")==null?"":omap.get("ORG_NAME").toString())); 
                    org.setParentId((omap.get("PARENT_ID")==null?"":omap.get("PARENT_ID").toString())); 
                    org.setPath((omap.get("PATH")==null?"":omap.get("PATH").toString())); 
                    org.setLayer((omap.get("LAYER")==null?"":omap.get("LAYER").toString())); 
                    org.setChildren((omap.get("CHILDREN")==null?"":omap.get("CHILDREN").toString())); 
                    org.setCode((omap.get("CODE")==null?"":omap.get("CODE").toString())); 
                    org.setJp((omap.get("JP")==null?"":omap.get("JP").toString())); 
                    org.setQp((omap.get("QP")==null?"":omap.get("QP").toString())); 
                    org.setCreatingtime(null); 
                    org.setCreator((omap.get("CREATOR")==null?"":omap.get("CREATOR").toString())); 
                    org.setOrgnumber((omap.get("ORGNUMBER")==null?"":omap.get("ORGNUMBER").toString())); 
                    org.setOrgdesc((omap.get("ORGDESC")==null?"":omap.get("ORGDESC").toString())); 
                    org.setRemark1((omap.get("REMARK1")==null?"":omap.get("REMARK1").toString())); 
                    org.setRemark2((omap.get("REMARK2")==null?"":omap.get("REMARK2").toString())); 
                    org.setRemark3((omap.get("REMARK3")==null?"":omap.get("REMARK3").toString())); 
                    org.setRemark4((omap.get("REMARK4")==null?"":omap.get("REMARK4").toString())); 
                    org.setRemark5((omap.get("REMARK5")==null?"":omap.get("REMARK5").toString())); 
                    org.setChargeOrgId((omap.get("CHARGEORGID")==null?"":omap.get("CHARGEORGID").toString())); 
                    org.setIspartybussiness((omap.get("ISPARTYBUSSINESS")==null?"":omap.get("ISPARTYBUSSINESS").toString())); 
                    org.setSatrapJobId((omap.get("SATRAPJOBID")==null?"":omap.get("SATRAPJOBID").toString())); 
                    org.setOrg_level((omap.get("ORG_LEVEL")==null?"":omap.get("ORG_LEVEL").toString())); 
                    org.setOrg_xzqm((omap.get("ORG_XZQM")==null?"":omap.get("ORG_XZQM").toString())); 
                    //先得到上级机构List再加上本机构
                    retList = getPOrgList(orgXml,parentId);
                    retList.add(org);
                }
            }
        }
        return retList;
    }
    
    /**
     * Returns the users whose USER_NAME equals one of the comma-separated names in queryString, in
     * file row order. An empty queryString gives an empty list, a name listed twice adds the user
     * twice, and any exception, including a null queryString, gives null.
     */
    public List selectXmlUser(String userXml, String queryString){
        List retList = new ArrayList();
        DBXmlManager userDdbm = new DBXmlManager(userXml);
        List ulist = userDdbm.getRows();
        List uColumns =userDdbm.getColumns();
        try{
            if(ulist!=null&&ulist.size()>0){
                for(int i=0,usize = ulist.size(); i < usize;i++){
                    Map umap = (Map)ulist.get(i);
                    if(!queryString.equals("")){
                       String[] qss = queryString.split(",");
                       for(int kk = 0 , size = qss.length; kk < size ; kk++){
                           //本用户为我们选中的记录
                           if(umap.get("USER_NAME") != null && umap.get("USER_NAME").toString().equals(qss[kk])){
                               // An empty unit name keeps the REMARK4 value from the export in
                               // remark4.
                               User user = changeMap2User(umap,uColumns,"");
                               retList.add(user);
                           }
                       }
                    }                    
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return retList;
    }

    //根据map设置一个user
    public User changeMap2User(Map map,List uColumns,String oName){
        User user = new User();
        if(uColumns!=null){
            for(int i=0,size=uColumns.size();i<size;i++){
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_ID")){
                    // A missing USER_ID becomes 0, but an empty string is passed to parseInt and
                    // throws, unlike USER_SN below.
                    user.setUserId(Integer.parseInt(map.get(uColumns.get(i).toString())==null?"0":map.get(uColumns.get(i).toString()).toString()));
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_SN")){
                    String userSn = "0";
                    // USER_SN treats both a missing and an empty value as 0; USER_ISVALID and
                    // USER_LOGINCOUNT follow the same rule.
                    if(map.get(uColumns.get(i).toString()) != null && !map.get(uColumns.get(i).toString()).equals("")){
                        userSn = map.get(uColumns.get(i).toString()).toString();
                    }else{
                        userSn = "0";
                    }
                    user.setUserSn(Integer.parseInt(userSn));
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_NAME")){
                   user.setUserName(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_PASSWORD")){
                   // A missing password is replaced by a fixed default string instead of "".
                   user.setUserPassword(map.get(uColumns.get(i).toString())==null?"123456":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_REALNAME")){
                   user.setUserRealname(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_PINYIN")){
                   user.setUserPinyin(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_SEX")){
                   user.setUserSex(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_HOMETEL")){
                   user.setUserHometel(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_WORKTEL")){
                   user.setUserWorktel(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_WORKNUMBER")){
                   user.setUserWorknumber(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_MOBILETEL1")){
                   user.setUserMobiletel1(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_MOBILETEL2")){
                   user.setUserMobiletel2(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_FAX")){
                   user.setUserFax(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_OICQ")){
                   user.setUserOicq(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_BIRTHDAY")){//日期
                   // Date columns are not parsed and are set to null; USER_REGDATE and
                   // LASTLOGIN_DATE below are treated the same way, while PAST_TIME and
                   // DREDGE_TIME are kept as text.
                   user.setUserBirthday(null);
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_EMAIL")){
                   user.setUserEmail(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_ADDRESS")){
                   user.setUserAddress(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_POSTALCODE")){
                   user.setUserPostalcode(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_IDCARD")){
                   user.setUserIdcard(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_ISVALID")){
                    String isvalid = "0";
                    if(map.get(uColumns.get(i).toString()) != null && !map.get(uColumns.get(i).toString()).equals("")){
                        isvalid = map.get(uColumns.get(i).toString()).toString();
                    }else{
                        isvalid = "0";
                    }
                    user.setUserIsvalid(Integer.parseInt(isvalid));
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_REGDATE")){//日期
                   user.setUserRegdate(null);
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_LOGINCOUNT")){
                    String userLogincount = "0";
                    if(map.get(uColumns.get(i).toString()) != null && !map.get(uColumns.get(i).toString()).equals("")){
                        userLogincount = map.get(uColumns.get(i).toString()).toString();
                    }else{
                        userLogincount = "0";
                    }
                    user.setUserLogincount(Integer.parseInt(userLogincount));
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("USER_TYPE")){
                   user.setUserType(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("REMARK1")){
                   user.setRemark1(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("REMARK2")){
                   user.setRemark2(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("REMARK3")){
                   user.setRemark3(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("REMARK4")){
                   user.setRemark4(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("REMARK5")){
                   user.setRemark5(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("PAST_TIME")){//日期
                   user.setPast_Time(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("DREDGE_TIME")){//日期
                   user.setDredgeTime(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());                   
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("LASTLOGIN_DATE")){//日期
                   user.setLastlogindate(null);
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("WORKLENGTH")){
                   user.setWorklength(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                if(uColumns.get(i).toString().equalsIgnoreCase("POLITICS")){
                   user.setPolitics(map.get(uColumns.get(i).toString())==null?"":map.get(uColumns.get(i).toString()).toString());
                }
                // This runs on every column pass, so a non-empty unit name overrides remark4
                // whatever position the REMARK4 column has in the list.
                if(!oName.equals("")){
                    user.setRemark4(oName);//方便设置相同的org在name
                }
            }
        }
        
        return user;
    }
    
    public Date covertString2Date(String dateStr, String type) throws ParseException{
        return null;
    }
    
    //将用户原有表和导入机构用户关系表导入进的用户信息合并。
    /**
     * 
     * @param userlist 用户原有表的信息
     * @param xmllist  导入机构用户关系表导入进的用户信息合并
     * @return
     */
    public List listConcatList(List userlist,List xmllist){
    	List retList = new ArrayList();
    	//合并两个信息表里user_id相同用户
    	if(userlist != null) {
    		for(int i = 0 , userlistSize = userlist.size() ; i < userlistSize ; i++ ){
    			User tmpUser = (User)userlist.get(i);
    			int user_id = tmpUser.getUserId();
    			if(xmllist != null) {
    				for(int j = 0 , xmllistSize = xmllist.size() ; j < xmllistSize ; j++) {
    					User tmpXml = (User)xmllist.get(j);
    					if(tmpXml.getUserId().intValue() == user_id){
    						retList.add(userConcatUser(tmpUser,tmpXml));
    					}
    				}
    			}
    		}
    	}
  	
    	// The second pass keeps only imported users whose id is absent from userlist, preserving
    	// the order of xmllist.
    	if(xmllist != null) {
    		for(int i = 0 , xmllistSize = xmllist.size() ; i < xmllistSize ; i++) {    			
    			User tmpXml = (User)xmllist.get(i);
    			int user_id = tmpXml.getUserId();
    			boolean flag = true;
    			if(userlist != null) {
    				for(int j = 0 ,userlistSize =  userlist.size() ; j < userlistSize ; j++) {
    					User tmpUser = (User)userlist.get(j);
    					if(tmpUser.getUserId().intValue() == user_id){
    						flag = false;
    					}    					
    				}
    			}
    			if(flag)
    				retList.add(setRedUser(tmpXml));
    		}
    	}
    	
    	return retList;
    }
    /**
     * 合并两个User,将用户原有表和导入机构用户关系表导入进的用户信息合并
     * @param user1
     * @param user2
     * @return User
     */
    public User userConcatUser(User user1,User user2){
    	if(user1 == null)
    		user1 = new User();
    	if(user2 == null)
    		user2 = new User();
    	
    	// All values are read before any setter runs, since user1 is both a source and the target.
    	String userName = user1.getUserName();
    	String userRealname = user1.getUserRealname();
    	String userPinyin = user1.getUserPinyin();
    	String userSex = user1.getUserSex();
    	String userHometel = user1.getUserHometel();
    	String userWorktel = user1.getUserWorktel();
    	String userWorknumber = user1.getUserWorknumber();
    	String userMobiletel1 = user1.getUserMobiletel1();
    	String userMobiletel2 = user1.getUserMobiletel2();
    	String userFax = user1.getUserFax();
    	String userOicq = user1.getUserOicq();
    	String userEmail = user1.getUserEmail();
    	String userAddress = user1.getUserAddress();
    	String userPostalcode = user1.getUserPostalcode();
    	String userIdcard = user1.getUserIdcard();
    	String userType = user1.getUserType();
    	String remark1 = user1.getRemark1();
    	String remark2 = user1.getRemark2();
    	String remark3 = user1.getRemark3();
    	String remark4 = user1.getRemark4();
    	String remark5 = user1.getRemark5();
    	String worklength = user1.getWorklength();
    	String politics = user1.getPolitics();
    	
    	String userName1 = user2.getUserName();
    	String userRealname1 = user2.getUserRealname();
    	String userPinyin1 = user2.getUserPinyin();
    	String userSex1 = user2.getUserSex();
    	String userHometel1 = user2.getUserHometel();
    	String userWorktel1 = user2.getUserWorktel();
    	String userWorknumber1 = user2.getUserWorknumber();
    	String userMobiletel11 = user2.getUserMobiletel1();
    	String userMobiletel21 = user2.getUserMobiletel2();
    	String userFax1 = user2.getUserFax();
    	String userOicq1 = user2.getUserOicq();
    	String userEmail1 = user2.getUserEmail();
    	String userAddress1 = user2.getUserAddress();
    	String userPostalcode1 = user2.getUserPostalcode();
    	String userIdcard1 = user2.getUserIdcard();
    	String userType1 = user2.getUserType();
    	String remark11 = user2.getRemark1();
    	String remark21 = user2.getRemark2();
    	String remark31 = user2.getRemark3();
    	String remark41 = user2.getRemark4();
    	String remark51 = user2.getRemark5();
    	String worklength1 = user2.getWorklength();
    	String politics1 = user2.getPolitics();
    	
    	//界面合并用户信息
    	user1.setUserName(userName + "<br><font color=red>" + escHtml(userName1) + "</font>");
    	// The password is replaced by a mask rather than merged, so the returned User no longer
    	// carries either password.
    	user1.setUserPassword("******");
    	user1.setUserRealname(userRealname + "<br><font color=red>" + escHtml(userRealname1) + "</font>");
    	user1.setUserPinyin(userPinyin + "<br><font color=red>" + escHtml(userPinyin1) + "</font>");
    	user1.setUserSex(userSex + "<br><font color=red>" + escHtml(userSex1) + "</font>");
    	user1.setUserHometel(userHometel + "<br><font color=red>" + escHtml(userHometel1) + "</font>");
    	user1.setUserWorktel(userWorktel + "<br><font color=red>" + escHtml(userWorktel1) + "</font>");
    	user1.setUserWorknumber(userWorknumber + "<br><font color=red>" + escHtml(userWorknumber1) + "</font>");
    	user1.setUserMobiletel1(userMobiletel1 + "<br><font color=red>" + escHtml(userMobiletel11) + "</font>");
    	user1.setUserMobiletel2(userMobiletel2 + "<br><font color=red>" + escHtml(userMobiletel21) + "</font>");
    	user1.setUserFax(userFax + "<br><font color=red>" + escHtml(userFax1) + "</font>");
    	user1.setUserOicq(userOicq + "<br><font color=red>" + escHtml(userOicq1) + "</font>");
    	user1.setUserEmail(userEmail + "<br><font color=red>" + escHtml(userEmail1) + "</font>");
    	user1.setUserAddress(userAddress + "<br><font color=red>" + escHtml(userAddress1) + "</font>");
    	user1.setUserPostalcode(userPostalcode + "<br><font color=red>" + escHtml(userPostalcode1) + "</font>");
    	user1.setUserIdcard(userIdcard + "<br><font color=red>" + escHtml(userIdcard1) + "</font>");
    	user1.setUserType(userType + "<br><font color=red>" + escHtml(userType1) + "</font>");
    	user1.setRemark1(remark1 + "<br><font color=red>" + escHtml(remark11) + "</font>");
    	user1.setRemark2(remark2 + "<br><font color=red>" + escHtml(remark21) + "</font>");
    	user1.setRemark3(remark3 + "<br><font color=red>" + escHtml(remark31) + "</font>");
    	user1.setRemark4(remark4 + "<br><font color=red>" + escHtml(remark41) + "</font>");
    	user1.setRemark5(remark5 + "<br><font color=red>" + escHtml(remark51) + "</font>");
    	user1.setWorklength(worklength + "<br><font color=red>" + escHtml(worklength1) + "</font>");
    	user1.setPolitics(politics + "<br><font color=red>" + escHtml(politics1) + "</font>");
    	
    	return user1;
    }
    /**
     * 只有导入机构用户关系表导入进的用户信息，标红
     * @param user2
     * @return
     */
    public User setRedUser(User user2){
    	if(user2 == null)
    		user2 = new User();
    	String userName1 = user2.getUserName();
    	String userRealname1 = user2.getUserRealname();
    	String userPinyin1 = user2.getUserPinyin();
    	String userSex1 = user2.getUserSex();
    	String userHometel1 = user2.getUserHometel();
    	String userWorktel1 = user2.getUserWorktel();
    	String userWorknumber1 = user2.getUserWorknumber();
    	String userMobiletel11 = user2.getUserMobiletel1();
    	String userMobiletel21 = user2.getUserMobiletel2();
    	String userFax1 = user2.getUserFax();
    	String userOicq1 = user2.getUserOicq();
    	String userEmail1 = user2.getUserEmail();
    	String userAddress1 = user2.getUserAddress();
    	String userPostalcode1 = user2.getUserPostalcode();
    	String userIdcard1 = user2.getUserIdcard();
    	String userType1 = user2.getUserType();
    	String remark11 = user2.getRemark1();
    	String remark21 = user2.getRemark2();
    	String remark31 = user2.getRemark3();
    	String remark41 = user2.getRemark4();
    	String remark51 = user2.getRemark5();
    	String worklength1 = user2.getWorklength();
    	String politics1 = user2.getPolitics();
    	
    	user2.setUserName("<br><font color=red>" + escHtml(userName1) + "</font>");
    	user2.setUserPassword("******");
    	user2.setUserRealname("<br><font color=red>" + escHtml(userRealname1) + "</font>");
    	user2.setUserPinyin("<br><font color=red>" + escHtml(userPinyin1) + "</font>");
    	user2.setUserSex("<br><font color=red>" + escHtml(userSex1) + "</font>");
    	user2.setUserHometel("<br><font color=red>" + escHtml(userHometel1) + "</font>");
    	user2.setUserWorktel("<br><font color=red>" + escHtml(userWorktel1) + "</font>");
    	user2.setUserWorknumber("<br><font color=red>" + escHtml(userWorknumber1) + "</font>");
    	user2.setUserMobiletel1("<br><font color=red>" + escHtml(userMobiletel11) + "</font>");
    	user2.setUserMobiletel2("<br><font color=red>" + escHtml(userMobiletel21) + "</font>");
    	user2.setUserFax("<br><font color=red>" + escHtml(userFax1) + "</font>");
    	user2.setUserOicq("<br><font color=red>" + escHtml(userOicq1) + "</font>");
    	user2.setUserEmail("<br><font color=red>" + escHtml(userEmail1) + "</font>");
    	user2.setUserAddress("<br><font color=red>" + escHtml(userAddress1) + "</font>");
    	user2.setUserPostalcode("<br><font color=red>" + escHtml(userPostalcode1) + "</font>");
    	user2.setUserIdcard("<br><font color=red>" + escHtml(userIdcard1) + "</font>");
    	user2.setUserType("<br><font color=red>" + escHtml(userType1) + "</font>");
    	user2.setRemark1("<br><font color=red>" + escHtml(remark11) + "</font>");
    	user2.setRemark2("<br><font color=red>" + escHtml(remark21) + "</font>");
    	user2.setRemark3("<br><font color=red>" + escHtml(remark31) + "</font>");
    	user2.setRemark4("<br><font color=red>" + escHtml(remark41) + "</font>");
    	user2.setRemark5("<br><font color=red>" + escHtml(remark51) + "</font>");
    	user2.setWorklength("<br><font color=red>" + escHtml(worklength1) + "</font>");
    	user2.setPolitics("<br><font color=red>" + escHtml(politics1) + "</font>");
    	
    	return user2;
    }
    
    /**
     * 生成只包含相应信息的临时xml
     * @param xmlUrl xml文件的路径
     * @param condition xml文件内根据ID来查询相关的语句
     * @return 生成的临时xml文件
     */
    public String creatorTmpXml(String xmlUrl,String condition) {
    	String tmpFileUrl = "D:\\tmp.xml";
        if(condition == null) condition = "";
        if(xmlUrl == null) xmlUrl = "";
    	try {
    		//截取出临时文件名;
    		tmpFileUrl = xmlUrl.substring(0,xmlUrl.indexOf(".xml")) + "_tmp" + ".xml";
    		/*删除原有临时文件*/
    		File tmpFile = new File(tmpFileUrl);
    		
            // An earlier copy is removed first so the new DBXmlManager starts from a file that is
            // not there.
            if (tmpFile.exists())
                tmpFile.delete();
               
            DBXmlManager xmlDbm = new DBXmlManager(xmlUrl);
            DBXmlManager tmpDbm = new DBXmlManager(tmpFileUrl);
            
            // getID names the key column; its value in each row is what condition is compared
            // with.
            String id = xmlDbm.getID();
            List rowList = xmlDbm.getRows();
            List tmpList = new ArrayList();
            if(rowList != null && rowList.size() > 0) {
            	for(int i = 0 , size = rowList.size() ; i <size ; i++) {
            		Map map = (Map)rowList.get(i);
            		String idValue = map.get(id) == null ? "" : map.get(id).toString();
            		boolean flag = false;
            		// An empty condition selects no rows, so the copy holds only the table
            		// structure.
            		if(!condition.equals("")){
            			// A comma anywhere but at position 0 makes condition an id list, "5,7"
            			// keeping ids 5 and 7; a string starting with a comma, such as ",5", is
            			// compared whole as one id.
            			if(condition.indexOf(",") > 0){
            				String[] cds =condition.split(",");
            				for(int j = 0 , csize = cds.length ; j < csize ; j++){
        						if(idValue.equals(cds[j])){
        							flag = true;
        						}
        					}
        					if(flag){
        						tmpList.add(map);
        					}
            			}else{
            				if(idValue.equals(condition)){
            					tmpList.add(map);
        					}	
            			}
        			}
            	}
            }
            //set 表名字
            tmpDbm.setTablename(xmlDbm.getTablename());
            //set ID
            tmpDbm.setID(id);
            //Set_columns_list 等于之前文件列明的映射
            tmpDbm.setAttrmap(xmlUrl,xmlDbm.getColumns());
           
            tmpDbm.setRows(xmlDbm.getColumns(),tmpList);
            tmpDbm.writerXML(tmpFileUrl);
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return tmpFileUrl;
    }
    
    /**
     * Runs getOrgUserByXmlFiles on fixed file paths and prints each user's login name, unit name
     * and the length of its parent chain.
     */
    public static void main(String[] args){
        try{
            XmlManager xml = new XmlManager();
            List list = xml.getOrgUserByXmlFiles("D:/orguser/td_sm_user20090212110537.xml", "D:/orguser/td_sm_orguser20090212110538.xml","D:/orguser/td_sm_organization20090212110538.xml","usera,userb,userc,userd,usere,userf,userg,userh,useri");
            System.out.println(list.size());
            for(int i=0;i< list.size();i++){
                UserOrgJobBean userOrg = (UserOrgJobBean)list.get(i);
                System.out.println(userOrg.getUser().getUserName() + "org:" +userOrg.getOrg().getOrgName()+ "porg:" +userOrg.getPoList().size());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
