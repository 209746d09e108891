/*
 * Holds the integer codes shared across the program: key indices for device settings, platform
 * codes and customer IDs, plus one platform check that reads Config.mPlatform. Every constant is a
 * plain int, so nothing stops a value from one group being passed where another group is expected.
 * Keys run from 0 to 10 and customer IDs from 0 to 35.
 */
package share;

import com.valdetra.data.Config;

public class FinalShare {
	// 设备功能ID
	public static final int KEY_TV_TYPE = 0;

	// 车载EQ使用状态
	public static final int KEY_USE_CAR_EQ = 1;
	// 功放EQ使用状态
	public static final int KEY_USE_AMP_EQ = 2;
	// 音效模块ID
	public static final int KEY_MODULE_ID_SOUND = 3;
	// DVD ID
	public static final int KEY_MODULE_ID_DVD = 4;
	// 功放ID
	public static final int KEY_MODULE_ID_AMP = 5;
	// 胎压ID
	public static final int KEY_MODULE_ID_TPMS = 6;
	// OBD ID
	public static final int KEY_MODULE_ID_OBD = 7;
	// extern dvr type 行车记录仪
	public static final int KEY_EXT_DVR_TYPE = 8;
	// Customer ID 客户ID
	public static final int KEY_CUSTOMER_ID = 9;
	// 平台ID
	public static final int KEY_PLATFORM_ID = 10;

	/**
	 * Zero means no platform, and every named platform code below is nonzero, ranging from 0x01 up
	 * to 0x29.
	 */
	public static final int PLATFORM_Null = 0;

	/**
	 * Codes are not assigned in name order: PLATFORM_5009 is 0x08 while PLATFORM_6006 takes 0x07,
	 * and PLATFORM_6015 is 0x19. Each value from 0x01 through 0x29 is used exactly once, so a new
	 * platform needs a value above 0x29 to stay unique.
	 */
	public static final int PLATFORM_5002 = 0x01;
	public static final int PLATFORM_5003 = 0x02;
	public static final int PLATFORM_5005 = 0x03;
	public static final int PLATFORM_5006 = 0x04;
	public static final int PLATFORM_5007 = 0x05;
	public static final int PLATFORM_5008 = 0x06;
	public static final int PLATFORM_5009 = 0x08;
	public static final int PLATFORM_2009 = 0x09;
	public static final int PLATFORM_5011 = 0x0A;
	public static final int PLATFORM_6021 = 0x0B;
	public static final int PLATFORM_6023 = 0x0C;
	public static final int PLATFORM_6013 = 0x0D;
	public static final int PLATFORM_6011 = 0x0E;
	public static final int PLATFORM_6012 = 0x0F;
	public static final int PLATFORM_6022 = 0x10;
	public static final int PLATFORM_6015 = 0x19;
	public static final int PLATFORM_6025 = 0x11;
	public static final int PLATFORM_6006 = 0x07;
	public static final int PLATFORM_6026 = 0x26;

	/**
	 * No fixed offset links a name to its S variant: PLATFORM_800 is 0x16 but PLATFORM_800S is
	 * 0x22, and PLATFORM_801 is 0x17 but PLATFORM_801S is 0x23.
	 */
	public static final int PLATFORM_6111 = 0x14;
	public static final int PLATFORM_6112 = 0x15;
	public static final int PLATFORM_6121 = 0x12;
	public static final int PLATFORM_6122 = 0x13;
	public static final int PLATFORM_6321 = 0x18;
	public static final int PLATFORM_6322 = 0x27;
	public static final int PLATFORM_6521 = 0x28;
	public static final int PLATFORM_6523 = 0x29;
	public static final int PLATFORM_800 = 0x16;
	public static final int PLATFORM_800S = 0x22;
	public static final int PLATFORM_801 = 0x17;
	public static final int PLATFORM_801S = 0x23;
	public static final int PLATFORM_802 = 0x1A;
	public static final int PLATFORM_803 = 0x1B;
	public static final int PLATFORM_804 = 0x1C;
	public static final int PLATFORM_804S = 0x24;
	public static final int PLATFORM_805 = 0x1D;
	public static final int PLATFORM_805S = 0x25;

	/**
	 * These S variants fill 0x1E to 0x21, again out of name order: 6112S is 0x1E while 6111S is
	 * 0x20.
	 */
	public static final int PLATFORM_6111S = 0x20;
	public static final int PLATFORM_6112S = 0x1E;
	public static final int PLATFORM_6121S = 0x1F;
	public static final int PLATFORM_6122S = 0x21;

	/**
	 * Customer IDs run from 0 (none) to 35 with no gaps, so the next free value is 36.
	 */
	public static final int CUSTOMER_ID_NULL = 0;
	public static final int CUSTOMER_ID_DEBUG = 1;
	public static final int CUSTOMER_ID_SYU = 2;
	public static final int CUSTOMER_ID_QLTC = 3;
	public static final int CUSTOMER_ID_YG = 4;
	public static final int CUSTOMER_ID_MTU = 5;
	public static final int CUSTOMER_ID_ZYC = 6;
	public static final int CUSTOMER_ID_RL = 7;
	public static final int CUSTOMER_ID_KYD = 8;
	public static final int CUSTOMER_ID_PCBA = 9;
	public static final int CUSTOMER_ID_CXJ = 10;
	public static final int CUSTOMER_ID_ZX = 11;
	public static final int CUSTOMER_ID_YL = 12;
	public static final int CUSTOMER_ID_SBD = 13;
	public static final int CUSTOMER_ID_DC = 14;
	public static final int CUSTOMER_ID_KQ = 15;
	public static final int CUSTOMER_ID_CML = 16;
	public static final int CUSTOMER_ID_FFD = 17;
	public static final int CUSTOMER_ID_ZAT = 18;
	public static final int CUSTOMER_ID_BYZH = 19;
	public static final int CUSTOMER_ID_GM = 20;
	public static final int CUSTOMER_ID_JYT = 21;
	public static final int CUSTOMER_ID_KBT = 22;
	public static final int CUSTOMER_ID_HY = 23;
	public static final int CUSTOMER_ID_RB = 24;
	public static final int CUSTOMER_ID_SYZH = 25;
    public static final int CUSTOMER_ID_BJ = 26;
    public static final int CUSTOMER_ID_XJL = 27;
    public static final int CUSTOMER_ID_OHA = 28;
    public static final int CUSTOMER_ID_KSH = 29;
    public static final int CUSTOMER_ID_FXT = 30;
	public static final int CUSTOMER_ID_AY = 31;
	public static final int CUSTOMER_ID_PSD = 32;
    public static final int CUSTOMER_ID_KZ = 33;
    public static final int CUSTOMER_ID_FY = 34;
	public static final int CUSTOMER_ID_WK = 35;
	
	
	/** SOFIA */
	public static boolean isSofia() {
		// The switch has only a default branch, so isSofia returns true whatever Config.mPlatform
		// holds.
		switch (Config.mPlatform) {
		default:
			return true;
		}
	}

}
