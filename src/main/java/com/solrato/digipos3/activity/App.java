/*
 * Application subclass that keeps static references to itself and to the application context, and
 * installs a default handler for uncaught exceptions. onCreate must run before getAppContext,
 * getInstance or the fallback in reportError can return anything but null. Each uncaught exception
 * is written with FileLogger and then passed to the handler that was installed before, except a
 * SocketTimeoutException. reportError shows a generic error toast and logs the error, with or
 * without a caller context.
 */
package com.solrato.digipos3.activity;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.solrato.digipos3.R;
import com.solrato.digipos3.utils.AppUtils;
import com.solrato.digipos3.utils.FileLogger;

import java.net.SocketTimeoutException;

public class App extends Application {

    public volatile Boolean isDebug;
    private final String logTag = App.class.getSimpleName();
    /**
     * Set in onCreate and shared through getAppContext, so it stays null until the application has
     * been created.
     */
    private static Context appContext;
    private static App instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public App() {
        super();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * With a context, userMessage is not used and logTag is logged as the message. Without one,
     * the application context is used and the message becomes "serverresponse:" plus userMessage.
     * If neither context exists, nothing is shown or logged.
     */
    public static void reportError(Context context, String logTag, String userMessage, Throwable error) {

        try {
            if (context != null) {
                Toast.makeText(context, context.getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
                FileLogger.appendLogWithError(logTag, logTag, error);
            } else {
                context = getAppContext();
                if (context != null) {
                    Toast.makeText(context, context.getString(R.string.msg_erroroccured), Toast.LENGTH_LONG).show();
                    FileLogger.appendLogWithError(logTag, "serverresponse:" + userMessage, error);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static App getInstance() {
        return instance;
    }

    /**
     * A SocketTimeoutException is logged but not forwarded, so the previous handler never sees it.
     * Every other throwable goes on to the handler saved in onCreate.
     */
    public void handleUncaughtException(Thread thread, Throwable throwable) {
        try {
            FileLogger.appendLogWithError(logTag, "UncaughtException!!!", throwable);
            Log.e("UncaughtException!!!", "UncaughtException!!!");

            if (!(throwable instanceof SocketTimeoutException))
                defaultHandler.uncaughtException(thread, throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        Log.e("whahhhhjj", "whahhhhjj");
        appContext = getApplicationContext();


        // The upgrade check runs only below API level M.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AppUtils.checkVersionUpgrade(getApplicationContext());
        }

        // The previous handler is saved before the new one is installed. Forwarding therefore goes
        // to it rather than back into handleUncaughtException, which would loop.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handleUncaughtException(thread, throwable);
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
