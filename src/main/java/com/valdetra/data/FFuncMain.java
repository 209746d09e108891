/*
 * Holds static state and helpers for a camera/video display. recoverImage loads a picture mode
 * from stored settings and sends scaled brightness, color and contrast through DataMain.PROXY
 * command 36. startDisplay and stopDisplay switch video through command 22, choosing the path by
 * DataMain.mConf_PlatForm and the car ID in DataCanbus.DATA; some paths read a version file or
 * system properties on every call. The flags and view references are public static, so any caller
 * can read them, and stopDisplay clears the flags that startDisplay sets.
 */
package com.valdetra.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.util.Log;
import android.view.View;

import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.valdetra.carui.TheApp;
import com.valdetra.carui.camera.CameraTexture;
import com.valdetra.carui.camera.MyCamera;
import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;
import com.valdetra.module.sound.DataSound;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FFuncMain {
	/**
	 * Keys passed to TheApp.getIntValue by recoverImage; the three value keys are read only when
	 * the stored mode is Image_User.
	 */
	public static final String mKeyImage = "camera_image_mode";
	public static final String mKeyBright = "camera_bright_value_user";
	public static final String mKeyColor = "camera_color_value_user";
	public static final String mKeyContrast = "camera_contrast_value_user";

	/**
	 * Values the stored mode key can hold; recoverImage treats any value other than 0, 1 or 2 as
	 * Image_Colorful.
	 */
	public static final int Image_User = 0;
	public static final int Image_Standard = 1;
	public static final int Image_Soft = 2;
	public static final int Image_Colorful = 3;

	/*
	 * 模式->亮度->色彩->对比度 用户（取存储）、标准（10）、柔和（8）、艳丽（12、9、11）
	 */
	private static int mImageMode = -1;
	/**
	 * Each pair gets the same value in every branch of recoverImage; only the *_value member feeds
	 * the scaling sent to the proxy.
	 */
	private static int bright_value, bright;
	private static int color_value, color;
	private static int contrast_value, contrast;

	public static final int mBrightValueSoft = 8;
	/**
	 * The Standard and User defaults are not final. The User fields copy the Standard value once,
	 * at class initialization, so a later change to a Standard field leaves them as they are until
	 * recoverImage reloads them.
	 */
	public static int mBrightValueStandard = 10;
	public static final int mBrightValueColorful = 12;
	public static int mBrightValueUser = mBrightValueStandard;

	public static final int mColorValueSoft = 8;
	public static int mColorValueStandard = 10;
	public static final int mColorValueColorful = 9;
	public static int mColorValueUser = mColorValueStandard;

	public static final int mContrastValueSoft = 10;
	public static int mContrastValueStandard = 10;
	public static final int mContrastValueColorful =11;
	public static int mContrastValueUser = mContrastValueStandard;

	/**
	 * Set to -1 by startDisplay, and only on the dual-camera path; nothing in this class resets
	 * it.
	 */
	public static int NewVideoState = 0;
	/**
	 * bTop is set by startDisplay and cleared by stopDisplay, which also clears jumptop; neither
	 * flag is read in this class.
	 */
	public static boolean bTop = false;
	public static boolean jumptop = false;

	// 恢复画质，模式取存储值，范围为0，1，2，3
	public static void recoverImage(){

		// Defaults to Image_Standard when nothing is stored, so a first run sends the standard
		// values.
		mImageMode = TheApp.getInstance().getIntValue(mKeyImage,Image_Standard);
		Log.d("imageSet","模式："+mImageMode);
		if (mImageMode == Image_User) {
			// User mode falls back to the current standard value for any key that has never been
			// saved.
			mBrightValueUser = TheApp.getInstance().getIntValue(
					mKeyBright, mBrightValueStandard);
			mColorValueUser = TheApp.getInstance().getIntValue(mKeyColor,
					mColorValueStandard);
			mContrastValueUser = TheApp.getInstance().getIntValue(
					mKeyContrast, mContrastValueStandard);
			bright = bright_value = mBrightValueUser;
			color = color_value = mColorValueUser;
			contrast = contrast_value = mContrastValueUser;
		} else if (mImageMode == Image_Standard) {
			bright = bright_value = mBrightValueStandard;
			color = color_value = mColorValueStandard;
			contrast = contrast_value = mContrastValueStandard;
		} else if (mImageMode == Image_Soft) {
			bright_value = mBrightValueSoft;
			bright = mBrightValueSoft;
			color_value = mColorValueSoft;
			color = mColorValueSoft;
			contrast_value = mContrastValueSoft;
			contrast = mContrastValueSoft;
		} else {
			// Reached for mode 3 and also for any other stored value outside 0 to 2.
			bright_value = mBrightValueColorful;
			bright = mBrightValueColorful;
			color_value = mColorValueColorful;
			color = mColorValueColorful;
			contrast_value = mContrastValueColorful;
			contrast = mContrastValueColorful;
		}

		// Integer division scales brightness by 14/20 and color and contrast by 140/20, after a
		// leading 5. Standard 10/10/10 sends 5, 7, 70, 70. Soft 8/8/10 sends 5, 5, 56, 70, since
		// 8*14=112 and 112/20=5. Colorful 12/9/11 sends 5, 8, 63, 77.
		DataMain.PROXY.cmd(36, new int[] {5,
				(bright_value * 14) / 20, (color_value * 140) / 20,
				(contrast_value * 140) / 20 }, null, null);

	}


	/**
	 * Public static handles for the video views; stopDisplay hides mJCameraTextureView on
	 * platforms 14, 16 and 17 when it is non-null.
	 */
	public static JCameraTextureView mJCameraTextureView =null;

	public static CameraTexture mCameraTexture =null;


	/**
	 * Returns true only if the package exists and is enabled. A null or empty name gives false, as
	 * does an unknown package, because the NameNotFoundException is swallowed and info stays null.
	 * An installed but disabled app also gives false.
	 */
	public static final boolean isInstalled(
			final Context context,
			final String packagename) {
		if(packagename == null ||
				packagename.isEmpty()) {

			return false;
		}
		ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return (info != null && info.enabled);
	}

	/**
	 * Reads the whole file as text and appends a newline after every line, so a two-line file
	 * yields "a\nb\n". Any exception, including a missing file or a failure mid-read, is printed
	 * and an empty string is returned. This is because strInfo is assigned only after the loop
	 * finishes.
	 */
	public static String readFile(String path) {
		String strInfo = "";
		try {
			//Name of the file
			File aFile = new File(path);
			//Create an object for BufferedReader class which will read the data from a file.
			BufferedReader in = new BufferedReader(new FileReader(aFile));
			String line = null;
			//Read data from the file
			StringBuffer buff = new StringBuffer();
			while ((line = in.readLine()) != null) {
				buff.append(line + "\n");
			}
			in.close();
			strInfo = buff.toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return strInfo;
	}


	/**
	 * Sends sound command 0 with -1; SET_VOL_DOWN sends -2 through the same command.
	 */
	public static void SET_VOL_UP(){
		DataSound.PROXY.cmd(0, 
				new int[] { -1 }, null, null);
		
	}
	public static void SET_VOL_DOWN(){
		DataSound.PROXY.cmd(0, 
				new int[] { -2 }, null, null);
	}
	/**
	 * Passes the channel unchanged as the only element of main command 0.
	 */
	public static void SET_CHANNEL(int ch) {
		DataMain.PROXY.cmd(0, new int[] {ch},  null, null);
	}

	/**
	 * Platforms 14 and 16 always count as new; 17 counts only when the version file contains
	 * either marker string. readFile returns an empty string on failure, so an unreadable file
	 * makes platform 17 return false.
	 */
	public static boolean IsNewPlatform() {
		boolean bNewPlatform = false;
		if (DataMain.mConf_PlatForm == 14 || DataMain.mConf_PlatForm == 16) {
			bNewPlatform = true;
			return bNewPlatform;
		}
		if (DataMain.mConf_PlatForm == 17) {
			if (readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || readFile("/sys/fytver/fyt_bin_version").contains("Lt18") ) {
				bNewPlatform = true;
				return bNewPlatform;
			}
		}
		return  bNewPlatform;
	}

	/**
	 * Sets bTop first, then picks how to switch video. Platforms outside the listed set, and car
	 * IDs not matched below, send command 22 with Config.videoChannel as both arguments.
	 */
	public static void startDisplay() {
		FFuncMain.bTop = true;
		if (!(DataMain.mConf_PlatForm == 8 || DataMain.mConf_PlatForm == 11 ||
				DataMain.mConf_PlatForm == 13 || DataMain.mConf_PlatForm == 15
				|| DataMain.mConf_PlatForm == 12 || DataMain.mConf_PlatForm == 9
				|| DataMain.mConf_PlatForm == 10 || DataMain.mConf_PlatForm == 14
				|| DataMain.mConf_PlatForm == 16
				|| DataMain.mConf_PlatForm == 17
		) ) {
			DataMain.PROXY.cmd(22, Config.videoChannel, Config.videoChannel);
			return;
		} else {
			// The car ID current at call time decides the branch; any ID not listed takes the
			// default.
			switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
				// 这些车型不切换视频
				case 317:
				case 65853:
				case 131389:
				case 196925:
				case 262461:
				case 327997:
				case 393533:
				case 459069:
					break;
				// For these IDs the target channel depends on the version file. With either marker
				// present the fixed channel 11 is used; otherwise Config.videoChannel is used, as
				// in the default.
				case 328128:
				case 328130:
				case 393664:
				case 459200:
				case 459202:
				case 524736:
				case 590272:
				case 655808:
				case 721344:
				case 721352:
				case 786880:
				case 786888:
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
				case 1507783:
				case 1573312:
				case 1573319:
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
				case 3146183:
				case 4587975:
				case 4719047:
				case 4915655:
				case 5112261:
				case 5439943:
				case 5505479:
				case 6291895:
				case 6422967:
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
				case 9830855:
				case 9896391:
				case 9961927:
				case 10027463:
				case 10289607:
				case 11928006:
				case 11993542:
				case 12517831:
				case 12583367:
				case 12648900:
				case 12911047:
				case 12976583:
				case 13500871:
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
				case 15925703:
				case 16253383:
				case 16318919:
				case 16384455:
					if(readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || readFile("/sys/fytver/fyt_bin_version").contains("Lt18") ) {
						DataMain.PROXY.cmd(22, 11, 11);

						// Commands 193 and 194 for channel 11 go out only when the boolean
						// property is true and the real-platform property equals "6318". If either
						// property is missing, its default applies and the block is skipped.
						String fytRealPlatform=  SystemProperties.get("ro.fyt.realplatform", "");
						if(SystemProperties.getBoolean("persist.syu.doublecamera2_VideoRequest", false) && fytRealPlatform.equals("6318")){
							NewVideoState = -1;
							DataMain.PROXY.cmd(193,
									new int[] {11, 1}, null, null);
							DataMain.PROXY.cmd(194,
									new int[] {11}, null, null);
						}
					} else {
						DataMain.PROXY.cmd(22, Config.videoChannel, Config.videoChannel);
					}
					break;
				default:
					DataMain.PROXY.cmd(22, Config.videoChannel, Config.videoChannel);
					break;
			}

		}

	}

	/**
	 * Works like startDisplay but passes 0 as the second argument of command 22. It clears both
	 * bTop and jumptop and leaves NewVideoState unchanged.
	 */
	public static void stopDisplay() {
		FFuncMain.bTop = false;
		FFuncMain.jumptop  = false;
		
		 if (!(DataMain.mConf_PlatForm == 8 || DataMain.mConf_PlatForm == 11 ||
          DataMain.mConf_PlatForm == 13 || DataMain.mConf_PlatForm == 15
		|| DataMain.mConf_PlatForm == 12 || DataMain.mConf_PlatForm == 9 || DataMain.mConf_PlatForm == 10
		|| DataMain.mConf_PlatForm == 14 || DataMain.mConf_PlatForm == 16
		 || DataMain.mConf_PlatForm == 17
		) ) {
         	DataMain.PROXY.cmd(22, Config.videoChannel, 0);
         	return;
		} else {
			switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
				// 这些车型不切换视频
				case 317:
				case 65853:
				case 131389:
				case 196925:
				case 262461:
				case 327997:
				case 393533:
				case 459069:
					break;
				case 328128:
				case 328130:
				case 393664:
				case 459200:
				case 459202:
				case 524736:
				case 590272:
				case 655808:
				case 721344:
				case 721352:
				case 786880:
				case 786888:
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
				case 1507783:
				case 1573312:
				case 1573319:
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
				case 3146183:
				case 4587975:
				case 4719047:
				case 4915655:
				case 5112261:
				case 5439943:
				case 5505479:
				case 6291895:
				case 6422967:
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
				case 9830855:
				case 9896391:
				case 9961927:
				case 10027463:
				case 10289607:
				case 11928006:
				case 11993542:
				case 12517831:
				case 12583367:
				case 12648900:
				case 12911047:
				case 12976583:
				case 13500871:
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
				case 15925703:
				case 16253383:
				case 16318919:
				case 16384455:
					if(readFile("/sys/fytver/fyt_bin_version").contains("Ls18") || readFile("/sys/fytver/fyt_bin_version").contains("Lt18") ) {
						DataMain.PROXY.cmd(22, 11, 0);
						// Checks only the boolean property, not the real-platform value as
						// startDisplay does, before sending command 193 with 0.
						if (SystemProperties.getBoolean("persist.syu.doublecamera2_VideoRequest", false)){
							DataMain.PROXY.cmd(193,
									new int[] {11, 0}, null, null);
						}

						// Inside this branch the platform is already one of the listed values, so
						// the camera is shut down only for platforms 8 to 13 and 15.
						if (DataMain.mConf_PlatForm != 14 && DataMain.mConf_PlatForm != 16 && DataMain.mConf_PlatForm != 17) {
							MyCamera.getInstance().shutDown();
						}
					} else {
						DataMain.PROXY.cmd(22, Config.videoChannel, 0);
					}
					break;
				default:
					DataMain.PROXY.cmd(22, Config.videoChannel, 0);
					break;
			}
		 } 

		// This runs after every branch, including the car types that skip switching. Screens with
		// no video view never assign mJCameraTextureView, so there is nothing to hide for them.
		if ((DataMain.mConf_PlatForm == 14 || DataMain.mConf_PlatForm == 16 || DataMain.mConf_PlatForm == 17)
				&& FFuncMain.mJCameraTextureView != null) {
			FFuncMain.mJCameraTextureView.setVisibility(View.GONE);

		}

	}
	
	/**
	 * The command array order is channel, x, width, y, height, which differs from the parameter
	 * order x, y, width, height.
	 */
	public static void changeDisplay(int x, int y, int width, int height){
		DataMain.PROXY.cmd(44,
				new int[] {Config.videoChannel, x, width, y, height}, null, null);
	}

}
