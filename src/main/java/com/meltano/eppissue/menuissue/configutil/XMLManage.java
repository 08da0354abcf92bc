/*
 * Loads the component list from the classpath resource menuissue_config.xml once, when the class
 * is first initialized, into two public static collections read by ConfigManage. reset clears both
 * and reloads them, so the file can be read again at run time.
 */
package com.meltano.eppissue.menuissue.configutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 配置文件解析类
 *
 */

public class XMLManage {

	private static Logger logger = Logger.getLogger(XMLManage.class);
	
	// 系统中可使用的组件清单   按照XML配置文件  依次组件
	public static List<String> sl_COMPONENTS_NAME = new ArrayList<String>();
	// 组件信息存放类  <[组件名称、组件名称_exp_class、组件名称_imp_class],xml文件中对应值>
	public static Map<String,String> sm_COMPONENTS_INFO = new HashMap<String,String>();
	
	
	static{
		init();
	}
	
	/**
	 * 解析配置文件
	 */
	private static void init(){
		Document document = null;
		SAXReader saxReader = new SAXReader();
		try{
			// On a read error the problem is logged and both collections stay empty.
			document = saxReader.read(XMLManage.class.getClassLoader().getResourceAsStream("menuissue_config.xml"));
		}catch(DocumentException e){
			logger.error("menuissue_config.xml配置文件读取错误!");
			e.printStackTrace();
		}
		if(null != document){
			List list = document.selectNodes("menuissue_config/component");
			Iterator iter = list.iterator();
			Element element;
			Attribute attribute_used;
			Attribute attribute_name;
			Attribute attribute_exp_class;
			Attribute attribute_imp_class;
			String name = "";
			while(iter.hasNext()){
				element = (Element)iter.next();
				attribute_used = element.attribute("used");
				attribute_name = element.attribute("name");
				// Components lacking either attribute, or whose used value is not true in any
				// letter case, are left out entirely. A name listed twice appears twice in the
				// list, while its map entries are overwritten.
				if(null != attribute_used && null != attribute_name){
					name = attribute_name.getValue().toLowerCase().trim();
					if(attribute_used.getValue().trim().equalsIgnoreCase("true")){
						sl_COMPONENTS_NAME.add(name);
						sm_COMPONENTS_INFO.put(name, "true");
						attribute_exp_class = element.attribute("exp_class");
						attribute_imp_class = element.attribute("imp_class");
						if(null != attribute_exp_class){
							sm_COMPONENTS_INFO.put(name + "_exp_class", attribute_exp_class.getValue().trim());
						}
						if(null != attribute_imp_class){
							sm_COMPONENTS_INFO.put(name + "_imp_class", attribute_imp_class.getValue().trim());
						}
					}
					
				}
				
			}
		}	
		document = null;
	}
	
	/**
	 * 刷新
	 *
	 */
	public static void reset(){
		// Clearing and refilling are not atomic, so a reader running meanwhile can see empty or
		// partly filled collections.
		sl_COMPONENTS_NAME.clear();
		sm_COMPONENTS_INFO.clear();
		init();
	}
	

	/**
	 * Only static members are used, so no instances are created.
	 */
	private XMLManage(){
		
	}
}
