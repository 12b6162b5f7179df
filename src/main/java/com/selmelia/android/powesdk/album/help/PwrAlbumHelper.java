/*
 * Collects the images and mp4 videos in external storage from MediaStore into one shared cache: a
 * flat list of every item, plus a map of per-folder buckets that hold the same item objects. The
 * public entry point either clears the cache and rescans through a media read task, or hands back
 * the cached data as it is. Results reach the caller through callbackResult. A private loader
 * chain does the same work in stages: thumbnail paths first, then images that look up those paths,
 * then videos (with thumbnails generated when MediaStore has none), then a newest-first sort. The
 * video stage relies on the content resolver and temp folder that init sets.
 */
package com.selmelia.android.powesdk.album.help;

import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.entity.PwrImageBucket;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.task.PwrMediaReadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PwrAlbumHelper {
    private static final String TAG = PwrAlbumHelper.class.getSimpleName();
    /**
     * Lazily created single instance returned by getHelper; every cache below lives on it and so
     * is shared by all callers.
     */
    private static PwrAlbumHelper instance;

    private Context context;
    /**
     * Set only by init and used by the video step's per-video thumbnail queries on a worker
     * thread, so init has to run before that step.
     */
    private ContentResolver cr; //在主线程初始化好

    /**
     * Folder for thumbnails generated from videos; it is static, reassigned on every init call and
     * read by generateThumbnail.
     */
    private static String MEDIA_PICK_TEMP_FOLDER_PATH;

    // 缩略图列表
    private HashMap<String, String> thumbnailList = new HashMap<>();

    // 专辑列表
    private Map<String, PwrImageBucket> bucketMap = new HashMap<>();

    /**
     * Flat list of every image and video item; the same item objects are also added to their
     * bucket's imageList, so a field change on an item shows in both places.
     */
    private List<PwrImageItem> itemList = new ArrayList<>();

    /**
     * Each of the three loaders needs its own id on the shared LoaderManager, because initLoader
     * reuses an existing loader with the same id instead of creating a new one.
     */
    private static final int IMAGE_THUMBNIAL_ID = 0; //第一组loader
    private static final int IMAGE_DATA_ID = 1; //第二组loader
    private static final int VIDEO_DATA_ID = 2; //第三组loader

    public static PwrAlbumHelper getHelper() {
        if (instance == null) {
            instance = new PwrAlbumHelper();
        }
        return instance;
    }

    /**
     * Only the first context and its resolver are kept; later calls leave them unchanged but still
     * refresh the temp folder path.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }

        MEDIA_PICK_TEMP_FOLDER_PATH = PWRFileUtil.getTempImageDir();

    }

    /**
     * 得到图片缩略图
     */
    private void getImageThumbnail(Context context, LoaderManager loaderManager, PwrCommonCallBack callback) {

        // Fills thumbnailList with image-id-to-thumbnail-path pairs through a CursorLoader; a null
        // context or loaderManager fails at once through the callback without starting any loader.
        if(context == null){
            if(callback != null){
                callback.onFailed(new PwrResults(false, "context对象为空"));
            }
            return;
        }

        if(loaderManager == null){
            if(callback != null){
                callback.onFailed(new PwrResults(false, "loaderManager对象为空"));
            }
            return;
        }
        // Copied to a final local for use inside the anonymous loader callbacks.
        final Context finalContext = context;
        final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>(){

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                PWRLogUtil.info(TAG,"getImageThumbnail---start");
                // Only the image id and the thumbnail file path are needed; there is no selection
                // or sort order, so every thumbnail row is read.
                String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
                return new CursorLoader(finalContext,
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                        null,
                        null,
                        null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // A null cursor ends this step with onFailed, but the chain in
                // buildImagesBucketList moves on after a failure as well.
                if(cursor == null){
                    if(callback != null){
                        callback.onFailed(new PwrResults(false, "cursor对象为空"));
                    }
                    PWRLogUtil.info(TAG,"getImageThumbnail---end");
                    return;
                }
                try {
                    if (cursor.moveToFirst()) {
                        // Column indexes are looked up once, before the row loop.
                        int imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);//图片ID
                        int thumbnailDataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA); //缩略图路径

                        do {
                            int imageId = cursor.getInt(imageIdIndex);
                            String thumbnailPath = cursor.getString(thumbnailDataIndex);
                            // The key is the id as a string so that getImageFileList can look it
                            // up with the _ID it reads as a string; if several rows share an image
                            // id, the last one read wins.
                            thumbnailList.put("" + imageId, thumbnailPath);
                        } while (cursor.moveToNext());
                    }

                    // Success is reported even when the cursor has no rows, which leaves
                    // thumbnailList empty.
                    if(callback != null){
                        callback.onSuccess(new PwrResults(true, ""));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(callback != null){
                        callback.onFailed(new PwrResults(false, e.getMessage()));
                    }
                }
                PWRLogUtil.info(TAG,"getImageThumbnail---end");
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        };
        // Starts the query, whose results arrive in onLoadFinished; if a loader with this id
        // already exists on this LoaderManager, it is reused.
        loaderManager.initLoader(IMAGE_THUMBNIAL_ID, null, loaderCallbacks);
    }

    /**
     * Build Image data structure
     */
    private void buildImagesBucketList(final Context context, final LoaderManager loaderManager, final PwrCommonCallBack callback) {

        //view数据渲染
        final PwrCommonCallBack sortCallback = new PwrCommonCallBack() {
            // sortCallback ends the chain: whether sorting succeeded or failed, the caller gets
            // the current bucketMap and itemList through callbackResult.
            @Override
            public void onFailed(PwrResults result) {
                callbackResult(callback);
            }

            @Override
            public void onSuccess(PwrResults result) {
                callbackResult(callback);
            }
        };

        //视频生成和排序
        final PwrCommonCallBack videoCallback = new PwrCommonCallBack() {
            // videoCallback starts sorting after the video step, whatever its outcome.
            @Override
            public void onFailed(PwrResults result) {
                sortByDateModify(sortCallback);
            }

            @Override
            public void onSuccess(PwrResults result) {
                sortByDateModify(sortCallback);
            }
        };

        //图片读取
        final PwrCommonCallBack imageCallback = new PwrCommonCallBack() {
            // imageCallback starts the video step after images, on success and failure alike.
            @Override
            public void onFailed(PwrResults result) {
                getVideoFileList(context, loaderManager, videoCallback);
            }

            @Override
            public void onSuccess(PwrResults result) {
                getVideoFileList(context, loaderManager, videoCallback);
            }
        };

        //缩略图读取
        getImageThumbnail(context, loaderManager, new PwrCommonCallBack() {
            // Every stage passes on regardless of outcome, so the order is fixed: thumbnails,
            // images, videos, sort, deliver. Images must follow thumbnails because each image item
            // looks up its thumbnail in thumbnailList.
            @Override
            public void onFailed(PwrResults result) {
                getImageFileList(context, loaderManager, imageCallback);
            }

            @Override
            public void onSuccess(PwrResults result) {
                getImageFileList(context, loaderManager, imageCallback);
            }
        });

    }

    /**
     * 回调所有大相册的数据结果
     */
    private void callbackResult(final PwrCommonCallBack callback) {
        if(callback != null){
            // The map holds the live bucketMap and itemList objects, so the caller sees later
            // changes such as those made by a rescan.
            final Map<String, Object> map = new HashMap<>();
            map.put("bucketMap", bucketMap);
            map.put("itemList", itemList);
            // onSuccess always runs on the main thread: directly when already on it, otherwise
            // posted through a main-looper Handler, as happens after sortByDateModify's worker
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                callback.onSuccess(new PwrResults(true, "", map));
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(new PwrResults(true, "", map));
                    }
                });
            }

        }
    }

    /**
     * 得到原图
     */
    private void getImageFileList(Context context, LoaderManager loaderManager, final PwrCommonCallBack callback)
    {

        // Reads every external image row and files each one into both itemList and its bucket,
        // with the same null checks as the thumbnail step.
        if(context == null){
            if(callback != null){
                callback.onFailed(new PwrResults(false, "context对象为空"));
            }
            return;
        }

        if(loaderManager == null){
            if(callback != null){
                callback.onFailed(new PwrResults(false, "loaderManager对象为空"));
            }
            return;
        }


        final Context finalContext = context;
        final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>(){

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {

                PWRLogUtil.info(TAG, "getImageFileList---start");

                // DATE_ADDED and DATE_MODIFIED are read as strings and stored on the item
                // unchanged; the sort parses DATE_MODIFIED later.
                String[] projection = {Media._ID, Media.BUCKET_ID, Media.DATA, Media.BUCKET_DISPLAY_NAME, Media.DATE_ADDED, Media.DATE_MODIFIED};
                return new CursorLoader(finalContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null,
                        null,
                        null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cur) {
                if(cur == null){
                    if(callback != null){
                        callback.onFailed(new PwrResults(false, "cursor对象为空"));
                    }
                    PWRLogUtil.info(TAG,"getImageFileList---end");
                    return;
                }

                try {
                    if (cur.moveToFirst()) {
                        // getColumnIndexOrThrow throws for a missing column, and the catch below
                        // turns that into onFailed.
                        int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
                        int photoBucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
                        int photoBucketNameIndex = cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                        int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
                        int dateAdded = cur.getColumnIndexOrThrow(Media.DATE_ADDED);
                        int dateModified = cur.getColumnIndexOrThrow(Media.DATE_MODIFIED);
                        do {
                            String imageId = cur.getString(photoIDIndex);
                            String bucketId = cur.getString(photoBucketIdIndex);
                            String bucketName = cur.getString(photoBucketNameIndex);
                            String imagePath = cur.getString(photoPathIndex);
                            String dateAddedStr = cur.getString(dateAdded);
                            String dateModifiedStr = cur.getString(dateModified);

                            // A bucket is created the first time its id is seen, taking that row's
                            // display name, and later rows with the same id join it. Video rows
                            // use the same map, so a folder holding both kinds becomes one bucket.
                            PwrImageBucket bucket = bucketMap.get(bucketId);
                            if (bucket == null) {
                                bucket = new PwrImageBucket();
                                bucketMap.put(bucketId, bucket);
                                bucket.imageList = new ArrayList<PwrImageItem>();
                                bucket.bucketName = bucketName;
                                bucket.bucketId = bucketId;
                            }

                            PwrImageItem item = new PwrImageItem();
                            // Type 0 marks an image; videos use 1.
                            item.type = 0;
                            item.imageId = imageId;
                            item.imagePath = imagePath;
                            // Null when the thumbnail step found no entry for this id, for example
                            // because it failed or returned no rows.
                            item.thumbnailPath = thumbnailList.get(imageId);
                            item.dateAdded = dateAddedStr;
                            item.dateModified = dateModifiedStr;
                            //大相册数量增加
                            itemList.add(item);

                            //小相册数量增加
                            bucket.imageList.add(item);

                        } while (cur.moveToNext());
                    }

                    // As in the thumbnail step, an empty result still counts as success.
                    if(callback != null){
                        callback.onSuccess(new PwrResults(true, ""));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(callback != null){
                        callback.onFailed(new PwrResults(false, e.getMessage()));
                    }
                }

                PWRLogUtil.info(TAG,"getImageFileList---end");

            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        };

        // Has its own loader id so it is not handed the thumbnail loader's cursor.
        loaderManager.initLoader(IMAGE_DATA_ID, null, loaderCallbacks);

    }

    /**
     * 得到视频
     */
    private void getVideoFileList(final Context context, LoaderManager loaderManager, final PwrCommonCallBack callback)
    {

        // Reads mp4 videos into the same itemList and bucketMap as the images, making a thumbnail
        // file for any video that has no stored thumbnail.
        if(context == null){
            if(callback != null){
                callback.onFailed(new PwrResults(false, "context对象为空"));
            }
            return;
        }

        if(loaderManager == null){
            if(callback != null){
                callback.onFailed(new PwrResults(false, "loaderManager对象为空"));
            }
            return;
        }

        final Context finalContext = context;
        final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>(){

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {

                PWRLogUtil.info(TAG,"getVideoFileList---start");

                String[] projection = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME , MediaStore.Video.Media.DURATION,MediaStore.Video.Media.DATE_MODIFIED,MediaStore.Video.Media.DATE_ADDED };

                // Only rows whose MIME type is video/mp4 are returned; other video formats are
                // left out.
                String[] selectionArgs = new String[] { "video/mp4" };
                return new CursorLoader(finalContext,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Video.Media.MIME_TYPE+"=?",
                        selectionArgs,
                        null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, final Cursor mCursor) {

                if(mCursor == null){
                    if(callback != null){
                        callback.onFailed(new PwrResults(false, "cursor对象为空"));
                    }

                    PWRLogUtil.info(TAG,"getVideoFileList---end");

                    return;
                }

                // Row processing moves to a new thread because each video needs an extra query and
                // may need a frame decoded and a JPEG written. The callback therefore runs on this
                // thread, and the caches are written from it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            if (mCursor.moveToFirst()) {
                                int photoIDIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                                int photoBucketIdIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
                                int photoBucketNameIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                                int thumbnailDataIndex = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA); //视频路径
                                int dateAdded = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
                                int dateModified = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                                int durationId = mCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

                                do {

                                    // Get the field values
                                    long videoId = mCursor.getInt(photoIDIndex);
                                    String videoPath = mCursor.getString(thumbnailDataIndex);

                                    String bucketId = mCursor.getString(photoBucketIdIndex);
                                    String bucketName = mCursor.getString(photoBucketNameIndex);
                                    String dateAddedStr = mCursor.getString(dateAdded);
                                    String dateModifiedStr = mCursor.getString(dateModified);
                                    long duration = mCursor.getLong(durationId);

                                    //缩略图  有的没有缩略图
                                    MediaStore.Video.Thumbnails.getThumbnail(cr, videoId,MediaStore.Video.Thumbnails.MICRO_KIND, null);

                                    // 查询视频的缩略图

                                    String[] projection2 = {MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA};
                                    // Queries MediaStore's stored thumbnail rows for this video id
                                    // through cr; the getThumbnail call just above discards its
                                    // return value.
                                    Cursor cursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection2, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{videoId+""}, null);

                                    String thumbnailPath = "";
                                    if (cursor  != null) {

                                       // If several rows match, the path from the last one is
                                       // kept; with no rows, it stays empty.
                                       while (cursor.moveToNext())
                                       {
                                           thumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));


                                       }

                                        // Closed here because this cursor comes from a direct
                                        // query, not from a loader.
                                        cursor.close();
                                    }

                                    PWRLogUtil.debug(TAG, videoPath+"视频缩略图："+thumbnailPath);
                                    // A blank path triggers generateThumbnail, which returns an
                                    // empty string on failure, so thumbnailPath can still end up
                                    // empty.
                                    if(PwrValidateUtil.isBlank(thumbnailPath)) {
                                        PWRLogUtil.error(TAG, videoPath+"视频没有缩略图，需要生成一张");
                                        thumbnailPath=generateThumbnail(videoPath);

                                        PWRLogUtil.debug(TAG, videoPath+"视频生成的缩略图："+thumbnailPath);


                                    }
                                    else {
                                        PWRLogUtil.debug(TAG, videoPath+"视频已经有缩略图了");
                                    }
                                    // Same get-or-create as for images, keyed by bucket id, so a
                                    // video joins an image bucket from the same folder.
                                    PwrImageBucket bucket = bucketMap.get(bucketId);
                                    if (bucket == null) {
                                        bucket = new PwrImageBucket();
                                        bucketMap.put(bucketId, bucket);
                                        bucket.imageList = new ArrayList<PwrImageItem>();
                                        bucket.bucketName = bucketName;
                                        bucket.bucketId = bucketId;
                                    }

                                    PwrImageItem item = new PwrImageItem();
                                    item.type = 1; //视频
                                    // The numeric id is stored in string form, matching the image
                                    // items' imageId.
                                    item.imageId = String.valueOf(videoId);
                                    item.imagePath = videoPath;
                                    item.thumbnailPath = thumbnailPath;
                                    item.dateAdded = dateAddedStr;
                                    item.dateModified = dateModifiedStr;
                                    item.duration = duration;
                                    //大相册数量增加
                                    itemList.add(item);

                                    //小相册数量增加
                                    bucket.imageList.add(item);

                                } while (mCursor.moveToNext());
                            }

                            // Called on the worker thread; the sort stage starts its own thread,
                            // and results move to the main thread only in callbackResult.
                            if(callback != null){
                                callback.onSuccess(new PwrResults(true, ""));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if(callback != null){
                                callback.onFailed(new PwrResults(false, e.getMessage()));
                            }
                        }

                        PWRLogUtil.info(TAG,"getVideoFileList---end");

                    }
                }).start();


            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        };

        // Its own loader id keeps this query apart from the two image loaders.
        loaderManager.initLoader(VIDEO_DATA_ID, null, loaderCallbacks);

    }


    /**
     * 生成视频缩略图
     */
    private String generateThumbnail(String filePath)
    {
        // A blank path gives an empty string, the same value returned on every failure below, so
        // callers only need to test for blank.
        if (PwrValidateUtil.isBlank(filePath)) {
            return "";
        }

        // The thumbnail name is the video's last path segment plus .jpg: for example,
        // /sdcard/DCIM/a.mp4 becomes a.mp4.jpg in the temp folder.
        String[] tempArray = filePath.split(File.separator);

        FileOutputStream fos = null;
        try {
            String videoThumbnailName = tempArray[tempArray.length - 1] + ".jpg";

            // The folder is created on demand before the first file is written.
            File podcastDir = new File(MEDIA_PICK_TEMP_FOLDER_PATH);
            if (!podcastDir.exists()) {
                podcastDir.mkdirs();
            }

            File tempImageFile = new File(MEDIA_PICK_TEMP_FOLDER_PATH, videoThumbnailName);
            // 已经存在的就不创建了
            if (tempImageFile.exists()) {
                // An existing file with that name is returned without decoding, so repeated scans
                // reuse earlier thumbnails; the check goes by name only.
                return tempImageFile.getAbsolutePath();
            }

            Bitmap videoThumbnail = createThumbnail(filePath);
            if (videoThumbnail != null) {
                fos = new FileOutputStream(tempImageFile);
                // Written as JPEG at quality 70; the bitmap is recycled after writing because only
                // the file is kept.
                videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
                videoThumbnail.recycle();

                //返回创建的缩略图的本地路径
                return tempImageFile.getAbsolutePath();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on every path, including the returns inside the try block.
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        // Reached only after an exception in the try block.
        return "";
    }


    /**
     * The one place that decodes a video frame, delegating to PWRFileUtil.getVideoThumbnail; a
     * null result becomes an empty path in generateThumbnail.
     */
    private Bitmap createThumbnail(String filePath) {
        return PWRFileUtil.getVideoThumbnail(filePath, 0L);
    }


    /**
     * With needRefresh, the three caches are cleared and refilled by a media read task before
     * delivery. Without it, the cached data is delivered at once, and it is empty if no scan has
     * run yet.
     */
    public void getImagesAndVideosByDateModify(final Context context, final LoaderManager loaderManager, final boolean needRefresh, final PwrCommonCallBack callback){

        if(needRefresh){

            // Cleared first because the scan callback appends with addAll and putAll instead of
            // replacing.
            itemList.clear();
            bucketMap.clear();
            thumbnailList.clear();

            scanMediaFiles(context, callback);

        }else{

            if(callback != null)
                callbackResult(callback);

        }


    }

    private void scanMediaFiles(Context context, final PwrCommonCallBack callback)
    {

        // The task's results are merged into the cleared caches; null or empty results are
        // skipped, and the caller is answered through callbackResult whatever the success flag
        // says.
        PwrMediaReadTask mediaReadTask = new PwrMediaReadTask(context, new PwrMediaReadTask.Callback() {
            @Override
            public void onScanCallback(boolean success, ArrayList<PwrImageItem> mImageItemsList, Map<String, PwrImageBucket> mImageBucketMap) {

                if(!PwrValidateUtil.isEmpty(mImageItemsList))
                {
                    itemList.addAll(mImageItemsList);
                }
                if(mImageBucketMap != null && !mImageBucketMap.isEmpty())
                {
                    bucketMap.putAll(mImageBucketMap);
                }

                callbackResult(callback);
            }
        });

        // The scan runs inside PwrMediaReadTask, and its results come back through the callback
        // above.
        mediaReadTask.execute();
    }

    /**
     * Sorts on a new thread, first the flat list and then each bucket's list, all newest first; an
     * exception is reported through onFailed, which in buildImagesBucketList still leads to
     * delivery.
     */
    private void sortByDateModify(final PwrCommonCallBack callback){

        new Thread(new Runnable() {
            @Override
            public void run() {
                PWRLogUtil.info(TAG,"sortByDateModify---start");
                try {
                    //大相册
                    if(!PwrValidateUtil.isEmpty(itemList)){
                        sortListByDateDesc(itemList);
                    }
                    //小相册
                    if(bucketMap != null && !bucketMap.isEmpty()){
                        Set<Map.Entry<String, PwrImageBucket>> buckets = bucketMap.entrySet();
                        Iterator<Map.Entry<String, PwrImageBucket>> bucketsIterator = buckets.iterator();
                        while (bucketsIterator.hasNext()){
                            Map.Entry<String, PwrImageBucket> entry = bucketsIterator.next();
                            PwrImageBucket imageBucket = entry.getValue();
                            // Buckets whose list is null are skipped.
                            if(imageBucket.imageList != null){
                                sortListByDateDesc(imageBucket.imageList);
                            }

                        }
                    }

                    if(callback != null){
                        callback.onSuccess(new PwrResults(true, ""));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(callback != null){
                        callback.onFailed(new PwrResults(false, e.getMessage()));
                    }
                }
                PWRLogUtil.info(TAG,"sortByDateModify---end");
            }
        }).start();

    }

    /**
     * 按照日期降序排列
     */
    public static void sortListByDateDesc(List<PwrImageItem> imageItemList) {
        // Lists that PwrValidateUtil.isEmpty reports as empty are returned unchanged.
        if (PwrValidateUtil.isEmpty(imageItemList)) {
            return;
        }
        Collections.sort(imageItemList, new Comparator<PwrImageItem>() {
            @Override
            public int compare(PwrImageItem lhs, PwrImageItem rhs) {
                // A dateModified that isNumber1 rejects is overwritten with "0" on the item
                // itself, so such items sort last and keep that value afterwards.
                if(!PwrValidateUtil.isNumber1(lhs.dateModified)){
                    lhs.dateModified = "0";
                }
                if(!PwrValidateUtil.isNumber1(rhs.dateModified)){
                    rhs.dateModified = "0";
                }

                long lhsTime = Long.parseLong(lhs.dateModified);
                long rhsTime = Long.parseLong(rhs.dateModified);
                // The larger value comes first: lhs 200 and rhs 100 give -1, which places lhs
                // before rhs. Equal values give 0, and Collections.sort, being stable, keeps their
                // existing order.
                return lhsTime == rhsTime ? 0 : (lhsTime < rhsTime ? 1 : -1);
            }

        });
    }
}
