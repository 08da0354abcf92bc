/*
 * Picks the style a request uses and turns it into a stylesheet URL and a left-panel page. Two
 * shared static maps hold the data: style id to paths, loaded from the XML file, and application
 * id to style id, loaded from the application list. Lookup tries the currentcss cookie, then the
 * mapping for the thread's application id, then "default"; a style with no paths falls back to the
 * "default" entry and then to fixed paths.
 */
package com.meltano.epp.egpstyle;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;
import com.meltano.epp.applymanager.vo.Apply;
import com.meltano.epp.egpstyle.dbmanager.EgpStyleManager;
import com.meltano.epp.egpstyle.vo.EgpStyleVo;
import com.meltano.epp.util.AppIdThreadLocal;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>Title:EGP风格类</p>
 * <p>Description:该类是EGP系统的样式信息的管理类，该类存放着应用和样式对应关系和样式与对应css以及左页面的关系，
 * 该类主要提供样式选择的对外的操作方法。</p>
 */
public class EgpStyle{
	/**
	 * 应用和样式之间的对应关系：key－APPID，value-样式ID
	 */
	private static final Map<String, String> s_APPLY_STYLE = new ConcurrentHashMap<String, String>();
	/**
	 * 样式对应数据：key-样式ID ，value- 对应样式表路径及左面板路径地址。
	 */
	private static final Map<String, EgpStyleVo> s_XML_STYLE = new ConcurrentHashMap<String, EgpStyleVo>();
	/**
	 * 静态块，系统加载初始化样式信息数据。
	 */
	static
	{
		init();
	}
	/**
	 * 私有构造函数，保证无法创建实例
	 */
	private EgpStyle()
	{
	}
	/**
	 * 初始化方法，初始化样式信息数值到内存
	 */
	private static void init(){
		try {
			ApplyManager applyManager = new ApplyManager();
			EgpStyleManager egpStyleManager = new EgpStyleManager();
			Map<String, EgpStyleVo> xmlStyle = new ConcurrentHashMap<String, EgpStyleVo>();
			// The style map is published before the application list is read, so if getApplyList
			// throws, the new styles are live while the application mapping keeps its old
			// contents.
			egpStyleManager.getEgpSytleVoMap(xmlStyle);
			publish(s_XML_STYLE, xmlStyle);
			List list = applyManager.getApplyList();
			Map<String, String> applyStyle = new ConcurrentHashMap<String, String>();
			for(int i=0;i<list.size();i++){
				Apply apply = (Apply)list.get(i);
				String styleid = apply.getCssstyle();
				// Applications with a blank style get no entry, so getCurrentStyle gives them
				// "default".
				if((null != styleid)&&(!styleid.trim().equals("")))
				{
					applyStyle.put(apply.getApp_id(), styleid);
				}
			}			
			publish(s_APPLY_STYLE, applyStyle);
		} catch (ManagerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 用新加载的数据替换目标表内容，不经过空表状态。
	 */
	private static <V> void publish(Map<String, V> target, Map<String, V> source){
		// Adding before removing means a concurrent reader never sees an empty map: old keys {a,
		// b} and new {b, c} become {a, b, c} with b updated, then {b, c}.
		target.putAll(source);
		target.keySet().retainAll(source.keySet());
	}
	/**
	 * 重新设置样式信息，重新从系统数据库中获得样式信息并加载到当前内存。
	 */
	public static void reset(){
		// Entries missing from the reloaded data are removed from both maps, so an application whose
		// style was cleared or a style removed from egpstyle.xml keeps no old mapping.
		init();
	}
	/**
	 * 获得当前样式类型
	 * 该方法会从COOKIE中获得当前样式类型，若COOKIE中获得默认设置样式并返回，若无则从应用配置文件中获得样式类型，若无则返回默认样式
	 * 
	 * @return 返回当前样式类型
	 */
	public static String getCurrentStyle(HttpServletRequest request){
		String currentcss = getCurrentSytleByCookie(request);
		if((null != currentcss)&&(!currentcss.trim().equals("")))
		{
			return currentcss;
		}			
		// Reached when the cookie is missing or blank; the key is the application id bound to the
		// current thread.
		currentcss = s_APPLY_STYLE.get(AppIdThreadLocal.get());
		if((null != currentcss)&&(!currentcss.trim().equals("")))
		{
			return currentcss;
		}
		return "default";
	}  
	/**
	 * 根据相应样式类型获取相应的值
	 * @param request
	 * @param type 样式类型，css-获得样式表路径，left-获得左面板路径
	 * @return 返回相应的值
	 */
	private static String getCurrentStyleByType(HttpServletRequest request,String type){
		String currentcss = EgpStyle.getCurrentStyle(request);
		// Any type other than "css" or "left", an unknown style id, or an element missing from the
		// XML yields null.
		if((null != currentcss)&&(!currentcss.trim().equals("")))
		{
			EgpStyleVo egpStyleVo = s_XML_STYLE.get(currentcss);
			if(null != egpStyleVo)
			{
				if("css".equals(type))
				{
					return  egpStyleVo.getCssstyle();
				}
				else if("left".equals(type))
				{
					return  egpStyleVo.getLeftpath();
				}
			}
		}
		return null;		
	}
	/**
	 * 根据请求参数获得相应的样式表路径
	 * @param request
	 * @return 返回相应的样式路径
	 */
	public static String getCurrentStyleCss(HttpServletRequest request){
		String css = getCurrentStyleByType(request,"css");
		if((null != css)&&(!css.trim().equals("")))
		{
			// The stored path is relative to the web application, so "/app" plus "/epp/css/x.css"
			// gives "/app/epp/css/x.css".
			return request.getContextPath()+css;
		}
		css = getDefaultStyleByType("css");
		if((null != css)&&(!css.trim().equals("")))
		{
			return request.getContextPath()+css;
		}
		return request.getContextPath()+"/epp/css/windows.css";
	}
	/**
	 * 根据请求参数获得相应的样式左边路径
	 * @param request
	 * @return 返回相应的左边页面路径
	 */
	public static String getCurrentStyleLeft(HttpServletRequest request){
		// Unlike the stylesheet, the left-panel path is returned without the context path.
		String left = getCurrentStyleByType(request,"left");
		if((null != left)&&(!left.trim().equals("")))
		{
			return left;
		}
		left = getDefaultStyleByType("left");
		if((null != left)&&(!left.trim().equals("")))
		{
			return left;
		}
		return "perspective_outlookbar.jsp";
	}   
	/**
	 * 从COOKIE中获得当前样式参数值
	 * @param request
	 * @return 返回当前样式ID，无则返回null
	 */
	private static String getCurrentSytleByCookie(HttpServletRequest request){
		Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++) {
                Cookie cookie = cookies[i];
                // Names match ignoring case and the first match wins, even if its value is blank.
                if (cookie.getName().equalsIgnoreCase("currentcss"))
                {
                	return cookie.getValue();
                }
            }
        }
        return null;
	}
	/**
	 * 设置当前样式信息
	 * @param response
	 * @param csstype 需要设置的样式ID
	 * @return 设置是否成功
	 */
	public static boolean setCurrentStyleByCookie(HttpServletResponse response,String csstype){
		if((null != csstype)&&(!csstype.trim().equals("")))
		{
			// The id is not checked against the loaded styles; an unknown id ends in the default
			// paths.
			Cookie cookie = new Cookie("currentcss", csstype);
			cookie.setMaxAge(31536000); // 一年
			response.addCookie(cookie);
			return true;
		}
		return false;
	}
	/**
	 * 设置指定APPID的样式信息
	 * @param app_id 应用APPID
	 * @param styleid 需要设置的样式ID
	 * @return 设置是否成功
	 */
	public static boolean setCurrentStyleByApply(String app_id,String styleid){
		if((null != app_id)&&(!app_id.trim().equals(""))
				&&(null != styleid)&&(!styleid.trim().equals("")))
		{
			// Memory only: the next reset() replaces or removes this entry according to the
			// application list.
			s_APPLY_STYLE.put(app_id, styleid);
			return true;
		}
		return false;
	}
	/**
	 * 获得默认样式信息
	 * @param type 获得相应类型信息 css－获得默认样式表路径 left-获得默认左侧面板路径
	 * @return 返回相应的值
	 */
	private static String getDefaultStyleByType(String type){
		EgpStyleVo egpStyleVo = s_XML_STYLE.get("default");
		if(null != egpStyleVo)
		{
			if("css".equals(type))
			{
				return  egpStyleVo.getCssstyle();
			}
			else if("left".equals(type))
			{
				return  egpStyleVo.getLeftpath();
			}
		}
		return null;		
	}
}
