-- Borrowed for the reminders (issue 16) until issue 13 lands (runs last, so the owner's definition and row win): the
-- portal's application row 'module', through which EgpManager.getAppDBName() finds the reminders' pool.
-- Drop this file and its RUNSCRIPT line once issue 13 is merged.
CREATE TABLE IF NOT EXISTS TB_APPLICATION_INFO (APP_ID VARCHAR(100) PRIMARY KEY, DBNAME VARCHAR(100));
INSERT INTO TB_APPLICATION_INFO (APP_ID, DBNAME)
  SELECT 'module', 'bspf' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM TB_APPLICATION_INFO WHERE APP_ID = 'module');
