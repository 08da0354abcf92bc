/*
 * Renders one HTML input field, text or hidden, whose value depends on key. With key "name", value
 * is passed to the dictionary's getItemValue; with key "value", it is passed to getItemName. Any
 * other or missing key writes value as it is. When a lookup throws, defaultValue is used, or an
 * empty string if defaultValue is also unset.
 */
package com.meltano.sysui.taglibrary.dictionary;

import org.apache.ecs.html.Input;

public class InputTag extends BaseTag {

	
	
	
	/**隐藏标志*/
	protected String hidden;
	/**默认的值*/
	protected String value;
	/**最大的字符长度*/
	protected String maxLength;
	/**是否只读*/
	protected String readOnly;
	
	
	
	public InputTag() {
		super();
	}
	/**
	 * 不检查封装数据源--需要优选形式封装 
	 *
	 * @return String
	 */
	protected String doGeneratorContent() {
		StringBuffer sb = new StringBuffer();
		Input input = new Input();
		// Only a case-insensitive "true" hides the field; any other value, or none, gives a text
		// input.
		if(this.getHidden()!=null&&this.getHidden().equalsIgnoreCase("true"))
				input.setType("HIDDEN");
		else
       		input.setType("TEXT");
		// maxLength is passed on as a string with no numeric check.
		if(this.getMaxLength()!=null)
			input.setMaxlength(this.getMaxLength());
		if(this.getReadOnly()!=null&&this.getReadOnly().equalsIgnoreCase("true"))
			input.setReadOnly(true);
		input.setName(getName());
		if(this.getKey()!=null&&this.getKey().equalsIgnoreCase("name")){
			try{
				   // The fallback applies only when the lookup throws; a null result is passed
				   // straight to setValue.
				   input.setValue(this.getDictType().getItemValue(this.getValue()));
			}catch(Exception e){
				   if(this.getDefaultValue()!=null)
 					   input.setValue(this.getDefaultValue());
				   else
					   input.setValue("");
			}
		}else if(this.getKey()!=null&&this.getKey().equalsIgnoreCase("value")){
			  try{
				   input.setValue(this.getDictType().getItemName(this.getValue()));
			  }catch(Exception e){
				   if(this.getDefaultValue()!=null)
					   input.setValue(this.getDefaultValue());
				   else
					   input.setValue("");
			  }
		}else{
			   // Without a recognized key, a null value is written as an empty string.
			   input.setValue(this.getValue() == null ? "" : this.getValue());
		}
		if (this.getStyle() != null)
			input.setStyle(this.getStyle());
		sb.append(input.toString());
		
		return sb.toString();
	}
	public String getHidden() {
		return hidden;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	/**关键字标志*/
	protected String key;
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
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
	/**隐藏属性设置，可选值为true或false*/
	public void setHidden(String hidden) {
		this.hidden = hidden;
	}

	
	
}
