/*
 * Activity base that checks each finger-down. When the focused view is an EditText and the touch
 * lands outside it, it hides the soft keyboard and calls onTouchOutside; otherwise it calls
 * onTouchInside. dispatchTouchEvent runs this check before passing the event on.
 */
package com.cn.bravatix.custom;

import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 基类
 */
public class YSuperFragmentActivity extends FragmentActivity {

	private  void hideKeyboard(IBinder token){
		if(token !=null ){
			InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * Compares the touch to the view's window location, and points on the edge count as outside. A
	 * null focus or a focus that is not an EditText gives false, which leads to onTouchInside.
	 */
	private boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			return (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) ? false:true;
		}
		return false;
	}

	public void onTouchInside(){};
	public  void onTouchOutside(){};
	public  void handleTouch(MotionEvent ev){
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			View currentFocus = getCurrentFocus();
			if(isTouchOutsideEditText(currentFocus,ev)){
				hideKeyboard(currentFocus.getWindowToken());
				onTouchOutside();
			}else{
				onTouchInside();
			}
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		handleTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

}
