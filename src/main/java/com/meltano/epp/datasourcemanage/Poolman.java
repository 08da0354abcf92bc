package com.meltano.epp.datasourcemanage;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds data source settings as strings, each with its default value; nothing in this class parses
 * or checks them.
 */
public class Poolman{
	private String  dbname = "";	
	private String  loadmetadata = "false";					
	private String  jndiName = "_datasource_jndiname";
	private String  interceptor = "com.meltano.epp.util.SQLTransitionInterceptor";	//数据源拦截器 
	private String  driver = "oracle.jdbc.driver.OracleDriver";
	/**
	 * Kept literally, with the bracketed [host], [1521] and [dbName] parts; nothing in this class
	 * fills them in.
	 */
	private String  url = "jdbc:oracle:thin:@[host]:[1521]:[dbName]";
	private String  username ="";
	private String  password="";
	private String  txIsolationLevel ="READ_COMMITTED";
	private String  nativeResults="true";
	private String  poolPreparedStatements ="false";						
	private String  initialConnections ="1";
	private String  minimumSize ="0";
	private String  maximumSize ="10";
	private String  maximumSoft ="false";
	private String  maxWait ="30";
	private String  removeAbandoned ="true";
	private String  userTimeout ="60";
	private String  connectionTimeout ="60";		
	private String  shrinkBy ="5";
	private String  keygenerate ="composite";					
	private String  dbtype = "oracle";	
	/**
	 * Initialised before the constructor body runs, so addProperties can append to it. It holds
	 * field names, not field values.
	 */
	private List properties = new ArrayList();						

	public Poolman(){
		// Fills properties with every declared field name except "properties" itself.
		addProperties();
	}

	/**
	 * Each call appends again, so a second call lists every name twice. The order follows
	 * getDeclaredFields, which does not promise declaration order.
	 */
	public void addProperties(){
		Class c = this.getClass();
		Field []field = c.getDeclaredFields();
		for(Field f : field){
			// Only the list's own name is left out; its getter is still invoked below.
			if(!f.getName().equals("properties")){
				properties.add(f.getName());
			}

			// Calls the matching getter and discards the result. A field without a public getter
			// named per buildGetMethod only prints a NoSuchMethodException and the loop goes on,
			// so any new field needs one.
			invokeMethod(this,f.getName());


		}
	}
	/**
	 * 执行get方法
	 * @param o
	 * @param fieldName  字段名
	 */
	public void invokeMethod(Object o,String fieldName){
		Class c = o.getClass();
		String getMethod = buildGetMethod(fieldName);
		
		Method rMethod = null;
		// Every reflection failure is printed and swallowed, so callers never see it. An exception
		// thrown inside the getter arrives wrapped in InvocationTargetException.
		try {
			rMethod = c.getMethod(getMethod);
			rMethod.invoke(o);
		} 
			catch (SecurityException e) {
				e.printStackTrace();
			} 
			catch (NoSuchMethodException e) {
				e.printStackTrace();
			}   
			catch (InvocationTargetException e) {  
				e.printStackTrace(); 
			} 
			catch (IllegalAccessException e) {  
				e.printStackTrace();  
			}
		
		
	}
	//builds the getter name from the field name
	public String buildGetMethod(String name){
		// Only the first character is upper-cased: "jndiName" gives "getJndiName" and "dbname"
		// gives "getDbname". An empty name throws StringIndexOutOfBoundsException.
		name = name.substring(0,1).toUpperCase()+name.substring(1);
		return "get"+name;
	}

	public String buildSetMethod(String name){
		// Same rule as buildGetMethod with "set": "maxWait" gives "setMaxWait".
		name = name.substring(0,1).toUpperCase()+name.substring(1);
		return "set"+name;
	}
	/**
	 * @return the dbname
	 */
	public String getDbname() {
		return dbname;
	}


	/**
	 * @param dbname the dbname to set
	 */
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}


	/**
	 * @return the loadmetadata
	 */
	public String getLoadmetadata() {
		return loadmetadata;
	}


	/**
	 * @param loadmetadata the loadmetadata to set
	 */
	public void setLoadmetadata(String loadmetadata) {
		this.loadmetadata = loadmetadata;
	}


	/**
	 * @return the jndiName
	 */
	public String getJndiName() {
		return jndiName;
	}


	/**
	 * @param jndiName the jndiName to set
	 */
	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}


	/**
	 * @return the driver
	 */
	public String getDriver() {
		return driver;
	}


	/**
	 * @param driver the driver to set
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}


	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}


	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}


	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}


	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}


	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}


	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}


	/**
	 * @return the txIsolationLevel
	 */
	public String getTxIsolationLevel() {
		return txIsolationLevel;
	}


	/**
	 * @param txIsolationLevel the txIsolationLevel to set
	 */
	public void setTxIsolationLevel(String txIsolationLevel) {
		this.txIsolationLevel = txIsolationLevel;
	}


	/**
	 * @return the nativeResults
	 */
	public String getNativeResults() {
		return nativeResults;
	}


	/**
	 * @param nativeResults the nativeResults to set
	 */
	public void setNativeResults(String nativeResults) {
		this.nativeResults = nativeResults;
	}


	/**
	 * @return the poolPreparedStatements
	 */
	public String getPoolPreparedStatements() {
		return poolPreparedStatements;
	}


	/**
	 * @param poolPreparedStatements the poolPreparedStatements to set
	 */
	public void setPoolPreparedStatements(String poolPreparedStatements) {
		this.poolPreparedStatements = poolPreparedStatements;
	}


	/**
	 * @return the initialConnections
	 */
	public String getInitialConnections() {
		return initialConnections;
	}


	/**
	 * @param initialConnections the initialConnections to set
	 */
	public void setInitialConnections(String initialConnections) {
		this.initialConnections = initialConnections;
	}


	/**
	 * @return the minimumSize
	 */
	public String getMinimumSize() {
		return minimumSize;
	}


	/**
	 * @param minimumSize the minimumSize to set
	 */
	public void setMinimumSize(String minimumSize) {
		this.minimumSize = minimumSize;
	}


	/**
	 * @return the maximumSize
	 */
	public String getMaximumSize() {
		return maximumSize;
	}


	/**
	 * @param maximumSize the maximumSize to set
	 */
	public void setMaximumSize(String maximumSize) {
		this.maximumSize = maximumSize;
	}


	/**
	 * @return the maximumSoft
	 */
	public String getMaximumSoft() {
		return maximumSoft;
	}


	/**
	 * @param maximumSoft the maximumSoft to set
	 */
	public void setMaximumSoft(String maximumSoft) {
		this.maximumSoft = maximumSoft;
	}


	/**
	 * @return the maxWait
	 */
	public String getMaxWait() {
		return maxWait;
	}


	/**
	 * @param maxWait the maxWait to set
	 */
	public void setMaxWait(String maxWait) {
		this.maxWait = maxWait;
	}


	/**
	 * @return the removeAbandoned
	 */
	public String getRemoveAbandoned() {
		return removeAbandoned;
	}


	/**
	 * @param removeAbandoned the removeAbandoned to set
	 */
	public void setRemoveAbandoned(String removeAbandoned) {
		this.removeAbandoned = removeAbandoned;
	}


	/**
	 * @return the userTimeout
	 */
	public String getUserTimeout() {
		return userTimeout;
	}


	/**
	 * @param userTimeout the userTimeout to set
	 */
	public void setUserTimeout(String userTimeout) {
		this.userTimeout = userTimeout;
	}


	/**
	 * @return the connectionTimeout
	 */
	public String getConnectionTimeout() {
		return connectionTimeout;
	}


	/**
	 * @param connectionTimeout the connectionTimeout to set
	 */
	public void setConnectionTimeout(String connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}


	/**
	 * @return the shrinkBy
	 */
	public String getShrinkBy() {
		return shrinkBy;
	}


	/**
	 * @param shrinkBy the shrinkBy to set
	 */
	public void setShrinkBy(String shrinkBy) {
		this.shrinkBy = shrinkBy;
	}


	/**
	 * @return the keygenerate
	 */
	public String getKeygenerate() {
		return keygenerate;
	}


	/**
	 * @param keygenerate the keygenerate to set
	 */
	public void setKeygenerate(String keygenerate) {
		this.keygenerate = keygenerate;
	}


	/**
	 * @return the databaseType
	 */
	public String getDbtype() {
		return dbtype;
	}


	/**
	 * @param databaseType the databaseType to set
	 */
	public void setDbtype(String databaseType) {
		// Stores into the field dbtype, the element bboss reads from poolman.xml. The getter is named
		// after that field, which is what the reflective lookup needs.
		this.dbtype = databaseType;
	}


	/**
	 * @return the interceptor
	 */
	public String getInterceptor() {
		return interceptor;
	}


	/**
	 * @param interceptor the interceptor to set
	 */
	public void setInterceptor(String interceptor) {
		this.interceptor = interceptor;
	}


	/**
	 * @param properties the properties to set
	 */
	public void setProperties(List properties) {
		// Replaces the list itself, so later calls to addProperties append to the list given here.
		this.properties = properties;
	}

	public List getProperties(){
		return properties;

	}

	public static void main(String[] args){
		// Construction alone runs the reflective walk over all fields.
		new Poolman();

	}

}
