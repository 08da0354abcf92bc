package com.meltano.eppissue.menuissue.interfaces;

import com.meltano.eppissue.menuissue.expmenu.vo.ExpmenuVo;

import java.util.List;
import java.util.Map;

/**
 * 
 * 组件导出接口
 *
 */
public interface IComponentsExpManage {
	/**
	 * 通过传入的itempath(菜单url)，得到tb_menu表中比较对象
	 * @param itemPath
	 * @param errmess 错误信息记录
	 * @return Boolean null:未实现，false：报错SQLE，true：成功
	 */
	public Boolean getIDByItemPath(String itemPath, StringBuffer errmess);
	
	/**
	 * 根据传入sql取得多条数据主键
	 * @param sql
	 * @param appId 表示连接的库名称
	 * @return String dbName为appId时，返回,分割字符串，否则，（得到数字）#拼接
	 */
	public String getIDsByDB(String sql, String appId);
	
	/**
	 * 查询结果列表，符合条件
	 * @param appId
	 * @param expcomponent_type
	 * @param remark
	 * @param expmenuWorkclassIds
	 * @return List
	 */
	public List<ExpmenuVo> getSelComponentsList(String appId, String expcomponent_type, String remark, String expmenuWorkclassIds);
	
	/**
	 * 菜单配置脚本生成，并存入文件中//文件存入指定路径
	 * @param appId
	 * @param expcomponent_type
	 * @param savePath
	 * @param listIds
	 * @return
	 */
	public Boolean getSaveConfigSql(String appId, String expcomponent_type, String savePath, List<String> listIds);
	
	/**
	 * 根据sql取得对应主键
	 * @param sql  
	 * @return String  未实现返回null
	 */
	public String getIDBySql(String sql);
	
	/**
	 * 导出脚本处理，并将其更新语句中取得对应的object_id，存入到记录文件expSqlScript.txt中
	 * @param filePath
	 * @return String  支持：object_id有多条，以,分割，取字符串
	 * 				      支持：orclob中的字段 object_id，传入specilObjectIDSql要注意变量，比如：'FM_&RW_01'  下同
	 * 				      支持：一条sql中更新多处相同object_id
	 * 				                   不支持：一条sql语句中两个及两个以上不同表更新
	 */
	public String expSqlScriptToID(String filePath);
	
	/**
	 * 根据sql语句取得对应的objectID，更新相应lobFile，在记录文件expLob.txt中
	 * @param filePath
	 * @return
	 */
	public Boolean expLobToID(String filePath);
	
	/**
	 * 将文件导出的zip包存入到ese中
	 * @param filePath zip包路径
	 * @return Boolean
	 */
	public Boolean expZipToID(String filePath);
	
	/**
	 * 根据jawe组件的id取得工作空间，并且已 _ 分割，运用sql取得字符串值
	 * @param expmenu_id
	 * @param expcomponent_type componet_type
	 * @return String
	 */
	public String getWorkclassStrByID(String expmenu_id, String expcomponent_type);
	
	/**
	 * 根据jawe组件名称获得组件id
	 * @param jaweName   可采用其中的一个名称查询，以某个字符分割  jaweMap要对应
	 * @return String  有id则返回，没有则返回null，后加一个 , 分割
	 */
	public String getJaweIDByJaweName(String jaweName);
	
	/**
	 * 根据流程id得到对应表单id，比如 9,1,o,n 不支持表单与表单名称 取得
	 * @param processID   可采用, 分割多个流程id查询
	 * @param jaweMap
	 * @return Map id name
	 */
	public Map<String, String> getEformIDsByJaweID(String processID, String jaweMap);
}
