/*
 * Holds fixed release metadata (description, short version number, release date), prints
 * description and date from main, and offers accessors plus an equality check on the version
 * number.
 */
package com.meltano;

import java.util.Date;

public class Version {
	  public static final String description = "SYS V1.0.0";
	  public static final short version = 100;
	  public static final Date releaseDate = new Date("2008/10/23");
	  public static void main(String[] args)
	  {
	    System.out.println("\nVersion: \t" + description + 
	      "\nDate:\t" + releaseDate);
	  }

	  public static String printDescription()
	  {
	    return description;
	  }

	  public static String printVersion()
	  {
	    return Short.toString(version);
	  }

	  public static boolean compareTo(short ver)
	  {
	    return version == ver;
	  }
}
