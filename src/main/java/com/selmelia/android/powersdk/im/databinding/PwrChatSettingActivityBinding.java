/*
 * Wraps one inflated copy of the layout R.layout.pwr_chat_setting_activity and exposes its views
 * as typed final fields, so callers need no lookups of their own. Both inflate overloads end in
 * bind, which finds every required view by id under the given root and passes them to the private
 * constructor. Code that already has an inflated tree can call bind directly. A binding is created
 * only when every listed id resolves, so each public field is non-null for the binding's lifetime.
 * The root must be a RelativeLayout, because bind casts it without a check.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;

public final class PwrChatSettingActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same root object for
   * rootLayout, so the two fields refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView briefTag;

  @NonNull
  public final TextView briefText;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final TextView chatName;

  /**
   * Typed as RelativeLayout, so the layout must declare a RelativeLayout or a subclass under
   * chat_record_txt, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout chatRecordTxt;

  @NonNull
  public final CheckBox chatTopCb;

  @NonNull
  public final RelativeLayout chatTopLayout;

  @NonNull
  public final RelativeLayout clearMsgLayout;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final CheckBox forbiddenMsgCb;

  @NonNull
  public final LinearLayout forbiddenMsgLayout;

  @NonNull
  public final LinearLayout groupBriefLayout;

  @NonNull
  public final LinearLayout groupManagerLayout;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final RelativeLayout groupNameLayout;

  @NonNull
  public final TextView groupNameTag;

  @NonNull
  public final LinearLayout groupQrcodeLayout;

  /**
   * Typed as the component module's PwrPageHeaderView, so the view with id headView must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final PwrPageHeaderView headView;

  @NonNull
  public final RelativeLayout leaveBtn;

  @NonNull
  public final LinearLayout link;

  @NonNull
  public final GridView memImgView;

  @NonNull
  public final TextView memberNum;

  @NonNull
  public final RelativeLayout memberNumLayout;

  @NonNull
  public final LinearLayout msg;

  @NonNull
  public final LinearLayout picVid;

  /**
   * Not looked up by id: bind takes the root itself, so rootLayout and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, and called only from bind after all lookups succeeded, so no argument reaching it is
   * null.
   */
  private PwrChatSettingActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView briefTag,
      @NonNull TextView briefText, @NonNull ImageView chatIcon, @NonNull TextView chatName,
      @NonNull RelativeLayout chatRecordTxt, @NonNull CheckBox chatTopCb,
      @NonNull RelativeLayout chatTopLayout, @NonNull RelativeLayout clearMsgLayout,
      @NonNull LinearLayout file, @NonNull CheckBox forbiddenMsgCb,
      @NonNull LinearLayout forbiddenMsgLayout, @NonNull LinearLayout groupBriefLayout,
      @NonNull LinearLayout groupManagerLayout, @NonNull TextView groupName,
      @NonNull RelativeLayout groupNameLayout, @NonNull TextView groupNameTag,
      @NonNull LinearLayout groupQrcodeLayout, @NonNull PwrPageHeaderView headView,
      @NonNull RelativeLayout leaveBtn, @NonNull LinearLayout link, @NonNull GridView memImgView,
      @NonNull TextView memberNum, @NonNull RelativeLayout memberNumLayout, @NonNull LinearLayout msg,
      @NonNull LinearLayout picVid, @NonNull RelativeLayout rootLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.briefTag = briefTag;
    this.briefText = briefText;
    this.chatIcon = chatIcon;
    this.chatName = chatName;
    this.chatRecordTxt = chatRecordTxt;
    this.chatTopCb = chatTopCb;
    this.chatTopLayout = chatTopLayout;
    this.clearMsgLayout = clearMsgLayout;
    this.file = file;
    this.forbiddenMsgCb = forbiddenMsgCb;
    this.forbiddenMsgLayout = forbiddenMsgLayout;
    this.groupBriefLayout = groupBriefLayout;
    this.groupManagerLayout = groupManagerLayout;
    this.groupName = groupName;
    this.groupNameLayout = groupNameLayout;
    this.groupNameTag = groupNameTag;
    this.groupQrcodeLayout = groupQrcodeLayout;
    this.headView = headView;
    this.leaveBtn = leaveBtn;
    this.link = link;
    this.memImgView = memImgView;
    this.memberNum = memberNum;
    this.memberNumLayout = memberNumLayout;
    this.msg = msg;
    this.picVid = picVid;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
  }

  /**
   * Returns the root narrowed to RelativeLayout, the type that bind's cast already enforced.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout params set on the XML root are not
   * resolved against any container.
   */
  @NonNull
  public static PwrChatSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies LayoutParams for the root even when attachToParent is false; when
   * attachToParent is true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static PwrChatSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root instead of the parent, which
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.pwr_chat_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required ids in a fixed order and fails on the first one that is absent,
   * reporting it by resource name.
   */
  @NonNull
  public static PwrChatSettingActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so a break names the missing view: if brief_tag is
    // found but brief_text is not, id is R.id.brief_text and the exception names that view.
    missingId: {
      id = R.id.brief_tag;
      // findViewById searches rootView and all its descendants; its generic result is cast to the
      // declared type on assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      TextView briefTag = rootView.findViewById(id);
      if (briefTag == null) {
        break missingId;
      }

      id = R.id.brief_text;
      TextView briefText = rootView.findViewById(id);
      if (briefText == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      ImageView chatIcon = rootView.findViewById(id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.chat_name;
      TextView chatName = rootView.findViewById(id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chat_record_txt;
      RelativeLayout chatRecordTxt = rootView.findViewById(id);
      if (chatRecordTxt == null) {
        break missingId;
      }

      id = R.id.chat_top_cb;
      CheckBox chatTopCb = rootView.findViewById(id);
      if (chatTopCb == null) {
        break missingId;
      }

      id = R.id.chat_top_layout;
      RelativeLayout chatTopLayout = rootView.findViewById(id);
      if (chatTopLayout == null) {
        break missingId;
      }

      id = R.id.clear_msg_layout;
      RelativeLayout clearMsgLayout = rootView.findViewById(id);
      if (clearMsgLayout == null) {
        break missingId;
      }

      id = R.id.file;
      LinearLayout file = rootView.findViewById(id);
      if (file == null) {
        break missingId;
      }

      id = R.id.forbidden_msg_cb;
      CheckBox forbiddenMsgCb = rootView.findViewById(id);
      if (forbiddenMsgCb == null) {
        break missingId;
      }

      id = R.id.forbidden_msg_layout;
      LinearLayout forbiddenMsgLayout = rootView.findViewById(id);
      if (forbiddenMsgLayout == null) {
        break missingId;
      }

      id = R.id.group_brief_layout;
      LinearLayout groupBriefLayout = rootView.findViewById(id);
      if (groupBriefLayout == null) {
        break missingId;
      }

      id = R.id.group_manager_layout;
      LinearLayout groupManagerLayout = rootView.findViewById(id);
      if (groupManagerLayout == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_layout;
      RelativeLayout groupNameLayout = rootView.findViewById(id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.group_name_tag;
      TextView groupNameTag = rootView.findViewById(id);
      if (groupNameTag == null) {
        break missingId;
      }

      id = R.id.group_qrcode_layout;
      LinearLayout groupQrcodeLayout = rootView.findViewById(id);
      if (groupQrcodeLayout == null) {
        break missingId;
      }

      id = R.id.headView;
      PwrPageHeaderView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.leave_btn;
      RelativeLayout leaveBtn = rootView.findViewById(id);
      if (leaveBtn == null) {
        break missingId;
      }

      id = R.id.link;
      LinearLayout link = rootView.findViewById(id);
      if (link == null) {
        break missingId;
      }

      id = R.id.mem_img_view;
      GridView memImgView = rootView.findViewById(id);
      if (memImgView == null) {
        break missingId;
      }

      id = R.id.member_num;
      TextView memberNum = rootView.findViewById(id);
      if (memberNum == null) {
        break missingId;
      }

      id = R.id.member_num_layout;
      RelativeLayout memberNumLayout = rootView.findViewById(id);
      if (memberNumLayout == null) {
        break missingId;
      }

      id = R.id.msg;
      LinearLayout msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.pic_vid;
      LinearLayout picVid = rootView.findViewById(id);
      if (picVid == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, before scroll_view is checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root is cast again and passed as
      // both rootView and rootLayout.
      return new PwrChatSettingActivityBinding((RelativeLayout) rootView, briefTag, briefText,
          chatIcon, chatName, chatRecordTxt, chatTopCb, chatTopLayout, clearMsgLayout, file,
          forbiddenMsgCb, forbiddenMsgLayout, groupBriefLayout, groupManagerLayout, groupName,
          groupNameLayout, groupNameTag, groupQrcodeLayout, headView, leaveBtn, link, memImgView,
          memberNum, memberNumLayout, msg, picVid, rootLayout, scrollView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, so a layout that lacks a required view is reported
    // here and not at a later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
