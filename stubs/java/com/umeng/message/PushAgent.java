// Stand-in for the Umeng push SDK: enable always succeeds, aliases are kept in memory (no network); callbacks come later on the main looper.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;

    private final Map<String, Set<String>> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable(final IUmengCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    // For tests: the aliases of one type kept so far.
    public synchronized Set<String> getAliases(String type) {
        Set<String> set = aliases.get(type);
        return set == null ? new HashSet<String>() : new HashSet<>(set);
    }

    /**
     * Unlike the Umeng SDK, which sends aliases to its server and reports that server's answer,
     * isSuccess is always true here. This holds even when the same alias is added twice or one
     * that was never added is removed.
     */
    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new HashSet<>();
            aliases.put(type, set);
        }
        set.add(alias);
        reply(callBack, "alias added: " + alias);
    }

    public synchronized void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        Set<String> set = aliases.get(type);
        if (set != null) {
            set.remove(alias);
        }
        reply(callBack, "alias removed: " + alias);
    }

    private void reply(final UTrack.ICallBack callBack, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onMessage(true, message);
                }
            }
        });
    }
}
