/*
 * Exercises the DataInfoImpl lists that the portal's pager reads. Each list is initialised with a
 * proxy request and its page items or list items are read. Test rows are marked with display_name
 * or flownum 'rules' so that the @After method can remove them, and key() keeps names and ids
 * unique across runs.
 */
package com.meltano.wsbs;

import static com.meltano.comm.Sql.key;
import static com.meltano.comm.Sql.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean;
import com.meltano.spmanager.sptm.transactOnline.list.DepartTransList;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Test;

/** The portal's lists as the pager reads them: the service hall's fixed audience categories and the forwarding history. */
public class PortalListsTest {
    /** The rows the list gives for these request parameters, paged (first 100) or unpaged. */
    private static List<?> rows(DataInfoImpl list, boolean paged, String... parameters) {
        // A repeated name keeps its last value; the request answers only getParameter and
        // getSession, and the session answers null to everything.
        final Map<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < parameters.length; i += 2)
            values.put(parameters[i], parameters[i + 1]);
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
                (proxy, method, args) -> null);
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> method.getName().equals("getParameter") ? values.get(args[0])
                        : method.getName().equals("getSession") ? session : null);
        // The list reads its rows here; paged mode then exposes page items and unpaged mode
        // exposes list items.
        list.initial(null, false, 0, 100, !paged, request);
        Object items = paged ? list.getPageItems() : list.getListItems();
        // A list with no items gives an empty list, so the contains checks below simply fail
        // instead of throwing.
        return items == null ? new ArrayList<Object>() : (List<?>) items;
    }

    private static List<String> names(List<?> catalogs) {
        List<String> names = new ArrayList<String>();
        for (Object c : catalogs)
            names.add(((CataLogInfo) c).getName());
        return names;
    }

    @After
    public void removeRows() throws Exception {
        // The rows are removed even when a test's assertions fail.
        run("delete from td_sp_catalog where display_name = 'rules'");
        run("delete from td_sp_transactonline where flownum = 'rules'");
    }

    /** Each audience list holds the categories right under its fixed parent, paged and unpaged; the service list the top layer. */
    @Test
    public void audienceListsTakeTheChildrenOfTheirFixedParents() throws Exception {
        DataInfoImpl[] lists = { new GZCataLogList(), new QYCatalogList(), new SNCatalogList(), new TZCatalogList(), new TBCataloglist() };
        // The parents pair with the lists by index: GZ with 2, QY with 3, SN with 4, TZ with 43
        // and TB with 44.
        String[] parents = { "2", "3", "4", "43", "44" };
        for (int i = 0; i < lists.length; i++) {
            String name = "r" + key();
            run("insert into td_sp_catalog (id, name, display_name, parent_id, sequence, layer) values (?, ?, 'rules', ?, '1', '2')", key(), name, parents[i]);
            assertTrue(parents[i], names(rows(lists[i], true)).contains(name));
            assertTrue(parents[i], names(rows(lists[i], false)).contains(name));
            // The next list in turn must not show the row, and the last list wraps to the first,
            // so TB's child is checked against GZ.
            assertTrue(!names(rows(lists[(i + 1) % lists.length], true)).contains(name));
        }
        String top = "r" + key();
        // A top-layer category has parent '0' and layer '1'.
        run("insert into td_sp_catalog (id, name, display_name, parent_id, sequence, layer) values (?, ?, 'rules', '0', '-1', '1')", key(), top);
        assertTrue(names(rows(new ServiceList(), true)).contains(top));
    }

    /** The history reads one of window and application: both or neither give nothing; a leader-approved application is labelled. */
    @Test
    public void forwardingHistoryOfAWindowOrOfAnApplication() throws Exception {
        String id = "t" + key(), record = "r" + key(), from = "w" + key();
        // The application sits at window w2 with result code '5'; the bean shows that code as the
        // label asserted below.
        run("insert into td_sp_transactonline (id, flownum, window, flag, result) values (?, 'rules', 'w2', '1', '5')", id);
        run("insert into td_sp_transactonline_info (id, baseinfo_id, window_id1, window_id2, translation_time) values (?, ?, ?, 'w2', sysdate)", record, id, from);
        List<?> ofApplication = rows(new DepartTransList(), true, "baseinfo_id", id);
        assertEquals(1, ofApplication.size());
        assertEquals("已审核", ((TransactOnlineBean) ofApplication.get(0)).getResult());
        // A lookup by window finds the record through window_id1, the window it was forwarded
        // from, and the bean's id is the record's id.
        assertEquals(record, ((TransactOnlineBean) rows(new DepartTransList(), true, "windowId", from).get(0)).getId());
        assertEquals(0, rows(new DepartTransList(), true, "windowId", from, "baseinfo_id", id).size());
        // The @After method removes only td_sp_transactonline rows by flownum, so the forwarding
        // record is deleted here.
        run("delete from td_sp_transactonline_info where id = ?", record);
    }
}
