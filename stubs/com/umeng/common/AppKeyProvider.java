/*
 * Stand-in for the analytics SDK's app key lookup (com.umeng.common): the key under which
 * the app's events are stored; it is the manifest's UMENG_APPKEY, or the package name.
 */
package com.umeng.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppKeyProvider {
	public static String getAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("UMENG_APPKEY") != null) {
				return info.metaData.getString("UMENG_APPKEY");
			}
		} catch (Exception e) {
			Logger.error("MobclickAgent", "no app key", e);
		}
		return context.getPackageName();
	}
}
