/*
 * Builds and positions the SDK's option menus. Builder.create inflates a Dialog with these rows in
 * order: an optional top-text row, one row per name wired to the listener at the same index, and
 * an optional cancel row after a 10-pixel spacer. The show overloads then set that dialog's
 * animation, full width and a vertical offset of half the screen height. createDialog and
 * createMsgDialog build PopupWindows whose rows report taps through OnItemClick with the row text
 * and index. showDeleteDialog places such a window at the point that calculatePopWindowPos works
 * out, either beside an anchor view with an arrow or at the touch point.
 */
package com.selmelia.android.powersdk.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.base.R;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwrPopupWindowUtils {
    private static final String TAG = PwrPopupWindowUtils.class.getSimpleName();

    /**
     * Callback for a Builder row; it takes no arguments because each row gets its own instance.
     */
    public interface OnPopupItemClick {
        void onClick();
    }

    /**
     * Receives the row's TextView, its text and its index in the options list passed to
     * createDialog or createMsgDialog.
     */
    public interface OnItemClick {
        void onItemClick(View view, String str, int position);
    }

    /**
     * Holds settings until create reads them. names and clickListeners must be set, and the list
     * needs at least names.length entries, because create calls get(i) for every name.
     */
    public static class Builder {
        private Context context;
        private String[] names;
        /**
         * Used only when its length equals names.length; each entry goes to Color.parseColor,
         * which throws IllegalArgumentException for a string it cannot parse.
         */
        private String[] colors;
        private List<OnPopupItemClick> clickListeners;
        private String topText;
        private OnPopupItemClick topClickListener;
        private OnPopupItemClick cancelListener;
        private boolean hasCancelArea;

        public Builder(Context context) {
            this.context = context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setNames(String[] names) {
            this.names = names;
        }

        public void setColors(String[] colors) {
            this.colors = colors;
        }

        public void setClickListeners(List<OnPopupItemClick> clickListeners) {
            this.clickListeners = clickListeners;
        }

        public void setTopText(String topText) {
            this.topText = topText;
        }

        public void setTopClickListener(OnPopupItemClick topClickListener) {
            this.topClickListener = topClickListener;
        }

        public void setCancelListener(OnPopupItemClick cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setHasCancelArea(boolean hasCancelArea) {
            this.hasCancelArea = hasCancelArea;
        }

        /**
         * Returns the dialog without showing it, so the caller must call show. The top-text row,
         * the name rows and the cancel row are appended to addArea in that order.
         */
        public Dialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final Dialog dialog = new Dialog(context, R.style.pwr_dialog);
            View layout = inflater.inflate(R.layout.pwr_common_popup, null);
            LinearLayout addLayout = (LinearLayout) layout.findViewById(R.id.addArea);

            // The top row's separator is always made visible so that it is divided from the rows
            // added after it.
            if (!PwrValidateUtil.isBlank(topText)) {
                LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.pwr_common_popup_top_item, null);
                TextView itemTv = (TextView) lineLayout.findViewById(R.id.popup_item_text);
                itemTv.setText(topText);
                itemTv.setTextAppearance(context, R.style.pwr_common_popup_top_text);
                // With no listener, the top row gets no click handler and a white background
                // instead.
                if (topClickListener != null) {
                    itemTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            topClickListener.onClick();
                            // The callback runs before dismiss, so it still sees the dialog
                            // showing.
                            dialog.dismiss();
                        }
                    });
                } else {
                    itemTv.setBackgroundColor(Color.WHITE);
                }

                lineLayout.findViewById(R.id.popup_item_line).setVisibility(View.VISIBLE);
                addLayout.addView(lineLayout);
            }

            // names must not be null; an empty array adds no name rows.
            for (int i = 0; i < names.length; i++) {
                LinearLayout lineLayout;
                // Without top text, the first name takes the top-item layout, so the first visible
                // row always uses that layout. Example: names {"A","B"} and blank topText gives A
                // the top layout and B the normal one.
                if (PwrValidateUtil.isBlank(topText) && i == 0) {
                    lineLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pwr_common_popup_top_item,
                            null);
                } else {
                    lineLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pwr_common_popup_item,
                            null);
                }
                TextView itemTv = (TextView) lineLayout.findViewById(R.id.popup_item_text);
                itemTv.setText(names[i]);
                if (colors != null && colors.length == names.length) {
                    itemTv.setTextColor(Color.parseColor(colors[i]));
                }
                // A null entry is allowed. A list shorter than names throws
                // IndexOutOfBoundsException here.
                final OnPopupItemClick click = clickListeners.get(i);
                itemTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a null listener, a tap neither calls back nor dismisses the dialog.
                        if (click != null) {
                            click.onClick();
                            dialog.dismiss();
                        }
                    }
                });

                // Separators go under every row except the last. With 3 names, rows 0 and 1 get
                // one.
                if (i != names.length - 1) {
                    lineLayout.findViewById(R.id.popup_item_line).setVisibility(View.VISIBLE);
                }
                addLayout.addView(lineLayout);
            }

            // Unlike the name rows, the cancel row dismisses even when cancelListener is null.
            if (hasCancelArea) {
                // The last argument is a height in pixels, passed straight to LayoutParams.
                createLine(addLayout, context, context.getResources().getColor(R.color.pwr_color_efefef), 10);
                LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.pwr_common_popup_item, null);
                TextView itemTv = (TextView) lineLayout.findViewById(R.id.popup_item_text);
                itemTv.setText(R.string.pwr_cancel);
                addLayout.addView(lineLayout);

                itemTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.onClick();
                        }
                        dialog.dismiss();
                    }
                });
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Passes null colors, so the rows keep the text color from their layout.
     */
    public static Dialog show(Context context, String[] names, List<OnPopupItemClick> clickListeners, String topText,
            OnPopupItemClick topClickListener, boolean hasCancelArea) {
        return PwrPopupWindowUtils.show(context, names, null, clickListeners, topText, topClickListener, hasCancelArea);
    }

    public static Dialog show(Context context, String[] names, String[] colors, List<OnPopupItemClick> clickListeners,
            String topText, OnPopupItemClick topClickListener, boolean hasCancelArea) {
        Builder builder = new Builder(context);
        builder.setNames(names);
        builder.setColors(colors);
        builder.setClickListeners(clickListeners);
        builder.setTopText(topText);
        builder.setTopClickListener(topClickListener);
        builder.setHasCancelArea(hasCancelArea);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // 设置弹出和退出动画
        window.setWindowAnimations(R.style.pwr_anim_popupwindow);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        // Example: a screen height of 1920 gives y = 960.
        lp.y = PWRUiUtil.getScreenHeight() / 2;
        // Applies the edited attributes to the dialog's window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Variant without top text or colors. cancelOutSide governs both outside taps and the back key
     * through setCancelable. Those cancels do not call cancelListener, which only the cancel row
     * invokes.
     */
    public static Dialog show(final Context context, String[] names, List<OnPopupItemClick> clickListeners,
            boolean hasCancelArea, OnPopupItemClick cancelListener, boolean cancelOutSide) {
        Builder builder = new Builder(context);
        builder.setNames(names);
        builder.setClickListeners(clickListeners);
        builder.setHasCancelArea(hasCancelArea);
        builder.setCancelListener(cancelListener);
        Dialog dialog = builder.create();
        Window window = dialog.getWindow();
        // 设置弹出和退出动画
        window.setWindowAnimations(R.style.pwr_anim_popupwindow);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        lp.y = PWRUiUtil.getScreenHeight() / 2;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(cancelOutSide);
        dialog.setCancelable(cancelOutSide);
        return dialog;
    }

    /**
     * Appends a full-width view of the given color; the height is in pixels.
     */
    public static void createLine(LinearLayout addLayout, Context context, int color, int height) {
        View line = new View(context);
        line.setBackgroundColor(color);
        addLayout.addView(line);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        line.setLayoutParams(lp);
    }

    /**
     * Returns null when context is null, the Activity is finishing, or PwrValidateUtil.isEmpty
     * reports options empty. The window is created unfocusable and is not shown here.
     */
    public static PopupWindow createDialog(Context context, List<String> options, OnItemClick onItemClick) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        if (PwrValidateUtil.isEmpty(options)) {
            return null;
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.pwr_common_delete_dialog, null);
        LinearLayout itemAddViewLayout = (LinearLayout) popupView.findViewById(R.id.addAreaLl);
        for (int i = 0; i < options.size(); i++) {
            createItem(context, itemAddViewLayout, i, options.get(i), onItemClick);
        }

        PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is what lets an outside-touchable PopupWindow dismiss on outside
        // taps on older platform versions.
        window.setBackgroundDrawable(context.getResources().getDrawable(R.color.pwr_transparent));
        window.setOutsideTouchable(true);
        return window;
    }

    /**
     * Row taps only report through onItemClick. Nothing here dismisses the window, so the caller
     * has to.
     */
    private static void createItem(Context context, ViewGroup parentView, final int position, final String name,
            final OnItemClick onItemClick) {
        if (parentView == null) {
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.pwr_common_delete_item, null);
        final TextView textView = (TextView) itemView.findViewById(R.id.deleteBtn);
        textView.setText(name);
        textView.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(textView, name, position);
                }
            }
        });
        parentView.addView(itemView);
    }

    /**
     * Same guards as createDialog, but it uses the message layout and fixes the window width to
     * the content's measured width.
     */
    public static PopupWindow createMsgDialog(Context context, List<String> options, OnItemClick onItemClick) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        if (PwrValidateUtil.isEmpty(options)) {
            return null;
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.pwr_common_msg_dialog, null);
        LinearLayout itemAddViewLayout = (LinearLayout) popupView.findViewById(R.id.addAreaLl);
        for (int i = 0; i < options.size(); i++) {
            createMsgItem(context, itemAddViewLayout, i, options.get(i), onItemClick);
        }
        PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);


        // measure(0, 0) measures with UNSPECIFIED in both directions, giving the natural width
        // before the window is shown.
        popupView.measure(0, 0);
        window.setWidth(popupView.getMeasuredWidth());

        window.setBackgroundDrawable(context.getResources().getDrawable(R.color.pwr_transparent));
        window.setOutsideTouchable(true);
        return window;
    }

    /**
     * Returns the mapped drawable resource, or 0 for text without an entry. The map is rebuilt on
     * every call.
     */
    public static int getIconByOpText(String opText) {
        Integer icon = PwrPopupWindowUtils.getNtosMap().get(opText);
        // 未配置图标的操作返回 0
        return icon == null ? 0 : icon;
    }

    /**
     * Builds a new HashMap on each call, so a caller may change the result without affecting later
     * calls.
     */
    public static Map<String, Integer> getNtosMap() {
        Map<String, Integer> map = new HashMap<String, Integer>();

        map.put("复制", 0);
        map.put("选择", 0);
        map.put("转发", 0);
        map.put("回复", 0);
        map.put("删除", 0);
        map.put("多选", 0);
        map.put("撤回", 0);
        map.put("编辑", 0);

        return map;
    }

    /**
     * The whole row is clickable, but the callback receives the inner TextView, not the row.
     */
    private static void createMsgItem(Context context, ViewGroup parentView, final int position, final String opText,
            final OnItemClick onItemClick) {
        if (parentView == null) {
            return;
        }

        RelativeLayout itemRelativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.pwr_common_msg_item, null);
        final ImageView iconImageView = (ImageView) itemRelativeLayout.findViewById(R.id.icon);
        final TextView textView = (TextView) itemRelativeLayout.findViewById(R.id.deleteBtn);

        textView.setText(opText);
        // 设置背景
        int bg = PwrPopupWindowUtils.getIconByOpText(opText);
        // 0 means no icon, so the ImageView keeps whatever background its layout gives it.
        if (bg != 0) {
            iconImageView.setBackgroundResource(bg);
        }

        itemRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(textView, opText, position);
                }
            }
        });
        parentView.addView(itemRelativeLayout);
    }

    // 多个选项的 popupWindow
    public static void showDeleteDialog(Context context, PopupWindow popupWindow, View anchorView, float downX,
            float downY, boolean isChatStyle) {

        // Returns without showing anything if context is null, the Activity is finishing, the
        // window or anchor is null, or no position can be computed.
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (popupWindow == null) {
            return;
        }

        if (anchorView == null) {
            return;
        }

        // downX and downY matter only outside chat style.
        int[] pos = calculatePopWindowPos(context, downX, downY, popupWindow.getContentView(), anchorView, isChatStyle);

        if (pos == null) {
            return;
        }

        PWRLogUtil.info(TAG, "弹层显示的坐标：" + pos[0] + "," + pos[1]);
        // With NO_GRAVITY, pos is taken as an offset from the top-left of the screen.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, pos[0], pos[1]);
    }

    // 计算出对应的弹层显示坐标
    public static int[] calculatePopWindowPos(Context context, float downX, float downY, final View contentView,
            final View anchorView, boolean isChatStyle) {
        // Returns {x, y} in pixels, or null for a null context or a finishing Activity. In chat
        // style it also changes contentView: it toggles arrowUpImg and arrowDownImg and sets their
        // leftMargin. Both views must exist and must use RelativeLayout params.
        if (context == null) {
            return null;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // An edge margin of 10 dp, converted to pixels, kept between the popup and the screen
        // edges.
        final int pading = 10;
        final int paddingTriangle = PWRUiUtil.dp2px(pading);

        int[] loc = new int[2];
        int screenHeight = PWRUiUtil.getScreenHeight();
        int screenWidth = PWRUiUtil.getScreenWidth();
        // The popup is not shown yet, so an unspecified measure supplies its size.
        contentView.measure(0, 0);
        int contentHeight = contentView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();

        PWRLogUtil.info(
                TAG,
                "是否是聊天长按气泡样式：" + isChatStyle + "，contentView的宽：" + contentWidth + "，contentView的高："
                        + contentHeight + "，手指点击的x：" + downX + ",手指点击的y：" + downY);

        // 判断是弹层是否向右或向上展示
        boolean isRight = false;
        boolean isUpDirection = false;
        // A null anchor falls through to the touch-point branch, even in chat style.
        if (isChatStyle && anchorView != null) {
            int statusBarHeight = PWRUiUtil.getStatusBarHeight();
            int titleBarHeight = PWRUiUtil.dp2px(50);
            PWRLogUtil.info(TAG, "状态栏高度：" + statusBarHeight + "，标题栏高度：" + titleBarHeight);

            int[] anchorViewPos = new int[2];
            anchorView.getLocationOnScreen(anchorViewPos);
            PWRLogUtil.info(TAG, "anchorView在屏幕的坐标：" + anchorViewPos[0] + "，" + anchorViewPos[1]);

            // Measured sizes come from the anchor's last layout pass, so the anchor must already
            // have been laid out.
            int anchorWidth = anchorView.getMeasuredWidth();
            int anchorHeight = anchorView.getMeasuredHeight();
            PWRLogUtil.info(TAG, "anchorWidth的宽：" + anchorWidth + "，高：" + anchorHeight);

            // anchorView在屏幕的x轴中点
            int anchorCentX = anchorViewPos[0] + (anchorWidth / 2);
            PWRLogUtil.info(TAG, "anchorView的x轴中点：" + anchorCentX);

            // anchorView中点到屏幕右侧（除去边距）的距离
            int rightSpac = screenWidth - anchorCentX - paddingTriangle;
            // 右侧空间足够或左侧空间不足时向右展示
            isRight = anchorCentX < (paddingTriangle + contentWidth / 2) || (contentWidth / 2) <= rightSpac;
            PWRLogUtil.info(TAG, "是否向右显示：" + isRight);

            // Example: screen 1080, margin 30, content width 400, anchor centre 900. Then
            // rightSpac = 150, 200 <= 150 fails and 900 < 230 fails, so the popup goes left of
            // centre at x = 900 - 200 - 50 = 650. Its right edge lands at 1050, which is the
            // margin.
            if (isRight) {
                // Example: anchor centre 100 < 30 + 200, so the popup is pinned at x = 30.
                // Otherwise, a centre of 500 gives x = 300.
                if (anchorCentX < (paddingTriangle + contentWidth / 2)) {
                    loc[0] = paddingTriangle;
                } else {
                    loc[0] = anchorCentX - (contentWidth / 2);
                }
            } else {
                loc[0] = anchorCentX - (contentWidth / 2) - (contentWidth / 2 - rightSpac);
            }

            // triangleHeight serves as the arrow's width when the arrow is centred on the anchor.
            int padding = PWRUiUtil.dp2px(8); // 距离anchorView的距离
            int triangleHeight = PWRUiUtil.dp2px(11);
            // Opens upward when the popup, raised by padding minus the margin, clears the status
            // and title bars. Example: anchor top 600, padding 24, height 300, margin 30, bars 60
            // + 150, so 600 - 294 - 210 = 96 ≥ 0, which means up at y = 306. Upward is also chosen
            // when the space below the anchor is less than padding plus the content height.
            isUpDirection = (anchorViewPos[1] - (padding + contentHeight - paddingTriangle) - statusBarHeight - titleBarHeight) >= 0
                    || (screenHeight - (anchorViewPos[1] + anchorHeight) - padding - contentHeight) < 0;

            ImageView arrowUpImg = (ImageView) contentView.findViewById(R.id.arrowUpImg);
            ImageView arrowDownImg = (ImageView) contentView.findViewById(R.id.arrowDownImg);
            PWRLogUtil.info(TAG, "是否向上显示：" + isUpDirection);
            if (isUpDirection) {
                loc[1] = anchorViewPos[1] - (padding + contentHeight - paddingTriangle);
                arrowUpImg.setVisibility(View.GONE);
                arrowDownImg.setVisibility(View.VISIBLE);
            } else {
                // Below the anchor, the popup starts right at the anchor's bottom edge with no
                // padding.
                loc[1] = anchorViewPos[1] + anchorHeight;
                arrowUpImg.setVisibility(View.VISIBLE);
                arrowDownImg.setVisibility(View.GONE);
            }

            // 调整箭头的位置
            RelativeLayout.LayoutParams arrowUpParams = (RelativeLayout.LayoutParams) arrowUpImg.getLayoutParams();
            RelativeLayout.LayoutParams arrowDownParams = (RelativeLayout.LayoutParams) arrowDownImg.getLayoutParams();
            // leftMargin puts the arrow's centre under the anchor centre, relative to the popup's
            // left edge. Example with an arrow width of 33: pinned at x 30 with centre 100 gives
            // 100 - 30 - 16 = 54. The left-shifted case above gives 200 + 50 - 16 = 234, so 650 +
            // 250 = 900.
            int leftMargin = 0;
            if (isRight) {
                if (anchorCentX < (paddingTriangle + contentWidth / 2)) {
                    leftMargin = anchorCentX - loc[0] - triangleHeight / 2;
                } else {
                    leftMargin = contentWidth / 2 - triangleHeight / 2;
                }
            } else {
                leftMargin = contentWidth / 2 + (contentWidth / 2 - rightSpac) - triangleHeight / 2;
            }
            arrowUpParams.leftMargin = leftMargin;
            arrowDownParams.leftMargin = leftMargin;
            arrowUpImg.setLayoutParams(arrowUpParams);
            arrowDownImg.setLayoutParams(arrowDownParams);
        } else {
            // 是否弹出框高度超出屏幕
            boolean isHeightOver = screenHeight - downY - paddingTriangle < contentHeight;
            // 是否弹框宽度超出屏幕
            boolean isWidthOver = screenWidth - downX - paddingTriangle < contentWidth;
            // Starts at the touch point and flips left or up when the popup would cross the
            // margin. Example: width 1080, margin 30, content 400, downX 800 gives 250 < 400, so x
            // becomes 400.
            loc[0] = (int) downX;
            loc[1] = (int) downY;
            if (isWidthOver) {
                loc[0] = (int) (downX - contentWidth);
            }
            if (isHeightOver) {
                loc[1] = (int) (downY - contentHeight);
            }
        }

        return loc;
    }
}
