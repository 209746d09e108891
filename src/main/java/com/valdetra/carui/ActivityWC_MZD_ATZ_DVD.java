/*
 * Presents a disc-player screen: a video view in a fixed display window, three text lines for play
 * state, track and time, and nine control buttons. onCreate picks a layout by platform and binds
 * the views. onResume sets the window, starts display, selects channel 13, sends the active flag
 * and subscribes to canbus updates, and onPause stops display, clears the flag and unsubscribes.
 * Canbus notifications read packed values from DataCanbus.DATA and format them into the text
 * views. Each button press sends command 5 with a key and an argument, and repeat and random step
 * the current canbus value modulo 3.
 */
package com.valdetra.carui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;

public class ActivityWC_MZD_ATZ_DVD extends Activity  implements View.OnTouchListener{
	public static final int TRANSPARENT_TYPE_COLORKEY = 1;
	public static ActivityWC_MZD_ATZ_DVD mInst;
	
	View  mLayoutMain;
	/**
	 * Assigned only on the older platform. On the new platform the same view id goes into the
	 * shared static FFuncMain.mJCameraTextureView instead, so this field stays null there.
	 */
	private CameraTexture mCameraTexture;
	
	int touchMode;
	int cmdId;
	
	/**
	 * Written only by the canbus listener and updateplaystate, which run only while the listener
	 * is registered between onResume and onPause.
	 */
	private TextView mTvPlayState;
	private TextView mTvPlayTime;
	private TextView mTvPlayTrack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Both layouts must provide every id looked up in initUI, because the results are cast and
    	// used without null checks.
    	if(FFuncMain.IsNewPlatform())
    	  setContentView(R.layout.layout_wc_maz_atz_dvd_hp_7870);
    	else
		  setContentView(R.layout.layout_wc_maz_atz_dvd_hp);
		
		// Both static references point at the newest instance until onDestroy.
		mInst = this;
		TheApp.displayAct = this;
		// Must follow setContentView, since findViewById searches the layout set just above.
		initUI();
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The display window is set before startDisplay runs.
		changeDisplay();
		
		FFuncMain.startDisplay();

		FFuncMain.SET_CHANNEL(13);
		// mark this layout as active on the canbus module
        DataCanbus.PROXY.cmd(
   				5,
   				new int[] { 
   						11, 
   						1 
   						}, null, null);
        
        // Subscribing here and unsubscribing in onPause limits text updates to the time the screen
        // is in the foreground.
        this.addNotify();
	}



	@Override
	protected void onPause() {
		super.onPause();
		FFuncMain.stopDisplay();
		
	      // Sends the same key 11 with argument 0, clearing the active flag set in onResume.
	      DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						11, 
		   						0 
		   						}, null, null);
	      
		// Must remove every code added in addNotify. A code left registered keeps delivering to
		// this listener after the screen is paused.
		this.removeNotify();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mInst = null;
		TheApp.displayAct = null;
	}


	/**
	 * Registers one shared listener for six update codes. Code 105 has no case in onNotify, so its
	 * updates fall to the default branch and change nothing.
	 */
	public void addNotify(){
		DataCanbus.NOTIFY_EVENTS[100].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[105].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[104].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[99].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[102].addNotify(notifyCanbus, 1);
		DataCanbus.NOTIFY_EVENTS[101].addNotify(notifyCanbus, 1);
	}
	
	public void removeNotify(){
		DataCanbus.NOTIFY_EVENTS[100].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[105].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[104].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[99].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[102].removeNotify(notifyCanbus);
		DataCanbus.NOTIFY_EVENTS[101].removeNotify(notifyCanbus);
	}
	
    /**
     * Codes 99, 100 and 101 all rebuild the whole state line, because that line combines play
     * state, repeat and random. Each part is read fresh from DataCanbus.DATA rather than from the
     * callback arguments.
     */
    private IUiNotify notifyCanbus = new IUiNotify() {
        @Override
        public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray) {
            switch (updateCode) {
            case 99:
            case 100:
            case 101:
            	updateplaystate();
                break;
            case 102:
            {
               // low 16 bits: current, high 16 bits: total (0xFFFF = unknown)
               int curTrack=DataCanbus.DATA[102]&0xFFFF;
               // Example: DATA[102] = 0x000C0003 gives current 3 and total 12, shown as "03/ 12".
               // A total of 0xFFFF shows "---" whatever the current value.
               int totalTrack=(DataCanbus.DATA[102]>>16)&0xFFFF;
               if(totalTrack==0xFFFF){
               	mTvPlayTrack.setText("---");
               }else{
               	mTvPlayTrack.setText(String.format("%02d/ %02d",curTrack,totalTrack));
               }
            }
                break;
                
            case 104:
            {
            	// Both halves are seconds, with the total in the high 16 bits and the current time
            	// in the low 16 bits. Example: 0x00F0005A gives total 240 and current 90, shown as
            	// "01:30 / 04:00". Minutes are not capped, so 6000 seconds shows as "100:00".
            	int totalTime = (DataCanbus.DATA[104]>>16)&0xFFFF;
            	int curTime = DataCanbus.DATA[104]&0xFFFF;
               if(totalTime==0xFFFF){
               	mTvPlayTime.setText("--:-- / --:--");
               }else{
               	mTvPlayTime.setText(String.format("%02d:%02d / %02d:%02d", (curTime)/60,((curTime)%60),
               			(totalTime)/60,(totalTime)%60));
               }
            }
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * Builds "state / repeat / random" from DATA[99], DATA[100] and DATA[101]. Play states 0 to 9
     * each map to a string resource, and any other value appends nothing, so the text then begins
     * with " / ". Example: state 1, repeat 2 and random 0 join the playstate2, repeat-track and
     * random-off texts with " / ".
     */
    public void updateplaystate(){
    	int PayState = DataCanbus.DATA[99];
    	int RANDOM = DataCanbus.DATA[101];
    	int REPEAT = DataCanbus.DATA[100];
    	StringBuffer sb = new StringBuffer();
        switch (PayState) {
            case 0:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate1));
                break;
            case 1:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate2));
                break;
            case 2:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate10));
                break;
            case 3:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate4));
                break;
            case 4:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate5));
                break;
            case 5:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate6));
                break;
            case 6:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate7));
                break;
            case 7:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate11));
                break;
            case 8:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate8));
                break;
            case 9:
                sb.append(TheApp.getInstance().getResources().getString(R.string.jeep_playstate9));
                break;
        }
        
        // Values 1 and 2 pick the folder and track repeat texts; 0 and every other value use the
        // off text.
        switch (REPEAT) {
            case 1:
                sb.append( " / " + TheApp.getInstance().getResources().getString(R.string.str_car_cd_repeatfolder));
                break;
            case 2:
                sb.append( " / " + TheApp.getInstance().getResources().getString(R.string.str_car_cd_repeattrack));
                break;
            default:
            	sb.append( " / " + TheApp.getInstance().getResources().getString(R.string.jeep_loop_off));
                break;
        }
        
        // Values 1 and 2 pick the folder and disc random texts; every other value uses the off
        // text.
        switch (RANDOM) {
            case 1:
                sb.append( " / " + TheApp.getInstance().getResources().getString(R.string.str_car_cd_randomfoldle));
                break;
            case 2:
                sb.append( " / " + TheApp.getInstance().getResources().getString(R.string.str_car_cd_randomdisc));
                break;
            default:
                sb.append( " / " + TheApp.getInstance().getResources().getString(R.string.jeep_random_off));
                break;
        }
        mTvPlayState.setText(sb.toString());
    }
	

	/**
	 * The camera view has the same id in both layouts, but its type and the field that holds it
	 * differ by platform.
	 */
	private void initUI() {
    	if(FFuncMain.IsNewPlatform()){
    	   FFuncMain.mJCameraTextureView = (JCameraTextureView)findViewById(R.id.ct_sofia_dj_ats_camera);
    	}else{
		  mCameraTexture = (CameraTexture) findViewById(R.id.ct_sofia_dj_ats_camera);

		}
    	
    	mTvPlayState = (TextView) findViewById(R.id.tx_hc_gongjue_play);
    	mTvPlayTrack  = (TextView) findViewById(R.id.tx_hc_gongjue_track);
    	mTvPlayTime = (TextView) findViewById(R.id.tx_hc_gongjue_playtime);
    	
    	((Button) findViewById(R.id.btn_repeat)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_prev)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_fb)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_play)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_list)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_pause)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_ff)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_next)).setOnTouchListener(this);
    	((Button) findViewById(R.id.btn_random)).setOnTouchListener(this);
		

    }


    /**
     * Passes fixed values to FFuncMain.changeDisplay on every resume.
     */
    public void changeDisplay(){
    	FFuncMain.changeDisplay(0, 0, 1024, 450);
    	
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the down action sends, so one press gives one command however many move or up
		// events follow.
		if(MotionEvent.ACTION_DOWN == event.getAction()){
			
		// each button sends { key, argument } to the canbus module
		switch (v.getId()) {
		   case R.id.btn_prev:
			   // Previous and next share key 7, with arguments 0 and 1. Fast-back and fast-forward
			   // below share key 8, with 0 and 1.
			   DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						7, 
		   						0
		   						}, null, null);
			   break;
			   
			 case R.id.btn_next:
			   DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						7, 
		   						1
		   						}, null, null);
			   break;
			   
			 case R.id.btn_play:
			   DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						1, 
		   						0
		   						}, null, null);
			   break;
			 case R.id.btn_pause:
			   DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						2, 
		   						0
		   						}, null, null);
			   break;
			 case R.id.btn_random:
				 // Steps random through 0, 1 and 2 from the last reported value: 0 sends 1, 1
				 // sends 2, and 2 sends 0. The text changes only when canbus reports the new
				 // DATA[101].
				 int ramdomdata = DataCanbus.DATA[101]+1;
				 DataCanbus.PROXY.cmd(
		   				5,
		   				new int[] { 
			   						5, 
			   						ramdomdata % 3
			   						}, null, null); 
				 break;
			 case R.id.btn_list:
			   DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						12, 
		   						0
		   						}, null, null);
			   break;
			 case R.id.btn_ff:
			   DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						8, 
		   						1
		   						}, null, null);
			   break;
			 case R.id.btn_fb:
			   DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						8, 
		   						0
		   						}, null, null);
			   break;
				
		   case R.id.btn_repeat:
			 // Repeat cycles the same way with key 3, so a reported 2 sends 0. A value above 2
			 // still maps into range; for example, 4 sends 2.
			 int data = DataCanbus.DATA[100]+1;
			 DataCanbus.PROXY.cmd(
	   				5,
	   				new int[] { 
		   						3, 
		   						data % 3
		   						}, null, null);
			   break;
			   
		    default:
				break;
			}
		}
		// Returning false leaves the event to the button's own handling, so its pressed state
		// still shows.
		return false;
	}

}
