-- Directory sync (syndatemanager): mappings between platform objects and RTX (SYSTYPE_ID '1') or another portal
-- instance ('0'); OBJTYPE_ID 'org' or 'user'; SYNTIME text 'yyyy-MM-dd HH:mm:ss'; REMARK1/REMARK2 the two names,
-- REMARK3 新增 or 修改.
CREATE TABLE IF NOT EXISTS TD_SM_SYNNOTE (SYSTYPE_ID VARCHAR(10), OBJTYPE_ID VARCHAR(20), EGP_ID VARCHAR(50),
  OUTER_ID VARCHAR(50), SYNTIME VARCHAR(19), REMARK1 VARCHAR(200), REMARK2 VARCHAR(200), REMARK3 VARCHAR(50),
  REMARK4 VARCHAR(200), REMARK5 VARCHAR(200));
