package com.meltano.framework;

import com.meltano.config.ConfigManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The menus of the portal (system "module", file module.xml) and of each sub-application (module-<id>.xml)
 * in the folder of the "menu.folder" setting. A file is read when its menus are first asked for, again
 * when it has changed on disk, and when init names it.
 */
public class Framework {
    private static final Framework instance = new Framework();
    private final Map<String, Module> roots = new HashMap<String, Module>();
    private final Map<String, String> versions = new HashMap<String, String>();

    public static Framework getInstance() {
        return instance;
    }

    /** The path of the root of a system's menus. */
    public static String getSuperMenu(String systemId) {
        return systemId + "::";
    }

    /** The menu file of a system: module.xml for the portal's own ("module"), else module-<systemId>.xml. */
    public static String getMenuFile(String systemId) {
        return ConfigManager.getInstance().getConfigValue("menu.folder")
                + ("module".equals(systemId) ? "module.xml" : "module-" + systemId + ".xml");
    }

    /** Reads a menu file ("module.xml" or "module-<systemId>.xml") again. */
    public synchronized void init(String fileName) {
        String systemId = fileName.equals("module.xml") ? "module" : fileName.substring(7, fileName.length() - 4);
        versions.remove(systemId);
        getRoot(systemId);
    }

    /** The root module of a system's menus (id: the system id), or null when it has no menu file. */
    public synchronized Module getRoot(String systemId) {
        File file = new File(getMenuFile(systemId));
        String version = file.lastModified() + "/" + file.length();
        if (!file.isFile()) {
            roots.remove(systemId);
            versions.remove(systemId);
        } else if (!version.equals(versions.get(systemId))) {
            roots.put(systemId, read(systemId, file));
            versions.put(systemId, version);
        }
        return roots.get(systemId);
    }

    /** The module or item at a path, or null. */
    public MenuItem getMenu(String path) {
        int at = path.indexOf("::");
        MenuItem menu = at < 0 ? null : getRoot(path.substring(0, at));
        if (menu == null || path.length() == at + 2)
            return menu;
        for (String id : path.substring(at + 2).split("/")) {
            if (!(menu instanceof Module))
                return null;
            Module module = (Module) menu;
            menu = null;
            for (int i = 0; i < module.getSubModules().size() && menu == null; i++)
                if (module.getSubModules().getModule(i).getId().equals(id))
                    menu = module.getSubModules().getModule(i);
            for (int i = 0; i < module.getItems().size() && menu == null; i++)
                if (module.getItems().getItem(i).getId().equals(id))
                    menu = module.getItems().getItem(i);
        }
        return menu;
    }

    /** The first <sysmenu> of the file is the root; its <module> and <item> children nest below it. */
    private static Module read(String systemId, File file) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Element sysmenu = (Element) factory.newDocumentBuilder().parse(file).getElementsByTagName("sysmenu").item(0);
            Module root = new Module(systemId, sysmenu == null ? systemId : sysmenu.getAttribute("name"),
                    getSuperMenu(systemId), "true", null);
            if (sysmenu != null)
                add(root, sysmenu);
            return root;
        } catch (Exception e) {
            throw new IllegalStateException("menu file " + file + ": " + e.getMessage(), e);
        }
    }

    private static void add(Module module, Element element) {
        String prefix = module.getParent() == null ? module.getPath() : module.getPath() + "/";
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element))
                continue;
            Element child = (Element) node;
            String id = child.getAttribute("id");
            if (child.getTagName().equals("module")) {
                Module sub = new Module(id, child.getAttribute("name"), prefix + id, child.getAttribute("used"), module);
                module.getSubModules().add(sub);
                add(sub, child);
            } else if (child.getTagName().equals("item")) {
                module.getItems().add(new Item(id, child.getAttribute("name"), prefix + id, child.getAttribute("used"),
                        module, text(first(first(child, "workspace"), "content"))));
            }
        }
    }

    private static Element first(Element element, String tagName) {
        NodeList nodes = element == null ? null : element.getElementsByTagName(tagName);
        return nodes == null || nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent().trim();
    }
}
