/*
 * Keeps an app id for each thread. get returns "module" when nothing or only blanks were set, and
 * null only if the read fails. remove drops the value for reused threads.
 */
package com.meltano.epp.util;

public class AppIdThreadLocal {
	private static ThreadLocal<String> threadAppId = new ThreadLocal<String>();
	
	public static void add(String app_id){
		try {
			threadAppId.set(app_id);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static String get(){
		try {
			String appid = threadAppId.get();
			if(null==appid||appid.trim().equals(""))
				appid = "module";
			return appid;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	public static void remove(){
		try {
			threadAppId.set(null);
			threadAppId.remove();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
