-- Borrowed for issue 9 until their owners land (run last, so an owner's own definition wins): the tables its jobs
-- only read (reply-rate statistics, an org's service window).
-- Drop this file and its RUNSCRIPT line once issues 8, 11 and 12 are merged.
CREATE TABLE IF NOT EXISTS TD_SP_ORGANIZATION (WINDOW VARCHAR(50) PRIMARY KEY, ORG_ID VARCHAR(50), NAME VARCHAR(200), PARENT_ID VARCHAR(50), SEQUENCE VARCHAR(10));
