/*
 * Renders one HTML checkbox per dictionary item, all sharing the tag's name, with the item value
 * as the box value and the item name as its visible text. Items whose value appears in
 * defaultValue are pre-checked, and vertical="true" adds a line break after each box.
 */
package com.meltano.sysui.taglibrary.dictionary;

import com.frameworkset.dictionary.Item;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.apache.ecs.html.Input;

public class CheckboxTag extends BaseTag implements Serializable {
	protected String vertical;
	
	protected String doGeneratorContent() {
		StringBuffer sb = new StringBuffer();
		// Example: defaultValue "01#03$05" splits into ["01","03","05"], and those items are
		// checked; adjacent separators count as one, so "01##03" gives two values.
		String defaultValues[] = parserDefaultValues(getDefaultValue());
		for (int i = 0; i < this.getDictType().size(); i++) {
			Input input = new Input();
			Item data = this.getDictType().getItem(i);
			input.setType("CHECKBOX").setName(getName()).setValue(
					data.getValue()).setChecked(isChecked(defaultValues, data.getValue()));
			if (this.getStyle() != null)
				input.setStyle(this.getStyle());
			
			input.setTagText(data.getName());
			sb.append(input.toString());
			// getVertical defaults to "false", so leaving the attribute off never adds breaks.
			if (this.getVertical().trim().equalsIgnoreCase("true"))
				sb.append("<br>");
		}
		return sb.toString();
	}
	private boolean isChecked(String ckValues[], String v) {

		// Matching is exact and case-sensitive against each default value.
		for (int i = 0; ckValues != null && i < ckValues.length; i++) {
			if (v.equals(ckValues[i]))
				return true;
		}
		return false;
	}
	public String getVertical() {
		return this.vertical == null ? "false" : vertical;
	}
	public void setVertical(String string) {
		vertical = string;
	}
	// default values are separated by any of the characters '#' and '$'
	private String[] parserDefaultValues(String defaultValue) {
		if(defaultValue==null||defaultValue.equals(""))
			return new String[0];
		else
			return StringUtils.split(defaultValue, "#$");
	}
}
