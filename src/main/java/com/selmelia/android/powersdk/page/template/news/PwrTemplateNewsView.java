/*
 * Shows a news section card: a header row with a title and an optional arrow, above a vertical
 * list of news rows. JSON from the page template is mapped into a PwrTemplateNews model, stored,
 * and redrawn by refreshNewsList, which refresh also calls. The header and list taps both open a
 * window through PwrTemplateModel with the stored openWin. A null model detaches the card's
 * content, and the next non-null model reattaches the same inflated layout.
 */
package com.selmelia.android.powersdk.page.template.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.PwrShapeUtils;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.bean.PwrNews;
import com.selmelia.android.powersdk.page.bean.PwrTemplateNews;
import com.selmelia.android.powersdk.page.template.PwrBaseTemplateView;
import com.selmelia.android.powersdk.page.template.PwrTemplateModel;

import java.util.List;

/**
 * 新闻资讯模板view
 **/
public class PwrTemplateNewsView extends PwrBaseTemplateView {

    /**
     * Builds the inflated layout and styling right away, so the card already holds its empty
     * content view before any data arrives.
     */
    public PwrTemplateNewsView(Context context) {
        super(context);
        init();
    }

    private PwrNewsAdapter newsAdapter;
    /**
     * Model drawn by refreshNewsList; null means the card shows no children.
     */
    private PwrTemplateNews data;

    private TextView categoryTv;
    private ImageView arrowIv;
    private RelativeLayout categoryRl;
    private RecyclerView recyclerView;
    private View contentView;

    private int dp8;
    private int dp10;
    private int dp16;

    private int whiteBg;

    @Override
    public boolean focusable() {
        return false;
    }

    @Override
    public void setData(JSONObject jsonObject) {
        // A null JSON clears the model and removes the content from the card.
        if (jsonObject == null) {
            setData((PwrTemplateNews) null);
            return;
        }

        PwrTemplateNews templateNews = new PwrTemplateNews();

        String title = PwrJsonUtil.getNotNullString(jsonObject, "title");
        templateNews.setTitle(title);

        String more = PwrJsonUtil.getNotNullString(jsonObject, "more");
        templateNews.setMore(more);

        // A missing openWin reads as 0 with fastjson's getIntValue.
        int openWin = jsonObject.getIntValue("openWin");
        templateNews.setOpenWin(openWin);

        JSONArray jsonArray = jsonObject.getJSONArray("list");
        // With a missing or empty list, no news list is set on the model.
        if (!PwrValidateUtil.isEmpty(jsonArray)) {

            // Round-trips the array through its JSON text so fastjson maps each entry into a
            // PwrNews bean.
            List<PwrNews> newsList = JSONArray.parseArray(jsonArray.toJSONString(), PwrNews.class);
            templateNews.setNewsList(newsList);
        }

        setData(templateNews);
    }


    /**
     * 刷新数据
     */
    public void setData(PwrTemplateNews data) {
        this.data = data;
        refreshNewsList();
    }

    @Override
    public void refresh() {
        refreshNewsList();
    }

    private void init() {
        initResource();
        resetView();
        // Inflated with no parent so it can be detached and re-added later as the same instance.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pwr_item_template_news, null);
        contentView = view;
        findView(view);
        initView();
        // Added after initView: its refreshNewsList sees null data and calls resetView, which
        // would remove the view if it were already attached.
        addView(view);
    }

    private void initResource() {
        dp8 = PWRUiUtil.dp2px(8);

        dp10 = PWRUiUtil.dp2px(10);
        dp16 = PWRUiUtil.dp2px(16);

        whiteBg = getContext().getResources().getColor(R.color.pwr_white);
    }

    private void resetView() {
        removeAllViews();

    }

    private void findView(View view) {
        categoryRl = (RelativeLayout) view.findViewById(R.id.categoryRl);
        categoryTv = (TextView) view.findViewById(R.id.categoryTv);
        arrowIv = (ImageView) view.findViewById(R.id.iv_arrow);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    private void initView() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Ten dp on the left, right and bottom, none on top, inside the parent LinearLayout.
        layoutParams.setMargins(dp10, 0, dp10, dp10);
        this.setLayoutParams(layoutParams);

        PwrShapeUtils.setRectangleShape(this, whiteBg, dp8);

        refreshNewsList();

    }

    private void refreshNewsList() {
        if (data == null) {
            // Removing every child detaches contentView; the getParent check below re-adds it on
            // the next non-null model.
            resetView();
            return;
        } else {
            if (contentView.getParent() == null) {
                addView(contentView);
            }
            categoryTv.setText(data.getTitle());
            String more = data.getMore();
            int openWin = data.getOpenWin();
            // The arrow shows only when there is a more link, matching the blank check in the
            // header's click handler.
            arrowIv.setVisibility(PwrValidateUtil.isBlank(more) ? View.GONE : View.VISIBLE);
            // A fresh listener each refresh captures this refresh's more and openWin values.
            categoryRl.setOnClickListener(new PwrSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (PwrValidateUtil.isBlank(more)) {
                        return;
                    }
                    PwrTemplateModel.openWindow(PwrTemplateModel.createOpenUrlObj(openWin, more), null);
                }
            });
            List<PwrNews> newsList = data.getNewsList();
            // The adapter is built once, and later refreshes only swap its list. The item listener
            // reads the current openWin from data on each tap.
            if (newsAdapter == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                newsAdapter = new PwrNewsAdapter(R.layout.pwr_item_template_news_list, newsList);
                newsAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // read from the adapter so later setList() calls are honoured
                    PwrNews news = (PwrNews) adapter.getItem(position);

                    // Rows without a target URL are ignored on tap.
                    if (news == null || PwrValidateUtil.isBlank(news.getToUrl())) {
                        return;
                    }

                    PwrTemplateModel.openWindow(PwrTemplateModel.createOpenUrlObj(data.getOpenWin(), news.getToUrl()), null);
                });
                recyclerView.setAdapter(newsAdapter);
            } else {
                newsAdapter.setList(newsList);
            }
        }
    }
}
