package com.meltano.it;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 平台实例间同步 (dirsync/egp2egp.jsp): the code's sync is unfinished and answers its preset text. */
public class DirSyncEgpIT {
    @Test
    public void instanceSyncAnswersPresetText() throws Exception {
        Http http = new Http();
        http.post("/login.jsp", "userName", "admin", "password", "123456");
        String page = http.post("/dirsync/egp2egp.jsp", "op", "org", "orgIds", "1", "type", "0");
        assertTrue(page.contains("<p id=\"msg\">同步失败</p>"));
        assertTrue(page.contains("市政府"));
    }
}
