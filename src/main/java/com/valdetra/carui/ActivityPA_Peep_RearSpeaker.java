/*
 * Shows a media control page over a camera texture view, sends CAN bus commands for its buttons
 * and draws playback state reported back over the bus. Touches on the main layout are sent as
 * command 20 with coordinates scaled to 0..65535. Button presses go through onTouch, which sends
 * command 5 with a code per button. The previous and next buttons instead start a one-second timer
 * (mCalTime), so a hold of three seconds sends a long-press code and a shorter press sends a skip
 * code on release. CAN updates reach notifyCanbus only between onResume and onPause, where
 * addNotify and removeNotify register and drop it.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.core.HandlerUI;

public class ActivityPA_Peep_RearSpeaker extends Activity implements
		View.OnTouchListener {
	public static ActivityPA_Peep_RearSpeaker mInst = null;
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	Button mBtnUpPlay, mBtnList, mBtnStop, mBtnNext, mBtnFrontRear,
	mBtnShuffle, mBtnRepeat, mBtnPrev, mBtnFull;
	View mLayoutMain; 
	int touchMode;
	int touchX,touchY;
	/**
	 * Scaled touch position, recomputed on every event from the layout listener before it is
	 * packed into the command.
	 */
	int x, y;
	private CameraTexture mCameraTexture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FFuncMain.IsNewPlatform()) {
			setContentView(R.layout.layout_0374_pa_jeep_rear_speakers_7870);
		} else {
			setContentView(R.layout.layout_0374_pa_jeep_rear_speakers);
		}
		mInst = this;
		TheApp.displayAct = this;
		initUI();
	}

	/*
	 * 创建，控件初始化
	 */
	private void initUI() {
		// The same view id is cast to one of two view types by platform; on the new platform the
		// view is stored in the shared static FFuncMain.mJCameraTextureView.
		if (FFuncMain.IsNewPlatform()) {
			FFuncMain.mJCameraTextureView = (JCameraTextureView) findViewById(R.id.ct_sofia_dj_ats_camera);
		} else {
			mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);
		}

		((Button) this.findViewById(R.id.btn_plus1))
				.setOnTouchListener(this);

		((Button) this.findViewById(R.id.btn_plus2))
				.setOnTouchListener(this);

		((Button) this.findViewById(R.id.btn_plus3))
				.setOnTouchListener(this);

		((Button) this.findViewById(R.id.btn_plus4))
				.setOnTouchListener(this);

		((Button) this.findViewById(R.id.btn_plus5))
				.setOnTouchListener(this);

		((Button) this.findViewById(R.id.btn_plus6))
				.setOnTouchListener(this);
		
		((Button) this.findViewById(R.id.btn_plus7))
		.setOnTouchListener(this);

		((Button) this.findViewById(R.id.btn_plus9))
		.setOnTouchListener(this);
		
		// The layout gets its own listener, separate from the buttons that use this activity as
		// their listener.
		mLayoutMain = findViewById(R.id.layout_main);
		mLayoutMain.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent ev) {
				// Touch position scaled to 0..65535 depending on screen width
				if (TheApp.mCX >= 1200) {
					// Each screen class divides by its own width and height; e.g. getX()=520 with
					// mCX>=1200 gives 520*65535/1040 = 32767 = 0x7FFF.
					x = (int) (ev.getX() * 65535f / 1040f);
					y = (int) (ev.getY() * 65535f / 644f);
				} else if (TheApp.mCX >= 1080) {
					x = (int) (ev.getX() * 65535f / 940f);
					y = (int) (ev.getY() * 65535f / 804f);
				} else {
					x = (int) (ev.getX() * 65535f / 672f);
					y = (int) (ev.getY() * 65535f / 403f);
				}
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					// Press sends flag 1 followed by X and Y as big-endian byte pairs; release or
					// cancel sends flag 0.
					DataCanbus.PROXY.cmd(20, new int[] { 1,
							(x >> 8 & 0xFF), x & 0xFF, y >> 8 & 0xFF,
							y & 0xFF }, null, null);
				}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP: {
					DataCanbus.PROXY.cmd(20, new int[] { 0,
							(x >> 8 & 0xFF), x & 0xFF, y >> 8 & 0xFF,
							y & 0xFF }, null, null);
				}
					break;
				}
				return true;
			}
		});

	}
	
	/*
	 * 初始化canbus协议接口通知器，用于建立监听事件，监听数据回传
	 */
	private IUiNotify notifyCanbus = new IUiNotify() {

		// Reads the stored value for the code that changed, then redraws the part of the page tied
		// to that code.
		@Override
		public void onNotify(int updateCode, int[] updateCodeArg,
				float[] updateCodeArgF, String[] updateCodeArgS) {
			int value = DataCanbus.DATA[updateCode];
			switch (updateCode) {
			/*
			 * 监听play/stop状态对应在ui上进行的效果
			 */
			case 181:
				// The pause image is set first and is replaced by the play image only when the
				// state value is 4.
				findViewById(R.id.btn_plus7).setBackgroundResource(R.drawable.ic_pa_jeep_carcd_pause_n);
				if(value==4){
				    findViewById(R.id.btn_plus7).setBackgroundResource(R.drawable.ic_pa_jeep_carcd_play_n);
				}
				break;
			
			/*
			 * 监听random状态对应在ui上进行的效果
			 */
			case 182:
				if (value == 1) {
					findViewById(R.id.btn_plus4).setBackgroundResource(R.drawable.ic_pa_jeep_carcd_button_p);
					((Button)findViewById(R.id.btn_plus4)).setTextColor(Color.parseColor("#666666"));
				} else {
					findViewById(R.id.btn_plus4).setBackgroundResource(R.drawable.ic_pa_jeep_carcd_button_n);
					((Button)findViewById(R.id.btn_plus4)).setTextColor(Color.parseColor("#ffffff"));
				}
				break;
				
			/*
			 * 监听单曲及时间状态进度条对应在ui上进行的效果
			 */
			case 184:
			case 185:
			case 186:
			case 187:
			case 188:
			case 189:
			case 190:
			case 191:
			   // All eight values are read again together, so a change to any one of them redraws
			   // the whole track and time area.
			   int mRemainHour=DataCanbus.DATA[184];
			   int mRemainMin=DataCanbus.DATA[185];
			   int mRemainSec=DataCanbus.DATA[186];
			   
			   int mTotalHour=DataCanbus.DATA[187];
			   int mTotalMin=DataCanbus.DATA[188];
			   int mTotalSec=DataCanbus.DATA[189];
			   
			   int mTrackTrack=DataCanbus.DATA[190];
			   int mTrackTotalTrack=DataCanbus.DATA[191];
			   // A track number of 65535 shows dashes and an empty bar, and the break skips the
			   // time drawing below.
			   if(mTrackTrack==65535){
					((TextView)findViewById(R.id.tv_text1)).setText("----");
					((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).setMax(0);
					((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).setProgress(0);
	                ((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).invalidate();
					((TextView)findViewById(R.id.tv_text3)).setText("------");
					((TextView)findViewById(R.id.tv_text2)).setText("------");
					break;
			   }else{
				   ((TextView)findViewById(R.id.tv_text1)).setText(mTrackTrack+"/"+mTrackTotalTrack);
			   }
			   // A total of zero empties the bar. Otherwise both times become seconds; e.g. total
			   // 0:03:30 gives 210 and codes 184-186 at 0:01:05 give 65. Each time text is written
			   // with two digits per field through /10 and %10, so 5 minutes shows as "05".
			   if(mTotalHour==0&&mTotalMin==0&&mTotalSec==0){
				   ((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).setMax(0);
				   ((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).setProgress(0);
		           ((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).invalidate();
				}else{
					int totalprogress=mTotalHour*60*60+mTotalMin*60+mTotalSec;
					int curprogress=mRemainMin*60+mRemainHour*60*60+mRemainSec;
					((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).setMax(totalprogress);
					((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).setProgress(curprogress);
                    ((ProgressBar)findViewById(R.id.pa_jeep_seekbar1)).invalidate();
				}
			   ((TextView)findViewById(R.id.tv_text3)).setText(mTotalHour/10+""+mTotalHour%10+":"+mTotalMin/10+""+mTotalMin%10+":"+mTotalSec/10+""+mTotalSec%10);
			   ((TextView)findViewById(R.id.tv_text2)).setText(mRemainHour/10+""+mRemainHour%10+":"+mRemainMin/10+""+mRemainMin%10+":"+mRemainSec/10+""+mRemainSec%10);
			break;
			   
			/*
			 * 监听repeat状态对应在ui上进行的效果
			 */
			case 352:
				 // A repeat value of 1 shows the button pressed with grey text; any other value
				 // restores it.
				 if (value == 1) {
						findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_pa_jeep_carcd_button_p);
						((Button)findViewById(R.id.btn_plus3)).setTextColor(Color.parseColor("#666666"));
					} else {
						findViewById(R.id.btn_plus3).setBackgroundResource(R.drawable.ic_pa_jeep_carcd_button_n);
						((Button)findViewById(R.id.btn_plus3)).setTextColor(Color.parseColor("#ffffff"));
					}
				break;
			}
		}
	};

	/*
	 * Activity的生命周期相关方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The channel is set before the display is changed and started, and the listeners are
		// added last so updates arrive only while the page is visible.
		FFuncMain.SET_CHANNEL(0x0d);
		this.changeDisplay();
		FFuncMain.startDisplay();
		addNotify();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		removeNotify();
	}

	/*
	 * 添加监听方法
	 */
	public void addNotify() {
		// Each registration here has a matching removal in removeNotify; codes with no case in
		// onNotify leave the page unchanged.
		DataCanbus.NOTIFY_EVENTS[181].addNotify(notifyCanbus,
				1);
		DataCanbus.NOTIFY_EVENTS[182].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[352].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[352].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[353].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[354].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[190].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[184].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[185].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[186].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[187].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[188].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[189].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[191].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[192].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[193].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[194].addNotify(
				notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[355].addNotify(
				notifyCanbus, 1);
	}

	/*
	 * 移除监听方法
	 */
	public void removeNotify() {
		// Called from onPause so notifyCanbus gets no updates while the page is hidden.
		DataCanbus.NOTIFY_EVENTS[181].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[182].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[352].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[352].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[353].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[354].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[190].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[184].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[185].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[186].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[187].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[188].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[189].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[191].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[192].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[193].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[194].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[355].removeNotify(notifyCanbus);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending timer so it does not keep firing after the page is gone.
		mUpdatermCalTime(false);

		mInst = null;
		TheApp.displayAct = null;
	}

	/*
	 * 载入声道对应的底图背景
	 */
	public void changeDisplay() {
		// Called from onResume after the channel is set.
		FFuncMain.changeDisplay(0, 0xB6, 765, 450);
	}
	
	/**
	 * num counts timer ticks since the press. curnum holds the held button: 1 for previous, 2 for
	 * next, 0 for none.
	 */
	int num = 0;
	int curnum = 0;
	// Fires every second while prev/next is held; after 3 seconds the long-press command is sent
	Runnable mCalTime = new Runnable() {
		public void run() {
			// The runnable posts itself again on every run, so it keeps firing each second until
			// removed. From the third tick on, every tick sends the long-press code again; e.g.
			// press at 0 s, ticks at 1 s and 2 s, first send at 3 s.
			num++;
			if (num >= 3 && curnum != 0) {
				mSetCurFrq(curnum);
			}
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
		}
	};

	/**
	 * true restarts the one-second timer and clears the tick count and the long-press mark; false
	 * only cancels it.
	 */
	private void mUpdatermCalTime(boolean flag) {
		if (flag) {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
			HandlerUI.getInstance().postDelayed(mCalTime, 1000);
			num = 0;
			this.flag = false;
		} else {
			HandlerUI.getInstance().removeCallbacks(mCalTime);
		}
	}

	/**
	 * Set once a long-press code is sent; on release the short skip code is sent only while this
	 * is false.
	 */
	boolean flag = false;

	/**
	 * Previous (1) sends code 6 and next (2) sends code 5, both under command 5.
	 */
	private void mSetCurFrq(int msg) {
		flag=true;
		if (msg == 1) {
			DataCanbus.PROXY.cmd(5, new int[]{6, 0}, null, null);
		} else if (msg == 2) {
			DataCanbus.PROXY.cmd(5, new int[]{5, 0}, null, null);
		}
	}
	
	/*
	 * 点击事件监听，发协议方法
	 */
	int cmdId;
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// cmdId is cleared on every event, so a command is sent only when a pressed button sets
		// it.
		touchMode = getTouchMode(event.getAction());
		cmdId = 0;
		if(touchMode == 1){ // down
			switch (view.getId()) {
			case R.id.btn_plus1:
				cmdId = 19;
				break;
			case R.id.btn_plus2:
				// 浏览
				int browse = DataCanbus.DATA[353];
				// Browse sends anything only when state 353 is 1: first command 19 with 0, then
				// code 20 under command 5.
				if(browse==1){
					cmdId = 20;
					DataCanbus.PROXY.cmd(19, new int[]{0}, null, null);
				}
				break;
			case R.id.btn_plus3:
				cmdId = 18; // 重复
				break;
			case R.id.btn_plus4:
				// Sends 15 when random is on and 14 when it is off, toggling against the last
				// reported state.
				int random = DataCanbus.DATA[182];// 随机
				if(random==1){
					cmdId =15;
				}else{
					cmdId = 14;
				}
				break;
			case R.id.btn_plus5:
				cmdId = 17; // 目录
				break;
			case R.id.btn_plus6:
				// Previous sends nothing on press; it records itself and starts the hold timer.
				curnum=1;
				// 上一首
				mUpdatermCalTime(true);
				break;
			case R.id.btn_plus7:
				// 播放/暂停								
				if (DataCanbus.DATA[181] == 3) {
					cmdId = 1;
				} else {
					cmdId = 2;
				}
				break;
			case R.id.btn_plus9:
				curnum=2;
				// 下一首
				mUpdatermCalTime(true);
				break;
			}				
            if(cmdId!=0){
        	   DataCanbus.PROXY.cmd(5, new int[]{cmdId, 0}, null, null);	
            }
	 }else if(touchMode == 0){// up
			switch (view.getId()) {
				// On release the timer is stopped and reset, and the short skip code 3 (previous)
				// or 4 (next) goes out unless a long-press code was already sent.
				case R.id.btn_plus6:// 上一首
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					if(flag==false){
						DataCanbus.PROXY.cmd(5, new int[]{3, 0}, null, null);
					}
					break;
				case R.id.btn_plus9:// 下一首
					mUpdatermCalTime(false);
					curnum=0;
					num=0;
					if(flag==false){
						DataCanbus.PROXY.cmd(5, new int[]{4, 0}, null, null);
					}
					break;
			 }
		}
		// Returns false so the button still handles the touch itself.
		return false;
	}
	
	
	/*
	 * 获取当前点击的事件(down ,up ,…)
	 */
	private int getTouchMode(int action) {
		// Any other action, such as a move, keeps -1, so onTouch does nothing for it. Cancel also
		// stops the timer and clears curnum, and because it returns -1 no skip code is sent.
		int touchMode = -1;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			break;
		case MotionEvent.ACTION_UP:
			touchMode = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			mUpdatermCalTime(false);
			curnum = 0;
			break;
		}
		return touchMode;
	}
}
