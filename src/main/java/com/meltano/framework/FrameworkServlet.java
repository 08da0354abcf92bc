package com.meltano.framework;

import com.meltano.config.BaseSystemInit;
import com.meltano.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

/**
 * The start-up servlet: loads the settings and runs the system-init classes that config.properties lists
 * under "system.init", calling destroy on them when the portal stops.
 */
public class FrameworkServlet extends HttpServlet {
    private static final Logger log = Logger.getLogger(FrameworkServlet.class);
    private final List<BaseSystemInit> inits = new ArrayList<BaseSystemInit>();

    public void init() throws ServletException {
        ConfigManager.getInstance().setConfigValue("approot", getServletContext().getRealPath("/"));
        for (String name : ConfigManager.getInstance().getConfigValue("system.init", "").split(",")) {
            if (name.trim().equals(""))
                continue;
            try {
                BaseSystemInit init = (BaseSystemInit) Class.forName(name.trim()).newInstance();
                init.init();
                inits.add(init);
            } catch (Exception e) {
                throw new ServletException("system init " + name + ": " + e.getMessage(), e);
            }
        }
    }

    public void destroy() {
        for (BaseSystemInit init : inits) {
            try {
                init.destroy();
            } catch (Exception e) {
                log.error("system destroy " + init.getClass().getName(), e);
            }
        }
        inits.clear();
    }
}
