/*
 * Drives a popup for adjusting the camera image's brightness, color and contrast, either through
 * three seek bars or through four preset modes (user, standard, soft, colorful). All state is
 * static and shared: buildUI inflates the layout once, recoverImage restores the saved mode and
 * levels, and showDialog puts the layout into the shared Dialog popup. Clicks and seek drags are
 * posted to a main-looper Handler, which applies each level with setBright, setColor or
 * setContrast. Each of these sends all three current levels to DataMain.PROXY as command 36. Mode
 * changes save the mode in SharedPreferences and animate the bars toward the preset.
 */
package com.valdetra.carui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdetra.module.canbus.DataCanbus;
import com.valdetra.module.main.DataMain;

/**
 * Every member except updateImageValue is static, so all callers share one popup layout and one
 * set of levels.
 */
public  class DialogLzBBANoIcImage {
    private static final String TAG = "DialogImage ";
    /**
     * Application context set in buildUI and used to load label strings; any code that reads it
     * runs after buildUI.
     */
    public static Context mContext;
    /**
     * Stays null until buildUI runs, so several methods check it to mean "UI not built yet".
     */
    public static ViewGroup mLayoutMain;
    public static ViewGroup mLayoutMode;
    public static TextView mTextTitle;
    public static TextView mTextBright;
    public static TextView mTextBright_value;
    public static TextView mTextColor;
    public static TextView mTextColor_value;
    public static TextView mTextContrast;
    public static TextView mTextContrast_value;
    public static SeekBar mSeekBright;
    public static SeekBar mSeekColor;
    public static SeekBar mSeekContrast;
    public static RadioButton mRadioUser;
    public static RadioButton mRadioStandard;
    public static RadioButton mRadioSoft;
    public static RadioButton mRadioColorful;
    public static Button mButtonMinu1;
    public static Button mButtonPlus1;

    /**
     * Last levels handed to DataMain; the setters compare against these to decide whether a
     * command is needed.
     */
    private static int bright_value;
    private static int color_value;
    private static int contrast_value;
    /**
     * Last levels shown by the msg_update_* handler cases, kept apart from the *_value fields that
     * track what was sent.
     */
    private static int bright;
    private static int color;
    private static int contrast;

    /**
     * Holds -1 until recoverImage or a mode setter assigns one of the Image_* codes.
     */
    private static int mImageMode = -1;

    public static int mProgressStep = 5;
    public static int mBrightLimit = 0;

    // 标准模式下的值
    public static int mBrightValueStandard = 10;
    public static int mColorValueStandard = 10;
    public static int mContrastValueStandard = 10;

    // 柔和模式下的值
    public static final int mBrightValueSoft = 8;
    public static final int mColorValueSoft = 8;
    public static final int mContrastValueSoft = 10;

    // 鲜艳模式下的值
    public static final int mBrightValueColorful = 12;
    public static final int mColorValueColorful = 9;
    public static final int mContrastValueColorful = 11;

    // 用户模式下的值
    public static int mBrightValueUser = mBrightValueStandard;
    public static int mColorValueUser = mColorValueStandard;
    public static int mContrastValueUser = mContrastValueStandard;

    /**
     * Mode codes, stored as ints under mKeyImage and compared with mImageMode.
     */
    public static final int Image_User = 0;// 用户模式
    public static final int Image_Standard = 1;// 标准模式
    public static final int Image_Soft = 2;// 柔和模式
    public static final int Image_Colorful = 3;// 鲜艳模式

    /**
     * SharedPreferences keys for the saved user-mode levels and the selected mode.
     */
    public final static String mKeyBright = "camera_bright_value_user";
    public final static String mKeyColor = "camera_color_value_user";
    public final static String mKeyContrast = "camera_contrast_value_user";
    public final static String mKeyImage = "camera_image_mode";

    /**
     * Handler message codes; arg1 carries the level for the seek and update codes.
     */
    public static final int msg_seekbar_bright = 0;
    public static final int msg_seekbar_color = 1;
    public static final int msg_seekbar_Contrast = 2;
    // 操作配置模式
    public static final int msg_mode_user = 3;
    public static final int msg_mode_standard = 4;
    public static final int msg_mode_soft = 5;
    public static final int msg_mode_colorful = 6;
    public static final int msg_update_bright = 7;
    public static final int msg_update_color = 8;
    public static final int msg_update_contrast = 9;

    /**
     * These codes match the imageType argument that createObjAnim uses to pick a setter.
     */
    public static final int IMAGE_BRIGHTNESS = 0;
    public static final int IMAGE_COLOR = 1;
    public static final int IMAGE_CONTRAST = 2;

    /**
     * Only logs its arguments and changes no state.
     */
    public void updateImageValue(int imageType, int imageValue) {
        Log.e(TAG, "-------" + "imageType:" + imageType + "----------" +
                "imageValue:" + imageValue);
    }

    /**
     * No-op base listener, so the anonymous listeners in setUIListener only need to override
     * onProgressChanged.
     */
    private static class OnSeekBarChangeAdapter implements
            SeekBar.OnSeekBarChangeListener {

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    }

    /**
     * Bound to the main looper, so messages posted from any thread touch views on the UI thread,
     * and seek and mode events run one at a time in posting order.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 亮度
                case msg_seekbar_bright:
                    setBright(msg.arg1, true);
                    break;
                // 色度
                case msg_seekbar_color:
                    setColor(msg.arg1, true);
                    break;
                // 对比度
                case msg_seekbar_Contrast:
                    setContrast(msg.arg1, true);
                    break;
                // 用户模式
                case msg_mode_user:
                    setImageUser();
                    break;
                // 标准模式
                case msg_mode_standard:
                    setImageStandard();
                    break;
                // 柔和模式
                case msg_mode_soft:
                    setImageSoft();
                    break;
                // 鲜艳模式
                case msg_mode_colorful:
                    setImageColorful();
                    break;
                // 需更新亮度
                case msg_update_bright:
                    // Each update case changes the view only when the value differs from the last
                    // one shown. Progress is scaled so that level 12 fills the bar: with a max of
                    // 24, level 6 gives 6 * 24 / 12 = 12.
                    if (bright != msg.arg1) {
                        bright = msg.arg1;
                        mTextBright.setText(mContext
                                .getString(R.string.str_dialog_image_bright) + ":");
                        mTextBright_value.setText(bright + "");
                        mSeekBright.setProgress((int) (bright * 1.0f
                                * mSeekBright.getMax() / 12));
                    }
                    break;
                // 需更新色度
                case msg_update_color:
                    if (color != msg.arg1) {
                        color = msg.arg1;
                        mTextColor.setText(mContext
                                .getString(R.string.str_dialog_image_color) + ":");
                        mTextColor_value.setText(color + "");
                        mSeekColor.setProgress((int) (color * 1.0f
                                * mSeekBright.getMax() / 12));
                    }
                    break;
                // 需更新对比度
                case msg_update_contrast:
                    if (contrast != msg.arg1) {
                        contrast = msg.arg1;
                        mTextContrast.setText(mContext
                                .getString(R.string.str_dialog_image_contrast) + ":");
                        mTextContrast_value.setText(contrast + "");
                        mSeekContrast.setProgress((int) (contrast * 1.0f
                                * mSeekBright.getMax() / 12));

                    }
                    break;
            }
        }
    };

    /**
     * Runs once, from showDialog while mLayoutMain is null; every view field below is assigned
     * here before initValue and setUIListener use them.
     */
    public static void buildUI() {
        mContext = TheApp.getInstance();
        // Inflated without a parent because showDialog later sets it as the popup's content view.
        mLayoutMain = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.layout_imageset_luz_bba, null);
        mTextTitle = (TextView) mLayoutMain.findViewById(R.id.imageTitle);
        mTextBright = (TextView) mLayoutMain.findViewById(R.id.textBright);
        mTextBright_value = (TextView) mLayoutMain
                .findViewById(R.id.textBright_value);
        mTextColor = (TextView) mLayoutMain.findViewById(R.id.textColor);
        mTextColor_value = (TextView) mLayoutMain
                .findViewById(R.id.textColor_value);
        mTextContrast = (TextView) mLayoutMain.findViewById(R.id.textContrast);
        mTextContrast_value = (TextView) mLayoutMain
                .findViewById(R.id.textContrast_value);

        mSeekBright = (SeekBar) mLayoutMain.findViewById(R.id.imageBright);
        mSeekColor = (SeekBar) mLayoutMain.findViewById(R.id.imageColor);
        mSeekContrast = (SeekBar) mLayoutMain.findViewById(R.id.imageContrast);

        mRadioUser = (RadioButton) mLayoutMain.findViewById(R.id.imageUser);
        mRadioStandard = (RadioButton) mLayoutMain
                .findViewById(R.id.imageStandard);
        mRadioSoft = (RadioButton) mLayoutMain.findViewById(R.id.imageSoft);
        mRadioColorful = (RadioButton) mLayoutMain
                .findViewById(R.id.imageColorful);

        mButtonMinu1 = (Button) mLayoutMain.findViewById(R.id.image_left);
        mButtonPlus1 = (Button) mLayoutMain.findViewById(R.id.image_right);


        Log.e("dialogImage", " buildUI  mLayoutMain 33333333333333:" + mLayoutMain);

        // Must follow the findViewById calls, because initValue writes progress and check state
        // into these views.
        initValue();

        Log.e("dialogImage", " buildUI  mLayoutMain 4444444444:" + mLayoutMain);

        // Listeners go on after initValue, so the programmatic setProgress calls above carry no
        // user flag and trigger no saves.
        setUIListener();
    }

    /**
     * Restores the levels, then sets each bar's progress to the raw level and checks the radio
     * that matches mImageMode. Any mode other than standard, soft or colorful checks the user
     * radio.
     */
    private static void initValue() {
        // Passing true updates the labels too. Because recoverImage has just stored the same
        // levels in the *_value fields, the setters' change test is false and no command goes out
        // here.
        recoverImage(true);
        mSeekBright.setProgress(bright);
        mSeekColor.setProgress(color);
        mSeekContrast.setProgress(contrast);

        if (isStandard()) {
            mRadioStandard.setChecked(true);
        } else if (isSoft()) {
            mRadioSoft.setChecked(true);
        } else if (isColorful()) {
            mRadioColorful.setChecked(true);
        } else {
            mRadioUser.setChecked(true);
        }
    }

    /**
     * Replaces the standard preset with the levels Dialog reports, so the standard mode follows
     * Dialog rather than keeping its initial 10.
     */
    public static void setStandardValue() {
        mBrightValueStandard = Dialog.getBright();
        mColorValueStandard = Dialog.getColor();
        mContrastValueStandard = Dialog.getContrast();

    }
    /**
     * Loads the saved mode (standard if none is saved) and copies that mode's levels into both the
     * sent and displayed fields, then runs the three setters. With flage false the setters always
     * send command 36; with true they only refresh the labels.
     */
    public static void recoverImage(boolean flage) {
        setStandardValue();
        mImageMode = TheApp.getInstance().getIntValue(mKeyImage,
                Image_Standard);

        // User levels fall back to the standard preset for any key that was never saved.
        if (mImageMode == Image_User) {
            mBrightValueUser = TheApp.getInstance().getIntValue(mKeyBright,
                    mBrightValueStandard);
            mColorValueUser = TheApp.getInstance().getIntValue(mKeyColor,
                    mColorValueStandard);
            mContrastValueUser = TheApp.getInstance().getIntValue(mKeyContrast,
                    mContrastValueStandard);

            bright_value = mBrightValueUser;
            bright = bright_value;
            color_value = mColorValueUser;
            color = color_value;
            contrast_value = mContrastValueUser;
            contrast = contrast_value;

        } else if (mImageMode == Image_Standard) {

            bright_value = mBrightValueStandard;
            bright = bright_value;
            color_value = mColorValueStandard;
            color = color_value;
            contrast_value = mContrastValueStandard;
            contrast = contrast_value;
        } else if (mImageMode == Image_Soft) {

            bright_value = mBrightValueSoft;
            bright = bright_value;
            color_value = mColorValueSoft;
            color = color_value;
            contrast_value = mContrastValueSoft;
            contrast = contrast_value;

        } else {

            bright_value = mBrightValueColorful;
            bright = bright_value;
            color_value = mColorValueColorful;
            color = color_value;
            contrast_value = mContrastValueColorful;
            contrast = contrast_value;
        }
        setBright(bright_value, flage);
        setColor(color_value, flage);
        setContrast(contrast_value, flage);

    }

    /**
     * These only compare mImageMode; before the first restore it is -1 and all three return false.
     */
    public static boolean isStandard() {
        return mImageMode == Image_Standard;
    }

    public static boolean isColorful() {
        return mImageMode == Image_Colorful;
    }

    public static boolean isSoft() {
        return mImageMode == Image_Soft;
    }

    /**
     * Refreshes every label and radio text from the string resources, and each numeric text from
     * its bar's current progress, each time the popup is shown.
     */
    private static void setUI() {
        mTextTitle.setText(R.string.str_dialog_image_title);
        mTextBright.setText(mContext.getString(R.string.str_dialog_image_bright)
                + ":");
        mTextBright_value.setText(mSeekBright.getProgress() + "");

        mTextColor.setText(mContext.getString(R.string.str_dialog_image_color)
                + ":");
        mTextColor_value.setText(mSeekColor.getProgress() + "");

        mTextContrast.setText(mContext
                .getString(R.string.str_dialog_image_contrast) + ":");
        mTextContrast_value.setText(mSeekContrast.getProgress() + "");


        mRadioUser.setText(R.string.str_dialog_image_user);
        mRadioStandard.setText(R.string.str_dialog_image_standard);
        mRadioSoft.setText(R.string.str_dialog_image_soft);
        mRadioColorful.setText(R.string.str_dialog_image_colorful);

    }

    /**
     * Each bar listener reacts only to user drags (fromUser). It posts the level with no delay,
     * saves it with the other two current levels as user data, and checks the user radio.
     */
    private static void setUIListener() {
        // 拖动seekbar，调整亮度，色度，对比度
        mSeekBright.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(
                    SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    handleSeekBright(progress, 0);

                    // Saves the dragged progress with color_value and contrast_value, the last
                    // levels sent, as the full user preset.
                    saveUserData(progress, color_value, contrast_value);
                    mRadioUser.setChecked(true);
                }
            }
        });

        mSeekColor.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(
                    SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    handleSeekColor(progress, 0);
                    saveUserData(bright_value, progress, contrast_value);
                    mRadioUser.setChecked(true);
                }
            }
        });

        mSeekContrast
                .setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        if (fromUser) {
                            handleSeekContrast(progress, 0);
                            saveUserData(bright_value, color_value, progress);
                            mRadioUser.setChecked(true);
                        }
                    }
                });

        // Radio clicks only post a mode message, so the mode change runs on the handler after
        // events that are already queued.
        mRadioUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleModeUser();
            }
        });

        mRadioStandard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleModeStandard();
            }
        });

        mRadioSoft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleModeSoft();
            }
        });

        mRadioColorful.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleModeColorful();
            }
        });
        // The car ids listed get a dedicated command 4 with argument 0; every other car gets
        // command 0 with sub-code 0x0D and argument 0. The plus button below uses the same split
        // with argument 1.
        mButtonMinu1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
                    case 1507783:
                    case 1573319:
                    case 5439943:
                    case 9437639:
                    case 9503175:
                    case 9568711:
                    case 9634247:
                    case 11928006:
                    case 11993542:
                    case 15729095:
                    case 15794631:
                    case 15860167:
                    case 15925703:
                        DataCanbus.PROXY.cmd(4, new int[]{0}, null, null);
                        break;
                    default:
                        DataCanbus.PROXY.cmd(0, new int[]{0x0D, 0}, null, null);
                        break;
                }
            }
        });
        mButtonPlus1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (DataCanbus.DATA[DataCanbus.U_CAR_ID]) {
                    case 1507783:
                    case 1573319:
                    case 5439943:
                    case 9437639:
                    case 9503175:
                    case 9568711:
                    case 9634247:
                    case 11928006:
                    case 11993542:
                    case 15729095:
                    case 15794631:
                    case 15860167:
                    case 15925703:
                        DataCanbus.PROXY.cmd(4, new int[]{1}, null, null);
                        break;
                    default:
                        DataCanbus.PROXY.cmd(0, new int[]{0x0D, 1}, null, null);
                        break;
                }
            }
        });
    }

    /**
     * 显示图像调节界面
     */
    public static void showDialog(View v) {
        // The layout and popup are each built lazily and kept for later shows.
        if (mLayoutMain == null) {
            buildUI();
        }

        if (Dialog.mPopupWindow == null) {
            Dialog.buildDialog();
        }

        // Runs on every show so the numeric labels match the bars' current progress.
        setUI();

        Dialog.mPopupWindow.setAnimationStyle(R.style.style_dialogimage);
        Dialog.mPopupWindow.setWidth(Dialog.mWidth);
        Dialog.mPopupWindow.setHeight(Dialog.mHeight);
        // Content and size are set before showAtLocation, and the popup is centered with Dialog's
        // offsets.
        Dialog.mPopupWindow.setContentView(mLayoutMain);
        Dialog.mPopupWindow.showAtLocation(v, Gravity.CENTER, Dialog.mX,
                Dialog.mY);
        Dialog.handleDialogDimiss();

    }

    /**
     * 更新UI显示的值
     */
    public static void updateBright(int value) {
        // These methods write views directly, unlike the handleUpdate* methods, which post to the
        // handler. Calls made before buildUI are ignored.
        if (mLayoutMain != null) {
            mTextBright.setText(mContext
                    .getString(R.string.str_dialog_image_bright) + ":");
            mTextBright_value.setText(value + "");
            // Same scaling as the msg_update_bright case: the level is multiplied by the bar's max
            // and divided by 12.
            mSeekBright.setProgress((int) (value * 1.0f * mSeekBright.getMax()
                    / 12));
        }
    }

    /**
     * Refreshes only the label and numeric text; the bar's progress is left unchanged.
     */
    public static void updateColor(int value) {
        if (mLayoutMain != null) {
            mTextColor.setText(mContext
                    .getString(R.string.str_dialog_image_color) + ":");
            mTextColor_value.setText(value + "");
        }
    }

    public static void updateContrast(int value) {
        if (mLayoutMain != null) {
            mTextContrast.setText(mContext
                    .getString(R.string.str_dialog_image_contrast) + ":");
            mTextContrast_value.setText(value + "");
        }
    }

    /**
     * With flage true, the label is refreshed and the command is sent only if the level changed.
     * With flage false, the command is always sent and the label is left alone.
     */
    public static void setBright(int progress, boolean flage) {
        if (flage) {
            mTextBright.setText(mContext
                    .getString(R.string.str_dialog_image_bright) + ":");
            mTextBright_value.setText(progress + "");
        }

        if (bright_value != progress || !flage) {
            bright_value = progress;
            // Sends all three levels. Brightness uses *14/20 and the others *140/20, in integer
            // math: brightness 10 gives 7, color 9 gives 63, contrast 11 gives 77.
            DataMain.PROXY.cmd(
                    36,
                    new int[]{5, bright_value * 14 / 20,
                            color_value * 140 / 20, contrast_value * 140 / 20},
                    null, null);
        }
    }

    public static void setColor(int progress, boolean flage) {
        // Negative levels are clamped to 0 before display and sending.
        if (progress < 0) {
            progress = 0;
        }
        if (flage) {
            mTextColor.setText(mContext
                    .getString(R.string.str_dialog_image_color) + ":");
            mTextColor_value.setText(progress + "");

        }
        // The same change test as setBright; only the stored color level differs before the full
        // three-level command is sent.
        if (color_value != progress || !flage) {
            color_value = progress;
            DataMain.PROXY.cmd(
                    36,
                    new int[]{5, bright_value * 14 / 20,
                            color_value * 140 / 20, contrast_value * 140 / 20,},
                    null, null);
        }
    }

    public static void setContrast(int progress, boolean flage) {
        if (progress < 0) {
            progress = 0;
        }
        if (flage) {
            mTextContrast.setText(mContext
                    .getString(R.string.str_dialog_image_contrast) + ":");
            mTextContrast_value.setText(progress + "");

        }
        // The same change test as setBright; the contrast level is stored, then all three levels
        // are sent.
        if (contrast_value != progress || !flage) {
            contrast_value = progress;
            DataMain.PROXY.cmd(
                    36,
                    new int[]{5, bright_value * 14 / 20,
                            color_value * 140 / 20, contrast_value * 140 / 20,},
                    null, null);
        }
    }

    /**
     * 保存用户模式下的值
     */
    public static void saveUserData(int brightValue, int colorValue,
                                    int contrastValue) {
        Log.v(TAG, "保存用户值  亮度：" + bright_value + " 色度：" + color_value + " 对比度："
                + contrast_value);

        // 保存到SharedPreferences
        putPreferences(mKeyBright, brightValue);
        putPreferences(mKeyColor, colorValue);
        putPreferences(mKeyContrast, contrastValue);

        // Writing Image_User marks the saved mode as user; mImageMode itself is not changed here.
        putPreferences(mKeyImage, Image_User);
    }

    /**
     * 保存数据
     */
    private static void putPreferences(String key, int progress) {
        // Skips the write when the application's preferences are null. commit writes synchronously
        // before returning.
        if (TheApp.mSp != null) {
            SharedPreferences.Editor editor = TheApp.mSp.edit();
            editor.putInt(key, progress);
            editor.commit();
        }
    }

    /**
     * 用户模式
     */
    public static void setImageUser() {
        // Saves the mode, then checks the user radio. The null and isChecked test lets this run
        // before buildUI and skips redundant setChecked calls.
        mImageMode = Image_User;
        putPreferences(mKeyImage, mImageMode);
        if (mRadioUser != null && !mRadioUser.isChecked()) {
            mRadioUser.setChecked(true);
        }
        // Reads the saved levels from TheApp.mSp, falling back to the standard preset when a key
        // is missing.
        mBrightValueUser = TheApp.mSp.getInt(mKeyBright, mBrightValueStandard);
        mColorValueUser = TheApp.mSp.getInt(mKeyColor, mColorValueStandard);
        mContrastValueUser = TheApp.mSp.getInt(mKeyContrast,
                mContrastValueStandard);

        // The 300 ms delay matches the animation length set in createObjAnim, so the posted levels
        // are applied as the bars finish moving.
        handleSeekBright(mBrightValueUser, 300);
        handleSeekColor(mColorValueUser, 300);
        handleSeekContrast(mContrastValueUser, 300);

        // startAnim reads the user fields just loaded, so this call must come after the reads
        // above.
        startAnim();
    }

    /**
     * 标准模式
     */
    public static void setImageStandard() {
        // Each preset setter saves the mode, checks its radio, then animates. The preset levels
        // reach DataMain only when each bar's animation reaches its target.
        mImageMode = Image_Standard;
        putPreferences(mKeyImage, mImageMode);
        if (mRadioStandard != null && !mRadioStandard.isChecked()) {
            mRadioStandard.setChecked(true);
        }
        startAnim();
    }

    /**
     * 柔和模式
     */
    public static void setImageSoft() {
        mImageMode = Image_Soft;
        putPreferences(mKeyImage, mImageMode);
        if (mRadioSoft != null && !mRadioSoft.isChecked()) {
            mRadioSoft.setChecked(true);
        }
        startAnim();
    }

    /**
     * 鲜艳模式
     */
    public static void setImageColorful() {
        mImageMode = Image_Colorful;
        putPreferences(mKeyImage, mImageMode);
        if (mRadioColorful != null && !mRadioColorful.isChecked()) {
            mRadioColorful.setChecked(true);
        }
        startAnim();
    }

    /**
     * Posted only after the UI exists; the handler case then redraws just when the value differs
     * from the last one shown.
     */
    public static void handleUpdateBright(int value) {
        if (mLayoutMain != null) {
            Message msg = handler.obtainMessage();
            msg.what = msg_update_bright;
            msg.arg1 = value;
            handler.sendMessage(msg);
        }
    }

    public static void handleUpdateColor(int value) {
        if (mLayoutMain != null) {
            Message msg = handler.obtainMessage();
            msg.what = msg_update_color;
            msg.arg1 = value;
            handler.sendMessage(msg);
        }
    }

    public static void handleUpdateContrast(int value) {
        if (mLayoutMain != null) {
            Message msg = handler.obtainMessage();
            msg.what = msg_update_contrast;
            msg.arg1 = value;
            handler.sendMessage(msg);
        }
    }

    /**
     * With delay 0 the level is applied on the next handler turn; setImageUser passes 300.
     */
    static void handleSeekBright(int progress, long delayMillis) {
        if (mLayoutMain != null) {
            Message msg = handler.obtainMessage();
            msg.what = msg_seekbar_bright;
            msg.arg1 = progress;
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Unlike handleSeekBright, this posts without checking mLayoutMain.
     */
    static void handleSeekColor(int progress, int delayMillis) {
        Message msg = handler.obtainMessage();
        msg.what = msg_seekbar_color;
        msg.arg1 = progress;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    static void handleSeekContrast(int progress, int delayMillis) {
        Message msg = handler.obtainMessage();
        msg.what = msg_seekbar_Contrast;
        msg.arg1 = progress;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Posts with no argument; the handler calls the matching setImage* method.
     */
    static void handleModeUser() {
        handler.sendEmptyMessage(msg_mode_user);
    }

    static void handleModeStandard() {
        handler.sendEmptyMessage(msg_mode_standard);
    }

    static void handleModeSoft() {
        handler.sendEmptyMessage(msg_mode_soft);
    }

    static void handleModeColorful() {
        handler.sendEmptyMessage(msg_mode_colorful);
    }

    /**
     * Animates the bar's progress from the starting level to the target over 300 ms. On the frame
     * where the value equals the target it calls the setter picked by imageType (0 bright, 1
     * color, 2 contrast) with flage true.
     */
    @SuppressLint("NewApi")
    public static ObjectAnimator createObjAnim(final SeekBar seek,
                                               final int from, final int to, final int imageType) {
        ObjectAnimator oanim = ObjectAnimator.ofInt(seek, "progress", from,
                to);
        oanim.setDuration(300);
        oanim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value arrives as an Object; its text is parsed back to an int
                // before it is written into the bar.
                int value = Integer.parseInt(animation.getAnimatedValue()
                        .toString());
                seek.setProgress(value);
                // The setter runs only when the target value is reached, so intermediate frames
                // move the bar without sending commands.
                if (value == to) {
                    if (imageType == 0) {
                        setBright(to, true);
                    } else if (imageType == 1) {
                        setColor(to, true);
                    } else if (imageType == 2) {
                        setContrast(to, true);
                    }
                }
            }
        });
        return oanim;
    }

    /**
     * Chooses target levels for the current mode, falling back to colorful for any unknown mode,
     * and animates all three bars from their current progress.
     */
    @SuppressLint("NewApi")
    public static void startAnim() {
        int brightvalue, colorvalue, contrastvalue;
        if (mImageMode == Image_User) {
            brightvalue = mBrightValueUser;
            colorvalue = mColorValueUser;
            contrastvalue = mContrastValueUser;
        } else if (mImageMode == Image_Standard) {
            brightvalue = mBrightValueStandard;
            colorvalue = mColorValueStandard;
            contrastvalue = mContrastValueStandard;
        } else if (mImageMode == Image_Soft) {
            brightvalue = mBrightValueSoft;
            colorvalue = mColorValueSoft;
            contrastvalue = mContrastValueSoft;
        } else {
            brightvalue = mBrightValueColorful;
            colorvalue = mColorValueColorful;
            contrastvalue = mContrastValueColorful;
        }

        // Each animation starts from the bar's current progress, so a mode switch slides the bars
        // from wherever they are.
        ObjectAnimator animBright = createObjAnim(mSeekBright,
                mSeekBright.getProgress(), brightvalue, 0);
        ObjectAnimator animColor = createObjAnim(mSeekColor,
                mSeekColor.getProgress(), colorvalue, 1);
        ObjectAnimator animContrast = createObjAnim(mSeekContrast,
                mSeekContrast.getProgress(), contrastvalue, 2);
        AnimatorSet bouncer = new AnimatorSet();

        // Both play calls are anchored on animBright, so color and contrast start together with
        // brightness and all three run at once.
        bouncer.play(animBright).with(animColor);//两个动画同时开始
        bouncer.play(animBright).with(animContrast);
        bouncer.start();

    }
}
