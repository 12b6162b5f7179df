/*
 * Scans the external media store on a background thread for all images and for MP4 videos, then
 * hands the results to a callback. doInBackground runs scanImageFile and then scanVideoFile, and
 * both append to one flat list and to one bucket map keyed by bucket id, so images and videos with
 * the same id end up in the same bucket. The flat list and each bucket's list are then passed to
 * PwrAlbumHelper.sortListByDateDesc. onPostExecute delivers the ResultWrapper to the Callback. The
 * Context is held only weakly, and if it has been collected the scan ends with a failure result.
 */
package com.selmelia.android.powesdk.album.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powesdk.album.entity.PwrImageBucket;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.help.PwrAlbumHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwrMediaReadTask extends AsyncTask<Void, Void, PwrMediaReadTask.ResultWrapper>
{

    private static final String TAG = "PwrMediaReadTask";

    /**
     * The reference is weak, so a pending scan does not keep the Context alive; doInBackground
     * treats a cleared reference as a failure.
     */
    private WeakReference<Context> mWeakReference;

    /**
     * This may be null, and in that case onPostExecute only logs.
     */
    private Callback mCallback;

    public PwrMediaReadTask(Context context, Callback callback)
    {
        mWeakReference = new WeakReference<Context>(context);
        mCallback = callback;

        PWRLogUtil.info(TAG, "开始扫描媒体文件");
    }

    @Override
    protected ResultWrapper doInBackground(Void... params)
    {
        ResultWrapper wrapper = new ResultWrapper();
        Context context = mWeakReference != null ? mWeakReference.get() : null;
        // If the Context is gone before the work starts, the wrapper comes back with success false
        // and both collections still null, so the callback receives nulls rather than empty
        // containers.
        if(context == null)
        {
            wrapper.success = false;
            return wrapper;
        }

        ContentResolver contentResolver = context.getContentResolver();

        // Both scans append to these same two containers, so before sorting, all image rows come
        // ahead of all video rows.
        ArrayList<PwrImageItem> mImageItemsList = new ArrayList<PwrImageItem>();
        Map<String, PwrImageBucket> mImageBucketMap = new HashMap<String, PwrImageBucket>();

        // Each scan catches its own exceptions, so the video scan still runs after an image
        // failure, and success stays true even when the data is partial.
        scanImageFile(contentResolver, mImageItemsList, mImageBucketMap);

        scanVideoFile(contentResolver, mImageItemsList, mImageBucketMap);

        // 对列表进行排序
        PwrAlbumHelper.sortListByDateDesc(mImageItemsList);

        // Neither query passes a sort order, so items arrive in the provider's default order, and
        // each bucket's list is handed to the same helper as the flat list.
        for(Map.Entry<String, PwrImageBucket> entry : mImageBucketMap.entrySet())
        {
            PwrImageBucket imageBucket = entry.getValue();
            if(imageBucket.imageList != null)
            {
                PwrAlbumHelper.sortListByDateDesc(imageBucket.imageList);
            }
        }

        // success is true even when both cursors were null or empty; the caller then gets an empty
        // list and an empty map.
        wrapper.success = true;
        wrapper.mImageItemsList = mImageItemsList;
        wrapper.mImageBucketMap = mImageBucketMap;

        return wrapper;
    }

    @Override
    protected void onPostExecute(ResultWrapper resultWrapper)
    {
        if(mCallback != null)
        {
            mCallback.onScanCallback(resultWrapper.success, resultWrapper.mImageItemsList,
                    resultWrapper.mImageBucketMap);
        }

        PWRLogUtil.info(TAG, "扫描完成--onScanCallback---");
    }

    /**
     * Turns each image row into an item of type 0, adds it to the flat list and files it under its
     * BUCKET_ID. The bucket is created on first sight, using that row's display name.
     */
    private void scanImageFile(ContentResolver contentResolver,
                               List<PwrImageItem> allImageList, Map<String, PwrImageBucket> imageBucketMap)
    {
        PwrImageItem imageItem;
        PwrImageBucket imageBucket;

        PWRLogUtil.info(TAG, "--开始扫描图片--");

        Cursor cursor = null;
        try
        {
            // Only the columns read below are requested. getColumnIndexOrThrow throws if one is
            // absent, and the catch then ends this scan early.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_ID,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.ImageColumns.DATE_MODIFIED}, null, null, null);

            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
                    int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    int dateModifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);

                    String id = cursor.getString(idIndex);
                    String path = cursor.getString(dataIndex);
                    String bucketId = cursor.getString(bucketIdIndex);
                    String bucketDisplayName = cursor.getString(bucketDisplayNameIndex);
                    String dateModified = cursor.getString(dateModifiedIndex);

                    imageItem = new PwrImageItem();
                    imageItem.imageId = id;
                    // 0 表示图片
                    imageItem.type = 0;
                    imageItem.imagePath = path;
                    imageItem.dateModified = dateModified;
                    allImageList.add(imageItem);

                    // For example, two photos with the same bucket id share one bucket: the first
                    // row creates it and the second is appended. A null bucket id is a valid
                    // HashMap key, so all such rows share a single bucket.
                    imageBucket = imageBucketMap.get(bucketId);
                    if(imageBucket == null)
                    {
                        imageBucket = new PwrImageBucket();
                        imageBucket.bucketId = bucketId;
                        imageBucket.bucketName = bucketDisplayName;
                        imageBucket.imageList = new ArrayList<PwrImageItem>();
                        imageBucket.imageList.add(imageItem);
                        imageBucketMap.put(bucketId, imageBucket);
                    }
                    else
                    {
                        // Buckets created in this class always get a list, so this guard only
                        // matters for a bucket that arrives without one; without it, add would
                        // throw.
                        if(imageBucket.imageList == null)
                        {
                            imageBucket.imageList = new ArrayList<PwrImageItem>();
                        }
                        imageBucket.imageList.add(imageItem);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            PWRLogUtil.error(TAG, e.getMessage());
        }
        finally {
            if(cursor != null)
            {
                cursor.close();
            }
            PWRLogUtil.info(TAG, "--扫描图片结束--");
        }
    }

    /**
     * 扫描全部MP4视频文件
     */
    private void scanVideoFile(ContentResolver contentResolver,
                               List<PwrImageItem> allImageList, Map<String, PwrImageBucket> imageBucketMap)
    {

        PwrImageItem videoItem;
        PwrImageBucket imageBucket;

        PWRLogUtil.info(TAG, "--开始扫描视频--");

        Cursor cursor = null;
        try
        {
            // The MIME type is bound through a ? placeholder, so only rows whose MIME_TYPE equals
            // video/mp4 come back.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id", MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.BUCKET_ID,
                            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_MODIFIED},
                    MediaStore.Video.Media.MIME_TYPE + "=?", new String[]{"video/mp4"}, null);

            if(cursor != null)
            {
                while (cursor.moveToNext())
                {
                    int idIndex = cursor.getColumnIndexOrThrow("_id");
                    int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID);
                    int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                    int dateModifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                    int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);


                    String id = cursor.getString(idIndex);
                    String path = cursor.getString(dataIndex);
                    String bucketId = cursor.getString(bucketIdIndex);
                    String bucketDisplayName = cursor.getString(bucketDisplayNameIndex);
                    String dateModified = cursor.getString(dateModifiedIndex);
                    // The duration is kept as the media store reports it, in milliseconds.
                    long duration = cursor.getLong(durationIndex);

                    videoItem = new PwrImageItem();
                    videoItem.imageId = id;
                    // 1 表示视频
                    videoItem.type = 1;
                    videoItem.imagePath = path;
                    videoItem.dateModified = dateModified;
                    videoItem.duration = duration;
                    allImageList.add(videoItem);

                    imageBucket = imageBucketMap.get(bucketId);
                    if(imageBucket == null)
                    {
                        imageBucket = new PwrImageBucket();
                        imageBucket.bucketId = bucketId;
                        imageBucket.bucketName = bucketDisplayName;
                        imageBucket.imageList = new ArrayList<PwrImageItem>();
                        imageBucket.imageList.add(videoItem);
                        imageBucketMap.put(bucketId, imageBucket);
                    }
                    else
                    {
                        if(imageBucket.imageList == null)
                        {
                            imageBucket.imageList = new ArrayList<PwrImageItem>();
                        }
                        imageBucket.imageList.add(videoItem);
                    }
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            PWRLogUtil.error(TAG, e.getMessage());
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
            PWRLogUtil.info(TAG, "--扫描视频结束--");
        }
    }

    /**
     * Carries doInBackground's outcome to onPostExecute. Its private fields are reachable there
     * because the class is nested in this task.
     */
    static class ResultWrapper
    {
        private boolean success;

        private ArrayList<PwrImageItem> mImageItemsList;

        private Map<String, PwrImageBucket> mImageBucketMap;
    }

    /**
     * Called on the main thread with the scan outcome. On the missing-Context path both
     * collections are null, while a scan that caught exceptions still reports success as true.
     */
    public interface Callback{
        void onScanCallback(boolean success, ArrayList<PwrImageItem> mImageItemsList, Map<String, PwrImageBucket> mImageBucketMap);
    }
}
