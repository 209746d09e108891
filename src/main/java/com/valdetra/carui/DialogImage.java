/*
 * Runs a picture settings panel with brightness, color and contrast sliders and four preset modes
 * (user, standard, soft, colorful), and pushes the chosen values to the vehicle through
 * DataMain.PROXY command 36. All state is static and shared: the views are inflated once by
 * buildUI, and the panel is shown inside the PopupWindow owned by Dialog. Slider drags and radio
 * clicks only post messages to a main-looper Handler, and that Handler does the work. Mode changes
 * animate the sliders toward the preset values, and the last animation frame sends the command.
 * The user mode's values and the current mode are kept in shared preferences so that recoverImage
 * can restore them.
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
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdetra.module.main.DataMain;

/**
 * Holds no instance state that matters; every field and almost every method is static, so there is
 * one panel per process.
 */
public class DialogImage {
    private static final String TAG = "DialogImage ";
    public static Context mContext;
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
    public static final String mKeyBright = "camera_bright_value_user";
    public static final String mKeyColor = "camera_color_value_user";
    public static final String mKeyContrast = "camera_contrast_value_user";
    public static final String mKeyImage = "camera_image_mode";
    public static int mProgressStep = 5;
    public static int mBrightLimit = 0;
    /**
     * Defaults for standard mode; setStandardValue overwrites them from Dialog's getters each time
     * recoverImage runs.
     */
    public static int mBrightValueStandard = 10;// 标准模式默认值
    public static int mColorValueStandard = 10;
    public static int mContrastValueStandard = 10;

    /**
     * Copied from the standard defaults when the class initializes, so they start at 10 even after
     * setStandardValue later changes the standard values; recoverImage and setImageUser replace
     * them with the stored user values.
     */
    public static int mBrightValueUser = mBrightValueStandard;// 用户模式初始化默认值
    public static int mColorValueUser = mColorValueStandard;
    public static int mContrastValueUser = mContrastValueStandard;
    // 轻柔模式
    public static final int mBrightValueSoft = 8;
    /**
     * Soft and colorful presets are fixed constants, unlike the standard triple, which comes from
     * Dialog.
     */
    public static final int mColorValueSoft = 8;
    public static final int mContrastValueSoft = 10;
    // 鲜艳模式
    public static final int mBrightValueColorful = 12;
    public static final int mColorValueColorful = 9;
    public static final int mContrastValueColorful = 11;

    /**
     * Selects which setter the animation's last frame calls in createObjAnim.
     */
    public static final int IMAGE_BRIGHTNESS = 0;// 亮度
    public static final int IMAGE_COLOR = 1;// 色度
    public static final int IMAGE_CONTRAST = 2;// 对比度
    /**
     * Stored under mKeyImage; mImageMode holds one of these, or -1 before recoverImage or a mode
     * setter has run, in which case every isX check returns false.
     */
    public static final int Image_User = 0;// 用户
    public static final int Image_Standard = 1;// 标准
    public static final int Image_Soft = 2;// 轻柔
    public static final int Image_Colorful = 3;// 鲜艳
    // 当前模式
    private static int mImageMode = -1;
    // 当前模式值
    private static int bright;
    private static int color;
    private static int contrast;
    /**
     * The values last passed to setBright/setColor/setContrast. Every command carries all three,
     * so one slider change resends the whole triple with the other two as they are.
     */
    private static int bright_value;
    private static int color_value;
    private static int contrast_value;

    /**
     * Codes 0–2 carry a slider value in arg1, 3–6 select a mode and carry nothing, and 7–9 carry a
     * value for refreshing the UI only.
     */
    public static final int msg_seekbar_bright = 0;
    public static final int msg_seekbar_color = 1;
    public static final int msg_seekbar_Contrast = 2;
    public static final int msg_mode_user = 3;
    public static final int msg_mode_standard = 4;
    public static final int msg_mode_soft = 5;
    public static final int msg_mode_colorful = 6;
    // 设置值到ui
    public static final int msg_update_bright = 7;
    public static final int msg_update_color = 8;
    public static final int msg_update_contrast = 9;
    /**
     * Bound to the main looper, so view updates and commands run on the UI thread even when the
     * handleX methods are called from other threads.
     */
    static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_seekbar_bright:
                    setBright(msg.arg1, true);
                    break;
                case msg_seekbar_color:
                    setColor(msg.arg1, true);
                    break;
                case msg_seekbar_Contrast:
                    setContrast(msg.arg1, true);
                    break;
                case msg_mode_user:
                    setImageUser();
                    break;
                case msg_mode_standard:
                    setImageStandard();
                    break;
                case msg_mode_soft:
                    setImageSoft();
                    break;
                case msg_mode_colorful:
                    setImageColorful();
                    break;
                case msg_update_bright:
                    // bright/color/contrast cache the last value shown, so a repeated refresh with
                    // the same value touches no view; recoverImage also sets this cache.
                    if (bright != msg.arg1) {
                        bright = msg.arg1;
                        mTextBright
                                .setText(mContext
                                        .getString(R.string.str_dialog_image_bright)
                                        + ":");
                        mTextBright_value.setText(bright + "");
                        // Maps a 0–12 value onto the bar's range, e.g. a max of 100 and a value of
                        // 10 give 10 * 100 / 12 = 83.33, truncated to 83; with a max of 12 the
                        // progress equals the value.
                        mSeekBright.setProgress((int) (bright
                                * (1.0f * mSeekBright.getMax()) / 12));
                    }
                    break;
                case msg_update_color:
                    if (color != msg.arg1) {
                        color = msg.arg1;
                        mTextColor
                                .setText(mContext
                                        .getString(R.string.str_dialog_image_color)
                                        + ":");
                        mTextColor_value.setText(color + "");
                        // Scales by the brightness bar's maximum, as the contrast case below also
                        // does.
                        mSeekColor.setProgress((int) (color
                                * (1.0f * mSeekBright.getMax()) / 12));
                    }
                    break;
                case msg_update_contrast:
                    if (contrast != msg.arg1) {
                        contrast = msg.arg1;
                        mTextContrast.setText(mContext
                                .getString(R.string.str_dialog_image_contrast)
                                + ":");
                        mTextContrast_value.setText(contrast + "");
                        mSeekContrast.setProgress((int) (contrast
                                * (1.0f * mSeekBright.getMax()) / 12));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 构建主界面UI
     */
    public static void buildUI() {
        // Uses the application context, so the inflated layout outlives any activity; the view
        // lookups must finish before initValue, because recoverImage(true) writes to these text
        // views.
        mContext = TheApp.getInstance();
        mLayoutMain = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.layout_imageset, null);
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
        Log.e("dialogImage", " buildUI  mLayoutMain 33333333333333:"
                + mLayoutMain);
        // Initial values are set before the listeners exist, and programmatic setProgress reports
        // fromUser as false anyway, so this startup writes no user preferences.
        initValue();
        Log.e("dialogImage", " buildUI  mLayoutMain 4444444444:" + mLayoutMain);
        setUIListener();
    }

    /**
     * 初始化界面ui
     */
    private static void initValue() {
        // Passing true updates the labels, but no command goes out here: recoverImage sets
        // bright_value and the others to the same numbers it then hands to the setters, so their
        // change test fails.
        recoverImage(true);
        // 设置最新值
        mSeekBright.setProgress(bright);
        mSeekColor.setProgress(color);
        mSeekContrast.setProgress(contrast);
        // The radio follows mImageMode; a mode of 0, or any value outside 1–3, leaves the user
        // radio checked.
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
     * Pulls the standard triple from Dialog, so "standard" means whatever Dialog currently reports
     * rather than the fixed 10s.
     */
    public static void setStandardValue() {
        mBrightValueStandard = Dialog.getBright();
        mColorValueStandard = Dialog.getColor();
        mContrastValueStandard = Dialog.getContrast();
    }

    /**
     * 恢复图像模式
     *
     * @param flage 是否更新界面文字
     */
    public static void recoverImage(boolean flage) {
        // Refreshes the standard values first, so a standard mode restores Dialog's current
        // numbers.
        setStandardValue();
        // Defaults to standard when no mode has been stored.
        mImageMode = TheApp.getInstance().getIntValue(mKeyImage,
                Image_Standard);
        Log.d("imageSet", "模式：" + mImageMode);
        if (mImageMode == Image_User) {
            mBrightValueUser = TheApp.getInstance().getIntValue(mKeyBright,
                    mBrightValueStandard);
            mColorValueUser = TheApp.getInstance().getIntValue(mKeyColor,
                    mColorValueStandard);
            mContrastValueUser = TheApp.getInstance().getIntValue(mKeyContrast,
                    mContrastValueStandard);
            // The user triple is read from preferences, falling back to the standard values for
            // any key not yet saved.
            bright_value = bright = mBrightValueUser;
            color_value = color = mColorValueUser;
            contrast_value = contrast = mContrastValueUser;
        } else if (mImageMode == Image_Standard) {
            bright_value = bright = mBrightValueStandard;
            color_value = color = mColorValueStandard;
            contrast_value = contrast = mContrastValueStandard;
        } else if (mImageMode == Image_Soft) {
            bright_value = bright = mBrightValueSoft;
            color_value = color = mColorValueSoft;
            contrast_value = contrast = mContrastValueSoft;
        } else {
            // Every stored mode other than 0, 1 or 2 ends up with the colorful preset here.
            bright_value = bright = mBrightValueColorful;
            color_value = color = mColorValueColorful;
            contrast_value = contrast = mContrastValueColorful;
        }
        // With flage false the setters skip the change test and send; each call sends the full
        // triple, so all three commands carry the same values. With flage true only the labels are
        // refreshed, and every view must already exist.
        setBright(bright_value, flage);
        setColor(color_value, flage);
        setContrast(contrast_value, flage);
    }

    /**
     * mImageMode changes only in recoverImage and the setImageX methods.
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
     * 设置主界面ui
     */
    private static void setUI() {
        // Number labels mirror the sliders' current progress, not the cached values.
        mTextTitle.setText(R.string.str_dialog_image_title);
        mTextBright.setText(mContext.getString(R.string.str_dialog_image_bright)
                + ":");
        mTextBright_value.setText(mSeekBright.getProgress() + "");
        mTextColor.setText(mContext.getString(R.string.str_dialog_image_color)
                + ":");
        mTextColor_value.setText(mSeekColor.getProgress() + "");
        mTextContrast.setText(mContext
                .getString(R.string.str_dialog_image_contrast)
                + ":");
        mTextContrast_value.setText(mSeekContrast.getProgress() + "");
        mRadioUser.setText(R.string.str_dialog_image_user);
        mRadioStandard.setText(R.string.str_dialog_image_standard);
        mRadioSoft.setText(R.string.str_dialog_image_soft);
        mRadioColorful.setText(R.string.str_dialog_image_colorful);
    }

    /**
     * 设置主界面监听
     */
    private static void setUIListener() {
        // Each listener acts only on drags by the user; programmatic setProgress from animations
        // or update messages is ignored, so those never overwrite the user preset.
        mSeekBright
                .setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        if (fromUser) {
                            // Posts with no delay instead of calling setBright directly, so the
                            // command goes out from the Handler on the main thread.
                            handleSeekBright(progress, 0);
                            // Saves the new value with the other two current values, and the
                            // stored mode becomes user. A brightness drag of 9 with color 10 and
                            // contrast 10 stores 9, 10, 10.
                            saveUserData(progress, color_value, contrast_value);
                            // setChecked does not fire the radio's click listener, so this changes
                            // only the checked state; mImageMode stays as it was until a mode
                            // message is handled.
                            mRadioUser.setChecked(true);
                        }
                    }
                });
        mSeekColor.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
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
    }

    /**
     * 显示画面设置对话框
     */
    public static void showDialog(View v) {
        // Builds the panel and the shared popup only on first use; later calls reuse both and just
        // refresh the texts.
        if (mLayoutMain == null) {
            buildUI();
        }
        if (Dialog.mPopupWindow == null) {
            Dialog.buildDialog();
        }
        setUI();
        Dialog.mPopupWindow.setAnimationStyle(R.style.style_dialogimage);
        Dialog.mPopupWindow.setWidth(Dialog.mWidth);
        Dialog.mPopupWindow.setHeight(Dialog.mHeight);
        // Replaces whatever content the shared popup held with this panel before showing it at
        // Dialog's size and offset.
        Dialog.mPopupWindow.setContentView(mLayoutMain);
        Dialog.mPopupWindow.showAtLocation(v, Gravity.CENTER, Dialog.mX,
                Dialog.mY);
        Dialog.handleDialogDimiss();
    }

    /**
     * 这个更新UI
     */
    public static void updateBright(int value) {
        // Touches views directly, unlike handleUpdateBright, so it has to run on the main thread;
        // it does nothing until buildUI has run and leaves the bright cache unchanged.
        if (mLayoutMain != null) {
            mTextBright.setText(mContext
                    .getString(R.string.str_dialog_image_bright) + ":");
            mTextBright_value.setText(value + "");
            mSeekBright.setProgress((int) (value * (1.0f * mSeekBright.getMax()) / 12));
        }
    }

    /**
     * Updates only the labels; the slider position is not moved, unlike updateBright.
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
     * 设置亮度
     * @param progress 值域
     * @param flage true时更新文字，false时强制发送
     */
    public static void setBright(int progress, boolean flage) {
        // With flage true the text is refreshed and a command goes out only if the value changed;
        // with flage false the command always goes out and the text is left alone.
        if (flage) {
            mTextBright.setText(mContext
                    .getString(R.string.str_dialog_image_bright) + ":");
            mTextBright_value.setText(progress + "");
        }
        // The value is stored before the send, so the payload below holds the new brightness.
        if (bright_value != progress || !flage) {
            bright_value = progress;
            // Payload is {5, bright*14/20, color*140/20, contrast*140/20} in integer division.
            // Standard 10/10/10 gives {5, 7, 70, 70}; soft 8/8/10 gives {5, 5, 56, 70}; colorful
            // 12/9/11 gives {5, 8, 63, 77}.
            DataMain.PROXY
                    .cmd(36,
                            new int[]{
                                    5,
                                    bright_value * 14 / 20,
                                    color_value * 140 / 20,
                                    contrast_value * 140 / 20
                            }, null, null);
        }
    }

    public static void setColor(int progress, boolean flage) {
        // Negative input is raised to 0 before it is shown or sent; setBright does no such
        // clamping.
        progress = progress < 0 ? 0 : progress;
        if (flage) {
            mTextColor.setText(mContext
                    .getString(R.string.str_dialog_image_color) + ":");
            mTextColor_value.setText(progress + "");
        }
        // Same rule as setBright: send on a change, or always when flage is false.
        if (color_value != progress || !flage) {
            color_value = progress;
            DataMain.PROXY
                    .cmd(36,
                            new int[]{
                                    5,
                                    bright_value * 14 / 20,
                                    color_value * 140 / 20,
                                    contrast_value * 140 / 20
                            }, null, null);
        }
    }

    public static void setContrast(int progress, boolean flage) {
        progress = progress < 0 ? 0 : progress;
        if (flage) {
            mTextContrast.setText(mContext
                    .getString(R.string.str_dialog_image_contrast) + ":");
            mTextContrast_value.setText(progress + "");
        }
        if (contrast_value != progress || !flage) {
            contrast_value = progress;
            DataMain.PROXY
                    .cmd(36,
                            new int[]{
                                    5,
                                    bright_value * 14 / 20,
                                    color_value * 140 / 20,
                                    contrast_value * 140 / 20
                            }, null, null);
        }
    }

    /**
     * 保存用户值
     */
    public static void saveUserData(int brightValue, int colorValue, int contrastValue) {
        // Logs the fields, not the parameters; when called from a slider listener the posted
        // setter has not run yet, so the log can show the previous value.
        Log.v(TAG, "保存用户值  亮度：" + bright_value + " 色度：" + color_value
                + " 对比度：" + contrast_value);
        putPreferences(mKeyBright, brightValue);
        putPreferences(mKeyColor, colorValue);
        putPreferences(mKeyContrast, contrastValue);
        // Saving any slider value also switches the stored mode to user, so the next recoverImage
        // restores these numbers.
        putPreferences(mKeyImage, Image_User);
    }

    private static void putPreferences(String key, int value) {
        // Writes nothing when the preferences object is null.
        if (TheApp.mSp != null) {
            SharedPreferences.Editor edit = TheApp.mSp.edit();
            edit.putInt(key, value);
            // commit writes synchronously on the calling thread and returns only when done.
            edit.commit();
        }
    }

    /**
     * 设置用户模式
     */
    public static void setImageUser() {
        // Persists the mode before reading the user triple, which comes straight from TheApp.mSp.
        mImageMode = Image_User;
        putPreferences(mKeyImage, mImageMode);
        if (mRadioUser != null && !mRadioUser.isChecked()) {
            mRadioUser.setChecked(true);
        }
        // Falls back to the current standard values for keys the user has never saved.
        mBrightValueUser = TheApp.mSp.getInt(mKeyBright, mBrightValueStandard);
        mColorValueUser = TheApp.mSp.getInt(mKeyColor, mColorValueStandard);
        mContrastValueUser = TheApp.mSp.getInt(mKeyContrast,
                mContrastValueStandard);

        // 设置值到车机
        handleSeekBright(mBrightValueUser, 300);
        // The 300 ms delay matches the animation duration, so these setter calls land about when
        // the sliders reach their targets. The animation's final-frame call then finds the value
        // unchanged and sends nothing more.
        handleSeekColor(mColorValueUser, 300);
        handleSeekContrast(mContrastValueUser, 300);

        // Moves the sliders from where they stand to the user values.
        startAnim();
    }

    /**
     * 设置标准模式
     */
    public static void setImageStandard() {
        // Standard, soft and colorful send no command themselves; the final frame of each slider
        // animation calls the setter, which sends if the value differs.
        mImageMode = Image_Standard;
        putPreferences(mKeyImage, mImageMode);
        if (mRadioStandard != null && !mRadioStandard.isChecked()) {
            mRadioStandard.setChecked(true);
        }
        startAnim();
    }

    /**
     * 设置轻柔模式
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
     * 设置艳丽模式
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
     * Does nothing until the panel exists; otherwise the refresh is queued on the main thread, and
     * the Handler drops it if the cached value already matches.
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
     * Delay is in milliseconds; 0 is used for drags and 300 for setImageUser.
     */
    static void handleSeekBright(int progress, long delay) {
        if (mLayoutMain != null) {
            Message msg = handler.obtainMessage();
            msg.what = msg_seekbar_bright;
            msg.arg1 = progress;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Has no built-panel check; it posts even before buildUI.
     */
    static void handleSeekColor(int progress, int delay) {
        Message msg = handler.obtainMessage();
        msg.what = msg_seekbar_color;
        msg.arg1 = progress;
        handler.sendMessageDelayed(msg, delay);
    }

    static void handleSeekContrast(int progress, int delay) {
        Message msg = handler.obtainMessage();
        msg.what = msg_seekbar_Contrast;
        msg.arg1 = progress;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * The mode setters run on the Handler, not inside the click callback.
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
     * Animates the bar's "progress" property over 300 ms and, on the frame whose value equals to,
     * applies it through the matching setter with flage true.
     */
    @SuppressLint("NewApi")
    public static ObjectAnimator createObjAnim(final SeekBar seek, int from,
                                               final int to, final int imageType) {
        ObjectAnimator oanim = ObjectAnimator.ofInt(seek, "progress",
                from, to);
        oanim.setDuration(300);
        oanim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The update listener also sets progress itself, on top of what the ObjectAnimator
                // writes.
                int value = Integer.parseInt(animation.getAnimatedValue()
                        .toString());
                seek.setProgress(value);
                // When from equals to, several frames can hit this branch; only the first can
                // send, since after it the setter sees no change.
                if (value == to) {
                    if (imageType == IMAGE_BRIGHTNESS) {
                        setBright(to,true);
                    } else if (imageType == IMAGE_COLOR) {
                        setColor(to,true);
                    } else if (imageType == IMAGE_CONTRAST) {
                        setContrast(to,true);
                    }
                }
            }
        });
        return oanim;
    }

    @SuppressLint("NewApi")
    public static void startAnim() {
        int brightvalue;
        int colorvalue;
        int contrastvalue;
        // Same choice of targets as recoverImage, with any unknown mode falling to colorful.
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

        // Requires buildUI to have run, since the sliders are read here.
        ObjectAnimator animBright = createObjAnim(mSeekBright,
                mSeekBright.getProgress(), brightvalue, IMAGE_BRIGHTNESS);
        ObjectAnimator animColor = createObjAnim(mSeekColor,
                mSeekColor.getProgress(), colorvalue, IMAGE_COLOR);
        ObjectAnimator animContrast = createObjAnim(mSeekContrast,
                mSeekContrast.getProgress(), contrastvalue, IMAGE_CONTRAST);
        // Both play(...).with(...) calls share animBright, so all three bars start together and
        // end together.
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.play(animBright).with(animColor);
        bouncer.play(animBright).with(animContrast);
        bouncer.start();
    }

    /**
     * Instance method that only logs its arguments and changes no state.
     */
    public void updateImageValue(int imageType, int imageValue) {
        Log.e(TAG, "-------imageType:" + imageType + "----------imageValue:"
                + imageValue);
    }

    /**
     * 滑动适配器
     */
    private static class OnSeekBarChangeAdapter implements
            SeekBar.OnSeekBarChangeListener {

        /**
         * Empty defaults let the anonymous listeners override onProgressChanged alone.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }
}
