/*
 * Helpers for RxJava chains. They bind an Observable to the lifecycle of an Activity, a Fragment
 * or a provider through RxLifecycle, and give a transformer that subscribes on the IO scheduler
 * and delivers results on the Android main thread.
 */
package com.selmelia.android.powersdk.base.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class PWRRxUtils {

    public static <T> LifecycleTransformer<T> bindToLifecycle(Context context) {
        // The context must itself implement LifecycleProvider, such as an RxLifecycle base
        // activity. A plain or application context throws IllegalArgumentException.
        if(context instanceof LifecycleProvider){
            // Unchecked cast: the provider's transformer is retyped to whatever T the caller's
            // stream needs.
            return (LifecycleTransformer<T>) ((LifecycleProvider) context).bindToLifecycle();
        }else{
            throw new IllegalArgumentException("context not the LifecycleProvider type");
        }
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(Fragment fragment) {
        if(fragment instanceof LifecycleProvider){
            return (LifecycleTransformer<T>) ((LifecycleProvider) fragment).bindToLifecycle();
        }else{
            throw new IllegalArgumentException("fragment not the LifecycleProvider type");
        }
    }

    /**
     * A typed provider needs no check or cast; a null provider throws NullPointerException.
     */
    public static <T> LifecycleTransformer<T> bindToLifecycle(LifecycleProvider<T> provider){
        return provider.bindToLifecycle();
    }

    /**
     * Raw type, so it can be passed to compose on any Observable, though the element type is lost.
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn places the upstream work on the IO pool, and observeOn moves
                // emissions to the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
