/*
 * Keeps one static map from message keys to Chinese text templates, and fills the template's {0},
 * {1} placeholders from the given arguments. load must run first, because getMessage reads the map
 * directly. unload empties the map and drops it, so calls to getMessage after unload need load to
 * run again. The map is shared process-wide and nothing synchronizes load, unload and reads.
 */
package com.meltano.eg.util;

import java.util.HashMap;
import java.util.Locale;

public class MsgRes
{
    private static HashMap m_hashMap = null;

    public static void load()
    {
        m_hashMap = new HashMap();
        
        m_hashMap.put("db.connection.isnull","连接为空");
        m_hashMap.put("db.connection.freeError","释放连接错!{0}");
        m_hashMap.put("db.connectionPool.isNotFound","找不到[{0}]连接池!");
        m_hashMap.put("db.connection.getError","取得连接错误!");
        m_hashMap.put("db.connection.userNum.isnull","已无用户数");
        m_hashMap.put("db.driver.unregist.isError","无法撤销下列JDBC驱动程序的注册:{0}");
        m_hashMap.put("db.driver.regist.isError","无法注册JDBC驱动程序:{0}, 错误: {1}");
        m_hashMap.put("db.property.readError","不能读取属性文件.请确保TemcoSys.properties在CLASSPATH指定的路径中!");
        m_hashMap.put("db.manager.isnull","管理实例为空!");
        m_hashMap.put("db.sequence.connection.isnull","获取序列号失败，没有可用的数据连接！");
        m_hashMap.put("db.sequence.operate.fail","获取序列号失败，数据库操作失败或无可用序列！");
        m_hashMap.put("db.sequence.getError","获取序列号失败!{0}");
        m_hashMap.put("db.sequence.idNum.isError","设置的ID序列数目小于等于0！");
        m_hashMap.put("db.query.isError","查询数据有错误！");
        m_hashMap.put("data.validate.isnull","域[{0}]不能空!");
        m_hashMap.put("operation.isError","操作错误:{0}");
        m_hashMap.put("operation.number.isNull","操作数据的ID为null!");
        m_hashMap.put("queryDesp.isError","查询描述配置错误！");
        m_hashMap.put("queryParam.isError","没有可显示的记录！");
    }

    public static void unload()
    {
        if(m_hashMap != null)
        {
            m_hashMap.clear();
            // After clearing, the map is set to null so a second unload does nothing.
            m_hashMap = null;
        }
    }

    /**
     * format(STRING, VALUES[]) => string
     * @param locale Locale
     * @param strKey String
     * @param args Object[]
     * @return String
     */
    public static String getMessage(Locale locale, String strKey, Object[] args)
    {
        // There is no null check on the map, so a call before load or after unload throws
        // NullPointerException. An unknown key gives a null template.
        String strMsg = (String)m_hashMap.get(strKey);
        // With null args the raw template is returned, placeholders included, e.g. "找不到[{0}]连接池!"
        // comes back unfilled.
        if (args != null)
        {
            strMsg = FormatUtil.fillString(strMsg, args);
        }

        return strMsg;
    }
}
