/*
 * Lists users taken from the uploaded XML files for a paging tag. It shares the session key
 * orgusertb.xmlfile with Sel_Xml_UserList: a request with isLoad=true stores the file name and
 * later requests reuse it. The stored name, the uid, cn and organization name, and the query
 * string go to XmlManager.getUserByXmlFiles, and its result is returned whole.
 */
package com.meltano.epp.util.orgusertb;

import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;
import com.frameworkset.util.StringUtil;

import java.util.List;

public class Xml_UserList  extends DataInfoImpl
{
    private PtManager  ptManager  = null;


    protected ListInfo getDataList(String sortKey, boolean desc)
    {
        return null;
    }


    protected ListInfo getDataList(String sortKey, boolean desc, long offset, int pagesize)
    {
        ptManager = new PtManager();

        String isLoad = StringUtil.replaceNull(request.getParameter("isLoad"),"");
        if("true".equals(isLoad))
        {
            request.getSession().setAttribute("orgusertb.xmlfile", StringUtil.replaceNull(request.getParameter("xmlfile"),""));
        }
        String xmlfile = StringUtil.replaceNull((String) request.getSession().getAttribute("orgusertb.xmlfile"),"");
        String queryString = request.getParameter("queryString");
        if (queryString == null)
            queryString = "";
        String orgId = request.getParameter("orgId");
        if (orgId == null)
            orgId = "";
        String resName = request.getParameter("resName");
        if (resName == null)
            resName = "";
        // Missing parameters become empty strings, and the name and id filters are trimmed, so the
        // values passed on are never null and carry no surrounding spaces.
        resName = resName.trim();
        String orgName = request.getParameter("orgName");
        if (orgName == null)
            orgName = "";
        orgName = orgName.trim();

        String userXml = request.getParameter("userXml");
        if (userXml == null)
            userXml = "";
        String orgUserXml = request.getParameter("orgUserXml");
        if (orgUserXml == null)
            orgUserXml = "";
        String orgXml = request.getParameter("orgXml");
        if (orgXml == null)
            orgXml = "";
        String uuid = request.getParameter("uid");
        if (uuid == null)
            uuid = "";
        uuid = uuid.trim();
        
        String cn = request.getParameter("cn");
        if (cn == null)
            cn = "";
        cn = cn.trim();
        
        ListInfo listInfo = new ListInfo();
        try
        {
            XmlManager xmlManager = new XmlManager();
            List xmllist = null;
            xmllist = xmlManager.getUserByXmlFiles(xmlfile,uuid,cn,orgName,queryString); 


            int size = 0;
            // A null result gives total size 0 while the data itself stays null.
            if(xmllist!=null)
                size = xmllist.size();
          
            listInfo.setDatas(xmllist);
            listInfo.setTotalSize(size);
            // showAll puts every match on one page, so offset and pagesize are not applied.
            listInfo.setShowAll(true);
        }
        catch(Exception e)
        {
            // On any exception the stack trace is printed and the ListInfo is returned as filled
            // so far.
            e.printStackTrace();
        }

        return listInfo;
    }
}
