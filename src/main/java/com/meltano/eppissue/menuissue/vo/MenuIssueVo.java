package com.meltano.eppissue.menuissue.vo;

import com.meltano.config.ConfigManager;

import java.io.File;

/**
 * 
 * 导入导出 模块 一些常量的设置 
 * 
 */
public class MenuIssueVo {
	/**
	 * 根路径，获得根路径，eppissue中加载配置文件
	 */
	public static final String s_ROOT_PATH = ConfigManager.getInstance().getConfigValue("approot")+File.separator;

	/**
	 * {@value}  zip包临时目录
	 */
	public static final String s_MENUUPDATE_ZIP_PATH = s_ROOT_PATH + "eppissuefile/menuupdatefile/menuupdatezip/";
	
	/**
	 * {@value} 解压临时文件路径 
	 */
	public static final String s_MENUUPDATE_TEMP = s_ROOT_PATH + "eppissuefile/temp";

	/**
	 * {@value}    表单
	 */
	public static final String s_EFORM_PATH = "eformsys/jxc/dj";
	
	/**
	 * {@value}    流程xpdl文件保存目录
	 */
	public static final String s_JAWE_PATH = "WEB-INF/repository/external";
	
	/**
	 * {@value}    报表文件保存目录
	 */
	public static final String s_REPORT_PATH = "report/reportFiles";
	
	/**
	 * {@value} 组件导出时 ：部分sql配置文件，对于一个说明：以eform为准
	 * 					 的业务类，逐个严谨，以sql中条件为准
	 */
	public static final String s_EXPDBSCRIPT_BUSINESSCLASS = "expDBScriptToBusinessclass.sql";

	/**
	 * {@value} 配置sql脚本文件，存放jawe的导出sql
	 * 					 
	 */
	public static final String s_EXPDBSCRIPT_JAWE = "expDBScriptToJawe.sql";
	
	/**
	 * {@value} 配置sql脚本文件，存放eform的导出sql
	 */
	public static final String s_EXPDBSCRIPT_EFORM = "expDBScriptToEform.sql";
	
	/**
	 * {@value} 配置sql脚本文件，存放report的导出sql
	 */
	public static final String s_EXPDBSCRIPT_REPORT = "expDBScriptToReport.sql";
	
	/**
	 * {@value}
	 * 导出xml文件，存放表expmodule中内容，更新使用
	 */
	public static final String s_EXPMODULEXML_NAME = "expModule.xml";
	
	/**
	 * {@value}
	 * 导出文件，zip包
	 */
	public static final String s_EXPFILE_NAME = "expFile.zip";
	
	/**
	 * {@value}
	 * 导出 流程验证数据 文件
	 */
	public static final String s_EXPJAWEVALIDATE_NAME = "expJaweValidate.xml";
	
	/**
	 * {@value}
	 * 导出文件哪个表 哪个字段 进行同步，exp压缩包中用途，都在该文件中查找<br>
	 */
	public static final String s_EXPRECORD_NAME = "expRecord.xml";
	
	/**
	 * {@value }<br>
	 * 同步类型 ，存入记录文件，需要进行对ID进行同步
	 */
	public static final String s_EXPRECORD_TYPE = "type";
	
	/**
	 * {@value }<br>
	 * 时间标记同步类型，需要进行对时间与规则进行同步
	 */
	public static final String s_EXPRECORD_TIME = "time";
	
	/**
	 * {@value }<br>
	 * 文件名称属性
	 */
	public static final String s_EXPRECORD_FILENAME = "filename";

    /**
	* {@value }
	*  sql关联属性
	*/
	public static final String s_EXPRECORD_CONTENT = "content";

    /**
	* {@value }
	*  业务类关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_BUSINESSCLASS = "businessclass";

    /**
	* {@value }
	*  eform关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_EFORM = "eform";

    /**
	* {@value }
	*  eform提醒关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_EFORM_WARN = "efrom_warn";

    /**
	* {@value }
	*  jawe关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_JAWE = "jawe";

    /**
	* {@value }
	*  jawe提醒关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_JAWE_WARN = "jawe_warn";

    /**
	* {@value }
	*  report关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_REPORT = "report";

    /**
	* {@value }
	*  report提醒关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_REPORT_WARN = "report_warn";

    /**
	* {@value }
	*  文件关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_FILE = "file";

    /**
	* {@value }
	*  文件提醒关联属性
	*/
	public static final String s_EXPRECORD_CONTENT_FILE_WARN = "file_warn";
	
	/**
	 * {@value }<br>
	 * 组件说明 
	 */
	public static final String s_EXPRECORD_REMARK = "remark";
	
	/**
	 * {@value}
	 * 导入验证
	 */
	public static final String s_VALIDATE_NAME = "validate";
	
	/**
	 * {@value}
	 * 导出说明文件
	 */
	public static final String s_README_NAME = "readme.txt";
	
	/**
	 * {@value} 配置文件配置，导出lob文件以及lob对应关系存入数据库
	 */
	public static final String s_EXPLOB_CONFIGXML_NAME = "expLobConfig.xml";
	
	/**
	 * {@value} 配置文件配置，要更新数据库的应用id
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_APPID = "app_id";

	/**
	 * {@value} 配置文件配置，要更新数据库脚本
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_SQL = "update_sql";
	
	/**
	 * {@value} 配置文件配置，提醒文件路径
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_FILEPATH = "update_filepath";
	
	/**
	 * {@value} 配置文件配置，提醒文件名称
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_FILENAME = "update_filename";
	
	/**
	 * {@value} 配置文件配置，提醒类型记录
	 * 使用后：eform jawe report time 
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_TYPE = "update_type";
	
	/**
	 * {@value} 配置文件配置，操作更新的表名
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_TABLE = "update_table";
	
	/**
	 * {@value} 配置文件配置，提醒信息
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_INFO = "update_info";
	
	/**
	 * {@value} 配置文件配置，更改的数值
	 */
	public static final String s_EXPLOG_CONFIGXML_UPDATE_VALUE = "update_value";

	
	/**
	 * {@value} 导出lob文件zip包名称
	 */
	public static final String s_EXPLOB_FILENAME = "expLob.zip";

	
	/**
	 * zip是否需要更新  控制标志
	 */
	public static boolean sb_ISEXPLOBZIP = false;
	/**
	 * log信息记录
	 */
	public static StringBuffer s_LOG = new StringBuffer();
	
	/**
	 * 警告信息记录
	 */
	public static StringBuffer s_WARN = new StringBuffer();
	
	
	
	
	/**
	 * 清除log记录
	 */
	public static void clearLog(){
		// s_LOG is a single static buffer for the whole JVM. Clearing it drops messages from every
		// caller, including an import or export running at the same time. StringBuffer makes each
		// append thread-safe, but not a series of appends followed by this clear. The length check
		// only skips work when the buffer is already empty.
		if (s_LOG.length()>0){
			// After delete the length is already zero, so setLength(0) changes nothing. The buffer
			// keeps its grown capacity either way.
			s_LOG.delete(0, s_LOG.length());
			s_LOG.setLength(0);
		}
	}
	
	/**
	 * 清除警告记录
	 */
	public static void clearWarn(){
		// s_WARN is shared the same way as s_LOG. Clearing it drops warnings collected by any
		// other caller, and the length check only skips work when the buffer is empty.
		if (s_WARN.length()>0){
			// After delete the length is zero, so the following setLength(0) changes nothing. The
			// buffer's capacity is kept.
			s_WARN.delete(0, s_WARN.length());
			s_WARN.setLength(0);
		}
	}
}
