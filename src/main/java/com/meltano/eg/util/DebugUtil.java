package com.meltano.eg.util;

/**
 * <p>Title: DebugUtil</p>
 */
public class DebugUtil  {
    private static int m_nDebugLevel = 3;
    private static int m_nLog = 0;

    //设置调试级别（0=无输出,1=DEBUG级别输出,
    /** Set debug levels (0 = no output, 1 = DEBUG level outputs)
     * 2=DEBUG2级别输出,3=DEBUG3级别输出）
     * 2 = DEBUG2 level output, 3 = DEBUG3 level output)
     * @param nDebugLevel int
     */
    public static void setDebugLevel(int nDebugLevel)
    {
        m_nDebugLevel = nDebugLevel;
    }

    /**
     * 将程序调试信息输出到控制台，调试信息级别为：1=DEBUG
     * 级别
     * Output the program debug information to the console, the debug information level is: 1 = DEBUG level
     * @param strDebugInfo String
     */
    public static void writeDebug(String strDebugInfo)
    {
        //将调试信息写入日志文件
        //Write debug information to a log file
        log(strDebugInfo);

        if(m_nDebugLevel >= 1)
            System.out.println("----[EG DEBUG]: " + strDebugInfo);
    }

    /**
     * 将程序调试信息输出到控制台，调试信息级别为：2=DEBUG
     * 级别
     * Output the program debug information to the console, the debug information level is: 2 = DEBUG level
     * @param strDebugInfo String
     */
    public static void writeDebug2(String strDebugInfo)
    {
        //将调试信息写入日志文件
        //Write debug information to a log file
        log(strDebugInfo);

        if(m_nDebugLevel >= 2)
            System.out.println("----[EG DEBUG2]: " + strDebugInfo);
    }

    /**
     * 将程序调试信息输出到控制台，调试信息级别为：3=DEBUG
     * 级别
     * Output the program debug information to the console, the debug information level is: 3 = DEBUG level
     * @param strDebugInfo String
     */
    public static void writeDebug3(String strDebugInfo)
    {
        //将调试信息写入日志文件
        //Write debug information to a log file
        log(strDebugInfo);

        if(m_nDebugLevel >= 3)
            System.out.println("----[EG DEBUG3]: " + strDebugInfo);
    }

    /**
     * 将调试信息写入日志文件
     * Write debug information to a log file
     * @param strLog String
     */
    public static void log(String strLog)
    {
        if(m_nLog == 0)
        {
                //未确定
        }
    }
}
