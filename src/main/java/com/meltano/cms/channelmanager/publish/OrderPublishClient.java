package com.meltano.cms.channelmanager.publish;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

/**
 * 定时发布客户端
 * 
 * 
 */
public class OrderPublishClient{
	private String url;

	private String user;

	private String password;
	
	private long interval;
	
	private URL publishURl;
	
	public static long DEFAULT_INTERVAL = 60 * 60 * 1000;

	/**
	 * Reads the endpoint, user, password and interval from the classpath file; any load failure
	 * becomes an OperatorException.
	 */
	public OrderPublishClient() throws OperatorException{
		Properties p = new Properties();
		try {
			java.io.InputStream in = OrderPublishClient.class.getResourceAsStream(
					"/custom-publish-config.properties");
			if (in == null)
				throw new FileNotFoundException("/custom-publish-config.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
			url = p.getProperty("url");
			user = p.getProperty("user");
			password = p.getProperty("password");
			// The interval is written as a product, so the star is escaped for the regex split.
			interval = getString2Long(p.getProperty("interval"),"\\*");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new OperatorException("没有发现文件"
					+ ": config.properties!");
		} catch (IOException e) {
			e.printStackTrace();
			throw new OperatorException("读取config.properties发生异常!");
		}
		// 不带用户名与密码的地址，用于异常信息
		String address = url;
		try {
			// From here on, url holds the address with the user and password query appended, and
			// getUrl returns that form.
			url += "?user="+user+"&password="+password;
			publishURl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new OperatorException("请求 "+address+"时发生异常!!!");
		}
	}

	/**
	 * Sends one request and does nothing if the URL was never built. Only the input stream is
	 * opened, and the body is not read.
	 */
	public void starRequest() throws OperatorException{
		if(publishURl!=null){
			URLConnection conn;
			try {
				conn = publishURl.openConnection();
				conn.setDoOutput(true);
				conn.getInputStream().close();
			} catch (IOException e) {
				e.printStackTrace();
				// The message is rebuilt from protocol, authority and path so the query carrying
				// the credentials stays out of it.
				throw new OperatorException("打开 "+publishURl.getProtocol()+"://"
						+publishURl.getAuthority()+publishURl.getPath()+"时发生异常!!!");
			}
			
		}
	}


	/**
	 * @return long
	 */
	public long getInterval() {
		return interval;
	}

	/**
	 * @param interval The interval to set.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * @return String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password The password to set.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return String
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return String
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user The user to set.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * 将时间转为ms;异常时，则为1小时
	 * @param interval  格式（如：3*24*60*60*1000）
	 * @param separator  分隔符
	 * @return
	 */
	public static long getString2Long(String interval,String separator){
		// Starts at 1 so the tokens multiply; e.g. "3*24*60*60*1000" gives 259200000. Null, empty
		// or non-integer input falls back to DEFAULT_INTERVAL (3600000 ms), so
		// that the endpoint is called every full hour, when the rules of that hour publish.
		long total = 1;
		try{
			String[] factors = interval.split(separator);
			for (int i = 0; i < factors.length; i++) {
				total=total*Integer.parseInt(factors[i].trim());
			} 
		}catch(Exception e){
			total=DEFAULT_INTERVAL;
		}
		return total;
	}
	
	
}
