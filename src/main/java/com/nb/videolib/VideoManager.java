/*
 * Uploads a local video together with a cover image, keeping one upload setup in static fields
 * shared by all callers. prepareAndUpload decodes a bitmap from the video path with Glide and
 * writes it on an IO thread to tempupload.jpg in the app files folder. It then calls startUpload
 * on the main thread whether that write worked or not, and also when Glide fails to load.
 * startUpload points the request's cover at that same file, sends progress and results through the
 * static listener, and ties cancellation to the owner's ON_DESTROY. A caller that uses startUpload
 * directly needs appContext set first, because it is dereferenced there with no fallback.
 */
package com.nb.videolib;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.nb.videolib.videoupload.UploadModels;
import com.nb.videolib.videoupload.VideoUploader;

import android.graphics.drawable.Drawable;

import com.ralrotia.commonutils.AppContextHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.FileOutputStream;

public class VideoManager  {

    /**
     * Set by setContext, or filled from AppContextHolder the first time prepareAndUpload finds it
     * null.
     */
    private static Context                  appContext;

    private static VideoUploader            uploader;
    /**
     * Holds the listener of the most recent startUpload call. Its identity tells an owner's
     * destroy observer whether that owner's upload is still the current one.
     */
    private static UploadModels.UploadProgressListener uploadCallback;

    public static void setContext(Context appContext) {
        VideoManager.appContext = appContext;
    }

    /**
     * A null signature logs and returns without touching the callback, so the caller gets no
     * onError in that case.
     */
    public static void prepareAndUpload(final LifecycleOwner owner, final String path, final String customKey, final String signature, @Nullable final UploadCallback callback) {
        if (signature == null) {
            Log.d("VideoManger", "mSignature is null");
            return;
        }
        Log.d("VideoManger", "start upload path = " + path);
        // Lazy fallback so prepareAndUpload works without a prior setContext. Later startUpload
        // calls reuse the value stored here.
        if (appContext == null) appContext = AppContextHolder.getAppContext();
        Glide.with(appContext).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                // Save the first frame as the cover image before starting the upload
                Observable.create(new ObservableOnSubscribe<String>() {

                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // openFileOutput writes into getFilesDir(), which is the same folder that
                        // startUpload builds coverPath from. saveBitmap catches its own
                        // exceptions, so the stream completes even when the write fails.
                        saveBitmap("tempupload.jpg", bitmap, appContext);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error while saving the cover still starts the upload, so the callback
                        // always hears back once the bitmap has loaded.
                        startUpload(owner, path, customKey, signature, callback);
                    }

                    @Override
                    public void onComplete() {
                        startUpload(owner, path, customKey, signature, callback);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // No first frame: upload without a new cover rather than never calling back.
                startUpload(owner, path, customKey, signature, callback);
            }
        });
    }

    /**
     * The uploader is created once and then reused while customKey stays the same; a call with
     * another customKey gets a new uploader. The listener is replaced on every call, so only the
     * latest callback gets events.
     */
    public static void startUpload(final LifecycleOwner owner, String path, String customKey, String signature,
            @Nullable final UploadCallback callback) {
        if (uploader == null || !TextUtils.equals(customKey, uploader.getCustomKey())) {
            uploader = new VideoUploader(appContext, customKey);
        }
        uploadCallback = new UploadModels.UploadProgressListener() {
            @Override
            public void onProgress(long current, long total) {
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }

            @Override
            public void onComplete(UploadModels.UploadResult value) {
                // A result with code 0 counts as success. Any other code, or a null result, goes
                // to onError.
                if (value != null && value.code == 0) {
                    Log.d("VideoManger", "uplaod result code = " + value.code + ":" + value.message);
                    Log.d("VideoManger", "videoURL = " + value.videoUrl);
                    Log.d("VideoManger", "coverURL = " + value.coverUrl);
                    Log.d("VideoManger", "videoUploadLisenter = " + callback);
                    if (callback != null) {
                        callback.onSuccess(value.videoUrl, value.coverUrl, value.fileName);
                    }
                } else {
                    if (callback != null) {
                        // A null result is reported as -1 so that the callback always gets some
                        // code.
                        callback.onError(value == null ? -1 : value.code);
                    }
                }
            }
        };
        uploader.setListener(uploadCallback);
        UploadModels.UploadRequest   request = new UploadModels.UploadRequest();
        request.signature = signature;
        request.videoPath = path;
        // This is a fixed path that each upload overwrites, so two prepareAndUpload calls that
        // overlap share one cover file.
        request.coverPath = appContext.getFilesDir().getPath() + "/tempupload.jpg";

        // The publish return code is only logged. Failures reach the caller through the listener's
        // onComplete instead.
        int code = uploader.publish(request);

        Log.d("VideoManger", "start upload publishCode = " + code);

        // Destroying this owner cancels the shared uploader only while this owner's upload is
        // still the latest one, so a later screen's upload keeps running.
        if (owner != null) {
            // Captures this call's listener so the observer below can compare it with the static
            // field when the owner is destroyed.
            final UploadModels.UploadProgressListener ownListener = uploadCallback;
            owner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onActivityDestory() {
                    Log.d("VideoManger", "onActivityDestory = ");
                    if (uploadCallback == ownListener) {
                        cancelUpload();
                    }
                }
            });
        }
    }

    /**
     * Cancels whatever the shared uploader is doing, whichever caller started it. Exceptions from
     * cancel are printed and swallowed.
     */
    public static void cancelUpload() {
        Log.d("VideoManger", "cancleUpload");
        if (uploader != null) {
            try {
                uploader.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Callbacks run from the uploader's listener. onSuccess gets the URLs and file name from a
     * code-0 result, and onError gets the result code or -1.
     */
    public interface UploadCallback {

        void onProgress(long current, long total);

        void onSuccess(String videoUrl, String coverUrl, String fileName);

        void onError(int code);

    }

    /**
     * Writes the bitmap as JPEG at quality 100 into the app's private files folder. MODE_PRIVATE
     * replaces any earlier file of the same name. An empty name, a null bitmap or a null context
     * returns without writing, and a failed write is printed rather than thrown.
     */
    public static void saveBitmap(String bitName, Bitmap mBitmap, Context context) {
        FileOutputStream fOut = null;
        try {
            if (TextUtils.isEmpty(bitName) || mBitmap == null || context == null) {
                return;
            }
            fOut = context.openFileOutput(bitName, Context.MODE_PRIVATE);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
