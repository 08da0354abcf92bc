package com.meltano.eg.price.bestProduct;

import static com.meltano.comm.Sql.run;
import static com.meltano.comm.Sql.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Featured products: their keys, the publish time kept only while published, and the rows a product needs to be read. */
public class BestProductRulesTest {
    private final bestProductBackImpl impl = new bestProductBackImpl();

    private static newProduct product(String user) {
        newProduct p = new newProduct();
        p.setTitle("rules");
        p.setPriceinfoclass_id("1");
        p.setEnabletime("2099-12-31");
        p.setUser_name(user);
        return p;
    }

    /** Keys are today's yymmdd and a seven-digit counter. */
    @Test
    public void keysAreTheDateAndACounter() throws Exception {
        String a = impl.getPrimarykey(), b = impl.getPrimarykey();
        assertTrue(a.matches(new SimpleDateFormat("yyMMdd").format(new Date()) + "\\d{7}"));
        assertEquals(Long.parseLong(a) + 1, Long.parseLong(b));
    }

    /** Saving as published stamps the time, saving in another state clears it; an image path left empty keeps the image. */
    @Test
    public void publishTimeFollowsTheStateAndTheImageStays() throws Exception {
        assertTrue(impl.doAdd(product("1")));
        String id = value("select max(newproduct_id) from td_price_newproduct where title = 'rules'");
        run("update td_price_newproduct set imagepath = 'a.png' where newproduct_id = ?", id);
        newProduct p = product("1");
        p.setNewproduct_id(id);
        p.setFlag(1);
        impl.doUpdate(p);
        assertEquals(19, impl.getProductInfo(id).getPubtime().length());
        p.setFlag(2);
        impl.doUpdate(p);
        assertEquals("", impl.getProductInfo(id).getPubtime());
        assertEquals("a.png", impl.getProductInfo(id).getImagepath());
    }

    /** A product is read with its user and class: without either it is not found; a user that is no number is not saved. */
    @Test
    public void productsNeedAKnownUserAndClass() throws Exception {
        assertFalse(impl.doAdd(product("admin")));
        newProduct orphan = product("1");
        orphan.setPriceinfoclass_id("no-such-class");
        impl.doAdd(orphan);
        assertNull(impl.getProductInfo(value("select max(newproduct_id) from td_price_newproduct where priceinfoclass_id = 'no-such-class'")));
        assertEquals(1, impl.getUserId("admin"));
        assertEquals(0, impl.getUserId("no-such-user"));
    }
}
