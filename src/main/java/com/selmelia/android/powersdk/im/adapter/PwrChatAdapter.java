/*
 * Turns a list of chat messages into RecyclerView rows, plus one trailing blank row that always
 * follows the messages. getItemViewType maps each message to a view type from its msgType,
 * direction, chat type, oprNo and specialType. onCreateViewHolder picks the notice, own-message or
 * other-message layout from that type. bindView runs initCommon, then a per-content init method,
 * then wires clicks. Voice state (voicePlayPosition, leftVoiceLength) is pushed in through
 * notifyVoiceChanged and updateVoiceLength, touch listeners keep the press point in downX/downY
 * for long-press callbacks, senders are cached in userMap, and user actions leave through
 * Callback.
 */
package com.selmelia.android.powersdk.im.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrMsgDetail;
import com.selmelia.android.powersdk.base.database.greendao.PwrAccountInfoDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrMsgDb;
import com.selmelia.android.powersdk.base.enums.LinkStatusEnum;
import com.selmelia.android.powersdk.base.enums.MsgType;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.enums.ChatTypeEnum;
import com.selmelia.android.powersdk.im.enums.OprNoEnums;
import com.selmelia.android.powersdk.im.manager.ChatHelper;
import com.selmelia.android.powersdk.im.utils.PwrTextViewHtmlUtil;
import com.selmelia.android.powersdk.im.widget.voice.PwrVoiceCountDownTimer;
import com.selmelia.android.powersdk.im.widget.voice.PwrVoiceLinearLayout;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.ImagesPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Message index and adapter position are the same number. Position msgDetailList.size() is the
 * extra line row, which has no message and binds nothing.
 */
public class PwrChatAdapter extends RecyclerView.Adapter<PwrChatAdapter.ViewHolder> {
    private static final String TAG = PwrChatAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater mInflater;

    /**
     * The constructor keeps the caller's list reference. initRightSend writes changed send
     * statuses back into its elements.
     */
    private List<PwrMsgDetail> msgDetailList;

    private int screenWidth;
    /**
     * dp40 is the avatar size, dp25 the emoji size passed to setTextByBqImg, and dp11 the vertical
     * padding unit of the time label.
     */
    private int dp40, dp25, dp11;
    /**
     * Identity of the logged-in user, used for the avatar and name on own rows and as the user id
     * for read-status updates. These stay null until updateCurUser receives a non-null user.
     */
    private String curUserId, curName, curAvatar;
    /**
     * Holds the animation last started by a playing voice row. It is one field for all rows and is
     * overwritten each time the playing position is bound.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Sender cache keyed by user id. setUserMap replaces null with an empty map, and initCommon
     * fills misses from the database or with a placeholder.
     */
    private Map<String, PwrAccountInfo> userMap;

    /**
     * Remaining milliseconds of the voice now playing, set by updateVoiceLength and reset to 0
     * when playback stops. A value of 0 makes the playing row fall back to the full duration.
     */
    private long leftVoiceLength;

    /**
     * Raw screen coordinates of the last ACTION_DOWN on a voice or link bubble. They are shared
     * across rows and read by the next long-press callback, so they belong to whichever bubble was
     * pressed last.
     */
    private float downX, downY;

    /**
     * Adapter position of the voice message being played, or -1 when none. initVoice compares it
     * with the bound position.
     */
    private int voicePlayPosition;
    private int blueColor, highlightColor;
    /**
     * Widest bubble in pixels: the screen width minus 120dp, set in initResource.
     */
    private int maxWidth;
    private String chatId;
    /**
     * Chat kind of the whole conversation. initCommon compares it with ChatTypeEnum.GROUP, while
     * getItemViewType and initNotice read each message's own chat type instead.
     */
    private int chatType;
    private String chatName;
    private Callback callback;

    private Handler handler;

    /**
     * 300000 ms. A recalled own text offers re-edit only while it is younger than this.
     */
    private static final long FIVE_MINITE = 5 * 60 * 1000l;

    /**
     * TYPE_NOTICE is for plain notices and 9 is the trailing blank row. Left values are for
     * messages from others and right values for own messages; all left types share one layout and
     * all right types another.
     */
    private static final int TYPE_NOTICE = 0, TYPE_LINE = 9;
    private static final int TYPE_LEFT_TEXT = 1, TYPE_LEFT_IMAGE = 2, TYPE_LEFT_VOICE = 3, TYPE_LEFT_FILE = 4, TYPE_LEFT_ANNOUNCEMENT = 10, TYPE_LEFT_MEET = 18, TYPE_LEFT_LINK = 24, TYPE_LEFT_MARKDOWN = 28, TYPE_LEFT_MERGE = 22;
    private static final int TYPE_RIGHT_TEXT = 5, TYPE_RIGHT_IMAGE = 6, TYPE_RIGHT_VOICE = 7, TYPE_RIGHT_FILE = 8, TYPE_RIGHT_ANNOUNCEMENT = 11, TYPE_RIGHT_MEET = 19, TYPE_RIGHT_LINK = 25, TYPE_RIGHT_MARKDOWN = 29, TYPE_RIGHT_MERGE = 23;
    /**
     * 单聊电话
     */
    private static final int TYPE_LEFT_VOICE_CALL = 12;
    private static final int TYPE_LEFT_VIDEO_CALL = 13;
    private static final int TYPE_RIGHT_VOICE_CALL = 14;
    private static final int TYPE_RIGHT_VIDEO_CALL = 15;
    /**
     * Call-interrupted rows use the notice layout, like TYPE_NOTICE. They are chosen only in
     * single chats when oprNo matches the interrupt code.
     */
    private static final int TYPE_VOICE_CALL_INTERRUPT_NOTICE = 16;
    private static final int TYPE_VIDEO_CALL_INTERRUPT_NOTICE = 17;

    /**
     * 视频消息
     */
    private static final int TYPE_LEFT_VIDEO = 20;
    private static final int TYPE_RIGHT_VIDEO = 21;

    /**
     * 模版消息
     */
    private static final int TYPE_LEFT_TEMPLATE = 26;
    private static final int TYPE_RIGHT_TEMPLATE = 27;

    /**
     * Resources are read first, then the current user, then userMap, which becomes an empty
     * HashMap when null. A voicePlayPosition of -1 means nothing is playing, as in
     * notifyVoiceChanged.
     */
    public PwrChatAdapter(Context context, PwrLoginedUser loginedUser, String chatId, int chatType, String chatName, int voicePlayPosition, List<PwrMsgDetail> msgDetailList, Map<String, PwrAccountInfo> userMap, Callback callback) {
        this.context = context;
        this.chatId = chatId;
        this.chatType = chatType;
        this.chatName = chatName;
        this.voicePlayPosition = voicePlayPosition;
        this.msgDetailList = msgDetailList;
        this.callback = callback;
        this.mInflater = LayoutInflater.from(context);
        this.initResource();
        this.updateCurUser(loginedUser);
        this.setUserMap(userMap);
    }

    /**
     * Caches pixel sizes and colours used on every bind. For example, on a 1080 px screen where
     * 120dp is 360 px, maxWidth is 720 px.
     */
    private void initResource() {
        this.dp11 = PWRUiUtil.dp2px(11);
        this.dp25 = PWRUiUtil.dp2px(25);
        this.dp40 = PWRUiUtil.dp2px(40);
        this.screenWidth = PWRUiUtil.getScreenWidth();
        this.blueColor = context.getResources().getColor(R.color.pwr_main);
        this.maxWidth = screenWidth - PWRUiUtil.dp2px(120);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * A null user leaves the previous identity in place.
     */
    public void updateCurUser(PwrLoginedUser loginedUser) {
        if(loginedUser != null) {
            this.curUserId = loginedUser.getUserId();
            this.curName = loginedUser.getRealName();
            this.curAvatar = loginedUser.getHeadIcon();
        }
    }

    public void setUserMap(Map<String, PwrAccountInfo> userMap) {
        this.userMap = userMap;
        if (userMap == null) {
            this.userMap = new HashMap<>();
        }
    }

    /**
     * Adds or replaces the cached sender by user id. Rows bound later pick up the new name and
     * avatar; rows already on screen change only when rebound.
     */
    public void addUser(PwrAccountInfo user) {
        if (user == null) {
            return;
        }
        if (userMap == null) {
            userMap = new HashMap<>();
        }
        userMap.put(user.getUserId(), user);
    }

    /**
     * Records the playing position; -1 means playback stopped, which also clears the remaining
     * length. Only the row at onlineVoicePlayPosition is rebound, so other rows keep their
     * animation and timer until something else rebinds them.
     */
    public void notifyVoiceChanged(int playPosition, int onlineVoicePlayPosition) {
        this.voicePlayPosition = playPosition;

        if (playPosition == -1) {
            leftVoiceLength = 0;
        }

        PWRLogUtil.debug(TAG, "voicePlayPosition：" + playPosition + "，音频剩余时长：" + leftVoiceLength + "，需要刷新的position：" + onlineVoicePlayPosition);

        if (onlineVoicePlayPosition != -1) {
            notifyItemChanged(onlineVoicePlayPosition);
        }
    }

    /**
     * Only stores the remaining length. It takes effect on the next bind of the playing row, for
     * example one triggered through notifyVoiceChanged.
     */
    public void updateVoiceLength(long leftVoiceLength) {
        this.leftVoiceLength = leftVoiceLength;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // The trailing row is a bare View with no layout resource.
        if (TYPE_LINE == viewType) {//标识line
            view = new View(context);
            return new LineHolder(view);
        } else if (TYPE_NOTICE == viewType || TYPE_VOICE_CALL_INTERRUPT_NOTICE == viewType || TYPE_VIDEO_CALL_INTERRUPT_NOTICE == viewType) {//标识通知
            // Inflated with a null parent, so the root element's layout_ attributes from XML are
            // not turned into layout params.
            view = mInflater.inflate(R.layout.pwr_msg_notice_item, null);
            return new NoticeHolder(view);
        } else if (TYPE_RIGHT_TEXT == viewType || TYPE_RIGHT_IMAGE == viewType || TYPE_RIGHT_VOICE == viewType || TYPE_RIGHT_FILE == viewType || TYPE_RIGHT_ANNOUNCEMENT == viewType || TYPE_RIGHT_VOICE_CALL == viewType
                || TYPE_RIGHT_VIDEO_CALL == viewType || TYPE_RIGHT_MEET == viewType || TYPE_RIGHT_VIDEO == viewType || TYPE_RIGHT_MERGE == viewType || TYPE_RIGHT_LINK == viewType
                || TYPE_RIGHT_MARKDOWN == viewType|| TYPE_RIGHT_TEMPLATE== viewType) {//自己的发言
            view = mInflater.inflate(R.layout.pwr_msg_right_item, null);
            return new RightHolder(view);
        } else if (TYPE_LEFT_TEXT == viewType || TYPE_LEFT_IMAGE == viewType || TYPE_LEFT_VOICE == viewType || TYPE_LEFT_FILE == viewType || TYPE_LEFT_ANNOUNCEMENT == viewType || TYPE_LEFT_VOICE_CALL == viewType
                || TYPE_LEFT_VIDEO_CALL == viewType || TYPE_LEFT_MEET == viewType || TYPE_LEFT_VIDEO == viewType || TYPE_LEFT_MERGE == viewType || TYPE_LEFT_LINK == viewType
                || TYPE_LEFT_MARKDOWN == viewType|| TYPE_LEFT_TEMPLATE== viewType) {//他人的发言
            view = mInflater.inflate(R.layout.pwr_msg_left_item, null);
            return new LeftHolder(view);
        } else {
            view = new View(context);
            return new LineHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last position is the blank line row, which has no message behind it, so it returns
        // before the list is indexed. A null entry leaves the recycled view as it was.
        if (position == getItemCount() - 1) {
            return;
        }

        PwrMsgDetail msgDetail = msgDetailList.get(position);
        if (msgDetail == null) {
            return;
        }
        bindView(holder, position, msgDetail);
    }

    @Override
    public int getItemViewType(int position) {
        // Type is chosen by msgType first, then isOut picks left or right. Types with no branch
        // here, such as MsgType.LINK, keep the default TYPE_RIGHT_TEXT when outgoing and become
        // TYPE_LEFT_TEXT when incoming. bindView still reads msgType, so a link message gets the
        // bubble layout and is filled by initLink.
        if (position == getItemCount() - 1) {
            return TYPE_LINE;
        }

        PwrMsgDetail msgDetail = msgDetailList.get(position);

        int msgType = msgDetail.getMsgType();
        boolean isOut = msgDetail.isOut();
        int specialType = msgDetail.getSpecialType();
        // The message's own chat type, not the adapter field, decides whether call records become
        // call rows.
        int chatType = msgDetail.getChatType();
        String oprNo = msgDetail.getOprNo();//操作类型

        int viewType = TYPE_RIGHT_TEXT;

        if (MsgType.TEXT.getValue() == msgType) {
            viewType = isOut ? TYPE_RIGHT_TEXT : TYPE_LEFT_TEXT;
        } else if (MsgType.IMAGE.getValue() == msgType) {
            viewType = isOut ? TYPE_RIGHT_IMAGE : TYPE_LEFT_IMAGE;
        } else if (MsgType.VOICE.getValue() == msgType) {
            viewType = isOut ? TYPE_RIGHT_VOICE : TYPE_LEFT_VOICE;
        } else if (MsgType.FILE.getValue() == msgType) {
            viewType = isOut ? TYPE_RIGHT_FILE : TYPE_LEFT_FILE;
        } else if (MsgType.ANNOUNCEMENT.getValue() == msgType) {
            viewType = isOut ? TYPE_RIGHT_ANNOUNCEMENT : TYPE_LEFT_ANNOUNCEMENT;
        } else if(MsgType.VOICE_CALL.getValue() == msgType && ChatTypeEnum.SINGLE.getValue() == chatType){/**---单聊语音电话---**/
            viewType = isOut ? TYPE_RIGHT_VOICE_CALL : TYPE_LEFT_VOICE_CALL;

            // An interrupt oprNo replaces the call bubble with a notice row of its own type.
            if(!PwrValidateUtil.isBlank(oprNo) && OprNoEnums.VOICE_INTERRUPT.getValue().equals(oprNo)){//语音电话中断
                viewType = TYPE_VOICE_CALL_INTERRUPT_NOTICE;
            }
        }else if(MsgType.VIDEO_CALL.getValue() == msgType && ChatTypeEnum.SINGLE.getValue() == chatType){/**---单聊视频电话---**/
            viewType = isOut ? TYPE_RIGHT_VIDEO_CALL : TYPE_LEFT_VIDEO_CALL;

            if(!PwrValidateUtil.isBlank(oprNo) && OprNoEnums.VIDEO_INTERRUPT.getValue().equals(oprNo)){//视频电话中断
                viewType = TYPE_VIDEO_CALL_INTERRUPT_NOTICE;
            }
        } else if (MsgType.MEET.getValue() == msgType) {/**---会议---**/
            viewType = isOut ? TYPE_RIGHT_MEET : TYPE_LEFT_MEET;
        }else if (MsgType.VIDEO.getValue() == msgType) {/**---视频---**/
            viewType = isOut ? TYPE_RIGHT_VIDEO : TYPE_LEFT_VIDEO;
        } else if (MsgType.MERGE_MSG.getValue() == msgType) {/**---合并转发消息---**/
            viewType = isOut ? TYPE_RIGHT_MERGE : TYPE_LEFT_MERGE;
        } else if (MsgType.TEMPLATE.getValue() == msgType) {/**---模版消息---**/
            viewType = isOut ? TYPE_RIGHT_TEMPLATE : TYPE_LEFT_TEMPLATE;
        } else if (MsgType.MARK_DOWN.getValue() == msgType) {/**---markdown消息---**/
            viewType = isOut ? TYPE_RIGHT_MARKDOWN : TYPE_LEFT_MARKDOWN;
        } else if(isOut == false) {
            viewType = TYPE_LEFT_TEXT;
        }

        // Runs last, so it overrides every choice above: a NOTICE msgType or a specialType of 1
        // gives the notice layout.
        if(MsgType.NOTICE.getValue() == msgType || 1 == specialType){
            viewType = TYPE_NOTICE;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the trailing row. When isEmpty reports the list empty
        // the count is 1, leaving only the line row.
        return PwrValidateUtil.isEmpty(msgDetailList) ? 1 : msgDetailList.size() + 1;
    }

    private void bindView(ViewHolder holder, int position, PwrMsgDetail msgDetail) {
        //判断显示的具体类型view
        int viewType = getItemViewType(position);
        int msgType = msgDetail.getMsgType();

        switch (viewType) {
            case TYPE_NOTICE:
            case TYPE_VOICE_CALL_INTERRUPT_NOTICE:
            case TYPE_VIDEO_CALL_INTERRUPT_NOTICE:
                initNotice((NoticeHolder) holder, msgDetail, position);//初始化通知消息
                break;
            case TYPE_LEFT_TEXT:
            case TYPE_LEFT_IMAGE:
            case TYPE_LEFT_VOICE:
            case TYPE_LEFT_FILE:
            case TYPE_LEFT_ANNOUNCEMENT:
            case TYPE_LEFT_VOICE_CALL:
            case TYPE_LEFT_VIDEO_CALL:
            case TYPE_LEFT_MEET:
            case TYPE_LEFT_VIDEO:
            case TYPE_LEFT_MERGE:
            case TYPE_LEFT_LINK:
            case TYPE_LEFT_MARKDOWN:
            case TYPE_LEFT_TEMPLATE: {/**---别人---**/
                LeftHolder leftHolder = (LeftHolder) holder;

                initCommon(leftHolder, msgDetail, position);

                 if (MsgType.TEXT.getValue() == msgType) {
                    initText(leftHolder, msgDetail, position);
                } else if (MsgType.IMAGE.getValue() == msgType) {
                    initImage(leftHolder, msgDetail);
                } else if (MsgType.VOICE.getValue() == msgType) {
                    initVoice(leftHolder, msgDetail, position);
                } else if (MsgType.FILE.getValue() == msgType) {
                    initFile(leftHolder, msgDetail);
                } else if (MsgType.ANNOUNCEMENT.getValue() == msgType) {
                } else if(MsgType.VOICE_CALL.getValue() == msgType || MsgType.VIDEO_CALL.getValue() == msgType){
                } else if(MsgType.MEET.getValue() == msgType){
                } else if(MsgType.VIDEO.getValue() == msgType){
                    initVideo(leftHolder, msgDetail, position);
                } else if(MsgType.MERGE_MSG.getValue() == msgType){
                }  else if(MsgType.LINK.getValue() == msgType){
                    initLink(leftHolder, msgDetail, position);
                }  else if(MsgType.TEMPLATE.getValue() == msgType){
                } else if(MsgType.MARK_DOWN.getValue() == msgType){
                    initMarkdown(leftHolder, msgDetail, position);
                } else {
                    // For an unmatched msgType the upgrade prompt is shown, and returning here
                    // skips setOnClickListener. The item and text listeners cleared by initCommon
                    // stay cleared.
                    initUnknown(leftHolder, msgDetail);
                    return;
                }

                setOnClickListener(leftHolder, msgDetail, position);
                break;
            }
            case TYPE_RIGHT_TEXT:
            case TYPE_RIGHT_IMAGE:
            case TYPE_RIGHT_VOICE:
            case TYPE_RIGHT_FILE:
            case TYPE_RIGHT_ANNOUNCEMENT:
            case TYPE_RIGHT_VOICE_CALL:
            case TYPE_RIGHT_VIDEO_CALL:
            case TYPE_RIGHT_MEET:
            case TYPE_RIGHT_VIDEO:
            case TYPE_RIGHT_MERGE:
            case TYPE_RIGHT_LINK:
            case TYPE_RIGHT_MARKDOWN:
            case TYPE_RIGHT_TEMPLATE: {/**---自己---**/
                RightHolder rightHolder = (RightHolder) holder;
                initCommon(rightHolder, msgDetail, position);

                if (MsgType.TEXT.getValue() == msgType) {
                    initText(rightHolder, msgDetail, position);
                } else if (MsgType.IMAGE.getValue() == msgType) {
                    initImage(rightHolder, msgDetail);
                } else if (MsgType.VOICE.getValue() == msgType) {
                    initVoice(rightHolder, msgDetail, position);
                } else if (MsgType.FILE.getValue() == msgType) {
                    initFile(rightHolder, msgDetail);
                }else if (MsgType.ANNOUNCEMENT.getValue() == msgType) {
                } else if(MsgType.VOICE_CALL.getValue() == msgType || MsgType.VIDEO_CALL.getValue() == msgType){
                } else if(MsgType.MEET.getValue() == msgType){
                } else if(MsgType.VIDEO.getValue() == msgType){
                    initVideo(rightHolder, msgDetail, position);
                } else if(MsgType.MERGE_MSG.getValue() == msgType){
                }else if(MsgType.LINK.getValue() == msgType){
                    initLink(rightHolder, msgDetail, position);
                } else if(MsgType.TEMPLATE.getValue() == msgType){
                } else if(MsgType.MARK_DOWN.getValue() == msgType){
                    initMarkdown(rightHolder, msgDetail, position);
                } else {
                    initUnknown(rightHolder, msgDetail);
                    return;
                }

                setOnClickListener(rightHolder, msgDetail, position);
                break;
            }
        }
    }

    /**
     * 初始化通用布局
     */
    private void initCommon(Holder holder, PwrMsgDetail msgDetail, int position) {
        if (holder == null || msgDetail == null) {
            return;
        }

        holder.avatarIv.getLayoutParams().width = dp40;
        holder.avatarIv.getLayoutParams().height = dp40;

        //保证view不被重复使用时有残留的引用
        holder.avatarIv.setOnClickListener(null);
        holder.avatarIv.setOnLongClickListener(null);

        RightHolder rightHolder = null;
        LeftHolder leftHolder = null;
        if (holder instanceof RightHolder) {
            rightHolder = (RightHolder) holder;
        } else if (holder instanceof LeftHolder) {
            leftHolder = (LeftHolder) holder;
        }

        // Item and content listeners are dropped here and reattached only by setOnClickListener or
        // the content init methods. Rows in sending state, or of unknown type, end up with none.
        holder.itemView.setOnClickListener(null);
        holder.itemRl.setOnClickListener(null);
        holder.itemRl.setOnLongClickListener(null);
        holder.itemRl.setOnTouchListener(null);

        holder.contentTv.setOnClickListener(null);
        holder.contentTv.setFocusable(false);
        holder.contentTv.setOnLongClickListener(null);
        holder.contentTv.setOnTouchListener(null);

        // Right rows show the logged-in user; left rows resolve the sender below.
        String avatar = "", name = "";
        if (rightHolder != null) {
            avatar = curAvatar;
            name = curName;

            holder.itemRl.setBackgroundResource(R.mipmap.pwr_icon_chat_b);

            // May change the message's send status in place before setOnClickListener reads it, so
            // a message that just timed out to failed gets its click listeners in the same bind.
            initRightSend(rightHolder, msgDetail, position);
        } else if (leftHolder != null) {
            leftHolder.sendNameTv.setVisibility(View.GONE);

            String userId = msgDetail.getFromUserId();

            // Lookup order is the in-memory map, then PwrAccountInfoDb, then a placeholder holding
            // only the user id. Whatever is found, the placeholder included, is cached, so a
            // missing sender is not queried again until setUserMap or addUser replaces the entry.
            PwrAccountInfo accountInfo = userMap.get(userId);
            if (accountInfo == null) {
                accountInfo = PwrAccountInfoDb.getInstance().getUserById(userId);
                if (accountInfo == null) {
                    accountInfo = new PwrAccountInfo();
                    accountInfo.setUserId(userId);
                }

                userMap.put(userId, accountInfo);
            }
            avatar = accountInfo.getImgPath();
            name = accountInfo.getName();

            // The sender name and the long-press-to-mention on the avatar apply only to group
            // chats. A blank name keeps the name label hidden.
            if(ChatTypeEnum.GROUP.getValue() == chatType){
                if (!PwrValidateUtil.isBlank(name)) {
                    leftHolder.sendNameTv.setVisibility(View.VISIBLE);
                    leftHolder.sendNameTv.setText(name);
                    leftHolder.sendNameTv.setMaxWidth(maxWidth);
                }

                final String fromUserId = userId;
                holder.avatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (callback != null) {
                            callback.atMember(fromUserId);
                        }
                        return true;
                    }
                });
            }

            holder.itemRl.setBackgroundResource(R.mipmap.pwr_icon_chat_w);

            leftHolder.newMsgView.setVisibility(View.GONE);

        }

        // Avatar drawing is delegated to PwrIconUtil with the configured icon style, the resolved
        // avatar and name, and a default image.
        int iconShowType = PwrEnvConfigManager.getInstance().getIconShowType();
        int defaultRes = R.mipmap.pwr_img_list_user_default;
        PwrIconUtil.setUserIconImage(context, holder.avatarIv, dp40, iconShowType, avatar, name, 4, defaultRes);

        // The width is reset to WRAP_CONTENT on every bind because the holder may be recycled.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.textLl.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        holder.textLl.setLayoutParams(layoutParams);

        // Text is capped 15dp per side narrower than the bubble limit. For example, 720 - 90 = 630
        // px when 1dp is 3 px.
        holder.contentTv.setMaxWidth(maxWidth - PWRUiUtil.dp2px(15) * 2);

        holder.fileRl.getLayoutParams().width = maxWidth;

        holder.linkRl.getLayoutParams().width = maxWidth;

        // Whether the time label shows depends on the previous message; see setTime.
        setTime(holder, msgDetail, position);

        //消息为非屏蔽时执行以下操作
        holder.coverView.setVisibility(View.GONE);
    }

    /**
     * 判断是否需要显示时间
     */
    private void setTime(ViewHolder viewHolder, PwrMsgDetail msgDetail, int position) {
        // Shows the time label only when this message arrived at least 3 minutes after the one
        // before it; the first message always shows it, with double top padding. Example: previous
        // at 10:00:00 and this at 10:02:30 gives 150000 < 180000, so the label is hidden. The text
        // is set even when hidden. Any holder that is not a Holder is cast to NoticeHolder.
        if (viewHolder == null) {
            return;
        }
        Holder holder = null;
        NoticeHolder noticeHolder = null;
        if (viewHolder instanceof Holder) {
            holder = (Holder) viewHolder;
        } else {
            noticeHolder = (NoticeHolder) viewHolder;
        }

        TextView timeTv = holder != null ? holder.timeTv : noticeHolder.timeTv;
        if (position > 0) {
            //默认展示
            timeTv.setPadding(0, dp11, 0, dp11);

            //判断是否在显示
            PwrMsgDetail lastMsgDetail = msgDetailList.get(position - 1);
            if (msgDetail.getReceiveTime() - lastMsgDetail.getReceiveTime() < 3 * 60 * 1000) {
                timeTv.setVisibility(View.GONE);
            } else {
                timeTv.setVisibility(View.VISIBLE);
            }
        } else {
            timeTv.setPadding(0, dp11 * 2, 0, dp11);

            timeTv.setVisibility(View.VISIBLE);
        }
        String time = PWRDateUtil.getMsgLatestTimeString(msgDetail.getReceiveTime(), 1);
        timeTv.setText(time);

    }

    /**
     * A message stuck in sending (status 1) is marked failed once its receiveTime is 32 s old, or
     * 302 s for files; status 2 is written into the message object. Example: a text from 40 s ago
     * gives 40000 >= 32000, so it turns failed and shows the resend button. Status 1 otherwise
     * shows a spinner, or a cancel button for videos. Any other status hides all three controls.
     */
    private void initRightSend(RightHolder rightHolder, PwrMsgDetail msgDetail, int position) {
        if(rightHolder == null){
            return;
        }

        rightHolder.messageTv.setVisibility(View.GONE);

        // 发送状态：1 发送中，2 发送失败
        int sendStatus = msgDetail.getSendStatus();
        long sendTime = msgDetail.getReceiveTime();
        long only = System.currentTimeMillis() - sendTime;
        int type = msgDetail.getMsgType();
        if (1 == sendStatus) {
            if (MsgType.FILE.getValue() == type && only >= 302 * 1000) {/**---文件有特殊处理，会更久---**/
                msgDetail.setSendStatus(2);
                sendStatus = 2;
            } else if (MsgType.FILE.getValue() != type && only >= 32 * 1000) {
                msgDetail.setSendStatus(2);
                sendStatus = 2;
            }
        }

        // On failure, the reason is shown when present, and the resend button hands the same
        // message object to resendMsg.
        if (2 == sendStatus) {/**---发送失败---**/
            String failReason = msgDetail.getFailReason();
            if(!PwrValidateUtil.isBlank(failReason)){
                rightHolder.messageTv.setVisibility(View.VISIBLE);
                rightHolder.messageTv.setText(failReason);
            }

            rightHolder.resendBtn.setVisibility(View.VISIBLE);
            rightHolder.progressBar.setVisibility(View.GONE);
            rightHolder.cancelBtn.setVisibility(View.GONE);
            rightHolder.resendBtn.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (callback != null) {
                        callback.resendMsg(msgDetail);
                    }
                }
            });
        } else if (sendStatus == 1) {
            if (MsgType.VIDEO.getValue() == type) {/**---视频在发送中时显示取消按钮---**/
                rightHolder.cancelBtn.setVisibility(View.VISIBLE);
                rightHolder.cancelBtn.setOnClickListener(new PwrSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                    }
                });

                rightHolder.progressBar.setVisibility(View.GONE);
            } else {
                rightHolder.cancelBtn.setVisibility(View.GONE);
                rightHolder.progressBar.setVisibility(View.VISIBLE);
            }

            rightHolder.resendBtn.setVisibility(View.GONE);
        } else {
            rightHolder.progressBar.setVisibility(View.GONE);
            rightHolder.cancelBtn.setVisibility(View.GONE);
            rightHolder.resendBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 文本
     */
    private void initText(Holder holder, PwrMsgDetail msgDetail, int position) {
        // Each content method shows its own container and hides the five others, because a
        // recycled holder may still show another type. Text goes through PwrTextViewHtmlUtil with
        // a 25dp emoji size.
        if (holder == null || msgDetail == null) {
            return;
        }

        //显示文字
        holder.textLl.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
        holder.fileRl.setVisibility(View.GONE);
        holder.videoRl.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.linkRl.setVisibility(View.GONE);

        String content = msgDetail.getContent();

        PwrTextViewHtmlUtil.setTextByBqImg(context, holder.contentTv, content, dp25, dp25, true);
    }

    /**
     * 图片
     */
    private void initImage(Holder holder, PwrMsgDetail msgDetail) {
        if (holder == null || msgDetail == null) {
            return;
        }

        //显示图片
        holder.textLl.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        holder.fileRl.setVisibility(View.GONE);
        holder.videoRl.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.linkRl.setVisibility(View.GONE);

        // picTip holds "width,height" (see getImageWH). ChatHelper.setImageWH sizes the view from
        // it before loading.
        String picTip = msgDetail.getPicTip();
        ChatHelper.setImageWH(context, picTip, holder.imageView);

        // Content is a URL or a local value. A blank value loads an empty path, and both the
        // placeholder and the error colour are gray. Non-http values are turned into a file name
        // by PWRFileUtil.
        String path = msgDetail.getContent();
        if(PwrValidateUtil.isBlank(path)){
            path = "";
        }else if(!path.startsWith("http")){
            path = PWRFileUtil.getDrawableFileName(path + "/m");
        }

        RightHolder rightHolder = null;
        if (holder instanceof RightHolder) {
            rightHolder = (RightHolder) holder;
        }

        // Glide's GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
        // in that order. So own images get a square top-right corner, others' images a square
        // top-left corner, and every other corner is 8dp.
        float left, top, right, under;
        int imageCorners = PWRUiUtil.dp2px(8);
        if (rightHolder != null) {
            left = under = right = imageCorners;
            top = 0;
        } else {
            top = right = under = imageCorners;
            left = 0;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.color.pwr_gray).error(R.color.pwr_gray)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new GranularRoundedCorners(left, top, right, under));
        Glide.with(context).load(path).apply(options).into(holder.imageView);

        // Clears the bubble background set in initCommon so the picture has no bubble behind it.
        holder.itemRl.setBackgroundResource(0);
    }

    /**
     * 语音
     */
    private void initVoice(final Holder holder, PwrMsgDetail msgDetail, final int position) {
        if (holder == null || msgDetail == null) {
            return;
        }

        //显示语音
        holder.textLl.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.fileRl.setVisibility(View.GONE);
        holder.videoRl.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.VISIBLE);
        holder.linkRl.setVisibility(View.GONE);

        //设置布局
        final LinearLayout voiceLayout = holder.voiceLayout.getVoiceLayout();
        final ImageView beforeBtn = holder.voiceLayout.getBeforeIv();
        final ImageView afterBtn = holder.voiceLayout.getAfterIv();
        final TextView timeTv = holder.voiceLayout.getTimeTv();

        // Only incoming voices have the unplayed dot.
        final LeftHolder leftHolder = (holder instanceof LeftHolder ? (LeftHolder) holder : null);

        // An isClick of 0 marks a voice not yet played, and the incoming row keeps its dot until
        // tapped.
        int isClick = msgDetail.getIsClick();
        boolean isPlaying = voicePlayPosition == position;
        if (leftHolder != null && isClick == 0) {
            leftHolder.newMsgView.setVisibility(View.VISIBLE);
        }
        holder.voiceLayout.setType(0);

        //设置时间
        long length = msgDetail.getDuration();
        PWRLogUtil.debug(TAG, "isPlaying：" + isPlaying);
        // The playing row shows the remaining time when updateVoiceLength supplied one, else the
        // full duration, then starts the frame animation and restarts the countdown. Example: a
        // duration of 8000 with leftVoiceLength 3500 shows 3500.
        if (isPlaying) {
            length = leftVoiceLength > 0 ? leftVoiceLength : length;
            holder.voiceLayout.setTime(length);
            PWRLogUtil.debug(TAG, "剩余时长：" + length);

            int beforeNormalResId = R.mipmap.pwr_icon_chat_left_voice_play;
            int afterPlayResId = R.drawable.pwr_chat_left_voice_anim;
            beforeBtn.setImageResource(beforeNormalResId);
            afterBtn.clearAnimation();
            afterBtn.setImageResource(afterPlayResId);
            animationDrawable = (AnimationDrawable) afterBtn.getDrawable();
            animationDrawable.start();

            // Rebinding the playing row finishes and cancels the old timer before a new one
            // starts, so the two do not both update the same label.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.onFinish();
                holder.countDownTimer.cancel();
            }
            long time = getTime(length);
            // The timer runs for the voice length plus 400 ms and ticks each second. Example: 3000
            // ms gives a 3400 ms timer.
            holder.countDownTimer = new PwrVoiceCountDownTimer(400 + time, 1000);
            holder.countDownTimer.setInitTimeLength(time);
            holder.countDownTimer.setTimeTv(timeTv);
            holder.countDownTimer.start();
        } else {
            holder.voiceLayout.setTime(length);

            int beforeNormalResId = R.mipmap.pwr_icon_chat_left_voice_pause;
            int afterPlayResId = R.mipmap.pwr_icon_chat_left_voice_three;
            beforeBtn.setImageResource(beforeNormalResId);
            afterBtn.clearAnimation();
            afterBtn.setImageResource(afterPlayResId);

            // Non-playing rows drop any timer left from an earlier bind of this recycled holder.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
                holder.countDownTimer = null;
            }
        }

        // Tapping an unplayed incoming voice marks it played in memory, hides the dot and writes
        // read status for the chat through PwrMsgDb. It then forwards to voiceClick with the row's
        // icons and time label so the caller can drive the playback display.
        voiceLayout.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!msgDetail.isOut() && msgDetail.getIsClick() == 0) {
                    msgDetail.setIsClick(1);

                    if (leftHolder != null) {
                        leftHolder.newMsgView.setVisibility(View.GONE);
                    }

                    PwrMsgDb.getInstance().modifyReadStatus(curUserId, chatId, chatType);//修改该消息的已读状态
                }

                if (callback != null) {
                    callback.voiceClick(msgDetail, position, leftHolder != null, beforeBtn, afterBtn, timeTv);
                }
            }
        });

        // Returns false so the touch still reaches click and long-click handling; only the press
        // point is recorded.
        voiceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    PWRLogUtil.debug(TAG, "语音按下的downX：" + downX + "，downY：" + downY);
                }

                return false;
            }
        });

        // Returning true consumes the long press so no click follows. The callback gets the point
        // recorded on ACTION_DOWN.
        voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onLongClick(holder, position, msgDetail, downX, downY);
                }
                return true;
            }
        });
    }

    private long getTime(long length) {
        long time;
        // Whole-second lengths pass through unchanged; for example, 5000 stays 5000. Other lengths
        // go through PWRDateUtil.getTimeSecond and are converted back to milliseconds.
        if (length % 1000 != 0) {
            time = PWRDateUtil.getTimeSecond(length, 90, true) * 1000;
        } else {
            time = length;
        }
        return time;
    }

    /**
     * markdown
     */
    private void initMarkdown(Holder holder, PwrMsgDetail msgDetail, int position) {
        if (holder == null || msgDetail == null) {
            return;
        }

        //显示文字
        holder.textLl.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
        holder.fileRl.setVisibility(View.GONE);
        holder.videoRl.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.linkRl.setVisibility(View.GONE);

        String content = msgDetail.getContent();

        // A new Markwon instance with HTML, image and strikethrough plugins is built on every
        // bind. It renders into the same EditText used for plain text.
        Markwon markwon = Markwon.builder(context)
                .usePlugin(HtmlPlugin.create())
                .usePlugin(ImagesPlugin.create())
                .usePlugin(StrikethroughPlugin.create())
                .build();
        markwon.setMarkdown(holder.contentTv, content);
    }

    /**
     * 文件
     */
    private void initFile(Holder holder, PwrMsgDetail msgDetail) {
        if (holder == null || msgDetail == null) {
            return;
        }

        // Own file rows replace the bubble background from initCommon with pwr_icon_chat_c;
        // incoming rows keep theirs.
        LeftHolder leftHolder = (holder instanceof LeftHolder ? (LeftHolder) holder : null);
        if (leftHolder == null) {
            //设置背景颜色
            holder.itemRl.setBackgroundResource(R.mipmap.pwr_icon_chat_c);
        }

        //显示文件
        holder.textLl.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.fileRl.setVisibility(View.VISIBLE);
        holder.videoRl.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.linkRl.setVisibility(View.GONE);


        String fileName = msgDetail.getFileName();
        String fileSize = msgDetail.getFileSize();
        String fileType = msgDetail.getFileType();

//        >>>>>>>>>处理文件名>>>>>>>>>
        PWRLogUtil.debug(TAG, "文件名：" + fileName + "，文件大小：" + fileSize);
        // The display name is shortened by PwrStringUtils with a limit of 20; the size text is
        // shown as stored.
        String content = PwrStringUtils.getShowFileName(fileName, fileType, 20);

        holder.fileNameTv.setText(content);
        holder.fileNameTv.requestLayout();
        holder.fileSizeTv.setText(fileSize);
//        <<<<<<<<<处理文件名<<<<<<<<<<

//        >>>>>>>>>处理图标>>>>>>>>>
        PWRLogUtil.debug(TAG, "原文件类型：" + fileType);
        // The extension is normalised first, then the icon is looked up by the name pwr_icon_ plus
        // the extension among mipmaps. getIdentifier returns 0 when no such resource exists, which
        // falls back to pwr_icon_other.
        fileType = PWRFileUtil.getReExtName(fileType);
        PWRLogUtil.debug(TAG, "转换后的文件类型：" + fileType);

        int fileRes = 0;
        try {
            String resName = "pwr_icon_" + fileType;
            fileRes = context.getResources().getIdentifier(resName, "mipmap", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fileRes == 0) {
            fileRes = R.mipmap.pwr_icon_other;
        }
        holder.fileIv.setImageResource(fileRes);
//        <<<<<<<<<处理图标<<<<<<<<<
    }

    /**
     * 视频消息
     */
    private void initVideo(Holder holder, PwrMsgDetail msgDetail, int position) {
        if(holder == null || msgDetail == null){
            return;
        }

        holder.imageView.setVisibility(View.GONE);
        holder.fileRl.setVisibility(View.GONE);
        holder.textLl.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.linkRl.setVisibility(View.GONE);
        holder.videoRl.setVisibility(View.VISIBLE);

        //设置封面
        String thumbnailPath = msgDetail.getThumbnailLocalPath();
        // Prefers the local thumbnail when its path is set and the file still exists, otherwise
        // the remote thumbnail path.
        if(PwrValidateUtil.isBlank(thumbnailPath)){
            thumbnailPath = msgDetail.getThumbnailPath();
        }else if(!new File(thumbnailPath).exists()){
            thumbnailPath = msgDetail.getThumbnailPath();
        }

        //设置时间
        long videoDuration = msgDetail.getDuration();
        holder.videoDurationTv.setText(PWRDateUtil.videoDurationFormat(videoDuration));

        String picTip = msgDetail.getPicTip();
        ChatHelper.setImageWH(context, picTip, holder.videoCoverIv);

        RightHolder rightHolder = null;
        if (holder instanceof RightHolder) {
            rightHolder = (RightHolder) holder;
        }

        // Same corner scheme as initImage: a square top-right corner for own videos and a square
        // top-left corner for others.
        float left, top, right, under;
        int imageCorners = PWRUiUtil.dp2px(8);
        if (rightHolder != null) {
            left = under = right = imageCorners;
            top = 0;
        } else {
            top = right = under = imageCorners;
            left = 0;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.color.pwr_gray).error(R.color.pwr_gray)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new GranularRoundedCorners(left, top, right, under));
        Glide.with(context).load(thumbnailPath).apply(options).into(holder.videoCoverIv);

        holder.itemRl.setBackgroundResource(0);

        // Sizes the play and progress overlay to the cover using the same picTip; nothing changes
        // when picTip is blank.
        calculateVideoOptLayoutParam(picTip, holder.videoCoverIv, holder.videoOptRl);

        String msgId = msgDetail.getMsgId();
        // An upload in progress is known from ChatHelper.videoUploadCallbackMap. percent is a 0 to
        // 1 fraction: 0.457 shows "45%" after truncation, and 1 or more shows the play icon.
        if(ChatHelper.videoUploadCallbackMap.containsKey(msgId)){//上传中
            double percent = msgDetail.getVideoPercent();

            if(percent >= 1){
                holder.videoPercentTv.setVisibility(View.GONE);
                holder.videoPlayIv.setVisibility(View.VISIBLE);
            }else{
                int roundPercent =  (int)(percent * 100);
                holder.videoPercentTv.setText(roundPercent + "%");
                holder.videoPercentTv.setVisibility(View.VISIBLE);
                holder.videoPlayIv.setVisibility(View.GONE);
            }
        }else{
            holder.videoPlayIv.setVisibility(View.VISIBLE);
            holder.videoPercentTv.setVisibility(View.GONE);
        }
    }

    private void initLink(Holder holder, PwrMsgDetail msgDetail, int position) {
        if(holder == null || msgDetail == null){
            return;
        }

        holder.imageView.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.fileRl.setVisibility(View.GONE);
        holder.textLl.setVisibility(View.GONE);
        holder.videoRl.setVisibility(View.GONE);
        holder.linkRl.setVisibility(View.VISIBLE);

        // The message content is the URL, used for the label, the clipboard and the web view.
        final String linkUrl = msgDetail.getContent();

        holder.linkTextTv.setText(linkUrl);

        holder.linkCopyBtn.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The clipboard label and text are both the URL; a long toast confirms the copy.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建新的剪切板数据
                ClipData clip = ClipData.newPlainText(linkUrl, linkUrl);
                // 将数据设置到剪切板
                clipboard.setPrimaryClip(clip);
                PWRToastUtil.showToastLong(context,"链接复制成功");
            }
        });

        // A tap opens the URL through PwrRouteUtil. The LINK case in setOnClickListener does
        // nothing, so this is the only tap action.
        holder.linkRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //跳转H5页面
                PwrRouteUtil.jumpWebView(msgDetail.getContent());
            }
        });

        // Like the voice bubble, records the press point for the long-press callback and returns
        // false.
        holder.linkRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    PWRLogUtil.debug(TAG, "链接按下的downX：" + downX + "，downY：" + downY);
                }

                return false;
            }
        });

        holder.linkRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onLongClick(holder, position, msgDetail, downX, downY);
                }
                return true;
            }
        });

        LeftHolder leftHolder = (holder instanceof LeftHolder ? (LeftHolder) holder : null);
        if (leftHolder == null) {
            holder.itemRl.setBackgroundResource(R.mipmap.pwr_icon_chat_c);
        }

        // SUCCESS shows a preview only when a title exists; the remark falls back to the URL and a
        // blank image to the default cover. ING shows the loading label; every other status hides
        // both the preview and the label.
        int linkStatus = msgDetail.getLinkStatus();
        if(LinkStatusEnum.SUCCESS.getValue() == linkStatus){
            holder.linkInfoRl.setVisibility(View.VISIBLE);

            String linkTitle = msgDetail.getLinkTitle();
            String linkRemark = msgDetail.getLinkRemark();
            String linkImg = msgDetail.getLinkImg();
            if(PwrValidateUtil.isBlank(linkTitle)){
                holder.linkInfoRl.setVisibility(View.GONE);
            }else{
                holder.linkTitleTv.setText(linkTitle);
                String remarkText = linkUrl;
                if(PwrValidateUtil.isBlank(linkRemark) == false){
                    remarkText = linkRemark;
                }
                holder.linkRemarkTv.setText(remarkText);
                if(PwrValidateUtil.isBlank(linkImg)){
                    holder.linkImgIv.setImageResource(R.mipmap.pwr_img_link_cover);
                }else{
                    PWRGlideLoader.loadRoundPic(context, linkImg, R.mipmap.pwr_img_link_cover, 4, holder.linkImgIv);
                }
            }
        }else{
            holder.linkInfoRl.setVisibility(View.GONE);
        }

        if (LinkStatusEnum.ING.getValue() == linkStatus) {
            holder.linkIngTv.setVisibility(View.VISIBLE);
        } else{
            holder.linkIngTv.setVisibility(View.GONE);
        }
    }

    /**
     * 暂未支持的类型
     */
    private void initUnknown(Holder holder, PwrMsgDetail msgDetail) {
        if (holder == null || msgDetail == null) {
            return;
        }

        //显示文字
        holder.textLl.setVisibility(View.VISIBLE);
        holder.imageView.setVisibility(View.GONE);
        holder.fileRl.setVisibility(View.GONE);
        holder.videoRl.setVisibility(View.GONE);
        holder.voiceLayout.setVisibility(View.GONE);
        holder.linkRl.setVisibility(View.GONE);

        // A fixed prompt to upgrade is shown instead of the message content.
        String content = "当前版本过低，请升级到最新版本";
        holder.contentTv.setText(content);
    }

    /**
     * 初始化通知
     */
    private void initNotice(NoticeHolder holder, PwrMsgDetail msgDetail, int position) {
        if (holder == null || msgDetail == null) {
            return;
        }

        setTime(holder, msgDetail, position);
        String message = msgDetail.getContent();

        // Special text, when set, replaces the content as the notice message.
        String speciaText = msgDetail.getSpecialText();//特殊文本
        if(!PwrValidateUtil.isBlank(speciaText)){
            message = speciaText;
        }

        int msgType = msgDetail.getMsgType();
        String oprNo = msgDetail.getOprNo();
        int chatType = msgDetail.getChatType();

        /**---判断是否为电话中断消息---**/
        boolean callInterrupt;
        // Interrupted call: a single chat, a call msgType and either interrupt code.
        if(ChatTypeEnum.SINGLE.getValue() == chatType &&
                (MsgType.VOICE_CALL.getValue() == msgType || MsgType.VIDEO_CALL.getValue() == msgType )
                && (OprNoEnums.VOICE_INTERRUPT.getValue().equals(oprNo)
                || OprNoEnums.VIDEO_INTERRUPT.getValue().equals(oprNo)) ){
            callInterrupt = true;
        }else{
            callInterrupt = false;
        }

        /**---判断是否为5分钟内本人发言的提示---**/
        long deleteTime = msgDetail.getReceiveTime() == 0 ? System.currentTimeMillis() : msgDetail.getReceiveTime();
        // Example: recalled 4 minutes ago gives 240000 < 300000, so re-edit is offered; at 6
        // minutes it is not.
        boolean fiveMinuteAgo = (System.currentTimeMillis() - deleteTime) < FIVE_MINITE;
        boolean showResend = ChatHelper.isSelfTextCancel(msgDetail) && fiveMinuteAgo;

        // The action text is appended and coloured with pwr_main from the end of the message to
        // the end of the line. Tapping the notice goes to onClick; other notices clear any
        // listener left on the recycled view.
        if (callInterrupt || showResend) {
            String resendContent = callInterrupt ? "重新拨打" : "重新编辑";
            SpannableString spanText = new SpannableString(message + resendContent);
            int start = message != null ? message.length() : 0;
            int end = spanText.length();
            spanText.setSpan(new ForegroundColorSpan(blueColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.messageTv.setText(spanText);

            holder.messageTv.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if(callback != null) {
                        callback.onClick(msgDetail);
                    }
                }
            });
        } else {
            holder.messageTv.setOnClickListener(null);
            holder.messageTv.setText(message);
        }
    }

    /**
     * Holds view references shared by both bubble layouts. Each content method toggles the six
     * containers textLl, imageView, voiceLayout, videoRl, fileRl and linkRl. countDownTimer lives
     * per holder so a recycled row can stop the timer from its previous bind.
     */
    public static class Holder extends ViewHolder {
        public RelativeLayout itemRl;
        TextView timeTv;

        ImageView avatarIv;

        //文字
        LinearLayout textLl;
        /**
         * Text is shown in an EditText, which initCommon makes not focusable.
         */
        EditText contentTv;

        //图片
        ImageView imageView;

        //语音
        PwrVoiceLinearLayout voiceLayout;
        PwrVoiceCountDownTimer countDownTimer;

        //视频
        RelativeLayout videoRl;
        ImageView videoCoverIv;
        RelativeLayout videoOptRl;
        ImageView videoPlayIv;
        TextView videoPercentTv;
        TextView videoDurationTv;

        //文件
        RelativeLayout fileRl;
        ImageView fileIv;
        AlignTextView fileNameTv;
        TextView fileSizeTv;

        //链接
        RelativeLayout linkRl ;
        RelativeLayout linkInfoRl;
        TextView linkTitleTv;
        TextView linkRemarkTv;
        ImageView linkImgIv;
        TextView linkTextTv;
        TextView linkIngTv;
        ImageView linkCopyBtn;

        /**
         * initCommon hides it on every bind.
         */
        public View coverView;

        public Holder(View itemView) {
            super(itemView);

            itemRl = itemView.findViewById(R.id.itemRl);
            timeTv = itemView.findViewById(R.id.timeTv);
            avatarIv = itemView.findViewById(R.id.avatarIv);

            textLl = itemView.findViewById(R.id.textLl);
            contentTv = itemView.findViewById(R.id.contentTv);

            imageView = itemView.findViewById(R.id.imageView);

            voiceLayout = itemView.findViewById(R.id.voiceLayout);

            videoRl = itemView.findViewById(R.id.videoRl);
            videoCoverIv = itemView.findViewById(R.id.videoCoverIv);
            videoOptRl = itemView.findViewById(R.id.videoOptRl);
            videoPlayIv = itemView.findViewById(R.id.videoPlayIv);
            videoPercentTv = itemView.findViewById(R.id.videoPercentTv);
            videoDurationTv = itemView.findViewById(R.id.videoDurationTv);

            fileRl = itemView.findViewById(R.id.fileRl);
            fileIv = itemView.findViewById(R.id.fileIv);
            fileNameTv = itemView.findViewById(R.id.fileNameTv);
            fileSizeTv = itemView.findViewById(R.id.fileSizeTv);

            linkRl = itemView.findViewById(R.id.linkRl);
            linkInfoRl = itemView.findViewById(R.id.linkInfoRl);
            linkTitleTv = itemView.findViewById(R.id.linkTitleTv);
            linkRemarkTv = itemView.findViewById(R.id.linkRemarkTv);
            linkImgIv = itemView.findViewById(R.id.linkImgIv);
            linkTextTv = itemView.findViewById(R.id.linkTextTv);
            linkIngTv = itemView.findViewById(R.id.linkIngTv);
            // The copy button is the view with id linkIconIv.
            linkCopyBtn = itemView.findViewById(R.id.linkIconIv);

            coverView = itemView.findViewById(R.id.coverView);
        }
    }

    /**
     * Adds the send-state controls handled by initRightSend.
     */
    static class RightHolder extends Holder {
        ProgressBar progressBar;
        ImageButton resendBtn;
        ImageButton cancelBtn;
        TextView messageTv;

        private RightHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
            resendBtn = itemView.findViewById(R.id.resendBtn);
            cancelBtn = itemView.findViewById(R.id.cancelBtn);
            messageTv = itemView.findViewById(R.id.messageTv);
        }
    }

    /**
     * Adds the group sender name and the unplayed-voice dot.
     */
    static class LeftHolder extends Holder {
        TextView sendNameTv;
        ImageView newMsgView;

        private LeftHolder(View itemView) {
            super(itemView);

            sendNameTv = itemView.findViewById(R.id.sendNameTv);
            newMsgView = itemView.findViewById(R.id.newMsgView);
        }
    }

    /**
     * Used for plain notices and interrupted calls; setTime reads its timeTv.
     */
    static class NoticeHolder extends ViewHolder {
        TextView messageTv, timeTv;

        private NoticeHolder(View itemView) {
            super(itemView);

            messageTv = itemView.findViewById(R.id.messageTv);
            timeTv = itemView.findViewById(R.id.timeTv);
        }
    }

    /**
     * Holder for the trailing blank row, which onBindViewHolder never binds.
     */
    static class LineHolder extends ViewHolder {
        View lineView;

        private LineHolder(View itemView) {
            super(itemView);
            lineView = new View(itemView.getContext());
            lineView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        }
    }

    /**
     * Common base, so onCreateViewHolder can return any of the holders.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Fits the overlay to the image's aspect ratio within the cover's current layout size. A wide
     * image keeps the width and derives the height; a tall or square one keeps the height and
     * derives the width. Example: "1920,1080" with a 600x400 cover gives a ratio of 1.777..., so
     * the height becomes (int)(600 / 1.777...) = 337 and the overlay is 600x337. A result of 0 or
     * less leaves that side unchanged, and exceptions are caught and printed.
     */
    public static void calculateVideoOptLayoutParam(String picsTip, ImageView pic, RelativeLayout videoOpt) {
        if (PwrValidateUtil.isBlank(picsTip)) {
            return;
        }
        if (pic == null || videoOpt == null) {
            return;
        }
        try {
            int[] wh = getImageWH(picsTip);
            int imageW = wh[0];
            int imageH = wh[1];

            int itemW = pic.getLayoutParams().width;
            int itemH = pic.getLayoutParams().height;

            double imageWh = (imageW * 1.0 / imageH);
            if (imageW > imageH) {
                // 宽比高大，按宽度计算高度
                itemH = (int) (itemW / imageWh);
            } else {
                // 否则，按高度计算宽度
                itemW = (int) (itemH * imageWh);
            }

            if (itemW > 0) {
                videoOpt.getLayoutParams().width = itemW;
            }

            if (itemH > 0) {
                videoOpt.getLayoutParams().height = itemH;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses "width,height"; for example, "640,480" gives {640, 480}. Blank input gives null. A
     * missing or non-numeric part leaves its entry at 0, because the exception is caught after any
     * earlier entry was set.
     */
    public static int[] getImageWH(String picsTip) {
        if (PwrValidateUtil.isBlank(picsTip)) {
            return null;
        }
        String[] wh = picsTip.split(",");
        int[] widthHeight = new int[2];
        try {
            widthHeight[0] = Integer.parseInt(wh[0]);
            widthHeight[1] = Integer.parseInt(wh[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return widthHeight;
    }

    private void setOnClickListener(final Holder holder, final PwrMsgDetail msgDetail, final int position) {
        if(holder == null || msgDetail == null){
            return;
        }

        // 发送中的消息不响应点击
        int sendStatus = msgDetail.getSendStatus();
        if(1 == sendStatus){
            return;
        }

        final int msgType = msgDetail.getMsgType();

        // Text and announcements react on the text view. The bubble forwards its taps there with
        // performClick, so either path reaches onClick once.
        if (MsgType.TEXT.getValue() == msgType || MsgType.ANNOUNCEMENT.getValue() == msgType) {
            holder.contentTv.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {

                    if (callback != null) {
                        callback.onClick(msgDetail);
                    }
                }
            });
        }

        holder.itemRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Meeting, link and template bubbles do nothing on tap here; every other type goes
                // straight to onClick.
                if(MsgType.TEXT.getValue() == msgType || MsgType.ANNOUNCEMENT.getValue() == msgType){
                    holder.contentTv.performClick();
                }else if(MsgType.MEET.getValue() == msgType){

                }else if(MsgType.LINK.getValue() == msgType){
                }else if(MsgType.TEMPLATE.getValue() == msgType){
                }else{
                    if (callback != null) {
                        callback.onClick(msgDetail);
                    }
                }
            }
        });
    }

    /**
     * Actions the adapter hands to its owner: taps, mentions, resends, voice playback and long
     * presses with the press point.
     */
    public interface Callback {
        void onClick(PwrMsgDetail msgDetail);

        void onSelClick(PwrMsgDetail msgDetail, boolean selected);

        void atMember(String atUserId);

        void resendMsg(PwrMsgDetail msgDetail);

        void voiceClick(PwrMsgDetail msgDetail, int position, boolean left, ImageView beforeBtn, ImageView afterBtn, TextView timeTv);

        /**
         * downX and downY are raw screen coordinates from the last press on a voice or link
         * bubble.
         */
        void onLongClick(Holder holder, int position, PwrMsgDetail msgDetail, float downX, float downY);
    }
}
