/*
 * Base for the dictionary JSP tags: doStartTag looks up the dictionary Data named by dictTypeName,
 * prints whatever doGeneratorContent builds to the page writer, and skips the tag body. Subclasses
 * override doGeneratorContent and read the looked-up data through getDictType, so that getter only
 * holds data once doStartTag has run. When no data is found for the name, nothing is printed and
 * an error is logged.
 */
package com.meltano.sysui.taglibrary.dictionary;

import com.meltano.sysui.taglibrary.dictionary.provide.DataProvide;
import com.frameworkset.dictionary.Data;
import com.frameworkset.dictionary.DataManagerFactory;

import java.io.Serializable;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class BaseTag extends BodyTagSupport implements Serializable {
	private JspWriter out = null;
	private static  Logger logger = Logger.getLogger(BaseTag.class);
	private String name;
	private String style;
	
	private String dictTypeName;//数据源标识,用于标识数据源的类型
	
	private String defaultValue;
	
	private DataProvide dataProvide;
	
	protected DataProvide getDataProvide() {
		return dataProvide;
	}

	/**
	 * 数据源类型
	 */
	private Data  DictType;
	  
	public BaseTag() {
		super();
	}
	
	

	public void setPageContext(PageContext pageContext) {
		// The writer is captured here so that doStartTag can print without holding the page
		// context.
		this.out = pageContext.getOut();
	}
	
	/**
	 * 生成标记信息
	 *
	 * @return int
	 * @exception javax.servlet.jsp.JspException
	 */
	public int doStartTag() throws JspException {
		try {
			// DictType is replaced on each start, so data from an earlier use of the same tag
			// instance is not carried over.
			DictType = DataManagerFactory.getDataManager().getData(dictTypeName);
			if (DictType != null) {
				out.println(doGeneratorContent());
			}else{
				logger.error(
                "数据源为空＝＝＝> :getDictTypeByName()");
			}
			// SKIP_BODY is returned whether or not data was found; any exception, including one
			// from doGeneratorContent, is rethrown as a JspException carrying only its message.
			return SKIP_BODY;
		} catch (Exception e) {
			e.printStackTrace();
			throw new JspException(e.getMessage());

		}
	}
	/**
	 * 返回最终结果
	 *
	 * @return String
	 */
	protected String doGeneratorContent(){
		// The base version returns an empty string, so a plain BaseTag prints just a line break
		// when the data exists.
		return "";
	}
	
	public String getName() {
		return name;
	}

	/**
	 * @param name The field name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	/**
	 * @param style The field style.
	 */
	public void setStyle(String style) {
		this.style = style;
	}
	
	
	public String getDictTypeName() {
		return dictTypeName;
	}

	public void setDictTypeName(String dictTypeName) {
		this.dictTypeName = dictTypeName;
	}

	public Data getDictType() {
		return DictType;
	}



	public String getDefaultValue() {
		return defaultValue;
	}



	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
