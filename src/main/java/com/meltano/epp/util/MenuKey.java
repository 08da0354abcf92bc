package com.meltano.epp.util;

/**
 * <p>
 * Title:MenuKey.java
 * </p>
 * 
 * <p>
 * Description:菜单key
 * </p>
 * 
 */
public class MenuKey {
	/**
     * 一级菜单key
     */
    public static final String[] sfs_MODULE ={
		"eppmanager",
		"sysmanager",
		"dictionarymanager",
		"djmanage",
		"workflowManager",
		"businesspending",
		"baobiaoguanli"
	};
	/**
	 * 二级菜单key
	 */
    public static final String[] sfs_ITEM = {
    	//应用方案配置
		"datasourcemanager",
		"dbmonitor",
    	"applymanager",
    	//产生意见类型配置
    	"work_class_manage",
    	
    	//单位用户信息维护
    	"orgusertb",
    	//菜单配置
    	"menuconfigure",
    	//图标维护
    	"portaltemplateisuue",
    	//消息资源维护
    	"messageresourcemanager",
    	//操作当前单位下用户消息资源关系维护
    	"usermessageresourcemanager",
    	//权限配置
    	"purviewmanager",
    	//日历管理-节假日管理 
    	"holidaymanager",
    	//日志查询配置
    	"logquery",
    	//字典大类名称维护
    	"dictmanage_info",
    	"dictAttachField",
    	//字典管理-录入类型管理    	
    	"inputtypemanage", 
    	
    	//单身字典
    	//浏览查询字典内容表信息
    	"dictmanage_content_0", 
    	//手动维护字典内容信息
    	"dictmanage_content_1",
    	//手动封存/激活字典内容信息
    	"dictmanage_content_2",
    	 //税号管理
    	"org_taxcode",  
    	//部门税号模板管理
    	"usualorg_taxcode",  
    	//录入模版管理
    	"formmanage",  
    	//数据库维护--备份
    	"dbMaintenance", 
    	//数据库周期性传递表管理
    	"chuandiTable",
    	//维护表中文名称
    	"maintenanceZhName",
    	//表单模版维护
    	"form_template_manager",
    	//公文套红模板
    	"officetempletmanager",
    	//套红模板单位授权
    	"officetempletgrantmanager",
		//三种java业务
		"javabusiness",
		//解析需要生成JAVA业务的计量单位工具
		"jawemanage",
		//解析需要生成JAVA业务的计量单位工具
		"jawemanage_unite",
		//工作流流程配置配置
		"processConfig",
		//待办挂起工作流进行中列表
		"pendinglist",
		//工作流监控（无 模块名称）
		"wokflowMonitor",
		//工作流监控（有 模块名称）
		"wokflowMonitorForApp",
		//报表管理
		"reportmanage",
		//消息实时推送
		"subresourcemanage",
		//用户信息修改
		"personuserinfomodify",
		//个人密码修改
		"personsecretpassword",
		//系统用户密码修改
		"sysuserpassword",
		//快捷菜单配置
		"shortcutmenu"
		};

}
