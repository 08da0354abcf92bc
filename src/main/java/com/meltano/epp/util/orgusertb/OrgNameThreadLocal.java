package com.meltano.epp.util.orgusertb;

/**
 * 按线程保存机构名称
 *
 */
public class OrgNameThreadLocal {
	
	 /**
	  * Holds one organisation name per thread.
	  */
	 private static ThreadLocal<String> threadAppId  = new ThreadLocal<String>();
	
	 public static void add(String OrgName){
			try{
	 	    threadAppId.set(OrgName);
			}catch(Exception e){
			e.printStackTrace();
			}
	}
	 
	 /**
	  * Returns null if this thread has not set a value.
	  */
	 public static String get(){
			try{
			 return threadAppId.get();
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
	}
	 
	 /**
	  * Call at the end of each request so a pooled thread does not carry the name into the next
	  * one.
	  */
	 public static void remove(){
			try{
	 	    threadAppId.set(null);
	 	    threadAppId.remove();
			}catch(Exception e){
				e.printStackTrace();
			}
	}
}
