/*
 * Copies the session's data source name and subsystem id into per-thread holders for one request,
 * so code such as the SQL interceptor can read them without access to the request. When the
 * session has no data source, it is looked up from the application id. Both holders are cleared in
 * a finally block once the filter chain returns, even if it throws.
 */
package com.meltano.epp.util;

import com.meltano.epp.applymanager.dbmanager.ApplyManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 将会话中的数据源和子系统标识放入线程局部变量
 *
 */
public class ThreadSubsystemFilter implements Filter
{
    public void destroy()
    {
    }

    public void doFilter(ServletRequest req, ServletResponse response, FilterChain chain) throws IOException,
            ServletException
    {
        HttpServletRequest httpReq = (HttpServletRequest) req;
        Object menuDatasource = httpReq.getSession().getAttribute("menuDatasource");
        Object subsystem_id = httpReq.getSession().getAttribute("subsystem_id");
        // A missing subsystem id becomes an empty string, which is then used both for the data
        // source lookup and as the stored app id.
        String app_id = subsystem_id == null ? "" : subsystem_id.toString();
        if (null == menuDatasource || menuDatasource.toString().trim().equals(""))
        {
            menuDatasource = new ApplyManager().getdbnameByApplyId(app_id);
        }

        AppDBNameThreadLocal.add(menuDatasource.toString());
        AppIdThreadLocal.add(app_id);

        try
        {
            chain.doFilter(req, response);
        }
        finally
        {
            // 请求处理完毕后从线程局部变量中删除数据源和应用标识
            AppDBNameThreadLocal.remove();
            AppIdThreadLocal.remove();
        }
    }

    public void init(FilterConfig config) throws ServletException
    {
    }

}
