-- Links of organisations to posts and roles, which the pruning of an application's organisations deletes; in the portal's
-- database (epp.sql) and in each application's (WEB-INF/createapplysrcipt/createcomponents.sql).
CREATE TABLE IF NOT EXISTS TD_SM_ORGJOB (ORG_ID VARCHAR(50), JOB_ID VARCHAR(50), JOB_SN NUMBER(10));
CREATE TABLE IF NOT EXISTS TD_SM_ORGROLE (ORG_ID VARCHAR(50), ROLE_ID VARCHAR(50));
CREATE TABLE IF NOT EXISTS TD_SM_ORGJOBROLE (ORG_ID VARCHAR(50), JOB_ID VARCHAR(50), ROLE_ID VARCHAR(50));
-- Form (business) classes of each application (an application's own come with its menu packages); ec_upid '0' at the top, owner_id the owning role.
CREATE TABLE IF NOT EXISTS TB_FORM_CLASS (APP_ID VARCHAR(100), EC_ID VARCHAR(20) PRIMARY KEY, EC_NAME VARCHAR(200),
  REMARK VARCHAR(1000), EC_UPID VARCHAR(20) DEFAULT '0', OWNER_ID NUMBER(10), EC_SN NUMBER(10));
