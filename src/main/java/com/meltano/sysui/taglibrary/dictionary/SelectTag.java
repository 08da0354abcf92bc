/*
 * Renders an HTML select whose options follow the dictionary items in order, each using the item
 * value as the option value and the item name as its text. An optional listFirstText adds a
 * leading option with value "-100". The option equal to value is selected; if none matches,
 * options equal to defaultValue are selected instead. The onchange, style and disabled attributes
 * are then copied onto the select.
 */
package com.meltano.sysui.taglibrary.dictionary;

import com.frameworkset.dictionary.Item;

import org.apache.ecs.html.Option;
import org.apache.ecs.html.Select;

public class SelectTag extends BaseTag {


	private String listFirstText;
	private String onchange;
	private String disabled;
	private String value;
	
	public String getDisabled() {
		return disabled;
	}


	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}


	public String getOnchange() {
		return onchange;
	}


	public void setOnchange(String onchange) {
		this.onchange = onchange;
	}


	public SelectTag() {
		super();
	}

	/**
	 * 数据列表处理
	 *
	 * @return String
	 */
	protected String doGeneratorContent() {
		Select select = new Select();
		select.setName(getName());
		Option ops[] = null;
		Item data = null;
		int index = 0;
		// With listFirstText set, the array is one slot longer and item i lands in slot i+1; for
		// example, three items fill slots 1 to 3 after the prompt in slot 0.
		if (listFirstText != null) {
			ops = new Option[this.getDictType().size() + 1];
			ops[0] = new Option().setValue("-100");
			ops[0].setTagText(listFirstText);
			 index = 1;
		} else {
			ops = new Option[this.getDictType().size()];
		}
		boolean selected=false;
		// i runs over array slots and i - index over dictionary positions, which keeps the two
		// aligned with or without the prompt.
		for (int i = index; i < this.getDictType().size() + index; i++) {
			data = this.getDictType().getItem(i - index);
			ops[i] = new Option().setValue(data.getValue());
			if(this.getValue()!=null&&this.getValue().equals(data.getValue())){
				selected=true;
				ops[i].setSelected(true);;
			}
			ops[i].setTagText(data.getName());

		}

		// fall back to the default value when no item matched the value
		if(!selected&&this.getDefaultValue()!=null)
		for(int j=0;j<ops.length;j++){
			// The scan includes the prompt option, so a defaultValue of "-100" selects the prompt;
			// every option equal to defaultValue is marked, not just the first.
			Option option=ops[j];
			if(option.getValue().equals(this.getDefaultValue()))
				option.setSelected(true);
		}
		
		select.addElement(ops);
		if (getStyle() != null)
			select.setStyle(getStyle());
		// An empty onchange string is treated the same as a missing one.
		if(this.getOnchange()!=null&&this.getOnchange().length()>0)
			select.setOnChange(this.getOnchange());
		
		// Only "true", in any case, disables the select.
		if(this.getDisabled()!=null&&this.getDisabled().equalsIgnoreCase("true"))
			select.setDisabled(true);
		return select.toString();

	}

	/**
	 * 列表数据第一行显示文字
	 * 
	 * @return Returns the listFirstText.
	 */
	public String getListFirstText() {
		return listFirstText;
	}

	/**
	 * @param listFirstText
	 *            The listFirstText to set.
	 */
	public void setListFirstText(String listFirstText) {
		this.listFirstText = listFirstText;
	}

	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *            The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
