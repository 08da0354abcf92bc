/*
 * Renders one HTML radio button per dictionary item under the shared tag name, with the item value
 * as the button value and the item name as its label. The button whose value exactly equals
 * defaultValue is checked; with no match, none is.
 */
package com.meltano.sysui.taglibrary.dictionary;

import com.frameworkset.dictionary.Item;

import org.apache.ecs.html.Input;

public class RadioTag extends BaseTag {
	protected String vertical;
	protected String doGeneratorContent() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < this.getDictType().size(); i++) {
			Input input = new Input();
			Item data = this.getDictType().getItem(i);
			input.setType("RADIO").setName(getName()).setValue(
					data.getValue()).setChecked(this.getDefaultValue()!=null&&this.getDefaultValue().equals(data.getValue()));
			if (this.getStyle() != null)
				input.setStyle(this.getStyle());
			
			input.setTagText(data.getName());
			sb.append(input.toString());
			// Breaks are added only when vertical is "true", ignoring case and surrounding spaces.
			if (this.getVertical().trim().equalsIgnoreCase("true"))
				sb.append("<br>");			
		}
		return sb.toString();
	}
	public String getVertical() {
		return this.vertical == null ? "false" : vertical;
	}
	public void setVertical(String string) {
		vertical = string;
	}

}
