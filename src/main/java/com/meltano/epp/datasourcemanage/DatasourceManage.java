/*
 * Manages the datasource entries of the poolman.xml connection-pool file through Commons
 * Configuration, addressing each entry by its position with keys of the form
 * datasource(i).property. Property names come from Poolman.getProperties(), and values move
 * between the file and a Poolman by reflection on the getters and setters named by buildGetMethod
 * and buildSetMethod. Most lookups first count the entries with getDatasourceNum() and then scan
 * the positions for a matching dbname. Every read or write reopens the file, and every write saves
 * the whole file back in gb2312. The class also tests a connection directly through JDBC and turns
 * db-driver-conf.xml into a JSON-style array string.
 */
package com.meltano.epp.datasourcemanage;

import com.meltano.cms.util.FileUtil;
import com.meltano.config.ConfigManager;
import com.frameworkset.common.poolman.management.BaseTableManager;
import com.frameworkset.common.poolman.util.JDBCPoolMetaData;
import com.frameworkset.common.poolman.util.SQLManager;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DatasourceManage {
	/**
	 * Default location of poolman.xml, used only when the approot setting is missing or empty; the
	 * constructor otherwise replaces it.
	 */
	String file = "d:/workspace/app/creatorepp/WEB-INF/classes/poolman.xml";
	/**
	 * Key segments: datasource names the repeated entry element and dbname its name property, as
	 * in datasource(2).dbname.
	 */
	private String datasource = "datasource";
	private String dbname = "dbname";

	public DatasourceManage() {
		if (ConfigManager.getInstance().getConfigValue("approot") == null
				|| "".equals(ConfigManager.getInstance()
						.getConfigValue("approot"))) {
			return;
		}
		// With approot set, the file is approot/WEB-INF/classes/poolman.xml, joined with the
		// platform's separator character.
		file = ConfigManager.getInstance().getConfigValue("approot")
				+ File.separatorChar + "WEB-INF" + File.separatorChar
				+ "classes" + File.separatorChar + "poolman.xml";
	}

	/**
	 * Writes, at the position num chosen by the caller, the value the map holds for each Poolman
	 * property name.
	 */
	private boolean addDatasource(int num, Map map) {
		Configuration config = null;
		try {
			config = new XMLConfiguration(file);
			if (null == config) {
				return false;
			}
			Poolman poolman = new Poolman();
			List propertiesList = poolman.getProperties();
			for (int i = 0; i < propertiesList.size(); i++) {
				config.addProperty("datasource(" + num + ")."
						+ propertiesList.get(i),
						map.get(propertiesList.get(i)));
			}
			((XMLConfiguration) config).setEncoding("gb2312");
			((XMLConfiguration) config).save();
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean addDatasource(Poolman pm) {
		// 按数据库名称判断数据源是否已经在配置文件中存在
		List<Poolman> dsList = this.getDatasources();
		// Names are compared with equals, so the match is case-sensitive.
		for (int i = 0; i < dsList.size(); i++) {
			Poolman tmpPm = dsList.get(i);
			if (tmpPm.getDbname().equals(pm.getDbname())) {
				// 如果存在该数据源，立刻返回
				return false;
			}
		}

		// 如果数据源不存在，立刻在配置文件中创建一个新的节点，完成数据源的添加
		if (validatePoolman(pm)) {
			// The current count becomes the index of the new entry, so with entries 0 and 1
			// present the new properties go under datasource(2).
			int num = this.getDatasourceNum();
			Configuration config = null;
			try {
				config = new XMLConfiguration(file);
				if (null == config) {
					return false;
				}
				Poolman poolman = new Poolman();
				List propertiesList = poolman.getProperties();
				for (int i = 0; i < propertiesList.size(); i++) {
					String method = pm.buildGetMethod(propertiesList.get(i)
							.toString());
					Class c = pm.getClass();
					Method realMethod = c.getMethod(method);
					// Each getter must return a String; any other type makes the cast throw, and
					// the add then returns false before anything is saved.
					String value = (String) realMethod.invoke(pm);
					config.addProperty("datasource(" + num + ")."
							+ propertiesList.get(i), value);
				}
				
				JDBCPoolMetaData metadata = new JDBCPoolMetaData();
				// These Integer.parseInt calls run before the pool is created and before the file
				// is saved, so a non-numeric timeout, size or shrink value makes the method return
				// false with neither step done.
				metadata.setConnectionTimeout(Integer.parseInt(pm.getConnectionTimeout()));
				metadata.setDbname(pm.getDbname());
				metadata.setDbtype(pm.getDbtype());
				metadata.setInterceptor(pm.getInterceptor());
				metadata.setDriver(pm.getDriver());
				metadata.setInitialConnections(Integer.parseInt(pm.getInitialConnections()));
				metadata.setJNDIName(pm.getJndiName());
				metadata.setKeygenerate(pm.getKeygenerate());
				metadata.setLoadmetadata(pm.getLoadmetadata());
				metadata.setMaximumSize(Integer.parseInt(pm.getMaximumSize()));
				metadata.setMaximumSoft(Boolean.valueOf(pm.getMaximumSoft()));
				metadata.setMaxWait(pm.getMaxWait());
				metadata.setMinimumSize(Integer.parseInt(pm.getMinimumSize()));
				metadata.setNativeResults(Boolean.valueOf(pm.getNativeResults()));
				metadata.setPassword(pm.getPassword());
				metadata.setPoolPreparedStatements(Boolean.valueOf(pm.getPoolPreparedStatements()));
				metadata.setRemoveAbandoned(pm.getRemoveAbandoned());
				metadata.setShrinkBy(Integer.parseInt(pm.getShrinkBy()));
				metadata.setTxIsolationLevel(pm.getTxIsolationLevel());
				metadata.setURL(pm.getUrl());
				metadata.setUserName(pm.getUsername());
				metadata.setUserTimeout(Integer.parseInt(pm.getUserTimeout()));
				// The pool is registered in the running SQLManager from the same values that are
				// written to the file.
				SQLManager.getInstance().createPool(metadata);
				((XMLConfiguration) config).setEncoding("gb2312");
				((XMLConfiguration) config).save();
				// Its key table is read now, as the start does for every pool, so ids are drawn on it at once.
				try {
					BaseTableManager.initTableInfo(pm.getDbname());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A failure to read the key table is only printed; the add still counts as
				// successful.
				return true;
			} catch (ConfigurationException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * 清除某个数据源
	 * 
	 * @param i
	 *            数据源在配置文件中的位置
	 */
	private void clearDatasource(int i) {
		Configuration config = null;
		try {
			config = new XMLConfiguration(file);
			if (null != config) {
				Poolman poolman = new Poolman();
				List propertiesList = poolman.getProperties();
				for (int j = 0; j < propertiesList.size(); j++) {
					// Clears each known property of entry i, for example datasource(1).dbname;
					// errors are printed and the caller gets no result.
					String tmp = datasource + "(" + i + ")."
							+ propertiesList.get(j);
					config.clearProperty(tmp);
				}
				((XMLConfiguration) config).setEncoding("gb2312");
				((XMLConfiguration) config).save();
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按照数据源名称删除数据源
	 * 
	 * @param dbName
	 *            数据库名称
	 * @return 配置文件保存成功返回true 否则返回false
	 */
	public boolean clearDatasource(String dbName) {
		boolean result = false;
		Configuration config = null;
		// Finds the position by scanning for an entry whose dbname equals dbName; the clear below
		// uses that position as its index.
		int i = getDatasourceNum(dbName);
		try {
			config = new XMLConfiguration(file);
			if (null != config) {
				Poolman poolman = new Poolman();
				List propertiesList = poolman.getProperties();
				for (int j = 0; j < propertiesList.size(); j++) {
					String tmp = datasource + "(" + i + ")."
							+ propertiesList.get(j);
					config.clearProperty(tmp);
				}
				((XMLConfiguration) config).setEncoding("gb2312");
				((XMLConfiguration) config).save();
				// true means the file was saved after the properties were cleared.
				result = true;
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	
	
	/**
	 * 按照数据源名称批量删除数据源
	 * 
	 * @param dbNameList
	 *            数据库名称列表
	 * @return 有数据源被删除返回true 否则返回false
	 */
	public boolean clearDatasource(List  dbNameList) {
		boolean result = false;
		Configuration config = null;
		// Each name is looked up again after the earlier deletions have been saved, because
		// getDatasourceNum(String) rereads the file.
		for(int k = 0; k < dbNameList.size(); k++){
			String dbName = (String) dbNameList.get(k);			
			int i = getDatasourceNum(dbName);
			if(i==0){
				return false;
			}
			// Names not found in the file are skipped and do not change the result.
			if(i<0){
				continue;
			}
			try {
				config = new XMLConfiguration(file);
				if (null != config) {
					Poolman poolman = new Poolman();
					List propertiesList = poolman.getProperties();
					for (int j = 0; j < propertiesList.size(); j++) {
						String tmp = datasource + "(" + i + ")."
								+ propertiesList.get(j);
						config.clearProperty(tmp);
					}
					((XMLConfiguration) config).setEncoding("gb2312");
					((XMLConfiguration) config).save();
					// result becomes true once any entry has been cleared and saved, and later
					// failures do not reset it.
					result = true;			
				}
			} catch (ConfigurationException e) {
				e.printStackTrace();			
			} catch (Exception e) {
				e.printStackTrace();
			}						
		}
		return result;			
		}

	
	private boolean setDatasource(Map map) {
		// Looks up the position from the map's dbname value, then overwrites that entry with every
		// key and value in the map.
		String dbName = map.get("dbname").toString();
		int dsPosition = getDatasourceNum(dbName);
		return setDatasource(dsPosition, map);
	}

	public boolean setDatasource(Poolman poolman) {
		String dbName = poolman.getDbname();
		int dsPosition = getDatasourceNum(dbName);
		// A dbname that is not in the file makes the update fail; new entries are created by
		// addDatasource instead.
		if (dsPosition < 0) {
			return false;
		}
		return setDatasource(dsPosition, poolman);
	}

	private boolean setDatasource(int num, Poolman pm) {
		Configuration config = null;
		try {
			config = new XMLConfiguration(file);
			if (null == config) {
				return false;
			}
			Poolman poolman = new Poolman();
			List propertiesList = poolman.getProperties();
			for (int i = 0; i < propertiesList.size(); i++) {
				String method = pm.buildGetMethod(propertiesList.get(i)
						.toString());
				Class c = pm.getClass();
				Method realMethod = c.getMethod(method);
				String value = (String) realMethod.invoke(pm);
				// setProperty replaces the existing value of each property at position num, so the
				// entry keeps its place in the file.
				config.setProperty("datasource(" + num + ")."
						+ propertiesList.get(i), value);
			}
			((XMLConfiguration) config).setEncoding("gb2312");
			((XMLConfiguration) config).save();
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean setDatasource(int num, Map map) {
		Configuration config = null;
		try {
			config = new XMLConfiguration(file);
			if (null != config) {
				Iterator it = map.entrySet().iterator();
				String key = "";
				String value = "";
				Map.Entry entry = null;
				while (it.hasNext()) {
					entry = (Map.Entry) it.next();
					key = (String) entry.getKey();
					value = (String) entry.getValue();
					// Map keys are used directly as property names; keys and values must both be
					// Strings, or the cast throws and the method returns false.
					config.setProperty(datasource + "(" + num + ")." + key,
							value);
				}
				((XMLConfiguration) config).setEncoding("gb2312");
				((XMLConfiguration) config).save();
				return true;
			} else {
				throw new Exception("读取配置文件 " + file + " 失败");
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds one Poolman per entry, for positions 0 to count-1, filling each property through its
	 * String setter.
	 */
	public List getDatasources() {
		Configuration config = null;
		int dsNum = getDatasourceNum();
		List propertiesList = null;
		List dsList = new ArrayList();
		try {
			config = new XMLConfiguration(file);
			if (null == config) {
				return dsList;
			}
			for (int i = 0; i < dsNum; i++) {
				Poolman poolman = new Poolman();
				propertiesList = poolman.getProperties();
				for (int j = 0; j < propertiesList.size(); j++) {
					// A property missing from an entry is read as null and passed to the setter as
					// null.
					String value = config.getString(datasource + "(" + i + ")."
							+ propertiesList.get(j));
					String setMethod = poolman.buildSetMethod((String) propertiesList
							.get(j));
					Method realMethod = poolman.getClass().getMethod(setMethod,
							String.class);
					// The setter is looked up with a String parameter, so every property listed by
					// getProperties needs a setter that takes a String.
					realMethod.invoke(poolman, value);
				}
				dsList.add(poolman);
			}
			// On any error the entries built so far are returned, so the list can be partial; a
			// failed count of -1 gives an empty list.
			return dsList;
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return dsList;
		} catch (Exception e) {
			e.printStackTrace();
			return dsList;
		}
	}

	public Poolman getDatasource(String dbName) {
		Configuration config = null;
		int dsNum = getDatasourceNum();
		List propertiesList = null;
		List dsList = new ArrayList();
		Poolman poolman = new Poolman();
		try {
			config = new XMLConfiguration(file);
			if (null != config) {
				for (int i = 0; i < dsNum; i++) {
					propertiesList = poolman.getProperties();
					String datasourceName = config.getString(datasource + "("
							+ i + ")." + dbname);
					// Matches on the dbname property and then rereads the whole entry through
					// getDatasource(int). A null dbName ends in the catch block and yields the
					// empty Poolman.
					if (dbName.equals(datasourceName)) {
						return getDatasource(i);
					}
				}
				// With no match, the result is a new Poolman with no properties set, not null.
				return poolman;
			}
			return poolman;
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return poolman;
		} catch (Exception e) {
			e.printStackTrace();
			return poolman;
		}
	}

	/**
	 * Positions past the last entry give a Poolman whose properties are all null.
	 */
	public Poolman getDatasource(int i) {
		Configuration config = null;
		int dsNum = getDatasourceNum();
		List propertiesList = null;
		Poolman poolman = new Poolman();
		try {
			config = new XMLConfiguration(file);
			if (null == config) {
				return poolman;
			}

			propertiesList = poolman.getProperties();
			for (int j = 0; j < propertiesList.size(); j++) {
				String value = config.getString(datasource + "(" + i + ")."
						+ propertiesList.get(j));
				String setMethod = poolman.buildSetMethod((String) propertiesList
						.get(j));
				Method realMethod = poolman.getClass().getMethod(setMethod,
						String.class);
				realMethod.invoke(poolman, value);
			}
			return poolman;
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return poolman;
		} catch (Exception e) {
			e.printStackTrace();
			return poolman;
		}
	}

	/**
	 * Counts the dbname values found under datasource elements, so an entry without a dbname is
	 * not counted; returns -1 when the file cannot be read.
	 */
	private int getDatasourceNum() {
		Configuration config = null;
		try {
			config = new XMLConfiguration(file);
			if (null == config) {
				return -1;
			}
			List dsList = config.getList("datasource." + dbname);
			return dsList.size();
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Returns the first position whose dbname equals dbName, or -1 when none matches or the file
	 * cannot be read; for example, with names a, b and c, looking up b gives 1.
	 */
	private int getDatasourceNum(String dbName) {
		Configuration config = null;
		int dsNum = getDatasourceNum();
		Poolman poolman = new Poolman();
		try {
			config = new XMLConfiguration(file);
			if (null != config) {
				for (int i = 0; i < dsNum; i++) {

					String datasourceName = config.getString(datasource + "("
							+ i + ")." + dbname);
					if (dbName.equals(datasourceName)) {
						return i;
					}
				}
				return -1;
			}
			return -1;
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 验证数据源对象各成员变量是否完整
	 * 
	 * @param poolman
	 * @return 各成员变量都不为空返回true 否则返回false
	 */
	private boolean validatePoolman(Poolman poolman) {
		// Requires a non-null Poolman whose every property getter returns a non-blank value; a
		// value made only of whitespace counts as blank.
		boolean result = false;
		if (null == poolman) {
			return result;
		}
		List list = poolman.getProperties();
		for (int i = 0; i < list.size(); i++) {
			String getMethod = poolman.buildGetMethod(list.get(i).toString());
			Method rMethod;
			try {
				rMethod = poolman.getClass().getMethod(getMethod);
				Object value = rMethod.invoke(poolman);
				if (null == value || value.toString().trim().equals("")) {
					result = false;
					return result;
				}
			} catch (SecurityException e) {
				// A property whose getter cannot be found or called is printed and skipped, so it
				// does not make the check fail.
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 使用对象的方式来测试数据源连接是否可用
	 * 
	 * <br>
	 * 
	 * @param poolman
	 *            数据源对象
	 */
	public boolean testConnection(Poolman poolman) {
		boolean result = false;
		if (validatePoolman(poolman)) {
			Connection connection = null;
			try {
				// Loads the driver class by name so DriverManager can find it, then opens one
				// connection and closes it; neither the pool file nor SQLManager is touched.
				Class.forName(poolman.getDriver());
				connection = DriverManager.getConnection(poolman.getUrl(),
						poolman.getUsername(), poolman.getPassword());
				if (null != connection) {
					connection.close();
				}
				result = true;
			} catch (ClassNotFoundException e) {
				// Only a missing driver class or an SQLException gives false here; other runtime
				// exceptions reach the caller.
				result = false;
			} catch (SQLException e) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * 判断数据源是否为系统数据源
	 * 
	 * @param dbName
	 *            数据源名称
	 * @return 如果该数据源为系统数据源，则返回true, 否则返回false
	 */
	public boolean isDatasourceByDbName(String dbName) {

		// Returns true for any entry in the file with this dbname, using the same scan as
		// getDatasourceNum(String).
		Configuration config = null;
		int dsNum = getDatasourceNum();
		try {
			config = new XMLConfiguration(file);
			if (null != config) {
				for (int i = 0; i < dsNum; i++) {

					String datasourceName = config.getString(datasource + "("
							+ i + ")." + dbname);
					if (dbName.equals(datasourceName)) {
						return true;
					}
				}
				return false;
			}
			return false;
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 读取db-driver-conf.xml配置文件内容，并转换为json格式
	 * 
	 * @return 驱动配置的json数组字符串，出错时返回空字符串
	 */
	public static String getDbDriverConf() {

		/**
		 * 1、 得到xml配置文件内容，并转换为字符串； 2、 将xml配置文件内容通过java处理转换为json对象的字符串，返回
		 **/

		String strXml = "";
		try {
			// 得到xml配置文件内容，并转换为字符串
			String strFilePath = ConfigManager.getInstance().getConfigValue(
					"approot")
					+ "/WEB-INF/classes/db-driver-conf.xml";
			strXml = FileUtil.getFileContent(strFilePath);
			// Text before the first '<' and after the last '>' is cut off so the parser sees only
			// the markup. A file with no '<' makes substring throw, and the result is then the
			// empty string.
			int iBeginPos = strXml.indexOf("<");
			int iEndPos = strXml.lastIndexOf(">");
			strXml = strXml.substring(iBeginPos, iEndPos + 1);
			// 解析时不加载外部实体
			SAXReader reader = new SAXReader();
			// These features stop the reader from fetching external entities or an external DTD
			// while it parses the driver file.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document xmlDoc = reader.read(new StringReader(strXml));
			// 通过java对象转换为json对象的字符串，返回
			Element root = xmlDoc.getRootElement();
			strXml = "[";
			String strNode;
			Iterator iter;
			// Only a root element named database is read; any other root gives "[]".
			if (root.getName().equals("database")) { // 当前节点
				iter = root.elementIterator(); // --列表
				while (iter.hasNext()) {
					Element subEmt = (Element) iter.next();
					if (subEmt.getName().equals("driver"))// 如果节点名称为"driver"
					{
						Attribute att = null;
						// 读取节点属性项的值
						att = subEmt.attribute("type");
						// Each driver element becomes an object literal with single-quoted values:
						// type a, name b and urlpat c give {type:'a',name:'b',urlpat:'c'}. A
						// missing attribute leaves att null, and the whole result becomes the
						// empty string.
						strNode = "{type:'" + att.getValue() + "',";
						att = subEmt.attribute("name");
						strNode += "name:'" + att.getValue() + "',";
						att = subEmt.attribute("urlpat");
						strNode += "urlpat:'" + att.getValue() + "'}";
						// A comma is added only before the second and later objects, so two
						// drivers give [{...},{...}].
						if (!strXml.equals("["))
							strXml += "," + strNode;
						else
							strXml += strNode + "";
					}
				}
			}
			strXml += "]";
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// Any error, including a missing file or a missing attribute, prints its message and
			// yields the empty string instead of an array.
			strXml = "";
		}
		return strXml;
	}
}
