/*
 * Feeds a pager with LDAP users matching the request parameters uid and cn, leaving out users
 * whose names already appear in the queryString parameter. Missing parameters are treated as empty
 * strings, and a fresh LdapManager is created and closed on each call.
 */
package com.meltano.epp.util.orgusertb;

import com.meltano.sysmgrcore.entity.User;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;

public class Ldap_UserList extends DataInfoImpl {
	private LdapManager ldapManager = null;

	/**
	 * The unpaged overload returns null; only the paged overload below builds data.
	 */
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		return null;
	}

	@Override
	protected ListInfo getDataList(String sortKey, boolean desc,
			long offset, int maxPageSize) {

		ldapManager = new LdapManager();
		String queryString = request.getParameter("queryString");
		String uuid = request.getParameter("uid");
		if (uuid == null)
			uuid = "";
		uuid = uuid.trim();
		String cn = request.getParameter("cn");
		if (cn == null)
			cn = "";
		cn = cn.trim();
		if (queryString == null)
			queryString = "";
		// The first argument is always "" here; offset and maxPageSize are not applied, so the
		// whole filtered list is returned and marked show-all.
		List list = ldapManager.getUserList("", uuid, cn);
		List newlist = new ArrayList();
		ListInfo listInfo = new ListInfo();

		try {
			// When LDAP returns nothing, an empty ListInfo with no data set is returned.
			if (list != null && list.size() > 0) {
				Attributes attrs = null;
				User user = null;
				int i = 0;
				int size = list.size();
				for (i = 0; i < size; i++) {
					attrs = (Attributes) list.get(i);
					user = ldapManager.attributes2User(attrs);
					String uid = user.getUserName();

					// queryString holds the selected names, comma-separated. With "a,b", "a" is
					// caught by the prefix test and "b" by the ",b," test.
					if (queryString != null && !queryString.equals("")) {
						// 选中人员不用再显示
						if (queryString.equals(user.getUserName())
								|| queryString.indexOf(uid + ",") == 0
								|| (queryString + ",").indexOf("," + uid + ",") > 0) {
							continue;
						}
					}
					newlist.add(user);
				}
				listInfo.setDatas(newlist);
				listInfo.setTotalSize(newlist.size());
				listInfo.setShowAll(true);
			}
		} catch (NamingException e) {
			e.printStackTrace();
			ldapManager.closeCtx();
			// The NamingException is rethrown unchecked after the context is closed, so the pager
			// sees a failure instead of an empty list.
			throw new RuntimeException(e);
		}
		// Reached only when no exception was thrown; the catch above closes the context itself
		// before rethrowing.
		ldapManager.closeCtx();
		return listInfo;
	}
}
