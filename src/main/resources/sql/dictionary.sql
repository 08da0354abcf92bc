-- Dictionaries (com.frameworkset.dictionary.DataManager): a type by name, its entries in order.
CREATE TABLE IF NOT EXISTS TD_SM_DICTTYPE (DICTTYPE_NAME VARCHAR(100) PRIMARY KEY, DICTTYPE_DESC VARCHAR(400));
CREATE TABLE IF NOT EXISTS TD_SM_DICTDATA (DICTTYPE_NAME VARCHAR(100), DICTDATA_NAME VARCHAR(200), DICTDATA_VALUE VARCHAR(400),
  DICTDATA_ORDER NUMBER(5), PRIMARY KEY (DICTTYPE_NAME, DICTDATA_VALUE));
-- Seed: the choices of the scheduled-publishing form.
MERGE INTO TD_SM_DICTTYPE KEY (DICTTYPE_NAME) VALUES ('publishscope', '发布范围'), ('publishlever', '定制方式'),
  ('weekday', '星期'), ('increment', '发布方式');
MERGE INTO TD_SM_DICTDATA KEY (DICTTYPE_NAME, DICTDATA_VALUE) VALUES ('publishscope', '频道首页', '1', 1),
  ('publishscope', '频道概览', '2', 2), ('publishscope', '文档细览', '3', 3), ('publishlever', '每周', '0', 1),
  ('publishlever', '每天', '1', 2), ('weekday', '星期日', '1', 1), ('weekday', '星期一', '2', 2), ('weekday', '星期二', '3', 3),
  ('weekday', '星期三', '4', 4), ('weekday', '星期四', '5', 5), ('weekday', '星期五', '6', 6), ('weekday', '星期六', '7', 7),
  ('increment', '增量发布', '1', 1), ('increment', '完全发布', '0', 2);
