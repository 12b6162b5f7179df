/*
 * Connects a PwrImTestActivity to its inflated layout through ButterKnife's Unbinder contract. The
 * constructor looks up eight views and stores them in the activity's fields. It also attaches
 * debounced click listeners to fourteen buttons, and each listener forwards the click to a
 * matching activity method. unbind() clears those fields, detaches every listener and drops the
 * activity, and it may run only once per binding object.
 */
package com.selmelia.android.powersdk.im;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmelia.android.powersdk.im.widget.PwrKnifeText;

public class PwrImTestActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private PwrImTestActivity target;

  /**
   * Each clickable view is kept only so unbind() can remove its listener; the activity holds no
   * field for these buttons.
   */
  private View boldBtnView;

  private View italicBtnView;

  private View strikeThroughBtnView;

  private View underLineBtnView;

  private View imageBtnView;

  private View previewBtnView;

  private View sendMsgBtnView;

  private View createRoomBtnView;

  private View joinRoomBtnView;

  private View destroyRoomBtnView;

  private View roomListBtnView;

  private View joinRoomListBtnView;

  private View inviteBtnView;

  private View memberListBtnView;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set; otherwise
   * every required lookup below fails.
   */
  public PwrImTestActivity_ViewBinding(PwrImTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing from source or, for the typed form, if the
   * view is not of the given class. The quoted text only names the field or method in that error
   * message.
   */
  public PwrImTestActivity_ViewBinding(final PwrImTestActivity target, View source) {
    this.target = target;

    // Reused for every button lookup below; each value is copied into its own field before the
    // next reassignment.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.chatRg = Utils.findRequiredViewAsType(source, R.id.chatRg, "field 'chatRg'", RadioGroup.class);
    target.singleChatLl = Utils.findRequiredViewAsType(source, R.id.singleChatLl, "field 'singleChatLl'", LinearLayout.class);
    target.receiverJidEt = Utils.findRequiredViewAsType(source, R.id.receiverJidEt, "field 'receiverJidEt'", EditText.class);
    target.groupChatLl = Utils.findRequiredViewAsType(source, R.id.groupChatLl, "field 'groupChatLl'", LinearLayout.class);
    target.roomNameEt = Utils.findRequiredViewAsType(source, R.id.roomNameEt, "field 'roomNameEt'", EditText.class);
    target.inviteUserEt = Utils.findRequiredViewAsType(source, R.id.inviteUserEt, "field 'inviteUserEt'", EditText.class);
    target.contentInputEt = Utils.findRequiredViewAsType(source, R.id.contentInputEt, "field 'contentInputEt'", PwrKnifeText.class);
    view = Utils.findRequiredView(source, R.id.bold, "method 'bold'");
    boldBtnView = view;
    // The anonymous listener captures the final target, which keeps the activity reachable from
    // the view until unbind() removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bold(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.italic, "method 'italic'");
    italicBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.italic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.strikeThrough, "method 'strikeThrough'");
    strikeThroughBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.strikeThrough(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.underLine, "method 'underLine'");
    underLineBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.underLine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "method 'image'");
    imageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.image(p0);
      }
    });
    // The id and the called method differ in name here (previewBtn calls preview), as with
    // sendMsgBtn. The text names the method so that a lookup error points at it.
    view = Utils.findRequiredView(source, R.id.previewBtn, "method 'preview'");
    previewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preview(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendMsgBtn, "method 'sendMsg'");
    sendMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.createRoom, "method 'createRoom'");
    createRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinRoom, "method 'joinRoom'");
    joinRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destroyRoom, "method 'destroyRoom'");
    destroyRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.destroyRoom(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roomList, "method 'roomList'");
    roomListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinRoomList, "method 'joinRoomList'");
    joinRoomListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinRoomList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteBtn, "method 'inviteBtn'");
    inviteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.memberList, "method 'memberList'");
    memberListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberList(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches and forgets the button listeners.
   */
  @Override
  public void unbind() {
    PwrImTestActivity target = this.target;
    // A second call finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.chatRg = null;
    target.singleChatLl = null;
    target.receiverJidEt = null;
    target.groupChatLl = null;
    target.roomNameEt = null;
    target.inviteUserEt = null;
    target.contentInputEt = null;

    // Removing each listener breaks the path from a still-living view to the activity through the
    // captured target.
    boldBtnView.setOnClickListener(null);
    boldBtnView = null;
    italicBtnView.setOnClickListener(null);
    italicBtnView = null;
    strikeThroughBtnView.setOnClickListener(null);
    strikeThroughBtnView = null;
    underLineBtnView.setOnClickListener(null);
    underLineBtnView = null;
    imageBtnView.setOnClickListener(null);
    imageBtnView = null;
    previewBtnView.setOnClickListener(null);
    previewBtnView = null;
    sendMsgBtnView.setOnClickListener(null);
    sendMsgBtnView = null;
    createRoomBtnView.setOnClickListener(null);
    createRoomBtnView = null;
    joinRoomBtnView.setOnClickListener(null);
    joinRoomBtnView = null;
    destroyRoomBtnView.setOnClickListener(null);
    destroyRoomBtnView = null;
    roomListBtnView.setOnClickListener(null);
    roomListBtnView = null;
    joinRoomListBtnView.setOnClickListener(null);
    joinRoomListBtnView = null;
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
    memberListBtnView.setOnClickListener(null);
    memberListBtnView = null;
  }
}
