/*
 * Keeps the key and value text views of pwr_item_user_detail in step with an observable
 * PwrKeyValueDto. setKeyValueDto registers the dto in observed slot 0, sets bit 0x1L and requests
 * a rebind. A whole-object change notification from that dto sets the same bit through
 * onFieldChange. executeBindings takes the dirty bits and clears them under the lock; if bit 0x1L
 * or the catch-all bit 0x2L is set, it reads key and value and writes them to the two TextViews.
 */
package com.selmelia.android.powersdk.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.contact.BR;

public class PwrItemUserDetailBindingImpl extends PwrItemUserDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is given; the constructor reads the container from slot 0 and the two text
        // views from slots 1 and 2.
        sViewsWithIds = null;
    }

    public PwrItemUserDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PwrItemUserDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, which reserves the single observed slot that setKeyValueDto uses.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each mapped view's tag is cleared before the binding is attached to the root.
        this.itemLl.setTag(null);
        this.keyTv.setTag(null);
        this.valueTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the catch-all bit 0x2L; because executeBindings tests the mask 0x3L,
                // this still refreshes both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.keyValueDto == variableId) {
            setKeyValueDto((com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeyValueDto(@Nullable com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto KeyValueDto) {
        // Replaces the observed object in slot 0 so that change callbacks come from the new dto
        // and no longer from the old one.
        updateRegistration(0, KeyValueDto);
        this.mKeyValueDto = KeyValueDto;
        synchronized(this) {
            // Marks the dto bit so the next pass reads key and value again.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the keyValueDto property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.keyValueDto);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other id falls through to
                // false.
                return onChangeKeyValueDto((com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeyValueDto(com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto KeyValueDto, int fieldId) {
        // Only a notification for the whole object marks the row dirty; a change reported for a
        // single property id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String javaLangStringKeyValueDtoKeyJavaLangObjectNull = null;
        java.lang.String javaLangStringKeyValueDtoValueJavaLangObjectNull = null;

        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selmelia.android.powersdk.contact.bean.PwrKeyValueDto keyValueDto = mKeyValueDto;
        // Example: after invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero; after
        // setKeyValueDto alone it is 0x1, which is also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            // read keyValueDto != null
            boolean javaLangObjectKeyValueDtoJavaLangObjectNull = (keyValueDto) != (null);
            // With a null dto both strings stay null, so the TextViews receive null text.
            if (javaLangObjectKeyValueDtoJavaLangObjectNull) {
                // read keyValueDto.key
                javaLangStringKeyValueDtoKeyJavaLangObjectNull = keyValueDto.getKey();
                // read keyValueDto.value
                javaLangStringKeyValueDtoValueJavaLangObjectNull = keyValueDto.getValue();
            }
        }
        // Texts are written only when a bit in 0x3L is set, so a pass with no dirty bits leaves
        // the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyTv, javaLangStringKeyValueDtoKeyJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueTv, javaLangStringKeyValueDtoValueJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): keyValueDto
        flag 1 (0x2L): null
    flag mapping end*/
}
