package com.meltano.sqltransition.api;

import com.frameworkset.common.poolman.util.JDBCPool;
import com.frameworkset.common.poolman.util.SQLManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites at run time the Oracle constructs of the portal's SQL that H2, the stand-in database (MODE=Oracle),
 * cannot run. The pools' interceptor (epp.util.SQLTransitionInterceptor) passes each statement with the pool's
 * adapter type and the pool's name. A statement for a pool that is not backed by H2, or with none of these
 * constructs, comes back as given.
 */
public class SQLUtil {
	private static final Map<String, Boolean> h2Pools = new ConcurrentHashMap<String, Boolean>();

	/** "from table [alias]" followed by the hierarchical clauses, in either order. */
	private static final Pattern HIERARCHY = Pattern.compile("(?i)\\bfrom\\s+(\\w+)(?:\\s+(?!connect\\b|start\\b)(\\w+))?\\s+(?=(?:connect\\s+by|start\\s+with)\\b)");
	private static final Pattern CLAUSE = Pattern.compile("(?i)\\b(connect\\s+by|start\\s+with)\\b");
	private static final Pattern CLAUSES_END = Pattern.compile("(?i)\\s(?=(?:order|group|having|union|intersect|minus)\\b)");
	private static final Pattern PRIOR = Pattern.compile("(?i)\\s*(prior\\s+)?([\\w.]+)\\s*=\\s*(prior\\s+)?([\\w.]+)\\s*");
	private static final Pattern TRUNC_DAYS = Pattern.compile("(?i)\\btrunc\\(\\s*([\\w.]+)\\s*,\\s*'dd'\\s*\\)\\s*-\\s*trunc\\(\\s*([\\w.]+)\\s*,\\s*'dd'\\s*\\)");
	private static final Pattern OUTER_JOIN = Pattern.compile("(?i)(\\w+)\\.(\\w+)\\s*=\\s*(\\w+)\\.(\\w+)\\s*\\(\\+\\)\\s*and\\s+");
	private static final Pattern WINDOW_ITEM = Pattern.compile("(?i)\\bselect(\\s+)window\\b");
	private static final Pattern SHORT_DATE = Pattern.compile("(?i)\\bto_date\\(\\s*'(\\d{4}-\\d{1,2}-\\d{1,2}(?: \\d{1,2}(?::\\d{1,2})?)?)'(\\s*,\\s*'yyyy-mm-dd hh24:mi:ss'\\s*\\))");
	private static final Pattern WM_CONCAT = Pattern.compile("(?i)\\bwmsys\\.wm_concat\\(");

	/**
	 * @param sql the statement
	 * @param dbtype the pool's adapter type (every pool declares oracle)
	 * @param dbname the pool's name, null for the default pool
	 * @return the statement H2 runs with Oracle's result, or sql itself
	 */
	public static String getTarSQL(String sql, String dbtype, String dbname) {
		if (sql == null || !isH2(dbname == null ? SQLManager.getInstance().getDefaultDBName() : dbname))
			return sql;
		String tarSQL = connectBy(sql);
		// trunc(a,'dd')-trunc(b,'dd'): whole days from b to a (H2 gives an interval for a date difference)
		tarSQL = TRUNC_DAYS.matcher(tarSQL).replaceAll("datediff('day',$2,$1)");
		tarSQL = outerJoin(tarSQL);
		// H2 rejects a bare "window" as the first select item even with NON_KEYWORDS; the quoted name is the column
		tarSQL = WINDOW_ITEM.matcher(tarSQL).replaceAll("select$1\"WINDOW\"");
		tarSQL = shortDates(tarSQL);
		return wmConcat(tarSQL);
	}

	private static boolean isH2(String dbname) {
		Boolean h2 = h2Pools.get(dbname);
		if (h2 == null) {
			JDBCPool pool = SQLManager.getInstance().getPool(dbname);
			if (pool == null)
				return false;
			h2 = pool.getURL() != null && pool.getURL().startsWith("jdbc:h2:");
			h2Pools.put(dbname, h2);
		}
		return h2;
	}

	/**
	 * "from t [a] connect by prior x = y start with c" (clauses in either order, prior on either side) becomes a
	 * derived table a over a recursive query that starts at the rows meeting c and adds the rows whose y equals a
	 * found row's x. It lists the rows depth first, each one before its subtree, as Oracle does.
	 */
	private static String connectBy(String sql) {
		int trees = 0;
		for (Matcher m = HIERARCHY.matcher(sql); m.find();) {
			String clauses = topLevel(sql, m.end());
			Matcher clausesEnd = CLAUSES_END.matcher(clauses);
			if (clausesEnd.find())
				clauses = clauses.substring(0, clausesEnd.start());
			Matcher keyword = CLAUSE.matcher(clauses);
			keyword.find();
			boolean connectFirst = keyword.group(1).toLowerCase().startsWith("connect");
			int firstEnd = keyword.end();
			if (!keyword.find())
				continue;
			String first = sql.substring(m.end() + firstEnd, m.end() + keyword.start());
			String second = sql.substring(m.end() + keyword.end(), m.end() + clauses.length());
			Matcher prior = PRIOR.matcher(connectFirst ? first : second);
			if (!prior.matches() || (prior.group(1) == null) == (prior.group(3) == null))
				continue;
			String alias = m.group(2) == null ? m.group(1) : m.group(2);
			String table = m.group(2) == null ? m.group(1) : m.group(1) + " " + m.group(2);
			String parentKey = alias + "." + column(prior.group(1) != null ? prior.group(2) : prior.group(4));
			String childKey = alias + "." + column(prior.group(1) != null ? prior.group(4) : prior.group(2));
			String tree = "h_tree" + ++trees; // one name per tree: H2 does not end a statement that repeats the name
			String derived = "from (with recursive " + tree + "(h_rowid, h_key, h_path) as (select " + alias + "._ROWID_, "
					+ parentKey + ", cast(" + parentKey + " as varchar) from " + table + " where " + (connectFirst ? second : first)
					+ " union all select " + alias + "._ROWID_, " + parentKey + ", h_path || chr(1) || " + parentKey + " from "
					+ table + " join " + tree + " on h_key = " + childKey + ") select " + alias + ".* from " + tree + " join "
					+ table + " on " + alias + "._ROWID_ = h_rowid order by h_path) " + alias;
			sql = sql.substring(0, m.start()) + derived + sql.substring(m.end() + clauses.length());
			m = HIERARCHY.matcher(sql);
		}
		return sql;
	}

	private static String column(String name) {
		return name.substring(name.lastIndexOf('.') + 1);
	}

	/** "from t1 a, t2 b, ... where a.x = b.y(+) and ..." becomes "from t1 a left join t2 b on a.x = b.y, ... where ...". */
	private static String outerJoin(String sql) {
		Matcher m = OUTER_JOIN.matcher(sql);
		if (!m.find())
			return sql;
		String rest = sql.substring(0, m.start()) + sql.substring(m.end());
		Matcher outer = Pattern.compile("\\s*,\\s*(\\w+)\\s+" + m.group(3) + "\\b").matcher(rest);
		if (!outer.find())
			return sql;
		rest = rest.substring(0, outer.start()) + rest.substring(outer.end());
		return rest.replaceFirst("(\\w+\\s+" + m.group(1) + ")(?=\\s*,|\\s+where\\b)", "$1 left join " + outer.group(1) + " "
				+ m.group(3) + " on " + m.group(1) + "." + m.group(2) + " = " + m.group(3) + "." + m.group(4));
	}

	/** to_date('2024-01-05', 'yyyy-mm-dd hh24:mi:ss'): Oracle takes the missing fields as 0, H2 wants them written. */
	private static String shortDates(String sql) {
		Matcher m = SHORT_DATE.matcher(sql);
		if (!m.find())
			return sql;
		StringBuffer text = new StringBuffer();
		do {
			String date = m.group(1);
			m.appendReplacement(text, "to_date('" + date + " 00:00:00".substring(3 * (date.split("[ :]").length - 1)) + "'$2");
		} while (m.find());
		return m.appendTail(text).toString();
	}

	/** wmsys.wm_concat(x) becomes listagg(x, ','). */
	private static String wmConcat(String sql) {
		Matcher m = WM_CONCAT.matcher(sql);
		if (!m.find())
			return sql;
		int end = m.end() + topLevel(sql, m.end()).length();
		return wmConcat(sql.substring(0, m.start()) + "listagg(" + sql.substring(m.end(), end) + ", ',')" + sql.substring(end + 1));
	}

	/** The text from index from up to the ")" that closes it (or the end), with literals and bracketed parts blanked. */
	private static String topLevel(String sql, int from) {
		StringBuilder text = new StringBuilder();
		int depth = 0;
		boolean quoted = false;
		for (int i = from; i < sql.length(); i++) {
			char ch = sql.charAt(i);
			if (ch == '\'')
				quoted = !quoted;
			else if (!quoted && ch == '(')
				depth++;
			else if (!quoted && ch == ')' && --depth < 0)
				break;
			text.append(quoted || depth > 0 ? ' ' : ch);
		}
		return text.toString();
	}
}
