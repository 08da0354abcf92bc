/*
 * Builds one user list for a selection page. It starts with the organization's users from
 * PtManager, leaving out any already named in queryString1, and adds users read from a
 * td_sm_user.xml file under the menu-update temp folder, each marked with a prefix. The uploaded
 * file name is kept in the session key orgusertb.xmlfile, which Xml_UserList also reads, so a
 * request with isLoad=true must come first to set it.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Sel_Xml_UserList extends DataInfoImpl
{
    private XmlManager xmlManager = null;
    private PtManager ptManager = null;

    /**
     * Only the paged overload below builds a list; this one returns null.
     */
    protected ListInfo getDataList(String sortKey, boolean desc)
    {
        return null;
    }

    protected ListInfo getDataList(String sortKey, boolean desc,
            long offset, int pagesize)
    {
        xmlManager = new XmlManager();
        ptManager = new PtManager();

        String isLoad = StringUtil.replaceNull(request.getParameter("isLoad"),"");
        // Only a request with isLoad=true replaces the stored file name; other requests reuse what
        // the session holds, or an empty string.
        if("true".equals(isLoad))
        {
            request.getSession().setAttribute("orgusertb.xmlfile", StringUtil.replaceNull(request.getParameter("xmlfile"),""));
        }
        String xmlfile = StringUtil.replaceNull((String) request.getSession().getAttribute("orgusertb.xmlfile"),"");
        String queryString1 = request.getParameter("queryString1");
        if (queryString1 == null)
            queryString1 = "";
        String orgId = request.getParameter("orgId");
        if (orgId == null)
            orgId = "";
        String userXml = request.getParameter("userXml");
        if (userXml == null)
            userXml = "";
        String orgUserXml = request.getParameter("orgUserXml");
        if (orgUserXml == null)
            orgUserXml = "";
        String orgXml = request.getParameter("orgXml");
        if (orgXml == null)
            orgXml = "";

        List ptList = ptManager.getAllUser(orgId);

        List list = new ArrayList();
        File baseDir = new File(MenuIssueVo.s_MENUUPDATE_TEMP + File.separator);
        // The folder is the file name minus its last extension: data.zip gives
        // temp/data/td_sm_user.xml. With no dot, lastIndexOf gives -1, Math.max turns it into 0,
        // and the file is looked up directly under the temp folder.
        File file = new File(MenuIssueVo.s_MENUUPDATE_TEMP + File.separator
                + xmlfile.substring(0, Math.max(0, xmlfile.lastIndexOf("."))) 
                + File.separator + "td_sm_user.xml");
        // XML users are read only when the resolved file lies inside the temp folder and exists;
        // otherwise list stays empty.
        if (isInsideDir(baseDir, file) && file.exists())
        {
            list = xmlManager.selectXmlUser(file.getPath(), queryString1);
        }

        List newlist = new ArrayList();
        ListInfo listInfo = new ListInfo();
        try
        {

            int i = 0, ptsize = 0, j = 0, size = 0;

            // Organization users are added only when orgId is given. A user is left out when
            // queryString1 equals the name, holds the name followed by a comma, holds it after a
            // comma past position 0, or is all_select.
            if (ptList != null && ptList.size() > 0 && !orgId.equals(""))
            {
                ptsize = ptList.size();
                for (i = 0; i < ptsize; i++)
                {
                    User user = (User) ptList.get(i);
                    if ((!queryString1.equals(user.getUserName())
                            && queryString1.indexOf(user.getUserName() + ",") < 0
                            && queryString1.indexOf("," + user.getUserName()) <= 0 && !queryString1
                            .equals("all_select")))
                    {
                        newlist.add(user);
                    }
                }
            }

            if (list != null && list.size() > 0)
            {
                size = list.size();
                for (j = 0; j < size; j++)
                {
                    User user = (User) list.get(j);
                    // The prefix is written into the User objects returned by selectXmlUser, so
                    // XML users stand out from organization users in the same list.
                    user.setUserRealname("【mod】" + user.getUserRealname());
                    newlist.add(user);
                }

            }
            listInfo.setDatas(newlist);
            listInfo.setTotalSize(newlist.size());
            // Total size is the full merged count and showAll is set, so the whole list goes back
            // as one page and offset and pagesize do not cut it.
            listInfo.setShowAll(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return listInfo;
    }

    private static boolean isInsideDir(File baseDir, File file)
    {
        try
        {
            String basePath = baseDir.getCanonicalPath();
            // The trailing separator keeps a sibling such as /tmp/ab from passing as inside
            // /tmp/a; an IOException while canonicalizing counts as outside.
            if (!basePath.endsWith(File.separator))
                basePath += File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
