/*
 * Holds the names of the organization worksheet and the user worksheet.
 */
package com.meltano.epp.ouexcelmanager.vo;

public class SheetVo
{
  public static final String ORG_SHEET = "机构信息表";
  public static final String USER_SHEET = "用户信息表";
}
