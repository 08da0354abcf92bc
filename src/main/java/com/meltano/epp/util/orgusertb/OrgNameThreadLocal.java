/*
 * Keeps one organization name per thread in a static ThreadLocal: add stores it, get reads it, and
 * remove clears it so a reused thread does not keep the old name. Each method catches and prints
 * any exception instead of throwing.
 */
package com.meltano.epp.util.orgusertb;

/**
 * 按线程保存机构名称
 *
 */
public class OrgNameThreadLocal {
	
	 private static ThreadLocal<String> threadOrgName  = new ThreadLocal<String>();
	
	 public static void add(String OrgName){
			try{
	 	    threadOrgName.set(OrgName);
			}catch(Exception e){
			e.printStackTrace();
			}
	}
	 
	 /**
	  * Returns null when this thread has no value set, including after remove.
	  */
	 public static String get(){
			try{
			 return threadOrgName.get();
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
	}
	 
	 public static void remove(){
			try{
	 	    threadOrgName.set(null);
	 	    threadOrgName.remove();
			}catch(Exception e){
				e.printStackTrace();
			}
	}
}
