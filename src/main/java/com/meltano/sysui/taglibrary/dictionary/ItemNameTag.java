/*
 * Writes the name that getItemName returns for itemValue. A null itemValue writes nothing, and a
 * null or empty result or a thrown lookup writes defaultValue, or an empty string if that is
 * unset.
 */
package com.meltano.sysui.taglibrary.dictionary;

public class ItemNameTag extends BaseTag {
	
	String itemValue;
	
	public String doGeneratorContent(){
		try{
		 String v = null;
		 if(getItemValue() == null)
				return "";
		 v = this.getDictType().getItemName(getItemValue());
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
		catch(Exception e)
		{
			if(this.getDefaultValue() == null)
				return "";
			else
				return	getDefaultValue();
		}
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String s) {
		itemValue = s;
	}

}
