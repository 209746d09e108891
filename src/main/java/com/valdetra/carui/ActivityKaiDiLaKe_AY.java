/*
 * Shows a panel of buttons that each send a command id through ConstATS_AY.C_SET_CMD, with mode 1
 * on press and mode 2 on release or cancel. Four arrow buttons move one corner of a rectangle by 2
 * pixels per release, and a toggle picks which corner they move. Each move redraws the rectangle
 * in a LineView and prints its position and size. Channel 13 and the display are active only
 * between onResume and onPause, and isFront tracks that state for isDisplay.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdetra.core.JDebug;
import com.valdetra.data.ConstATS_AY;
import com.valdetra.data.FFuncMain;
import com.valdetra.view.LineView;

public class ActivityKaiDiLaKe_AY extends Activity implements View.OnTouchListener {

	public static final String TAG = ActivityKaiDiLaKe_AY.class.getSimpleName();
	
	int touchMode;
	int cmdId;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;

	public static ActivityKaiDiLaKe_AY mInst;


	/**
	 * Rectangle corners in pixels; the defaults give width 485 and height 260.
	 */
	int x1 = 207, y1 = 210, x2 = 692, y2 = 470;
	
	TextView mText;
	
	/**
	 * When true the arrows move x1/y1, otherwise x2/y2.
	 */
	boolean istop = true;
	
	LineView rec;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mInst = this;
		setContentView(R.layout.layout_kaidilake);

		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();


		// Set true here and false in onPause, so isDisplay reports whether the screen is in the
		// foreground.
		isFront = true;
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

	}

	private boolean sInit = false;
	private boolean isFront = false;

	public boolean isDisplay() {
		return isFront;
	}

	private Button mBtnVolAdd, mBtnVolSub, mBtnPrev, mBtnFav, mBtnHome,
			mBtnUp, mBtnDown, mBtnNext, mBtn1, mBtn2, mBtn3, mBtn4, mBtn5,
			mBtnRadio, mBtnMedia, mBtnPhone, mBtnBack, mBtnMenu, mBtnXAdd,
			mBtnXSub, mBtnYAdd, mBtnYSub,mBtnChoose;
	private Button mBtnMovie;

	private void initUI() {
		 rec = (LineView) findViewById(R.id.rec);
		
		// 声音加
		mBtnVolAdd = (Button) findViewById(R.id.voladd);
		// 声音减
		mBtnVolSub = (Button) findViewById(R.id.volsub);
		// 上一首
		mBtnPrev = (Button) findViewById(R.id.prev);
		// 喜爱
		mBtnFav = (Button) findViewById(R.id.fav);
		// home
		mBtnHome = (Button) findViewById(R.id.home);
		// 上
		mBtnUp = (Button) findViewById(R.id.up);
		// 下
		mBtnDown = (Button) findViewById(R.id.down);
		// 下一首
		mBtnNext = (Button) findViewById(R.id.next);
		// btn1
		mBtn1 = (Button) findViewById(R.id.btn1);
		// btn2
		mBtn2 = (Button) findViewById(R.id.btn2);
		// btn3
		mBtn3 = (Button) findViewById(R.id.btn3);
		// btn4
		mBtn4 = (Button) findViewById(R.id.btn4);
		// btn5
		mBtn5 = (Button) findViewById(R.id.btn5);
		// 收音机
		mBtnRadio = (Button) findViewById(R.id.radio);
		// 多媒体
		mBtnMedia = (Button) findViewById(R.id.media);
		// 电话
		mBtnPhone = (Button) findViewById(R.id.phone);
		// 返回
		mBtnBack = (Button) findViewById(R.id.back);
		// 菜单
		mBtnMenu = (Button) findViewById(R.id.menu);

		//四个方向的移动
		mBtnXAdd = (Button) findViewById(R.id.addx);
		mBtnXSub = (Button) findViewById(R.id.subx);
		mBtnYAdd = (Button) findViewById(R.id.addy);
		mBtnYSub = (Button) findViewById(R.id.suby);
		
		//选择顶部或者底部
		mBtnChoose = (Button) findViewById(R.id.choose);
		
		mText = (TextView) findViewById(R.id.show);
		// setListener calls methods on every button except mBtnMovie without a null check, so it
		// must run after all the lookups above.
		setListener();

	}

	private void setListener() {

		if (mBtnMovie != null) {
			mBtnMovie.setOnTouchListener(this);
		}
		mBtnVolAdd.setOnTouchListener(this);
		mBtnVolSub.setOnTouchListener(this);
		mBtnPrev.setOnTouchListener(this);
		mBtnFav.setOnTouchListener(this);
		mBtnHome.setOnTouchListener(this);
		mBtnUp.setOnTouchListener(this);
		mBtnDown.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);
		mBtn1.setOnTouchListener(this);
		mBtn2.setOnTouchListener(this);
		mBtn3.setOnTouchListener(this);
		mBtn4.setOnTouchListener(this);
		mBtn5.setOnTouchListener(this);
		mBtnRadio.setOnTouchListener(this);
		mBtnMedia.setOnTouchListener(this);
		mBtnPhone.setOnTouchListener(this);
		mBtnBack.setOnTouchListener(this);
		mBtnMenu.setOnTouchListener(this);
		mBtnXAdd.setOnTouchListener(this);
		mBtnXSub.setOnTouchListener(this);
		mBtnYAdd.setOnTouchListener(this);
		mBtnYSub.setOnTouchListener(this);
		mBtnChoose.setOnTouchListener(this);
		
	}
	
	/**
	 * Draws with both y values shifted up by 182 but prints the unshifted ones. Example: the
	 * defaults draw 207, 28, 692, 288 and print "x:207 y :210 width:485, height:260".
	 */
	public void showDisplay(){
		JDebug.d(TAG, "--------- 设置显示区域");
		//set area
		rec.setValue(x1, y1 - 182, x2, y2 - 182);
		//show area in this display
		mText.setText("x:" + x1+" y :"+ y1 + " width:" + (x2-x1)+", height:" + (y2-y1));
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// The mode is worked out first, and cmdId is reset so the toggle and arrow buttons, which
		// set no id, send nothing.
		touchMode = getTouchMode(motionEvent.getAction());
		cmdId = 0;
		switch (view.getId()) {
		case R.id.choose:
			if(motionEvent.getAction() == MotionEvent.ACTION_UP){
				// Flips on release only; the label shows str_ats_1 while the first corner is
				// selected.
				istop = !istop;
				mBtnChoose.setText(istop?R.string.str_ats_1:R.string.str_ats_2);
			}
			break;
		case R.id.subx:
			if(motionEvent.getAction() == MotionEvent.ACTION_UP){
				if(istop){
					 // Example: with the first corner selected, one release moves x1 from 207 to
					 // 205, and the printed width grows from 485 to 487.
					 x1 -= 2;
				}else{
					 x2 -= 2;
				}
				showDisplay();
			}
			break;
		case R.id.addx:
			if(motionEvent.getAction() == MotionEvent.ACTION_UP){
				if(istop){
					x1 += 2;
				}else{
					x2 += 2;
				}
				showDisplay();
			}
			break;
		case R.id.suby:
			if(motionEvent.getAction() == MotionEvent.ACTION_UP){
				if(istop){
					 y1 -= 2;
				}else{
					 y2 -= 2;
				}
				showDisplay();
			}
			break;
		case R.id.addy:
			if(motionEvent.getAction() == MotionEvent.ACTION_UP){
				if(istop){
					y1 += 2;
					
				}else{
					y2 += 2;
					
				}
				showDisplay();
			}
			break;
		// 声音加
		case R.id.voladd:
			// Each mapped button's id is passed unchanged as the command argument below.
			cmdId = 10;
			break;
		// 声音减
		case R.id.volsub:
			cmdId = 11;
			break;
		// 上一首
		case R.id.prev:
			cmdId = 3;
			break;
		// 喜爱
		case R.id.fav:
			cmdId = 1;
			break;
		// home
		case R.id.home:
			cmdId = 2;
			break;
		// 上
		case R.id.up:
			cmdId = 12;
			break;
		// 下
		case R.id.down:
			cmdId = 13;
			break;
		// 下一首
		case R.id.next:
			cmdId = 4;
			break;
		// btn1
		case R.id.btn1:
			cmdId = 17;
			break;
		// btn2
		case R.id.btn2:
			cmdId = 18;
			break;
		// btn3
		case R.id.btn3:
			cmdId = 19;
			break;
		// btn4
		case R.id.btn4:
			cmdId = 20;
			break;
		// btn5
		case R.id.btn5:
			cmdId = 21;
			break;
		// 收音机
		case R.id.radio:
			cmdId = 6;
			break;
		// 多媒体
		case R.id.media:
			cmdId = 7;
			break;
		// 电话
		case R.id.phone:
			cmdId = 8;
			break;
		// 返回
		case R.id.back:
			cmdId = 9;
			break;
		// 菜单
		case R.id.menu:
			cmdId = 5;
			break;
		}
		// Only DOWN and UP or CANCEL on a mapped button send a command, so one press sends two: mode 1, then
		// mode 2.
		if (touchMode != 0 && cmdId!=0) {
			ConstATS_AY.C_SET_CMD(touchMode, cmdId);
		}
		// Returning false lets the button's own touch handling, such as its pressed state, still
		// run.
		return false;
	}

	/**
	 * DOWN maps to 1, UP and CANCEL to 2. MOVE and all other actions map to 0 and are not sent.
	 */
	private int getTouchMode(int action) {
		switch (action) {
		default:
			return 0;
		case MotionEvent.ACTION_DOWN:
			return 1;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return 2;
		}
	}

	
}
