/*
 * Builds one UserCheckOrgImpl on the first call and returns that same instance afterwards; the
 * method is synchronized, so concurrent first calls cannot create two.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg.api;

import com.meltano.sysmgrcore.purviewmanager.usercheckorg.impl.UserCheckOrgImpl;

/**
 * 用户借调工厂类
 *
 */
public class UserCheckOrgFactory {

	private static IUserCheckOrg s_iUserCheckOrg = null;

	// 构造函数
	private UserCheckOrgFactory() {}

	/**
	 * 获取IUserCheckOrg实例的静态方法
	 * @return IUserCheckOrg
	 */
	public synchronized static IUserCheckOrg getIUserCheckOrgInstance() {
		if (null == s_iUserCheckOrg) {
			s_iUserCheckOrg = new UserCheckOrgImpl();

		}
		return s_iUserCheckOrg;
	}
}
