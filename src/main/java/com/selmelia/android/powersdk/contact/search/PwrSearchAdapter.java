/*
 * Renders a flat list of search results (section headers plus contact, group, message and file
 * rows) inside one RecyclerView. getItemViewType maps each element's runtime class to a TYPE
 * constant, onCreateViewHolder inflates the layout and holder for that constant, and
 * onBindViewHolder dispatches on the holder class and casts the element to the DTO type paired
 * with it. A header row is tied to PwrSplitMenuDto, a contact row to PwrSearchContactDto, and so
 * on; null or unrecognised elements fall back to TYPE_SPLIT. Taps are forwarded to the
 * PwrSearchPagerAdapter.ClickListener given at construction. The highlight colour and pixel sizes
 * are read once in the constructor and reused on every bind.
 */
package com.selmelia.android.powersdk.contact.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrEmptyDto;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrSplitMenuDto;
import com.selmelia.android.powersdk.base.util.PwrIconUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.widget.PwrNineGridImageView;
import com.selmelia.android.powersdk.contact.R;
import com.selmelia.android.powersdk.contact.bean.PwrSearchChatMsgDto;
import com.selmelia.android.powersdk.contact.bean.PwrSearchContactDto;
import com.selmelia.android.powersdk.contact.bean.PwrSearchFileDto;
import com.selmelia.android.powersdk.base.bean.PwrSearchGroupDto;

import java.util.ArrayList;
import java.util.List;

public class PwrSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; each id owns
     * one layout and one holder class.
     */
    public final static int TYPE_SPLIT = 0;
    public final static int TYPE_CONTACT = 1;
    public final static int TYPE_GROUP = 2;
    public final static int TYPE_CHAT_MSG = 3;
    public final static int TYPE_FILE = 4;

    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * Held by reference, not copied, and replaced wholesale by notifyDataSetChanged(List); index i
     * here is adapter position i.
     */
    private List<PwrEmptyDto> dataList;
    private final PwrLoginedUser loginedUser;
    private final PwrSearchPagerAdapter.ClickListener clickListener;

    /**
     * Colour applied by highlightText to each occurrence of the search keyword.
     */
    private final int highlightColor;
    private final int dp4;
    private final int dp11;
    private final int dp15;
    /**
     * Pixel size from PWRUiUtil.dp2px, passed to PwrIconUtil as the contact avatar size.
     */
    private final int dp40;

    /**
     * A null list becomes an empty list, so getItemCount returns 0 and no lookup by position runs
     * on the first layout pass.
     */
    public PwrSearchAdapter(Context context, PwrLoginedUser loginedUser, List<PwrEmptyDto> dataList,
            PwrSearchPagerAdapter.ClickListener clickListener) {
        this.context = context;
        this.loginedUser = loginedUser;
        this.dataList = dataList;
        if (dataList == null) {
            this.dataList = new ArrayList<PwrEmptyDto>();
        }
        this.clickListener = clickListener;

        mInflater = LayoutInflater.from(context);
        this.highlightColor = this.context.getResources().getColor(R.color.pwr_main);
        dp4 = PWRUiUtil.dp2px(4F);
        dp11 = PWRUiUtil.dp2px(11F);
        dp15 = PWRUiUtil.dp2px(15F);
        dp40 = PWRUiUtil.dp2px(40F);
    }

    /**
     * Swaps in the new list and rebinds every row; later changes the caller makes to the same list
     * appear at the next bind.
     */
    public void notifyDataSetChanged(List<PwrEmptyDto> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (PwrValidateUtil.isEmpty(dataList)) {
            return TYPE_SPLIT;
        }

        PwrEmptyDto dto = dataList.get(position);
        if (dto == null) {
            return TYPE_SPLIT;
        }

        if (dto instanceof PwrSplitMenuDto) {
            return TYPE_SPLIT;
        }
        else if (dto instanceof PwrSearchContactDto) {
            return TYPE_CONTACT;
        }
        else if (dto instanceof PwrSearchGroupDto) {
            return TYPE_GROUP;
        }
        else if (dto instanceof PwrSearchChatMsgDto) {
            return TYPE_CHAT_MSG;
        }
        else if (dto instanceof PwrSearchFileDto) {
            return TYPE_FILE;
        }

        return TYPE_SPLIT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SPLIT) {
            View view = mInflater.inflate(R.layout.pwr_search_split_item, parent, false);
            return new SplitViewHolder(view);
        }

        if (TYPE_CONTACT == viewType) {
            View view = mInflater.inflate(R.layout.pwr_search_contact_item, parent, false);
            return new ContactViewHolder(view);
        }

        if (TYPE_GROUP == viewType) {
            View view = mInflater.inflate(R.layout.pwr_search_group_item, parent, false);
            return new GroupViewHolder(view);
        }

        if (TYPE_CHAT_MSG == viewType) {
            View view = mInflater.inflate(R.layout.pwr_search_msg_item, parent, false);
            return new MsgViewHolder(view);
        }

        if (TYPE_FILE == viewType) {
            View view = mInflater.inflate(R.layout.pwr_search_file_item, parent, false);
            return new FileViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PwrEmptyDto dto = dataList.get(position);
        if (holder instanceof SplitViewHolder) {
            bindSplitHolder((SplitViewHolder) holder, (PwrSplitMenuDto) dto);
        }
        else if (holder instanceof ContactViewHolder) {
            bindContactHolder((ContactViewHolder) holder, (PwrSearchContactDto) dto, position);
        }
        else if (holder instanceof GroupViewHolder) {
            bindGroupHolder((GroupViewHolder) holder, (PwrSearchGroupDto) dto);
        }
        else if (holder instanceof MsgViewHolder) {
            bindMsgHolder((MsgViewHolder) holder, (PwrSearchChatMsgDto) dto);
        }
        else if (holder instanceof FileViewHolder) {
            bindFileHolder((FileViewHolder) holder, (PwrSearchFileDto) dto);
        }
    }

    @Override
    public int getItemCount() {
        // Falls back to 0 when PwrValidateUtil reports the list empty, and otherwise returns the
        // list size.
        return PwrValidateUtil.isEmpty(dataList) ? 0 : dataList.size();
    }

    /**
     * Shows the header name and shows the "more" area only when isShowMore is set. The listener is
     * replaced on each bind, so a recycled header never keeps the previous header's dto. It checks
     * isShowMore again at tap time and sends the header's type to splitClick.
     */
    private void bindSplitHolder(SplitViewHolder holder, PwrSplitMenuDto dto) {
        if (holder == null || dto == null) {
            return;
        }
        holder.splitTv.setText(dto.getName());
        if (dto.isShowMore()) {
            holder.moreLl.setVisibility(View.VISIBLE);
        }
        else {
            holder.moreLl.setVisibility(View.GONE);
        }
        holder.itemRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (dto.isShowMore() && clickListener != null) {
                    clickListener.splitClick(dto.getType());
                }
            }
        });
    }

    /**
     * A missing DTO or contact resets the row through defaultContactView, so a recycled row does
     * not keep the previous contact's name, avatar or tap action. Otherwise a tap sends the DTO's
     * type and the contact to itemClick with the more flag false.
     */
    private void bindContactHolder(final PwrSearchAdapter.ContactViewHolder holder, final PwrSearchContactDto searchContactDto, int position) {
        if (holder == null) {
            return;
        }
        PwrContact contact = null;
        if (searchContactDto != null) {
            contact = searchContactDto.getContact();
        }
        if (searchContactDto == null || contact == null) {
            defaultContactView(holder);
            return;
        }

        String highLightWord = searchContactDto.getHighLightWord();
        // Final copy captured by the anonymous listener below.
        final PwrContact user = contact;
        holder.itemRl.setOnClickListener(new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener != null) {
                    clickListener.itemClick(searchContactDto.getType(), user, false);
                }
            }
        });

        setUserIconAndName(holder, contact, highLightWord);
        setUserTag(holder, contact);
    }

    /**
     * A null DTO takes the reset path; otherwise the checkbox step runs before the icon and title
     * step.
     */
    private void bindGroupHolder(final GroupViewHolder holder, final PwrSearchGroupDto groupDto) {
        if (holder == null) {
            return;
        }
        if (groupDto == null) {
            defaultGroupView(holder);
            return;
        }
        setGroupSelectCb(holder, groupDto);
        setGroupIconAndTitles(holder, groupDto);
    }

    /**
     * Same shape as the group bind: reset on null, fill otherwise.
     */
    private void bindMsgHolder(MsgViewHolder holder, PwrSearchChatMsgDto msgDto) {
        if (holder == null) {
            return;
        }
        if (msgDto == null) {
            defaultMsgView(holder);
            return;
        }
        setMsgIconAndTitles(holder, msgDto);
    }

    /**
     * Same shape as the group bind: reset on null, fill otherwise.
     */
    private void bindFileHolder(FileViewHolder holder, PwrSearchFileDto fileDto) {
        if (holder == null) {
            return;
        }
        if (fileDto == null) {
            defaultFileView(holder);
            return;
        }
        setFileIconAndTitles(holder, fileDto);
    }

    /**
     * The book name goes through highlightText before display. The state icon is hidden with GONE
     * here, while the reset path uses INVISIBLE. The avatar request passes dp40 as the size, the
     * head URL, the name and the default user image.
     */
    private void setUserIconAndName(ContactViewHolder holder, PwrContact user, String highLightWord) {
        if (holder == null || user == null) {
            return;
        }
        int defaultIconId = R.mipmap.pwr_img_list_user_default;

        String imageUrl = user.getHeadUrl();
        String userName = user.getBookName();
        holder.nameTv.setText(highlightText(userName, highLightWord));

        holder.stateIv.setVisibility(View.GONE);

        PwrIconUtil.setUserIconImage(context, holder.ownerIv, dp40, 1, imageUrl, userName, 4F, defaultIconId);
    }

    /**
     * Returns the text unchanged when it is null, when the word is blank or when the word does not
     * occur. Otherwise it colours every non-overlapping, case-sensitive match. For "Anna Annabel"
     * with "Ann", indexOf finds 0, which colours 0 to 3. The next search starts at 3 and finds 5,
     * which colours 5 to 8. The search from 8 returns -1 and the loop ends. Because each search
     * resumes after the end of the last match, "aa" in "aaa" colours only 0 to 2.
     */
    private CharSequence highlightText(String text, String word) {
        if (text == null || PwrValidateUtil.isBlank(word)) {
            return text;
        }
        int start = text.indexOf(word);
        if (start < 0) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        while (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of the span.
            spannable.setSpan(new ForegroundColorSpan(highlightColor), start, start + word.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(word, start + word.length());
        }
        return spannable;
    }

    private void setUserTag(ContactViewHolder holder, PwrContact user) {
        if (holder == null || user == null) {
            return;
        }
        String tag = "";
        if (PwrValidateUtil.isBlank(tag)) {
            holder.tagTv.setText("-");
        }
    }

    private void setGroupIconAndTitles(GroupViewHolder holder, PwrSearchGroupDto groupDto) {

    }

    private void setGroupSelectCb(GroupViewHolder holder, PwrSearchGroupDto groupDto) {

    }

    private void setMsgIconAndTitles(MsgViewHolder holder, PwrSearchChatMsgDto msgDto) {

    }

    private void setFileIconAndTitles(FileViewHolder holder, PwrSearchFileDto fileDto) {

    }

    private void defaultFileView(FileViewHolder holder) {

    }

    private void defaultMsgView(MsgViewHolder holder) {

    }

    private void defaultGroupView(GroupViewHolder holder) {

    }

    /**
     * Blanks every text field and removes the tap listener, so a tap on a row with no contact does
     * nothing. It also restores the default avatar, in case a recycled row still holds an earlier
     * user's image.
     */
    private void defaultContactView(ContactViewHolder holder) {
        if (holder == null) {
            return;
        }
        holder.nameTv.setText("");
        holder.tagTv.setText("");
        holder.deptTv.setText("");
        holder.itemRl.setOnClickListener(null);
        holder.ownerIv.setImageResource(R.mipmap.pwr_img_list_user_default);
        // 成员在线状态修改
        holder.stateIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Caches the child views of pwr_search_contact_item; each id looked up here must exist in that
     * layout or the field stays null.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRl;
        ImageView ownerIv;
        ImageView stateIv;
        TextView nameTv;
        TextView tagTv;
        TextView deptTv;

        public ContactViewHolder(View itemView) {
            super(itemView);
            itemRl = itemView.findViewById(R.id.itemRl);
            ownerIv = itemView.findViewById(R.id.ownerIv);
            stateIv = itemView.findViewById(R.id.stateIv);
            nameTv = itemView.findViewById(R.id.nameTv);
            tagTv = itemView.findViewById(R.id.tagTv);
            deptTv = itemView.findViewById(R.id.deptTv);
        }
    }

    /**
     * Caches the child views of pwr_search_group_item, including the nine-grid avatar view next to
     * the single-image ownerIv.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRl;
        ImageView ownerIv;
        PwrNineGridImageView nineAvatarIv;
        TextView titleTv;
        LinearLayout subTitleLl;
        TextView subTitleTv;

        public GroupViewHolder(View itemView) {
            super(itemView);
            itemRl = itemView.findViewById(R.id.itemRl);
            ownerIv = itemView.findViewById(R.id.ownerIv);
            nineAvatarIv = itemView.findViewById(R.id.nineAvatarIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            subTitleLl = itemView.findViewById(R.id.subTitleLl);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
        }
    }

    /**
     * Caches the header's title, "more" area and clickable root from pwr_search_split_item.
     */
    static class SplitViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRl;
        TextView splitTv;
        LinearLayout moreLl;

        public SplitViewHolder(View itemView) {
            super(itemView);
            itemRl = itemView.findViewById(R.id.itemRl);
            splitTv = itemView.findViewById(R.id.splitTv);
            moreLl = itemView.findViewById(R.id.moreLl);
        }
    }

    /**
     * Caches the child views of pwr_search_msg_item; the ids must match that layout.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRl;
        ImageView ownerIv;
        PwrNineGridImageView nineAvatarIv;
        TextView titleTv;
        TextView timeTv;
        TextView subTitleTv;

        public MsgViewHolder(View itemView) {
            super(itemView);
            itemRl = itemView.findViewById(R.id.itemRl);
            ownerIv = itemView.findViewById(R.id.ownerIv);
            nineAvatarIv = itemView.findViewById(R.id.nineAvatarIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
        }
    }

    /**
     * Caches the child views of pwr_search_file_item; the ids must match that layout.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRl;
        ImageView ownerIv;
        TextView titleTv;
        TextView timeTv;
        TextView subTitleTv;

        public FileViewHolder(View itemView) {
            super(itemView);
            itemRl = itemView.findViewById(R.id.itemRl);
            ownerIv = itemView.findViewById(R.id.ownerIv);
            titleTv = itemView.findViewById(R.id.titleTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            subTitleTv = itemView.findViewById(R.id.subTitleTv);
        }
    }
}
