/*
 * Serializable tag that inherits all behaviour from BaseTag and adds no members.
 */
package com.meltano.cms.driver.taglib;

import com.frameworkset.common.tag.BaseTag;

import java.io.Serializable;

public class ListTag extends BaseTag implements Serializable{

}
