/*
 * Connects an EditText's TextWatcher to up to three optional commands, one for each text-change
 * phase. Each command receives the EditText and the current text, and a null command makes its
 * phase do nothing. Each call adds a new watcher and none is ever removed, so calling setAdapter
 * twice on one view fires every command twice.
 */
package com.selmelia.android.powersdk.base.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PWRBindingEditText {

    public static void setAdapter(final EditText editText, final PWRBindingCommand<CharSequence> before, final PWRBindingCommand<CharSequence> on, final PWRBindingCommand<CharSequence> after) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != before) {
                    before.call(editText, s);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != on) {
                    on.call(editText, s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != after) {
                    // An Editable is itself a CharSequence, so the same command type fits; it is
                    // the view's live buffer, so a command that keeps it will see later edits.
                    after.call(editText, s);
                }
            }
        });
    }
}
