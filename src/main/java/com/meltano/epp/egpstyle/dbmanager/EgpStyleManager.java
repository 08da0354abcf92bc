/*
 * Reads egpstyle.xml under the configured application root once per instance and turns each root
 * child with an id attribute into an EgpStyleVo. The cssstyle and leftpath children of that
 * element fill the VO.
 */
package com.meltano.epp.egpstyle.dbmanager;

import com.meltano.config.ConfigManager;
import com.meltano.epp.egpstyle.vo.EgpStyleVo;

import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * <p>Title:EGP样式风格信息管理类</p>
 * <p>Description:该类主要操作EGP样式风格的XML配置文件，将其转成相应的VO或MAP</p>
 */
public class EgpStyleManager {
	private Document document = null;
	/**
	 * Resolved once when the class loads, so later changes to "approot" are not seen.
	 */
	private final static String url = ConfigManager.getInstance().getConfigValue("approot")+"/WEB-INF/classes/egpstyle.xml";
	/**
	 * EGP风格配置构造函数，初始化相应XML配置文件。
	 */
	public EgpStyleManager(){
		 SAXReader saxReader = new SAXReader();   
		 // The first feature the parser rejects skips the ones after it, and the file is still
		 // read.
		 try {
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		 try {
			document = saxReader.read(url);
		} catch (DocumentException e) {
			// On a read failure, document stays null and both lookup methods then find no
			// styles.
			e.printStackTrace();
		}    	 
	}
	/**
	 * 获得指定STYLEID的样式VO对象。
	 * @param styleid 
	 * @return 返回样式VO对应
	 */
	public EgpStyleVo getEgpSytleVoByStyleID(String styleid){
		// A new VO is returned even when nothing matches, so callers never get null.
		EgpStyleVo egpStyleVo = new EgpStyleVo();
		if((null != document)&&(null != styleid)&&(!styleid.trim().equals("")))
		{
			Element root = document.getRootElement();
			
			for (Iterator it = root.elementIterator(); it.hasNext();) {
				Element e = (Element) it.next();
				String id = e.attributeValue("id");
				// The loop does not stop at a match, so for a duplicated id later elements
				// overwrite earlier values; texts are stored untrimmed.
				if((null != id)&&styleid.trim().equals(id.trim()))
				{
					for (Iterator it1 = e.elementIterator(); it1.hasNext();) {
						
						Element et = (Element) it1.next();
						if("cssstyle".equals(et.getName()))
						{
							egpStyleVo.setCssstyle(et.getText());
						}
						else if("leftpath".equals(et.getName()))
						{
							egpStyleVo.setLeftpath(et.getText());
						}
					}
				}
			}
		}    	
		return egpStyleVo;
	}
	/**
	 * 获得样式VO Map<K,V>数值
	 * @param map
	 */
	public void getEgpSytleVoMap(Map<String,EgpStyleVo> map){
		if(null == document)
		{
			return;
		}
		Element root = document.getRootElement();
		
		for (Iterator it = root.elementIterator(); it.hasNext();) {
			Element e = (Element) it.next();
			Iterator it1 = e.elementIterator();
			String id = e.attributeValue("id");
			// Elements without a non-blank id are skipped.
			if((null != id)&&(!id.trim().equals("")))
			{
				EgpStyleVo egpStyleVo = new EgpStyleVo();
				while(it1.hasNext())
				{
					Element et = (Element) it1.next();
					if("cssstyle".equals(et.getName()))
					{
						egpStyleVo.setCssstyle(et.getText());
					}
					else if("leftpath".equals(et.getName()))
					{
						egpStyleVo.setLeftpath(et.getText());
					}
				}
				// Keys are trimmed ids, so a later duplicate replaces an earlier one, and the
				// caller's other entries stay.
				map.put(id.trim(), egpStyleVo);
			}				
		}
	}
}
