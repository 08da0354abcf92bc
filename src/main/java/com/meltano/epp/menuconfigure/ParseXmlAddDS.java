/*
 * Reads and edits a menu configuration XML held by the ParseXml parent, where module elements nest
 * other modules and item elements. Create and update methods change attributes or child text in
 * the in-memory document and then save it through getXu().saveXML(getDoc(), getXmlPath()). Listing
 * methods walk the child nodes of the root or of a module. They turn module elements into Menu
 * objects and item elements into Item objects from getItemById. The recursive walks append into
 * the instance fields menulist, allEle and contentList, so results depend on which calls came
 * before on the same instance. Lookups by id try a module first, then an item.
 */
package com.meltano.epp.menuconfigure;

import com.meltano.epp.xml.Item;
import com.meltano.epp.xml.Menu;
import com.meltano.epp.xml.ParseXml;
import com.meltano.epp.xml.XMLUtil;
import com.meltano.framework.Framework;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xerces.util.DOMUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ParseXmlAddDS extends ParseXml
{
    private Logger log = Logger.getLogger(ParseXmlAddDS.class);

    private XMLUtil xu = null;

    private Document doc = null;

    private String xmlPath = "";

    /**
     * Collects Menu objects from the recursive walk in getSubMenuListById; getSubMenu replaces it
     * with a fresh list before each walk so earlier results do not carry over.
     */
    List menulist = new ArrayList();

    /**
     * Text built by getAllStructure and getSubEleListById, one ",module <id>" or ",item <id>"
     * entry per element in document order, e.g. ",module A,item B"; no method in this class clears
     * it, so repeated calls keep appending.
     */
    private String allEle = "";

    /**
     * Filled by getAllElements and getSubElesById with Menu and Item objects; no method in this
     * class clears it, so a second call on the same instance repeats the entries.
     */
    private List contentList = new ArrayList();

    public ParseXmlAddDS(String uri)
    {
	// uri goes straight to the ParseXml constructor; every read and save in this class goes
	// through that parent's getDoc, getXmlPath and getXu.
	super(uri);
    }

    public void updateItem(String parentModuleId, String id, String name,
	    String navigatortoolbar, String navigatorcontent,
	    String workspacetoolbar, String workspacecontent, String isUsed,
	    String moduletype, String configtype, String isedit,
	    String isdelete, String ds, String itemdisicon, String itemenicon)
    {
	// An unknown id leaves elt null, and the getParentNode call below then throws.
	Element elt = getElementById("item", id);
	log.info("elt=" + elt + " navigatortoolbar=" + navigatortoolbar
		+ " id=" + id);
	Element pe = (Element) elt.getParentNode();
	// Only the immediate parent is compared, so an item under m2, which itself sits inside m1,
	// does not match parentModuleId m1; on a mismatch nothing changes and nothing is saved.
	if (pe.getAttribute("id").equals(parentModuleId))
	{
	    elt.setAttribute("datasource", ds);
	    elt.setAttribute("name", name);
	    elt.setAttribute("used", isUsed);

	    elt.setAttribute("isedit", isedit);
	    elt.setAttribute("isdelete", isdelete);
	    this.setItemenicon(elt, itemenicon);
	    this.setItemdisicon(elt, itemdisicon);
	    NodeList nl = elt.getElementsByTagName("content");
	    DOMUtil.getChildText(nl.item(0));// 节点的值
	    // Toolbar, content and type values go through parent helpers after the attributes and
	    // icons are set.
	    setItemNavigatortoolbar(elt, navigatortoolbar);
	    setItemNavigatorcontent(elt, navigatorcontent);
	    setItemWorkspacetoolbar(elt, workspacetoolbar);
	    setItemWorkspacecontent(elt, workspacecontent);
	    setItemModuletype(elt, moduletype);
	    setItemConfigtype(elt, configtype);
	    // Saves the whole document once per successful update.
	    super.getXu().saveXML(super.getDoc(), super.getXmlPath());
	}
    }

    /**
     * Older overload without isedit, isdelete or icons; it looks up the parent with getMenuElement
     * even for a blank menuid, and falls back to the document element when that returns null.
     */
    @Deprecated
    public Element createItem(String menuid, String id, String name,
	    String navigatortoolbar, String navigatorcontent,
	    String workspacetoolbar, String workspacecontent, String isUsed,
	    String moduletype, String configtype, String ds)
    {
	Item item = new Item(id, name, navigatortoolbar, navigatorcontent,
		workspacetoolbar, workspacecontent, isUsed, moduletype,
		configtype, ds);

	boolean tag = false;
	Element element = this.getMenuElement(menuid);
	// The override at the end of this class returns the items whose parent module has menuid, or
	// every item for "0"; a null or empty menuid gives an empty list, so no duplicate is found.
	List itemList = getItemListByMenuId(menuid);
	if (itemList != null)
	{
	    for (int i = 0; i < itemList.size(); i++)
	    {
		Item thisitem = (Item) itemList.get(i);
		if (id.equals(thisitem.getId()))
		{
		    tag = true;
		}
	    }
	}
	// The element is built before the duplicate check and returned either way, so on a duplicate
	// id the caller gets an element that was never appended.
	Element e = item.createItem(super.getDoc());
	if (tag)
	{
	    // A duplicate is only reported on standard output; the file is not saved.
	    System.out.println("存在相同module的id：‘" + menuid + "’和item的id：‘" + id
		    + "’，所以没有添加此菜单项。");
	} else
	{
	    if (element == null)
	    {
		super.getDoc().getDocumentElement().appendChild(e);
	    } else
	    {
		element.appendChild(e);
	    }
	    super.getXu().saveXML(super.getDoc(), super.getXmlPath());
	}
	return e;
    }

    /**
     * 创建item元素
     */
    public Element createItem(String menuid, String id, String name,
	    String navigatortoolbar, String navigatorcontent,
	    String workspacetoolbar, String workspacecontent, String isUsed,
	    String moduletype, String configtype, String isedit,
	    String isdelete, String ds, String itemdisicon, String itemenicon)
    {
	// Same flow as the older overload, plus edit/delete flags and icons.
	Item item = new Item(id, name, navigatortoolbar, navigatorcontent,
		workspacetoolbar, workspacecontent, isUsed, moduletype,
		configtype, ds);

	item.setIsedit(isedit);
	item.setIsdelete(isdelete);
	// The enabled icon fills the mouse-up, click and over images, and the disabled icon fills the
	// mouse-out and head images; updateModule uses the same split for modules.
	item.setMouseupimg(itemenicon);
	item.setMouseclickimg(itemenicon);
	item.setMouseoverimg(itemenicon);
	item.setMouseoutimg(itemdisicon);
	item.setHeadimg(itemdisicon);

	// A blank or whitespace menuid attaches the item to getRootNode; otherwise it goes under
	// getMenuElement's result, with the document element as fallback when that is null.
	Element element = menuid.trim().equals("") ? super.getRootNode()
		: this.getMenuElement(menuid);
	boolean tag = false;
	List itemList = getItemListByMenuId(menuid);
	if (itemList != null)
	{
	    for (int i = 0; i < itemList.size(); i++)
	    {
		Item thisitem = (Item) itemList.get(i);
		// The loop does not stop at the first match; any item with the same id sets tag.
		if (id.equals(thisitem.getId()))
		{
		    tag = true;
		}
	    }
	}
	Element e = item.createItem(super.getDoc());
	if (tag)
	{
	    System.out.println("存在相同module的id：‘" + menuid + "’和item的id：‘" + id
		    + "’，所以没有添加此菜单项。");
	} else
	{
	    if (element == null)
	    {
		super.getDoc().getDocumentElement().appendChild(e);
	    } else
	    {
		element.appendChild(e);
	    }
	    super.getXu().saveXML(super.getDoc(), super.getXmlPath());
	}
	return e;
    }

    public void setItemDatasource(Element item, String ds)
    {
	// Changes the in-memory attribute only; this method does not save the document.
	item.setAttribute("datasource", ds);
    }

    /**
     * 创建module元素
     */
    public Element createModule(String menuid, String id, String name,
	    String used, String isedit, String isdelete, String description,
	    String ds, String menudisicon, String menuenicon)
    {
	// A blank menuid puts the new module under the root, otherwise under the module getMenuElement
	// finds; there is no null fallback here, so an unknown menuid leaves module null for
	// appendChild.
	Element module = menuid.trim().equals("") ? super.getRootNode()
		: this.getMenuElement(menuid);
	Menu menu = new Menu(id, name, used, description, ds, menudisicon,
		menuenicon);
	menu.setIsedit(isedit);
	menu.setIsdelete(isdelete);

	// If a module with this id already exists, it is returned as is and nothing is appended or
	// saved.
	Element e = this.getMenuElement(id);
	if (e == null)
	{
	    e = menu.createModule(super.getDoc());
	    module.appendChild(e);
	    super.getXu().saveXML(super.getDoc(), super.getXmlPath());
	}
	// Runs on every call, whether or not a module was added.
	Framework.getInstance().init("module.xml");
	return e;
    }

    /* 得到菜单的datasoure */
    public String getDatasourceById(String id)
    {
	// Looks for a module with this id first, then an item, and returns its datasource; the result
	// is null when neither exists or a lookup throws, and an empty string when the element lacks
	// the attribute, as DOM getAttribute returns "" for absent attributes.
	String dsId = null;
	String tagName = "module";
	Element ele = null;
	try
	{
	    ele = super.getElementByTagNameId(tagName, id);
	    if (ele != null)
	    {
		return dsId = ele.getAttribute("datasource");
	    }
	    if (ele != null)
	    {
		return dsId;
	    } else
	    {
		tagName = "item";
		ele = super.getElementByTagNameId(tagName, id);
		if (ele == null)
		    return dsId;
		return dsId = ele.getAttribute("datasource");
	    }
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	return dsId;
    }

    public String getIsEditById(String id)
    {
	// Same module-then-item lookup, but it defaults to an empty string rather than null and trims
	// the value, e.g. isedit=" true " gives "true".
	String isedit = "";
	String tagName = "module";
	Element ele = null;
	try
	{
	    ele = super.getElementByTagNameId(tagName, id);
	    if (ele != null)
	    {
		isedit = ele.getAttribute("isedit").trim();
	    } else
	    {
		if (ele == null)
		{
		    tagName = "item";
		    ele = super.getElementByTagNameId(tagName, id);
		    if (ele != null)
		    {
			isedit = ele.getAttribute("isedit").trim();
		    }
		}
	    }
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	return isedit;
    }

    public String getIsDeleteById(String id)
    {
	// Mirrors getIsEditById for the isdelete attribute.
	String isdelete = "";
	String tagName = "module";
	Element ele = null;
	try
	{
	    ele = super.getElementByTagNameId(tagName, id);
	    if (ele != null)
	    {
		isdelete = ele.getAttribute("isdelete").trim();
	    } else
	    {
		if (ele == null)
		{
		    tagName = "item";
		    ele = super.getElementByTagNameId(tagName, id);
		    if (ele != null)
		    {
			isdelete = ele.getAttribute("isdelete").trim();
		    }
		}
	    }
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	return isdelete;
    }

    public List getSubMenu(String menuId)
    {
	// Resetting menulist here is required because the recursive walk only appends to it.
	menulist = new ArrayList();
	return getSubMenuListById(menuId);
    }

    /**
     * Depth-first walk of child modules, with items skipped and the start module itself excluded:
     * for A containing B and C, and B containing D, menuId A yields B, D, C. An unknown menuId
     * returns the current list, and null comes only after a caught exception.
     */
    private List getSubMenuListById(String menuId)
    {
	String tagName = "module";
	Element ele = null;
	try
	{
	    ele = super.getElementByTagNameId(tagName, menuId);
	    if (ele != null)
	    {
		NodeList nl = ele.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
		    if (nl.item(i).getNodeName().equals("module"))
		    {
			Element tmpModule = (Element) nl.item(i);
			String id = tmpModule.getAttribute("id");
			String name = tmpModule.getAttribute("name");
			String used = tmpModule.getAttribute("used");
			String description = tmpModule
				.getAttribute("description");
			String ds = tmpModule.getAttribute("datasource");
			String menudisicon = tmpModule
				.getAttribute("mouseoutimg");
			String menuenicon = tmpModule
				.getAttribute("mouseupimg");

			Menu menu = new Menu(id, name, used, description, ds,
				menudisicon, menuenicon);
			menulist.add(menu);
			// The recursive result is ignored because every level appends to the same menulist.
			getSubMenuListById(tmpModule.getAttribute("id"));
		    }
		}
	    }
	    return menulist;
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	return null;
    }

    /**
     * Its output is the text appended to allEle, with each module's entry followed by its
     * descendants' entries; the value it returns is the menulist field.
     */
    private List getSubEleListById(String menuId)
    {
	String tagName = "module";
	Element ele = null;
	try
	{
	    ele = super.getElementByTagNameId(tagName, menuId);
	    if (ele != null)
	    {
		NodeList nl = ele.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
		    if (nl.item(i).getNodeName().equals("module"))
		    {
			Element tmpModule = (Element) nl.item(i);
			String id = tmpModule.getAttribute("id");
			String name = tmpModule.getAttribute("name");
			String used = tmpModule.getAttribute("used");
			String description = tmpModule
				.getAttribute("description");
			String ds = tmpModule.getAttribute("datasource");
			String menudisicon = tmpModule
				.getAttribute("mouseoutimg");
			String menuenicon = tmpModule
				.getAttribute("mouseupimg");

			Menu menu = new Menu(id, name, used, description, ds,
				menudisicon, menuenicon);
			allEle = allEle + "," + "module" + " " + id;
			getSubEleListById(tmpModule.getAttribute("id"));
		    } else
		    {
			if (nl.item(i).getNodeName().equals("item"))
			{
			    Element tmpItem = (Element) nl.item(i);
			    String id = tmpItem.getAttribute("id");
			    String name = tmpItem.getAttribute("name");
			    allEle = allEle + "," + "item" + " " + id;
			}
		    }
		}
	    }
	    return menulist;
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	return null;
    }

    /**
     * Appends objects to contentList in depth-first order: a Menu for each module followed by its
     * descendants, and for each item the Item from getItemById; the start element is found with
     * getMenuElement.
     */
    private List getSubElesById(String menuId)
    {
	String tagName = "module";
	Element ele = null;
	try
	{
	    ele = super.getMenuElement(menuId);
	    if (ele != null)
	    {
		NodeList nl = ele.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
		    if (nl.item(i).getNodeName().equals("module"))
		    {
			Element tmpModule = (Element) nl.item(i);
			String id = tmpModule.getAttribute("id");
			String name = tmpModule.getAttribute("name");
			String used = tmpModule.getAttribute("used");
			String description = tmpModule
				.getAttribute("description");
			String ds = tmpModule.getAttribute("datasource");
			String menudisicon = tmpModule
				.getAttribute("mouseoutimg");
			String menuenicon = tmpModule
				.getAttribute("mouseupimg");

			Menu menu = new Menu(id, name, used, description, ds,
				menudisicon, menuenicon);
			contentList.add(menu);
			getSubElesById(tmpModule.getAttribute("id"));
		    } else
		    {
			if (nl.item(i).getNodeName().equals("item"))
			{
			    Element tmpItem = (Element) nl.item(i);
			    String id = tmpItem.getAttribute("id");
			    String name = tmpItem.getAttribute("name");
			    // The Item comes from getItemById, so its fields are whatever that lookup fills,
			    // not just the id and name read above.
			    Item item = this.getItemById(id);
			    contentList.add(item);
			}
		    }
		}
	    }
	    return contentList;
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
	return null;
    }

    /**
     * 得到根节点的子module
     * 
     * @return List
     */
    public List getRootSubModules()
    {
	// Covers direct module children of the root only; returns null when getRootNode gives no root,
	// and an empty list when the root has no modules.
	List moduleList = new ArrayList();
	Element sysmenu = getRootNode();
	if (sysmenu != null)
	{
	    NodeList nl = sysmenu.getChildNodes();
	    for (int i = 0; i < nl.getLength(); i++)
	    {
		if (nl.item(i).getNodeName().equals("module"))
		{
		    Element tmpModule = (Element) nl.item(i);
		    String id = tmpModule.getAttribute("id");
		    String name = tmpModule.getAttribute("name");
		    String used = tmpModule.getAttribute("used");
		    String description = tmpModule
			    .getAttribute("description");
		    String ds = tmpModule.getAttribute("datasource");
		    // mouseoutimg is read as the disabled icon and mouseupimg as the enabled one, in the
		    // argument order createModule passes to Menu.
		    String menudisicon = tmpModule.getAttribute("mouseoutimg");
		    String menuenicon = tmpModule.getAttribute("mouseupimg");

		    Menu menu = new Menu(id, name, used, description, ds,
			    menudisicon, menuenicon);
		    moduleList.add(menu);
		}
	    }
	    return moduleList;
	}
	return null;
    }

    /**
     * 得到根节点的子元素（包含module和item）
     * 
     * @return List
     */
    public List getRootSubElements()
    {
	// Direct children of the root in document order, with modules as Menu and items via
	// getItemById; text nodes and other tags fail both name checks and are skipped.
	List eleList = new ArrayList();
	Element sysmenu = getRootNode();
	if (sysmenu != null)
	{
	    NodeList nl = sysmenu.getChildNodes();
	    for (int i = 0; i < nl.getLength(); i++)
	    {
		if (nl.item(i).getNodeName().equals("module"))
		{
		    Element tmpModule = (Element) nl.item(i);
		    String id = tmpModule.getAttribute("id");
		    String name = tmpModule.getAttribute("name");
		    String used = tmpModule.getAttribute("used");
		    String description = tmpModule
			    .getAttribute("description");
		    String ds = tmpModule.getAttribute("datasource");
		    String menudisicon = tmpModule.getAttribute("mouseoutimg");
		    String menuenicon = tmpModule.getAttribute("mouseupimg");

		    Menu menu = new Menu(id, name, used, description, ds,
			    menudisicon, menuenicon);
		    eleList.add(menu);
		} else
		{
		    if (nl.item(i).getNodeName().equals("item"))
		    {
			Element tmpItem = (Element) nl.item(i);
			String id = tmpItem.getAttribute("id");
			Item item = this.getItemById(id);
			eleList.add(item);
		    }
		}
	    }
	    return eleList;
	}
	return null;
    }
    
    //getRootSubElements的扩展方法，最新根节点的处理
    public List getSubElementsByMenuID(String menuid)
    {
	List eleList = new ArrayList();
	Element sysmenu =null;
	// A blank menuid lists the root's children, like getRootSubElements; otherwise the children of
	// the module with that id, and null when the lookup gives no element.
	sysmenu = menuid.trim().equals("")?getRootNode():getElementByTagNameId("module", menuid);
	if (sysmenu != null)
	{
	    NodeList nl = sysmenu.getChildNodes();
	    for (int i = 0; i < nl.getLength(); i++)
	    {
		if (nl.item(i).getNodeName().equals("module"))
		{
		    Element tmpModule = (Element) nl.item(i);
		    String id = tmpModule.getAttribute("id");
		    String name = tmpModule.getAttribute("name");
		    String used = tmpModule.getAttribute("used");
		    String description = tmpModule
			    .getAttribute("description");
		    String ds = tmpModule.getAttribute("datasource");
		    String menudisicon = tmpModule.getAttribute("mouseoutimg");
		    String menuenicon = tmpModule.getAttribute("mouseupimg");

		    Menu menu = new Menu(id, name, used, description, ds,
			    menudisicon, menuenicon);
		    eleList.add(menu);
		} else
		{
		    if (nl.item(i).getNodeName().equals("item"))
		    {
			Element tmpItem = (Element) nl.item(i);
			String id = tmpItem.getAttribute("id");
			Item item = this.getItemById(id);
			eleList.add(item);
		    }
		}
	    }
	    return eleList;
	}
	return null;
    }

    public List getModuleSubModules(String moduleId)
    {
	List moduleList = new ArrayList();
	// Covers direct child modules only; the result is null when the module lookup gives nothing.
	Element module = super.getElementByTagNameId("module", moduleId);
	if (module != null)
	{
	    NodeList nl = module.getChildNodes();
	    for (int i = 0; i < nl.getLength(); i++)
	    {
		if (nl.item(i).getNodeName().equals("module"))
		{
		    Element tmpModule = (Element) nl.item(i);
		    String id = tmpModule.getAttribute("id");
		    String name = tmpModule.getAttribute("name");
		    String used = tmpModule.getAttribute("used");
		    String description = tmpModule
			    .getAttribute("description");
		    String ds = tmpModule.getAttribute("datasource");
		    String menudisicon = tmpModule.getAttribute("mouseoutimg");
		    String menuenicon = tmpModule.getAttribute("mouseupimg");

		    Menu menu = new Menu(id, name, used, description, ds,
			    menudisicon, menuenicon);
		    moduleList.add(menu);
		}
	    }
	    return moduleList;
	}
	return null;
    }

    public void getAllStructure()
    {
	// Each root child is appended to allEle, and each root module is followed by its descendants
	// via getSubEleListById; if there is no root, list is null and size() throws.
	List list = this.getRootSubElements();
	for (int i = 0; i < list.size(); i++)
	{
	    if (list.get(i) instanceof Menu)
	    {
		Menu tmpMenu = (Menu) list.get(i);
		allEle = allEle + "," + "module" + " " + tmpMenu.getId();
		this.getSubEleListById(tmpMenu.getId());
	    } else if (list.get(i) instanceof Item)
	    {
		allEle = allEle + "," + "item" + " "
			+ ((Item) list.get(i)).getId();
	    }
	}
    }

    public void updateModule(String id, String name, String used,
	    String isedit, String isdelete, String description, String ds,
	    String menudisicon, String menuenicon)
    {
	// There is no parent check, unlike updateItem; an unknown id makes elt null and the first
	// setAttribute throws.
	Element elt = getElementById("module", id);
	elt.setAttribute("name", name);
	elt.setAttribute("used", used);
	elt.setAttribute("isedit", isedit);
	elt.setAttribute("isdelete", isdelete);
	elt.setAttribute("datasource", ds);
	// Description and icon values are written as child text, keyed by module id, and all of it is
	// saved once at the end.
	setDescriptionTextByMenuIdAndTagName(id, "description", description);
	setNodeTextByMenuIdAndTagName(id, "mouseoutimg", menudisicon);
	setNodeTextByMenuIdAndTagName(id, "headimg", menudisicon);
	setNodeTextByMenuIdAndTagName(id, "mouseupimg", menuenicon);
	setNodeTextByMenuIdAndTagName(id, "mouseclickimg", menuenicon);
	setNodeTextByMenuIdAndTagName(id, "mouseoverimg", menuenicon);
	super.getXu().saveXML(super.getDoc(), super.getXmlPath());
    }

    public List getAllMenuList(String idQuery, String nameQuery,
	    String usedQuery, String descriptionQuery)
    {
	List menulist = new ArrayList();
	// The three lists are read separately and paired by index, which requires getMenuList to
	// return one entry per module in the same order for each attribute.
	List idlist = getMenuList("module", "id");
	List namelist = getMenuList("module", "name");
	List usedlist = getMenuList("module", "used");
	for (int i = 0; i < idlist.size(); i++)
	{
	    String id = String.valueOf(idlist.get(i));
	    String name = String.valueOf(namelist.get(i));
	    String used = String.valueOf(usedlist.get(i));
	    // Any used value other than "false", including an empty one, becomes "true", so usedQuery
	    // "true" also matches modules with no used attribute.
	    if (!"false".equals(used))
	    {
		used = "true";
	    }
	    // Filters use String.contains, so an empty query matches everything and a null query
	    // throws.
	    String description = this.getModuleDescription(id);
	    // 查询条件
	    if (id.contains(idQuery) && name.contains(nameQuery)
		    && used.contains(usedQuery)
		    && description.contains(descriptionQuery))
	    {
		Menu menu = new Menu(id, name, used, description);
		menu.setDatasource(this.getDatasourceById(id));
		menu.setIsedit(this.getIsEditById(id));
		menu.setIsdelete(this.getIsDeleteById(id));
		menulist.add(menu);
	    }
	}

	return menulist;
    }

    /**
     * 方法说明：通过module id获取子item
     */
    public List getItemListByMenuId(String menuId, String idQuery,
	    String nameQuery, String isUsedQuery)
    {
	// Selects items whose parent module id equals menuId, or all items for "0"; a null or empty
	// menuId gives an empty list.
	List itemlist = new ArrayList();
	if (menuId != null && !menuId.equals(""))
	{
	    List idlist = getMenuList("item", "id");
	    List namelist = getMenuList("item", "name");
	    List defaultValuelist = getMenuList("item", "default");
	    List isUsedlist = getMenuList("item", "used");
	    for (int i = 0; i < idlist.size(); i++)
	    {
		String id = String.valueOf(idlist.get(i));
		// The parent module is resolved per item through getMenuPropByItemId, so every item in the
		// document is visited for each call.
		String currentMenuId = getMenuPropByItemId(id, "id");
		if (menuId.equals(currentMenuId) || menuId.equals("0"))// '0'是table所有的情况
		{
		    String name = String.valueOf(namelist.get(i));
		    String defaultValue = String.valueOf(defaultValuelist.get(i));
		    String navigatortoolbar = this.getNavigatortoolbar(id);
		    String navigatorcontent = this.getNavigatorcontent(id);
		    String workspacetoolbar = this.getWorkspacetoolbar(id);
		    String workspacecontent = this.getWorkspacecontent(id);
		    String parentName = getMenuPropByItemId(id, "name");
		    String parentId = getMenuPropByItemId(id, "id");
		    String moduletype = getModuletype(id);
		    String configtype = getConfigtype(id);
		    // The raw used attribute becomes a display label here: 未启用 only when it is exactly
		    // "false", otherwise 活动.
		    String isUsed = "活动";
		    if (isUsedlist.get(i).equals("false"))
		    {
			isUsed = "未启用";
		    }
		    // isUsed.contains(isUsedQuery)过滤
		    boolean isUsedTag = true;
		    // Since && binds tighter than ||, the two clauses are tested separately: isUsedQuery
		    // "false" drops 活动 items and "true" drops 未启用 ones, while null or any other value
		    // keeps both.
		    if (isUsedQuery != null
			    && isUsedQuery.equals("false")
			    && isUsed.equals("活动")
			    || (isUsedQuery != null && isUsedQuery
				    .equals("true")) && isUsed.equals("未启用"))
		    {
			isUsedTag = false;
		    }
		    if (id.contains(idQuery) && name.contains(nameQuery)
			    && isUsedTag)
		    {
			// This Item carries the display label and a datasource, unlike the override below,
			// which keeps the raw used value and sets no datasource.
			Item item = new Item(id, name, navigatortoolbar,
				navigatorcontent, workspacetoolbar,
				workspacecontent, isUsed, moduletype,
				configtype);
			item.setParentName(parentName);
			item.setIsUsed(isUsed);
			item.setDatasource(this.getDatasourceById(id));
			item.setIsedit(this.getIsEditById(id));
			item.setIsdelete(this.getIsDeleteById(id));
			itemlist.add(item);
		    }
		}
	    }
	}

	return itemlist;
    }

    public List getAllElements()
    {
	// Builds the whole tree in depth-first document order, each module followed by its
	// descendants; if there is no root, list is null and size() throws.
	List list = this.getRootSubElements();
	for (int i = 0; i < list.size(); i++)
	{
	    if (list.get(i) instanceof Menu)
	    {
		Menu tmpMenu = (Menu) list.get(i);
		contentList.add(tmpMenu);
		this.getSubElesById(tmpMenu.getId());
	    } else if (list.get(i) instanceof Item)
	    {
		contentList.add(list.get(i));
	    }
	}
	return contentList;
    }

    public void setItemDefault(String id)
    {
	// Marks the item as default and saves; an unknown id changes nothing, and the default flags on
	// other items are left as they are.
	Element elt = getElementById("item", id);
	if (null != elt)
	{
	    elt.setAttribute("default", "true");
	    super.getXu().saveXML(super.getDoc(), super.getXmlPath());
	}
    }

    /**
     * 获取选择节点父级CModule模块ID
     * 
     * @param selModuleId
     *            选择模块的ID
     * @return 父级模块ID，找不到时为空字符串
     */
    public String getFatherMenuIdByMenuId(String selModuleId)
    {

	// A match among the root's own modules returns the root's id attribute, which is empty if the
	// root has none. Otherwise each root module's subtree is searched, and the first non-empty
	// result is returned. Both ids are trimmed, so " m1" matches "m1".
	Element root = getRootNode();
	if (null != root)
	{
	    NodeList nl = root.getChildNodes();
	    for (int i = 0; i < nl.getLength(); i++)
	    {
		if (nl.item(i).getNodeName().equals("module"))
		{
		    Element tmpModule = (Element) nl.item(i);
		    String id = tmpModule.getAttribute("id");
		    if (selModuleId.trim().equals(id.trim()))
		    {
			return root.getAttribute("id");
		    } else
		    {
			String fatherId = recursionSelFatherMenu(id, selModuleId);
			if (!"".equals(fatherId))
			{
			    return fatherId;
			}
		    }
		}
	    }
	}
	return "";
    }

    /**
     * 递归查找父级菜单
     * 
     * @param moduleId
     * @param selModuleId
     * @return
     */
    private String recursionSelFatherMenu(String moduleId, String selModuleId)
    {
	// Returns moduleId when one of its direct child modules has selModuleId; otherwise it recurses
	// depth-first, and "" means not found in this subtree. E.g. root>A>B>C with selModuleId C: the
	// call for A recurses into B, which sees C and returns "B".
	Element sysmenu = super.getElementByTagNameId("module", moduleId);
	if (sysmenu != null)
	{
	    NodeList nl = sysmenu.getChildNodes();
	    for (int i = 0; i < nl.getLength(); i++)
	    {
		if (nl.item(i).getNodeName().equals("module"))
		{
		    Element tmpModule = (Element) nl.item(i);
		    String id = tmpModule.getAttribute("id");
		    if (selModuleId.trim().equals(id.trim()))
		    {
			return moduleId;
		    } else
		    {
			String fatherId = recursionSelFatherMenu(id, selModuleId);
			if (!"".equals(fatherId))
			{
			    return fatherId;
			}
		    }
		}
	    }
	}
	return "";
    }

    /**
     * 通过MenuId获取子item
     */
    @Override
    public List getItemListByMenuId(String menuId)
    {
	// Uses the same selection as the query overload, but with no filters and the raw used value;
	// createItem relies on it for the duplicate id check.
	List itemlist = new ArrayList();
	if (menuId != null && !menuId.equals(""))
	{
	    List idlist = getMenuList("item", "id");
	    List namelist = getMenuList("item", "name");
	    List defaultValueList = getMenuList("item", "default");
	    List isUsedlist = getMenuList("item", "used");
	    for (int i = 0; i < idlist.size(); i++)
	    {
		String id = String.valueOf(idlist.get(i));
		String currentMenuId = getMenuPropByItemId(id, "id");
		if (menuId.equals(currentMenuId) || menuId.equals("0"))// '0'是table所有的情况
		{
		    String name = String.valueOf(namelist.get(i));
		    String defaultValue = String.valueOf(defaultValueList.get(i));
		    String navigatortoolbar = this.getNavigatortoolbar(id);
		    String navigatorcontent = this.getNavigatorcontent(id);
		    String workspacetoolbar = this.getWorkspacetoolbar(id);
		    String workspacecontent = this.getWorkspacecontent(id);
		    String parentName = getMenuPropByItemId(id, "name");
		    String parentId = getMenuPropByItemId(id, "id");
		    String moduletype = getModuletype(id);
		    String configtype = getConfigtype(id);
		    String isUsed = isUsedlist.get(i).toString();
		    Item item = new Item(id, name, navigatortoolbar,
			    navigatorcontent, workspacetoolbar,
			    workspacecontent, isUsed, moduletype, configtype);
		    item.setParentName(parentName);
		    item.setIsUsed(isUsed);
		    item.setIsedit(this.getIsEditById(id));
		    item.setIsdelete(this.getIsDeleteById(id));
		    itemlist.add(item);
		}
	    }
	}

	return itemlist;
    }

}
