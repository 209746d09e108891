/*
 * Builds a panel of fifteen image buttons that turns each touch into key-down and key-up commands
 * for DataCanbus.PROXY, and shows that panel in a shared popup. showDialog is the entry point: it
 * calls buildUI when no panel exists or the activity instance has changed, then hands the view to
 * Dialog's popup with Dialog's stored size and offsets. buildUI stores the activity in mContext
 * and the inflated root in mLayoutMain, and setUIListener must run after that because every
 * listener finds its button through mLayoutMain. Each button swaps between a pressed (_p) and
 * normal (_n) drawable as it sends its code, and any touch on any of them also sets
 * persist.lesc.set8918hand to true.
 */
package com.valdetra.carui;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valdetra.module.canbus.DataCanbus;

/**
 * All state is static, so one panel exists at a time and every caller of showDialog shares it.
 */
public class DialogLzPorsImage {
    /**
     * Activity instance the current panel was inflated from; showDialog compares it by reference
     * with Activity_LZ_KaYan_MacanCD_AllScreen_HP.mInst to decide whether to rebuild.
     */
    public static Context mContext = null;
    /**
     * Root of the inflated panel, null until the first buildUI. The touch listeners read this
     * field when an event arrives, not when they are registered.
     */
    public static ViewGroup mLayoutMain = null;

    /**
     * Inflates the key panel from the activity's current instance and wires its buttons.
     * showDialog calls this while mLayoutMain is null or the activity instance has changed, so the
     * panel is rebuilt for each new activity.
     */
    public static void buildUI() {
        mContext = Activity_LZ_KaYan_MacanCD_AllScreen_HP.mInst;
        // With a null parent the root's XML layout_ attributes are not applied, so the popup's
        // size comes from Dialog.mWidth and Dialog.mHeight set in showDialog.
        mLayoutMain = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_imageset_luz_porsche, null);
        // Must follow the assignment above, since setUIListener looks up every button in
        // mLayoutMain and would fail on a null field.
        setUIListener();
    }

    // Each button sends command 1 with {keycode, 1} on press and {keycode, 0} on release.
    private static void setUIListener() {
		{
			// Source key, code 20. Press shows ic_lz_porshce_source_p and sends cmd(1, {20, 1});
			// release or cancel restores the _n image and sends cmd(1, {20, 0}).
			Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus1);
			btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Runs on every event before the switch, so even a MOVE sets the property.
					// Once it reads true the set call is skipped, and the persist. prefix keeps
					// the value across reboots.
					if (!SystemProperties.getBoolean("persist.lesc.set8918hand",  false)) {
						SystemProperties.set("persist.lesc.set8918hand", "true");
					}
					// Only ACTION_DOWN, ACTION_UP and ACTION_CANCEL swap the image and send a command. MOVE and
					// all other actions are consumed without any effect.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The button is looked up again through mLayoutMain rather than taken from
						// v, so the image change goes to whatever panel the field holds when the
						// event arrives.
						Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus1);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_source_p);
						// Worked example: a finger landing on this button produces exactly one
						// cmd(1, {20, 1}), however long it is held, because only DOWN reaches this
						// case.
						DataCanbus.PROXY.cmd(1, new int[] { 20, 1 }, null, null);
						break;
					// CANCEL shares the release path, so an aborted gesture still sends {20, 0}
					// and resets the image, just as a normal lift does.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						btn = (Button) mLayoutMain.findViewById(R.id.btn_plus1);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_source_n);
						DataCanbus.PROXY.cmd(1, new int[] { 20, 0 }, null, null);
	                    break;
					}
					// Returning true consumes every event. This keeps the view receiving the rest
					// of the gesture after DOWN, and the Button's own click and pressed-state
					// handling never runs.
					return true;
				}
			});
		}
		{
			// Sound key: the same pattern with code 22 and the ic_lz_porshce_sound images.
			Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus2);
			btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Same one-time property write as the first button. Whichever button is
					// touched first sets it.
					if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
						SystemProperties.set("persist.lesc.set8918hand", "true");
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus2);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_sound_p);
						DataCanbus.PROXY.cmd(1, new int[] { 22, 1 }, null, null);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						btn = (Button) mLayoutMain.findViewById(R.id.btn_plus2);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_sound_n);
						DataCanbus.PROXY.cmd(1, new int[] { 22, 0 }, null, null);
	                    break;
					}
					return true;
				}
			});
		}
		{
			// ic_lz_porshce_voldown images with code 3. Its volup partner, btn_plus5, sends code
			// 2, so the codes do not follow the button numbers.
			Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus3);
			btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
						SystemProperties.set("persist.lesc.set8918hand", "true");
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus3);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_voldown_p);
						// Press sends cmd(1, {3, 1}); the matching release below sends cmd(1, {3,
						// 0}).
						DataCanbus.PROXY.cmd(1, new int[] { 3, 1 }, null, null);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						btn = (Button) mLayoutMain.findViewById(R.id.btn_plus3);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_voldown_n);
						DataCanbus.PROXY.cmd(1, new int[] { 3, 0 }, null, null);
	                    break;
					}
					return true;
				}
			});
		}
		{
			// Power images with code 1. Here the first payload element equals the command number:
			// press sends cmd(1, {1, 1}) and release sends cmd(1, {1, 0}).
			Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus4);
			btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
						SystemProperties.set("persist.lesc.set8918hand", "true");
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus4);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_power_p);
						DataCanbus.PROXY.cmd(1, new int[] { 1, 1 }, null, null);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						btn = (Button) mLayoutMain.findViewById(R.id.btn_plus4);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_power_n);
						DataCanbus.PROXY.cmd(1, new int[] { 1, 0 }, null, null);
	                    break;
					}
					return true;
				}
			});
		}
		{
			// ic_lz_porshce_volup images with code 2. The handler is identical to the others apart
			// from the image pair and code.
			Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus5);
			btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
						SystemProperties.set("persist.lesc.set8918hand", "true");
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus5);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_volup_p);
						DataCanbus.PROXY.cmd(1, new int[] { 2, 1 }, null, null);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						btn = (Button) mLayoutMain.findViewById(R.id.btn_plus5);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_volup_n);
						DataCanbus.PROXY.cmd(1, new int[] { 2, 0 }, null, null);
	                    break;
					}
					return true;
				}
			});
		}
		{
			// Media images with code 5.
			Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus6);
			btn.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
						SystemProperties.set("persist.lesc.set8918hand", "true");
					}
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus6);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_media_p);
						// The second payload element is the state: 1 here on DOWN, 0 below on UP
						// or CANCEL.
						DataCanbus.PROXY.cmd(1, new int[] { 5, 1 }, null, null);
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						btn = (Button) mLayoutMain.findViewById(R.id.btn_plus6);
						btn.setBackgroundResource(R.drawable.ic_lz_porshce_media_n);
						DataCanbus.PROXY.cmd(1, new int[] { 5, 0 }, null, null);
	                    break;
					}
					return true;
				}
			});
		}
        {
            // Phone images with code 6. Codes are not in button order: plus6 sends 5, plus7 sends
            // 6 and plus8 sends 23.
            Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus7);
            btn.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                        SystemProperties.set("persist.lesc.set8918hand", "true");
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus7);
                            btn.setBackgroundResource(R.drawable.ic_lz_porshce_phone_p);
                            // Press sends cmd(1, {6, 1}); only this case and the release case
                            // below reach the proxy.
                            DataCanbus.PROXY.cmd(1, new int[]{6, 1}, null, null);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            btn = (Button) mLayoutMain.findViewById(R.id.btn_plus7);
                            btn.setBackgroundResource(R.drawable.ic_lz_porshce_phone_n);
                            DataCanbus.PROXY.cmd(1, new int[]{6, 0}, null, null);
                            break;
                    }
                    return true;
                }
            });
        }
    {
        // Apps images with code 23, the highest code in the panel.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus8);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus8);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_apps_p);
                        DataCanbus.PROXY.cmd(1, new int[]{23, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus8);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_apps_n);
                        DataCanbus.PROXY.cmd(1, new int[]{23, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
    {
        // Car images with code 9.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus9);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus9);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_car_p);
                        DataCanbus.PROXY.cmd(1, new int[]{9, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus9);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_car_n);
                        DataCanbus.PROXY.cmd(1, new int[]{9, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
    {
        // Navi images with code 8, one below the car button's 9, even though navi has the higher
        // button number.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus10);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus10);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_navi_p);
                        DataCanbus.PROXY.cmd(1, new int[]{8, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus10);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_navi_n);
                        DataCanbus.PROXY.cmd(1, new int[]{8, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
    {
        // Left images with code 14.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus11);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus11);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_left_p);
                        DataCanbus.PROXY.cmd(1, new int[]{14, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus11);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_left_n);
                        DataCanbus.PROXY.cmd(1, new int[]{14, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
    {
        // OK images with code 12.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus12);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus12);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_ok_p);
                        DataCanbus.PROXY.cmd(1, new int[]{12, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus12);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_ok_n);
                        DataCanbus.PROXY.cmd(1, new int[]{12, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
    {
        // Right images with code 13. By button number it follows OK (12), while left, two buttons
        // earlier, sends 14.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus13);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus13);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_right_p);
                        DataCanbus.PROXY.cmd(1, new int[]{13, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus13);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_right_n);
                        DataCanbus.PROXY.cmd(1, new int[]{13, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
    {
        // Back images with code 17.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus14);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus14);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_back_p);
                        DataCanbus.PROXY.cmd(1, new int[]{17, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus14);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_back_n);
                        DataCanbus.PROXY.cmd(1, new int[]{17, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
    {
        // Option images with code 18, the last listener wired. Adding a button means another block
        // like this one plus matching btn_plus and drawable resources.
        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus15);
        btn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!SystemProperties.getBoolean("persist.lesc.set8918hand", false)) {
                    SystemProperties.set("persist.lesc.set8918hand", "true");
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Button btn = (Button) mLayoutMain.findViewById(R.id.btn_plus15);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_option_p);
                        // Press sends cmd(1, {18, 1}); release or cancel sends cmd(1, {18, 0})
                        // below.
                        DataCanbus.PROXY.cmd(1, new int[]{18, 1}, null, null);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        btn = (Button) mLayoutMain.findViewById(R.id.btn_plus15);
                        btn.setBackgroundResource(R.drawable.ic_lz_porshce_option_n);
                        DataCanbus.PROXY.cmd(1, new int[]{18, 0}, null, null);
                        break;
                }
                return true;
            }
        });
    }
}

    /**
     * Shows the cached key panel in the shared popup, anchored to parentView. The panel is
     * inflated on the first call and again whenever the activity instance changes. Otherwise,
     * every call reuses the same view and its listeners.
     */
    public static void showDialog(View parentView) {
        // A repeat call for the same activity skips inflation, so button state and images carry over
        // between showings.
        if (mLayoutMain == null || mContext != Activity_LZ_KaYan_MacanCD_AllScreen_HP.mInst) {
            // buildUI replaces both static fields, so the previous panel and its listeners are
            // dropped and a fresh set is wired to the new activity.
            buildUI();
        }
        // These log calls only report state. None of them changes what follows.
        if (mLayoutMain == null) {
            Log.v("zed", "mLayoutMain == null 1111111111");
        } else {
            Log.v("zed", " mLayoutMain == " + mLayoutMain);
        }

        // Called on every show, before any Dialog field is read. The lines below need it to leave
        // Dialog.mPopupWindow non-null.
        Dialog.buildDialog();
        if (Dialog.mPopupWindow == null) {
            Log.v("zed", "Dialog.mPopupWindow == null 1111111111");
        } else {
            Log.v("zed", " Dialog.mPopupWindow == " + Dialog.mPopupWindow);
        }
        
        // Only logged here. parentView is used next as the anchor for showAtLocation.
        if(parentView == null) {
            Log.v("zed", "v == null 1111111111");
        } else {
            Log.v("zed", " v == " + parentView);
        }

        // Size is set from Dialog's stored values before the content is attached and the popup is
        // shown.
        Dialog.mPopupWindow.setWidth(Dialog.mWidth);
        Dialog.mPopupWindow.setHeight(Dialog.mHeight);
        // The same view object is set again on each call as long as the activity has not changed.
        Dialog.mPopupWindow.setContentView(mLayoutMain);
        // With BOTTOM | CENTER_HORIZONTAL the offsets are measured from the bottom centre of
        // parentView's window. For example, mY = 20 places the popup 20 pixels above the bottom
        // edge, and a positive mX shifts it right of centre.
        Dialog.mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Dialog.mX, Dialog.mY);
        // Called last, once per show, after the popup is on screen.
        Dialog.handleDialogDimiss();
    }
}
