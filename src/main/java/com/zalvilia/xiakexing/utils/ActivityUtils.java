/*
 * Static helpers that open other screens. Each builds an Intent, either aimed at a given class or
 * at a system settings action, attaches extras under fixed string keys, and starts it from the
 * caller's Activity or Context. The receiving screen has to read each extra under the same key and
 * type it was stored with. The for-result variants use fixed request codes, 259 for photo
 * selection and 1 for the repair screen, which the caller's onActivityResult must compare against.
 */
package com.zalvilia.xiakexing.utils;

import alximageloader.SelectPhotoActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvilia.xiakexing.MainBannerActivity;
import com.zalvilia.xiakexing.main.RepairActivity;
import com.zalvilia.xiakexing.me.MyComplainActivity;

import java.io.Serializable;
import java.util.ArrayList;

import sytaTor.PhotoActivity;

public class ActivityUtils {

    /**
     * Starts the target first, then finishes the caller, so pressing back from the new screen does
     * not return to the caller.
     */
    public static void startActivityAndFinish(Activity activity, Class<?> cls) {

        Intent intent = new Intent(activity, cls);

        activity.startActivity(intent);

        activity.finish();

    }

    public static void startActivity(Activity activity, Class<?> cls) {

        Intent intent = new Intent(activity, cls);

        activity.startActivity(intent);

    }

    /**
     * Takes a plain Context rather than an Activity, so it can be called from dialogs, as
     * showLoginDialog in DialogUtiles does. The string travels under the key "data".
     */
    public static void startActivityForData(Context context,
                                            Class<?> cls,
                                            String data) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    /**
     * The caller's onActivityResult receives the same requecode, so that value is how the caller
     * tells this screen's result apart from others.
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requecode) {

        Intent intent = new Intent(activity, cls);

        activity.startActivityForResult(intent, requecode);

    }

    /**
     * The object is stored under the key "Serializable" and has to be read back with
     * getSerializableExtra.
     */
    public static void startActivityForSerializable(Activity activity, Class<?> cls, Serializable data) {

        Intent intent = new Intent(activity, cls);
        intent.putExtra("Serializable", data);
        activity.startActivity(intent);

    }

    /**
     * The first extra uses a key chosen by the caller, while the boolean and the second string
     * always go under the fixed keys "param1" and "param2".
     */
    public static void startActivityForStringData(Activity activity,
                                                  Class<?> cls,
                                                  String name,
                                                  String data,
                                                  boolean issolve,
                                                  String paid) {

        Intent intent = new Intent(activity, cls);
        intent.putExtra(name, data);
        intent.putExtra("param1", issolve);
        intent.putExtra("param2", paid);
        activity.startActivity(intent);
    }

    /**
     * 跳转到系统的飞行模式设置界面
     */

    public static void startSetNetActivity(Activity activity) {

        // Implicit intent with no target class, so the system settings app resolves it.
        Intent intent = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * 跳转到系统设置界面
     */

    public static void startSetActivity(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * The ArrayList matches the Serializable overload of putExtra. pos is the index to show first
     * within piclist.
     */
    public static void startPhotoActivity(Context activity, int pos,
                                          ArrayList<String> piclist) {
        Intent intents = new Intent(activity, PhotoActivity.class);
        intents.putExtra("image_urls", piclist);
        intents.putExtra("image_index", pos);
        activity.startActivity(intents);
    }

    /**
     * Same keys as startPhotoActivity, but the list holds integers and the extra ResImage is set
     * to true, so the receiver can tell this call from the string-list one.
     */
    public static void startPhotoTypeActivity(Context activity, int pos,
                                              ArrayList<Integer> piclist) {
        Intent intents = new Intent(activity, PhotoActivity.class);
        intents.putExtra("image_urls", piclist);
        intents.putExtra("image_index", pos);
        intents.putExtra("ResImage", true);
        activity.startActivity(intents);
    }


    public static void startSelectPhotoForResult(final Activity activity) {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("isUploadEnter", true);
        // Request code 259 identifies the photo-selection result in the caller's onActivityResult.
        activity.startActivityForResult(intent, 259);
    }

    /**
     * Coordinates arrive as strings and are parsed before launch. A null value throws
     * NullPointerException and a non-numeric one throws NumberFormatException, in both cases
     * before any screen starts.
     */
    public static void startRepairForResult(final Activity activity, String lanti, String longi) {
        Intent intent = new Intent(activity, RepairActivity.class);
        intent.putExtra("isUploadEnter", true);
        intent.putExtra("lanti", Double.parseDouble(lanti));
        intent.putExtra("longi", Double.parseDouble(longi));
        // Request code 1 identifies the repair result in the caller.
        activity.startActivityForResult(intent, 1);
    }

    public static void startMainBannerActivity(final Activity mContext, String banurl, String titele) {
        Intent intent = new Intent(mContext, MainBannerActivity.class);
        intent.putExtra("adv_url", banurl);
        intent.putExtra("adv_name", titele);
        mContext.startActivity(intent);
    }


    /**
     * The title reuses the "adv_name" key also used by startMainBannerActivity.
     */
    public static void startComplainActivity(final Activity mContext, String titele) {
        Intent intent = new Intent(mContext, MyComplainActivity.class);
        intent.putExtra("adv_name", titele);
        mContext.startActivity(intent);
    }
}
