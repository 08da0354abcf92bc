/*
 * Drives the datasource pages as a logged-in administrator with one fresh in-memory H2 database
 * name, in a fixed order where each step relies on what the earlier ones left. The steps are a
 * connection test that passes and one that fails, a refused add, a successful add, a refused
 * duplicate, a URL edit and the removal. Every step checks the result text in the HTML the page
 * answers. The shipped pool bspf serves only as the datasource that deletion must refuse.
 */
package com.meltano.it;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 数据源管理: a datasource of poolman.xml tested, added (and started), changed and removed; the portal's pool stays. */
public class DatasourceIT {
    private final Http http = new Http();

    @Test
    public void datasourcesAreTestedAddedChangedAndRemoved() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        String name = Http.unique("ds");
        // A named in-memory H2 URL needs no file or server, so test and add can open a real
        // connection through the driver the page offers.
        String url = "jdbc:h2:mem:" + name;
        assertTrue(http.get("/epp/datasourcemanage/edit.jsp").contains("{type:'h2',name:'org.h2.Driver',urlpat:'jdbc:h2:[path]'}"));
        assertTrue(http.post("/epp/datasourcemanage/edit.jsp", "op", "test", "dbname", name, "driver", "org.h2.Driver", "url", url, "username", "u",
                "password", "p").contains("连接成功"));
        // Same fields but a URL scheme no driver accepts, so the test must report failure.
        assertTrue(http.post("/epp/datasourcemanage/edit.jsp", "op", "test", "dbname", name, "driver", "org.h2.Driver", "url", "jdbc:none:" + name,
                "username", "u", "password", "p").contains("连接失败"));
        // An empty password makes the add fail and nothing is stored, which is why the same name
        // can be added on the next call.
        assertTrue(http.post("/epp/datasourcemanage/edit.jsp", "op", "add", "dbname", name, "driver", "org.h2.Driver", "url", url, "username", "u",
                "password", "").contains("添加失败"));
        assertTrue(http.post("/epp/datasourcemanage/edit.jsp", "op", "add", "dbname", name, "driver", "org.h2.Driver", "url", url, "username", "u",
                "password", "p").contains("添加成功"));
        // as poolman.xml keeps it for a restart: bboss's dbtype and the interceptor of the shipped pools
        String added = http.get("/epp/datasourcemanage/edit.jsp?dbname=" + name);
        assertTrue(added.contains("name=\"dbtype\" size=\"30\" value=\"oracle\"") && added.contains("value=\"com.meltano.epp.util.SQLTransitionInterceptor\""));
        // Adding the name again must fail now that it exists.
        assertTrue(http.post("/epp/datasourcemanage/edit.jsp", "op", "add", "dbname", name, "driver", "org.h2.Driver", "url", url, "username", "u",
                "password", "p").contains("添加失败"));
        // The new datasource becomes an option on the application-add page.
        assertTrue(http.get("/epp/applymanager/add.jsp").contains("<option>" + name + "</option>"));
        // Appending b to the URL; the list and edit pages must then both show the changed URL.
        assertTrue(http.post("/epp/datasourcemanage/edit.jsp", "op", "save", "dbname", name, "driver", "org.h2.Driver", "url", url + "b", "username", "u",
                "password", "p").contains("保存成功"));
        assertTrue(http.get("/epp/datasourcemanage/list.jsp").contains("<td>org.h2.Driver</td><td>" + url + "b</td><td>u</td>"));
        assertTrue(http.get("/epp/datasourcemanage/edit.jsp?dbname=" + name).contains("value=\"" + url + "b\""));
        assertTrue(http.post("/epp/datasourcemanage/list.jsp", "dbname", "bspf").contains("未删除数据源"));
        String list = http.post("/epp/datasourcemanage/list.jsp", "dbname", name);
        // After deletion the name no longer stands between tags, while bspf still does.
        assertTrue(list.contains("删除成功") && !list.contains(">" + name + "<") && list.contains(">bspf<"));
    }
}
