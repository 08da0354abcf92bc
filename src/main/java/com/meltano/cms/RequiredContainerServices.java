/*
 * Serializable marker interface with no methods, for required container services.
 */
package com.meltano.cms;

import java.io.Serializable;

public interface RequiredContainerServices extends Serializable {
}
