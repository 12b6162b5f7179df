package com.selmelia.android.powersdk.component.log.core.lock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock per log key (tag + level, i.e. per log file), shared by the writers so that a size
 * check, delete and append on a file, or an upload of it, act as one step.
 * Locks are reentrant. release() may be called from a finally block even when acquire() did not
 * succeed: it does nothing unless the current thread holds the key's lock.
 */
public class PWRLogLocker {

    private final ConcurrentHashMap<PWRIKey, ReentrantLock> locks = new ConcurrentHashMap<>();

    public PWRLogLocker() {
    }

    public void acquire(PWRIKey key) {
        if (key == null) {
            return;
        }
        ReentrantLock lock = locks.get(key);
        if (lock == null) {
            ReentrantLock created = new ReentrantLock();
            lock = locks.putIfAbsent(key, created);
            if (lock == null) {
                lock = created;
            }
        }
        lock.lock();
    }

    public void release(PWRIKey key) {
        if (key == null) {
            return;
        }
        ReentrantLock lock = locks.get(key);
        if (lock != null && lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }
}
