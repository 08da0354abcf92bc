/*
 * Keeps a data source name for each thread. get falls back to EgpManager's EGP data source when
 * the name is unset or blank. remove drops the value so that a reused pooled thread does not carry
 * it over.
 */
package com.meltano.epp.util;

public class AppDBNameThreadLocal {
	private static ThreadLocal<String> threadAppDBName = new ThreadLocal<String>();
	
	public static void add(String dbname){
		try {
			threadAppDBName.set(dbname);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	public static String get(){
		try {
			String appDBname = threadAppDBName.get();
			if(null==appDBname||appDBname.trim().equals(""))
				appDBname = EgpManager.getEgpDBName();
			return appDBname;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
	
	public static void remove(){
		try {
			threadAppDBName.set(null);
			threadAppDBName.remove();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
