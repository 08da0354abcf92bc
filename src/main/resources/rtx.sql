-- The RTX server's own database (pool rtx).
-- Column names the SQL uses that H2 reserves. Set here, for each connection, rather than in the pool URL: the datasource
-- pages rewrite poolman.xml with commons-configuration, which splits a value at its commas.
SET NON_KEYWORDS DAY, MONTH, HOUR, YEAR, WINDOW;
CREATE TABLE IF NOT EXISTS TABLEINFO (TABLE_NAME VARCHAR(255) PRIMARY KEY, TABLE_ID_NAME VARCHAR(255), TABLE_ID_INCREMENT INT DEFAULT 1, TABLE_ID_VALUE INT DEFAULT 0, TABLE_ID_GENERATOR VARCHAR(255), TABLE_ID_TYPE VARCHAR(255), TABLE_ID_PREFIX VARCHAR(255));
