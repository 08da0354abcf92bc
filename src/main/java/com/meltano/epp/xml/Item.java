/*
 * Models one menu item: its id and name, the pages for the navigator and workspace areas, toolbar
 * icons, and flags for use, default status, editing and deletion. Constructors and setters fill
 * the fields, and createItem turns them into an item element of a DOM document. Page and icon
 * values become child elements, and the identity and flags become attributes.
 */
package com.meltano.epp.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * 描述:抽象项信息 
 */
public class Item
{

	private String name;				//项的名称。
	private String id;				    //项的id
	private String navigatortoolbar;    //导航工具栏
	private String navigatorcontent;	//导航画面 
	private String workspacetoolbar;	//工作空间工具栏
	private String workspacecontent;    //工作空间画面
	/**
	 * Icon paths default to one enabled image for the normal and pressed states and one disabled
	 * image for hover, leave and the left-bar head icon. createItem writes them as they stand
	 * unless a setter changed them.
	 */
	private String mouseupimg = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";     //按钮正常状态
	private String mouseclickimg = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";  //按钮按下的状态
	private String mouseoverimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";  //鼠标停驻在按钮上的状态
	private String mouseoutimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";  //鼠标离开按钮的状态
	private String headimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";      //左边栏顶端图标
    /**
     * top and left default to the perspective toolbar and outlook bar pages and are written as
     * child elements of the item.
     */
    private String top = "perspective_toolbar.jsp" ;                  //顶部栏的位置
    private String left = "perspective_outlookbar.jsp" ;				 //左边栏的位置
	/**
	 * parentId and parentName are kept in memory only; createItem writes neither into the XML.
	 */
	private String parentId;			 //上一级的ID
	private String parentName;			 //上一级的name
	private String isUsed;				//当前项的使用状态，当为true时表示可使用
    /**
     * Written as the default attribute. It starts as the string false, and only setDefaultValue
     * changes it.
     */
    private String defaultValue="false";	//标识该项是不是默认项
    /**
     * moduletype and configtype stay null unless a constructor or setter gives them a value, and
     * are written as child elements.
     */
    private String moduletype = null;		//固定类型标识locked:锁定的，自定义的
    private String configtype = null;		//配置类型标识custom:自定义固定tab标签
    
    /**
     * datasource, isedit and isdelete are written as attributes. datasource stays empty when the
     * nine-argument constructor is used.
     */
    private String datasource = "";			//存放项的创建者
    private String isedit = "true";			//存放项是否可以编辑,true可以编辑,false不可以编辑
    private String isdelete = "true";		//存放项是否可以删除，true可以删除，false不可以删除
	
    /**
    * Item描述：构造函数，用于创建一个新项时，需要用户确定项的id、名称以及在
    * 导航工具栏，导航栏，工作空间工具栏和工作空间中应该使用的画面名描述：
    * @param id               项的id
    * @param name             项的名称
    * @param navigatortoolbar 导航工具栏
    * @param navigatorcontent 导航栏
    * @param workspacetoolbar 工作空间工具栏
    * @param workspacecontent 工作空间
    * @param isUsed           项的用户使用状态
    * @param moduletype       菜单固定类型locked:锁定的，自定义的
    * @param configtype       菜单固定类型custom:定制的固定tab标签
    */
    public  Item(String id,String name,String navigatortoolbar,String navigatorcontent,String workspacetoolbar,String workspacecontent,String isUsed,String moduletype,String configtype)
    {
        // Leaves datasource empty and keeps every icon, top, left and flag default.
        this.id=id;
        this.name=name;
        this.navigatortoolbar = navigatortoolbar;
        this.navigatorcontent = navigatorcontent;
    	this.workspacetoolbar = workspacetoolbar;
    	this.workspacecontent = workspacecontent;
    	this.isUsed=isUsed;
    	this.moduletype = moduletype;
    	this.configtype = configtype;
    	this.defaultValue=defaultValue;
    }
    
    /**
    * Item描述：构造函数，用于创建一个新项时，需要用户确定项的id、名称以及在
    * 导航工具栏，导航栏，工作空间工具栏和工作空间中应该使用的画面名描述：
    * @param id               项的id
    * @param name             项的名称
    * @param navigatortoolbar 导航工具栏
    * @param navigatorcontent 导航栏
    * @param workspacetoolbar 工作空间工具栏
    * @param workspacecontent 工作空间
    * @param isUsed           项的用户使用状态
    * @param moduletype       菜单固定类型locked:锁定的，自定义的
    * @param configtype       菜单固定类型custom:定制的固定tab标签
    * @param ds  	          存放新建此项的用户名
    */
    public  Item(String id,String name,String navigatortoolbar,String navigatorcontent,String workspacetoolbar,String workspacecontent,String isUsed,String moduletype,String configtype,String ds)
    {
        // Same as the nine-argument constructor, except that ds is stored as datasource and so
        // becomes the datasource attribute.
        this.id=id;
        this.name=name;
        this.navigatortoolbar = navigatortoolbar;
        this.navigatorcontent = navigatorcontent;
    	this.workspacetoolbar = workspacetoolbar;
    	this.workspacecontent = workspacecontent;
    	this.isUsed=isUsed;
    	this.moduletype = moduletype;
    	this.configtype = configtype;
    	this.defaultValue=defaultValue;
    	this.datasource = ds;
    }

    /**
     * 更新name属性
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * 更新id属性
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * 更新headimg属性
     */
    public void setHeadimg(String headimg)
    {
        this.headimg = headimg;
    }

    /**
     * 更新left属性
     */
    public void setLeft(String left)
    {
        this.left = left;
    }

    /**
     * 更新mouseclickimg属性
     */
    public void setMouseclickimg(String mouseclickimg)
    {
        this.mouseclickimg = mouseclickimg;
    }

    /**
     * 更新mouseoutimg属性
     */
    public void setMouseoutimg(String mouseoutimg)
    {
        this.mouseoutimg = mouseoutimg;
    }

    /**
     * 更新mouseoverimg属性
     */
    public void setMouseoverimg(String mouseoverimg)
    {
        this.mouseoverimg = mouseoverimg;
    }

    /**
     * 更新mouseupimg属性
     */
    public void setMouseupimg(String mouseupimg)
    {
        this.mouseupimg = mouseupimg;
    }

    /**
     * 更新top属性
     */
    public void setTop(String top)
    {
        this.top = top;
    }

    /**
     * 设置上一级别ID
     */
    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    /**
     * 设置上一级别的名称
     */
    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }

    /**
     * 设置当前项的使用状态
     */
    public void setIsUsed(String isUsed)
    {
        this.isUsed = isUsed;
    }

    /**
     * 获得name属性
     */
    public String getName()
    {
        return name;
    }

    /**
     * 获得id属性
     */
    public String getId()
    {
	    return id;
    }

    /**
     * 获得headimg属性
     */
    public String getHeadimg()
    {
        return headimg;
    }

    /**
     * 获得left属性
     */
    public String getLeft()
    {
        return left;
    }

    /**
     * 获得mouseclickimg属性
     */
    public String getMouseclickimg()
    {
        return mouseclickimg;
    }

    /**
     * 获得mouseoutimg属性
     */
    public String getMouseoutimg()
    {
        return mouseoutimg;
    }

    /**
     * 获得mouseoverimg属性
     */
    public String getMouseoverimg()
    {
        return mouseoverimg;
    }

    /**
     * 获得mouseupimg属性
     */
    public String getMouseupimg()
    {
        return mouseupimg;
    }

    /**
     * 获得top属性
     */
    public String getTop()
    {
        return top;
    }

    /**
     * 获得上一级别的ID
     */
    public String getParentId()
    {
        return parentId;
    }

    /**
     * 获取上一级别的名称
     */
    public String getParentName()
    {
        return parentName;
    }

    /**
     * 获取当前项的使用状态
     */
    public String getIsUsed()
    {
        return isUsed;
    }

    /**
     * 描述：根据项的信息构造相应的项结点
     * @param doc  用于创建项的xml文档
     * @return  返回该项中xml表示
     */
    public Element createItem(Document doc)
    {
        // The two arrays are paired by position: elementName[k] is the child element name for
        // elementValue[k]. Any new field must be added to both at the same index.
        String [] elementName = {"mouseupimg","mouseclickimg","mouseoverimg","mouseoutimg","headimg","top","left","navigatortoolbar","navigatorcontent","workspacetoolbar","workspacecontent","moduletype","configtype"};
        String [] elementValue = {mouseupimg,mouseclickimg,mouseoverimg,mouseoutimg,headimg,top,left ,navigatortoolbar,navigatorcontent,workspacetoolbar,workspacecontent,moduletype,configtype};
        // 为XMLUtil的静态方法指定所用的文档
        new XMLUtil(doc);
        // The static helper uses the document bound by the XMLUtil constructor just above, so
        // these two lines must stay in this order.
        Element item = XMLUtil.addElementItem("item", elementName, elementValue);

        // Attributes carry the identity and flags: id, name, used from isUsed, default from
        // defaultValue, then datasource, isedit and isdelete.
        item.setAttribute("id",id);
        item.setAttribute("name",name);
        item.setAttribute("used",isUsed);
        item.setAttribute("default",defaultValue);
        item.setAttribute("datasource", datasource);
        item.setAttribute("isedit", isedit);
        item.setAttribute("isdelete", isdelete);
        return item;
    }

	/**
	 * createItem writes the navigator and workspace toolbar and content pages as child elements
	 * under these same names.
	 */
	public String getNavigatortoolbar() {
		return navigatortoolbar;
	}

	public void setNavigatortoolbar(String navigatortoolbar) {
		this.navigatortoolbar = navigatortoolbar;
	}

    public String getNavigatorcontent() {
        return navigatorcontent;
    }

    public void setNavigatorcontent(String navigatorcontent) {
        this.navigatorcontent = navigatorcontent;
    }

    public String getWorkspacetoolbar() {
        return workspacetoolbar;
    }

    public void setWorkspacetoolbar(String workspacetoolbar) {
        this.workspacetoolbar = workspacetoolbar;
    }

    public String getWorkspacecontent() {
        return workspacecontent;
    }

    public void setWorkspacecontent(String workspacecontent) {
        this.workspacecontent = workspacecontent;
    }

    public String getConfigtype() {
        return configtype;
    }

    public void setConfigtype(String configtype) {
        this.configtype = configtype;
    }

    public String getModuletype() {
        return moduletype;
    }

    public void setModuletype(String moduletype) {
        this.moduletype = moduletype;
    }

    /**
     * Reads back the value that createItem writes as the default attribute.
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(String isdelete) {
		this.isdelete = isdelete;
	}

	public String getIsedit() {
		return isedit;
	}

	public void setIsedit(String isedit) {
		this.isedit = isedit;
	}


}
