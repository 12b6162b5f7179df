/*
 * Lets the user browse the device's photos and videos, grouped into folders, and pick one or
 * several of them for the calling screen. initView reads the intent options, wires the listeners
 * and starts loading through PwrAlbumHelper. The loader's callback fills dataMap and allImageList,
 * then builds the folder list with a synthetic "all" folder first, and only after that creates the
 * grid and folder adapters. A multi-selection lives in the shared
 * PwrTempAlbumResource.mTempAlbumImageMap, keyed by imageId, which the grid, initCount and
 * PwrPreviewImageActivity all read and change; on completion its values are appended to
 * PwrTempAlbumResource.mSelectedAlbumList, and onDestroy empties it.
 */
package com.selmelia.android.powesdk.album.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.glide.PWRIImageLoader;
import com.selmelia.android.powersdk.component.glide.PWRImageLoader;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powesdk.album.PwrTempAlbumResource;
import com.selmelia.android.powesdk.album.R;
import com.selmelia.android.powesdk.album.R2;
import com.selmelia.android.powesdk.album.entity.PwrImageBucket;
import com.selmelia.android.powesdk.album.entity.PwrImageItem;
import com.selmelia.android.powesdk.album.help.PwrAlbumHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/album/select")
public class PwrPhoneAlbumActivity extends PWRBaseActivity {

    /** 后退的记录标识 */
    public static final int BACK_FROM_ALUBEN = 2;
    /**
     * Folder entries shown by DirListAdapter, in display order; dealImageAndVideoData rebuilds it
     * with the "all" folder at index 0.
     */
    private List<PwrImageBucket> bucketList = new ArrayList<PwrImageBucket>();
    /**
     * Every folder by bucketId, including the BUCKET_ALL entry; a folder tap looks its list up
     * here, so each id shown in bucketList must be present as a key.
     */
    private Map<String, PwrImageBucket> dataMap = new HashMap<String, PwrImageBucket>();
    /**
     * The list the grid currently shows. It starts as the full item list and is reassigned to
     * another folder's list on a folder tap; the "all" folder keeps its own reference to the
     * original list, so switching folders does not lose the full list.
     */
    private List<PwrImageItem> allImageList = new ArrayList<PwrImageItem>();//记录当前文件下的图片信息
    private AlbumAdapter albumAdapter;
    private DirListAdapter dirListAdapter;
    /**
     * Id of the folder now shown; compared with each folder entry to place the check mark, and
     * passed to the preview screen on a tile tap.
     */
    private String bucketId = BUCKET_ALL;//默认为所有图片
    private static final String TAG = PwrPhoneAlbumActivity.class.getSimpleName();
    public static final String BUCKET_ALL = "bucket.all";
    @BindView(R2.id.gv_album) GridView albumGridView;
    @BindView(R2.id.lv_dir) ListView dirList;
    @BindView(R2.id.tv_dir_select) TextView dirSelect;
    @BindView(R2.id.ll_dir_select) LinearLayout dirSelectLayout;
    @BindView(R2.id.view_foreground) View foreground;
    @BindView(R2.id.page_header) PwrPageHeaderView headerView;
    @BindView(R2.id.iv_header_right) protected TextView rightBtn;
    private int mScreenWidth;
    private int padding;
    /**
     * initViewData overwrites this with the "isMultipleChoice" extra, which yields false when the
     * extra is absent.
     */
    private boolean ifMultiple = true;// 默认为多选
    /**
     * Maximum number of selections, where -1 means no limit; both initCount and the select-button
     * handler test for -1 first.
     */
    private int limitSelect = -1;
    public static final int REQUEST_PREVIEW = 100;
    private Dialog mProgressDialog = null;
    /**
     * When true the screen only browses: tile taps and select buttons do nothing, the counter
     * reads 0/0, and the done action finishes without setting a result.
     */
    private boolean allowZeroNum = false;
    @BindView(R2.id.bottom_area) RelativeLayout bottomArea;
    @BindView(R2.id.preview) TextView preview;
    @BindView(R2.id.checkbox) CheckBox checkbox;
    @BindView(R2.id.rl_oriImage) RelativeLayout oriImage;
    private boolean hasOriImage = true;
    private boolean canEdit ;
    /**
     * Mirror of the "has_check_ori_img" user-cache flag, which the checkbox edits.
     */
    private boolean isCheckOriImage;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_phone_album;
    }

    @Override
    public void initView() {
        super.initView();
        headerView.setPageHeaderEvent(new PwrPageHeaderView.PageHeaderEvent() {
            @Override
            public void onRightTextClick() {
                // Browse-only mode closes with no result and copies no selection.
                if (allowZeroNum) {
                    finish();
                    return;
                }
                // The result intent carries no data of its own; the chosen items reach the caller
                // only through the shared selected list.
                PwrTempAlbumResource.mSelectedAlbumList.addAll(PwrTempAlbumResource.mTempAlbumImageMap.values());
                setResult(RESULT_OK,getIntent());
                finish();
            }

            @Override
            public void onRightBtnTwoClick() {

            }

            @Override
            public void onNavBackClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {

            }
        });
        // Order matters here: initViewData creates the progress dialog that loadImage shows, and
        // it sets the flags that the listeners and the load callback read.
        initViewData();
        initEvent();
        loadImage();
    }

    private void initViewData() {
       // A single choice hides the header's done text and the preview button, because a tile tap
       // returns the picked file at once.
       ifMultiple = getIntent().getBooleanExtra("isMultipleChoice", false);
        if (!ifMultiple) {
            headerView.getRightTextBtn().setVisibility(View.GONE);
            preview.setVisibility(View.GONE);
        }
        hasOriImage = getIntent().getBooleanExtra("hasOri", true);
        oriImage.setVisibility(hasOriImage?View.VISIBLE:View.GONE);
        limitSelect = getIntent().getIntExtra("limitSelect", -1);
        allowZeroNum = getIntent().getBooleanExtra("allowZero", false);
        // Screen width and padding feed the square tile size computed in AlbumAdapter.getView.
        mScreenWidth = PWRUiUtil.getScreenWidth();
        padding = PWRUiUtil.dp2px(40);
        // Created here but not shown until loadImage; both load callbacks dismiss it, and
        // onDestroy also dismisses it if it is still showing.
        mProgressDialog = PwrLoadingUtil.showLoading(this, "请稍后...", false);
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        isCheckOriImage = getUserCache().getBooleanValue("has_check_ori_img");
        getUserCache().setBooleanValue("has_check_ori_img", isCheckOriImage);
    }

    private void initEvent() {
        // The tag holds a Boolean that says whether the folder list is open; every path that
        // closes the list resets it to false, so the next tap opens it again.
        dirSelectLayout.setTag(false);//默认为false，未显示
        dirSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Boolean) v.getTag()) {
                    dirList.setVisibility(View.GONE);
                    foreground.setVisibility(View.GONE);
                    v.setTag(false);
                } else {
                    dirList.setVisibility(View.VISIBLE);
                    foreground.setVisibility(View.VISIBLE);
                    v.setTag(true);
                }
            }
        });
        // The dim overlay closes the folder list on the first touch-down and returns true for
        // every event, so touches never reach the grid under it while it is visible.
        foreground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dirList.setVisibility(View.GONE);
                    foreground.setVisibility(View.GONE);
                    dirSelectLayout.setTag(false);
                }
                return true;
            }
        });
        //停止事件往下传递
        bottomArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previewing the whole selection starts at index 0 and, unlike a tile tap, sends
                // no bucketId.
                Intent intent = new Intent();
                intent.setClass(PwrPhoneAlbumActivity.this, PwrPreviewImageActivity.class);
                intent.putExtra("imageIndex", 0);
                intent.putExtra("limitSelect", limitSelect);
                intent.putExtra("hasOri", hasOriImage);
                intent.putExtra("canEdit", canEdit);
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        // The whole row toggles the checkbox, which in turn fires the listener below and writes
        // the cache.
        oriImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox.setChecked(!checkbox.isChecked());
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckOriImage = isChecked;
                getUserCache().setBooleanValue("has_check_ori_img", isCheckOriImage);
            }
        });
        // Runs after the listener is attached, so the restored value is also written back to the
        // cache.
        checkbox.setChecked(isCheckOriImage);
    }

    private void loadImage() {
        if (null != mProgressDialog) {
            mProgressDialog.show();
        }
        // Results arrive in the callback. Only onSuccess builds the grid and folder list; onFailed
        // just dismisses the dialog.
        PwrAlbumHelper.getHelper().getImagesAndVideosByDateModify(this, getLoaderManager(), true, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults pwrResults) {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                dealImageAndVideoData(pwrResults);

            }

            @Override
            public void onFailed(PwrResults pwrResults) {
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
            }

        });
    }

    /**
     * 处理图片以及视频数据
     * @param pwrResults
     */
    private void dealImageAndVideoData(PwrResults pwrResults){
        // Expects a map holding "bucketMap" (bucketId to folder) and "itemList" (every item). A
        // null result or a missing key leaves the matching data empty instead of failing, and the
        // grid then appears with just an empty "all" folder.
        Map<String, Object> dataMap1 = pwrResults!=null?(Map<String, Object>)pwrResults.getObject():null;
        Map<String, PwrImageBucket> bucketMap = dataMap1!=null?(Map<String, PwrImageBucket>)dataMap1.get("bucketMap"):null;
        List<PwrImageItem> itemList = dataMap1!=null?(List<PwrImageItem>)dataMap1.get("itemList"):null;
        if(bucketMap!=null && !bucketMap.isEmpty()){
            dataMap.putAll(bucketMap);
        }

        if(!PwrValidateUtil.isEmpty(itemList)){
            allImageList.addAll(itemList);
        }

        bottomArea.setVisibility(View.VISIBLE);
        albumGridView.setVisibility(View.VISIBLE);
        // The synthetic folder shares the allImageList object itself, so its count and cover come
        // from the full list.
        PwrImageBucket bucket = new PwrImageBucket();
        bucket.bucketId = BUCKET_ALL;
        bucket.bucketName = "所有图片和视频";
        bucket.imageList = allImageList;
        // The folders are copied before BUCKET_ALL is put into dataMap, so the "all" folder
        // appears only once, at index 0. For example, two device folders give a list of three
        // entries, "all" first.
        bucketList = new ArrayList<PwrImageBucket>(dataMap.values());
        dataMap.put(BUCKET_ALL, bucket);
        bucketList.add(0, bucket);
        initCount();
        // Adapters are created last, after the lists they read are complete.
        albumAdapter = new AlbumAdapter();
        albumGridView.setAdapter(albumAdapter);
        dirListAdapter = new DirListAdapter();
        dirList.setAdapter(dirListAdapter);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return is ignored, and the selection stays as the other screen left it.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            // A screen started with this code finished with OK, so this screen passes RESULT_OK up
            // and closes too.
            case BACK_FROM_ALUBEN:
                setResult(RESULT_OK,getIntent());
                finish();
                break;
            case REQUEST_PREVIEW:
                boolean isComplete = false;
                if (data != null) {
                    isComplete = data.getBooleanExtra("isComplete", false);
                }
                // If preview reports completion, this triggers rightBtn's click handling;
                // otherwise preview may have changed the shared map, so the tile ticks and the
                // counters are redrawn.
                if (isComplete) {
                    rightBtn.performClick();
                } else {
                    albumAdapter.notifyDataSetChanged();
                    initCount();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached flag is read again so that a change made while this screen was paused shows
        // on the checkbox.
        checkbox.setChecked(getUserCache().getBooleanValue("has_check_ori_img"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the shared selection and resetting the cached flag means the next opening
        // starts with nothing selected and the original-image box unchecked.
        PwrTempAlbumResource.mTempAlbumImageMap.clear();
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        getUserCache().setBooleanValue("has_check_ori_img", false);
    }

    /**
     * 此方法用来统计选择图片
     */
    private void initCount() {
        // In browse-only mode the done action stays enabled with a fixed 0/0 label, and preview is
        // hidden.
        if (allowZeroNum) {
            rightBtn.setText("完成(0/0)");
            rightBtn.setEnabled(true);
            rightBtn.setClickable(true);
            preview.setVisibility(View.GONE);
            return;
        }
        // For example, with a limit of 9 and 3 selected, the labels read "完成 (3/9)" and "预览(3)";
        // without a limit they read "完成 (3)". The preview label clamps to limitSelect once count
        // reaches it.
        int count = PwrTempAlbumResource.mTempAlbumImageMap.size();//已选择的个数
        if (count > 0) {
            if (-1 == limitSelect) {// 不限制选择个数的情况
                rightBtn.setText("完成 (" + count + ")");
                preview.setText("预览(" + count + ")");
            } else {// 限制选择个数
                rightBtn.setText("完成 (" + count + "/" + limitSelect + ")");
                if (count < limitSelect) {
                    preview.setText("预览(" + count + ")");
                } else {
                    preview.setText("预览(" + limitSelect + ")");
                }

            }
            rightBtn.setEnabled(true);
            rightBtn.setClickable(true);
            preview.setTextColor(Color.parseColor("#cfcfcf"));
            preview.setEnabled(true);
            preview.setClickable(true);
        } else {
            rightBtn.setText("完成");
            rightBtn.setEnabled(false);
            rightBtn.setClickable(false);
            preview.setText("预览");
            preview.setTextColor(Color.parseColor("#838586"));
            preview.setEnabled(false);
            preview.setClickable(false);
        }
    }

    /**
     * 图片适配器
     */
    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The grid size follows whichever folder list allImageList currently points at.
            return allImageList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // getView reads items directly from allImageList, so getItem and getItemId carry no
            // data.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            final ViewHolder holder;
            View view = convertView;
            // A new cell inflates its layout once and caches its views in a ViewHolder on the tag;
            // a recycled cell reuses them.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(PwrPhoneAlbumActivity.this).inflate(R.layout.pwr_listview_album_item, null);
                holder.photo = (ImageView) view.findViewById(R.id.album_item_photo);
                holder.select = (Button) view.findViewById(R.id.album_item_select);
                holder.videoIconIv = (ImageView) view.findViewById(R.id.videoIconIv);
                holder.durationTv = (TextView) view.findViewById(R.id.durationTv);
                holder.videoBgView = view.findViewById(R.id.videoBgView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.photo.getLayoutParams();
            // Tiles are square, one third of the screen width minus padding. For example, a 1080
            // px screen with 120 px of padding gives 960 / 3 = 320 px per side.
            params.width = (mScreenWidth - padding) / 3;
            params.height = params.width;
            holder.photo.setLayoutParams(params);

            final PwrImageItem item = allImageList.get(position);
            // holder.item is rebound on every call, so the listeners, which read holder.item, act
            // on the item now shown in this recycled cell.
            holder.item = item;
            int type = item.type ;
            final String imagePath = item.imagePath;

            // Glide first shows a half-size thumbnail of the full image, with grey shown while
            // loading or on error.
            RequestOptions options = new RequestOptions().centerCrop()
                                                         .placeholder(R.color.pwr_gray)
                                                         .error(R.color.pwr_gray)
                                                         .dontAnimate();
            Glide.with(PwrPhoneAlbumActivity.this)
                 .load(imagePath)
                 .thumbnail(0.5f)
                 .apply(options)
                 .into(holder.photo);

            // Type 1 is drawn as a video, with its overlays and formatted duration. Any other type
            // hides those overlays, which also clears them from a recycled cell.
            if (1 == type) {
                holder.durationTv.setVisibility(View.VISIBLE);
                holder.videoIconIv.setVisibility(View.VISIBLE);
                holder.videoBgView.setVisibility(View.VISIBLE);
                String durationText = PWRDateUtil.videoDurationFormat(item.duration);
                holder.durationTv.setText(durationText);
            } else {
                holder.durationTv.setVisibility(View.GONE);
                holder.videoIconIv.setVisibility(View.GONE);
                holder.videoBgView.setVisibility(View.GONE);
            }

            if (ifMultiple) {
                holder.select.setVisibility(View.VISIBLE);
                // The button's Boolean tag mirrors whether the imageId is in the shared map; the
                // click handler reads this tag rather than the map.
                if(PwrTempAlbumResource.mTempAlbumImageMap.containsKey(item.imageId)){
                    holder.select.setBackgroundDrawable(getResources().getDrawable(R.mipmap.pwr_album_selected));
                    holder.select.setTag(true);
                } else {
                    holder.select.setBackgroundResource(R.mipmap.pwr_album_unselected);
                    holder.select.setTag(false);
                }
                holder.select.setOnClickListener(new PwrSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (allowZeroNum) {
                            return;
                        }
                        // The count is taken before the change. With a limit of 9 and 9 already
                        // selected, 9 >= 9 shows the toast and adds nothing; with 8 selected the
                        // item is added, making 9.
                        int count = PwrTempAlbumResource.mTempAlbumImageMap.size();
                        if ((Boolean) holder.select.getTag()) {
                            holder.select.setBackgroundResource(R.mipmap.pwr_album_unselected);
                            PwrTempAlbumResource.mTempAlbumImageMap.remove(holder.item.imageId);
                            holder.select.setTag(false);
                        } else {
                            if (-1 == limitSelect) {
                                holder.select.setBackgroundDrawable(getResources().getDrawable(R.mipmap.pwr_album_selected));
                                PwrTempAlbumResource.mTempAlbumImageMap.put(holder.item.imageId, holder.item);
                                holder.select.setTag(true);
                            } else if (count >= limitSelect) {
                                PWRToastUtil.showToastLong(PwrPhoneAlbumActivity.this, "你最多只能选择" + limitSelect + "张照片/视频");
                            } else {
                                holder.select.setBackgroundDrawable(getResources().getDrawable(R.mipmap.pwr_album_selected));
                                holder.item.selectedTime = System.currentTimeMillis();//记录选择的时间
                                PwrTempAlbumResource.mTempAlbumImageMap.put(holder.item.imageId, holder.item);
                                holder.select.setTag(true);
                            }
                        }
                        // The counters are refreshed after every tap, including refused ones.
                        initCount();
                    }
                });
            } else {
                holder.select.setVisibility(View.GONE);
            }

            holder.photo.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (allowZeroNum) {
                        return;
                    }
                    // Single choice returns a file Uri of the full image path and closes; the
                    // shared selection map is not used.
                    if (!ifMultiple) {//单选
                        Intent intent = new Intent();
                        intent.setData(Uri.fromFile(new File(holder.item.imagePath)));
                        setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        // Multi choice opens the preview at the tapped position within the current
                        // folder, passing that folder's id.
                        Intent intent = new Intent();
                        intent.setClass(PwrPhoneAlbumActivity.this, PwrPreviewImageActivity.class);
                        intent.putExtra("bucketId", bucketId);
                        intent.putExtra("imageIndex", position);// 所点击的照片的位置
                        intent.putExtra("limitSelect", limitSelect);
                        intent.putExtra("hasOri", hasOriImage);
                        intent.putExtra("canEdit", canEdit);
                        startActivityForResult(intent, REQUEST_PREVIEW);
                    }
                }
            });
            PWRLogUtil.debug(TAG, "缩略图路径:" + item.thumbnailPath + "原图路径:" + imagePath);
            return view;
        }

    }

    /**
     * Cached views for one grid cell, plus the item last bound to it.
     */
    private static class ViewHolder {
        ImageView photo;
        Button select;
        PwrImageItem item;
        ImageView videoIconIv;
        TextView durationTv;
        View videoBgView;
    }

    /**
     * The folder dropdown looks its views up again on every bind, without a holder.
     */
    private class DirListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bucketList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PwrPhoneAlbumActivity.this).inflate(R.layout.pwr_listview_album_dir_item, null);
            }

            ImageView photoView = (ImageView) convertView.findViewById(R.id.phonealbum_item_photo);
            TextView nameView = (TextView) convertView.findViewById(R.id.phonealbum_item_name);
            TextView countView = (TextView) convertView.findViewById(R.id.phonealbum_item_count);
            ImageView selIcon = (ImageView) convertView.findViewById(R.id.dir_sel); // 文件夹右方的对号标识

            final PwrImageBucket imageBucket = bucketList.get(position);
            convertView.setTag(R.id.pwr_phonealbumactivity_key_imagebuckey, imageBucket);
            nameView.setText(imageBucket.bucketName);
            // The count is the size of the folder's list followed by "张".
            countView.setText(String.valueOf(imageBucket.imageList.size())+"张");
            // 当前选中的文件夹显示右方对号标识
            if (bucketId.equals(imageBucket.bucketId)) {
                selIcon.setVisibility(View.VISIBLE);
            } else {
                selIcon.setVisibility(View.GONE);
            }

            // The cover is the first item's full-size path loaded at half scale; an empty folder
            // shows the error icon and logs the folder name.
            if (!PwrValidateUtil.isEmpty(imageBucket.imageList)) {
                String thumnailPath = imageBucket.imageList.get(0).thumbnailPath;
                String imagePath = imageBucket.imageList.get(0).imagePath;
                PWRImageLoader.getImageLoader().loadNet(photoView, imagePath, new PWRIImageLoader.Options(0, 0), 0.5f);
            } else {
                photoView.setImageBitmap(null);
                photoView.setImageResource(R.mipmap.pwr_icon_error);
                PWRLogUtil.error("error.out","没有图片在文件夹："+imageBucket.bucketName);
            }
            // 此处自定义点击事件
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The grid is pointed at the tapped folder's list from dataMap, and the
                    // dropdown is closed with its tag reset. Both adapters then redraw so the
                    // check mark moves and the grid shows the new folder. Selections survive the
                    // switch because the shared map is keyed by imageId, not by position.
                    bucketId = imageBucket.bucketId;
                    allImageList = dataMap.get(bucketId).imageList;
                    dirList.setVisibility(View.GONE);
                    foreground.setVisibility(View.GONE);
                    dirSelectLayout.setTag(false);
                    dirSelect.setText(imageBucket.bucketName);
                    dirListAdapter.notifyDataSetChanged();
                    albumAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

}
