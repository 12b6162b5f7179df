/*
 * Base activity that sets its layout through data binding and, when no ViewModel has been set,
 * creates one from the subclass's second generic type argument. Its layout and variable-id hooks
 * delegate to group-specific abstract methods. Each instance adds itself to a static list in
 * onCreate and removes itself in onDestroy, so finishAllActivity can finish every activity in that
 * list.
 */
package com.selmelia.android.powersdk.contact.home;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *@Description: BaseActivity基类，子类通过提供布局和variableId来实例化ViewModel和Binding
 */
public abstract class PwrBaseGroupActivity<V extends ViewDataBinding, VM extends PWRBaseViewModel> extends PWRBaseActivity {
    private static final String TAG = PwrBaseGroupActivity.class.getSimpleName();
    protected V binding;
    protected VM viewModel;

    /**
     * Shared by all subclasses. Entries are added in onCreate and removed in onDestroy or by
     * finishAllActivity.
     */
    private static List<Activity> sActivityList = new ArrayList<Activity>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the binding and ViewModel already exist when the base
        // class's onCreate is called.
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));

        //如果子类没给ViewModel赋值，这里给它个默认值
        if (viewModel == null) {
            // Reads only the direct superclass, so index 1 is VM when a subclass extends this
            // class directly with concrete types. For example, Foo extends
            // PwrBaseGroupActivity<FooBinding, FooVM> yields FooVM; any other shape falls back to
            // PWRBaseViewModel.
            Type type = getClass().getGenericSuperclass();
            Class modelClass;
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用BaseViewModel
                modelClass = PWRBaseViewModel.class;
            }

            viewModel = (VM) createViewModel(this, modelClass);
        }
        super.onCreate(savedInstanceState);
        //加入Activiy至List
        addActivity(this);
    }

    @Override
    protected void onDestroy() {
        //销毁Activiy至List
        removeActivity(this);
        super.onDestroy();

    }

    protected abstract int initGroupContentView(Bundle savedInstanceState);

    protected abstract int initGroupVariableId();


    @Override
    protected int initVariableId() {
        return initGroupVariableId();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return initGroupContentView(savedInstanceState);
    }

    /**
     * 加入已打开Activity并打印
     */
    public static void addActivity(Activity activity) {
        // Removing first keeps each activity in the list at most once and moves a re-added one to
        // the end.
        if (sActivityList.contains(activity)) {
            removeActivity(activity);
        }
        sActivityList.add(activity);
        PWRLogUtil.debug(TAG,"enter---" + activity.getClass().getSimpleName());
    }

    /**
     * 移除已打开Activity
     */
    public static void removeActivity(Activity activity) {
        sActivityList.remove(activity);
        PWRLogUtil.debug(TAG,"exit---" + activity.getClass().getSimpleName());
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        // Removing through the iterator keeps the loop valid and empties the list, so each later
        // onDestroy removal finds nothing to remove.
        Iterator<Activity> iterator = sActivityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            iterator.remove();
            activity.finish();
        }
    }
}
