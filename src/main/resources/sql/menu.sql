-- Personal shortcut menus (epp.shortcutmenu): the menu items a user picked, in his order.
CREATE TABLE IF NOT EXISTS TD_SM_SHORTCUTMENU (USER_ID VARCHAR(50) NOT NULL, ITEM_ID VARCHAR(200) NOT NULL,
  ITEM_NAME VARCHAR(200), SN NUMBER(10), PRIMARY KEY (USER_ID, ITEM_ID));
