/*
 * Collects the twenty-one views of the pwr_ac_im_test layout under one ConstraintLayout root: a
 * RadioGroup with two RadioButtons, a PwrKnifeText, three EditTexts, nine Buttons, three
 * LinearLayouts, a RecyclerView and a PwrPageHeaderView. inflate turns the layout resource into a
 * tree and passes it to bind. bind walks a fixed list of ids and hands every found view to the
 * private constructor in field-declaration order. Removing or renaming any of these ids in the
 * layout makes every bind of it throw, whether the tree came from inflate or from elsewhere.
 */
package com.selmelia.android.powersdk.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.im.R;
import com.selmelia.android.powersdk.im.widget.PwrKnifeText;

public final class PwrAcImTestBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which the ViewBinding interface declares. Its type
     * is ConstraintLayout, so callers get the concrete root without casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioGroup chatRg;

    /**
     * bind looks this view up by assigning to a PwrKnifeText local. A view with this id but of
     * another class fails there with ClassCastException.
     */
    @NonNull
    public final PwrKnifeText contentInputEt;

    @NonNull
    public final Button createRoom;

    @NonNull
    public final Button destroyRoom;

    @NonNull
    public final LinearLayout groupChatLl;

    @NonNull
    public final RadioButton groupChatRb;

    @NonNull
    public final PwrPageHeaderView head;

    @NonNull
    public final Button inviteBtn;

    @NonNull
    public final EditText inviteUserEt;

    @NonNull
    public final Button joinRoom;

    @NonNull
    public final Button joinRoomList;

    @NonNull
    public final Button memberList;

    @NonNull
    public final LinearLayout optLl;

    @NonNull
    public final Button previewBtn;

    @NonNull
    public final EditText receiverJidEt;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button roomList;

    @NonNull
    public final EditText roomNameEt;

    @NonNull
    public final Button sendMsgBtn;

    @NonNull
    public final LinearLayout singleChatLl;

    @NonNull
    public final RadioButton singleChatRb;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null.
     */
    private PwrAcImTestBinding(@NonNull ConstraintLayout rootView, @NonNull RadioGroup chatRg,
                               @NonNull PwrKnifeText contentInputEt, @NonNull Button createRoom, @NonNull Button destroyRoom,
                               @NonNull LinearLayout groupChatLl, @NonNull RadioButton groupChatRb,
                               @NonNull PwrPageHeaderView head, @NonNull Button inviteBtn, @NonNull EditText inviteUserEt,
                               @NonNull Button joinRoom, @NonNull Button joinRoomList, @NonNull Button memberList,
                               @NonNull LinearLayout optLl, @NonNull Button previewBtn, @NonNull EditText receiverJidEt,
                               @NonNull RecyclerView recyclerView, @NonNull Button roomList, @NonNull EditText roomNameEt,
                               @NonNull Button sendMsgBtn, @NonNull LinearLayout singleChatLl,
                               @NonNull RadioButton singleChatRb) {
        this.rootView = rootView;
        this.chatRg = chatRg;
        this.contentInputEt = contentInputEt;
        this.createRoom = createRoom;
        this.destroyRoom = destroyRoom;
        this.groupChatLl = groupChatLl;
        this.groupChatRb = groupChatRb;
        this.head = head;
        this.inviteBtn = inviteBtn;
        this.inviteUserEt = inviteUserEt;
        this.joinRoom = joinRoom;
        this.joinRoomList = joinRoomList;
        this.memberList = memberList;
        this.optLl = optLl;
        this.previewBtn = previewBtn;
        this.receiverJidEt = receiverJidEt;
        this.recyclerView = recyclerView;
        this.roomList = roomList;
        this.roomNameEt = roomNameEt;
        this.sendMsgBtn = sendMsgBtn;
        this.singleChatLl = singleChatLl;
        this.singleChatRb = singleChatRb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PwrAcImTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params come from the layout alone and the
        // caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PwrAcImTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately below, so a
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.pwr_ac_im_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PwrAcImTestBinding bind(@NonNull View rootView) {
        int id;
        // Every step writes its id before testing the lookup, so after a break, id holds the first
        // missing view in this order. For example, if groupChatRb and sendMsgBtn are both absent,
        // the walk stops at groupChatRb. The exception then names groupChatRb, and sendMsgBtn is
        // never looked up.
        missingId: {
            id = R.id.chatRg;
            // findViewById is generic in its return type, so each assignment casts to the local's
            // declared type. A view with the right id but the wrong class throws
            // ClassCastException instead of taking the missing-id path.
            RadioGroup chatRg = rootView.findViewById(id);
            if (chatRg == null) {
                break missingId;
            }

            id = R.id.contentInputEt;
            PwrKnifeText contentInputEt = rootView.findViewById(id);
            if (contentInputEt == null) {
                break missingId;
            }

            id = R.id.createRoom;
            Button createRoom = rootView.findViewById(id);
            if (createRoom == null) {
                break missingId;
            }

            id = R.id.destroyRoom;
            Button destroyRoom = rootView.findViewById(id);
            if (destroyRoom == null) {
                break missingId;
            }

            id = R.id.groupChatLl;
            LinearLayout groupChatLl = rootView.findViewById(id);
            if (groupChatLl == null) {
                break missingId;
            }

            id = R.id.groupChatRb;
            RadioButton groupChatRb = rootView.findViewById(id);
            if (groupChatRb == null) {
                break missingId;
            }

            id = R.id.head;
            PwrPageHeaderView head = rootView.findViewById(id);
            if (head == null) {
                break missingId;
            }

            id = R.id.inviteBtn;
            Button inviteBtn = rootView.findViewById(id);
            if (inviteBtn == null) {
                break missingId;
            }

            id = R.id.inviteUserEt;
            EditText inviteUserEt = rootView.findViewById(id);
            if (inviteUserEt == null) {
                break missingId;
            }

            id = R.id.joinRoom;
            Button joinRoom = rootView.findViewById(id);
            if (joinRoom == null) {
                break missingId;
            }

            id = R.id.joinRoomList;
            Button joinRoomList = rootView.findViewById(id);
            if (joinRoomList == null) {
                break missingId;
            }

            id = R.id.memberList;
            Button memberList = rootView.findViewById(id);
            if (memberList == null) {
                break missingId;
            }

            id = R.id.optLl;
            LinearLayout optLl = rootView.findViewById(id);
            if (optLl == null) {
                break missingId;
            }

            id = R.id.previewBtn;
            Button previewBtn = rootView.findViewById(id);
            if (previewBtn == null) {
                break missingId;
            }

            id = R.id.receiverJidEt;
            EditText receiverJidEt = rootView.findViewById(id);
            if (receiverJidEt == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            // A null here means only that no view in the tree carries this id. Whether the
            // RecyclerView has an adapter or layout manager is not checked and is left to the
            // caller.
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.roomList;
            Button roomList = rootView.findViewById(id);
            if (roomList == null) {
                break missingId;
            }

            id = R.id.roomNameEt;
            EditText roomNameEt = rootView.findViewById(id);
            if (roomNameEt == null) {
                break missingId;
            }

            id = R.id.sendMsgBtn;
            Button sendMsgBtn = rootView.findViewById(id);
            if (sendMsgBtn == null) {
                break missingId;
            }

            id = R.id.singleChatLl;
            LinearLayout singleChatLl = rootView.findViewById(id);
            if (singleChatLl == null) {
                break missingId;
            }

            id = R.id.singleChatRb;
            RadioButton singleChatRb = rootView.findViewById(id);
            if (singleChatRb == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many adjacent parameters
            // share a type (nine Buttons, three EditTexts, three LinearLayouts), so a swapped pair
            // would still compile and bind the wrong view to a field.
            return new PwrAcImTestBinding((ConstraintLayout) rootView, chatRg, contentInputEt,
                    createRoom, destroyRoom, groupChatLl, groupChatRb, head, inviteBtn, inviteUserEt,
                    joinRoom, joinRoomList, memberList, optLl, previewBtn, receiverJidEt, recyclerView,
                    roomList, roomNameEt, sendMsgBtn, singleChatLl, singleChatRb);
        }
        // getResourceName converts the numeric id left by the failed step into its resource name,
        // so the message identifies the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
