/*
 * Posts push messages as status-bar notifications and manages them through one lazily created,
 * shared NotificationManager. createPushNotification parses a JSON message and builds a click
 * Intent whose deep-link URI carries the message's pushNoticeParamJson. It then triggers a
 * vibration and a sound, each limited to once per two minutes by static timestamps. Finally
 * createNotification builds the notification and showNotification posts it on channel "msgNotice".
 * Notifications posted here use one fixed id, and the lookup and cancel methods filter by that id
 * plus a tag; other helpers check whether notifications are allowed, create channels and open the
 * system notification settings.
 */
package com.selmelia.android.powersdk.base.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.app.BuildConfig;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * 推送通知栏工具类
 */

public class PwrNotificationUtils {
    private static final String TAG = "NotificationUtils";

    /**
     * Minimum gap in milliseconds (120000) between two vibrations, or between two sounds when
     * repeat play is off.
     */
    private static final long TWO_MINUTES = 2*60*1000L;

    /**
     * Wall-clock times of the last vibration and the last sound. Because both start at 0, the
     * first call always passes the two-minute check; the values are static, so every call in the
     * process shares them.
     */
    private static long lastVibrateTime = 0, lastPlayTime = 0;

    /**
     * 通知管理
     */
    private static NotificationManager notificationMgr;

    /**
     * 初始化通知管理器，已存在时不重复创建
     */
    public static void createManager() {
        // Lazy initialisation: later callers reuse the same manager, which is obtained from the
        // application context rather than from any Activity.
        if(notificationMgr != null) {
            return;
        }
        notificationMgr = (NotificationManager) PWRContextUtil.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * 创建通知渠道
     *
     * @param channelId 渠道id
     * @param channelName 渠道名称
     * @param importance 优先级
     * @param isOpenVoice 是否开启播放语音
     * @param isOpenVibrator 是否开启震动
     */
    public static void createNotificationChannel(String channelId, String channelName, int importance,
                                                 boolean isOpenVoice, boolean isOpenVibrator) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableVibration(isOpenVibrator); //是否开启震动
        // Passing null sound and null attributes makes the channel silent; when isOpenVoice is
        // true the channel keeps its default sound.
        if(!isOpenVoice) {
            channel.setSound(null, null);
        }
        NotificationManager notificationManager = (NotificationManager) PWRContextUtil.getApplication().
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the manager up directly instead of using the cached notificationMgr, so this works
        // even before createManager has run.
        notificationManager.createNotificationChannel(channel);
        PWRLogUtil.debug(TAG,"创建了channelId："+channelId+"channelName："+channelName+"的通知通道");

    }

    /**
     * 通知是否已开启
     * <p>
     * 当API版本不小于19的时候，可以通过{@link NotificationManagerCompat#areNotificationsEnabled() areNotificationsEnabled()}获取通知是否已开启的状态
     * <br>
     * 当API版本小于19，而大于15时，可以通过{@link AppOpsManager}去的当前应用通知的状态
     * <br>
     * 当API小于15的时候，可以通过应用信息界面是否显示 查看应用的消息通知权限是否开启。所以该类未对<15做处理。
     *
     * @param context   上下文
     * @param channelId 渠道id
     * @return 通知是否已开启
     */
    public static boolean isNotificationEnabled(Context context, String channelId) {

        if (context == null) {
            return false;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //19
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean ok = notificationManagerCompat.areNotificationsEnabled();//获取推送的通知是否是开启状态
            // From 8.0 a channel id narrows the answer: if the channel is missing, the app-wide
            // flag is returned; if the channel's importance is none, the result is disabled even
            // when app notifications are on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PwrValidateUtil.isBlank(channelId)) { //新增支持通知渠道的检测
                createManager();
                NotificationChannel notificationChannel = notificationMgr.getNotificationChannel(channelId);
                if (notificationChannel == null) {
                    return ok;
                }
                return ok && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
            return ok;
        } else { //18
            // Below 19 the app-ops check is done by reflection: it reads the OP_POST_NOTIFICATION
            // constant and calls checkOpNoThrow for this uid and package. A result of 0
            // (AppOpsManager MODE_ALLOWED) means notifications are allowed.
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                Class mAppOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = mAppOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

                Field opPostNotificationField = mAppOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (Integer) opPostNotificationField.get(Integer.class);
                Object invoke = checkOpNoThrowMethod.invoke(mAppOps, value, Integer.valueOf(uid), pkg);
                return ((Integer) invoke).intValue() == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the reflective check throws, so an unknown state is reported as
        // disabled.
        return false;
    }

    /**
     * 跳转到通知设置界面
     *
     * @param context  上下文
     * @param isActionDetail 在版本不小于26时，是否跳转到应用通知设置界面，否则跳转到渠道通知设置界面
     * @param channelId 渠道Id
     */
    public static void goToSetting(Context context, boolean isActionDetail, String channelId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { //小于19跳转到系统设置界面
            intent.setAction(Settings.ACTION_SETTINGS);
        } else {
            try {

                // isActionDetail true opens the app-level page; false opens the page for a single
                // channel, which also needs EXTRA_CHANNEL_ID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //不小于26，跳转到应用或渠道通知设置界面
                    intent.setAction(isActionDetail ? Settings.ACTION_APP_NOTIFICATION_SETTINGS : Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    if(!isActionDetail) {
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //在21~26间，跳转到应用通知设置页面
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    // For API 21 to 25 the settings page reads the package and uid from these
                    // literal extra keys rather than from EXTRA_APP_PACKAGE.
                    intent.putExtra("app_package", context.getPackageName());
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                } else { //跳转到应用详情界面
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // If building the intent throws, the app details page for this package is opened
                // instead.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
        }
        // NEW_TASK lets the activity start from a non-Activity context such as the Application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据推送消息创建并显示通知
     * @param context
     * @param msg
     */
    public static void createPushNotification(Context context, String msg) {
        if(context == null) {
            return;
        }
        // A finishing Activity is ignored, so nothing is shown for a screen that is closing.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isFinishing()) {
                return;
            }
        }
        PWRLogUtil.debug(TAG, "推送返回的message内容："+msg);
        if (PwrValidateUtil.isBlank(msg)) {
            PWRLogUtil.debug(TAG, "推送返回的message内容为空");
            return;
        }
        JSONObject mesJson = JSON.parseObject(msg);
        String title = PwrJsonUtil.getNotNullString(mesJson, "title");
        String content = PwrJsonUtil.getNotNullString(mesJson, "content");
        // A missing pushNoticeParamJson becomes an empty object, so the click URI always carries
        // the parameter, at least as "{}".
        JSONObject pushNoticeParamJson = mesJson.getJSONObject("pushNoticeParamJson");
        if (pushNoticeParamJson == null) {
            pushNoticeParamJson = new JSONObject();
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(BuildConfig.PUSH_SCHEME + "://?pushNoticeParamJson=" + Uri.encode(pushNoticeParamJson.toJSONString())));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Vibration and sound are triggered before posting and each has its own throttle, so a
        // push arriving within two minutes of the last one appears without them.
        doVibration(context);
        playVoice(context, "msgNotice", false);
        // "msgNotice" serves both as the channel whose sound playVoice looks up and as the channel
        // the notification is posted to.
        showNotification(context, "msgNotice", intent, title, content);

    }

    /**
     * create a notification
     *
     * 创建通知，该方法需要设置通知栏小图标
     *
     * @param context 上下文
     * @param channelId channelId
     * @param title 通知标题
     * @param content 消息内容
     */
    public static Notification createNotification(Context context, String channelId, Intent intent, String title, String content) {
        if(context == null) {
            return null;
        }
        // A request code taken from a random UUID's hash keeps each PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite the intent data of an earlier notification;
        // FLAG_ONE_SHOT lets each one fire once.
        PendingIntent contentIntent = PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        if(PwrValidateUtil.isBlank(title)) {
            title = "";
        }
        // A small icon of 0 means none is configured; in that case no notification is built and
        // null is returned, which showNotification checks for.
        int smallIcon = PwrEnvConfigManager.getInstance().getNotificationIcon();
        if(smallIcon==0){
            PWRLogUtil.debug(TAG,"smallIcon未设置，通知栏的小图标必须要设置");
            return null;
        }
        NotificationCompat.Builder nb;
        // Before 8.0 the constructor without a channel id is used, because channels do not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0
            nb = new NotificationCompat.Builder(context, channelId);
        } else {
            nb = new NotificationCompat.Builder(context);
        }

        // Sound and vibration are cleared on the notification itself, so on older versions the
        // only sound and vibration come from playVoice and doVibration. On 8.0 and later the
        // channel settings decide them. The large icon decodes the same resource as the small
        // icon, and BigTextStyle lets long content expand.
        Notification ret = nb.setContentIntent(contentIntent)
                .setContentTitle(title).setContentText(content)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon))
                .setWhen(System.currentTimeMillis())
                .setTicker(content)
                .setAutoCancel(true)
                .setLights(0xFF00, 1000, 300)
                .setSound(null) //8.0以上不能通过此操作更改，只能失效或者生效
                .setVibrate(new long[] {})
                .setDefaults(8)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .build();
        return ret;
    }

    /**
     * show notification
     *
     * @param context 上下文
     * @param channelId 渠道Id
     * @param intent 点击通知栏消息跳转的intent
     * @param title 通知栏标题
     * @param content 通知栏内容
     */
    private static void showNotification(Context context, String channelId, Intent intent, String title, String content) {
        final Notification notification = createNotification(context, channelId, intent, title, content);
        if(notification == null) {
            return;
        }
        createManager();
        if(notificationMgr != null) {
            // Posted with the fixed id and no tag, so each new push replaces the previous one in
            // the status bar instead of stacking.
            notificationMgr.notify(1314312973, notification);
        }
    }

    /**
     * Vibrates for 500 ms only if at least two minutes have passed and the configuration allows
     * it. The timestamp is updated only when the vibration actually happens, so a blocked call
     * does not restart the wait.
     */
    public static void doVibration(Context context) {

        boolean isMoreThanTwoMins = (System.currentTimeMillis() - lastVibrateTime) > TWO_MINUTES; //大于2分钟

        boolean shakeEnable = PwrEnvConfigManager.getInstance().isShakeEnable(); //是否允许震动
        PWRLogUtil.debug(TAG,"isShakeEnable："+shakeEnable);

        if (isMoreThanTwoMins && shakeEnable) {
            lastVibrateTime = System.currentTimeMillis();
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500L);
        } else {
            PWRLogUtil.debug(TAG,"上次震动的时间间隔不到2分钟或不允许震动");
        }

    }

    /**
     * 播放 声音
     *
     * @param context 上下文
     * @param channelId 渠道Id
     * @param isRepeatPlay 是否每次都播放
     */
    public static void playVoice(Context context, String channelId, boolean isRepeatPlay) {
        PWRLogUtil.debug(TAG,"是否每次都播放声音："+isRepeatPlay);
        // With isRepeatPlay false, a sound played within the last two minutes suppresses this one;
        // with true the gap is not checked.
        if(!isRepeatPlay) {//不是每次都播放的话，需要间隔2分钟
            boolean isMoreThanTwoMins = (System.currentTimeMillis() - lastPlayTime) > TWO_MINUTES; //大于2分钟
            if(!isMoreThanTwoMins) {
                PWRLogUtil.debug(TAG,"上次播放的时间间隔不到2分钟，本次不播放声音");
                return;
            }
        }
        // The timestamp is set before the sound-enabled check, so a call made while sound is
        // disabled still starts a new two-minute window.
        lastPlayTime = System.currentTimeMillis();

        boolean isSoundEnable = PwrEnvConfigManager.getInstance().isSoundEnable();//是否允许播放声音

        PWRLogUtil.debug(TAG,"isSoundEnable："+isSoundEnable);
        if(!isSoundEnable) {
            PWRLogUtil.debug(TAG,"不允许播放声音");
            return;
        }

        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // From 8.0 a channel's own sound replaces the default notification sound, unless the
            // channel is blocked or has no sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PwrValidateUtil.isBlank(channelId)) { //新增支持通知渠道的检测
                createManager();
                NotificationChannel notificationChannel = notificationMgr.getNotificationChannel(channelId);
                if (notificationChannel != null) {
                    if (notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE
                            && notificationChannel.getSound() != null) {
                        uri = notificationChannel.getSound();
                    }
                }
            }
            if (uri != null) {
                PWRLogUtil.debug(TAG, "声音播放uri：" + uri.toString());
            }
            // The URI may be null when the device has no default notification sound; whatever
            // getRingtone returns, a null ringtone ends the call without playing.
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone == null) {
                PWRLogUtil.debug(TAG, "ringtone对象为空");
                return;
            }
            try {
                if (ringtone.isPlaying()) {
                    PWRLogUtil.debug(TAG, "正在播放声音，跳过本次播放");
                } else {
                    ringtone.play();
                }
            } catch (Exception e) {
                e.printStackTrace();
                PWRLogUtil.error(TAG, e.toString());
                // On a playback error the ringtone is stopped so it does not stay in a
                // half-started state; errors from the outer lookup are only logged.
                if (ringtone != null) {
                    ringtone.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, e.toString());
        }

    }

    /**
     * 获取消息
     * <p>
     * 版本不小于23时，可以通过{@link NotificationManager#getActiveNotifications()}接收当前通知
     *
     * @param tag 通知tag
     * @return 指定tag的通知
     */
    public static Notification getNotification(String tag) {
        if(PwrValidateUtil.isBlank(tag)) {
            return null;
        }
        createManager();
        StatusBarNotification[] activeNotifications = null;
        Notification specificNotification = null;
        try {
            // getActiveNotifications is used only from API 23 (M); below that the array stays null
            // and the method returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activeNotifications = notificationMgr.getActiveNotifications();
            }
            if (activeNotifications == null || activeNotifications.length == 0) {
                return null;
            }
            for (StatusBarNotification statusBarNotification : activeNotifications) {
                if (statusBarNotification == null) {
                    continue;
                }
                // Only notifications with the fixed id used by showNotification are considered,
                // and the first one whose tag matches is returned.
                if (1314312973 != statusBarNotification.getId()) {
                    continue;
                }
                if (tag.equals(statusBarNotification.getTag())) {
                    specificNotification = statusBarNotification.getNotification();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PWRLogUtil.debug(TAG,"获得的指定通知栏消息："+specificNotification);
        return specificNotification;
    }

    /**
     * 获取应用所有的通知消息
     * <p>
     * 版本不小于23时，可以通过{@link NotificationManager#getActiveNotifications()}接收当前通知
     *
     * @param context 上下文
     * @return 查询当前应用通知数组
     */
    public static Set<Notification> getAllNotifications(Context context) {
        // Returns null for a null context, a blank package name, or when nothing is active (always
        // the case below API 23); callers must treat null like an empty set.
        if(context == null) {
            return null;
        }
        createManager();
        String packageName = context.getPackageName();
        PWRLogUtil.debug(TAG,"当前包名："+packageName);

        if(PwrValidateUtil.isBlank(packageName)) {
            return null;
        }
        Set<Notification> set = new HashSet<>();
        StatusBarNotification[] activeNotifications = null;
        Set<String> tagSet = new HashSet<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activeNotifications = notificationMgr.getActiveNotifications();
            }
            if (activeNotifications == null || activeNotifications.length == 0) {
                return null;
            }
            for (StatusBarNotification sbn : activeNotifications) {
                if (sbn == null) {
                    continue;
                }
                // Keeps this package's notifications with the fixed id and one notification per
                // tag. With duplicate tags, including several null tags, only the first is kept.
                if (!packageName.equals(sbn.getPackageName())) {
                    continue;
                }
                if(1314312973 != sbn.getId()) {
                    continue;
                }
                String tag = sbn.getTag();
                if(!tagSet.contains(tag)) {
                    tagSet.add(tag);
                    set.add(sbn.getNotification());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PWRLogUtil.debug(TAG, "应用所有的通知栏：" + JSON.toJSONString(set));
        return set;
    }

    /**
     * 取消所有通知栏消息
     */
    public static void cancelAllNotification(){
        createManager();
        try {
            // Removes every notification this app has posted, not only those with the fixed id;
            // failures are only logged.
            notificationMgr.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消指定tag通知栏消息
     *
     * @param tag 通知tag
     */
    public static void cancelNotification(String tag) {
        if(PwrValidateUtil.isBlank(tag)) {
            return;
        }
        createManager();
        try {
            // Cancels only the notification posted with this tag and the fixed id; a blank tag
            // returns earlier without cancelling anything.
            notificationMgr.cancel(tag, 1314312973);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
