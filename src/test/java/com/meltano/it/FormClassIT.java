/*
 * Drives the business-class pages through one admin session. The test rejects an empty name and a
 * duplicate sibling name, creates a top class and a sub-class under it, renames the sub-class, and
 * grants only the sub-class to role 1. The save posts return no ids, so each id is scraped from a
 * later page, and every later step depends on those lookups.
 */
package com.meltano.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 表单类别: classes and sub-classes of the current application, their tree, and the classes a role may read (readbiztype). */
public class FormClassIT {
    private final Http http = new Http();

    @Test
    public void formClassesAreAddedEditedAndGrantedToRoles() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        String top = Http.unique("类"), sub = Http.unique("子");
        assertTrue(http.post("/epp/businessClassManager/edit.jsp", "ec_upid", "0", "ec_name", "", "ec_sn", "1").contains("类别名称不能为空"));
        assertTrue(http.post("/epp/businessClassManager/edit.jsp", "ec_upid", "0", "ec_name", top, "ec_sn", "1", "owner_id", "0", "remark", "说明")
                .contains("保存成功"));
        assertTrue(http.post("/epp/businessClassManager/edit.jsp", "ec_upid", "0", "ec_name", top, "ec_sn", "2").contains("同级已有此名称"));
        // The top class's id is read from role 1's grant form, whose checkbox values take the form
        // id#biztype#name.
        String topId = Http.find(http.get("/epp/businessClassManager/grant.jsp?currRoleId=1&role_type=role&resTypeId=biztype"), "value='(\\d+)#biztype#" + top + "'");
        assertNotNull(topId);
        assertTrue(http.post("/epp/businessClassManager/edit.jsp", "ec_upid", topId, "ec_name", sub, "ec_sn", "1", "owner_id", "0").contains("保存成功"));
        String children = http.get("/epp/businessClassManager/edit.jsp?ec_id=" + topId);
        // The sub-class's id comes from the child table on the parent's edit page, matched by the
        // row whose name cell equals the new sub-class name.
        String subId = Http.find(children, "ec_id=(\\d+)\">\\d+</a></td><td>" + sub + "</td>");
        assertNotNull(subId);
        assertTrue(http.post("/epp/businessClassManager/edit.jsp", "ec_id", subId, "ec_name", "改" + sub, "ec_sn", "3", "remark", "r").contains("保存成功"));
        String tree = http.get("/epp/businessClassManager/tree.jsp");
        assertTrue(tree.contains("title=\"" + top + "\"") && tree.contains("title=\"改" + sub + "\""));
        // Only the renamed sub-class is posted as bizres, so the top class must come back
        // unchecked, and role 2's form must not show the sub-class as checked.
        String granted = http.post("/epp/businessClassManager/grant.jsp", "currRoleId", "1", "role_type", "role", "resTypeId", "biztype",
                "bizres", subId + "#biztype#改" + sub);
        assertTrue(granted.contains("value='" + subId + "#biztype#改" + sub + "' checked") && !granted.contains("value='" + topId + "#biztype#" + top + "' checked"));
        assertFalse(http.get("/epp/businessClassManager/grant.jsp?currRoleId=2&role_type=role&resTypeId=biztype").contains("#改" + sub + "' checked"));
    }
}
