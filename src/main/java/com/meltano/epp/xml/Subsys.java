/*
 * Holds a subsystem's id, name, module and base URI, and writes them as attributes of a subsystem
 * element.
 */
package com.meltano.epp.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * 描述:子系统信息
 */
public class Subsys
{
	private String id;
	private String name;
	private String module;
	private String baseuri;
	public  Subsys(String id,String name,String module,String baseuri){
		this.id=id;
		this.name=name;
		this.module=module;
		this.baseuri=baseuri;
	}
    /**
     * 根据子系统信息构造相应的子系统结点
     * @param doc  用于创建项的xml文档
     * @return  返回该子系统中xml表示
     */
	public Element  createSubsys(Document doc)
    {
        // Null arrays are passed for the child names and values; the subsystem's data goes on as
        // the four attributes set below.
        String [] elementName = null;
        String [] elementValue = null;
        // Here the helper is called through an XMLUtil instance bound to doc, rather than
        // statically after construction as in Item.
        XMLUtil  xmlUtil = new XMLUtil(doc);
        Element subsys = xmlUtil.addElementItem("subsystem", elementName, elementValue);
        subsys.setAttribute("id",this.id);
        subsys.setAttribute("name",this.name);
        subsys.setAttribute("module",this.module);
        subsys.setAttribute("baseuri",this.baseuri);
        return subsys;
    }
    public String getId(){
    	return this.id;
    }
    public String getName(){
    	return this.name;
    }
    public void setId(String id){
    	this.id=id;
    }
    public void setName(String name){
    	this.name=name;
    }
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public String getBaseuri() {
		return baseuri;
	}
	public void setBaseuri(String baseuri) {
		this.baseuri = baseuri;
	}

}
