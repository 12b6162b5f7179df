/*
 * Checks and requests Android runtime permissions through a singleton that follows Activity
 * lifecycle callbacks. A request first drops the names already granted and answers at once if none
 * remain. Otherwise it attaches a PermissionFragment to the tracked Activity, which calls
 * requestPermissions and hands the system's answer back. merge then turns the names, the missing
 * subset and that answer into one Permission per requested name, in the caller's order. The two
 * public request methods map that array onto their listeners.
 */
package com.selmelia.android.powersdk.component.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.bean.Permission;
import com.selmelia.android.powersdk.component.permission.bean.Permissions;
import com.selmelia.android.powersdk.component.permission.bean.Special;
import com.selmelia.android.powersdk.component.permission.callbcak.CheckRequestPermissionListener;
import com.selmelia.android.powersdk.component.permission.callbcak.CheckRequestPermissionsListener;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission checks and requests.
 * <p>
 * {@link #init(Application)} (called once from the Application) tracks the foreground Activity;
 * requests are made on that Activity through a headless fragment, and the listener is called on
 * the main thread. Before Android 6 every permission is granted at install time.
 * <p>
 * WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE count as granted from Android 11 on: the
 * system no longer grants them, and the SDK only writes to its own folders and the media store,
 * which need no permission there.
 */
public final class SoulPermission {

    private static final String TAG = "SoulPermission";
    private static final String FRAGMENT_TAG = "pwr_permission_fragment";

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile SoulPermission sInstance;

    private volatile Application application;
    /**
     * Replaced as a whole rather than mutated, and volatile, so a read on any thread sees the
     * latest Activity. It starts as an empty reference, so get() never meets a null field.
     */
    private volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Only read and written inside the synchronized attach, which is what makes a second init a
     * no-op.
     */
    private boolean callbacksRegistered;

    private SoulPermission() {
    }

    /**
     * The unsynchronized first check is the fast path. The second check inside the lock stops two
     * racing threads from each creating an instance.
     */
    public static SoulPermission getInstance() {
        if (sInstance == null) {
            synchronized (SoulPermission.class) {
                if (sInstance == null) {
                    sInstance = new SoulPermission();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts tracking the foreground Activity. Calling it again does nothing.
     */
    public static void init(Application application) {
        getInstance().attach(application);
    }

    /**
     * A null Application is ignored without setting the flag, so a later init can still register.
     * A later call with a different Application is ignored.
     */
    private synchronized void attach(Application app) {
        if (app == null || callbacksRegistered) {
            return;
        }
        application = app;
        callbacksRegistered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Also recorded on create, so an Activity counts as the foreground one even before
                // it resumes.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed Activity is the tracked one, so an Activity
                // resumed in the meantime stays tracked.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * Prefers the caller's Activity, then the tracked one, then the Application from init, then
     * PWRContextUtil.getApplication(). A null result is treated as not granted by isGranted and
     * checkSpecial.
     */
    private Context anyContext(Activity activity) {
        if (activity != null) {
            return activity;
        }
        Activity top = topActivity.get();
        if (top != null) {
            return top;
        }
        if (application != null) {
            return application;
        }
        return PWRContextUtil.getApplication();
    }

    private static boolean isStoragePermission(String permission) {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission);
    }

    /**
     * The order matters: a null name is denied first, and the pre-Android-6 and storage rules are
     * applied before the Context is consulted, so they hold even without a Context.
     */
    private boolean isGranted(Context context, String permission) {
        if (permission == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (isStoragePermission(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission is granted. Never asks the user.
     */
    public boolean checkPermission(Activity activity, String permission) {
        return isGranted(anyContext(activity), permission);
    }

    /**
     * True when the special permission is on: NOTIFICATION (notifications enabled for the app),
     * SYSTEM_ALERT (may draw over other apps), UNKNOWN_APP_SOURCES (may request package installs).
     */
    public boolean checkSpecial(Special special) {
        // Takes no Activity, so it uses the tracked Activity or an Application context.
        Context context = anyContext(null);
        if (special == null || context == null) {
            return false;
        }
        switch (special) {
            case NOTIFICATION:
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            case SYSTEM_ALERT:
                // canDrawOverlays exists only from API 23; below that the permission is given at
                // install.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            case UNKNOWN_APP_SOURCES:
                // canRequestPackageInstalls exists only from API 26; earlier versions count as
                // allowed.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                        || context.getPackageManager().canRequestPackageInstalls();
            default:
                return false;
        }
    }

    /**
     * Calls onPermissionOk at once when the permission is granted; otherwise asks the user on the
     * foreground Activity and reports the answer. Without a foreground Activity the permission is
     * reported as denied.
     */
    public void checkAndRequestPermission(final String permission, final CheckRequestPermissionListener listener) {
        request(new String[]{permission}, new ResultCallback() {
            @Override
            public void onResult(Permission[] results) {
                if (listener == null) {
                    return;
                }
                // If the results array is empty, this falls back to a denied result without
                // rationale.
                Permission result = results.length > 0 ? results[0] : Permission.denied(permission, false);
                if (result.isGranted()) {
                    listener.onPermissionOk(result);
                } else {
                    listener.onPermissionDenied(result);
                }
            }
        });
    }

    /**
     * Like checkAndRequestPermission for several permissions: onAllPermissionOk when all are
     * granted, otherwise onPermissionDenied with the refused ones.
     */
    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        // A null set becomes an empty array. request then finds nothing missing, and
        // onAllPermissionOk receives an empty array.
        String[] names = permissions == null ? new String[0] : permissions.getPermissionNames();
        request(names, new ResultCallback() {
            @Override
            public void onResult(Permission[] results) {
                if (listener == null) {
                    return;
                }
                // onAllPermissionOk gets every result, including names that were already granted;
                // onPermissionDenied gets only the refused ones, in request order.
                List<Permission> refused = new ArrayList<>();
                for (Permission p : results) {
                    if (!p.isGranted()) {
                        refused.add(p);
                    }
                }
                if (refused.isEmpty()) {
                    listener.onAllPermissionOk(results);
                } else {
                    listener.onPermissionDenied(refused.toArray(new Permission[0]));
                }
            }
        });
    }

    interface ResultCallback {
        void onResult(Permission[] results);
    }

    /**
     * Runs on the main thread, where the fragment transactions below are done. topActivity is read
     * inside the runnable, so the foreground Activity is the one at run time, not at call time.
     */
    private void request(final String[] names, final ResultCallback callback) {
        PWRContextUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = topActivity.get();
                Context context = anyContext(activity);
                List<String> missing = new ArrayList<>();
                for (String name : names) {
                    if (!isGranted(context, name)) {
                        missing.add(name);
                    }
                }
                // Nothing missing means no UI at all: every name is reported granted at once.
                if (missing.isEmpty()) {
                    callback.onResult(grantedAll(names));
                    return;
                }
                // Without a live Activity, each missing name is reported denied, and with no
                // rationale, since merge gets no Activity.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    PWRLogUtil.error(TAG, "no foreground activity to ask for " + missing);
                    callback.onResult(merge(names, missing, null, null));
                    return;
                }
                requestOn(activity, names, missing, callback);
            }
        });
    }

    /**
     * Only the missing names are put to the user; merge fills the already-granted ones back in. A
     * RuntimeException while attaching is reported as a denial of every missing name.
     */
    private void requestOn(final Activity activity, final String[] names, final List<String> missing,
                           final ResultCallback callback) {
        try {
            FragmentManager fm = activity.getFragmentManager();
            PermissionFragment fragment = new PermissionFragment();
            fragment.setRequest(missing.toArray(new String[0]), new PermissionFragment.Listener() {
                @Override
                public void onRequestResult(String[] requested, int[] grantResults) {
                    callback.onResult(merge(names, missing, requested, grantResults, activity));
                }
            });
            // commitAllowingStateLoss avoids the exception commit throws after the Activity saved
            // its state. executePendingTransactions attaches the fragment now, because
            // requestPermissions fails on a fragment that is not yet attached.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
            fragment.start();
        } catch (RuntimeException e) {
            PWRLogUtil.error(TAG, "cannot ask for " + missing + ": " + e);
            callback.onResult(merge(names, missing, null, null));
        }
    }

    /**
     * Used when nothing is missing; results keep the order of names.
     */
    private static Permission[] grantedAll(String[] names) {
        Permission[] results = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = Permission.granted(names[i]);
        }
        return results;
    }

    /**
     * No Activity is passed, so denials from this overload never carry a rationale.
     */
    private static Permission[] merge(String[] names, List<String> missing, String[] requested, int[] grantResults) {
        return merge(names, missing, requested, grantResults, null);
    }

    /**
     * One result per name: granted unless it was missing and the user's answer (if any) was not
     * a grant.
     */
    private static Permission[] merge(String[] names, List<String> missing, String[] requested, int[] grantResults,
                                      Activity activity) {
        Permission[] results = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            if (!missing.contains(name)) {
                results[i] = Permission.granted(name);
                continue;
            }
            boolean granted = false;
            if (requested != null && grantResults != null) {
                // Answers are matched by name rather than by index, bounded by both arrays'
                // lengths. A name absent from the answer, e.g. when the system returns empty
                // arrays, stays denied. Example: names [CAMERA, RECORD_AUDIO], missing
                // [RECORD_AUDIO], requested [RECORD_AUDIO], grants [PERMISSION_DENIED] gives
                // [CAMERA granted, RECORD_AUDIO denied].
                for (int j = 0; j < requested.length && j < grantResults.length; j++) {
                    if (name.equals(requested[j])) {
                        granted = grantResults[j] == PackageManager.PERMISSION_GRANTED;
                        break;
                    }
                }
            }
            if (granted) {
                results[i] = Permission.granted(name);
            } else {
                // The rationale flag is read only after the user answered and only with a live
                // Activity. shouldShowRequestPermissionRationale exists from API 23.
                boolean rationale = activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && activity.shouldShowRequestPermissionRationale(name);
                results[i] = Permission.denied(name, rationale);
            }
        }
        return results;
    }

    /**
     * Headless fragment that makes the system request and receives its answer, then removes
     * itself. One recreated after a configuration change has lost its listener and just removes
     * itself.
     */
    @SuppressWarnings("deprecation")
    public static class PermissionFragment extends android.app.Fragment {

        interface Listener {
            void onRequestResult(String[] requested, int[] grantResults);
        }

        /**
         * names and the listener live only in memory and are not put in the saved state, so a
         * fragment recreated by the system has both as null.
         */
        private String[] names;
        private Listener listener;

        public PermissionFragment() {
        }

        void setRequest(String[] names, Listener listener) {
            this.names = names;
            this.listener = listener;
        }

        /**
         * Must run after the fragment is attached. If setRequest was never called, it removes
         * itself without asking.
         */
        void start() {
            if (names == null || listener == null) {
                remove();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(names, Constants.REQUEST_CODE_PERMISSION);
            } else {
                // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                // every name is reported granted below Android 6.
                int[] results = new int[names.length];
                deliver(names, results);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A non-null saved state means the system recreated this fragment, which then has no
            // one to report to.
            if (savedInstanceState != null && listener == null) {
                remove();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Answers for other request codes are ignored and leave the fragment in place.
            if (requestCode != Constants.REQUEST_CODE_PERMISSION) {
                return;
            }
            deliver(permissions, grantResults);
        }

        private void deliver(String[] permissions, int[] grantResults) {
            Listener l = listener;
            // The listener is cleared before removing and calling it, so it is called at most once
            // even if an answer arrives twice.
            listener = null;
            remove();
            if (l != null) {
                l.onRequestResult(permissions == null ? new String[0] : permissions,
                        grantResults == null ? new int[0] : grantResults);
            }
        }

        /**
         * getFragmentManager is null once the fragment is detached, and then there is nothing to
         * remove.
         */
        private void remove() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                try {
                    fm.beginTransaction().remove(this).commitAllowingStateLoss();
                } catch (RuntimeException ignored) {
                    // the activity is going away; the fragment goes with it
                }
            }
        }
    }
}
