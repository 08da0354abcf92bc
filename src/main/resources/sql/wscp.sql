-- 网上测评 (comm.wscp): department questionnaires, their options with vote counts, and the vote log.
CREATE TABLE IF NOT EXISTS TD_WEB_TEST_QUESTIONS (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR(400));
CREATE TABLE IF NOT EXISTS TD_WEB_TEST_DQ (QID NUMBER(10), DEPID NUMBER(10));
CREATE TABLE IF NOT EXISTS TD_WEB_TEST_ITEM (ID NUMBER(10) PRIMARY KEY, QID NUMBER(10), NAME VARCHAR(400),
  COUNT NUMBER(10) DEFAULT 0, SEQ NUMBER(10));
CREATE TABLE IF NOT EXISTS TD_WEB_TEST_LOG (TIME DATE, ITEMID NUMBER(10));
-- Seed: the portal keeps no page to write questionnaires, so one stands here for the root organisation (depid 1).
MERGE INTO TD_WEB_TEST_QUESTIONS (ID, NAME) KEY (ID) VALUES (1, '您对本部门的服务是否满意？');
MERGE INTO TD_WEB_TEST_DQ (QID, DEPID) KEY (QID, DEPID) VALUES (1, 1);
MERGE INTO TD_WEB_TEST_ITEM (ID, QID, NAME, SEQ) KEY (ID) VALUES
  (1, 1, '满意', 1), (2, 1, '基本满意', 2), (3, 1, '不满意', 3), (4, 1, '不了解', 4);
