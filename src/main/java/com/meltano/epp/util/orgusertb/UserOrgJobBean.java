/*
 * Holds a user, an organization and its chain of parent organizations, and builds a
 * slash-separated path from their names.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;

import java.util.List;

class UserOrgJobBean
{
    private User user = null;
    private Organization org = null;
    private String pOrgName = "";
    private List poList = null;
    private String path = "";
    
    /**
     * When poList has entries, the path is rebuilt from their trimmed names in list order, and
     * org's untrimmed name is appended last: parents A and B with org C give A/B/C. With no poList
     * but an org, the path is org's name alone. With neither, whatever setPath stored is returned.
     */
    public String getPath()
    {
        if(this.poList!=null && this.poList.size()>0 )
        {
            this.path = "";
            int i = 0,size = this.poList.size();
            Organization o = null;
            for(i=0;i<size;i++)
            {
                o = (Organization)this.poList.get(i);
                if(this.path.equals(""))
                    this.path = o.getOrgName().trim();
                else
                    this.path += "/" + o.getOrgName().trim();
            }  
            if(org!=null )
            {
                if(this.path.equals(""))
                this.path = org.getOrgName();
                else
                this.path += "/" + org.getOrgName();
            }
        }
        else if(org!=null )
            this.path = org.getOrgName();
           
        return path;
    }

    /**
     * A value set here is overwritten by getPath whenever poList or org is present.
     */
    public void setPath(String path)
    {
        this.path = path;
    }

    public List getPoList()
    {
        return poList;
    }

    public void setPoList(List poList)
    {
        this.poList = poList;
    }

    public Organization getOrg()
    {
        return org;
    }

    public void setOrg(Organization org)
    {
        this.org = org;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public String getPOrgName()
    {
        return pOrgName;
    }

    public void setPOrgName(String orgName)
    {
        pOrgName = orgName;
    }

     
}
