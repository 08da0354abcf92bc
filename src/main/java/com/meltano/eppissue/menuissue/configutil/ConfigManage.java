/*
 * Answers questions about the menu issue components loaded by XMLManage: which names are listed,
 * whether one is enabled, and which export or import implementation class serves it, created by
 * reflection. A lookup that fails returns false or null.
 */
package com.meltano.eppissue.menuissue.configutil;

import com.meltano.eppissue.menuissue.interfaces.IComponentsExpManage;
import com.meltano.eppissue.menuissue.interfaces.IComponentsImpManage;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 配置管理类
 *
 */
public class ConfigManage {
	
	private static Logger logger = Logger.getLogger(ConfigManage.class);
	
	// 业务数据 eform
	public static final String sfs_EFORM = "eform";
	// 工作流文件  jawe
	public static final String sfs_JAWE = "jawe";
	// 报表文件，打印模板 report
	public static final String sfs_REPORT = "report";
	// 文件信息
	public static final String sfs_FILE = "file";
	
	
	/**
	 * 获取组件名称清单
	 * 
	 */
	public static List<String> getComponentNameList(){
		// Returns XMLManage's list itself, not a copy, so a change made through it alters the
		// shared component list.
		return XMLManage.sl_COMPONENTS_NAME;
	}
	
	/**
	 * 判断组件是否可用
	 * 
	 * @param componentName
	 * @return boolean
	 */
	public static boolean isComponentUsed(String componentName){
		Map<String,String> map = XMLManage.sm_COMPONENTS_INFO;
		if(null != map && null != componentName && !componentName.trim().equals("")){
			// The name is lowercased and trimmed to match how XMLManage stores keys; only
			// components marked used are stored, so an unknown name gives false.
			return "true".equalsIgnoreCase(map.get(componentName.toLowerCase().trim()));
		}
		return false;
	}
	
	/**
	 * 获取指定组件的导出实现
	 * 
	 * @param componentName
	 * @return IComponentsExpManage
	 */
	public static IComponentsExpManage getIComponentsExpManage(String componentName){
		IComponentsExpManage iComponentsExpManage = null;
		Map<String,String> map = XMLManage.sm_COMPONENTS_INFO;
		if(null != map && null != componentName && !componentName.trim().equals("")){
			// The key uses componentName as passed, without lowercasing or trimming, so it only
			// matches when the caller gives the lowercase trimmed name XMLManage stored.
			String tempstr = map.get(componentName + "_exp_class");
			if(null != tempstr && !tempstr.trim().equals("")){
				try{
					// The class needs an accessible no-arg constructor; each caught failure is
					// logged and leaves the result null, while a class that does not implement the
					// interface throws ClassCastException.
					iComponentsExpManage = (IComponentsExpManage)Class.forName(tempstr).newInstance();
				}catch(InstantiationException e){
					logger.error("调用获取组件导出实现类错误！");
					e.printStackTrace();
				}catch(IllegalAccessException e){
					logger.error("调用获取组件导出实现类错误！");
					e.printStackTrace();
				}catch(ClassNotFoundException e){
					logger.error("调用获取组件导出实现类错误！");
					e.printStackTrace();
				}
			}
		}
		return iComponentsExpManage;
	}
	
	
	/**
	 * 获取指定组件的导入实现
	 * 
	 * @param componentName
	 * @return IComponentsImpManage
	 */
	public static IComponentsImpManage getIComponentsImpManage(String componentName){
		IComponentsImpManage iComponentsImpManage = null;
		Map<String,String> map = XMLManage.sm_COMPONENTS_INFO;
		if(null != map && null != componentName && !componentName.trim().equals("")){
			// Same lookup and failure handling as the export version, using the _imp_class key.
			String tempstr = map.get(componentName + "_imp_class");
			if(null != tempstr && !tempstr.trim().equals("")){
				try{
					iComponentsImpManage = (IComponentsImpManage)Class.forName(tempstr).newInstance();
				}catch(InstantiationException e){
					logger.error("调用获取组件导出实现类错误！");
					e.printStackTrace();
				}catch(IllegalAccessException e){
					logger.error("调用获取组件导出实现类错误！");
					e.printStackTrace();
				}catch(ClassNotFoundException e){
					logger.error("调用获取组件导出实现类错误！");
					e.printStackTrace();
				}
			}
		}
		return iComponentsImpManage;
	}
}
