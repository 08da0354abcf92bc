package com.meltano.it;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A browser for the integration tests: keeps its cookies, follows redirects, reads pages as UTF-8. */
public class Http {
    public static final String BASE = System.getProperty("it.base", "http://localhost:18080");
    private final CookieManager cookies = new CookieManager();
    public int status;
    public String url;

    public String get(String path) throws Exception {
        return send(path, null);
    }

    /** Posts name/value pairs as a form; a name may repeat. */
    public String post(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2)
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        return send(path, body.toString());
    }

    /** Posts a multipart form: name/value pairs and one file under fileField (no file when fileName is null). */
    public String upload(String path, String fileField, String fileName, String... pairs) throws Exception {
        return upload(path, fileField, fileName, fileName == null ? null : ("content of " + fileName).getBytes("UTF-8"), pairs);
    }

    /** Posts a multipart form with the given content of the file. */
    public String upload(String path, String fileField, String fileName, byte[] content, String... pairs) throws Exception {
        String boundary = "----it" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2)
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pairs[i] + "\"\r\n\r\n" + pairs[i + 1] + "\r\n").getBytes("UTF-8"));
        if (fileName != null) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(content);
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return send(path, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
    }

    private String send(String path, String form) throws Exception {
        return send(path, form == null ? null : form.getBytes("UTF-8"), "application/x-www-form-urlencoded; charset=UTF-8");
    }

    private String send(String path, byte[] form, String type) throws Exception {
        URI uri = URI.create(path.startsWith("http") ? path : BASE + path);
        HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
        c.setInstanceFollowRedirects(false);
        List<HttpCookie> jar = cookies.getCookieStore().get(uri);
        if (!jar.isEmpty())
            c.setRequestProperty("Cookie", jar.toString().replaceAll("[\\[\\]]", "").replace(", ", "; "));
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form);
            }
        }
        status = c.getResponseCode();
        cookies.put(uri, c.getHeaderFields());
        url = uri.toString();
        if (status / 100 == 3)
            return send(new URL(uri.toURL(), c.getHeaderField("Location")).toString(), null);
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0;)
                buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    /** Sets a cookie for the portal, as a page's script does through document.cookie. */
    public void cookie(String name, String value) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setPath("/");
        cookie.setVersion(0);
        cookies.getCookieStore().add(URI.create(BASE), cookie);
    }

    /** The first group of the pattern in the page, or null. */
    public static String find(String page, String regex) {
        Matcher m = Pattern.compile(regex).matcher(page);
        return m.find() ? m.group(1) : null;
    }

    /** A short token unique to this run (at most 7 characters after the prefix), so tests need no empty database. */
    public static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 78364164096L, 36);
    }

    /** A new user of the root organisation (市政府) who is no administrator, logged in on a session of his own. */
    public static Http clerk(Http admin) throws Exception {
        String name = unique("c");
        admin.post("/sysmgr/userInfo.do", "method", "storeUser", "userId", "", "orgId", "1", "userName", name, "userPassword", "pw",
                "userRealname", "实名" + name, "userIsvalid", "2");
        Http clerk = new Http();
        clerk.post("/login.jsp", "userName", name, "password", "pw");
        return clerk;
    }
}
