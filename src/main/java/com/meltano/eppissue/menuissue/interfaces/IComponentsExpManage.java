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
	 * @param id 取得的id追加于此，后跟","
	 * @return Boolean null:未实现，false：报错SQLE，true：成功
	 */
	public Boolean getIDByItemPath(String itemPath, StringBuffer id);
	
	/**
	 * 根据传入sql取得多条数据主键
	 * @param moduleID 菜单项id
	 * @param appId 应用id
	 * @return String dbName为appId时，返回,分割字符串，否则，（得到数字）#拼接
	 */
	public String getIDsByDB(String moduleID, String appId);
	
	/**
	 * 查询结果列表，符合条件
	 * @param appId
	 * @param selId 已选择的id
	 * @param sort 排序方式：person按创建人，否则按创建时间
	 * @param defaultId 默认选中的id
	 * @return List
	 */
	public List<ExpmenuVo> getSelComponentsList(String appId, String selId, String sort, String defaultId);
	
	/**
	 * 菜单配置脚本生成，并存入文件中//文件存入指定路径
	 * @param moduleID 菜单项id
	 * @param appId
	 * @param moduleData 组件id，以,分割
	 * @param list 生成的sql语句追加于此
	 * @return
	 */
	public Boolean getSaveConfigSql(String moduleID, String appId, String moduleData, List<String> list);
	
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
	 * @param appId
	 * @param ids 组件id，以,分割
	 * @return String
	 */
	public String getWorkclassStrByID(String appId, String ids);
	
	/**
	 * 根据jawe组件名称获得组件id
	 * @param jaweName   可采用其中的一个名称查询，以某个字符分割  jaweMap要对应
	 * @return String  有id则返回，没有则返回null，后加一个 , 分割
	 */
	public String getJaweIDByJaweName(String jaweName);
	
	/**
	 * 根据流程id得到对应表单id，比如 9,1,o,n 不支持表单与表单名称 取得
	 * @param itemId   菜单项id
	 * @param processIds   可采用, 分割多个流程id查询
	 * @return Map id name
	 */
	public Map<String, String> getEformIDsByJaweID(String itemId, String processIds);
}
