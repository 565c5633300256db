/*
 * Reads and writes app settings in the default SharedPreferences through static helpers. The
 * preferences object and a single editor are created lazily on first use and cached in static
 * fields, so every later call reuses them whichever context it passes. Each put goes through that
 * shared editor and is committed at once with apply().
 */
package com.albetix.quanzi.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;

	/**
	 * The first context passed decides which preferences are loaded; once the field is set, later
	 * contexts are not used.
	 */
	private static SharedPreferences getPreferences(Context context) {
		if (preferences == null) {
			preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
		return preferences;
	}

	/**
	 * Built from getPreferences, so it edits the same cached preferences; this one editor is
	 * reused by every put, and each put calls apply() itself.
	 */
	private static SharedPreferences.Editor getEditor(Context context) {
		if (editor == null) {
			editor = getPreferences(context).edit();
		}
		return editor;
	}

	public static int getInt(Application application, String key,
                              int defaultValue) {
		return PrefsHelper.getPreferences(application).getInt(key, defaultValue);
	}

	public static long getLong(Application application, String key,
                                long defaultValue) {
		return PrefsHelper.getPreferences(application).getLong(
				key, defaultValue);
	}

	public static boolean getBoolean(Application application, String key,
                                      boolean defaultValue) {
		return PrefsHelper.getPreferences(application)
				.getBoolean(key, defaultValue);
	}

	public static String getString(Context context, String key,
                                    String defaultValue) {
		return PrefsHelper.getPreferences(context).getString(key, defaultValue);
	}

	public static void putInt(Application application, String key, int value) {
		PrefsHelper.getEditor(application).putInt(key, value).apply();
	}

	public static void putLong(Application application, String key, long value) {
		PrefsHelper.getEditor(application).putLong(key, value).apply();
	}

	public static void putBoolean(Application application, String key,
                                   boolean value) {
		PrefsHelper.getEditor(application).putBoolean(key, value).apply();
	}

	public static void putString(Context context, String key, String value) {
		PrefsHelper.getEditor(context).putString(key, value).apply();
	}

}
