/*
 * Abstract header bar for a web page. It builds back, close, title, tab, right-image and link
 * buttons on demand and sizes them from static dimensions derived once from a header-height
 * resource. Clicks go to an IHeaderEvent listener when one is set, or finish the hosting Activity.
 * The constructor runs initUI, which calls the subclass's setLinkResourceIdMap, then initSize and
 * createBottomLine. Subclasses call the create methods afterwards. Link data is held as
 * index-aligned arrays that createLink turns into buttons, and the background is settled at the
 * first layout pass.
 */
package com.selmelia.android.powersdk.web.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.android.powersdk.base.util.PwrFontUtil;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.web.R;
import com.selmelia.android.powersdk.web.interfaces.IHeaderEvent;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.nav.NavStyleEnum;
import com.selmelia.android.powersdk.web.nav.NavTypeOption;

import java.util.HashMap;

import org.json.JSONArray;

public abstract class WebHeaderView extends RelativeLayout implements View.OnClickListener, IHeaderView {

    /**
     * These sizes are static, so every header instance shares them; -1 marks a value that initSize
     * has not computed yet.
     */
    protected static int padding = -1;
    protected static int paddingLeft = PWRUiUtil.dp2px(20);
    protected static int paddingCloseLeft = PWRUiUtil.dp2px(10);
    protected static int marginCloseLeft = PWRUiUtil.dp2px(20);

    /**
     * A value of zero or less tells initSize that none of the derived sizes below exist yet.
     */
    protected static int headerHeight = -1;

    /**
     * Pixel font sizes, each taken as a fraction of headerHeight and passed through
     * PwrFontUtil.getFontSize, then applied with COMPLEX_UNIT_PX.
     */
    protected static int vFontSmallSize = -1;
    protected static int lFontSmallSize = -1;
    protected static int fontSmallSize = -1;
    protected static int lfontLargeSize = -1;
    protected static int fontLargeSize = -1;

    protected Activity activity;
    public ImageButton backBtn;
    protected ImageButton closeBtn;
    protected TextView txtCloseBtn;
    protected TextView titleView;

    /**
     * Maps a link name to a drawable id; createLinkButton shows an icon for names found here and
     * plain text otherwise. The subclass fills it in setLinkResourceIdMap during construction.
     */
    public HashMap<String, Integer> linkResourceIdMap = new HashMap<String, Integer>();
    protected String navTitle;
    protected String url;
    protected String backUrl;
    protected long navType;
    protected NavStyleEnum navStyle = NavStyleEnum.White;
    /**
     * linkNames, linkUrls and linkNums are read by the same index; linkBtns gets linkNames.length
     * slots, leaving null where a name was empty.
     */
    private String[] linkNames;
    private String[] linkUrls;
    /**
     * Starts as an empty array, so createLink gives every button an empty badge count until
     * changeLinkNum supplies values.
     */
    private String[] linkNums = new String[] {};
    private View[] linkBtns;
    /**
     * Set by the first onLayout so the default background is chosen only once.
     */
    private boolean inited = false;
    private IHeaderEvent headerEvent;
    protected View lineView;

    /**
     * Zero or less means no background was chosen; onLayout then picks one from navStyle.
     */
    protected int backgroundId;

    public WebHeaderView(Context context) {
        this(context, null);
    }


    public WebHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WebHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be an Activity, or this cast throws ClassCastException; back and close
        // use it to finish the page.
        activity = (Activity) context;

        // The abstract override runs from this constructor, before the subclass's own field
        // initializers and constructor body.
        initUI();

        // Sizes exist only after this call, so the create methods must not run before construction
        // finishes.
        initSize();

        createBottomLine();
    }

    private void initSize() {
        // Runs once per process. Example: a 50px header gives padding 8 and raw font sizes of 20,
        // 23, 25, 26 and 27 (0.55 × 50 = 27.5, truncated) before getFontSize.
        if (headerHeight <= 0) {
            headerHeight = (int) getResources().getDimension(R.dimen.pwr_web_header_height);

            padding = (int) (headerHeight * 0.16);

            vFontSmallSize = PwrFontUtil.getFontSize((int) (headerHeight * 0.4));
            fontSmallSize = PwrFontUtil.getFontSize((int) (headerHeight * 0.47));

            lFontSmallSize = PwrFontUtil.getFontSize((int) (headerHeight * 0.5));
            lfontLargeSize = PwrFontUtil.getFontSize((int) (headerHeight * 0.52));

            fontLargeSize = PwrFontUtil.getFontSize((int) (headerHeight * 0.55));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout pass sets the background; a backgroundId set earlier through
        // setBackgroundResource is kept.
        if (inited) {
            return;
        }

        inited = true;
        if (backgroundId <= 0) {
            backgroundId = R.color.pwr_web_white;
            // Red style gets the red colour; any other style keeps white.
            if (navStyle == NavStyleEnum.Red) {
                backgroundId = R.color.pwr_web_red;
            }
        }

        // Goes through the override below, so the field and the drawn background stay the same.
        setBackgroundResource(backgroundId);
    }

    public void setHeaderEvent(IHeaderEvent headerEvent) {
        this.headerEvent = headerEvent;
    }

    public void initUI() {
        setLinkResourceIdMap();
    }

    public abstract void setLinkResourceIdMap();

    /**
     * Full-width line, 1dp tall, pinned to the bottom edge; the constructor adds it before any
     * other child.
     */
    protected void createBottomLine() {
        lineView = new View(getContext());
        RelativeLayout.LayoutParams param =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PWRUiUtil.dp2px(1));
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineView.setLayoutParams(param);
        lineView.setBackgroundResource(R.color.pwr_web_line);
        this.addView(lineView);
    }

    protected void createBack() {
        // Square button at 0.85 of the header height, e.g. 42px for a 50px header. The 20dp left
        // padding moves the icon inward from the edge.
        int width = (int) (headerHeight * 0.85);
        backBtn = new ImageButton(getContext());
        // This id drives onClick dispatch, and both close buttons use it as their RIGHT_OF anchor.
        backBtn.setId(R.id.pwr_web_header_back);
        RelativeLayout.LayoutParams backLabelParams = new RelativeLayout.LayoutParams(width, width);
        backLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backLabelParams.setMargins(0, 0, 0, 0);
        backBtn.setPadding(paddingLeft, padding, padding, padding);
        backBtn.setLayoutParams(backLabelParams);
        backBtn.setImageResource(R.drawable.pwr_web_back);
        backBtn.setScaleType(ScaleType.CENTER_CROP);
        // Resource 0 clears the default button background.
        backBtn.setBackgroundResource(0);
        // Red style tints the icon black; every other style uses dark grey 0xFF333333.
        if (navStyle == NavStyleEnum.Red) {
            backBtn.setColorFilter(Color.BLACK);
        } else {
            backBtn.setColorFilter(0xFF333333);
        }
        backBtn.setOnClickListener(this);
        addView(backBtn);
    }

    protected void changeBackBtnType(WebBackEnum type) {
        // Creates the back button lazily. Enum values other than BACK and CLOSE leave the current
        // image unchanged.
        if (backBtn == null) {
            createBack();
        }

        if (type == WebBackEnum.BACK) {
            backBtn.setImageResource(R.drawable.pwr_web_back);
        } else if (type == WebBackEnum.CLOSE) {
            backBtn.setImageResource(R.drawable.pwr_web_close);
        }
    }

    /** 图标样式的关闭按钮 */
    protected void createImageCloseBtn() {
        int width = (int) (headerHeight * 0.85);
        closeBtn = new ImageButton(getContext());
        // Shares its id with the text close button, so either one reaches the activity.finish
        // branch in onClick.
        closeBtn.setId(R.id.pwr_web_header_close);
        RelativeLayout.LayoutParams backLabelParams = new RelativeLayout.LayoutParams(width, width);
        backLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backLabelParams.addRule(RelativeLayout.RIGHT_OF, R.id.pwr_web_header_back);
        // 这样保持了与back按钮的边距
        backLabelParams.setMargins(marginCloseLeft, 0, 0, 0);
        closeBtn.setPadding(paddingCloseLeft, padding, padding, padding);
        closeBtn.setLayoutParams(backLabelParams);
        closeBtn.setImageResource(R.drawable.pwr_web_close);
        closeBtn.setScaleType(ScaleType.CENTER_CROP);
        closeBtn.setBackgroundResource(0);
        if (navStyle == NavStyleEnum.Red) {
            closeBtn.setColorFilter(Color.BLACK);
        } else {
            closeBtn.setColorFilter(0xFF333333);
        }
        closeBtn.setOnClickListener(this);
        addView(closeBtn);
    }

    /** 文字样式的关闭按钮 */
    protected void createTextCloseBtn() {
        // Text variant of the close button; the colour rule matches the image button's, but Red
        // gets white text here.
        txtCloseBtn = new TextView(getContext());
        txtCloseBtn.setId(R.id.pwr_web_header_close);
        txtCloseBtn.setText("关闭");
        if (navStyle == NavStyleEnum.Red) {
            txtCloseBtn.setTextColor(Color.WHITE);
        } else {
            txtCloseBtn.setTextColor(0xFF333333);
        }
        txtCloseBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSmallSize);

        RelativeLayout.LayoutParams backLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backLabelParams.addRule(RelativeLayout.RIGHT_OF, R.id.pwr_web_header_back);
        // 这样保持了与back按钮的边距
        backLabelParams.setMargins(marginCloseLeft, 0, 0, 0);
        txtCloseBtn.setLayoutParams(backLabelParams);
        txtCloseBtn.setPadding(paddingCloseLeft, padding, padding, padding);
        txtCloseBtn.setOnClickListener(this);
        addView(txtCloseBtn);
    }

    protected void createTitle() {
        titleView = new TextView(getContext());
        // One line of at most 12 ems, ellipsized at the end. The 90dp side margins keep the
        // centred title clear of the left buttons and the right button.
        titleView.setMaxLines(1);
        titleView.setMaxEms(12);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setText(navTitle);
        // Only White style gets black text; every other style gets white.
        if (navStyle == NavStyleEnum.White) {
            titleView.setTextColor(Color.BLACK);
        } else {
            titleView.setTextColor(Color.WHITE);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lfontLargeSize);
        RelativeLayout.LayoutParams param =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT);
        param.setMargins(PWRUiUtil.dp2px(90), 0, PWRUiUtil.dp2px(90), 0);
        titleView.setLayoutParams(param);
        addView(titleView);
    }

    protected void createRightImageBtn(int blankImgId) {
        // The right button has the same square size as the back button; its id sends clicks to
        // headerEvent.onRightClick.
        int width = (int) (headerHeight * 0.85);
        ImageButton rightBtn = new ImageButton(getContext());
        rightBtn.setId(R.id.pwr_web_header_right);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightBtn.setLayoutParams(params);
        rightBtn.setPadding(padding, padding, padding, padding);
        rightBtn.setScaleType(ScaleType.CENTER_CROP);
        // Uses backgroundId as it is at call time; before onLayout picks a default and with
        // nothing set, this is 0, which sets no background.
        rightBtn.setBackgroundResource(backgroundId);
        rightBtn.setImageResource(blankImgId);
        rightBtn.setOnClickListener(this);
        addView(rightBtn);
    }

    /**
     * Two tab labels sit in a horizontally centred row. defLeft picks which one starts with the
     * red underline and 0xffdf3031 text. A click moves the highlight and passes the tab name and a
     * fixed script string to headerEvent.onTabClick.
     */
    protected void createTabbar(final String leftName, final String rightName, boolean defLeft) {
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        LinearLayout l = new LinearLayout(getContext());
        l.setLayoutParams(param);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT; the 13dp margins on each side give 26dp
        // between the tabs.
        LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(-2, -1);
        lparam.rightMargin = PWRUiUtil.dp2px(13);
        tabLeftView = new TextView(getContext());
        tabLeftView.setText(leftName);
        tabLeftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lfontLargeSize);
        tabLeftView.setPadding(PWRUiUtil.dp2px(8), 0, PWRUiUtil.dp2px(8), 0);
        tabLeftView.setGravity(Gravity.CENTER);
        l.addView(tabLeftView, lparam);
        lparam = new LinearLayout.LayoutParams(-2, -1);
        lparam.leftMargin = PWRUiUtil.dp2px(13);
        tabRightView = new TextView(getContext());
        tabRightView.setText(rightName);
        tabRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lfontLargeSize);
        tabRightView.setPadding(PWRUiUtil.dp2px(8), 0, PWRUiUtil.dp2px(8), 0);
        tabRightView.setGravity(Gravity.CENTER);
        l.addView(tabRightView, lparam);
        if (defLeft) {
            tabLeftView.setBackgroundResource(R.drawable.pwr_web_btn_bottom_red_line);
            tabLeftView.setTextColor(0xffdf3031);
            tabRightView.setTextColor(Color.BLACK);
        } else {
            tabRightView.setBackgroundResource(R.drawable.pwr_web_btn_bottom_red_line);
            tabRightView.setTextColor(0xffdf3031);
            tabLeftView.setTextColor(Color.BLACK);
        }
        tabLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLeftView.setTextColor(0xffdf3031);
                tabLeftView.setBackgroundResource(R.drawable.pwr_web_btn_bottom_red_line);
                tabRightView.setTextColor(Color.BLACK);
                tabRightView.setBackgroundResource(android.R.color.transparent);

                if (headerEvent != null) {
                    headerEvent.onTabClick(leftName, "window.tabLeft()");
                }
            }
        });
        tabRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tabRightView.setTextColor(0xffdf3031);
                tabRightView.setBackgroundResource(R.drawable.pwr_web_btn_bottom_red_line);
                tabLeftView.setTextColor(Color.BLACK);
                tabLeftView.setBackgroundResource(android.R.color.transparent);

                if (headerEvent != null) {
                    headerEvent.onTabClick(rightName, "window.tabRight()");
                }
            }
        });
        addView(l);
    }

    /**
     * Assigned by createTabbar and read by its click listeners when they fire.
     */
    private TextView tabLeftView;
    private TextView tabRightView;

    protected void createLink() {
        // Builds only when no buttons exist and names are present, so repeated calls such as
        // refreshHeader add nothing. changeLinkName clears linkBtns to force a rebuild.
        if (PwrValidateUtil.isEmpty(linkBtns) && !PwrValidateUtil.isEmpty(linkNames)) {
            LinearLayout linkContainer = new LinearLayout(getContext());
            LayoutParams paramLink = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // These margins are raw pixels, not dp.
            paramLink.setMargins(0, 2, 0, 2);
            paramLink.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linkContainer.setLayoutParams(paramLink);
            linkContainer.setGravity(Gravity.CENTER_VERTICAL);
            linkContainer.setOrientation(LinearLayout.HORIZONTAL);
            addView(linkContainer);

            linkBtns = new View[linkNames.length];
            // Padding is 15dp, or 8dp when a second name exists and is non-empty. For example,
            // ["Share","Search"] gives 8dp, while ["Share"] or ["Share",""] gives 15dp.
            int linkPadding = PWRUiUtil.dp2px(15);
            if (linkNames.length >= 2) {
                if (!TextUtils.isEmpty(linkNames[1])) {
                    linkPadding = PWRUiUtil.dp2px(8);
                }
            }
            for (int i = 0; i < linkNames.length; i++) {
                // Empty names are skipped and leave a null slot, but index i still matches
                // linkUrls and linkNums.
                if (TextUtils.isEmpty(linkNames[i])) {
                    continue;
                }
                String linkNum = "";
                // Badge count comes from the same index; a missing entry leaves "" and so a hidden
                // badge.
                if (!PwrValidateUtil.isEmpty(linkNums)) {
                    if (i < linkNums.length) {
                        linkNum = linkNums[i];
                    }
                }
                View v = createLinkButton(linkNames[i], linkPadding, linkNum);
                // The listener reads linkNames and linkUrls when clicked, not when built, so
                // changeLinkUrl takes effect without a rebuild.
                final int index = i;
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does nothing unless a URL exists at this index and a listener
                        // is set.
                        if (!PwrValidateUtil.isEmpty(linkUrls) && linkUrls.length > index && headerEvent != null) {
                            headerEvent.onLinkClick(linkNames[index], linkUrls[index]);
                        }
                    }
                });
                linkBtns[i] = v;
                linkContainer.addView(v);
            }
        }
    }

    /**
     * 创建 linkButton
     * 需要根据名称来读取对应的图标资源, 没有资源时显示文字.
     */
    private View createLinkButton(String name, int linkPadding, String num) {
        // Exact-name lookup; a null result means a text button.
        Integer backgroundResourceId = linkResourceIdMap.get(name);
        if (backgroundResourceId == null) {
            TextView linkButton = new TextView(getContext());
            LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
            layoutParams.setMargins(0, 0, 0, 0);
            linkButton.setLayoutParams(layoutParams);
            linkButton.setPadding(linkPadding, 0, linkPadding, 0);
            linkButton.setBackgroundResource(backgroundId);
            linkButton.setGravity(Gravity.CENTER);
            linkButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, lFontSmallSize);
            linkButton.setText(name);
            if (navStyle == NavStyleEnum.White) {
                // White style uses the colour state list resource; every other style uses plain
                // white.
                linkButton.setTextColor(getResources().getColorStateList(R.color.pwr_web_btn_text_color));
            } else {
                linkButton.setTextColor(Color.WHITE);
            }
            return linkButton;

        } else {
            // Icon link: the icon and a badge TextView stacked in one RelativeLayout. The badge is
            // offset linkPadding + 11dp from the left and 3dp from the top, so it overlaps the
            // icon's upper right.
            RelativeLayout l = new RelativeLayout(getContext());
            l.setLayoutParams(new LayoutParams(-2, -1));

            ImageView linkButton = new ImageView(getContext());
            linkButton.setLayoutParams(new LayoutParams(-2, -1));
            linkButton.setPadding(linkPadding, 0, linkPadding, 0);
            linkButton.setBackgroundResource(backgroundId);
            linkButton.setImageDrawable(getResources().getDrawable(backgroundResourceId));
            l.addView(linkButton);

            TextView tv = new TextView(getContext());
            LayoutParams vparam = new LayoutParams(-2, -2);
            vparam.setMargins(linkPadding + PWRUiUtil.dp2px(11), PWRUiUtil.dp2px(3), 0, 0);
            tv.setLayoutParams(vparam);
            ViewGroup.LayoutParams tvParams = tv.getLayoutParams();

            // 角标宽度随数字位数变化, 超过99显示99+
            if (TextUtils.isEmpty(num)) {
                // num must be empty or a decimal integer, or parseInt throws
                // NumberFormatException. Examples: "7" gives 14dp, "42" gives 20dp, "150" gives
                // 26dp shown as "99+"; a negative value takes the under-10 branch.
                tv.setVisibility(View.GONE);
            } else if (Integer.parseInt(num) < 10) {
                tvParams.width = PWRUiUtil.dp2px(14);
            } else if (Integer.parseInt(num) <= 99) {
                tvParams.width = PWRUiUtil.dp2px(20);
            } else {
                tvParams.width = PWRUiUtil.dp2px(26);
                num = "99+";
            }
            tv.setGravity(Gravity.CENTER);
            tv.setText(num);
            tv.setTextColor(Color.WHITE);
            // Without a unit argument, setTextSize uses sp.
            tv.setTextSize(10);
            tv.setBackgroundResource(R.drawable.pwr_web_circle_red_bg);
            l.addView(tv);
            return l;
        }
    }

    protected void changeLinkNum(JSONArray linkNums) {
        // Only replaces the array; the badges change when the buttons are next rebuilt, for
        // example by changeLinkName.
        this.linkNums = PwrJsonUtil.jsonArr2StringArr(linkNums);
    }

    protected void changeLinkUrl(JSONArray linkUrls) {
        // No rebuild is needed, because link listeners read linkUrls when clicked.
        this.linkUrls = PwrJsonUtil.jsonArr2StringArr(linkUrls);
    }

    protected void changeLinkName(JSONArray linkName) {
        // New names remove the old link container and rebuild it from the current names, URLs and
        // counts.
        this.linkNames = PwrJsonUtil.jsonArr2StringArr(linkName);

        // The link container is reached through the parent of the first existing button.
        if (!PwrValidateUtil.isEmpty(linkBtns)) {
            // Every link button shares one container, so the first non-null button is enough to
            // reach it.
            for (View btn : linkBtns) {
                if (btn != null) {
                    removeView((View) btn.getParent());
                    break;
                }
            }
        }

        // Clearing this lets createLink's empty check pass so it builds again.
        linkBtns = null;

        createLink();
    }

    @Override
    public void onClick(View v) {
        // The close id finishes the activity directly without telling headerEvent; back goes
        // through back(), which lets the listener decide.
        int id = v.getId();
        if (id == R.id.pwr_web_header_back) {
            back();
        } else if (id == R.id.pwr_web_header_right) {
            if (headerEvent != null) {
                headerEvent.onRightClick();
            }
        } else if (id == R.id.pwr_web_header_close) {
            activity.finish();
        }
    }

    /** 返回带回调 */
    protected void back() {
        // A listener takes over back handling completely; with no listener, the activity is
        // finished.
        if (headerEvent != null) {
            headerEvent.onBack();
        } else {
            activity.finish();
        }
    }

    protected void setNavTitle(String navTitle) {
        // Stored so that a title view created later by createTitle starts with this text.
        this.navTitle = navTitle;
        if (titleView != null) {
            titleView.setText(navTitle);
        }
    }

    public String[] getLinkUrls() {
        return linkUrls;
    }

    /**
     * Setting these does not rebuild buttons; createLink or refreshHeader uses them next.
     */
    protected void setLinkUrls(String[] linkUrls) {
        this.linkUrls = linkUrls;
    }

    public String[] getLinkNames() {
        return linkNames;
    }

    protected void setLinkNames(String[] linkNames) {
        this.linkNames = linkNames;
    }

    @Override
    public void setBackgroundResource(int backgroundId) {
        // Records the id so onLayout keeps it and link and right buttons reuse it as their
        // background.
        this.backgroundId = backgroundId;
        super.setBackgroundResource(backgroundId);
    }

    public void refreshHeader() {
        // navType is a bit mask; when the Phone_Link bit is set, createLink runs and adds nothing
        // if buttons already exist.
        if ((navType & NavTypeOption.Phone_Link.getValue()) > 0L) {
            createLink();
        }
    }

    /**
     * 提供当前header view
     */
    @Override
    public IHeaderView getHeaderView() {
        // The header is its own IHeaderView, so callers get this same instance.
        return this;
    }
}
