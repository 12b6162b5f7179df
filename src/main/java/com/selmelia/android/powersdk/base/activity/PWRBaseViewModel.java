package com.selmelia.android.powersdk.base.activity;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

/**
 * View model of PWRBaseActivity and PWRBaseFragment. finish() and onBackPressed() ask the screen
 * that observes getUC() to close or go back.
 */
public class PWRBaseViewModel extends AndroidViewModel implements LifecycleObserver {

    private UIChangeLiveData uc;

    private WeakReference<LifecycleOwner> lifecycleOwner;

    public PWRBaseViewModel(Application application) {
        super(application);
    }

    /**
     * Lets the view model know the screen whose lifecycle it follows.
     */
    public void injectLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = new WeakReference<>(owner);
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    /**
     * Closes the screen.
     */
    public void finish() {
        getUC().finishEvent.setValue(null);
    }

    /**
     * Goes back as the back key would.
     */
    public void onBackPressed() {
        getUC().onBackPressedEvent.setValue(null);
    }

    /**
     * Called when the screen is created; subclasses subscribe to their events here.
     */
    public void registerRxBus() {
    }

    /**
     * Called when the screen is destroyed; subclasses drop their subscriptions here.
     */
    public void removeRxBus() {
    }

    /**
     * Events the screen observes.
     */
    public static final class UIChangeLiveData {

        private final MutableLiveData<Void> finishEvent = new MutableLiveData<>();

        private final MutableLiveData<Void> onBackPressedEvent = new MutableLiveData<>();

        public LiveData<Void> getFinishEvent() {
            return finishEvent;
        }

        public LiveData<Void> getOnBackPressedEvent() {
            return onBackPressedEvent;
        }
    }
}
