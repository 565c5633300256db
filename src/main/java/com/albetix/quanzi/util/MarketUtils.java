/*
 * Helpers for app-store handling: getMarketPackages lists packages with an activity in the
 * APP_MARKET category, filterInstalled keeps the names from a list that match an installed
 * package, openMarket opens an app's details page in a chosen store, and isInstalled checks
 * installed package names by substring. A failure reading a package name is printed and that entry
 * skipped.
 */
package com.albetix.quanzi.util;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.albetix.quanzi.base.BasicApplication;

import java.util.ArrayList;
import java.util.List;

public class MarketUtils {

    public static ArrayList<String> getMarketPackages(Application application) {
        ArrayList<String> list = new ArrayList<String>();
        if (application != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory("android.intent.category.APP_MARKET");
            List<ResolveInfo> infos = application.getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (infos != null && infos.size() != 0) {
                // Names are not de-duplicated, so a package with several matching activities
                // appears once per activity; an empty or unreadable name is left out.
                for (int i = 0, size = infos.size(); i < size; i++) {
                    String pkgName = "";
                    try {
                        pkgName = infos.get(i).activityInfo.packageName;
                        Log.d("packageName", "packageName:" + pkgName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(pkgName)) {
                        list.add(pkgName);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns the given names that exactly match an installed package, in input order; the inner
     * loop stops at the first match. Example: input [a, b] with only b installed gives [b]. Null
     * or empty input returns an empty list.
     */
    public static ArrayList<String> filterInstalled(Application application,
                                                    ArrayList<String> installed) {
        ArrayList<String> list = new ArrayList<String>();
        if (application != null && installed != null && installed.size() != 0) {
            List<PackageInfo> installedPkgs = application.getPackageManager().getInstalledPackages(0);
            int installedSize = installedPkgs.size();
            int marketSize = installed.size();
            for (int i = 0; i < marketSize; i++) {
                for (int j = 0; j < installedSize; j++) {
                    String market = installed.get(i);
                    String installPkg = "";
                    try {
                        installPkg = installedPkgs.get(j).applicationInfo.packageName;
                        Log.d("packageName", "installPkg:" + installPkg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(installPkg)
                            && installPkg.equals(market)) {
                        list.add(installPkg);
                        break;
                    }
                }
            }
        }

        return list;
    }

    public static void openMarket(String mPackageName, String market) {
        try {

            if (!TextUtils.isEmpty(mPackageName)) {
                // An empty package name opens nothing.
                Uri uri = Uri.parse("market://details?id=" + mPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // With a store package set, the intent goes only to that store; otherwise Android
                // picks the handler.
                if (!TextUtils.isEmpty(market)) {
                    intent.setPackage(market);
                }
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no app handles the intent, the exception is caught and printed.
                BasicApplication.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isInstalled(Application application, String pkgName) {
        List<PackageInfo> infos = application.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            String pName = info.applicationInfo.packageName;
            // Uses contains, not equals, so a.b matches an installed a.b.c as well.
            if (pName.contains(pkgName)) {
                return true;
            }
        }
        return false;
    }
}
