/*
 * Subclass of MyTakeVideoItemAdapter that adds only a constructor taking a context.
 */
package com.zalvilia.xiakexing.adapter;

import android.content.Context;

public class MyTakeVideoAdapter extends MyTakeVideoItemAdapter {

    public MyTakeVideoAdapter(Context context) {
        super(context);
    }
}
