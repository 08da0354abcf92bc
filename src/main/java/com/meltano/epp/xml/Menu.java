package com.meltano.epp.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * 描述: 用于抽象一个菜单项 
 */
public class Menu
{
	
    private String id; //菜单的id
    private String name;   //菜单名字
    private String used;  //使用状态
    private Item   item;
    private String description;
    private String mouseupimg = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";     //按钮正常状态
    private String mouseclickimg = "epp/eppTemplate/itemicon/tb_applymanager_enabled.gif";  //按钮按下的状态
    private String mouseoverimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";  //鼠标停驻在按钮上的状态
    private String mouseoutimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";  //鼠标离开按钮的状态
    private String headimg = "epp/eppTemplate/itemicon/tb_applymanager_disabled.gif";      //左边栏顶端图标
    
    private String datasource="";		//存放菜单的创建者
    private String isedit = "true";			//存放菜单是否可以编辑,true可以编辑,false不可以编辑
    private String isdelete = "true";		//存放菜单是否可以删除，true可以删除，false不可以删除
    
	/**
	 * 构造函数，用于创建一个新菜单
	 * @param id           menu的id
	 * @param name         menu的名称
	 * @param used         使用状态
	 * @param description  描述
	 */
	public Menu(String id,String name, String used ,String description){
		this.id=id;
		this.name=name;
		this.used=used;
		this.description=description;
	}
	/**
	 * 构造函数，用于创建一个新菜单
	 * @param id           menu的id
	 * @param name         menu的名称
	 * @param used         使用状态
	 * @param description  描述
	 * @param ds           存放菜单项的创建者
	 * @param menudisicon  鼠标停驻、离开状态及左边栏顶端图标
	 * @param menuenicon   按钮正常及按下状态图标
	 */
	public Menu(String id,String name, String used ,String description, String ds, String menudisicon, String menuenicon){
		this.id=id;
		this.name=name;
		this.used=used;
		this.description=description;
		this.datasource = ds;
		this.mouseupimg=menuenicon;
		this.mouseclickimg=menuenicon;
		this.mouseoverimg=menudisicon;
		this.mouseoutimg=menudisicon;
		this.headimg=menudisicon;
	}
    /**
     * 获取菜单id
     */
    public String getId()
    {
        return id;
    }
    /**
     * 获取菜单name
     */
    public String getName()
    {
        return name;
    }
	/**
	 * 获取used
	 * @return 返回 used。
	 */
	public String getUsed() {
		return used;
	}
	
	/**
	 * 获取item
	 * @return 返回 item。
	 */
	public Item getItem() {
		return item;
	}
	/**
	 * 获取按钮正常状态图标
	 */
	public String getMouseupimg(){
		return mouseupimg;
	}
	/**
	 * 获取按钮按下状态图标
	 */
	public String getMouseclickimg(){
		return mouseclickimg;
	}
	/**
	 * 获取鼠标停驻状态图标
	 */
	public String getMouseoverimg(){
		return mouseoverimg;
	}
	/**
	 * 获取鼠标离开状态图标
	 */
	public String getMouseoutimg(){
		return mouseoutimg;
	}
	/**
	 * 获取左边栏顶端图标
	 */
	public String getHeadimg(){
		return headimg;
	}
	/**
	 * 获取描述
	 */
	public String getDescription(){
		return description;
	}
	/**
	 * 設置 ID
	 * @param ID。
	 */
	public void setId(String id) {
		this.id=id;
	}
	/**
	 * 設置 Name
	 * @param name。
	 */
	public void setName(String name) {
		this.name=name;
	}
	/**
	 * 設置 used
	 * @param used。
	 */
	public void setUsed(String used) {
		this.used=used;
	}
	/**
	 * 設置 item
	 * @param item。
	 */
	public void setItem(Item item) {
		this.item=item;
	}
	/**
	 * 設置 mouseupimg
	 * @param mouseupimg。
	 */
		public void setMouseupimg(String mouseupimg) {
			this.mouseupimg=mouseupimg;
		}
	/**
	 * 設置 mouseclickimg
	 * @param mouseclickimg。
	 */
		public void setMouseclickimg(String mouseclickimg) {
			this.mouseclickimg=mouseclickimg;
		}
	/**
	 * 設置 mouseoverimg
	 * @param mouseoverimg。
	 */
		public void setMouseoverimg(String mouseoverimg) {
			this.mouseoverimg=mouseoverimg;
		}
	/**
	 * 設置 mouseoutimg
	 * @param mouseoutimg。
	 */
		public void setMouseoutimg(String mouseoutimg) {
			this.mouseoutimg=mouseoutimg;
		}
	/**
	 * 設置 headimg
	 * @param headimg。
	 */
		public void setHeadimg(String headimg) {
			this.headimg=headimg;
		}
      /**
	 * 設置 description
	 * @param description。
	 */
		public void setDescription(String description) {
			this.description=description;
		}
		
		/**
	     * 描述：根据菜单的信息构造相应的菜单结点
	     * @param doc  用于创建菜单的xml文档
	     * @return  返回该菜单的xml表示
	     */
    public Element  createModule(Document doc)
    {
    	String [] elementName = {"mouseupimg","mouseclickimg","mouseoverimg","mouseoutimg","headimg","description"};
    	String [] elementValue = {mouseupimg,mouseclickimg,mouseoverimg,mouseoutimg,headimg,description};
    	XMLUtil  xmlUtil = new XMLUtil(doc);
    	Element module = xmlUtil.addElementModule("module", elementName, elementValue);
    	module.setAttribute("datasource", datasource);
    	module.setAttribute("id",id);
    	module.setAttribute("name",name);
    	module.setAttribute("used",used);
    	module.setAttribute("isedit",isedit);
    	module.setAttribute("isdelete",isdelete);
    	return module;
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
