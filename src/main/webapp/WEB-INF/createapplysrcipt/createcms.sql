# 应用 cms 的数据库 (应用数据源上执行): 组件的表, 再加内容管理的表。
prompt 创建应用 &app_id 的表
RUNSCRIPT FROM 'classpath:sql/base.sql';
RUNSCRIPT FROM 'classpath:sql/sysmgr.sql';
RUNSCRIPT FROM 'classpath:sql/menu.sql';
RUNSCRIPT FROM 'classpath:sql/epp-app.sql';
RUNSCRIPT FROM 'classpath:sql/menuissue.sql';
RUNSCRIPT FROM 'classpath:sql/usercheckorg.sql';
RUNSCRIPT FROM 'classpath:sql/cms.sql';
