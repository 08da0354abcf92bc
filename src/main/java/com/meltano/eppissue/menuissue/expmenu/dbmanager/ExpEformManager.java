package com.meltano.eppissue.menuissue.expmenu.dbmanager;

/**
 * <p>
 * <b>标题</b>:ExpEformManager.java
 * </p>
 */
public class ExpEformManager 
{
}
