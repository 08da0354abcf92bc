-- Portal schema, run by H2 at each connection (INIT in poolman.xml); every script is idempotent.
RUNSCRIPT FROM 'classpath:sql/base.sql';
RUNSCRIPT FROM 'classpath:sql/oracle.sql';
RUNSCRIPT FROM 'classpath:sql/sysmgr.sql';
RUNSCRIPT FROM 'classpath:sql/wsly.sql';
RUNSCRIPT FROM 'classpath:sql/menu.sql';
