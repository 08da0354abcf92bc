/*
 * File filter that accepts only entries that are not directories and whose name ends in .swf,
 * ignoring case.
 */
package com.meltano.cms.templatemanager;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public class FlashFileFilter implements FileFilter,Serializable {
    
    public boolean accept(File pathname) {
        if(pathname.isDirectory())
           return false;
        String filename = pathname.getName().toLowerCase();
        if(filename.endsWith(".swf"))
           return true;
        else return false;
    }

}
