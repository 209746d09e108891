/*
 * A debug overlay: getInstance adds one untouchable, unfocusable text window across the top of the
 * screen, and show appends lines to it from any thread. The TextView is the only state; every edit
 * is posted to its thread, and each edit keeps only the last MAX_LINES lines.
 */
package com.pelvoto.core.log;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

/**
 * A window over the screen that shows the last log lines. It is made only when the switch file
 * given to getInstance exists; until then show() does nothing.
 */
public class LogPreview {
	private static final int MAX_LINES = 20;
	private static LogPreview sInstance = null;
	private final TextView mText;

	private LogPreview(Context context) {
		mText = new TextView(context);
		mText.setTextColor(0xFFFFFF00);
		mText.setMaxLines(MAX_LINES);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP;
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(mText, lp);
	}

	public static synchronized LogPreview getInstance(Context context, String switchFile) {
		// Once made, the instance is kept even if the switch file later goes away; until it
		// exists, each call checks for the file again.
		if (sInstance == null && new File(switchFile).exists()) {
			sInstance = new LogPreview(context.getApplicationContext());
		}
		return sInstance;
	}

	public static void show(final String msg) {
		// Read once into a local so that the null check and the posted Runnable use the same
		// instance.
		final LogPreview preview = sInstance;
		if (preview != null) {
			preview.mText.post(new Runnable() {
				@Override
				public void run() {
					String all = preview.mText.getText() + msg + "\n";
					// Walks back from the final newline, one newline per kept line: for
					// "a\nb\nc\n" with 2 lines, cut goes 5, 3, 1 and the substring from 2 is
					// "b\nc\n"; with fewer lines cut reaches -1 and all text is kept.
					int cut = all.length() - 1;
					for (int i = 0; i < MAX_LINES && cut >= 0; i++) {
						cut = all.lastIndexOf('\n', cut - 1);
					}
					preview.mText.setText(all.substring(cut + 1));
				}
			});
		}
	}
}
