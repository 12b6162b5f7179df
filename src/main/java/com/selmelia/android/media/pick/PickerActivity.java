/*
 * Lets the user pick images from device storage and returns their paths. onCreate recursively
 * scans a fixed list of external folders into directoryList, whose entry 0 is an all-images
 * placeholder with a null file, then loads that entry on a background thread. The load fills
 * fileNames, falls back to MediaStore when the folder walk finds nothing, sorts, and posts to
 * mHandler, which builds or refreshes the adapter on the main thread. Selection state lives in the
 * Selection singleton, shared with the adapter and preview screen. Confirming optionally
 * compresses the picks, then hands them to HookPickUtil or sets the activity result.
 */
package com.selmelia.android.media.pick;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.media.PicturePick;
import com.selmelia.android.media.R;
import com.selmelia.android.media.common.MediaBar;
import com.selmelia.android.media.common.MediaFileUtil;
import com.selmelia.android.media.compress.ImageCompressCallBack;
import com.selmelia.android.media.compress.LubanCompressUtils;
import com.selmelia.android.media.pick.catelog.CatalogClickListener;
import com.selmelia.android.media.pick.catelog.CatalogView;
import com.selmelia.android.media.pick.catelog.FileInfo;
import com.selmelia.android.media.pick.catelog.MyFileFilter;
import com.selmelia.android.media.pick.catelog.NameSuffix;
import com.selmelia.android.media.pick.custom.HookPickUtil;
import com.selmelia.android.media.preview.PreviewActivity;
import com.selmelia.android.media.seletion.MediaNode;
import com.selmelia.android.media.seletion.Selection;
import com.selmelia.android.media.utils.FileComparator;
import com.selmelia.android.media.utils.MediaToast;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.monitor.PWRMonitorUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PickerActivity extends AppCompatActivity implements View.OnClickListener, SelectedListener, CatalogClickListener {

    private static final String TAG = "PickerActivity";
    //最多可以选择张数
    private int maxCount = 20;
    //当前传过来的图片已经有多少张
    private int currentCount = 0;
    //一行展示多少列
    private int spanCount = 4;
    //图片间距
    private int spaceItemDecoration = 5;
    //从底部弹出
    private boolean bottomIn;
    //是否压缩
    private boolean isCompress;
    //是否需要预览
    private boolean needPreview;

    private TextView tvDone;
    private CheckedTextView mCtvAlbum;
    private RecyclerView mRv;
    private PhotoPickerAdapter mPhotoPickerAdapter;
    private CatalogView catalogView;
    private FrameLayout frameEmpty;
    private Dialog loading;
    private List<FileInfo> directoryList = new ArrayList<>();
    /**
     * Set once the first load is posted; the album button does nothing before that, and later
     * loads do not reset it.
     */
    private boolean loadDone = false;
    /**
     * Created lazily on the worker thread, then cleared and refilled on each load; the adapter
     * receives this same list object.
     */
    private ArrayList<String> fileNames;
    private int totalImage;
    /**
     * Index in directoryList of the catalog now shown; 0 is the all-images entry.
     */
    private int preDirPosition = 0;

    /**
     * Folder names resolved against external storage, used both for the catalog list and for the
     * all-images load; the searches return early for folders that do not exist.
     */
    private String[] catalogs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, "Pics", "tencent/MicroMsg/WeiXin", "tencent/QQ_Images"};

    /**
     * Built with the default constructor while the activity is constructed, so messages are
     * handled on the main thread; this is the only place the adapter is created.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PWRLogUtil.info(TAG, "handleMessage: 完成");
            if (mPhotoPickerAdapter == null) {
                // The adapter's limit is the remaining capacity, e.g. maxCount 20 with
                // currentCount 5 gives 15.
                mPhotoPickerAdapter = new PhotoPickerAdapter(fileNames, maxCount - currentCount);
                mPhotoPickerAdapter.setListener(PickerActivity.this);
                mPhotoPickerAdapter.setNeedPreview(needPreview);
                mRv.setAdapter(mPhotoPickerAdapter);
            }
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            loadDone = true;
            // setImages also calls notifyDataSetChanged, so a reload redraws the grid.
            mPhotoPickerAdapter.setImages(fileNames);
            if (PwrValidateUtil.isEmpty(fileNames)) {
                frameEmpty.setVisibility(View.VISIBLE);
                mRv.setVisibility(View.GONE);
            } else {
                frameEmpty.setVisibility(View.GONE);
                mRv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwr_media_activity_picker);
        //修改状态栏图标和字体的颜色
        MediaBar.initWhiteBar(this);
        bottomIn = getIntent().getBooleanExtra("bottomIn", false);
        isCompress = getIntent().getBooleanExtra("isCompress", true);
        needPreview = getIntent().getBooleanExtra("needPreview", true);
        spanCount = getIntent().getIntExtra("spanCount", 4);
        spaceItemDecoration = getIntent().getIntExtra("spaceItemDecoration", 5);
        maxCount = getIntent().getIntExtra("maxCount", 20);
        currentCount = getIntent().getIntExtra("currentCount", 0);
        tvDone = findViewById(R.id.tv_confirm);
        mCtvAlbum = findViewById(R.id.ctv_album);
        mRv = findViewById(R.id.rv);
        frameEmpty = findViewById(R.id.fl_empty);
        mRv.setLayoutManager(new GridLayoutManager(this, spanCount));
        mRv.addItemDecoration(new SpaceItemDecoration(spaceItemDecoration));
        // getCatalog leaves directoryList with the null-file placeholder at index 0, so this first
        // load goes through getPicture.
        getCatalog();
        getImages(directoryList.get(0).getFile());
    }

    @Override
    protected void onResume() {
        super.onResume();
        PWRMonitorUtil.createSession();
        PWRMonitorUtil.write("---->PickerActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PWRLogUtil.info("http_monitor", PWRMonitorUtil.getMessage());
        PWRMonitorUtil.closeSession();
    }

    @Override
    protected void onDestroy() {
        // 当Activity 销毁时 dismmis
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // 如果有Hook过该页面,需要释放
        if (HookPickUtil.isHookOperated()) {
            HookPickUtil.release();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the slide-down exit replaces the default transition when
        // the picker was opened from the bottom.
        if (bottomIn) {
            overridePendingTransition(R.anim.pwr_media_silent, R.anim.pwr_media_bottom_out);
        }
    }

    private void getCatalog() {
        // Found folders are appended after the placeholder, so they start at index 1.
        resetDirList();
        for (String catalog : catalogs) {
            searchDire(MediaFileUtil.getExternalDirectory(catalog));
        }
    }

    /**
     * 搜索指定目录下的所有子目录
     *
     * @param file 要搜索的目录
     */
    private void searchDire(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // Folders whose names start with "." are searched into but never listed as catalogs.
            // A folder with no matching files directly inside is not listed, but searched into.
            if (!file.getName().startsWith(".") && !PwrValidateUtil.isEmpty(file.listFiles(new MyFileFilter()))) {
                // The count is the number of entries MyFileFilter accepts directly in this folder.
                directoryList.add(new FileInfo(file, file.listFiles(new MyFileFilter()).length));
            }
            // Recursion uses an unfiltered listing so subfolders are reached whatever the filter
            // accepts; an empty or null listing ends the branch.
            File[] files = file.listFiles();
            if (PwrValidateUtil.isEmpty(files)) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                // 判断是否文件夹
                if (files[i].isDirectory()) {
                    // 是目录，递归
                    searchDire(files[i]);
                }
            }
        }
    }

    /**
     * Reinitialises Selection with maxCount on every load, including catalog switches, and
     * refreshes the done button to match; only the handler message touches the grid views.
     */
    private void getImages(File file) {
        // Kept in a field so mHandler or onDestroy can dismiss it.
        loading = MediaToast.showLoading(this, "加载中...");
        Selection.getInstance().init(maxCount);
        updateDoneBtn();
        PWRThreadUtils.schedule(() -> {
            if (fileNames == null) {
                fileNames = new ArrayList<>();
            }
            fileNames.clear();
            getImagesByFile(file);
            // MediaStore is queried only when the folder walk found nothing.
            if (fileNames.size() == 0) {
                getImagesByMediaStore();
            }
            Collections.sort(fileNames, new FileComparator());
            mHandler.sendMessage(mHandler.obtainMessage());
        });
    }

    private void getImagesByMediaStore() {
        Cursor cursor =
                getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                                null);
        if (cursor == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PWRMonitorUtil.write("-->cursor=null");
                }
            });
            PWRLogUtil.info(TAG, "run: 空");
            return;
        }
        while (cursor.moveToNext()) {
            byte[] data =
                    cursor.getBlob(cursor
                            .getColumnIndex(MediaStore.MediaColumns.DATA));
            // The path comes from the DATA column read as bytes, with the final byte dropped, then
            // decoded with the default charset.
            final File file = new File(new String(data, 0, data.length - 1));

            // Keeps only names with an image suffix and a non-zero file length.
            if (NameSuffix.isImage(file.getName()) && file.length() > 0) {
                fileNames.add(file.getAbsolutePath());
            }
            PWRLogUtil.info(TAG, "run: " + file.getAbsolutePath());
        }
        cursor.close();

        int size = fileNames.size();
        PWRLogUtil.debug("-->getImagesByMediaStore size=" + size);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PWRMonitorUtil.write("-->getImagesByMediaStore size=" + size);
            }
        });
        // Cuts directoryList back to the placeholder alone, so folder catalogs from getCatalog are
        // dropped and only the all-images entry remains, with this count and the first path as
        // thumbnail.
        resetDirList();
        totalImage = fileNames.size();
        directoryList.get(0).setCount(totalImage);
        directoryList.get(0).setThumb(fileNames.size() > 0 ? fileNames.get(0) : "");
    }

    private void resetDirList() {
        // Keeps the list non-null and puts a FileInfo with a null file and count 0 at index 0.
        if (PwrValidateUtil.isEmpty(directoryList)) {
            directoryList = new ArrayList<>();
        } else {
            directoryList.clear();
        }
        directoryList.add(new FileInfo(null, 0));
    }

    private void getImagesByFile(File file) {
        // A null file means the all-images entry: all catalog roots are scanned and entry 0 gets
        // the total and, as thumbnail, the first path found, which is taken before getImages sorts
        // the list.
        if (file == null) {
            getPicture();
            totalImage = fileNames.size();
            directoryList.get(0).setCount(totalImage);
            directoryList.get(0).setThumb(fileNames.size() > 0 ? fileNames.get(0) : "");

        } else {
            searchFile(file);
        }
        int size = fileNames.size();
        PWRLogUtil.debug("-->getImagesByFile size=" + size);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PWRMonitorUtil.write("-->getImagesByFile size=" + size);
            }
        });
    }

    private void getPicture() {
        for (String catalog : catalogs) {
            searchAllFile(MediaFileUtil.getExternalDirectory(catalog));
        }

    }

    /**
     * 搜索指定目录下的所有图片
     *
     * @param file 要搜索的目录
     */
    private void searchAllFile(File file) {
        // Handles the root's direct children: image files with non-zero length are added, and each
        // subfolder is passed to searchFile, which adds only the filtered entries inside it. A
        // root that is itself a file is added when it has an image suffix.
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                // 判断是否文件夹
                if (files[i].isDirectory()) {
                    // 是目录，递归
                    searchFile(files[i]);
                } else {
                    // 是文件，添加进list
                    if (NameSuffix.isImage(files[i].getName()) && files[i].length() > 0) {
                        // 文件名合法
                        fileNames.add(files[i].getAbsolutePath());
                    }
                }
            }
        } else {
            if (NameSuffix.isImage(file.getName())) {
                fileNames.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * 搜索指定目录下的所有图片
     *
     * @param file 要搜索的目录
     */
    private void searchFile(File file) {
        // Folders whose names start with a dot are skipped; each entry MyFileFilter accepts
        // directly inside is added, with no recursion.
        if (file.isDirectory() && !file.getName().startsWith(".")) {
            File[] files = file.listFiles(new MyFileFilter());
            for (int i = 0; i < files.length; i++) {
                fileNames.add(files[i].getAbsolutePath());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            pickDone();
        } else if (v.getId() == R.id.tv_cancel) {
            // Cancel goes through onBackPressed so hook mode handles it the same way as the back
            // key.
            onBackPressed();
        } else if (v.getId() == R.id.preview_tv) {
            previewSelect();
        }
    }

    private void previewSelect() {
        Selection.getInstance().getSelectArray();
        // Request code 111 reaches onActivityResult only through the hook branch, since code 3 is
        // handled separately.
        PicturePick.with(this).setMediaType(2).pick(111);
    }

    @Override
    public void onBackPressed() {
        // hook状态下点击返回，交给HookPickUtil处理
        if (HookPickUtil.isHookOperated()) {
            // In hook mode the hook gets the current selection instead of the activity closing.
            HookPickUtil.onHookBack(this, Selection.getInstance().getSelectArray());
        } else {
            super.onBackPressed();
        }
    }

    private void pickDone() {
        ArrayList<String> selectPaths = Selection.getInstance().getSelectArray();
        if (isCompress) {
            Dialog dialog = MediaToast.showLoading(this, "图片正在处理中...");
            // Compressed copies go to a temp folder under PWRFileUtil.BASE_DIR; only the list
            // callback delivers a result, and on failure the dialog closes with a toast and the
            // activity stays open.
            LubanCompressUtils.compressListWithSize(this, 1200, 1200, selectPaths,
                    PWRFileUtil.BASE_DIR + "/temp/compress", new ImageCompressCallBack() {
                        @Override
                        public void onListSucceed(ArrayList<String> path) {
                            PWRMonitorUtil.write("-->compressListWithSize onListSucceed");
                            if (!PwrValidateUtil.isEmpty(path)) {
                                for (String s:path) {
                                    PWRMonitorUtil.write("-->path" + s);
                                }
                            } else {
                                PWRMonitorUtil.write("-->path is empty");
                            }
                            dialog.dismiss();
                            setPickResult(path);
                        }

                        @Override
                        public void onSucceed(String path) {

                        }

                        @Override
                        public void onFailure(String msg) {
                            PWRMonitorUtil.write("-->compressListWithSize onFailure " + msg);
                            dialog.dismiss();
                            MediaToast.showToast(PickerActivity.this, "图片压缩失败");
                        }
                    });
        } else {
            setPickResult(selectPaths);
        }
    }

    private void setPickResult(ArrayList<String> selectPaths) {
        // In hook mode the hook receives the paths and this method neither sets a result nor calls
        // finish.
        if (HookPickUtil.isHookOperated()) {
            HookPickUtil.onHookConfirm(this, selectPaths);
            return;
        }
        Intent intent = new Intent();
        // Callers read the picked paths from the media_selection extra.
        intent.putExtra("media_selection", selectPaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onMCtvAlbumClicked(View view) {
        // The catalog popup opens only after the first load, sized from the grid's current height.
        if (loadDone) {
            mCtvAlbum.setChecked(true);
            if (catalogView == null) {
                catalogView = new CatalogView(this, this);
            }
            catalogView.setmFileList(directoryList);
            catalogView.show(mCtvAlbum, mRv.getHeight());
        } else {
            PWRMonitorUtil.write("-->loadDone is false");
        }
    }

    private void updateDoneBtn() {
        int selectImageCount = Selection.getInstance().getSelectedMap().size();
        // Visible only in preview mode and enabled when at least one path is selected, e.g. three
        // picks show a count of 3.
        tvDone.setVisibility(needPreview ? View.VISIBLE : View.GONE);
        tvDone.setEnabled(selectImageCount > 0);
        tvDone.setText(String.format("完成（%s）",
                selectImageCount));
    }

    private void updateList(HashMap<String, MediaNode> operateMap) {
        // A null map means there is nothing to replace; the grid is just redrawn.
        if (operateMap == null) {
            // 说明确定的时候，不需要对数据进行操作
            mPhotoPickerAdapter.notifyDataSetChanged();
            return;
        }
        for (String key : operateMap.keySet()) {
            // Each MediaNode gives a position in fileNames and a replacement path, e.g. index 4
            // with path X puts X at position 4.
            fileNames.set(operateMap.get(key).getIndex(), operateMap.get(key).getPath());
        }
        mPhotoPickerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 3 is the preview screen started from onPreview.
            if (requestCode == 3) {
                // 这里需要对当前图片列表以及选择的图片列表进行修改操作
                updateList(Selection.getInstance().getOperatedPath());
                updateDoneBtn();
            } else if (HookPickUtil.isHookOperated()) {
                HookPickUtil.onActivityResult(this, requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChecked() {
        // Without preview, a single tap on a cell confirms immediately through pickDone.
        if (needPreview) {
            updateDoneBtn();
        } else {
            pickDone();
        }
    }

    @Override
    public void onPreview(int position) {
        // 每次进入预览时，都需要重置OperatedMap
        Selection.getInstance().clearOperateMap();
        if (HookPickUtil.isHookOperated()) {
            PreviewActivity.startPreviewActivityForResult(this, position, fileNames, maxCount, 3, false, false);
        } else {
            PreviewActivity.startPreviewActivityForResult(this, position, fileNames, maxCount, 3, false);
        }
    }

    @Override
    public void onClickCatalog(int position) {
        // Tapping the catalog already shown does nothing.
        if (position != preDirPosition) {
            //改变标题
            mCtvAlbum.setText(position == 0 ? "全部" : directoryList.get(position).getFile().getName());
            // Reloading runs getImages, which reinitialises Selection for the new catalog.
            getImages(directoryList.get(position).getFile());
            preDirPosition = position;
        }
    }
}
