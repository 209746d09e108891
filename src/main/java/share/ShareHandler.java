package share;

import android.content.ContentResolver;
import android.os.SystemProperties;
import android.provider.Settings;

import com.valdetra.data.Config;

/**
 * The ints the head unit shares between its apps (keys in FinalShare), and the board facts read
 * from system properties.
 */
public class ShareHandler {
	/** The name under which share int key is kept in the system settings. */
	public static final String SHARE_INT_PREFIX = "share_int_";

	public static int getInt(ContentResolver resolver, int key, int defaultValue) {
		return Settings.System.getInt(resolver, SHARE_INT_PREFIX + key, defaultValue);
	}

	public static boolean isTp2850() {
		return "TP2850".equals(SystemProperties.get("sys.fyt.front_video_ic", ""));
	}

	public static boolean isTp2825() {
		return "TP2825".equals(SystemProperties.get("sys.fyt.front_video_ic", ""));
	}

	/** A debug switch that keeps an open camera running through NTSC/PAL changes. */
	public static boolean isDebug2825() {
		return SystemProperties.getBoolean("persist.fyt.debug_2825", false);
	}

	public static boolean is2009() {
		return Config.mPlatform == FinalShare.PLATFORM_2009;
	}
}
