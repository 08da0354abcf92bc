/*
 * Writes what getItemValue returns for itemName, with the same fallbacks as the name tag: nothing
 * for a null itemName, and defaultValue or an empty string when the result is null or empty or the
 * lookup throws.
 */
package com.meltano.sysui.taglibrary.dictionary;

public class ItemValueTag extends BaseTag {
	
	String itemName;
	
	public String doGeneratorContent(){
		try{
				  String v = null;
				  if(getItemName() == null)
						return "";
				  v = this.getDictType().getItemValue(getItemName());
				  if(v != null && v.length() > 0)
					 return v;
				  else
				  {
					 if(this.getDefaultValue() == null)
						return "";
					 else
						return	getDefaultValue();
				  }
		}
		catch(Exception e){
			if(this.getDefaultValue() == null)
				return "";
			else
				return	getDefaultValue();
		}
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String s) {
		itemName = s;
	}

}
