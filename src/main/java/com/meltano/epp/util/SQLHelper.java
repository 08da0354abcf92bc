package com.meltano.epp.util;

/**
 * SQL帮助类
 * 主要用于防止SQL注入
 */
public class SQLHelper {
	/**
	 * 校验参数字符串
	 * @param args 待校验字符串
	 * @return 过滤后的字符串
	 */
	public static String parameterFormat(String args){
		if(null==args)
			args = "";
		return args.replace("'", "''");
	}
}
