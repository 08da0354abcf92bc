package com.meltano.synchronize.httpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts to a URL that carries its parameters in the query string (the mail server's password change) and
 * reads the answer.
 */
public class ApachePostMethodClient {
    private final String url;

    public ApachePostMethodClient(String url) {
        this.url = url;
    }

    /** Sends the request; a reply other than 2xx is an IOException. */
    public String sendRequest() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int status = connection.getResponseCode();
            if (status / 100 != 2)
                throw new IOException(url + ": HTTP " + status);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;)
                    body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
