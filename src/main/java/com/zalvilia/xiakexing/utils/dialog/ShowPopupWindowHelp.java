/*
 * Wraps a caller's view in a full-screen PopupWindow and shows it at the bottom of the activity's
 * content view. initPopupWindow makes the window focusable and applies an animation style only
 * when it is nonzero. initPopupWindowNotHide leaves the window unfocusable and sets the style
 * exactly as given. Both return the window even when showing it threw.
 */
package com.zalvilia.xiakexing.utils.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class ShowPopupWindowHelp {

	public PopupWindow initPopupWindow(final Activity context, View v, int style) {
		PopupWindow mPopupWindow = new PopupWindow(context);
		
		// A non-null background lets older platform versions dismiss the window on an outside
		// touch.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setContentView(v);
		mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
		if (style != 0) {
			mPopupWindow.setAnimationStyle(style);
		}
		mPopupWindow.update();
		try{
			// An exception here, such as one from an activity window that is not attached yet, is
			// only logged.
			mPopupWindow.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
		}catch(Exception e){
			Log.i("lzz", "error:"+e.toString());
		}
		return mPopupWindow;
	}

	public PopupWindow initPopupWindowNotHide(Activity context, View v, int style) {
		PopupWindow mPopupWindow = new PopupWindow(context);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The window is not focusable, so it takes no key events and the back key reaches the
		// activity instead.
		mPopupWindow.setFocusable(false);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setContentView(v);
		mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
		mPopupWindow.setAnimationStyle(style);
		mPopupWindow.update();
		try{
			mPopupWindow.showAtLocation((View) context.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
		}catch(Exception e){
			Log.i("lzz", "error:"+e.toString());
		}
		return mPopupWindow;
	}

}
