/*
 * Moves organization and user data between databases as XML. Export takes a comma-separated list
 * of user names and writes the matching rows of the user, organization and org-user tables into
 * three XML files in a fresh temp directory. It zips them and returns the zip path relative to the
 * root path. Import finds the temp folder named after an archive, parses the three files into
 * beans, and inserts or updates organizations, users and user-org links one bean at a time. It
 * then resets the org cache and fires user add and update events through the inherited event
 * handle.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.eppissue.util.DBXmlManager;
import com.meltano.eppissue.util.FileManager;
import com.meltano.eppissue.util.ProcessXMLtoDB;
import com.meltano.eppissue.util.StrManager;
import com.meltano.eppissue.util.Zip;
import com.meltano.security.event.ACLEventType;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;

public class DBTableXmlManager extends EventHandle
{
    /**
     * @param tableName
     * 表名
     * @param primaryKey
     * 表主键
     * @param sql
     * sql语句
     * @param url
     * xml存储路径
     */
    private boolean expTable2XML(String tableName, String primaryKey, String sql, String url)
    {
        DBXmlManager dm = null;
        try
        {
            // The result is whatever writerXML returns. Any exception while building or writing is
            // printed and turned into false, so callers only ever see a boolean.
            dm = new DBXmlManager(url);
            dm.creatDBTableToXml(tableName, primaryKey, sql);
            return dm.writerXML(url);
        }
        catch (Exception e)
        {
            System.out.println("导出表【" + tableName + "】失败");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param url
     */
    public static boolean impXML2Table(String url)
    {
        boolean r = false;
        ProcessXMLtoDB px = null;
        try
        {
            // True only when processXMLFile returns without throwing; failures are printed and
            // yield false.
            px = ProcessXMLtoDB.getInstance();
            px.processXMLFile(url);
            r = true;
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return r;
    }

    public boolean xmlTbPt(String xmlfile, String userJobFileUrl, String userNames)
    {
        if (null != xmlfile && !xmlfile.trim().equals(""))
        {
            // The folder is the s_MENUUPDATE_TEMP directory plus the file name up to its last dot,
            // e.g. "org.zip" maps to that directory's "org" subfolder.
            File file = new File(MenuIssueVo.s_MENUUPDATE_TEMP + File.separator + xmlfile.substring(0, xmlfile.lastIndexOf(".")));
            if (file.exists())
            {
                if (isXmlExists(file.getPath()))
                {
                    // Argument order must match the private overload: the user file, then the
                    // org-user file, then the organization file.
                    return xmlTbPt(file.getPath() + File.separator + "td_sm_user.xml", file.getPath() + File.separator
                            + "td_sm_orguser.xml", file.getPath() + File.separator + "td_sm_organization.xml",
                            userJobFileUrl, userNames);
                }
            }
        }

        // A blank name, a missing folder or any missing XML file ends here with false, and the
        // database is not touched.
        return false;
    }

    /**
     * 判断文件是否存在
     * 
     * @param filepath
     * @return
     */
    private boolean isXmlExists(String filepath)
    {
        // All three files must exist; the first one missing returns false at once.
        File file = new File(filepath + File.separator + "td_sm_organization.xml");
        if (!file.exists())
        {
            return false;
        }

        file = new File(filepath + File.separator + "td_sm_orguser.xml");
        if (!file.exists())
        {
            return false;
        }

        file = new File(filepath + File.separator + "td_sm_user.xml");
        if (!file.exists())
        {
            return false;
        }

        file = null;

        return true;
    }

    /**
     * @param userFileUrl
     * @param orgUserFileUrl
     * @param orgFileUrl
     * @param userJobFileUrl
     * @param userNames
     */
    private boolean xmlTbPt(String userFileUrl, String orgUserFileUrl, String orgFileUrl, String userJobFileUrl,
            String userNames)
    {
        boolean r = false;
        XmlManager xml = new XmlManager();
        PtManager pt = new PtManager();
        try
        {
            System.out.println("------------开始解析XML文件------------");
            System.out.println("请耐心等待...");
            // Each entry carries one user, that user's organization and a list from getPoList of
            // further organizations, which are written first.
            List orguserlist = xml.getOrgUserByXmlFiles(userFileUrl, orgUserFileUrl, orgFileUrl, userNames);
            System.out.println("----------------解析完成--------------");

            if (orguserlist.size() > 0)
            {
                int i = 0;
                int size = orguserlist.size();
                for (i = 0; i < size; i++)
                {
                    UserOrgJobBean userorg = (UserOrgJobBean) orguserlist.get(i);
                    User user = userorg.getUser();
                    Organization org = userorg.getOrg();
                    List polist = userorg.getPoList();
                    // Each extra organization gets its parent id by taking the parent's name from
                    // the organization XML and looking up the database id of an org with that
                    // name. The parent id in the file is never used directly.
                    if (polist != null && polist.size() > 0)
                    {
                        int j = 0;
                        int posize = polist.size();
                        for (j = 0; j < posize; j++)
                        {
                            Organization porg = (Organization) polist.get(j);
                            String porgName = xml.getOrgNameByOrgId(orgFileUrl, porg.getParentId());
                            String parentId = pt.getOrgIdbyName(porgName);
                            if (pt.isDeptExit(porg))
                            {
                                pt.updateOrg(porg, parentId);
                            }
                            else
                            {
                                pt.insertXmlOrg(porg, parentId);
                            }
                        }
                    }
                    // 添加或修改机构
                    String porgName = xml.getOrgNameByOrgId(orgFileUrl, org.getParentId());
                    String parentId = pt.getOrgIdbyName(porgName);
                    // On update, the in-memory org id is replaced by the database id found by
                    // name, so the user link below points at the existing row. On insert, no such
                    // reassignment is made here.
                    if (pt.isDeptExit(org))
                    {
                        pt.updateOrg(org, parentId);
                        org.setOrgId(pt.getOrgIdbyName(org.getOrgName()));
                    }
                    else
                    {
                        pt.insertXmlOrg(org, parentId);
                    }
                    // 添加或修改用户
                    if (pt.getUser(user.getUserName()) == null)
                    {
                        pt.insertFullUser(user);
                    }
                    else
                    {
                        pt.updateFullUser(user);
                    }
                    // The user is read back by name after the insert or update, so the link uses
                    // the database's user id rather than the one from the XML.
                    String cUserId = pt.getUser(user.getUserName()).getUserId().toString();

                    pt.updateUserOrg(cUserId, org.getOrgId());
                    pt.insertUserJob(cUserId, org.getOrgId());
                }
            }
            // Becomes true once every entry is processed, including when the list is empty. An
            // exception from any entry skips the rest, the cache reset and the events, and the
            // method returns false; entries already processed are not undone here.
            r = true;
            System.out.println("----------------完成----------------");
            // 重置缓存
            OrgCacheManager orgCacheManager = OrgCacheManager.getInstance();
            try
            {
                // A failed cache reset is only printed and does not change the result.
                orgCacheManager.reset();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Both the add and the update events are fired whichever kind of change actually
            // happened, each with an empty source.
            Event event3 = new EventImpl("", ACLEventType.USER_INFO_ADD);
            super.change(event3, true);
            Event event4 = new EventImpl("", ACLEventType.USER_INFO_UPDATE);
            super.change(event4, true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return r;
    }

    /**  
     * @param userNames 
     * 用户名
     * 
     */
    public String expXMLToFilepath(String userNames)
    {
        if (null != userNames && !userNames.trim().equals(""))
        {
            File expTempFile = null;
            int ti = 0;
            // Tries up to three generated directory names and uses the first that does not exist
            // yet. If all three already exist, export gives up and returns an empty string.
            while (ti < 3)
            {
                expTempFile = new File(MenuIssueVo.s_MENUUPDATE_TEMP + File.separator + StrManager.getAutoId());
                if (!expTempFile.exists())
                {
                    expTempFile.mkdirs();
                    break;
                }
                ti++;
            }

            if (ti == 3)
            {
                return "";
            }

            String dir = expTempFile.getPath();

            PtManager ptManager = new PtManager();
            String userSql = "";
            String orgUserSql = "";
            String orgSql = "";

            String userString = "";
            String userIds = "";
            String orgIds = "";

            System.out.println("------------开始导出------------");
            if (!userNames.equals(""))
            {
                System.out.println("解析选择用户名参数...");
                String[] qss = userNames.split(",");
                int i = 0;
                int size = qss.length;

                for (i = 0; i < size; i++)
                {

                    // A name with no matching user gives an empty id, so its term becomes
                    // user_id='' and matches no org-user row.
                    String userId = ptManager.getUser(qss[i]) == null ? "" : ptManager.getUser(qss[i]).getUserId() == null ? ""
                            : ptManager.getUser(qss[i]).getUserId().toString();
                    // The user name, not the user id, is passed here, and the return value is used
                    // as a ready-made WHERE fragment in the organization query.
                    String orgId = ptManager.getDeptIdsByUserId(qss[i]);
                    if (userIds.equals(""))
                    {
                        // Terms are joined with "or " and no leading space; the closing quote of
                        // the previous term separates them. For example, names a,b give
                        // user_id='1'or user_id='2'.
                        userIds = "user_id='" + userId + "'";
                    }
                    else
                    {
                        userIds = userIds + "or user_id='" + userId + "'";
                    }
                    // 转义单引号，防止用户名拼入SQL时被注入
                    String escapedName = qss[i].replace("'", "''");
                    if (userString.equals(""))
                    {
                        userString = "user_name='" + escapedName + "'";
                    }
                    else
                    {
                        userString = userString + "or user_name='" + escapedName + "'";
                    }
                    if (orgIds.equals(""))
                    {
                        orgIds = orgId;
                    }
                    else
                    {
                        orgIds = orgIds + "or " + orgId;
                    }
                }
            }

            userSql = "select distinct * from td_sm_user where " + userString;
            orgSql = "select distinct * from td_sm_organization where " + orgIds;
            orgUserSql = "select distinct * from td_sm_orguser where " + userIds;

            // Tables are exported in the order user, organization, org-user. The first failure
            // calls delAllFile on the temp directory and returns an empty string, so no archive is
            // built.
            if (!this.expTable2XML("td_sm_user", "user_name", userSql, dir + File.separator + "td_sm_user.xml"))
            {
                System.out.println("用户表导出失败！");
                FileManager.delAllFile(dir);
                return "";
            }
            else
            {
                System.out.println("用户表导出成功！");
            }
            if (!this.expTable2XML("td_sm_organization", "org_id", orgSql, dir + File.separator
                    + "td_sm_organization.xml"))
            {
                System.out.println("机构表导出失败！");
                FileManager.delAllFile(dir);
                return "";
            }
            else
            {
                System.out.println("机构表导出成功！");
            }
            if (!this.expTable2XML("td_sm_orguser", "user_id", orgUserSql, dir + File.separator + "td_sm_orguser.xml"))
            {
                System.out.println("机构用户表导出失败！");
                FileManager.delAllFile(dir);
                return "";
            }
            else
            {
                System.out.println("机构用户表导出成功！");
            }

            System.out.println("开始打包导出文件...");
            // 打包文件
            ZipOutputStream out = null;
            // The archive is created inside the same temp directory and named with a date-based
            // id. Zip.Make receives the three table names and the ".xml" suffix.
            String expxml = dir + File.separator + "expOrgUser" + StrManager.getDateId() + ".zip";
            try
            {
                out = new ZipOutputStream(new FileOutputStream(expxml));
                Zip.Make(out, "", dir, "td_sm_user,td_sm_organization," + "td_sm_orguser,", ".xml");
                System.out.println("成功打包导出文件！" + expxml);
                System.out.println("------------导出成功完成------------");
                // The root-path prefix is cut off by length, which requires the temp directory to
                // lie under s_ROOT_PATH. The finally block still closes the stream after this
                // return.
                return expxml.substring(MenuIssueVo.s_ROOT_PATH.length(), expxml.length());
            }
            catch (Exception e)
            {

                e.printStackTrace();
                FileManager.delAllFile(dir);
            }
            finally
            {

                try
                {
                    if (out != null)
                    {
                        out.close();
                    }
                }
                catch (IOException e)
                {

                    e.printStackTrace();
                }
            }

        }
        // Reached for a blank name list or a failed zip; both cases print the same message and
        // return an empty string.
        System.out.println("打包导出文件失败！");
        return "";
    }

}
