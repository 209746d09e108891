/*
 * Lets the user tune a rectangle with corners (x1, y1) and (x2, y2), drawn by the LineView and
 * described in the text view, and forwards touches on the root view to ConstSRX_AY.C_CD_TOUCH. The
 * choose button picks which corner the four step buttons move, and each release moves that corner
 * by 2 and redraws through showDisplay. onResume marks the screen as front, redraws, switches to
 * channel 13 and starts the display; onPause undoes these in reverse order and returns to channel
 * 0.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.core.JDebug;
import com.valdetra.core.PrintLog;
import com.valdetra.data.ConstSRX_AY;
import com.valdetra.data.FFuncMain;
import com.valdetra.view.LineView;

public class ActivitySRX_AY extends Activity implements OnTouchListener {
	public static final String TAG = ActivitySRX_AY.class.getSimpleName();

	private Button mBtnChoose;
	TextView mText;
	LineView rec;
	View rootView;

	int touchMode;
	float touchX, touchY;

	private boolean isFront = false;

	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	public static ActivitySRX_AY mInst;

	/**
	 * Initial rectangle: showDisplay reports it as x:225 y:212 width:481 height:262.
	 */
	int x1 = 225;
	int y1 = 212;
	int x2 = 706;
	int y2 = 474;
	/**
	 * When true the step buttons move the (x1, y1) corner; when false they move the (x2, y2)
	 * corner.
	 */
	boolean istop = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mInst = this;
		TheApp.displayAct = mInst;
		
		initUI();
		setUI();
	}

	private void initUI() {
		this.setContentView(R.layout.layout_ay_srx);
		rec = (LineView) findViewById(R.id.rec);
		mBtnChoose = (Button) this.findViewById(R.id.choose);
		mText = (TextView) this.findViewById(R.id.show);
		rootView = findViewById(R.id.root);
		// Each of these ids must exist in layout_ay_srx, since the result of findViewById is used
		// without a null check.
		for (int id : new int[] { R.id.choose, R.id.subx, R.id.addx, R.id.suby, R.id.addy }) {
			findViewById(id).setOnTouchListener(this);
		}
	}

	private void setUI() {
		rootView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				touchMode = getTouchMode(action);
				touchX = event.getX();
				touchY = event.getY();
				// Only down, up and cancel are forwarded. getTouchMode returns -1 for every other action,
				// and those are dropped.
				if (touchMode != -1) {
					ConstSRX_AY.C_CD_TOUCH(touchMode, (int) touchX, (int) touchY);
				}
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isFront is what isDisplay reports, so it is true only between onResume and onPause.
		isFront = true;
		showDisplay();

		FFuncMain.SET_CHANNEL(13);
		FFuncMain.startDisplay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isFront = false;

		FFuncMain.stopDisplay();

		FFuncMain.SET_CHANNEL(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}

	public boolean isDisplay() {
		return isFront;
	}

	public void showDisplay() {
		JDebug.d(TAG, "--------- 设置显示区域");
		rec.setValue(x1 , y1, x2, y2);
		mText.setText("x:" + x1 + " y :" + y1 + " width:" + (x2 - x1) + ", height:" + (y2 - y1));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchMode = getTouchMode(event.getAction());
		touchX = event.getX();
		touchY = event.getY();

		PrintLog.d_TAG("id = " + v.getId());
		switch (v.getId()) {
		case R.id.rec:
			if (touchMode != -1) {
				ConstSRX_AY.C_CD_TOUCH(touchMode, (int) touchX, (int) touchY);
			}
			break;
		case R.id.choose:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Toggles on release only, and the button text then shows which corner is
				// selected.
				istop = istop ? false : true;
				mBtnChoose.setText(istop ? R.string.str_ats_1: R.string.str_ats_2);
			}
			break;
		case R.id.subx:
			// Steps happen on ACTION_UP only, so one press moves one step. Example: with istop
			// false, addx moves x2 from 706 to 708 and the shown width from 481 to 483.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (istop) {
					x1 -= 2;
				}else {
					x2 -= 2;
				}
				showDisplay();
			}
			break;
		case R.id.addx:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (istop) {
					x1 += 2;
				}else {
					x2 += 2;
				}
				showDisplay();
			}
			break;
		case R.id.suby:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (istop) {
					y1 -= 2;
				}else {
					y2 -= 2;
				}
				showDisplay();
			}
			break;
		case R.id.addy:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (istop) {
					y1 += 2;
				}else {
					y2 += 2;
				}
				showDisplay();
			}
			break;
		}
		// Returning false leaves each button's own touch handling to run after this.
		return false;
	}

	/**
	 * Maps DOWN to 17, UP and CANCEL to 0. Any other action gives -1, which callers treat as "do not
	 * send".
	 */
	private int getTouchMode(int touchAction) {
		return touchAction == MotionEvent.ACTION_DOWN ? 17
				: touchAction == MotionEvent.ACTION_UP || touchAction == MotionEvent.ACTION_CANCEL ? 0 : -1;
	}
}
