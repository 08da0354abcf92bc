# 应用数据库的表 (应用数据源上执行): 门户的用户、机构、岗位、角色、授权与日志表, 快捷菜单, 机构的岗位与角色, 表单类别与菜单更新包的组件, 用户借调。
prompt 创建应用 &app_id 的表
RUNSCRIPT FROM 'classpath:sql/base.sql';
RUNSCRIPT FROM 'classpath:sql/sysmgr.sql';
RUNSCRIPT FROM 'classpath:sql/menu.sql';
RUNSCRIPT FROM 'classpath:sql/epp-app.sql';
RUNSCRIPT FROM 'classpath:sql/menuissue.sql';
RUNSCRIPT FROM 'classpath:sql/usercheckorg.sql';
