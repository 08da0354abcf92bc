/*
 * Eleven int constants give organization fields the positions 0 through 10, each used once, with
 * the organization's own name at 0 and its parent's name at 1.
 */
package com.meltano.epp.ouexcelmanager.vo;

public class Td_sm_organization
{
  public static final int ORG_NAME = 0;
  public static final int PARENT_ORG_NAME = 1;
  public static final int ORGNUMBER = 2;
  public static final int REMARK5 = 3;
  public static final int ORG_SN = 4;
  public static final int ORG_XZQM = 5;
  public static final int ORGDESC = 6;
  public static final int ORG_LEVEL = 7;
  public static final int REMARK3 = 8;
  public static final int JP = 9;
  public static final int QP = 10;
}
