/*
 * Holds process-wide main-module state as statics: a remote module proxy, a 200-slot int data
 * table with one UI notify event per slot, and the selected platform code. initPlatForm maps a
 * platform string onto one of the PlatForm_ codes, while the BSP_PLATFORM_ strings are plain
 * constants. The postRunnable_Ui and removeRunnable_Ui helpers queue or cancel work on the UI
 * handler held by UiNotifyEvent. The two camera helpers pick the rear camera id and input type
 * from ShareHandler and a system property.
 */
package com.valdetra.module.main;

import android.os.SystemProperties;

import com.valdetra.ipc.RemoteModuleProxy;
import com.valdetra.module.UiNotifyEvent;

import share.ShareHandler;

public class DataMain {
	
	/**
	 * Rear camera input kinds; getBackCameraType returns only BACK_USB or BACK_CVBS, and this
	 * class produces none of the others.
	 */
	public static final int BACK_NULL = 0;
	public static final int BACK_CVBS = 1;
	public static final int BACK_USB = 2;
	public static final int BACK_END = 3;
	public static final int BACK_CAMERA_NOT_FOUND = 4;
	
	public static final String BSP_PLATFORM_5002 = "5002";
	public static final String BSP_PLATFORM_5005 = "5005";
	public static final String BSP_PLATFORM_5006 = "5006";
	public static final String BSP_PLATFORM_5008 = "5008";
	public static final String BSP_PLATFORM_6011 = "6011";
	public static final String BSP_PLATFORM_Null = ""; // bsp主板空

	public static final String BSP_PLATFORM_6013 = "6013";
	public static final String BSP_PLATFORM_801 = "801";
	public static final String BSP_PLATFORM_801S = "801S";
	public static final String BSP_PLATFORM_802 = "802";
	public static final String BSP_PLATFORM_803 = "803";
	public static final String BSP_PLATFORM_812 = "812";
	public static final String BSP_PLATFORM_816 = "816";
	public static final String BSP_PLATFORM_817 = "817";
	public static final String BSP_PLATFORM_818 = "818";
	public static final String BSP_PLATFORM_808 = "808";
	public static final String BSP_PLATFORM_809 = "809";
	public static final String BSP_PLATFORM_804 = "804";
	public static final String BSP_PLATFORM_804S = "804S";
	public static final String BSP_PLATFORM_805 = "805";
	public static final String BSP_PLATFORM_805S = "805S";
	public static final String BSP_PLATFORM_5009 = "5009";
	public static final String BSP_PLATFORM_6012 = "6012";
	public static final String BSP_PLATFORM_6006 = "6006";
	public static final String BSP_PLATFORM_2009 = "2009";
	public static final String BSP_PLATFORM_5011 = "5011";
	public static final String BSP_PLATFORM_800S = "800S";
	public static final String BSP_PLATFORM_800 = "800";
	public static final String BSP_PLATFORM_6521 = "6521";
	public static final String BSP_PLATFORM_6122 = "6122";
	public static final String BSP_PLATFORM_6522 = "6522";
	public static final String BSP_PLATFORM_6523 = "6523";
	public static final String BSP_PLATFORM_6122S = "6122S";
	/**
	 * Holds the same string that initPlatForm maps to PlatForm_8541.
	 */
	public static final String BSP_PLATFORM_8541 = "3003";
	public static final String BSP_PLATFORM_6111 = "6111";
	public static final String BSP_PLATFORM_6121 = "6121";
	public static final String BSP_PLATFORM_6121S = "6121S";
	public static final String BSP_PLATFORM_6111S = "6111S";
	public static final String BSP_PLATFORM_6025 = "6025";
	public static final String BSP_PLATFORM_6022 = "6022";
	public static final String BSP_PLATFORM_6321 = "6321";
	public static final String BSP_PLATFORM_6322 = "6322";
	public static final String BSP_PLATFORM_6314 = "6314";
	public static final String BSP_PLATFORM_6026 = "6026";
	public static final String BSP_PLATFORM_6112 = "6112";
	public static final String BSP_PLATFORM_6112S = "6112S";
	public static final String BSP_PLATFORM_6023 = "6023";
	public static final String BSP_PLATFORM_6015 = "6015";
	public static final String BSP_PLATFORM_6021 = "6021";

	/**
	 * Starts as PlatForm_7865 and keeps that value until initPlatForm runs; every call then
	 * overwrites it.
	 */
	public static int mConf_PlatForm = DataMain.PlatForm_7865;
	public static int sAppIdRequest = 0;
	public static final RemoteModuleProxy PROXY = new RemoteModuleProxy();
	/**
	 * Indexed by data id; it shares its 200-slot size with NOTIFY_EVENTS so each id has a matching
	 * event.
	 */
	public static final int[] DATA = new int[100 * 2];
	public static final UiNotifyEvent[] NOTIFY_EVENTS = new UiNotifyEvent[100 * 2];
	public static final int PlatForm_E7 = 1;
	public static final int PlatForm_3188 = 2;
	public static final int PlatForm_8700 = 3;
	public static final int PlatForm_786 = 4;
	public static final int PlatForm_Sophia = 5;
	public static final int PlatForm_6025 = 6;
	public static final int PlatForm_PX5 = 7;
	public static final int PlatForm_9853 = 8;
	public static final int PlatForm_7731 = 9;
	public static final int PlatForm_7731_2 = 10;
	public static final int PlatForm_7862 = 11;
	public static final int PlatForm_8541 = 12;
	public static final int PlatForm_9863 = 13;
	public static final int PlatForm_7870 = 14;
	public static final int PlatForm_9863N = 15;
	public static final int PlatForm_2386 = 16;
	public static final int PlatForm_7865 = 17;

	static {
		// Fills every slot so NOTIFY_EVENTS[i] is never null and carries its own index, e.g. slot
		// 5 holds new UiNotifyEvent(5).
		for (int i = 0; i < NOTIFY_EVENTS.length; i++) {
			NOTIFY_EVENTS[i] = new UiNotifyEvent(i);
		}
	}

	/**
	 * Tests exact, case-sensitive matches in order and falls through to PlatForm_7731_2 for any
	 * other string, including null, since the literal is the receiver of equals; e.g. "813CM"
	 * gives PlatForm_7731 and "6316N" gives PlatForm_9863N.
	 */
	public static void initPlatForm(String platForm){
		if("E7".equals(platForm)){
			mConf_PlatForm = PlatForm_E7;
		} else if("3188".equals(platForm)){
			mConf_PlatForm = PlatForm_3188;
		} else if("8700".equals(platForm)){
			mConf_PlatForm = PlatForm_8700;
		} else if("5002".equals(platForm)){
			mConf_PlatForm = PlatForm_786;
		} else if("5009".equals(platForm)){
			mConf_PlatForm = PlatForm_Sophia;
		} else if("6025".equals(platForm)){
			mConf_PlatForm = PlatForm_6025;
		} else if("6026".equals(platForm)){ 
			// The literal 7 equals PlatForm_PX5, and the 8 below equals PlatForm_9853.
			mConf_PlatForm = 7;
		} else if("6521".equals(platForm)){
			mConf_PlatForm = 8;
		} else if("808".equals(platForm) || "812".equals(platForm) || "813".equals(platForm) || "813CM".equals(platForm) || "812-g".equals(platForm)){
			mConf_PlatForm = PlatForm_7731;
		} else if("6315".equals(platForm) || "6312".equals(platForm)){
			mConf_PlatForm = PlatForm_7862;
		} else if("3003".equals(platForm)){
			mConf_PlatForm = PlatForm_8541;
		} else if("6316N".equals(platForm)){
			mConf_PlatForm = PlatForm_9863N;
		} else if("6316".equals(platForm) || "825".equals(platForm)){
			mConf_PlatForm = PlatForm_9863;
		} else if("6318".equals(platForm) || "6321".equals(platForm)){
			mConf_PlatForm = PlatForm_7870;
		} else if("823".equals(platForm)){
			mConf_PlatForm = PlatForm_2386;
		} else if("6319".equals(platForm)) {
			mConf_PlatForm = PlatForm_7865;
		}else{
			mConf_PlatForm = PlatForm_7731_2;
		}
	}
	
	/**
	 * Posts r to the UI handler, optionally cancelling its pending copies first so at most one
	 * stays queued from this call; delayed 0 posts at once, and any other value goes through
	 * postDelayed. A null runnable is ignored.
	 */
	public static void postRunnable_Ui(boolean isNeedRemove, Runnable r, long delayed){
		if(r == null){
			return;
		}
		if(isNeedRemove){
			removeRunnable_Ui(r);			
		}
		if(delayed == 0){
			UiNotifyEvent.HANDLER_UI.post(r);
		}else{
			UiNotifyEvent.HANDLER_UI.postDelayed(r, delayed);
		}
	}
	
	/**
	 * Same as the delayed variant with no delay.
	 */
	public static void postRunnable_Ui(boolean isNeedRemove, Runnable r){
		if(r == null){
			return;
		}
		if(isNeedRemove){
			removeRunnable_Ui(r);
		}
		UiNotifyEvent.HANDLER_UI.post(r);
	}
	
	public static void removeRunnable_Ui(Runnable r){
		if(r == null){
			return;
		}
		// removeCallbacks drops every pending post of r on this handler, not just the latest.
		UiNotifyEvent.HANDLER_UI.removeCallbacks(r);
	}

    /**
     * Returns camera id 1 when ShareHandler.is2009() is true, otherwise 0.
     */
    public static int getBackCameraId() {
        if (ShareHandler.is2009()) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int getBackCameraType(){
        // SystemProperties.get returns an empty string for an unset key, so a missing property
        // yields BACK_CVBS; only the exact value "1" selects BACK_USB.
        if (SystemProperties.get("ro.fyt.usbenable").equals("1")) {
            return BACK_USB;
        } else {
            return BACK_CVBS;
        }
    }
}
