-- Portal schema, run by H2 at each connection (INIT in poolman.xml); every script is idempotent.
-- Column names the SQL uses that H2 reserves. Set here, for each connection, rather than in the pool URL: the datasource
-- pages rewrite poolman.xml with commons-configuration, which splits a value at its commas.
SET NON_KEYWORDS DAY, MONTH, HOUR, YEAR, WINDOW;
RUNSCRIPT FROM 'classpath:sql/base.sql';
RUNSCRIPT FROM 'classpath:sql/oracle.sql';
RUNSCRIPT FROM 'classpath:sql/sysmgr.sql';
RUNSCRIPT FROM 'classpath:sql/wsly.sql';
RUNSCRIPT FROM 'classpath:sql/jdft.sql';
RUNSCRIPT FROM 'classpath:sql/wszb.sql';
RUNSCRIPT FROM 'classpath:sql/interaction.sql';
RUNSCRIPT FROM 'classpath:sql/email.sql';
RUNSCRIPT FROM 'classpath:sql/comm.sql';
RUNSCRIPT FROM 'classpath:sql/cms.sql';
RUNSCRIPT FROM 'classpath:sql/dictionary.sql';
RUNSCRIPT FROM 'classpath:sql/zxkh.sql';
RUNSCRIPT FROM 'classpath:sql/userquery.sql';
RUNSCRIPT FROM 'classpath:sql/orginfo.sql';
RUNSCRIPT FROM 'classpath:sql/infoclass.sql';
RUNSCRIPT FROM 'classpath:sql/wscp.sql';
RUNSCRIPT FROM 'classpath:sql/zfts.sql';
RUNSCRIPT FROM 'classpath:sql/tzzx.sql';
RUNSCRIPT FROM 'classpath:sql/yjzj.sql';
RUNSCRIPT FROM 'classpath:sql/overture.sql';
RUNSCRIPT FROM 'classpath:sql/applypublic.sql';
RUNSCRIPT FROM 'classpath:sql/spmanager.sql';
RUNSCRIPT FROM 'classpath:sql/menu.sql';
RUNSCRIPT FROM 'classpath:sql/schedular.sql';
RUNSCRIPT FROM 'classpath:sql/transact.sql';
RUNSCRIPT FROM 'classpath:sql/holiday.sql';
RUNSCRIPT FROM 'classpath:sql/eg.sql';
RUNSCRIPT FROM 'classpath:sql/epp.sql';
RUNSCRIPT FROM 'classpath:sql/dirsync.sql';
RUNSCRIPT FROM 'classpath:sql/menuissue.sql';
RUNSCRIPT FROM 'classpath:sql/usercheckorg.sql';
