/*
 * Declares one method that maps a given List to another List.
 */
package com.meltano.epp.shortcutmenu.menu;

import java.util.List;

public interface ShortcutSortList {
	public List getShortcutSortList(List container);
}
