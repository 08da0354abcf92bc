package com.meltano.sysmgrcore.purviewmanager.usercheckorg.util;

/**
 * The comma-list helper of the check-out/check-in classes: reDistance(String) de-duplicates, sorts and rejoins a
 * comma-separated list ("，" counts as a comma; blank gives ""). It is the sub-applications' helper of the same name.
 */
public class StrUtil extends com.meltano.epp.applymanager.util.StrUtil {
}
