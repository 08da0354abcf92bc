package com.meltano.framework;

import com.meltano.config.BaseSystemInit;
import com.meltano.config.ConfigManager;
import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.util.AppDBNameThreadLocal;
import com.meltano.epp.util.AppIdThreadLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.frameworkset.spi.ApplicationContext;
import org.frameworkset.spi.assemble.Pro;
import org.frameworkset.spi.assemble.ServiceProviderManager;

/**
 * The start-up servlet: loads the settings and runs the system-init classes that config.properties lists
 * under "system.init", calling destroy on them when the portal stops.
 * The menu folder: bboss's BaseSPIManager.getProperty reads the properties of its IoC file manager-provider.xml, so the
 * folder is put there too and both sources give the same one.
 */
public class FrameworkServlet extends HttpServlet {
    private static final Logger log = Logger.getLogger(FrameworkServlet.class);
    private final List<BaseSystemInit> inits = new ArrayList<BaseSystemInit>();

    public void init() throws ServletException {
        ConfigManager config = ConfigManager.getInstance();
        config.setConfigValue("approot", getServletContext().getRealPath("/"));
        Pro menuFolder = new Pro();
        menuFolder.setName("menu.folder");
        menuFolder.setValue(config.getConfigValue("menu.folder"));
        ApplicationContext.getApplicationContext(ServiceProviderManager.defaultConfigFile).getServiceProviderManager()
                .addProperties(Collections.singletonMap("menu.folder", menuFolder));
        Framework.getInstance().init("module.xml");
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

    /**
     * The system whose menus the user works in: the request parameter "subsystem_id" when given, else
     * the session's, else the portal's own, "module". It is kept in the session as "subsystem_id", and the rest of
     * the request runs on a newly chosen one as ThreadSubsystemFilter puts the next requests; choosing one drops the
     * datasource of the item opened last ("menuDatasource").
     */
    public static String getSubSystem(HttpServletRequest request, HttpServletResponse response, String userAccount) {
        HttpSession session = request.getSession();
        String subsystem = request.getParameter("subsystem_id");
        if (subsystem == null || subsystem.trim().equals(""))
            subsystem = (String) session.getAttribute("subsystem_id");
        else { // another application: the rest of this request runs on it, its pages on its datasource until one of its items is opened
            session.removeAttribute("menuDatasource");
            AppIdThreadLocal.add(subsystem.trim());
            AppDBNameThreadLocal.add(new ApplyManager().getdbnameByApplyId(subsystem.trim()));
        }
        if (subsystem == null || subsystem.trim().equals(""))
            subsystem = "module";
        session.setAttribute("subsystem_id", subsystem.trim());
        return subsystem.trim();
    }
}
