-- Links of organisations to posts and roles, which the pruning of an application's organisations deletes; in the portal's
-- database (epp.sql) and in each application's (WEB-INF/createapplysrcipt/createcomponents.sql).
CREATE TABLE IF NOT EXISTS TD_SM_ORGJOB (ORG_ID VARCHAR(50), JOB_ID VARCHAR(50), JOB_SN NUMBER(10));
CREATE TABLE IF NOT EXISTS TD_SM_ORGROLE (ORG_ID VARCHAR(50), ROLE_ID VARCHAR(50));
CREATE TABLE IF NOT EXISTS TD_SM_ORGJOBROLE (ORG_ID VARCHAR(50), JOB_ID VARCHAR(50), ROLE_ID VARCHAR(50));
