-- Oracle functions and dictionary views that the code uses and H2 lacks.
-- TO_NUMBER(text): the staff directory's order (xuhao) and bboss's key generator.
CREATE ALIAS IF NOT EXISTS TO_NUMBER AS 'java.math.BigDecimal toNumber(String text) { return text == null ? null : new java.math.BigDecimal(text.trim()); }';
-- The columns of the user's tables, with Oracle's names of the types the XML export tells apart.
CREATE VIEW IF NOT EXISTS USER_TAB_COLS AS SELECT TABLE_NAME, COLUMN_NAME, CASE DATA_TYPE WHEN 'CHARACTER VARYING' THEN 'VARCHAR2' WHEN 'CHARACTER' THEN 'CHAR' WHEN 'TIMESTAMP' THEN 'DATE' ELSE DATA_TYPE END DATA_TYPE FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = CURRENT_SCHEMA;
-- The database version (StrManager.getDBVersion).
CREATE VIEW IF NOT EXISTS NLS_DATABASE_PARAMETERS (PARAMETER, "VALUE") AS SELECT 'NLS_RDBMS_VERSION', H2VERSION() FROM DUAL;
