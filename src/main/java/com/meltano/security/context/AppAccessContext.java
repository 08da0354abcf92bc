/*
 * Builds an access context whose permission-to-role map sits in one static map shared by all
 * instances and keyed by the application id from AppIdThreadLocal at call time. The two
 * constructors that take a map, and the setter, store under the current id; the getter reads back
 * under the id current when it runs.
 */
package com.meltano.security.context;

import com.meltano.epp.util.AppIdThreadLocal;
import com.meltano.security.authorization.impl.PermissionRoleMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用访问控制上下文，在AccessController上下文中获取特定的权限角色映射关系PermissionRoleMap<br>
 */
public class AppAccessContext extends BaseAccessContext {
    /**
     * Static, so a put for an application id replaces any entry stored earlier for that id by any
     * other instance.
     */
    private static Map<String, PermissionRoleMap> map = new HashMap();    
    /**
     * @param name
     *            应用名
     * @param trueName
     *            应用真实名称，在notauthorized页面中代表提示信息，方面用户阅读
     * @param parames
     *            应用配置属性信息
     */
    public AppAccessContext(String name, String trueName,
					PermissionRoleMap permissionRolemap, Map parames) {
		super(name, trueName, parames);
		map.put(AppIdThreadLocal.get(), permissionRolemap);
	}
    public AppAccessContext(String name, String trueName,
			PermissionRoleMap permissionRolemap) {
    	super(name, trueName, null);	
		map.put(AppIdThreadLocal.get(), permissionRolemap);
	}
    /**
     * Leaves the shared map untouched, so the getter returns whatever was stored before for the
     * current id, or null.
     */
    public AppAccessContext(String name, String trueName) {
		super(name, trueName, null);
	}
    public AppAccessContext(String name, String trueName,Map parames) {
		super(name, trueName, parames);
	}
	/**
	 * @return 获取权限角色映射关系
	 */
	public PermissionRoleMap getPermissionRoleMap() {
		return map.get(AppIdThreadLocal.get());
	}
	public void setPermissionRoleMap(PermissionRoleMap permissionRoleMap) {
		map.put(AppIdThreadLocal.get(), permissionRoleMap);
	}
}
