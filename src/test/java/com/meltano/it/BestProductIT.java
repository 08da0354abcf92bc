/*
 * Exercises the 特色产品 pages as admin, going through add with an image upload, publish, front-page
 * and detail views, edit, stop, and a bulk delete. Ids are scraped from the manage list, and the
 * uploaded image's path is taken from the edit form so the test can check its removal at the end.
 */
package com.meltano.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** 特色产品: products added with an image, published to the front page, edited, stopped and deleted with their image. */
public class BestProductIT {
    private final Http http = new Http();

    @Before
    public void logIn() throws Exception {
        http.post("/login.jsp", "userName", "admin", "password", "123456");
    }

    private String save(String id, String flag, String title, String image) throws Exception {
        // A multipart upload; passing a null image sends no file. enabletime is set far ahead, so
        // the product stays enabled for the s_enable filter.
        return http.upload("/eg/edit.jsp", "image", image, "id", id, "flag", flag, "title", title, "priceinfoclass_id", "1", "enabletime", "2099-12-31",
                "content", "脆甜", "memo", "产地");
    }

    @Test
    public void productsAddedPublishedEditedStoppedAndDeleted() throws Exception {
        String title = Http.unique("苹果"), other = Http.unique("梨");
        // An empty title is rejected before anything is saved.
        assertTrue(save("", "0", "", null).contains("请填写标题"));
        assertTrue(save("", "0", title, "apple.png").contains("已添加"));
        save("", "0", other, null);
        // Product ids are 13 digits long.
        String id = Http.find(http.get("/eg/manage.jsp?s_title=" + title), "edit.jsp\\?id=(\\d{13})\">" + title + "<");
        String image = Http.find(http.get("/eg/edit.jsp?id=" + id), "id=\"image\" src=\"upload/([^\"]+)\"");
        // The served file holds the text that the upload sent for apple.png.
        assertEquals("content of apple.png", http.get("/eg/upload/" + image).trim());
        assertTrue(http.post("/eg/manage.jsp", "op", "publish", "ids", id).contains("已发布 1 个"));
        assertTrue(http.get("/eg/front.jsp?priceinfoclass_id=1&productname=" + title).contains(">" + title + "</a>"));
        // Filtering by class 2 hides a product saved under class 1.
        assertFalse(http.get("/eg/front.jsp?priceinfoclass_id=2&productname=" + title).contains(">" + title + "</a>"));
        assertTrue(http.get("/eg/index.html").contains(">" + title + "</a>"));
        String product = http.get("/eg/product.jsp?newproduct_id=" + id);
        // Class 1 is shown as 农产品.
        assertTrue(product.contains("<td id=\"class\">农产品</td>") && product.contains("<td id=\"flag\">已发布</td>"));
        assertTrue(http.get("/eg/manage.jsp?s_flag=1&s_enable=1&s_title=" + title).contains(">" + title + "</a>"));
        // Saving with an id edits that product, and the form comes back holding the new title.
        assertTrue(save(id, "1", title + "特级", null).contains("value=\"" + title + "特级\""));
        assertTrue(http.post("/eg/manage.jsp", "op", "stop", "ids", id).contains("已停发 1 个"));
        // A stopped product no longer appears on the front page.
        assertFalse(http.get("/eg/front.jsp?productname=" + title).contains(">" + title));
        String otherId = Http.find(http.get("/eg/manage.jsp?s_title=" + other), "edit.jsp\\?id=(\\d{13})\">" + other + "<");
        assertTrue(http.post("/eg/manage.jsp", "op", "delete", "ids", id, "ids", otherId).contains("已删除 2 个"));
        http.get("/eg/upload/" + image);
        // Deleting the product also removed its image; http.status holds the status of the last
        // response.
        assertEquals(404, http.status);
    }
}
