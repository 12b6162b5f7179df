/*
 * Shows assistant messages as cards in a list: each PwrMsg gets a send time, the logo and name of
 * its first tag, any second-level tags, and a body chosen by a template code read from the
 * message's extension JSON. convert handles each row: it sets padding and the new-message divider,
 * then calls setTime, setTagInfo and setContentByTemplate. setContentByTemplate resets the action
 * row and click listener, fills the second tags and hands off to one of setA1 to setA7. Link
 * templates add click handlers that either open a web view at once or, through jumpDetail, ask the
 * server for a URL and open the raw link if that request fails. A long press builds a one-item
 * delete popup, placed at the shared downX/downY touch point, and reports the choice through
 * OnItemClickListener.
 */
package com.selmelia.android.powersdk.im.ui.assistant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.base.PwrCommonApi;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrSecondTag;
import com.selmelia.android.powersdk.base.bean.PwrTag;
import com.selmelia.android.powersdk.base.database.greendao.PwrSecondTagDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrTagDb;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrPopupWindowUtils;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.manager.PwrXmppHelper;
import com.selmelia.android.powersdk.im.widget.flowtaglayout.FlowTagLayout;
import com.selmelia.android.powersdk.im.widget.flowtaglayout.TagAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PwrAssistantAdapter extends BaseQuickAdapter<PwrMsg, PwrAssistantAdapter.ViewHolder> {
    private static final String TAG = PwrAssistantAdapter.class.getSimpleName();
    private final Context context;
    private PwrLoginedUser loginedUser;
    private String curUserId;
    /**
     * Together with strongRemind, decides whether setTagInfo shows the tag name: it is shown when
     * strongRemind is true or this is false.
     */
    private boolean independentChannel = true;
    private boolean strongRemind = false;
    /**
     * Send-time boundary for the "new messages" divider; 0 turns the divider off.
     */
    private long newMsgLatestTime;
    private PopupWindow popupWindow;
    /**
     * Bound to the main looper; jumpDetail posts its web-view navigation here from the request
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnItemClickListener onItemClickListener;
    /**
     * Cache of tags by code, filled lazily from PwrTagDb in setTagInfo; a code the database lacks
     * is not stored, so it is queried again on every bind.
     */
    private final Map<String, PwrTag> tagMap = new HashMap<>();
    private final Map<String, PwrSecondTag> secondTagMap = new HashMap<>();
    /**
     * Raw screen coordinates of the latest ACTION_DOWN on any row; the long-click handler reads
     * them to place the popup, so both handlers must share this adapter's state.
     */
    private float downX;
    private float downY;

    /**
     * Pixel sizes converted once in the constructor so binding does no dp conversion.
     */
    private final int dp1;
    private final int dp4;
    private final int dp10;
    private final int dp16;
    private final int dp66;
    private final int dp28;
    private final int screenWidth;
    /**
     * color999999 holds pwr_third_title for enabled action labels; colorCccccc holds pwr_tips for
     * the unsupported-link label.
     */
    private final int color999999;
    private final int colorCccccc;

    private final String channelId;

    /**
     * curUserId stays null when loginedUser is null; jumpDetail then sends an empty cookie.
     */
    public PwrAssistantAdapter(Context context, PwrLoginedUser loginedUser, String channelId, List<PwrMsg> msgList, boolean independentChannel,
                               boolean strongRemind, long newMsgLatestTime, OnItemClickListener onItemClickListener) {
        super(R.layout.pwr_listview_assistant_item, msgList);
        this.context = context;
        this.loginedUser = loginedUser;
        if (loginedUser != null) {
            this.curUserId = loginedUser.getUserId();
        }
        this.channelId = channelId;
        this.independentChannel = independentChannel;
        this.strongRemind = strongRemind;
        this.newMsgLatestTime = newMsgLatestTime;
        this.onItemClickListener = onItemClickListener;

        dp1 = PWRUiUtil.dp2px(1.0F);
        dp4 = PWRUiUtil.dp2px(4.0F);
        dp10 = PWRUiUtil.dp2px(10.0F);
        dp16 = PWRUiUtil.dp2px(16.0F);
        dp66 = PWRUiUtil.dp2px(66.0F);
        dp28 = PWRUiUtil.dp2px(28.0F);
        screenWidth = PWRUiUtil.getScreenWidth();
        color999999 = context.getResources().getColor(R.color.pwr_third_title);
        colorCccccc = context.getResources().getColor(R.color.pwr_tips);
    }

    /**
     * Only rows bound after this call see the new boundary; no notify is issued here, so the
     * caller must refresh the list.
     */
    public void updateNewMsgLstTime(long newMsgLatestTime) {
        this.newMsgLatestTime = newMsgLatestTime;
    }

    @Override
    protected void convert(PwrAssistantAdapter.ViewHolder viewHolder, PwrMsg msg) {
        // A null message hides the whole row instead of binding it.
        if(msg == null){
            defaultView(viewHolder);
            return;
        }
        // Needed because a recycled holder may have been hidden by defaultView for a null message.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        long msgTime = msg.getSendTime();
        List<String> tagList = msg.getTagList();
        // Only the first tag code is used; with no tags the empty string is looked up.
        String tagCode = tagList != null && !tagList.isEmpty() ? tagList.get(0) : "";
        int position = viewHolder.getLayoutPosition();

        boolean isNewMsg = false;
        // Only the last row gets bottom padding, so the list ends with a 16dp margin.
        if (position == getData().size() - 1) {
            viewHolder.itemView.setPadding(dp10, dp16, dp16, dp16);
        } else {
            viewHolder.itemView.setPadding(dp10, dp16, dp16, 0);
        }
        PwrMsg prevMsg = null;
        if (position > 0) {
            prevMsg = getData().get(position - 1);
        }
        // The divider marks the row where send times cross the boundary: with newMsgLatestTime
        // 1000, previous send time 1000 and this one 1001, it shows above this row. Row 0 never
        // shows it because it has no previous message.
        if (newMsgLatestTime != 0 && prevMsg != null && prevMsg.getSendTime() <= newMsgLatestTime && msgTime > newMsgLatestTime) {
            isNewMsg = true;
        }

        if (isNewMsg) {
            viewHolder.newMsgTipLl.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newMsgTipLl.setVisibility(View.GONE);
        }
        setTime(viewHolder, msgTime);
        setTagInfo(viewHolder, tagCode);
        setContentByTemplate(viewHolder, msg);

        // Returns false so the touch still reaches the long-click listener; it only records where
        // the finger went down.
        viewHolder.itemView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
            }
            return false;
        });
        // A new popup is built on each long press; position is the layout position captured when
        // the row was bound.
        viewHolder.itemView.setOnLongClickListener((v) -> {
            createDialog(msg, viewHolder, position);
            if (popupWindow != null) {
                PwrPopupWindowUtils.showDeleteDialog(context, popupWindow, viewHolder.itemView, downX, downY, false);
            }
            return true;
        });
    }

    private void defaultView(ViewHolder holder){
        if (holder == null) {
            return;
        }
        holder.itemView.setVisibility(View.GONE);
    }

    private void setTime(ViewHolder holder, long msgTime) {
        if (holder == null) {
            return;
        }
        holder.timeTv.setText(PWRDateUtil.getMsgLatestTimeString(msgTime, 1));
    }

    private void setTagInfo(ViewHolder holder, String tagCode) {
        if (holder == null) {
            return;
        }
        // Cache first, then the database scoped by the current environment id.
        PwrTag pwrTag = tagMap.get(tagCode);
        if (pwrTag == null) {
            pwrTag = PwrTagDb.getInstance().getTagByCode(PwrEnvConfigManager.getInstance().getEnvId(), tagCode);
            if (pwrTag != null) {
                tagMap.put(tagCode, pwrTag);
            }
        }
        String tagLogo = pwrTag == null ? "" : pwrTag.getTagLogo();

        // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk, not the transformed
        // image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.pwr_gray)
                .error(R.color.pwr_gray)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).load(tagLogo).apply(options).into(holder.tagIv);

        if (strongRemind || !independentChannel) {
            holder.tagNameTv.setVisibility(View.VISIBLE);
            String name = pwrTag != null ? pwrTag.getTagValue() : "";
            holder.tagNameTv.setText(name);
        } else {
            holder.tagNameTv.setVisibility(View.GONE);
        }
    }

    private void setContentByTemplate(ViewHolder viewHolder, PwrMsg imMessage){
        if(viewHolder == null || imMessage == null){
            return;
        }
        // fastjson returns null for a null or empty string, so an empty object stands in and every
        // lookup below falls back to its default.
        String extJson = imMessage.getExtJson();
        JSONObject extObj = JSON.parseObject(extJson);
        if (extObj == null) {
            extObj = new JSONObject();
        }
        String templateNo = PwrXmppHelper.getTemplateNo(extObj);
        PWRLogUtil.info(TAG, "模板编号：" + templateNo);
        boolean click = extObj.getIntValue("click") == 1;
        String linkUrl = extObj.getString("linkUrl");
        boolean hasOutParam = extObj.containsKey("outParam");
        // A link exists only when click is 1 and there is either a non-blank linkUrl or an
        // outParam key.
        boolean is3SdkLink = click && (!PwrValidateUtil.isBlank(linkUrl) || hasOutParam);
        boolean isOldSdkLink = false;
        // With no template code the message is shown as A3 in legacy-link mode when it carries a
        // link, otherwise as A7. For example, {"click":1,"linkUrl":"u"} becomes A3 with
        // isOldSdkLink true.
        if (PwrValidateUtil.isBlank(templateNo)) {
            if(click && is3SdkLink){
                isOldSdkLink = true;
                templateNo = "A3";
            }else {
                templateNo = "A7";
            }
        }

        // A recycled holder keeps the previous row's action label and click listener, so both are
        // cleared before the template may set them again.
        viewHolder.optRl.setVisibility(View.GONE);
        viewHolder.itemView.setOnClickListener(null);
        setSecondTagList(viewHolder, extObj);
        // Any other code matches no branch, so only the reset above and the second tags are
        // applied.
        if ("A1".equals(templateNo)) {
            setA1(viewHolder, extObj);
        } else if ("A2".equals(templateNo)) {
            setA2(viewHolder, extObj);
        } else if ("A3".equals(templateNo)) {
            setA3(viewHolder, extObj, isOldSdkLink);
        } else if ("A4".equals(templateNo)) {
            setA4(viewHolder, extObj);
        } else if ("A5".equals(templateNo)) {
            setA5(viewHolder, extObj);
        } else if ("A6".equals(templateNo)) {
            setA6(viewHolder, extObj);
        } else if ("A7".equals(templateNo)) {
            setA7(viewHolder, extObj);
        }
    }

    private void setSecondTagList(ViewHolder holder, JSONObject extObj) {
        if (holder == null || extObj == null) {
            return;
        }
        // Cleared before the early returns so a row without second tags never shows a previous
        // row's tags.
        if (holder.tagAdapter != null) {
            holder.tagAdapter.clearAndAddAll(new ArrayList<>());
        }
        JSONObject templateData = extObj.getJSONObject("templateData");
        JSONArray jsonArray = null;
        if (templateData != null) {
            jsonArray = templateData.getJSONArray("secondTags");
        }
        if (PwrValidateUtil.isEmpty(jsonArray)) {
            return;
        }
        // Reparsed as strings so the codes keep the order and duplicates of the message.
        List<String> szCode = JSONArray.parseArray(jsonArray.toJSONString(), String.class);
        if (PwrValidateUtil.isEmpty(szCode)) {
            return;
        }
        // The set removes duplicate codes for the query; the list built below still follows
        // szCode, including repeats.
        Map<String, PwrSecondTag> tmpSecondTagMap = PwrSecondTagDb.getInstance().getSecondTagMapByCodes(PwrEnvConfigManager.getInstance().getEnvId(), new HashSet<>(szCode));
        if (tmpSecondTagMap == null || tmpSecondTagMap.isEmpty()) {
            return;
        }
        List<PwrSecondTag> tagList = new ArrayList<>();
        for (String code : szCode) {
            tagList.add(tmpSecondTagMap.get(code));
        }
        // The tag adapter is created once per holder and reused when the holder is recycled.
        if (holder.tagAdapter == null) {
            holder.tagAdapter = new TagAdapter(context);
            holder.secondTagLl.setAdapter(holder.tagAdapter);
        }
        holder.tagAdapter.clearAndAddAll(tagList);
    }

    /**
     * A1: detail text only, with no link.
     */
    private void setA1(ViewHolder holder, JSONObject extObj) {
        if (holder == null || extObj == null) {
            return;
        }
        String content = PwrJsonUtil.getNotNullString(extObj, "detail");

        holder.picIv.setVisibility(View.GONE);
        holder.titleTv.setVisibility(View.GONE);
        holder.contentTv.setVisibility(View.VISIBLE);
        setContent(holder, content);
    }

    /**
     * A2: detail text plus a link row.
     */
    private void setA2(ViewHolder holder, JSONObject extObj) {
        if (holder == null || extObj == null) {
            return;
        }
        String content = PwrJsonUtil.getNotNullString(extObj, "detail");

        holder.picIv.setVisibility(View.GONE);
        holder.titleTv.setVisibility(View.GONE);
        holder.contentTv.setVisibility(View.VISIBLE);
        setContent(holder, content);
        setLinkView(holder, extObj, false);
    }

    /**
     * A3: title and detail plus a link, in legacy mode when chosen by the blank-template fallback.
     */
    private void setA3(ViewHolder holder, JSONObject extObj, boolean isOldSdkLink) {
        if (holder == null || extObj == null) {
            return;
        }
        String title = PwrJsonUtil.getNotNullString(extObj, "title");
        String content = PwrJsonUtil.getNotNullString(extObj, "detail");

        holder.picIv.setVisibility(View.GONE);
        holder.titleTv.setVisibility(View.VISIBLE);
        holder.contentTv.setVisibility(View.VISIBLE);
        setTitle(holder, title);
        setContent(holder, content);
        setLinkView(holder, extObj, isOldSdkLink);
    }

    /**
     * A4: a large picture from templateData.picUrl with a title and a link; no detail text.
     */
    private void setA4(ViewHolder holder, JSONObject extObj) {
        if (holder == null || extObj == null) {
            return;
        }
        JSONObject templateData = extObj.getJSONObject("templateData");
        String picUrl = PwrJsonUtil.getNotNullString(templateData, "picUrl");
        String title = PwrJsonUtil.getNotNullString(extObj, "title");

        holder.picIv.setVisibility(View.VISIBLE);
        holder.titleTv.setVisibility(View.VISIBLE);
        holder.contentTv.setVisibility(View.GONE);
        setBigImage(holder, picUrl);
        setTitle(holder, title);
        setLinkView(holder, extObj, false);
    }

    /**
     * A5: a large picture with detail text and a link.
     */
    private void setA5(ViewHolder holder, JSONObject extObj) {
        if (holder == null || extObj == null) {
            return;
        }
        JSONObject templateData = extObj.getJSONObject("templateData");
        String picUrl = PwrJsonUtil.getNotNullString(templateData, "picUrl");
        String content = PwrJsonUtil.getNotNullString(extObj, "detail");

        holder.picIv.setVisibility(View.VISIBLE);
        holder.titleTv.setVisibility(View.GONE);
        holder.contentTv.setVisibility(View.VISIBLE);
        setBigImage(holder, picUrl);
        setContent(holder, content);
        setLinkView(holder, extObj, false);
    }

    /**
     * A6: a large picture and a link only.
     */
    private void setA6(ViewHolder holder, JSONObject extObj) {
        if (holder == null || extObj == null) {
            return;
        }
        JSONObject templateData = extObj.getJSONObject("templateData");
        String picUrl = PwrJsonUtil.getNotNullString(templateData, "picUrl");

        holder.picIv.setVisibility(View.VISIBLE);
        holder.titleTv.setVisibility(View.GONE);
        holder.contentTv.setVisibility(View.GONE);
        setBigImage(holder, picUrl);
        setLinkView(holder, extObj, false);
    }

    /**
     * A7: title and detail without a link; also the fallback for a blank template code with no
     * link.
     */
    private void setA7(ViewHolder holder, JSONObject extObj) {
        if (holder == null || extObj == null) {
            return;
        }
        String title = PwrJsonUtil.getNotNullString(extObj, "title");
        String content = PwrJsonUtil.getNotNullString(extObj, "detail");

        holder.picIv.setVisibility(View.GONE);
        holder.titleTv.setVisibility(View.VISIBLE);
        holder.contentTv.setVisibility(View.VISIBLE);
        setTitle(holder, title);
        setContent(holder, content);
    }

    private void setLinkView(ViewHolder holder, final JSONObject extObj, boolean isOldSdkLink) {
        if (holder == null || extObj == null) {
            return;
        }
        //click为1，则表示有跳转，
        boolean click = extObj.getIntValue("click") == 1;
        //优先处理旧版三方跳转
        final String linkUrl = extObj.getString("linkUrl");
        JSONObject outParamObj = extObj.getJSONObject("outParam");
        // Holds outParam.linkUrl, or "" without outParam; the non-legacy path uses this value and
        // not the top-level linkUrl.
        final String[] outParamLinkUrl = new String[]{outParamObj != null ? outParamObj.getString("linkUrl") : ""};
        // Legacy path: shows the "详情" label and opens the top-level linkUrl; hideNavigationBar is
        // read when the row is clicked, not when it is bound.
        if (isOldSdkLink && !PwrValidateUtil.isBlank(linkUrl)) {
            setEnableClickView(holder, "详情");
            holder.itemView.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    boolean hideNavigationBar = extObj.getIntValue("hideNavigationBar") == 1;
                    PwrRouteUtil.jumpWebView(linkUrl, hideNavigationBar);
                }
            });
            return;
        }
        // Without click == 1 the action row stays hidden from the reset in setContentByTemplate.
        if (!click) {
            return;
        }
        JSONObject templateData = extObj.getJSONObject("templateData");
        // A missing templateData makes setLinkUrlView return, so the row shows no action at all.
        setLinkUrlView(holder, templateData, outParamLinkUrl[0]);
    }

    /**
     * A blank link shows the gray desktop-only notice with no click listener; otherwise it shows
     * the clickLabel text and opens the link on a click.
     */
    private void setLinkUrlView(ViewHolder holder, final JSONObject templateData, final String linkUrl) {
        if (holder == null || templateData == null) {
            return;
        }
        if (PwrValidateUtil.isBlank(linkUrl)) {
            setUnSupportView(holder);
            return;
        }
        String buttonContent = templateData.getString("clickLabel");
        setEnableClickView(holder, buttonContent);
        holder.itemView.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // appId and baseUserId are read when clicked, and jumpDetail decides from them
                // whether to ask the server first.
                String appId = templateData.getString("appId");
                String baseUserId = templateData.getString("baseUserId");
                jumpDetail(appId, baseUserId, linkUrl);
            }
        });
    }

    /**
     * With both ids present it asks the user-center API for a URL, sending linkUrl as redirectUri
     * when it is set; without them it opens linkUrl directly.
     */
    private void jumpDetail(String appId, String baseUserId, final String linkUrl) {
        if (PwrValidateUtil.isBlank(appId) || PwrValidateUtil.isBlank(baseUserId)) {
            PwrRouteUtil.jumpWebView(linkUrl);
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("appId", appId);
        param.put("type", 3);
        if (!PwrValidateUtil.isBlank(linkUrl)) {
            param.put("redirectUri", linkUrl);
        }
        param.put("baseUserId", baseUserId);
        PwrCommonApi api = PWRBaseHttpUtil.getUcApiService(PwrCommonApi.class);
        // Runs on the io scheduler and delivers the result on the main thread; an empty cookie is
        // sent when there is no logged-in user.
        api.getUri(loginedUser != null ? loginedUser.getMobileCookie() : "", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> response) throws Exception {
                        JSONObject obj = response.getData();
                        // Empty response data ends here with no navigation at all.
                        if (PwrValidateUtil.isEmpty(obj)) {
                            return;
                        }
                        final String webUrl = obj.getString("url");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                PwrRouteUtil.jumpWebView(webUrl);
                            }
                        });
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        PWRLogUtil.error(TAG, e.getMessage());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                PwrRouteUtil.jumpWebView(linkUrl);
                            }
                        });
                    }
                });
    }

    /**
     * Shows the action row with its label in the darker color and the arrow visible.
     */
    private void setEnableClickView(ViewHolder holder, String buttonContent) {
        if (holder == null) {
            return;
        }
        holder.optRl.setVisibility(View.VISIBLE);
        holder.optTv.setText(buttonContent);
        holder.optTv.setTextColor(color999999);
        holder.arrowImg.setVisibility(View.VISIBLE);
    }

    /**
     * Same row, but in the lighter tips color and with no arrow, marking a link that only works on
     * desktop.
     */
    private void setUnSupportView(ViewHolder holder) {
        if (holder == null) {
            return;
        }
        holder.optRl.setVisibility(View.VISIBLE);
        holder.optTv.setText("仅支持电脑端查看");
        holder.optTv.setTextColor(colorCccccc);
        holder.arrowImg.setVisibility(View.GONE);
    }

    private void setTitle(ViewHolder holder, String title) {
        if (holder == null) {
            return;
        }
        // A blank title hides the view even when the template made it visible.
        if (PwrValidateUtil.isBlank(title)) {
            holder.titleTv.setVisibility(View.GONE);
        } else {
            holder.titleTv.setVisibility(View.VISIBLE);
            holder.titleTv.setText(title);
        }
    }

    private void setContent(ViewHolder holder, String content) {
        if (holder == null) {
            return;
        }
        // A blank detail likewise hides the content view.
        if (PwrValidateUtil.isBlank(content)) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(content);
        }
    }

    private void setBigImage(ViewHolder holder, String picUrl) {
        if (holder == null) {
            return;
        }
        // Without a URL the picture is hidden even for picture templates.
        if (PwrValidateUtil.isBlank(picUrl)) {
            holder.picIv.setVisibility(View.GONE);
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.pwr_gray)
                .error(R.color.pwr_gray)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(context).load(picUrl).apply(options).into(holder.picIv);

        // Height is a 16:9 share of the screen width less 94dp: at 3x density on a 1080px screen,
        // 1080 - 198 - 84 = 798 wide and 798 * 9 / 16 = 448.875, cut to 448 tall.
        int wid = screenWidth - dp66 - dp28;
        int hei = (int) (wid * 9.0 / 16.0);
        holder.picIv.getLayoutParams().height = hei;
    }

    /**
     * Replaces popupWindow with a fresh popup offering only "删除"; choosing it dismisses the popup
     * and passes the message and its bound position to the listener.
     */
    private void createDialog(final PwrMsg contentMsg, final PwrAssistantAdapter.ViewHolder holder, int position) {
        if (contentMsg == null || holder == null) {
            return;
        }

        List<String> contentList = new ArrayList<String>();
        contentList.add("删除");
        if (PwrValidateUtil.isEmpty(contentList)) {
            return;
        }
        // The callback reads the field, so it dismisses whichever popup was created last.
        popupWindow = PwrPopupWindowUtils.createDialog(context, contentList, (view, content, index) -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if ("删除".equals(content) && onItemClickListener != null) {
                onItemClickListener.onItemDelete(contentMsg, position);
            }
        });
        if (popupWindow == null) {
            return;
        }
        popupWindow.setOnDismissListener(() -> {
        });
    }

    /**
     * Holds the views of one card, found once per inflated view; tagAdapter starts null and is set
     * by setSecondTagList.
     */
    protected static class ViewHolder extends BaseViewHolder {
        TextView timeTv;
        ImageView tagIv;
        TextView tagNameTv;
        ImageView picIv;
        TextView titleTv;
        TextView contentTv;
        FlowTagLayout secondTagLl;
        RelativeLayout optRl;
        TextView optTv;
        ImageView arrowImg;
        LinearLayout newMsgTipLl;
        TagAdapter tagAdapter;

        public ViewHolder(View view) {
            super(view);
            timeTv = (TextView) view.findViewById(R.id.timeTv);
            tagIv = (ImageView) view.findViewById(R.id.tagIv);
            tagNameTv = (TextView) view.findViewById(R.id.tagNameTv);
            picIv = (ImageView) view.findViewById(R.id.picIv);
            titleTv = (TextView) view.findViewById(R.id.titleTv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            secondTagLl = (FlowTagLayout) view.findViewById(R.id.secondTagLl);
            optRl = (RelativeLayout) view.findViewById(R.id.optRl);
            optTv = (TextView) view.findViewById(R.id.optTv);
            arrowImg = (ImageView) view.findViewById(R.id.arrowImg);
            newMsgTipLl = (LinearLayout) view.findViewById(R.id.newMsgTipLl);
        }
    }

    /**
     * item点击事件监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the layout position at bind time, which may be stale if the list changed
         * since then.
         */
        void onItemDelete(PwrMsg contentMsg, int position);
    }
}
