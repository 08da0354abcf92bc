/*
 * A serializable bean with one property per organisation attribute, all null until set, and
 * getters that return the stored value unchanged. ptmanager reads only four of them: insertDept
 * stores orgId, orgName, parentId and orgdesc and derives the rest, and updateDept writes orgName
 * and orgdesc back by orgId. The other properties are carried without being read by that code.
 */
package com.meltano.sysmgrcore.entity;

/**
 * An organisation: a row of td_sm_organization (parent_id "0" for a top organisation).
 */
public class Organization implements java.io.Serializable {
    /**
     * orgId is the key that isDeptExit and updateDept use, and insertDept writes it into both
     * org_id and org_sn.
     */
    private String orgId;
    /**
     * insertDept does not read orgSn; it stores orgId in org_sn instead, so a value set here is
     * not saved by that path.
     */
    private String orgSn;
    /**
     * orgName goes into both org_name and remark5, on insert and on update.
     */
    private String orgName;
    /**
     * A parentId of "0" marks a top organisation; insertDept looks up the parent's layer by this
     * id, and AllPdeptId walks these ids upward until it meets "0".
     */
    private String parentId;
    private String path;
    /**
     * insertDept ignores this layer and computes the parent's layer plus one. Under a parent with
     * layer "2", the new row gets "3". Under an unknown parent, the max over no rows is null, nvl
     * turns it into "0", and the row gets "1". A non-numeric parent layer makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String layer;
    private String children;
    private String code;
    private String jp;
    private String qp;
    /**
     * This is the only date-typed property; all the others, the numeric-looking ones included, are
     * Strings.
     */
    private java.util.Date creatingtime;
    private String creator;
    private String orgnumber;
    /**
     * orgdesc is written by both insertDept and updateDept.
     */
    private String orgdesc;
    private String remark1;
    private String remark2;
    private String remark3;
    private String remark4;
    /**
     * A value set in remark5 is not what ptmanager saves, since insertDept and updateDept both put
     * orgName in that column.
     */
    private String remark5;
    private String chargeOrgId;
    private String ispartybussiness;
    private String satrapJobId;
    private String org_level;
    private String org_xzqm;
    private String isdirectlyparty;
    private String isforeignparty;
    private String isjichaparty;
    /**
     * The is... flag properties are Strings, not booleans, and this class defines no values for
     * them.
     */
    private String isdirectguanhu;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgSn() {
        return orgSn;
    }

    public void setOrgSn(String orgSn) {
        this.orgSn = orgSn;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getQp() {
        return qp;
    }

    public void setQp(String qp) {
        this.qp = qp;
    }

    public java.util.Date getCreatingtime() {
        return creatingtime;
    }

    public void setCreatingtime(java.util.Date creatingtime) {
        this.creatingtime = creatingtime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getOrgnumber() {
        return orgnumber;
    }

    public void setOrgnumber(String orgnumber) {
        this.orgnumber = orgnumber;
    }

    public String getOrgdesc() {
        return orgdesc;
    }

    public void setOrgdesc(String orgdesc) {
        this.orgdesc = orgdesc;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public String getRemark4() {
        return remark4;
    }

    public void setRemark4(String remark4) {
        this.remark4 = remark4;
    }

    public String getRemark5() {
        return remark5;
    }

    public void setRemark5(String remark5) {
        this.remark5 = remark5;
    }

    public String getChargeOrgId() {
        return chargeOrgId;
    }

    public void setChargeOrgId(String chargeOrgId) {
        this.chargeOrgId = chargeOrgId;
    }

    public String getIspartybussiness() {
        return ispartybussiness;
    }

    public void setIspartybussiness(String ispartybussiness) {
        this.ispartybussiness = ispartybussiness;
    }

    public String getSatrapJobId() {
        return satrapJobId;
    }

    public void setSatrapJobId(String satrapJobId) {
        this.satrapJobId = satrapJobId;
    }

    public String getOrg_level() {
        return org_level;
    }

    public void setOrg_level(String org_level) {
        this.org_level = org_level;
    }

    public String getOrg_xzqm() {
        return org_xzqm;
    }

    public void setOrg_xzqm(String org_xzqm) {
        this.org_xzqm = org_xzqm;
    }

    public String getIsdirectlyparty() {
        return isdirectlyparty;
    }

    public void setIsdirectlyparty(String isdirectlyparty) {
        this.isdirectlyparty = isdirectlyparty;
    }

    public String getIsforeignparty() {
        return isforeignparty;
    }

    public void setIsforeignparty(String isforeignparty) {
        this.isforeignparty = isforeignparty;
    }

    public String getIsjichaparty() {
        return isjichaparty;
    }

    public void setIsjichaparty(String isjichaparty) {
        this.isjichaparty = isjichaparty;
    }

    public String getIsdirectguanhu() {
        return isdirectguanhu;
    }

    public void setIsdirectguanhu(String isdirectguanhu) {
        this.isdirectguanhu = isdirectguanhu;
    }
}
