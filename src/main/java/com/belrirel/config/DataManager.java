package com.belrirel.config;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belrirel.model.UserInfo;
import com.belrirel.ui.activity.LoginActivity;
import com.google.gson.Gson;

/**
 * Login state: the logged-in user (with its token) kept as JSON in the SharedPreferences "user",
 * and the app context the net layer and toasts use.
 */
public class DataManager {

    private static final String PREFS_USER = "user";
    private static final String KEY_USER_INFO = "user_info";

    private static DataManager sInstance;

    private final Context mContext;
    private UserInfo mUserInfo;

    private DataManager(Context context) {
        mContext = context;
        String json = prefs().getString(KEY_USER_INFO, null);
        if (json != null) {
            mUserInfo = new Gson().fromJson(json, UserInfo.class);
        }
    }

    /**
     * Called by every screen on create; a new application (a new process) reloads the state.
     */
    public static synchronized void init(Context context) {
        // Holds the application context so the singleton does not keep a screen alive. It falls
        // back to the given context only when there is no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The instance is rebuilt only for a different application context, and rebuilding reloads
        // the user from preferences.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new DataManager(app);
        }
    }

    /**
     * Null until init has run at least once.
     */
    public static DataManager instance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isLogin() {
        return mUserInfo != null;
    }

    /**
     * 车商 (userType "1"); employees are "2".
     */
    public boolean isDealerRole() {
        return mUserInfo != null && "1".equals(mUserInfo.getUserType());
    }

    /**
     * @return the logged-in user, or null
     */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void saveLogin(UserInfo userInfo) {
        // The field is set before the asynchronous write, so isLogin is true at once even if the
        // write has not reached disk.
        mUserInfo = userInfo;
        prefs().edit().putString(KEY_USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    /**
     * Forgets the user and its token, then goes back to the login screen and closes the host.
     */
    public void exitLogin(Fragment fragment) {
        mUserInfo = null;
        // Clears the whole "user" file, not just the user entry.
        prefs().edit().clear().apply();
        Activity activity = fragment.getActivity();
        // If the fragment is detached, only the stored state is cleared and nothing navigates.
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE);
    }
}
