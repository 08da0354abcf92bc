/*
 * Renders an HTML textarea whose text is what the dictionary's getItemValue returns for the tag's
 * value, with optional read-only, rows and style attributes.
 */
package com.meltano.sysui.taglibrary.dictionary;

import org.apache.ecs.html.TextArea;

public class TextAreaTag extends BaseTag {
	/**
	 * 是否只读
	 */
	protected String readOnly;
	/**
	 * 行数
	 */
	protected String rows;
	
	public TextAreaTag() {
		super();
	}
	/**
	 * 不检查封装数据源--需要优选形式封装 
	 *
	 * @return String
	 */
	protected String doGeneratorContent() {
		StringBuffer sb = new StringBuffer();
		TextArea textArea = new TextArea();
		// Read-only is set only for a case-insensitive "true"; rows is passed on as a string with
		// no numeric check.
		if(this.getReadOnly()!=null&&this.getReadOnly().equalsIgnoreCase("true"))
			textArea.setReadOnly(true);
		if(this.getRows()!=null)
			textArea.setRows(this.getRows());
		
		  try{
			   // The item value looked up from value becomes the text. A thrown lookup falls back to
			   // defaultValue, then to "".
			   textArea.addElement(this.getDictType().getItemValue(this.getValue()));
		  }catch(Exception e){
			   if(this.getDefaultValue()!=null)
				   textArea.addElement(this.getDefaultValue());
			   else
				   textArea.addElement("");
		  }
		if (this.getStyle() != null)
			textArea.setStyle(this.getStyle());
		sb.append(textArea.toString());
		
		return sb.toString();
	}
	public String getReadOnly() {
		return readOnly;
	}
	/**
	 * 只读设置，可选值有true和false
	 */
	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}
	public String getRows() {
		return rows;
	}
	public void setRows(String rows) {
		this.rows = rows;
	}
	
	/**默认的值*/
	protected String value;


	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	
	
}
