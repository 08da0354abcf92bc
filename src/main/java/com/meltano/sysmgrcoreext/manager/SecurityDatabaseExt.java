package com.meltano.sysmgrcoreext.manager;

import com.meltano.sysmgrcoreext.manager.db.OrgManagerExtImpl;
import com.meltano.sysmgrcoreext.manager.db.ResManagerExtImpl;
import com.meltano.sysmgrcoreext.manager.db.UserManagerExtImpl;

/**
 * <p>Description: 扩展model层类</p>
 */
public class SecurityDatabaseExt
{
	/**
	 * Each instance is created lazily and shared by all callers. Every read and write goes through
	 * a synchronized static getter, so two threads can never create two instances of the same
	 * manager.
	 */
	private static IUserManagerExt iUserManagerExt=null;
	private static IOrgManagerExt iOrgManagerExt=null;	
	private static IResManagerExt iResManagerExt=null;

	/**
	 * Return the IUserManagerExt. The method has synchronized decorator.
	 * @return IUserManagerExt 用户管理对象
	 */
	public synchronized static IUserManagerExt getIUserManagerExt() {
		// The same check-and-create pattern is used in all three getters. Keep them synchronized,
		// or concurrent first calls may each build their own instance.
		if (null == iUserManagerExt) {
			iUserManagerExt = new UserManagerExtImpl();
		}
		return iUserManagerExt;
	}

	/**
	 * Return the IOrgManagerExt. The method has synchronized decorator.
	 * @return IOrgManagerExt 组织机构管理对象
	 */
	public synchronized static IOrgManagerExt getIOrgManagerExt() {
		if (null == iOrgManagerExt) {
			iOrgManagerExt = new OrgManagerExtImpl();
		}
		return iOrgManagerExt;
	}
	
	/**
	 * Return the IResManagerExt. The method has synchronized decorator.
	 * @return IResManagerExt 资源管理对象
	 */
	public synchronized static IResManagerExt getIResManagerExt() {
		if (null == iResManagerExt) {
			iResManagerExt = new ResManagerExtImpl();
		}
		return iResManagerExt;
	}
}
