/*
 * String helpers that remove duplicates from comma-separated text or string lists and return the
 * distinct values in sorted order. The string overloads first turn full-width commas into ASCII
 * commas. Blank entries are dropped from string output, and some overloads can wrap each value in
 * a prefix and suffix and join with a custom separator.
 */
package com.meltano.epp.applymanager.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class StrUtil {

	/**去除重复的逗号相隔的字符串，并重新加逗号。**/
	public static String reDistance(String str){
		StringBuffer strtemp = new StringBuffer();
		if(null == str || str.trim().equals("")){
			return strtemp.toString();
		}
		// Sorting before the set check makes the output sorted. Entries are not trimmed, so " a"
		// and "a" count as different. Example: "b，a,b, " gives "a,b".
		String[] temp = str.trim().replace("，", ",").split(",");
		Arrays.sort(temp);
		Collection<String> set = new HashSet<String>();
		for(int i = 0; i < temp.length; i++){
			if(null == temp[i] || temp[i].trim().equals(""))
				continue;
			if(set.add(temp[i])){
				if(strtemp.length() > 0)
					strtemp.append(",");
				strtemp.append(temp[i]);
			}
			
		}
		return strtemp.toString();
	}
	
	/**去除列表中的重复项，排序后以逗号相隔拼接成字符串。**/
	public static String reDistanceByListToStr(List<String> list){
		StringBuffer strtemp = new StringBuffer();
		if(null == list || list.isEmpty()){
			return strtemp.toString();
		}
		Collection<String> set = new HashSet<String>();
		set.addAll(list);
		set.remove(null);
		
		String[] temp = set.toArray(new String[set.size()]);
		Arrays.sort(temp);
		
		for(int i = 0; i < temp.length; i++){
			// The comma depends on the array index, not on whether a later entry is kept: each
			// kept element gets one unless it sits at the last index.
			if(null == temp[i] || temp[i].trim().equals(""))
				continue;
			strtemp.append(temp[i]);
			if(i != temp.length - 1)
				strtemp.append(",");
		}
		
		return strtemp.toString();
	}
	
	/**
	 * Null or empty input is returned as the same instance. Otherwise the result is a new
	 * fixed-size list from Arrays.asList, so add or remove throws UnsupportedOperationException.
	 */
	public static List<String> reDistance(List<String> list){
		if(null == list || list.isEmpty()){
			return list;
		}
		Collection<String> set = new HashSet<String>();
		set.addAll(list);
		
		String[] temp = set.toArray(new String[set.size()]);
		Arrays.sort(temp);
		
		return Arrays.asList(temp);
	}
	
	public static String reDistance(String str, String prefix, String suffix, String separator){
		StringBuffer strtemp = new StringBuffer();
		if(null == str || str.trim().equals("")){
			return strtemp.toString();
		}
		String[] temp = str.trim().replace("，", ",").split(",");
		Arrays.sort(temp);
		Collection<String> set = new HashSet<String>();
		// Null prefix, suffix or separator become empty strings. Example: "b,a" with "'", "'", ","
		// gives "'a','b'".
		if(null == prefix){
			prefix = "";
		}
		if(null == suffix){
			suffix = "";
		}
		if(null == separator){
			separator = "";
		}
		for(int i = 0; i < temp.length; i++){
			if(null == temp[i] || temp[i].trim().equals(""))
				continue;
			if(set.add(temp[i])){
				if(strtemp.length() > 0)
					strtemp.append(separator);
				strtemp.append(prefix);
				strtemp.append(temp[i]);
				strtemp.append(suffix);
			}
			
		}
		return strtemp.toString();
	}
	
	/**
	 * Unlike the string overload, null prefix, suffix or separator are not replaced, and
	 * StringBuffer.append writes them as the text "null".
	 */
	public static String reDistanceByListToStr(List<String> list, String prefix, String suffix, String separator){
		StringBuffer strtemp = new StringBuffer();
		if(null == list || list.isEmpty()){
			return strtemp.toString();
		}
		Collection<String> set = new HashSet<String>();
		set.addAll(list);
		set.remove(null);
		
		String[] temp = set.toArray(new String[set.size()]);
		Arrays.sort(temp);
		
		for(int i = 0; i < temp.length; i++){
			if(null == temp[i] || temp[i].trim().equals(""))
				continue;
			strtemp.append(prefix);
			strtemp.append(temp[i]);
			strtemp.append(suffix);
			if(i != temp.length - 1)
				strtemp.append(separator);
		}
		
		return strtemp.toString();
	}
}
