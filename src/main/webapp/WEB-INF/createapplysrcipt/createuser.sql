# 应用数据库用户 (门户数据源上执行)。H2 替身: 用户 &app_user 及其同名 schema, 应用数据源以此用户登录; 没有表空间。
prompt 创建用户 &app_user
CREATE USER IF NOT EXISTS &app_user PASSWORD '&app_password' ADMIN;
CREATE SCHEMA IF NOT EXISTS &app_user AUTHORIZATION &app_user;
