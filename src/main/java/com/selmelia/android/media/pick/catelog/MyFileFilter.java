/*
 * Accepts a File only when NameSuffix.isImage approves its name, directories included.
 */
package com.selmelia.android.media.pick.catelog;

import java.io.File;
import java.io.FileFilter;

public class MyFileFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        String name = pathname.getName();

        return NameSuffix.isImage(name);
    }
}
