/*
 * Holds one shared instance for patch-based updates. It loads d once, checks two recorded path and
 * hash pairs, downloads a URL whose hash differs from the recorded one, and merges a patch into
 * the installed APK. Each download reports to a b callback, which posts a c task to handler f so
 * that d is changed on the main thread.
 */
package com.qihoo.a;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.b.e;
import com.qihoo.e.c_2;
import com.qihoo.e.e_2;
import com.qihoo.e.h;
import com.qihoo.e.j;
import com.qihoo.e.p;
import com.qihoo.e.q;
import com.qihoo.e.w;
import com.qihoo360.mobilesafe.util.PatchUtil;

import java.io.File;

public class a_2 {
    private static a_2 g = new a_2();
    public boolean b;
    public boolean c;
    String a = "DiffUpdate";
    private boolean e_3 = false;
    d d = new d();
    Handler f = new Handler(Looper.getMainLooper());

    public static a_2 a() {
        return g;
    }

    public void b() {
        if (!this.e_3) {
            this.e_3 = true;
            this.d.b();
        }
    }

    /**
     * Each flag is rechecked only while false and only when h.b holds for its path and hash, so
     * true is returned only once both have passed.
     */
    public boolean c() {
        b();
        if (!this.b && h.b(this.d.b, this.d.c)) {
            this.b = w.b(this.d.b);
        }
        if (!this.c && h.b(this.d.a, this.d.d)) {
            this.c = w.b(this.d.a);
        }
        return this.b && this.c;
    }

    public boolean a(com.qihoo.b.a.a_2 task) {
        boolean mergeOk = false;
        String oldApk = "";
        // With no installed package the base path stays empty, so no merge runs and false is
        // returned.
        PackageInfo info = c_2.d(e_2.a(), task.b);
        if (info != null) {
            oldApk = info.applicationInfo.sourceDir;
        }
        String patch = task.n;
        j.a(this.a, "mergeApk " + task.m + " " + task.t + " " + task.n);
        if (!TextUtils.isEmpty(oldApk)) {
            String output = new File(patch).getParent() + "/merged_" + new File(patch).getName();
            String merged = h.a(output, ".apk");
            int patchVersion = PatchUtil.a(patch);
            int error;
            // Format 0 uses the routine that returns one error code. Any other format uses the
            // routine that returns an array whose first element is the code; the other elements
            // are only logged.
            if (patchVersion == 0) {
                error = PatchUtil.b(oldApk, merged, patch);
                j.a(this.a, "oldPatch error " + error + " " + task.m + " " + task.n);
            } else {
                long[] results = PatchUtil.a(oldApk, merged, patch);
                error = (int) results[0];
                j.a(this.a, "newPatch error " + results[0] + " " + results[1] + " " + results[2] + " " + results[3] + " " + results[4] + " " + results[5] + " " + task.m + " " + task.n);
            }
            mergeOk = PatchUtil.a(patchVersion, error);
            j.a(this.a, "mergeApk mergeResult: " + mergeOk);
            if (mergeOk && h.b(merged)) {
                task.n = merged;
            } else {
                h.d(task.n);
            }
            a(patch);
        } else {
            h.d(task.n);
        }
        return mergeOk;
    }

    private void a(String patchPath) {
        h.d(patchPath);
        String tempName = h.a(patchPath);
        File parentFile = new File(patchPath).getParentFile();
        // Example: for a tempName of t, each directory in the patch's folder whose path starts
        // with dir/patch_merged_t goes to h.e, and then that path itself.
        String oldMerged = parentFile.getAbsolutePath() + "/" + "patch_merged_" + tempName;
        File[] files = parentFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && file.getAbsolutePath().startsWith(oldMerged)) {
                    h.e(file.getAbsolutePath());
                }
            }
        }
        h.e(oldMerged);
    }

    public void a(String url2, String url3) {
        b();
        a(url2, this.d.c, true);
        a(url3, this.d.d, false);
    }

    public void a(String url, String localHash, boolean isFirst) {
        String hash = p.d(url);
        // A download starts only for a non-empty URL whose hash from p.d is non-empty and differs,
        // ignoring case, from the recorded one.
        if (!TextUtils.isEmpty(hash) && !hash.equalsIgnoreCase(localHash) && !TextUtils.isEmpty(url)) {
            String output = q.a() + "/360Download/" + p.c(url);
            h.d(output);
            e.a().a(url, output, new b(this, hash, isFirst));
        }
    }
}
