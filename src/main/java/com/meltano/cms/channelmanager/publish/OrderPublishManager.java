/*
 * Keeps TD_CMS_ORDERPUBLISH rows, mapped to and from Publish objects, and runs the channel publish
 * for one of them. Each database method opens its own PreparedDBUtil or DBUtil and wraps any
 * exception in an OperatorException with a fixed message. The prepared ones call resetPager in
 * finally. isExiste writes the stored ID back into the caller's Publish, so a caller can check for
 * a site/channel pair and then update or delete by id.
 */
package com.meltano.cms.channelmanager.publish;

import com.meltano.cms.driver.publish.PublishCallBack;
import com.meltano.cms.driver.publish.impl.PublishCallBackImpl;
import com.meltano.cms.driver.publish.impl.WEBPublish;
import com.meltano.cms.sitemanager.SiteManager;
import com.meltano.cms.sitemanager.SiteManagerException;
import com.meltano.cms.sitemanager.SiteManagerImpl;
import com.meltano.security.AccessControl;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * 频道定制(管理类)
 * 
 * 
 */
public class OrderPublishManager {

	/**
	 * 添加定制信息
	 * 
	 * @param publish
	 *            Publish对象
	 * @throws OperatorException
	 */
	public void addOrderPublish(Publish publish) throws OperatorException {
		PreparedDBUtil pdb = null;
		try {
			pdb = new PreparedDBUtil();
			// Placeholders follow the column list: SITE_ID first, then CHANNEL_ID, CONTENT,
			// INCREAMENT, LEVER, DAY, TIME and ID as the eighth.
			String sql = "insert into TD_CMS_ORDERPUBLISH(SITE_ID,CHANNEL_ID,CONTENT,INCREAMENT,LEVER,DAY,TIME,ID) values(?,?,?,?,?,?,?,?)";
			// The key is fetched before the statement is prepared, then narrowed to int for the ID
			// column.
			long Id = pdb.getNextPrimaryKey("TD_CMS_ORDERPUBLISH");
			pdb.preparedInsert(sql);
			pdb.setInt(1, publish.getSiteId());
			pdb.setInt(2, publish.getChannelId());
			pdb.setString(3, publish.getPublishScope());
			pdb.setInt(4, publish.getIncrement());
			pdb.setInt(5, publish.getLever());
			pdb.setInt(6, publish.getDay());
			pdb.setInt(7, publish.getTime());
			pdb.setInt(8, (int) Id);
			pdb.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperatorException("添加发布信息失败!!!");
		} finally {
			pdb.resetPager();
		}
	}

	/**
	 * 更新定制信息(不允许修改该栏目的siteId与channelId)
	 * 
	 * @param publish
	 *            Publish对象
	 * @throws OperatorException
	 */
	public void updateOrderPublish(Publish publish) throws OperatorException {
		PreparedDBUtil pdb = null;
		try {
			pdb = new PreparedDBUtil();
			// Only the schedule columns change, and the row is chosen by getId(). The Publish must
			// therefore already carry a stored id, for example from getPublish or isExiste.
			String sql = "update TD_CMS_ORDERPUBLISH set CONTENT = ? , INCREAMENT = ? , LEVER = ? , DAY = ? , TIME = ? where ID = ? ";
			pdb.preparedUpdate(sql);
			pdb.setString(1, publish.getPublishScope());
			pdb.setInt(2, publish.getIncrement());
			pdb.setInt(3, publish.getLever());
			pdb.setInt(4, publish.getDay());
			pdb.setInt(5, publish.getTime());
			pdb.setInt(6, publish.getId());
			pdb.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperatorException("更新发布信息失败!!!");
		} finally {
			pdb.resetPager();
		}
	}

	/**
	 * 删除定制信息
	 * 
	 * @param publishId
	 *            定制信息Id
	 * @throws OperatorException
	 */
	public void deleteOrderPublish(int publishId) throws OperatorException {
		PreparedDBUtil pdb = null;
		try {
			pdb = new PreparedDBUtil();
			String sql = "delete from TD_CMS_ORDERPUBLISH  where ID = ? ";
			pdb.preparedDelete(sql);
			pdb.setInt(1, publishId);
			pdb.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperatorException("删除发布信息失败!!!");
		} finally {
			pdb.resetPager();
		}
	}

	/**
	 * 删除定制信息
	 * 
	 * @param publish
	 *            Publish对象
	 * @throws OperatorException
	 */
	public void deleteOrderPublish(Publish publish) throws OperatorException {
		PreparedDBUtil pdb = null;
		try {
			pdb = new PreparedDBUtil();
			// Removes every row for the site and channel pair, not just one, unlike the overload
			// that deletes by ID.
			String sql = "delete from TD_CMS_ORDERPUBLISH  where site_id = ? and channel_id = ? ";
			pdb.preparedDelete(sql);
			pdb.setInt(1, publish.getSiteId());
			pdb.setInt(2, publish.getChannelId());
			pdb.executePrepared();
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperatorException("删除发布信息失败!!!");
		} finally {
			pdb.resetPager();
		}
	}

	/**
	 * 获得所有的定制信息
	 * 
	 * @return List<Publish>
	 * @throws OperatorException
	 */
	public List getOrderPublish() throws OperatorException {
		List list = new ArrayList();
		DBUtil db = null;
		try {
			db = new DBUtil();
			// Reads the whole table with no filter. An empty table gives an empty list rather than
			// null.
			db.executeSelect("select * from TD_CMS_ORDERPUBLISH");
			int size = db.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					Publish publish = new Publish();
					publish.setId(db.getInt(i, "ID"));
					publish.setSiteId(db.getInt(i, "SITE_ID"));
					publish.setChannelId(db.getInt(i, "CHANNEL_ID"));
					publish.setPublishScope(db.getString(i, "CONTENT"));
					publish.setIncrement(db.getInt(i, "INCREAMENT"));
					publish.setLever(db.getInt(i, "LEVER"));
					publish.setDay(db.getInt(i, "DAY"));
					publish.setTime(db.getInt(i, "TIME"));
					list.add(publish);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperatorException("获取发布信息失败!!!");
		}
		return list;
	}

	/**
	 * 根据发布信息,获得所有Publish对象
	 * 
	 * @param publishId
	 *            定制信息Id
	 * @return Publish 获得相应的Publish对象
	 * @throws OperatorException
	 */
	public Publish getPublish(int publishId) throws OperatorException {
		PreparedDBUtil pdb = null;
		Publish publish = null;
		try {
			pdb = new PreparedDBUtil();
			String sql = "select * from TD_CMS_ORDERPUBLISH where ID = ?";
			pdb.preparedSelect(sql);
			pdb.setInt(1, publishId);
			pdb.executePrepared();
			// When no row has this ID, publish stays null and null is returned.
			if (pdb.size() > 0) {
				publish = new Publish();
				publish.setId(pdb.getInt(0, "ID"));
				publish.setSiteId(pdb.getInt(0, "SITE_ID"));
				publish.setChannelId(pdb.getInt(0, "CHANNEL_ID"));
				publish.setPublishScope(pdb.getString(0, "CONTENT"));
				publish.setIncrement(pdb.getInt(0, "INCREAMENT"));
				publish.setLever(pdb.getInt(0, "LEVER"));
				publish.setDay(pdb.getInt(0, "DAY"));
				publish.setTime(pdb.getInt(0, "TIME"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperatorException("获取发布信息失败!!!");
		} finally {
			pdb.resetPager();
		}
		return publish;
	}

	/**
	 * 查看该Publish对象是否已经存在，如果存在，则将id传递给publish
	 * 
	 * @param publish
	 *            Publish对象
	 * @return boolean(true:存在,false:不存在)
	 */
	public boolean isExiste(Publish publish) {
		// Starts false, so a failed query reports the record as not existing.
		boolean flag = false;
		PreparedDBUtil pdb = null;
		try {
			pdb = new PreparedDBUtil();
			// rownum<=1 limits the result to the first matching row, so only one ID can be copied
			// back even if the pair has several rows.
			String sql = "select ID from TD_CMS_ORDERPUBLISH where SITE_ID = ? and CHANNEL_ID = ? and rownum<=1";
			pdb.preparedSelect(sql);
			pdb.setInt(1, publish.getSiteId());
			pdb.setInt(2, publish.getChannelId());
			pdb.executePrepared();
			if (pdb.size() >= 1) {
				flag = true;
				// This is a side effect on the argument: the caller's object now holds the stored
				// id, ready for updateOrderPublish.
				publish.setId(pdb.getInt(0, "ID"));
			} else {
				flag = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			pdb.resetPager();
		}

		return flag;
	}

	/**
	 * 执行发布
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param response
	 *            HttpServletResponse
	 * @param pageContext
	 *            PageContext
	 */
	public void doPublish(HttpServletRequest request,
			HttpServletResponse response, PageContext pageContext,
			AccessControl accessControl, Publish param) {
		WEBPublish publish = new WEBPublish();
		// The publisher must be initialised with the request context before the callback is set
		// and publishChannel is called.
		publish.init(request, response, pageContext, accessControl);
		PublishCallBack callback = new PublishCallBackImpl();
		publish.setPublishCallBack(callback);
		String siteId = String.valueOf(param.getSiteId());
		String channelId = String.valueOf(param.getChannelId());
		// CONTENT is parsed as a comma-separated list of ints. For example, "1,3" gives {1,3}, and
		// empty or null CONTENT gives null.
		int[] scope = param.getPublishScopes();
		boolean increment = param.getBooleanByIncrement();
		// This default pair is what gets passed on when the site lookup throws
		// SiteManagerException.
		boolean[] local2ndRemote = new boolean[]{true,false};
		try{
			SiteManager sm = new SiteManagerImpl();
			local2ndRemote=sm.getSitePublishDestination(siteId);
		}catch (SiteManagerException e) {
			e.printStackTrace();
		}
		publish.publishChannel(siteId, channelId, scope,
				local2ndRemote, increment, new int[]{0});
	}

}
