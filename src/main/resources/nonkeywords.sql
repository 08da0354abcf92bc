-- Run by H2 at each connection of an application's own pool (INIT in its URL, ApplyManager.buildAppDB), whose schema
-- holds only the application's tables: the column names the SQL uses that H2 reserves, as schema.sql sets them.
SET NON_KEYWORDS DAY, MONTH, HOUR, YEAR, WINDOW;
