/*
 * Decorates a delegate CallAdapter.Factory. get asks the delegate first and wraps any adapter it
 * returns in ThreadingCallAdapter. That wrapper's adapt lets the delegate build the return value,
 * then adds io() subscription and main-thread observation to Observable, Flowable, Single, Maybe
 * and Completable results.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Wraps another call-adapter factory (RxJava2CallAdapterFactory) so that every Rx type it makes
 * runs the request on Schedulers.io() and delivers results on the Android main thread. Callers
 * may therefore subscribe without choosing schedulers; an observeOn they add still applies
 * downstream of this one. Non-Rx return types are passed through unchanged.
 */
public class PWRHttpCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Source of every adapter; the constructor rejects null, so get can call it without a check.
     */
    private final CallAdapter.Factory delegate;

    public PWRHttpCallAdapterFactory(CallAdapter.Factory delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // A null from the delegate means it cannot handle this return type; passing null on lets
        // Retrofit try the next registered factory.
        CallAdapter<?, ?> adapter = delegate.get(returnType, annotations, retrofit);
        if (adapter == null) {
            return null;
        }
        return new ThreadingCallAdapter<>(adapter);
    }

    /**
     * Declares Object as its output because adapt returns whatever Rx type the delegate built, so
     * no single type parameter fits.
     */
    private static final class ThreadingCallAdapter<R, T> implements CallAdapter<R, Object> {
        private final CallAdapter<R, T> wrapped;

        ThreadingCallAdapter(CallAdapter<R, T> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // Passed through unchanged, so Retrofit picks the body converter for the same type the
            // delegate expects.
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            Object result = wrapped.adapt(call);
            // Each branch tests a distinct RxJava base class. subscribeOn and observeOn return
            // that same type, so the value still matches the method's declared return type.
            if (result instanceof Observable) {
                return ((Observable<?>) result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
            if (result instanceof Flowable) {
                return ((Flowable<?>) result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
            if (result instanceof Single) {
                return ((Single<?>) result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
            if (result instanceof Maybe) {
                return ((Maybe<?>) result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
            if (result instanceof Completable) {
                return ((Completable) result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
            // Any other value is returned exactly as the delegate made it.
            return result;
        }
    }
}
