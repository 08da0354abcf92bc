/*
 * Resource-change event type for CMS events; it declares no members of its own.
 */
package com.meltano.cms.event;

import org.frameworkset.event.ResourceChangeEventType;

public class CMSEventType implements ResourceChangeEventType {

}
