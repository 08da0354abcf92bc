/*
 * A COMTree that treats every node as a leaf: hasSon always answers false, and setSon returns true
 * without adding children.
 */
package com.meltano.menu;

import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.Serializable;

public class PkgTree extends COMTree implements Serializable { 
	@Override
	public boolean hasSon(ITreeNode father) {
		return false;
	}

	@Override
	public boolean setSon(ITreeNode father, int curLevel) {
		return true;
	}
}
