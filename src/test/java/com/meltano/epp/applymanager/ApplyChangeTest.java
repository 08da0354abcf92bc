/*
 * Tests application registration and the datasource lookup. A pool file is deployed once before
 * the class. Each registration passes a varying id, name, database type, user, password and page
 * path, and only the first entry of the returned array, the result code, is compared. Only refused
 * registrations are tried.
 */
package com.meltano.epp.applymanager;

import static org.junit.Assert.assertEquals;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.sqltransition.api.SQLUtilTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** What a registration needs before anything is written, and the datasource of an application id. */
public class ApplyChangeTest {
    @BeforeClass
    public static void portalPool() throws Exception {
        SQLUtilTest.deployPoolFile(); // the registry is read on the first pool of approot's poolman.xml
    }

    /**
     * Everything else is fixed: the USERS and TEMP tablespaces, operator admin, a local address
     * and "kettle".
     */
    private static String code(String appId, String name, String dbtype, String dbuser, String dbpwd, String path) {
        return new ApplyChange().addApply(appId, name, "说明", "USERS", "TEMP", dbuser, dbpwd, path, "admin", "127.0.0.1", "kettle", dbtype)[0];
    }

    @Test
    public void registrationsMissingAFieldOrReusingAnIdAreRefused() {
        String path = "http://localhost/portal/epp/add.jsp";
        // A blank id gives appidNull, and "module" and "bspf" are ids already taken, giving
        // appidErr.
        assertEquals("appidNull", code(" ", "名称", "dbname", "", "", path));
        assertEquals("appidErr", code("module", "名称", "dbname", "", "", path));
        assertEquals("appidErr", code("bspf", "名称", "dbname", "", "", path));
        // A blank name, an empty type, or dbtable with only a user or only a password each give
        // stringNull.
        assertEquals("stringNull", code("n1", " ", "dbname", "", "", path));
        assertEquals("stringNull", code("n1", "名称", "", "", "", path));
        assertEquals("stringNull", code("n1", "名称", "dbtable", "app", "", path));
        assertEquals("stringNull", code("n1", "名称", "dbtable", "", "pw", path));
        // The type "schema" with no user or password gives applyErr, not stringNull.
        assertEquals("applyErr", code("n1", "名称", "schema", "", "", path));
        // An empty page path also counts as a missing field.
        assertEquals("stringNull", code("n1", "名称", "dbname", "", "", ""));
    }

    @Test
    public void anApplicationsDatasourceIsItsRowsAndThePortalsWithoutAnId() {
        ApplyManager applyManager = new ApplyManager();
        // A null or empty id falls back to the portal's "bspf", while an unknown id gives an empty
        // string.
        assertEquals("bspf", applyManager.getdbnameByApplyId(null));
        assertEquals("bspf", applyManager.getdbnameByApplyId(""));
        assertEquals("", applyManager.getdbnameByApplyId("none"));
    }
}
