/*
 * Twenty-four int constants give user fields the positions 0 through 23, each used once with no
 * gaps, with login name, real name, organization name and password first; changing one position
 * changes which field any code reading by that constant picks up.
 */
package com.meltano.epp.ouexcelmanager.vo;

public class Td_sm_user
{
  public static final int USER_NAME = 0;
  public static final int USER_REALNAME = 1;
  public static final int ORG_NAME = 2;
  public static final int USER_PASSWORD = 3;
  public static final int USER_IDCARD = 4;
  public static final int USER_WORKTEL = 5;
  public static final int USER_SEX = 6;
  public static final int USER_HOMETEL = 7;
  public static final int USER_EMAIL = 8;
  public static final int USER_MOBILETEL1 = 9;
  public static final int REMARK4 = 10;
  public static final int USER_MOBILETEL2 = 11;
  public static final int REMARK5 = 12;
  public static final int USER_PINYIN = 13;
  public static final int USER_POSTALCODE = 14;
  public static final int USER_FAX = 15;
  public static final int USER_OICQ = 16;
  public static final int USER_BIRTHDAY = 17;
  public static final int USER_ADDRESS = 18;
  public static final int USER_ISVALID = 19;
  public static final int REMARK2 = 20;
  public static final int USER_SN = 21;
  public static final int REMARK3 = 22;
  public static final int USER_JOB = 23;
}
