/*
 * Shows a modal dialog with an image code, a text field and cancel and OK buttons. show() fills a
 * Builder, creates the dialog, applies cancelability and displays it. Tapping the image asks the
 * listener for a new code. OK checks the input and then passes the image view, dialog and trimmed
 * text to the listener's doOk. The dialog is not dismissed on OK; doOk receives it and can close
 * it.
 */
package com.selmelia.android.powersdk.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;

public class PWRImageCodeDialogUtils {
	
	public interface CallbackListener {

		public void doOk(ImageView imageCode, Dialog dialog, String content);

		public void changeCode(ImageView imageCode);

	}

	private static boolean validate(final String phone) {
		if (PwrValidateUtil.isBlank(phone)) {
			return false;
		}
		return true;
	}

	
	/**
	 * Returns null without showing anything when the activity is null or already finishing.
	 * isCanCancel controls both the back key and outside touches.
	 */
	public static Dialog show(final Activity context, boolean isCanCancel, final String phone, Bitmap bitmap, final CallbackListener listener) {
		if (context == null || context.isFinishing()) {
			return null;
		}
		Builder builder = new Builder(context);
		builder.setPhone(phone);
		builder.setBitmap(bitmap);
		builder.setListener(listener);
		Dialog dialog = builder.create();
		if (dialog == null) {
			return null;
		}
		
		dialog.setCanceledOnTouchOutside(isCanCancel);
		dialog.setCancelable(isCanCancel);
		dialog.show();
		return dialog;
	}

	/**
	 * The bitmap is read once in create(), so it must be set first. The phone and listener are
	 * read when buttons are clicked, so later changes still apply.
	 */
	public static class Builder {

		private String phone;
		private Bitmap bitmap;

		private CallbackListener listener;

		private Context context;

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setListener(CallbackListener listener) {
			this.listener = listener;
		}

		public Builder(Context context) {
			this.context = context;
		}

		public Dialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Dialog dialog = new Dialog(context, R.style.pwr_resource_base_dialog);
			View view = inflater.inflate(R.layout.pwr_image_code_dialog, null);

			final EditText content = (EditText) view.findViewById(R.id.content);
			final ImageView imageCode = (ImageView) view.findViewById(R.id.imageCode);
			Button cancleBtn = (Button) view.findViewById(R.id.cancleBtn);
			final Button okBtn = (Button) view.findViewById(R.id.okBtn);
			
			if (bitmap != null) {
				imageCode.setImageBitmap(bitmap);
			}

			// Tapping the image re-enables OK before asking the listener to swap the code.
			imageCode.setOnClickListener(new PwrSingleClickListener() {
				@Override
				public void onSingleClick(View view) {
					okBtn.setEnabled(true);
					requestImgCode(imageCode);
				}
			});

			cancleBtn.setOnClickListener(new PwrSingleClickListener() {
				@Override
				public void onSingleClick(View view) {
					dialog.dismiss();
				}
			});

			okBtn.setOnClickListener(new PwrSingleClickListener() {
				@Override
				public void onSingleClick(View view) {
					// Blank input shows a toast and stops here, so doConfirm's own blank check is
					// reached only for non-blank text.
					String co = content.getText().toString().trim();
					if (PwrValidateUtil.isBlank(co)) {
						PWRToastUtil.showToastLong(context, "请输入验证码");
						return;
					}
					doConfirm(okBtn, imageCode, dialog, co);
				}
			});

			dialog.setContentView(view);
			return dialog;
		}

		private void requestImgCode(ImageView imageCode) {
			if (listener != null) {
				listener.changeCode(imageCode);
			}
		}

		private void doConfirm(final Button okBtn, final ImageView imageCode,
							   final Dialog dialog, final String content) {
			// A blank phone stops confirmation silently, without a toast, and leaves the dialog
			// open.
			if (!validate(phone)) {
				return;
			}

			if (PwrValidateUtil.isBlank(content)) {
				return;
			}

			// OK stays disabled only when no listener is set; with a listener it is re-enabled
			// right before doOk runs.
			okBtn.setEnabled(false);

			if (listener != null) {
				okBtn.setEnabled(true);
				listener.doOk(imageCode, dialog, content);
			}
		}

	}

}
