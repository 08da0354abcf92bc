/*
 * Loads an XML menu configuration into a DOM and answers queries and edits about its "module"
 * elements (menus), their nested "item" entries, "system" subsystem entries and the "left" and
 * "description" texts. The constructor parses the file into the shared doc, builds the XMLUtil
 * over that same doc, and then tries to make the file writable. Reads scan doc with
 * getElementsByTagName and match on the "id" or "name" attribute. An item's menu is always taken
 * to be its DOM parent. Most edits change doc and then pass doc and xmlPath to xu.saveXML, but the
 * setItem*, setNodeText* and setDescriptionText* helpers only change the DOM, so callers must save
 * afterwards.
 */
package com.meltano.epp.xml;

import com.meltano.framework.Framework;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.apache.xerces.util.DOMUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ParseXml {
	private Logger log = Logger.getLogger(ParseXml.class);

	/**
	 * Used both as the parse source and as the target handed to every saveXML call; isModuleXml
	 * also checks it on disk.
	 */
	private String xmlPath = "";// xml 文件物理路径

	/**
	 * Shared by every method and assigned inside getDom; it stays null when parsing fails, and
	 * later calls then throw NullPointerException.
	 */
	private Document doc = null;

	/**
	 * Built once over the parsed doc, so it works on the same tree that every edit method changes.
	 */
	private XMLUtil xu = null;

	/**
	 * Parsing must come before building xu, because the XMLUtil is handed the doc that getDom just
	 * filled in.
	 */
	public ParseXml(String uri) {
		this.xmlPath = uri;
		doc = getDom(uri);
		xu = new XMLUtil(doc);
		// 将配置文件设置为读写权限
		File moduleFile = new File(uri);
		// Counts calls to attrib. It reaches 4 on the fourth failed try, and the loop then stops.
		int i = 0;
		try {
			while (true) {
				if (moduleFile.canWrite()) {
					break;
				}
				// attrib -R is a Windows command that clears the read-only flag. Runtime.exec
				// returns as soon as the process starts, so the 300 ms sleep gives it time before
				// canWrite is checked again. Where the command cannot be started, exec throws
				// IOException, which ends the loop at once.
				Runtime.getRuntime().exec(new String[] { "attrib", moduleFile.getAbsolutePath(), "-R" });
				Thread.sleep(300);
				// 最多尝试四次读写权限设置
				if (++i > 3)
					break;
			}
		} catch (IOException e) {
			// A failure here only stops the retries; the object is still built with the parsed
			// doc, and the file may stay read-only.
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据menuId和nodeTagName 查询模块下对应的子元素
	 * 
	 * @param menuId
	 * @param nodeTagName
	 * @return
	 */
	public Element getElementByMenuIdAndTagName(String menuId, String nodeTagName) {
		// getMenuElement returns null for an unknown menuId, so callers must pass an existing
		// module id. item(0) searches all descendants, not only direct children, and yields null
		// when no such tag exists.
		Element mElement = this.getMenuElement(menuId);
		return (Element) mElement.getElementsByTagName(nodeTagName).item(0);
	}

	/**
	 * 根据menuId和nodeTagName, 查询对应的子节点的Text
	 * 
	 * @param menuId
	 * @param nodeTagName
	 * @return
	 */
	public String getNodeTextByMenuIdAndTagName(String menuId, String nodeTagName) {
		// Reads only the first child node, which after normalize() is a single text node for plain
		// text content; an empty element has no first child and throws.
		return getElementByMenuIdAndTagName(menuId, nodeTagName).getFirstChild().getTextContent();
	}

	public void setNodeTextByMenuIdAndTagName(String menuId, String nodeTagName, String textContent) {
		// Replaces only the first child's text and keeps any other children; the change stays in
		// memory until something calls saveXML.
		this.getElementByMenuIdAndTagName(menuId, nodeTagName).getFirstChild().setTextContent(textContent);
	}

	public void setDescriptionTextByMenuIdAndTagName(String menuId, String nodeTagName, String textContent) {
		// Unlike setNodeTextByMenuIdAndTagName, setTextContent on the element drops all its
		// children and leaves one text node; this is not saved here either.
		this.getElementByMenuIdAndTagName(menuId, nodeTagName).setTextContent(textContent);
	}

	/**
	 * 加载 xml
	 * 
	 * @param uri
	 * @return
	 */
	private Document getDom(String uri) {
		// On any failure (an unsupported feature, an unreadable file, bad XML) the stack trace is
		// printed and the current doc field is returned, which is null when the constructor calls
		// this.
		try {
			// 将给定 URI 的内容解析为一个 XML 文档,并返回Document对象
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// 禁止解析外部实体
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// The parse result goes straight into the field, so the returned value and this.doc
			// are the same object.
			doc = db.parse(uri);// 得到一个DOM元素树的Document对象
			// Merges adjacent text nodes, so readers such as getNodeTextByMenuIdAndTagName see one
			// text node per run of text.
			doc.normalize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doc;
	}

	/**
	 * 查询xml 的根节点
	 * 
	 * @return
	 */
	public Element getRootNode() {
		Element root = null;
		// Takes the first "sysmenu" anywhere in the document, in document order; null when there
		// is none, which createModule does not check.
		NodeList nl = doc.getElementsByTagName("sysmenu");
		if (nl != null && nl.getLength() > 0) {
			root = (Element) nl.item(0);
		}
		return root;
	}

	/**
	 * 查询子系统的根节点
	 * 
	 * @return
	 */
	public Element getSubsysRootNode() {
		Element root = null;
		// The first "system" element is where createSubsys appends new subsystems; null when the
		// file has none.
		NodeList nl = doc.getElementsByTagName("system");
		if (nl != null && nl.getLength() > 0) {
			root = (Element) nl.item(0);
		}
		return root;
	}

	/**
	 * 查询活动状态的菜单
	 * 
	 * @param tagname
	 * @param propName
	 * @return
	 */
	public List getActiveMenuList(String tagname, String propName) {
		// Keeps an element only when its used attribute is exactly "true"; a missing attribute
		// reads as "" and is skipped. A missing propName attribute still adds "".
		List list = new ArrayList();
		try {
			NodeList nl = doc.getElementsByTagName(tagname);
			if (nl != null && nl.getLength() > 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					Element elt = (Element) nl.item(i);
					if (elt.getAttribute("used").equals("true")) {
						list.add(elt.getAttribute(propName));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询配置文件中元素属性为propName 的值
	 * 
	 * @param tagname
	 * @param propName
	 * @return
	 */
	public List getMenuList(String tagname, String propName) {
		// Adds one entry per element, with no filter and in document order, so lists built for the
		// same tagname line up by index; getAllMenuList and getAllItemList rely on this.
		List list = new ArrayList();
		try {
			NodeList nl = doc.getElementsByTagName(tagname);
			if (nl != null && nl.getLength() > 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					Element elt = (Element) nl.item(i);
					list.add(elt.getAttribute(propName));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询对应menuid 的元素
	 * 
	 * @param menuid
	 * @return
	 */
	public Element getMenuElement(String menuid) {
		// Does not stop at the first match, so with duplicate ids the last module in document
		// order wins; null when none matches.
		Element elm = null;
		try {
			NodeList nl = doc.getElementsByTagName("module");
			if (nl != null && nl.getLength() > 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					Element elt = (Element) nl.item(i);
					if (elt.getAttribute("id").equals(menuid)) {
						elm = elt;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return elm;
	}

	/**
	 * 根据element元素的id标识得到元素 根据元素的tagname 和ID 查询对应的元素
	 * 
	 * @param tagName
	 *            元素名称
	 * @param id
	 *            元素Id属性值
	 * @return element对象
	 */
	public Element getElementById(String tagName, String id) {
		// Unlike getMenuElement, returns the first match. It compares the plain "id" attribute,
		// not DTD-declared IDs, and returns null when nothing matches.
		Element elt = null;
		NodeList nl = doc.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				elt = (Element) nl.item(i);
				if (elt.getAttribute("id").equals(id)) {
					return elt;
				}
			}
		}
		return null;
	}

	/**
	 * 根据id封装对应的元素为菜单模型
	 * 
	 * @param id
	 * @return
	 */
	public Item getItemById(String id) {
		Element elt = null;
		try {
			// getElementById returns null without throwing, so an unknown id is not caught here,
			// and the next lines throw NullPointerException; callers must pass an existing item
			// id.
			elt = getElementById("item", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each lookup takes the first descendant with that tag at any depth and may be null; the
		// checks below fall back to "".
		Element navagator = (Element) elt.getElementsByTagName("navigator").item(0);
		Element workspace = (Element) elt.getElementsByTagName("workspace").item(0);
		Element mouseup = (Element) elt.getElementsByTagName("mouseupimg").item(0);
		Element mouseout = (Element) elt.getElementsByTagName("mouseoutimg").item(0);
		// name and datasource are trimmed, while used, isedit and isdelete are kept raw, so "true
		// " stays unequal to "true".
		String name = elt.getAttribute("name").trim();
		String ds = elt.getAttribute("datasource").trim();
		String isUsed = elt.getAttribute("used");
		String isedit = elt.getAttribute("isedit");
		String isdelete = elt.getAttribute("isdelete");

		String moduletype = "";
		String configtype = "";
		if (elt.getElementsByTagName("moduletype").getLength() > 0) {
			// moduletype and configtype are not trimmed, unlike the navigator and workspace texts
			// below.
			moduletype = ((Element) elt.getElementsByTagName("moduletype").item(0)).getTextContent();
		}

		if (elt.getElementsByTagName("configtype").getLength() > 0) {
			configtype = ((Element) elt.getElementsByTagName("configtype").item(0)).getTextContent();
		}

		String navigatortoolbar = "";
		if (navagator != null && navagator.getElementsByTagName("toolbar").getLength() > 0) {
			navigatortoolbar = ((Element) navagator.getElementsByTagName("toolbar").item(0)).getTextContent()
					.trim();
		}
		String navigatorcontent = "";
		if (navagator != null && navagator.getElementsByTagName("content").getLength() > 0) {
			navigatorcontent = ((Element) navagator.getElementsByTagName("content").item(0)).getTextContent()
					.trim();
		}
		String workspacetoolbar = "";
		if (workspace != null && workspace.getElementsByTagName("toolbar").getLength() > 0) {
			workspacetoolbar = ((Element) workspace.getElementsByTagName("toolbar").item(0)).getTextContent()
					.trim();
		}
		String workspacecontent = "";
		if (workspace != null && workspace.getElementsByTagName("content").getLength() > 0) {
			workspacecontent = ((Element) workspace.getElementsByTagName("content").item(0)).getTextContent()
					.trim();
		}

		String mouseupimg = "";
		if (mouseup != null) {
			mouseupimg = mouseup.getTextContent().trim();
		}

		String mouseoutimg = "";
		if (mouseout != null) {
			mouseoutimg = mouseout.getTextContent().trim();
		}

		// The isUsed slot gets "", and the raw used attribute is set just after through setIsUsed,
		// so the value is "true"/"false" here and not the 活动/未启用 label that getAllItemList uses.
		Item item = new Item(id, name, navigatortoolbar, navigatorcontent, workspacetoolbar, workspacecontent,
				"", moduletype, configtype, ds);
		item.setIsUsed(isUsed);
		item.setIsedit(isedit);
		item.setIsdelete(isdelete);
		// The mouseoutimg text feeds both the mouse-out and head images, and mouseupimg feeds
		// click, over and up, the same grouping that setItemdisicon and setItemenicon write.
		item.setMouseoutimg(mouseoutimg);
		item.setHeadimg(mouseoutimg);
		item.setMouseclickimg(mouseupimg);
		item.setMouseoverimg(mouseupimg);
		item.setMouseupimg(mouseupimg);
		return item;
	}

	/**
	 * 根据element元素的id标识得到元素 根据元素的tagname 和ID 查询对应的元素
	 * 
	 * @param tagName
	 *            元素名称
	 * @param id
	 *            元素Id属性值
	 * @return element对象
	 */
	public Element getElementByTagNameId(String tagName, String id) {
		// Behaves like getElementById: first element whose id matches, otherwise null.
		Element elt = null;
		Element tmpEle = null;
		NodeList nl = doc.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				tmpEle = (Element) nl.item(i);
				if (tmpEle.getAttribute("id").equals(id)) {
					elt = tmpEle;
					return tmpEle;
				}
			}
		}
		return elt;
	}

	/**
	 * 根据配置文件的name属性得到id对应的值
	 * 
	 * @param tagName
	 *            元素名称
	 * @param name
	 *            元素name属性值
	 * @return id属性值
	 */
	public String getNameById(String tagName, String name) {
		// Despite the name, returns the id of the element whose name matches; with several matches
		// the last one wins, and "" when none does.
		String id = "";
		NodeList nl = doc.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("name").equals(name)) {
					id = elt.getAttribute("id");
				}
			}
		}
		return id;
	}

	/**
	 * 查询节点的属性 特此标记 节点下面的子节点不考虑
	 * 
	 * @param nl
	 * @return
	 */
	public List getNodeAttrubite(NodeList nl) {
		// Returns one list per node of [name, value] pairs in NamedNodeMap order; for example <a
		// x="1" y="2"/> gives [[x,1],[y,2]]. Nodes without attributes, such as text nodes whose
		// getAttributes is null, still add an empty list, so positions match nl.
		List list = new ArrayList();
		try {
			for (int i = 0; i < nl.getLength(); i++) {
				// The constructor argument is only an initial capacity; the list starts empty.
				List itemlist = new ArrayList(i);
				NamedNodeMap nnm = nl.item(i).getAttributes();
				if (nnm != null && nnm.getLength() > 0) {
					for (int j = 0; j < nnm.getLength(); j++) {
						List attrlist = new ArrayList(j);
						attrlist.add(0, nnm.item(j).getNodeName());
						attrlist.add(1, nnm.item(j).getNodeValue());
						itemlist.add(j, attrlist);
					}
				}
				list.add(i, itemlist);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询tagName 对应的节点
	 * 
	 * @return
	 */
	private List getItemList(String tagName) {
		// Copies the live NodeList into a plain List, so the result no longer changes when doc
		// changes.
		List list = new ArrayList();
		try {
			NodeList nl = doc.getElementsByTagName(tagName);
			if (nl != null && nl.getLength() > 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					list.add(nl.item(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 得到所有菜单的名称 根据配置文件的属性动态变化
	 * 
	 * @return
	 */
	public String[] getMenuNameList() {
		// Names of modules whose used attribute is "true", in document order.
		List list = getActiveMenuList("module", "name");
		String[] menu = new String[list.size()];
		for (int j = 0; j < list.size(); j++) {
			menu[j] = String.valueOf(list.get(j));
		}
		return menu;
	}

	/**
	 * 查询活动模块属性为propName 的值
	 * 
	 * @param propName
	 * @return
	 */
	public String[] getMenuProp(String propName) {
		// Same filter as getActiveMenuList("module", propName), returned as an array.
		List list = new ArrayList();
		NodeList nl = doc.getElementsByTagName("module");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("used").equals("true")) {
					list.add(elt.getAttribute(propName));
				}
			}
		}
		String[] menu = new String[list.size()];
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j) != null) {
				menu[j] = String.valueOf(list.get(j));
			}
		}
		return menu;
	}

	/**
	 * 查询所有配置文件中的菜单元素
	 * 
	 * @return
	 */
	public List getAllMenuList() {
		List menulist = new ArrayList();
		// The three lists come from the same "module" NodeList, so index i always refers to the
		// same module.
		List idlist = getMenuList("module", "id");
		List namelist = getMenuList("module", "name");
		List usedlist = getMenuList("module", "used");
		for (int i = 0; i < idlist.size(); i++) {
			String id = String.valueOf(idlist.get(i));
			String name = String.valueOf(namelist.get(i));
			String used = String.valueOf(usedlist.get(i));
			// getModuleDescription uses the first module with this id, so a duplicate id shows the
			// first module's description.
			String description = getModuleDescription(id);
			// Only the exact values "true" and "false" are relabelled; anything else, such as ""
			// for a missing attribute, is passed through unchanged.
			if (used.equals("true")) {
				used = "活动";
			} else {
				if (used.equals("false")) {
					used = "未启用";
				}
			}
			Menu menu = new Menu(id, name, used, description);
			menulist.add(menu);
		}
		return menulist;
	}

	/**
	 * 查询所有的item
	 * 
	 * @return
	 */
	public List getAllItemList() {
		List itemlist = new ArrayList();
		List idlist = getMenuList("item", "id");
		List namelist = getMenuList("item", "name");
		List isUsedlist = getMenuList("item", "used");
		List defaultValueList = getMenuList("item", "default");
		for (int i = 0; i < idlist.size(); i++) {
			String id = String.valueOf(idlist.get(i));
			String name = String.valueOf(namelist.get(i));
			String defaultValue = String.valueOf(defaultValueList.get(i));
			// Each of these calls scans all items again, and getMenuPropByItemId scans them all
			// too, so the work grows with the square of the item count.
			String navigatortoolbar = getNavigatortoolbar(id);
			String navigatorcontent = getNavigatorcontent(id);
			String workspacetoolbar = getWorkspacetoolbar(id);
			String workspacecontent = getWorkspacecontent(id);
			String moduletype = getModuletype(id);
			String configtype = getConfigtype(id);
			String parentName = getMenuPropByItemId(id, "name");
			String parentId = getMenuPropByItemId(id, "id");
			String isUsed = "活动";
			// Anything but "false", including a missing used attribute, shows as 活动.
			if (isUsedlist.get(i).equals("false")) {
				isUsed = "未启用";
			}
			// isUsed is passed to the constructor and set again through setIsUsed, both times as
			// the label and not the raw attribute.
			Item item = new Item(id, name, navigatortoolbar, navigatorcontent, workspacetoolbar,
					workspacecontent, isUsed, moduletype, configtype);
			item.setParentName(parentName);
			item.setIsUsed(isUsed);
			itemlist.add(item);
		}
		return itemlist;
	}

	/**
	 * 查询menuid下的所有子元素
	 * 
	 * @param menuId
	 * @return
	 */
	public List getItemListByMenuId(String menuId) {
		List itemlist = new ArrayList();
		// A null or empty menuId returns an empty list without touching doc.
		if (menuId == null || menuId.equals("")) {
			return itemlist;
		}
		List idlist = getMenuList("item", "id");
		List namelist = getMenuList("item", "name");
		List defaultValueList = getMenuList("item", "default");
		List isUsedlist = getMenuList("item", "used");
		for (int i = 0; i < idlist.size(); i++) {
			String id = String.valueOf(idlist.get(i));
			String currentMenuId = getMenuPropByItemId(id, "id");
			// Items match when their parent module's id equals menuId; the value "0" selects every
			// item. For example, "m1" keeps only items directly under <module id="m1">.
			if (menuId.equals(currentMenuId) || menuId.equals("0")) {
				String name = String.valueOf(namelist.get(i));
				String defaultValue = String.valueOf(defaultValueList.get(i));
				String navigatortoolbar = getNavigatortoolbar(id);
				String navigatorcontent = getNavigatorcontent(id);
				String workspacetoolbar = getWorkspacetoolbar(id);
				String workspacecontent = getWorkspacecontent(id);
				String parentName = getMenuPropByItemId(id, "name");
				String parentId = getMenuPropByItemId(id, "id");
				String moduletype = getModuletype(id);
				String configtype = getConfigtype(id);
				String isUsed = "活动";
				if (isUsedlist.get(i).equals("false")) {
					isUsed = "未启用";
				}
				Item item = new Item(id, name, navigatortoolbar, navigatorcontent, workspacetoolbar,
						workspacecontent, isUsed, moduletype, configtype);
				item.setParentName(parentName);
				item.setIsUsed(isUsed);
				itemlist.add(item);
			}
		}
		return itemlist;
	}

	/**
	 * 查询item所属的菜单元素
	 * 
	 * @param itemname
	 * @return
	 */
	public String getMenuNameByItemName(String itemname) {
		// The last item with a matching name decides the result; "" when none matches. A parent
		// that is not an Element, such as the Document itself, throws ClassCastException, which is
		// caught, and the value found so far is returned.
		String menuName = "";
		Element elt = null;
		List itemlist = new ArrayList();
		try {
			itemlist = getItemList("item");
			for (int i = 0; i < itemlist.size(); i++) {
				elt = (Element) itemlist.get(i);
				if (elt.getAttribute("name").equals(itemname)) {
					if (elt.getParentNode() == null) {
						return menuName;
					}
					Element pelt = (Element) elt.getParentNode();
					menuName = pelt.getAttribute("name");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return menuName;
	}

	/**
	 * itemid 与 menuid的关系 查询模块信息 根据配置文件的属性动态变化
	 * 
	 * @param itemid
	 * @param propName
	 * @return
	 */
	public String getMenuPropByItemId(String itemid, String propName) {
		// Reads propName from the DOM parent of the last item whose id matches. This only finds
		// the module when items are direct children of their module, and returns "" when nothing
		// matches.
		String menuProp = "";
		Element elt = null;
		List itemlist = new ArrayList();
		try {
			itemlist = getItemList("item");
			for (int i = 0; i < itemlist.size(); i++) {
				elt = (Element) itemlist.get(i);
				if (elt.getAttribute("id").equals(itemid)) {
					Element pelt = (Element) elt.getParentNode();
					menuProp = pelt.getAttribute(propName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return menuProp;
	}

	/**
	 * 根据Id查询元素属性为propName 的值
	 * 
	 * @param id
	 * @param tagName
	 * @param propName
	 * @return
	 */
	public String getNodePropById(String id, String tagName, String propName) {
		// With duplicate ids the last matching element decides the value; "" when none matches or
		// the attribute is missing.
		String propValue = "";
		Element elt = null;
		NodeList nl = doc.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				elt = (Element) nl.item(i);
				if (elt.getAttribute("id").equals(id)) {
					propValue = elt.getAttribute(propName);
				}
			}
		}
		return propValue;
	}

	/**
	 * 查询模块的描述
	 * 
	 * @param menuid
	 * @return
	 */
	public String getModuleDescription(String menuid) {
		// An unknown menuid makes elt null and throws, so callers must pass an existing module id.
		String description = "";
		Element elt = getElementById("module", menuid);
		NodeList nl = elt.getChildNodes();
		Node node = null;
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				node = nl.item(i);
				// Only direct children are checked, so a description nested inside an item is
				// ignored; the last matching child wins. DOMUtil.getChildText joins the node's
				// child text.
				if (node.getNodeName().equals("description")) {
					description = org.apache.xerces.util.DOMUtil.getChildText(node);
				}
			}
		}
		return description;
	}

	/**
	 * 查询item 导航区的工具栏地址
	 * 
	 * @param itemid
	 * @return
	 */
	public String getNavigatortoolbar(String itemid) {
		// An unknown item or a missing navigator element makes a lookup below throw, and the catch
		// turns that into "".
		try {
			String actionuri = "";
			Element elt = getElementById("item", itemid);
			NodeList nl = elt.getElementsByTagName("navigator");
			if (nl != null) {
				// Takes the first toolbar at any depth under the first navigator.
				NodeList cnl = ((Element) nl.item(0)).getElementsByTagName("toolbar");
				if (cnl != null) {
					actionuri = org.apache.xerces.util.DOMUtil.getChildText(cnl.item(0));
				}
			}
			return actionuri;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 查询item 导航区的内容地址
	 * 
	 * @param itemid
	 * @return
	 */
	public String getNavigatorcontent(String itemid) {
		// Same path as getNavigatortoolbar, reading the content child instead; any failure along
		// it returns "".
		try {
			String actionuri = "";
			Element elt = getElementById("item", itemid);
			NodeList nl = elt.getElementsByTagName("navigator");
			if (nl != null) {
				NodeList cnl = ((Element) nl.item(0)).getElementsByTagName("content");
				if (cnl != null) {
					actionuri = org.apache.xerces.util.DOMUtil.getChildText(cnl.item(0));
				}
			}
			return actionuri;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 查询item 工作区的工具栏地址
	 * 
	 * @param itemid
	 * @return
	 */
	public String getWorkspacetoolbar(String itemid) {
		// Reads workspace/toolbar; an unknown item or a missing workspace ends in the catch and
		// returns "".
		try {
			String actionuri = "";
			Element elt = getElementById("item", itemid);
			NodeList nl = elt.getElementsByTagName("workspace");
			if (nl != null) {
				NodeList cnl = ((Element) nl.item(0)).getElementsByTagName("toolbar");
				if (cnl != null) {
					actionuri = org.apache.xerces.util.DOMUtil.getChildText(cnl.item(0));
				}
			}
			return actionuri;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 查询item 工作区的内容地址
	 * 
	 * @param itemid
	 * @return
	 */
	public String getWorkspacecontent(String itemid) {
		// Reads workspace/content; any failure along the path returns "".
		try {
			String actionuri = "";
			Element elt = getElementById("item", itemid);
			NodeList nl = elt.getElementsByTagName("workspace");
			if (nl != null) {
				NodeList cnl = ((Element) nl.item(0)).getElementsByTagName("content");
				if (cnl != null) {
					actionuri = org.apache.xerces.util.DOMUtil.getChildText(cnl.item(0));
				}
			}
			return actionuri;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 查询item 的模块类型
	 * 
	 * @param itemid
	 * @return
	 */
	public String getModuletype(String itemid) {
		// A missing moduletype element leaves "", and an unknown item id throws inside the try and
		// also returns "".
		try {
			String moduletype = "";
			Element elt = getElementById("item", itemid);
			NodeList nl = elt.getElementsByTagName("moduletype");
			if (nl != null) {
				Element typeNode = (Element) nl.item(0);
				if (typeNode != null) {
					moduletype = org.apache.xerces.util.DOMUtil.getChildText(typeNode);
				}
			}
			return moduletype;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 查询item 的配置类型
	 * 
	 * @param itemid
	 * @return
	 */
	public String getConfigtype(String itemid) {
		// Same pattern as getModuletype, for the configtype element.
		try {
			String configtype = "";
			Element elt = getElementById("item", itemid);
			NodeList nl = elt.getElementsByTagName("configtype");
			if (nl != null) {
				Element typeNode = (Element) nl.item(0);
				if (typeNode != null) {
					configtype = org.apache.xerces.util.DOMUtil.getChildText(typeNode);
				}
			}
			return configtype;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * If the item has no workspace, one is appended. Because nl is a live NodeList, nl.item(0)
	 * below then returns that new element. The old first content child is removed, a new one with
	 * actionuri is added, and appending workspace again moves it to the end of item. Nothing is
	 * saved here.
	 */
	public void setItemWorkspacecontent(Element item, String actionuri) {
		NodeList nl = item.getElementsByTagName("workspace");
		if (null == nl || nl.getLength() == 0) {
			Element workspace = doc.createElement("workspace");
			item.appendChild(workspace);
		}
		if (nl != null) {
			Element workspace = (Element) nl.item(0);
			NodeList cnl = workspace.getElementsByTagName("content");

			if (cnl != null && cnl.getLength() > 0) {
				// removeChild only accepts a direct child, so the first content found must sit
				// directly under the workspace.
				workspace.removeChild(cnl.item(0));
			}
			Element content = doc.createElement("content");
			Text contenttext = doc.createTextNode(actionuri);
			content.appendChild(contenttext);
			workspace.appendChild(content);
			// workspace is already in item, so appendChild moves it to the last position instead
			// of adding a copy.
			item.appendChild(workspace);
		}
	}

	/**
	 * Removes the first moduletype found and appends a fresh one, so moduletype always ends up as
	 * item's last child. That first match must be a direct child of item for removeChild to accept
	 * it. The DOM change is not saved here.
	 */
	public void setItemModuletype(Element item, String actionuri) {
		NodeList nl = item.getElementsByTagName("moduletype");
		if (nl.getLength() > 0) {
			item.removeChild(nl.item(0));
		}
		Element moduletype = doc.createElement("moduletype");
		Text contenttext = doc.createTextNode(actionuri);
		moduletype.appendChild(contenttext);
		item.appendChild(moduletype);
	}

	/**
	 * Same replace-and-append pattern as setItemModuletype, for configtype.
	 */
	public void setItemConfigtype(Element item, String actionuri) {
		NodeList nl = item.getElementsByTagName("configtype");
		if (nl.getLength() > 0) {
			item.removeChild(nl.item(0));
		}
		Element configtype = doc.createElement("configtype");
		Text contenttext = doc.createTextNode(actionuri);
		configtype.appendChild(contenttext);
		item.appendChild(configtype);
	}

	/**
	 * Same flow as setItemWorkspacecontent, replacing the toolbar child of the first workspace.
	 */
	public void setItemWorkspacetoolbar(Element item, String actionuri) {
		NodeList nl = item.getElementsByTagName("workspace");
		if (null == nl || nl.getLength() == 0) {
			Element workspace = doc.createElement("workspace");
			item.appendChild(workspace);
		}
		if (nl != null) {
			Element workspace = (Element) nl.item(0);
			NodeList cnl = workspace.getElementsByTagName("toolbar");

			if (cnl != null && cnl.getLength() > 0) {
				workspace.removeChild(cnl.item(0));
			}
			Element content = doc.createElement("toolbar");
			Text contenttext = doc.createTextNode(actionuri);
			content.appendChild(contenttext);
			workspace.appendChild(content);
			item.appendChild(workspace);
		}
	}

	/**
	 * Creates a navigator when there is none (the live nl then returns it), replaces its first
	 * content child, and moves navigator to the end of item.
	 */
	public void setItemNavigatorcontent(Element item, String actionuri) {
		NodeList nl = item.getElementsByTagName("navigator");
		if (null == nl || nl.getLength() == 0) {

			Element navigator = doc.createElement("navigator");
			item.appendChild(navigator);
		}
		if (nl != null) {
			Element navigator = (Element) nl.item(0);
			NodeList cnl = navigator.getElementsByTagName("content");
			if (cnl != null && cnl.getLength() > 0) {
				navigator.removeChild(cnl.item(0));
			}
			Element content = doc.createElement("content");
			Text contenttext = doc.createTextNode(actionuri);
			content.appendChild(contenttext);
			navigator.appendChild(content);
			item.appendChild(navigator);
		}
	}

	/**
	 * Same flow for navigator/toolbar.
	 */
	public void setItemNavigatortoolbar(Element item, String actionuri) {
		NodeList nl = item.getElementsByTagName("navigator");
		if (null == nl || nl.getLength() == 0) {

			Element navigator = doc.createElement("navigator");
			item.appendChild(navigator);
		}
		if (nl != null) {
			Element navigator = (Element) nl.item(0);
			NodeList cnl = navigator.getElementsByTagName("toolbar");

			if (cnl != null && cnl.getLength() > 0) {
				navigator.removeChild(cnl.item(0));
			}
			Element content = doc.createElement("toolbar");
			Text contenttext = doc.createTextNode(actionuri);
			content.appendChild(contenttext);
			navigator.appendChild(content);
			item.appendChild(navigator);
		}
	}

	/**
	 * 隐藏菜单
	 * 
	 * @param menuid
	 */
	public void setMenuHidden(String menuid) {
		// The parameter is compared with the name attribute, not id. Each matching module gets
		// used="false", and the doc is saved once per match.
		NodeList nl = doc.getElementsByTagName("module");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("name").equals(menuid)) {
					elt.setAttribute("used", "false");
					xu.saveXML(doc, xmlPath);
				}
			}
		}
	}

	/**
	 * 取消菜单隐藏,显示某个元素模块
	 * 
	 * @param menuid
	 */
	public void showHiddenMenu(String menuid) {
		// Matches on the name attribute as well, sets used="true" and saves once per match.
		NodeList nl = doc.getElementsByTagName("module");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("name").equals(menuid)) {
					elt.setAttribute("used", "true");
					xu.saveXML(doc, xmlPath);
				}
			}
		}
	}

	/**
	 * 隐藏items
	 * 
	 * @param itemName
	 */
	public void hiddenItem(String itemName) {
		// Matches items by id, while showItem matches by name, so an item hidden here is shown
		// again by its name.
		NodeList nl = doc.getElementsByTagName("item");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("id").equals(itemName)) {
					DOMUtil.setHidden(elt);
					xu.saveXML(doc, xmlPath);
				}
			}
		}
	}

	/**
	 * 显示item,恢复隐藏的元素
	 * 
	 * @param itemName
	 */
	public void showItem(String itemName) {
		// Matches on the name attribute; every match is changed and saved.
		NodeList nl = doc.getElementsByTagName("item");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("name").equals(itemName)) {
					DOMUtil.setVisible(elt);
					xu.saveXML(doc, xmlPath);
				}
			}
		}
	}

	/**
	 * 创建菜单管理对象 根据配置文件元素的关系动态变化
	 * 
	 * @param menuid
	 * @param id
	 * @param name
	 * @param navigatortoolbar
	 * @param navigatorcontent
	 * @param workspacetoolbar
	 * @param workspacecontent
	 * @return
	 */
	@Deprecated
	public Element createItem(String menuid, String id, String name, String navigatortoolbar,
			String navigatorcontent, String workspacetoolbar, String workspacecontent, String isUsed,
			String moduletype, String configtype) {
		Item item = new Item(id, name, navigatortoolbar, navigatorcontent, workspacetoolbar,
				workspacecontent, isUsed, moduletype, configtype);
		// null when no module has this id, in which case the new element goes under the document
		// element.
		Element element = getMenuElement(menuid);
		boolean tag = false;
		// Duplicate check only among items of this menu; with menuid "0" every item in the file is
		// compared.
		List itemList = this.getItemListByMenuId(menuid);
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				Item thisitem = (Item) itemList.get(i);
				if (id.equals(thisitem.getId())) {
					tag = true;
				}
			}
		}
		// The element is always created, but when the id is a duplicate it is returned unattached
		// and nothing is saved.
		Element e = item.createItem(doc);
		if (!tag) {
			if (element == null) {
				doc.getDocumentElement().appendChild(e);
			} else {
				element.appendChild(e);
			}
			xu.saveXML(doc, xmlPath);
			System.out.println("添加菜单项:" + menuid + ":" + id);
		}
		return e;
	}

	/**
	 * 更新菜单项
	 * 
	 * @param parentName
	 * @param id
	 * @param name
	 * @param navigatortoolbar
	 * @param navigatorcontent
	 * @param workspacetoolbar
	 * @param workspacecontent
	 */
	@Deprecated
	public void updateItem(String parentName, String id, String name, String navigatortoolbar,
			String navigatorcontent, String workspacetoolbar, String workspacecontent, String isUsed,
			String moduletype, String configtype) {
		// An unknown id makes elt null and the next lines throw, so the item must exist.
		Element elt = getElementById("item", id);
		log.info("elt=" + elt + " navigatortoolbar=" + navigatortoolbar + " id=" + id);
		Element pe = (Element) elt.getParentNode();
		// Nothing is changed or saved unless the item's parent has this exact name.
		if (pe.getAttribute("name").equals(parentName)) {
			elt.setAttribute("name", name);
			elt.setAttribute("used", isUsed);
			NodeList nl = elt.getElementsByTagName("content");
			DOMUtil.getChildText(nl.item(0));
			// Each setter moves its element to the end of the item, so afterwards the last
			// children are navigator, workspace, moduletype, configtype, in that order.
			setItemNavigatortoolbar(elt, navigatortoolbar);
			setItemNavigatorcontent(elt, navigatorcontent);
			setItemWorkspacetoolbar(elt, workspacetoolbar);
			setItemWorkspacecontent(elt, workspacecontent);
			setItemModuletype(elt, moduletype);
			setItemConfigtype(elt, configtype);
			xu.saveXML(doc, xmlPath);
		}
	}

	/**
	 * 在根节点下创建菜单模块
	 * 
	 * @param id
	 * @param name
	 * @param used
	 * @param description
	 * @return
	 */
	@Deprecated
	public Element createModule(String id, String name, String used, String description) {
		// getRootNode may return null, and then appending throws; the file needs a sysmenu
		// element.
		Element root = getRootNode();
		Menu menu = new Menu(id, name, used, description);
		Element e = getMenuElement(id);
		// Only a new id is added; getMenuElement searches modules at any depth, so an existing
		// module with this id anywhere blocks it.
		if (e == null) {
			e = menu.createModule(doc);
			root.appendChild(e);
			xu.saveXML(doc, xmlPath);
		}
		// Runs whether or not a module was added.
		Framework.getInstance().init("module.xml");
		return e;
	}

	/**
	 * 创建菜单管理项
	 * 
	 * @param menuid
	 * @param id
	 * @param name
	 * @param used
	 * @param description
	 * @return
	 */
	@Deprecated
	public Element createModule(String menuid, String id, String name, String used, String description) {
		// A blank menuid puts the module under the sysmenu root; otherwise it goes under the
		// module with that id. A null menuid throws on trim, and an unknown one leaves module
		// null, so appending throws.
		Element module = menuid.trim().equals("") ? getRootNode() : getMenuElement(menuid);
		Menu menu = new Menu(id, name, used, description);
		Element e = getMenuElement(id);
		if (e == null) {
			e = menu.createModule(doc);
			module.appendChild(e);
			xu.saveXML(doc, xmlPath);
		}
		Framework.getInstance().init("module.xml");
		return e;
	}

	/**
	 * 创建子系统
	 * 
	 * @param id
	 * @param name
	 * @param module
	 * @param baseuri
	 * @return
	 */
	public Element createSubsys(String id, String name, String module, String baseuri) {
		// No duplicate check, unlike createModule; each call appends another subsystem under the
		// first system element and saves.
		Element root = getSubsysRootNode();
		Subsys subsys = new Subsys(id, name, module, baseuri);
		Element e = subsys.createSubsys(doc);
		root.appendChild(e);
		xu.saveXML(doc, xmlPath);
		return e;
	}

	/**
	 * 更新模块项
	 * 
	 * @param id
	 * @param name
	 * @param used
	 * @param description
	 */
	@Deprecated
	public void updateModule(String id, String name, String used, String description) {
		// An unknown id makes elt null and throws on the next line.
		Element elt = getElementById("module", id);
		elt.setAttribute("name", name);
		elt.setAttribute("used", used);
		NodeList nl = elt.getElementsByTagName("description");
		// The first description found is removed and a new one appended, so the description moves
		// to the end of the module; removeChild requires that first match to be a direct child.
		if (nl != null) {
			if (nl.item(0) != null) {
				elt.removeChild(nl.item(0));
			}
			Element desc = doc.createElement("description");
			Text desctext = doc.createTextNode(description);
			desc.appendChild(desctext);
			elt.appendChild(desc);
		}
		xu.saveXML(doc, xmlPath);
	}

	/**
	 * 删除指定name 的配置节点
	 * 
	 * @param name
	 */
	public void removeNodeByName(String name, String tagName) {
		// The NodeList is live and shrinks on each removal, so i-- rechecks the slot that the next
		// element shifts into. For example, with [A,B,C] where A and B match, removing A leaves
		// [B,C], and i returns to 0 so B is checked. The doc is saved even when nothing matched.
		NodeList nl = doc.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("name").equals(name)) {
					elt.getParentNode().removeChild(elt);
					i--;
				}
			}
		}
		xu.saveXML(doc, xmlPath);
	}

	/**
	 * 删除指定id 的配置节点
	 * 
	 * @param id
	 */
	public void removeNode(String id, String tagName) {
		// Same live-list removal as removeNodeByName, matching on the id attribute.
		NodeList nl = doc.getElementsByTagName(tagName);
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				Element elt = (Element) nl.item(i);
				if (elt.getAttribute("id").equals(id)) {
					elt.getParentNode().removeChild(elt);
					i--;
				}
			}
		}
		xu.saveXML(doc, xmlPath);
	}

	/**
	 * true only when used is exactly "true"; an unknown moduleid makes elt null and throws.
	 */
	public boolean isUsed(String moduleid) {
		boolean isUsed = true;
		Element elt = getElementById("module", moduleid);
		if (elt.getAttribute("used").equals("true")) {
			isUsed = true;
		} else {
			isUsed = false;
		}
		return isUsed;
	}

	/**
	 * Builds the full Menu list, including a description lookup for each module, and compares the
	 * given value with each module id.
	 */
	public boolean isModuleList(String menuid) {
		List moduleList = getAllMenuList();
		Menu menu = null;
		if (moduleList != null) {
			for (int i = 0; i < moduleList.size(); i++) {
				menu = (Menu) moduleList.get(i);
				if (menuid.equals(menu.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Compares the argument with item ids, not module ids, using the full item list.
	 */
	public boolean isItemList(String menuid) {
		List itemList = getAllItemList();
		Item item = null;
		if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				item = (Item) itemList.get(i);
				if (menuid.equals(item.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断模块配置文件是否存在
	 * 
	 * @return true 存在 false 不存在
	 */
	public boolean isModuleXml() {
		// Checks only that the path exists now; doc was already parsed in the constructor.
		File file = new File(this.xmlPath);
		return file.exists();
	}

	/**
	 * 判断模块与item 的id是否重复
	 * 
	 * @param id
	 * @param tag
	 *            true 添加 false 更新
	 * @return
	 */
	public boolean idDuplicate(String id, boolean tag) {
		// Counts matches across both module and item ids. When adding (tag true), any match is a
		// duplicate. When updating, the element being edited already counts once, so only a count
		// above 1 is. For example, an id used by one module and one item gives 2, a duplicate in
		// both modes.
		if (id == null) {
			return false;
		}
		List exitMenuId = getMenuList("module", "id");
		List exitItemId = getMenuList("item", "id");
		int count = 0;
		if (exitMenuId != null) {
			for (int i = 0; i < exitMenuId.size(); i++) {
				if (id.equals(exitMenuId.get(i))) {
					count++;
				}
			}
		}
		if (exitItemId != null) {
			for (int i = 0; i < exitItemId.size(); i++) {
				if (id.equals(exitItemId.get(i))) {
					count++;
				}
			}
		}
		if (tag) {
			if (count > 0) {
				return true;
			}
		} else {
			if (count > 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断模块与item 的名称是否重复
	 * 
	 * @param name
	 * @param tag
	 *            true 添加 false 更新
	 * @return
	 */
	public boolean nameDuplicate(String name, boolean tag) {
		// Same counting rule as idDuplicate, applied to the name attributes of modules and items.
		if (name == null) {
			return false;
		}
		List exitMenuName = getMenuList("module", "name");
		List exitItemName = getMenuList("item", "name");
		int count = 0;
		if (exitMenuName != null) {
			for (int i = 0; i < exitMenuName.size(); i++) {
				if (name.equals(exitMenuName.get(i))) {
					count++;
				}
			}
		}
		if (exitItemName != null) {
			for (int i = 0; i < exitItemName.size(); i++) {
				if (name.equals(exitItemName.get(i))) {
					count++;
				}
			}
		}
		if (tag) {
			if (count > 0) {
				return true;
			}
		} else {
			if (count > 1) {
				return true;
			}
		}
		return false;
	}

	public void updateDescription(String value) {
		// Changes only the first description element anywhere in the document, replacing all its
		// children with the text, and saves even when there is none.
		NodeList nl = doc.getElementsByTagName("description");
		if (nl != null && nl.getLength() > 0) {
			nl.item(0).setTextContent(value);
		}
		xu.saveXML(doc, xmlPath);
	}

	public XMLUtil getXu() {
		return xu;
	}

	/**
	 * Returns the shared tree itself, so changes made through it are visible here and written out
	 * by this object's next saveXML call.
	 */
	public Document getDoc() {
		return doc;
	}

	public String getXmlPath() {
		return xmlPath;
	}

	public String getItemdisicon(String itemid) {
		try {
			String icon = "";
			// An unknown item leaves "", and a missing mouseoutimg makes the lookup throw, which
			// also gives "".
			Element elt = getElementById("item", itemid);
			if (null != elt) {
				NodeList nl = elt.getElementsByTagName("mouseoutimg");
				if (nl != null) {
					icon = org.apache.xerces.util.DOMUtil.getChildText(nl.item(0));
				}
			}
			return icon;
		} catch (Exception e) {
			return "";
		}
	}

	public String getItemenicon(String itemid) {
		try {
			String icon = "";
			// Same as getItemdisicon, reading the mouseupimg text.
			Element elt = getElementById("item", itemid);
			if (null != elt) {
				NodeList nl = elt.getElementsByTagName("mouseupimg");
				if (nl != null) {
					icon = org.apache.xerces.util.DOMUtil.getChildText(nl.item(0));
				}
			}
			return icon;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Writes the same value into mouseoutimg and headimg. For each tag the first existing one is
	 * removed (it must be a direct child) and a new one is appended last. Nothing is saved here.
	 */
	public void setItemdisicon(Element item, String actionuri) {
		String[] disicon = { "mouseoutimg", "headimg" };
		for (int i = 0; i < disicon.length; i++) {
			NodeList nl = item.getElementsByTagName(disicon[i]);
			if (nl.getLength() > 0) {
				item.removeChild(nl.item(0));
			}
			Element icon = doc.createElement(disicon[i]);
			Text contenttext = doc.createTextNode(actionuri);
			icon.appendChild(contenttext);
			item.appendChild(icon);
		}

	}

	/**
	 * Writes one value into mouseupimg, mouseclickimg and mouseoverimg with the same
	 * replace-and-append steps; not saved.
	 */
	public void setItemenicon(Element item, String actionuri) {
		String[] enicon = { "mouseupimg", "mouseclickimg", "mouseoverimg" };
		for (int i = 0; i < enicon.length; i++) {
			NodeList nl = item.getElementsByTagName(enicon[i]);
			if (nl.getLength() > 0) {
				item.removeChild(nl.item(0));
			}
			Element icon = doc.createElement(enicon[i]);
			Text contenttext = doc.createTextNode(actionuri);
			icon.appendChild(contenttext);
			item.appendChild(icon);
		}
	}

	/**
	 * Returns null, not "", when the document has no left element; otherwise the text of the first
	 * one.
	 */
	public String getLeft() {
		NodeList nl = doc.getElementsByTagName("left");
		if (null != nl) {
			if (nl.getLength() > 0) {
				Element elt = (Element) nl.item(0);
				return elt.getTextContent();
			}

		}
		return null;
	}

	public boolean setLeft(String leftpath) {
		// null or blank input returns false and saves nothing. Otherwise every left element gets
		// the text, and true is returned after saving, even when no left element exists.
		if (null != leftpath && !leftpath.trim().equals("")) {
			NodeList nl = doc.getElementsByTagName("left");
			if (null != nl) {
				for (int i = 0; i < nl.getLength(); i++) {
					Element elt = (Element) nl.item(i);
					elt.setTextContent(leftpath);
				}
			}

			xu.saveXML(doc, xmlPath);
			return true;
		}
		return false;

	}
}
