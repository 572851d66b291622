/*
 * Holds fixed lookup tables for settings and widgets: label arrays paired index by index with
 * value arrays, delay choices in milliseconds or minutes, and drawable, color and string resource
 * ids. The connectivity tables share the row order Wi-Fi, data, sync, Bluetooth, GPS, airplane.
 * The mode columns follow enable, disable, no change and smart. Widget tables share a twelve-entry
 * order. It has no methods or instance state; callers read the arrays by index.
 */
package net.valriza.open;

public class SettingOptions {
	/*
	 * 所有设置项存储着对应的数值
	 */
	public static final String[] percentLabels = new String[] { "5%", "10%",
			"15%", "20%", "25%", "30%" };
	/**
	 * percentValues[i] is the number behind percentLabels[i]; for example, index 3 is "20%" and
	 * 20. Both arrays have six entries.
	 */
	public static final int[] percentValues = new int[] { 5, 10, 15, 20, 25, 30 };

    /**
     * Paired with timeoutMillis by index: "5m" at index 3 is 5 * 60000 = 300,000 ms. "Never" at
     * index 5 is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    public static final String[] timeoutLabels = new String[] { "15s", "30s", "1m", "5m", "10m", "Never" };
	public static final int[] timeoutMillis = new int[] { 15000, 30000, 60000,
			5 * 60000, 10 * 60000, 24 * 60 * 60 * 1000 };

    /**
     * Minutes from 5 up to 720 (12 hours), in seven steps.
     */
    public static final int[] intervalMinutes = new int[] { 5, 15, 30, 60, 120, 240, 720 };
    /**
     * Seconds from 15 up to 5 * 60 = 300, in five steps.
     */
    public static final int[] shortIntervalSeconds = new int[] { 15, 30, 60, 2 * 60, 5 * 60 };

	/**
	 * Holds the same seven values as retryDelayMillis: 5,000 ms up to 15 * 60000 = 900,000 ms.
	 */
	public static final int[] scanDelayMillis = new int[] { 5000, 15000, 30000,
			60000, 2 * 60000, 5 * 60000, 15 * 60000 };
	public static final int[] retryDelayMillis = new int[] { 5000, 15000,
			30000, 60000, 2 * 60000, 5 * 60000, 15 * 60000 };
    /**
     * Holds the same four values as pollDelayMillis: 1, 5, 15 and 30 minutes, that is 60,000 to
     * 1,800,000 ms.
     */
    public static final int[] longDelayMillis = new int[] { 60000, 5 * 60000, 15 * 60000, 30 * 60000 };
    public static final int[] pollDelayMillis = new int[] { 60000, 5 * 60000, 15 * 60000, 30 * 60000 };
	/**
	 * Six steps from 30 seconds to 30 * 60000 = 1,800,000 ms.
	 */
	public static final int[] waitDelayMillis = new int[] { 30000, 60000,
			3 * 60000, 5 * 60000, 15 * 60000, 30 * 60000 };

	/**
	 * 5 * 1024 = 5,120, 20 * 1024 = 20,480 and 100 * 1024 = 102,400, or 5, 20 and 100 KiB.
	 */
	public static final int[] trafficLimitBytes = new int[] { 5 * 1024, 20 * 1024,
			100 * 1024 };

	/**
	 * Powers of two from 2^0 to 2^7, one bit each of a byte; OR-ing flags combines them, so 1 | 4
	 * gives 5.
	 */
	public static final int[] bitFlags = new int[] { 1, 2, 4, 8, 16, 32, 64,
			128 };

	/**
	 * 102 entries, battery_num_0 to battery_num_101, so index n is battery_num_n.
	 */
	public static final int[] batteryNumberIcons = new int[] {
			R.drawable.battery_num_0, R.drawable.battery_num_1,
			R.drawable.battery_num_2, R.drawable.battery_num_3,
			R.drawable.battery_num_4, R.drawable.battery_num_5,
			R.drawable.battery_num_6, R.drawable.battery_num_7,
			R.drawable.battery_num_8, R.drawable.battery_num_9,
			R.drawable.battery_num_10, R.drawable.battery_num_11,
			R.drawable.battery_num_12, R.drawable.battery_num_13,
			R.drawable.battery_num_14, R.drawable.battery_num_15,
			R.drawable.battery_num_16, R.drawable.battery_num_17,
			R.drawable.battery_num_18, R.drawable.battery_num_19,
			R.drawable.battery_num_20, R.drawable.battery_num_21,
			R.drawable.battery_num_22, R.drawable.battery_num_23,
			R.drawable.battery_num_24, R.drawable.battery_num_25,
			R.drawable.battery_num_26, R.drawable.battery_num_27,
			R.drawable.battery_num_28, R.drawable.battery_num_29,
			R.drawable.battery_num_30, R.drawable.battery_num_31,
			R.drawable.battery_num_32, R.drawable.battery_num_33,
			R.drawable.battery_num_34, R.drawable.battery_num_35,
			R.drawable.battery_num_36, R.drawable.battery_num_37,
			R.drawable.battery_num_38, R.drawable.battery_num_39,
			R.drawable.battery_num_40, R.drawable.battery_num_41,
			R.drawable.battery_num_42, R.drawable.battery_num_43,
			R.drawable.battery_num_44, R.drawable.battery_num_45,
			R.drawable.battery_num_46, R.drawable.battery_num_47,
			R.drawable.battery_num_48, R.drawable.battery_num_49,
			R.drawable.battery_num_50, R.drawable.battery_num_51,
			R.drawable.battery_num_52, R.drawable.battery_num_53,
			R.drawable.battery_num_54, R.drawable.battery_num_55,
			R.drawable.battery_num_56, R.drawable.battery_num_57,
			R.drawable.battery_num_58, R.drawable.battery_num_59,
			R.drawable.battery_num_60, R.drawable.battery_num_61,
			R.drawable.battery_num_62, R.drawable.battery_num_63,
			R.drawable.battery_num_64, R.drawable.battery_num_65,
			R.drawable.battery_num_66, R.drawable.battery_num_67,
			R.drawable.battery_num_68, R.drawable.battery_num_69,
			R.drawable.battery_num_70, R.drawable.battery_num_71,
			R.drawable.battery_num_72, R.drawable.battery_num_73,
			R.drawable.battery_num_74, R.drawable.battery_num_75,
			R.drawable.battery_num_76, R.drawable.battery_num_77,
			R.drawable.battery_num_78, R.drawable.battery_num_79,
			R.drawable.battery_num_80, R.drawable.battery_num_81,
			R.drawable.battery_num_82, R.drawable.battery_num_83,
			R.drawable.battery_num_84, R.drawable.battery_num_85,
			R.drawable.battery_num_86, R.drawable.battery_num_87,
			R.drawable.battery_num_88, R.drawable.battery_num_89,
			R.drawable.battery_num_90, R.drawable.battery_num_91,
			R.drawable.battery_num_92, R.drawable.battery_num_93,
			R.drawable.battery_num_94, R.drawable.battery_num_95,
			R.drawable.battery_num_96, R.drawable.battery_num_97,
			R.drawable.battery_num_98, R.drawable.battery_num_99,
			R.drawable.battery_num_100, R.drawable.battery_num_101 };

	/**
	 * Four brightness steps rising to 255.
	 */
	public static final int[] brightnessLevels = new int[] { 15, 85, 175, 255 };


	/**
	 * Six setting keys. ServiceInitTask parses Connectivity_Sync as an integer and treats 3 as the
	 * smart mode. The row labels of connectivityIcons and modeIcons, and the order of
	 * modePowerLabels, follow this order.
	 */
	public static final String[] connectivityKeys = new String[] {
			"Connectivity_Wifi", "Connectivity_Data", "Connectivity_Sync",
			"Connectivity_Bluetooth", "Connectivity_Gps",
			"Connectivity_Airplane" };

	/**
	 * Columns are on, off and no icons, plus a fourth icon only in the first four rows. The GPS
	 * and airplane rows have three entries, so column 3 exists only for Wi-Fi, data, sync and
	 * Bluetooth.
	 */
	public static final int[][] connectivityIcons = new int[][] {
			// Wifi
			{ R.drawable.wid_wifi_on, R.drawable.wid_wifi_off,
					R.drawable.wid_wifi_no, R.drawable.icon_pro_smart_wifi_ },
			// Data
			{ R.drawable.wid_data_on, R.drawable.wid_data_off,
					R.drawable.wid_data_no, R.drawable.icon_pro_data_ },
			// Sync
			{ R.drawable.wid_sync_on, R.drawable.wid_sync_off,
					R.drawable.wid_sync_no, R.drawable.icon_pro_sync_ },
			// Bluetooth
			{ R.drawable.wid_blue_on, R.drawable.wid_blue_off,
					R.drawable.wid_blue_no, R.drawable.icon_pro_blue_ },
			// Gps
			{ R.drawable.wid_gps_on, R.drawable.wid_gps_off,
					R.drawable.wid_gps_no },
			// Airplane
			{ R.drawable.wid_fly_on_, R.drawable.wid_fly_off_,
					R.drawable.wid_fly_no }, };

	/**
	 * Four colors, as many as modeDialogStrings has entries; the first and last are both
	 * text_blue.
	 */
	public static final int[] colorIds = new int[] { R.color.text_blue,
			R.color.grey, R.color.white, R.color.text_blue };
	/**
	 * Indexes 0 to 3 are enable, disable, no change and smart; index 3 matches the value
	 * ServiceInitTask reads as smart.
	 */
	public static final int[] modeDialogStrings = new int[] {
			R.string.dialog_txt_mode_enable, R.string.dialog_txt_mode_disable,
			R.string.dialog_txt_mode_nochange, R.string.dialog_txt_mode_smart };
	/**
	 * Six power labels in connectivityKeys order.
	 */
	public static final int[] modePowerLabels = new int[] {
			R.string.mode_power_wifi, R.string.mode_power_data,
			R.string.mode_power_sync, R.string.mode_power_blue,
			R.string.mode_power_gps, R.string.mode_power_airplane };

	/**
	 * Same shape as connectivityIcons: the smart column exists only in the first four rows, and
	 * the GPS and airplane rows stop at three entries.
	 */
	public static final int[][] modeIcons = new int[][] {
			// Wifi
			{ R.drawable.mode_wifi_on, R.drawable.mode_wifi_off,
					R.drawable.mode_wifi_no, R.drawable.mode_wifi_smart },
			// Data
			{ R.drawable.mode_data_on, R.drawable.mode_data_off,
					R.drawable.mode_data_no, R.drawable.mode_data_smart },
			// Sync
			{ R.drawable.mode_sync_on, R.drawable.mode_sync_off,
					R.drawable.mode_sync_no, R.drawable.mode_sync_smart },
			// Bluetooth
			{ R.drawable.mode_bt_on, R.drawable.mode_bt_off,
					R.drawable.mode_bt_no, R.drawable.mode_bt_smart },
			// Gps
			{ R.drawable.mode_gps_on, R.drawable.mode_gps_off,
					R.drawable.mode_gps_no },
			// Airplane
			{ R.drawable.mode_fly_on_, R.drawable.mode_fly_off,
					R.drawable.mode_fly_no_ }, };

	/* 小部件相关设置项图标和名称 */
	public static final int[] widgetIcons = new int[] {
			R.drawable.selector_wid_wifi, R.drawable.selector_wid_airplane,
			R.drawable.selector_wid_autorotate, R.drawable.selector_wid_autosyn,
			R.drawable.selector_wid_blue, R.drawable.selector_wid_data,
			R.drawable.selector_wid_gps, R.drawable.selector_wid_light,
			R.drawable.selector_wid_ring, R.drawable.selector_wid_touch,
			R.drawable.selector_wid_vibrate, R.drawable.selector_wid_datasetting };

	/**
	 * Twelve names that share indexes with widgetIcons and with the rows of widgetStateIcons;
	 * index 7, for example, is the light name, selector and light row.
	 */
	public static final int[] widgetNames = new int[] {
			R.string.wid_onoff_name_wifi, R.string.wid_onoff_name_airplane,
			R.string.wid_onoff_name_autorotate, R.string.wid_onoff_name_autosyn,
			R.string.wid_onoff_name_blue, R.string.wid_onoff_name_data,
			R.string.wid_onoff_name_gps, R.string.wid_onoff_name_light,
			R.string.wid_onoff_name_ring, R.string.wid_onoff_name_touch,
			R.string.wid_onoff_name_vibrate, R.string.wid_onoff_name_3gsetting };

	/**
	 * Rows follow the widgetNames order. Most rows hold three drawables, off, pressed and on. Row
	 * 7 (light) holds five level drawables, so code that indexes rows must allow a length of 5.
	 */
	public static final int[][] widgetStateIcons = new int[][] {
			{ R.drawable.wid_wifi_off, R.drawable.wid_wifi_pressed,
					R.drawable.wid_wifi_on },
			{ R.drawable.wid_fly_off, R.drawable.wid_fly_pressed,
					R.drawable.wid_fly_on },
			{ R.drawable.wid_invert_off, R.drawable.wid_invert_pressed,
					R.drawable.wid_invert_on },
			{ R.drawable.wid_sync_off, R.drawable.wid_sync_pressed,
					R.drawable.wid_sync_on },
			{ R.drawable.wid_blue_off, R.drawable.wid_blue_pressed,
					R.drawable.wid_blue_on },
			{ R.drawable.wid_data_off, R.drawable.wid_data_pressed,
					R.drawable.wid_data_on },
			{ R.drawable.wid_gps_off, R.drawable.wid_gps_pressed,
					R.drawable.wid_gps_on },
			{ R.drawable.wid_light_01, R.drawable.wid_light_02,
					R.drawable.wid_light_03, R.drawable.wid_light_04,
					R.drawable.wid_light_05 },
			{ R.drawable.wid_ring_off, R.drawable.wid_ring_pressed,
					R.drawable.wid_ring_on },
			{ R.drawable.wid_touch_off, R.drawable.wid_touch_pressed,
					R.drawable.wid_touch_on },
			{ R.drawable.wid_vibrate_off, R.drawable.wid_vibrate_pressed,
					R.drawable.wid_vibrate_on },
			{ R.drawable.wid_3g_off, R.drawable.wid_3g_pressed,
					R.drawable.wid_3g_on } };
}
