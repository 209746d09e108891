/*
 * Shows a camera preview on this surface whenever DataMain events allow one. The constructors
 * register the surface callback and one listener on seven DataMain notify events, and
 * onDetachedFromWindow removes that listener again. Each event updates the fields and static
 * values the checks read, and it may call switchCamera. switchCamera asks isNeedShutDown whether a
 * preview may run: if not, it shuts the camera down; if so, it may first send the stored frame
 * size to DataCanbus and then calls initCamera. initCamera posts a Runnable_initCamera that checks
 * again, waits for the surface holder, and hands it to MyCamera.setPreview.
 */
package com.valdetra.carui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valdetra.data.Config;
import com.valdetra.data.FFuncMain;
import com.valdetra.module.IUiNotify;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

import share.ShareHandler;

public class CameraTexture extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * state and signalon are static, so every CameraTexture instance shares the last seen values
	 * of DATA[12] and DATA[69].
	 */
	static int state = 0;
	static int signalon = 0;
	SurfaceHolder mHolder;
	/**
	 * Set by event 68: true only when the reported channel matches Config.videoChannel and the
	 * flag in ints[1] is 1.
	 */
	boolean bCanInitCamera = false;

	/**
	 * Starts at -1, but addNotify sets it to 0 during construction, so event 12 and the version
	 * test in event 70 see 0 until event 65 arrives.
	 */
	int V_Host_Back_Enable = -1;

	private IUiNotify sNotify = new IUiNotify() {
		@Override
		public void onNotify(int what, int[] ints, float[] floats, String[] strings) {
			final int updateCode = what;
			switch (updateCode) {
				case 65:
					int rearcamera = DataMain.DATA[65];
					Log.v("scan", " DataMain.DATA[FinalMain.U_HOST_BACKCAR_ENABLE]  ==== " + DataMain.DATA[65]);
					if (V_Host_Back_Enable != rearcamera) {
						V_Host_Back_Enable = rearcamera;
					}
					break;
				case 68:
					if (ints != null && ints.length >= 2) {
						// Expects ints[0] to be a channel and ints[1] an on flag; a shorter or
						// null array is ignored.
						bCanInitCamera = (ints[1] == 1 && ints[0] == Config.videoChannel);
						switchCamera();
					}
					break;
				case 12:
					// On any platform code other than 8, 11, 12, 13 and 15, event 12 is not
					// handled at all.
					if (DataMain.mConf_PlatForm != 8 && DataMain.mConf_PlatForm != 11
							&& DataMain.mConf_PlatForm != 13 && DataMain.mConf_PlatForm != 15
							&& DataMain.mConf_PlatForm != 12) {
						break;
					}
					Log.v("scan", " V_Host_Back_Enable  ==== " + V_Host_Back_Enable);
					int state1 = DataMain.DATA[12];
					// Taken as a whole, the test passes whenever V_Host_Back_Enable is non-zero,
					// whatever the version file says.
					if((!FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18") || V_Host_Back_Enable != 0)
							&& V_Host_Back_Enable != 0) {
						if (state1 != state) {
							state = state1;
							// Moving to 1 clears bTop without switching; moving back to 0 sets
							// bTop and re-runs switchCamera, and isNeedShutDown treats a cleared
							// bTop as code 3.
							if (state == 1) {
								FFuncMain.bTop = false;
							} else if (state == 0 && FFuncMain.bTop == false) {
								FFuncMain.bTop = true;
								switchCamera();
							}
						}
					}
					break;
				case 69:
					Log.v("scan",  "U_SIGNAL_ON = " + DataMain.DATA[69]);

					// For these two car ids, recoverImage runs only when DATA[69] changes to 1;
					// repeats of the same value do nothing.
					if (DataCanbus.DATA[DataCanbus.U_CAR_ID] == 9568710 || DataCanbus.DATA[DataCanbus.U_CAR_ID] == 9765319
					) {
						if (signalon != DataMain.DATA[69]) {
							signalon = DataMain.DATA[69];
							if (signalon == 1) {
								FFuncMain.recoverImage();
							}
						}
					} else {
						signalon = DataMain.DATA[69];
					}
					switchCamera();
					break;
				case 70: {
					// Restarts the preview on a signal-format change unless the version file names
					// Ls18 or Lt18 and the back-camera flag is 0.
					if(!FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") && !FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18") || V_Host_Back_Enable != 0) {
						onSignalNtscPal();
					}
					break;
				}
				case 173:
					// ints[0] and ints[1] are stored as the new width and height when any entry
					// from index 2 onward equals 11; each such entry calls switchCamera again.
					if (ints.length > 2) {
						for (int i = 0; i < ints.length; i++) {
							if (i > 1) {
								if (ints[i] == 11) {
									Log.v("zed", " ==0== " + ints[0] + " ==1= " + ints[1] + " ==2= " + ints[2]);
									MyCamera.NewW = ints[0];
									MyCamera.NewH = ints[1];
									switchCamera();
								}
							}
						}
					}
					break;
				case 174:
					if (ints.length > 2) {
						// ints[1] picks which MyCamera value takes ints[2]; any selector other
						// than 1, 2 or 3 changes nothing.
						switch (ints[1]) {
							case 1: {
								MyCamera.NewValue0x31= ints[2] ;
								Log.v("zed", " == CameraTexture refresh NewValue0x31 == " + MyCamera.NewValue0x31);
								break;
							}
							case 2: {
								MyCamera.NewValue0x33 = ints[2] ;
								Log.v("zed", " 174  rev==NewValue0x33== "+MyCamera.NewValue0x33);
								break;
							}
							case 3: {
								MyCamera.NewValue8033 = ints[2] ;
								Log.v("zed", " 174  rev==NewValue8033== "+MyCamera.NewValue8033);
								break;
							}
						}
					}
					break;
			}
		}
	};

	public CameraTexture(Context context) {
		super(context);
		initData();
	}

	public CameraTexture(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public CameraTexture(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	private void initData() {
		getHolder().addCallback(this);
		addNotify();
	}

	private void addNotify() {
		// Clears the initial -1 before any event can arrive.
		V_Host_Back_Enable = 0;
		DataMain.NOTIFY_EVENTS[68]
				.addNotify(sNotify);
		DataMain.NOTIFY_EVENTS[70]
				.addNotify(sNotify);
		DataMain.NOTIFY_EVENTS[69]
				.addNotify(sNotify);
		DataMain.NOTIFY_EVENTS[65]
				.addNotify(sNotify);
		DataMain.NOTIFY_EVENTS[12]
				.addNotify(sNotify);
		DataMain.NOTIFY_EVENTS[173]
				.addNotify(sNotify);
		DataMain.NOTIFY_EVENTS[174]
				.addNotify(sNotify);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view is gone with its screen, so it stops hearing the events addNotify registered.
		for (int code : new int[] {68, 70, 69, 65, 12, 173, 174}) {
			DataMain.NOTIFY_EVENTS[code].removeNotify(sNotify);
		}
	}

	public void initCamera(int delayMillis) {
		// The delayed runnable calls the no-argument initCamera, so every check in that method
		// runs again after the wait.
		DataMain.postRunnable_Ui(false, mRunnable_DelayInitCamera, delayMillis);
	}


	/**
	 * Returns 0 when a preview may run. Otherwise it returns 1 when DATA[69] is 0, 2 when
	 * bCanInitCamera is false, and 3 when FFuncMain.bTop is false. On platforms 8, 11, 12, 13 and
	 * 15 the channel flag is not consulted, so 2 is never returned there. For example, DATA[69]=1
	 * with bTop false gives 3 on any platform.
	 */
	public int isNeedShutDown() {
		int ret = 0;
		if (DataMain.mConf_PlatForm == 8
				|| DataMain.mConf_PlatForm == 11
				|| DataMain.mConf_PlatForm == 13
				|| DataMain.mConf_PlatForm == 15
				|| DataMain.mConf_PlatForm == 12) {
			if (DataMain.DATA[69] != 0) {
				if (FFuncMain.bTop == false) {
					ret = 3;
				} else {
					if (DataMain.mConf_PlatForm == 8
							|| DataMain.mConf_PlatForm == 12) {
						ret = 0;
					} else {
						ret = 0;

					}
				}
			} else {
				ret = 1;
			}
		} else {
			if (DataMain.DATA[69] != 0) {
				if (bCanInitCamera) {
					if (FFuncMain.bTop == false) {
						ret = 3;
					} else {
						ret = 0;
					}
				} else {
					ret = 2;
				}
			} else {
				ret = 1;
			}
		}
		return ret;
	}

	public int getDelayMs() {
		boolean b2850 = ShareHandler.isTp2850();
		boolean b2825 = ShareHandler.isTp2825();
		int ms = 100;
		// 100 ms if either ShareHandler check is true, otherwise 50 ms.
		if (!b2825 && !b2850) {
			ms = 50;
		}
		return ms;
	}

	public void initCamera() {
		Log.v("scan",  "initCamera");
		// An open camera is left alone, so repeated switchCamera calls do not restart a running
		// preview.
		if (MyCamera.getInstance().isCameraOpen()) {
			Log.v("scan",  "MyCamera.getInstance().isCameraOpen()");
			return;
		}
		// Removes the queued task and also sets its stop flag, so a copy that has already
		// re-posted itself exits when it next runs.
		if (mRunnable_initCamera != null) {
			DataMain.removeRunnable_Ui(mRunnable_initCamera);
			mRunnable_initCamera.stopRun();
			mRunnable_initCamera = null;
		}
		int ret = isNeedShutDown();
		if (ret == 0) {
			mRunnable_initCamera = new Runnable_initCamera();
			if (mRunnable_initCamera != null) {
				DataMain.postRunnable_Ui(false, mRunnable_initCamera,
						getDelayMs());
			}
		}
	}

	public void onSignalNtscPal() {
		// When isDebug2825 is true, format changes are ignored; a closed camera is not opened here
		// either.
		if (ShareHandler.isDebug2825()) {
			return;
		}
		if (MyCamera.getInstance().isCameraOpen()) {
			Log.v("scan",  "shutDown111111111");
			shutDown();
			// Reopens after 1000 ms through mRunnable_DelayInitCamera, so isNeedShutDown is
			// checked again first.
			initCamera(1000);
		}
	}

	public void shutDown() {
		Log.v("scan",  "shutDown");
		if (mRunnable_initCamera != null) {
			DataMain.removeRunnable_Ui(mRunnable_initCamera);
			mRunnable_initCamera.stopRun();
			mRunnable_initCamera = null;
		}
		MyCamera.getInstance().shutDown();
	}

	Runnable_initCamera mRunnable_initCamera = null;
	public Runnable mRunnable_DelayInitCamera = new Runnable() {
		@Override
		public void run() {
			initCamera();
		}
	} ;

	public class Runnable_initCamera implements Runnable {
		public boolean bRunning = true;

		public Runnable_initCamera() {
		}

		public void stopRun() {
			bRunning = false;
		}

		@Override
		public void run() {
			// Stops once stopRun has been called, even if the task is still queued from an earlier
			// re-post.
			if (bRunning == false) {
				return;
			}
			// Checked again because the state may have changed during the getDelayMs wait; any
			// non-zero code drops the attempt without shutting the camera down.
			int ret = isNeedShutDown();
			if (ret != 0) {
				return;
			}
			SurfaceHolder hd = getSurfaceHolder();
			// Until surfaceCreated supplies a holder, the task re-posts itself every 50 ms.
			if (hd == null) {
				DataMain.postRunnable_Ui(true, this, 50);
				return;
			}
			Log.v("scan",
					"surface.getSurfaceFrame().width(): =  "
							+ hd.getSurfaceFrame().width());
			Log.v("scan",
					"surface.getSurfaceFrame().height(): = "
							+ hd.getSurfaceFrame().height());
			MyCamera.getInstance().setPreview(hd);
			Log.v("scan",  "setPreview run");
		}
	}

	private void switchCamera() {
		Log.v("scan",  "switchCamera");
		int ret = isNeedShutDown();
		// Any non-zero code closes the camera and cancels a pending open.
		if (ret != 0) {
			Log.v("scan",  "isNeedShutDown = " + ret);
			shutDown();
		} else {
			// DATA[1000] holds the canbus vehicle type
			switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
				case 450:
				case 65986:
				case 131522:
				case 197058:
				case 262594:
				case 328130:
				case 393666:
				case 524738:
				case 655810:
					// For this group, the camera opens only when the version file names Ls18 or
					// Lt18 and a frame size above zero is known; it first sends that size as
					// command 45.
					if(FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
						if(MyCamera.NewW>0 &&MyCamera.NewH>0){
							DataCanbus.PROXY.cmd(45
									, new int[] {MyCamera.NewW, MyCamera.NewH}, null, null);
								initCamera();
						}
					}
					break;
				case 328128:
				case 393664:
				case 459200:
				case 524736:
				case 590272:
				case 655808:
				case 721344:
				case 786880:
				case 852416:
				case 917952:
				case 983488:
				case 1049024:
				case 1114560:
				case 1114567:
				case 1180096:
				case 1180103:
				case 1245632:
				case 1311168:
				case 1376704:
				case 1442240:
				case 1507776:
				case 1573312:
				case 1704384:
				case 1769920:
				case 1835456:
				case 1900992:
				case 1900998:
				case 1966528:
				case 2032064:
				case 2097600:
				case 2163136:
				case 2228672:
				case 2621894:
				case 2949575:
				case 4587975:
				case 4719047:
				case 4915655:
				case 5505479:
				case 6291895:
				case 6422967:
				case 9830855:
				case 9896391:
				case 9961927:
				case 10289607:
				case 12517831:
				case 12583367:
				case 12648900:
				case 13500871:
				case 16253383:
				case 16318919:
				case 16384455:
				    // Same as above with command 45, but other firmware opens the camera directly;
				    // on Ls18 or Lt18 without a known size nothing is opened.
				    if(FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")) {
						if(MyCamera.NewW>0 &&MyCamera.NewH>0){
							DataCanbus.PROXY.cmd(45
									, new int[] {MyCamera.NewW, MyCamera.NewH}, null, null);
							initCamera();
						}
					} else {
						initCamera();
					}
				break;
			case 459202:
			case 721352:
			case 786888:
			case 1507783:
			case 1573319:
			case 3146183:
			case 5112261:
			case 5439943:
			case 8585669:
			case 9175493:
			case 9175494:
			case 9241029:
			case 9306565:
			case 9437639:
			case 9503174:
			case 9503175:
			case 9568711:
			case 9634247:
			case 10027463:
			case 11928006:
			case 11993542:
			case 12911047:
			case 12976583:
			case 13894086:
			case 14418375:
			case 14483911:
			case 14549447:
			case 14614983:
			case 14680519:
			case 14746055:
			case 15729095:
			case 15794631:
			case 15860167:
			case 15925703:{
					// This group sends the size as command 5 instead of 45; otherwise it behaves
					// like the group above.
					if(FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || FFuncMain.readFile("/sys/fytver/fyt_bin_version").contains("Lt18")){
				if(MyCamera.NewW>0 &&MyCamera.NewH>0){
					DataCanbus.PROXY.cmd(5
							, new int[] {MyCamera.NewW, MyCamera.NewH}, null, null);
                   			initCamera();
					}
				} else {
					initCamera();
				}
			}
			break;
			default:
				// Any car id not listed opens the camera directly.
				initCamera();
				break;
		}
		}
	}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	Log.v("scan", "surfaceCreated:" + holder);
    	// The holder must be stored before switchCamera, because Runnable_initCamera reads it
    	// through getSurfaceHolder.
    	mHolder = holder;
		switchCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int form, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder makes a pending Runnable_initCamera keep retrying until a new
		// surface is created.
		mHolder = null;
	}

	public SurfaceHolder getSurfaceHolder() {
		return mHolder;
	}
}
