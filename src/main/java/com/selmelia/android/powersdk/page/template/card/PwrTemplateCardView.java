/*
 * Template view for a titled card section: a header row with a title and an optional "more" arrow
 * above a GridLayout of tappable tiles. Each tile shows its name on the left and a 40dp icon on
 * the right. setData(JSONObject) maps the JSON fields into a PwrTemplateCard, and
 * refreshGridLayout rebuilds the header state and all tiles; refresh runs the same rebuild. One
 * card fills the width, two sit side by side, three place a tall first tile beside two stacked
 * ones, and four form two rows. With five or more cards, no tile is added.
 */
package com.selmelia.android.powersdk.page.template.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.glide.PWRGlideLoader;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrCard;
import com.selmelia.android.powersdk.page.bean.PwrTemplateCard;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;
import com.selmelia.android.powersdk.page.template.PwrTemplateModel;

import java.util.List;

/**
 * 模板（卡片布局）
 */
public class PwrTemplateCardView extends PwrBaseTemplateView {

    private RelativeLayout categoryRl;
    private TextView categoryTv;
    private ImageView arrowIv;
    private GridLayout gridLayout;

    // 数据 非空校验
    private PwrTemplateCard data;

    private int screenWidth;
    private int dp4;
    private int dp6;
    private int dp8;
    private int dp10;
    private int dp16;
    private int dp26;
    private int dp40;

    private int whiteBg;
    private int grayBg;
    private int textBg;

    public PwrTemplateCardView(Context context) {
        super(context);
        init();
    }

    @Override
    public void setData(JSONObject dataObject) {
        if (dataObject == null) {
            setData((PwrTemplateCard) null);
            return;
        }

        // fastjson's getIntValue gives 0 for a missing openWin, moreOpenWin or moreTabId.
        String more = PwrJsonUtil.getNotNullString(dataObject, "more");
        String title = PwrJsonUtil.getNotNullString(dataObject, "title");
        int openWin = dataObject.getIntValue("openWin");
        int moreOpenWin = dataObject.getIntValue("moreOpenWin");
        int moreTabId = dataObject.getIntValue("moreTabId");
        JSONArray cardArr = dataObject.getJSONArray("list");
        List<PwrCard> cardList = null;
        // The list is parsed by writing it back to a JSON string and reading it as PwrCard
        // objects. A missing "list" leaves cardList null, so only the header is filled in.
        if (cardArr != null) {
            cardList = JSONArray.parseArray(cardArr.toJSONString(), PwrCard.class);
        }

        PwrTemplateCard cardData = new PwrTemplateCard();
        cardData.setTitle(title);
        cardData.setMore(more);
        cardData.setMoreOpenWin(moreOpenWin);
        cardData.setMoreTabId(moreTabId);
        cardData.setOpenWin(openWin);
        cardData.setCardList(cardList);

        setData(cardData);
    }

    public void setData(PwrTemplateCard data) {
        this.data = data;
        refreshGridLayout();
    }

    @Override
    public void refresh() {
        refreshGridLayout();
    }

    private void init() {
        initResource();
        resetView();
        // Inflating with a null parent drops the layout parameters declared on the XML root;
        // addView then applies defaults.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pwr_item_template_card, null);
        findView(contentView);
        initView();
        addView(contentView);
    }

    private void initResource() {
        dp4 = PWRUiUtil.dp2px(4);
        dp6 = PWRUiUtil.dp2px(6);
        dp8 = PWRUiUtil.dp2px(8);
        dp10 = PWRUiUtil.dp2px(10);
        dp16 = PWRUiUtil.dp2px(16);
        dp26 = PWRUiUtil.dp2px(26);
        dp40 = PWRUiUtil.dp2px(40);

        // Screen width is read once at construction. Tile sizes are computed from it and do not
        // follow later width changes.
        screenWidth = PWRUiUtil.getScreenWidth();

        whiteBg = getContext().getResources().getColor(R.color.pwr_white);
        grayBg = getContext().getResources().getColor(R.color.pwr_bg);
        textBg = getContext().getResources().getColor(R.color.pwr_ff1c2c5e);

    }

    private void resetView() {
        removeAllViews();
    }

    private void findView(View view) {
        categoryRl = view.findViewById(R.id.categoryRl);
        categoryTv = view.findViewById(R.id.categoryTv);
        arrowIv = view.findViewById(R.id.iv_arrow);
        gridLayout = view.findViewById(R.id.gridLayout);
    }

    private void initView() {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setMargins(dp10, 0, dp10, dp10);
        setLayoutParams(ll);

        PwrShapeUtils.setRectangleShape(this, whiteBg, dp8);

        // data is still null here, so this call only empties the grid.
        refreshGridLayout();
    }

    private void refreshGridLayout() {
        // The grid is cleared first, so repeated setData or refresh calls never stack duplicate
        // tiles.
        gridLayout.removeAllViews();
        if (data == null) {
            return;
        }

        categoryTv.setText(data.getTitle());// 卡片标题
        // The header listener is replaced on every rebuild and captures this more value.
        String more = data.getMore();// 更多Url 非空
        arrowIv.setVisibility(PwrValidateUtil.isBlank(more) ? View.GONE : View.VISIBLE);
        // 更多url链接有效 更多箭头和更多点击事件
        categoryRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // data is read when the tap happens, so a later setData(null) makes the header tap
                // do nothing.
                if (PwrValidateUtil.isBlank(more) || data == null) {
                    return;
                }

                int openWin = data.getMoreOpenWin();
                int moreTabId = data.getMoreTabId();
                JSONObject jsonObject = PwrTemplateModel.createOpenObj(openWin,
                        null, false, more, moreTabId, null);
                PwrTemplateModel.openWindow(jsonObject, null);
            }
        });

        List<PwrCard> cardList = data.getCardList();// 卡片列表
        if (PwrValidateUtil.isEmpty(cardList)) {
            return;
        }

        // size includes null entries. These are skipped but still decide the layout case: three
        // cards with one null use the three-tile layout with a gap.
        int size = cardList.size();
        int gap = dp8;
        for (int i = 0; i < size; i++) {
            PwrCard card = cardList.get(i);
            if (card == null) {
                continue;
            }

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            PwrShapeUtils.setRectangleShape(relativeLayout, grayBg, dp4);

            ImageView imageView = new ImageView(getContext());
            // The icon needs an id so the text's LEFT_OF rule can refer to it. The id only has to
            // be unique within each tile's own RelativeLayout.
            imageView.setId(R.id.pwr_template_card_icon);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp40, dp40);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMarginEnd(dp6);

            PWRGlideLoader.loadPic(getContext(), card.getIcon(), R.mipmap.pwr_img_banner_default, imageView);
            relativeLayout.addView(imageView, params);

            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setTextColor(textBg);
            textView.setTextSize(15);
            textView.setIncludeFontPadding(false);
            textView.setText(card.getName());
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Anchoring the text between the left edge and the icon bounds its width, so long
            // names wrap to two lines and then end in an ellipsis.
            params2.addRule(RelativeLayout.LEFT_OF, imageView.getId());
            params2.addRule(RelativeLayout.CENTER_VERTICAL);
            params2.setMarginStart(dp16);

            relativeLayout.addView(textView, params2);
            // 卡片点击事件 链接跳转
            relativeLayout.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    String toUrl = card.getToUrl();
                    if (PwrValidateUtil.isBlank(toUrl)) {
                        return;
                    }

                    // The window mode comes from the section, while login need, URL type and appId
                    // come from each card. Any non-zero needLogin counts as true.
                    int openWin = data.getOpenWin();
                    int needLogin = card.getNeedLogin();
                    String appId = card.getAppId();
                    JSONObject jsonObject = PwrTemplateModel.createOpenObj(openWin,
                            card.getUrlType(), (needLogin != 0), toUrl, null, appId);
                    PwrTemplateModel.openWindow(jsonObject, null);
                }
            });

            // Half of the width left after 26dp on each side and one gap. At 1080px and density 3:
            // (1080 - 156 - 24) / 2 = 450, and h = 450*60/158 = 170.
            int w = (screenWidth - dp26 * 2 - gap) / 2;// 列宽
            int h = (int) ((float) w * 60 / 158);// 行高
            GridLayout.Spec rowSpec = null;
            GridLayout.Spec columnSpec = null;
            // 根据item的多少，计算行高列宽
            if (size == 1) {
                // A single card takes the full inner width, for example 924px, with h =
                // 924*160/323 = 457, and spans the grid's current rows and columns.
                w = screenWidth - dp26 * 2;
                h = (int) ((float) w * 160 / 323);

                rowSpec = GridLayout.spec(0, gridLayout.getRowCount());
                columnSpec = GridLayout.spec(0, gridLayout.getColumnCount());
            } else if (size == 2) {
                // Two cards keep the half width but are nearly square: 450*160/158 = 455. Each
                // card takes column i across all rows.
                h = (int) ((float) w * 160 / 158);

                rowSpec = GridLayout.spec(0, gridLayout.getRowCount());
                columnSpec = GridLayout.spec(i);
            } else if (size == 3) {
                // With three cards, card 0 is tall and fills column 0 across the rows. Cards 1 and
                // 2 keep the short height and stack in column 1, rows 0 and 1.
                if (i == 0) {
                    h = (int) ((float) w * 160 / 158);
                }
                rowSpec = GridLayout.spec(i < 2 ? 0 : 1, i == 0 ? gridLayout.getRowCount() : 1);
                columnSpec = GridLayout.spec(i == 0 ? 0 : 1);
            } else if (size == 4) {
                // With four cards, indices 0 and 1 take row 0, 2 and 3 take row 1, and even
                // indices go to column 0.
                rowSpec = GridLayout.spec(i < 2 ? 0 : 1);
                columnSpec = GridLayout.spec(i % 2 == 0 ? 0 : 1);
            }

            // Only more than four cards reach this point with null specs, so those tiles are
            // dropped.
            if (rowSpec == null || columnSpec == null) {
                continue;
            }

            // Even indices get a right margin of one gap whenever there is more than one card.
            GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
            gridParams.width = w;
            gridParams.height = h;
            // 只有2,3,4时 item的设计是两列，需要margin设置剧中
            int rightGap = (i % 2 == 0 && size != 1) ? gap : 0;
            // 自适应情况下，需要计算最后行数（正常情况就是2行，可能3行），下个元素的索引和列数计算 上一行的结束索引，根据索引判断当前行数
            int bottomGap = 0;
            // With three cards, only card 1 (upper right) gets a bottom gap. With four cards, a
            // card gets one when its row, ceil((i+1)/columns), is before the last row,
            // ceil(size/columns). With 2 columns, cards 0 and 1 get the gap and cards 2 and 3 do
            // not.
            if (size >= 3) {
                if (!(size == 3 && i == 1)) {
                    if (size > 3) {
                        int rowCounts = size / gridLayout.getColumnCount()
                                + (size % gridLayout.getColumnCount() == 0 ? 0 : 1);
                        int nextIndex = i + 1;
                        int lastRow = nextIndex / gridLayout.getColumnCount()
                                + (nextIndex % gridLayout.getColumnCount() == 0 ? 0 : 1);
                        if (lastRow < rowCounts) {
                            bottomGap = gap;
                        }
                    }
                } else {
                    bottomGap = gap;
                }
            }

            // Only right and bottom margins are set, so the gaps fall between tiles and not on the
            // outer edges.
            gridParams.setMargins(0, 0, rightGap, bottomGap);
            gridLayout.addView(relativeLayout, gridParams);
        }
    }

    @Override
    public boolean focusable() {
        return false;
    }
}
