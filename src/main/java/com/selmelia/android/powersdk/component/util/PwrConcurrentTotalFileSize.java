/*
 * Sums the sizes of all files under a directory tree by walking it one level at a time on a thread
 * pool. Each round submits one task per directory in the current level and waits for all of them.
 * It then adds their file totals and gathers their subdirectories as the next level, stopping when
 * a level yields none. The pool is created per call and shut down in finally.
 */
package com.selmelia.android.powersdk.component.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PwrConcurrentTotalFileSize {
    /**
     * Immutable result of scanning one directory without descending into it.
     */
    static class SubDirectoriesAndSize {
        public final long size;//当前循环中相应的路径下的文件总大小
        public final List<File> subDirectories;//当前循环中相应的路径下的所有子目录

        public SubDirectoriesAndSize(final long theSize,
                                     final List<File> theSubDirectories) {
            size = theSize;
            // Wraps the caller's list in an unmodifiable view.
            subDirectories = Collections.unmodifiableList(theSubDirectories);
        }
    }

    private SubDirectoriesAndSize getTotalAndSubDirs(final File file) {
        long total = 0;
        final List<File> subdirs = new ArrayList<File>();

        // A non-directory, including a plain file passed as the root, yields size 0 and no
        // subdirectories.
        if (file.isDirectory()) {
            final File[] children = file.listFiles();

            // listFiles returns null when the directory cannot be read, and such a directory is
            // then counted as empty.
            if (children != null)
                for (final File child : children)
                    if (child.isFile())
                        total += child.length();
                    else
                        subdirs.add(child);
        }

        return new SubDirectoriesAndSize(total, subdirs);
    }

    public long getTotalSizeOfFilesInDir(final File file)
            throws InterruptedException,
            ExecutionException,
            TimeoutException {
        // Up to 100 threads per call, enough for 100 directories in one level to run at once.
        final ExecutorService service = Executors.newFixedThreadPool(100);

        try {
            long total = 0;
            List<File> directories = new ArrayList<File>();
            directories.add(file);

            while (!directories.isEmpty()) {
                final List<Future<SubDirectoriesAndSize>> partialResults = new ArrayList<Future<SubDirectoriesAndSize>>();//多线程一次性执行所有并行线程任务

                for (final File directory : directories) {
                    partialResults.add(service.submit(new Callable<SubDirectoriesAndSize>() {
                        public SubDirectoriesAndSize call() {
                            return getTotalAndSubDirs(directory);
                        }
                    }));
                }

                // Clearing is safe here because each submitted task already holds its own File
                // reference.
                directories.clear();

                for (final Future<SubDirectoriesAndSize> partialResult : partialResults) {
                    // Waits at most 100 seconds per directory. A timeout or task failure throws
                    // out of the loop, and the pool is still shut down.
                    final SubDirectoriesAndSize subDirectoriesAndSize = partialResult.get(100, TimeUnit.SECONDS);
                    directories.addAll(subDirectoriesAndSize.subDirectories);
                    total += subDirectoriesAndSize.size;
                }
            }

            return total;
        } finally {
            // shutdown stops new work but lets already-running tasks finish.
            service.shutdown();
        }
    }
}
