-- Column names the SQL uses that H2 reserves, set at each connection: run by schema.sql, rtx.sql and (INIT in its URL,
-- ApplyManager.buildAppDB) an application's own pool. Set here rather than in the pool URL: the datasource pages rewrite
-- poolman.xml with commons-configuration, which splits a value at its commas.
SET NON_KEYWORDS DAY, MONTH, HOUR, YEAR, WINDOW;
