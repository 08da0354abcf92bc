/*
 * String helpers: timestamp strings, short pseudo-random ids, the Oracle version lookup, splitting
 * comma lists into SQL "in" clauses, and de-duplicating comma lists. Full-width commas are turned
 * into ASCII commas before splitting. Lists are cut into chunks of s_IN_MAXLENGTH (200) values, or
 * s_DEL_MAXLENGTH (10) values for the delete variant, and each chunk becomes one quoted "key
 * in(...)" clause built by the private helpers.
 */
package com.meltano.eppissue.util;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Random;

public class StrManager {
	/**
	 * 获取年月日，时分秒
	 * @return
	 */
	public static String getDateStr(){
		Calendar CD = Calendar.getInstance();
		int YY = CD.get(Calendar.YEAR);
		int MM = CD.get(Calendar.MONTH) + 1;
		int DD = CD.get(Calendar.DATE);
		int HH = CD.get(Calendar.HOUR_OF_DAY);
		int NN = CD.get(Calendar.MINUTE);
		int SS = CD.get(Calendar.SECOND);
		int MI = CD.get(Calendar.MILLISECOND);	
		// Milliseconds are padded to only two digits, so 5 ms gives "05" and 123 ms gives "123".
		return YY + "年" + addZeroBy10(MM) + "月" + addZeroBy10(DD) + "日" 
				+ "  " + addZeroBy10(HH) + ":" + addZeroBy10(NN) + 
				":" + addZeroBy10(SS) + ":" + addZeroBy10(MI);
	}
	
	/**
	 * 获取年月日，时分秒
	 * @return
	 */
	public static String getDateId(){
		Calendar CD = Calendar.getInstance();
		int YY = CD.get(Calendar.YEAR);
		int MM = CD.get(Calendar.MONTH) + 1;
		int DD = CD.get(Calendar.DATE);
		int HH = CD.get(Calendar.HOUR_OF_DAY);
		int NN = CD.get(Calendar.MINUTE);
		int SS = CD.get(Calendar.SECOND);		
		// Gives a 14-digit yyyyMMddHHmmss string with each field zero-padded to two digits.
		return YY + "" + addZeroBy10(MM) + addZeroBy10(DD) + "" 
				+ addZeroBy10(HH) + addZeroBy10(NN) + 
				addZeroBy10(SS);
	}
	
	public static final int s_IN_MAXLENGTH = 200;
	public static final int s_LIKE_MAXLENGTH = 20;
	public static final int s_DEL_MAXLENGTH = 10;
	private static String addZeroBy10(int e){
		String s_e = e + "";
		if(e < 10){
			s_e = "0" + s_e;
		}
		return s_e;
	}
	
	/**
	 * Joins the 3-digit millisecond with a 3-digit random number from 0 to 999, so 7 ms and 42
	 * give "007042".
	 */
	public static String getAutoId(){
		Calendar rightnow = Calendar.getInstance();
		int millisecond = rightnow.get(Calendar.MILLISECOND);
		String s_millisecond = addZero(millisecond);
		Random random = new Random();
		int num = random.nextInt(1000);
		String s_num = addZero(num);
		return s_millisecond + s_num; 
	}
	
	private static String addZero(int e){
		String s_e = e + "";
		if(e < 10){
			s_e = "00" + s_e;
		}else if(e < 100){
			s_e = "0" + s_e;
		}
		return s_e;
	}
	
	//获取数据库版本
	public static String getDBVersion(){
		PreparedDBUtil preDBUtil = new PreparedDBUtil();
		try{
			// Reads the Oracle NLS_RDBMS_VERSION parameter and returns column "value" of the first
			// row; a SQLException yields "".
			preDBUtil.preparedSelect("select * from nls_database_parameters where parameter='NLS_RDBMS_VERSION'");
			preDBUtil.executePrepared();
			return preDBUtil.getString(0,"value");
		}catch(SQLException e){
			e.printStackTrace();
		}
		return "";
	}
	
	public static String rePortfolio(String str,String key){
		str = str.trim().replace("，", ",");
		if(str.trim().equals(""))
			return "";
		String[] temp = str.split(",");
		StringBuffer tmp = new StringBuffer();
		// Each chunk of 200 values becomes one "key in(...)" clause, and the clauses are joined
		// with " or ". For example, 450 values give three clauses of 200, 200 and 50 values.
		for (int i = 0; i < temp.length; i+=s_IN_MAXLENGTH) {
			tmp.append(rePortfolioStrIn(i,temp,key)+" or ");
		}
		if(tmp.toString().trim().equals(""))
			return "";
		// Removes the final "or " of the last separator.
		return tmp.substring(0, tmp.length()-3);
	}

	
	private static String rePortfolioStrIn(int i,String[] str,String key){
		StringBuffer tmp = new StringBuffer();
		// The end index is the smaller of i+200 and the array length. Blank items are skipped, and
		// a chunk with no non-blank item yields "".
		int max_length = str.length>(i+StrManager.s_IN_MAXLENGTH)?(i+StrManager.s_IN_MAXLENGTH):str.length;
		for(;i<max_length;i++){
			if(!str[i].trim().equals(""))
				tmp.append("'" + str[i] + "',");
		}
		if(tmp.toString().trim().equals(""))
			return "";
		return key+" in(" + tmp.substring(0, tmp.length() - 1)+ ")";
	}

	public static String rePortfolio(String headstr,String endstr,String str,String key){
		str = str.trim().replace("，", ",");
		if(str.trim().equals(""))
			return "";
		String[] temp = str.split(",");
		StringBuffer tmp = new StringBuffer();
		for (int i = 0; i < temp.length; i+=s_IN_MAXLENGTH) {
			// Numbers each chunk's head by inserting its index before ".dmp", so "exp.dmp" becomes
			// "exp0.dmp", then "exp1.dmp", and so on. Each chunk then contributes head + clause +
			// endstr.
			tmp.append(headstr.replace(".dmp", (i/s_IN_MAXLENGTH)+".dmp")+rePortfolioStrIn(i,temp,key)+endstr);
		}
		if(tmp.toString().trim().equals(""))
			return "";
		return tmp.toString();
	}
	
	public static String rePortfolioDel(String headstr,String endstr,String str,String key){
		str = str.trim().replace("，", ",");
		if(str.trim().equals(""))
			return "";
		String[] temp = str.split(",");
		StringBuffer tmp = new StringBuffer();
		// Works like the chunked rePortfolio above, but with 10 values per chunk.
		for (int i = 0; i < temp.length; i+=s_DEL_MAXLENGTH) {
			tmp.append(headstr.replace(".dmp", (i/s_DEL_MAXLENGTH)+".dmp")+rePortfolioStrDel(i,temp,key)+endstr);
		}
		if(tmp.toString().trim().equals(""))
			return "";
		return tmp.toString();
	}
	
	private static String rePortfolioStrDel(int i,String[] str,String key){
		StringBuffer tmp = new StringBuffer();
		int max_length = str.length>(i+StrManager.s_DEL_MAXLENGTH)?(i+StrManager.s_DEL_MAXLENGTH):str.length;
		for(;i<max_length;i++){
			if(!str[i].trim().equals(""))
				tmp.append("'" + str[i] + "',");
		}
		if(tmp.toString().trim().equals(""))
			return "";
		return key+" in(" + tmp.substring(0, tmp.length() - 1)+ ")";
	}
	
	/**
	 * 去掉重复的元素
	 * @param str
	 * @return
	 */
	public static String reDistance(String str){
		StringBuffer strtemp = new StringBuffer();
		if(null!=str && !str.trim().equals("")){
			String[] temp = str.split(",");
			// Sorting first makes the output ordered, so "b,a,b" gives "a,b," with a trailing
			// comma. Null or blank input gives "".
			Arrays.sort(temp);
			Collection<String> set = new HashSet<String>();
			for (int i = 0; i < temp.length; i++) {			
				if(null!=temp[i] && !temp[i].trim().equals("")){
					if(set.add(temp[i])){
						strtemp.append(temp[i]);
						strtemp.append(",");
					}
				}
			}
		}
		return strtemp.toString();
	}
}
