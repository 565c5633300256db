/*
 * Shared base for the app's background network tasks. Subclasses override requestInBackground,
 * which doInBackground calls after turning its arguments into a String array, and they use the
 * form-POST helpers from there. Both POST helpers send the stored session cookie and user agent
 * and read the whole response body. On the first request with no saved session, or on a new day of
 * the year, they store a fresh session id taken from Set-Cookie. Failures return emptyText, which
 * callers test with isEmpty(). signRequest and buildAppKeyParams first ask the server for its time
 * through postRequest, so they must run off the UI thread.
 */
package com.albetix.quanzi.network;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.service.RsaEncryptor;
import com.albetix.quanzi.util.ApiKeys;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Basic class with some common network functions.
 *
 * @category ASyncTask class for network query.
 * @category abstract class need to be inherited and implemented.
 */
public abstract class BaseNetTask extends AsyncTask {

    /**
     * The default result is null; subclasses replace this with their request, and it runs on the
     * AsyncTask worker thread.
     */
    protected String requestInBackground(String... params) {
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Arrays.copyOf into String[] throws ArrayStoreException if any execute argument is not a
        // String; a call with no arguments gives an empty array.
        return requestInBackground(Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * Starts six independent threads and returns at once without waiting for them. Each thread
     * posts through this task's postRequest and writes the body to preferences, so the stored
     * values appear later and in no fixed order.
     */
    public final void prefetchAll(Application app) {
        new Thread(new FetchNationRunnable(this, app)).start();
        new Thread(new FetchQaTagRunnable(this, app)).start();
        new Thread(new FetchVersionRunnable(this, app)).start();
        new Thread(new FetchDailyNationRunnable(this, app)).start();
        new Thread(new FetchNationCodeRunnable(this, app)).start();
        new Thread(new FetchSplashAdRunnable(this, app)).start();
    }

    /**
     * Same request as postRequest, but with the given timeout in milliseconds for both connecting
     * and reading. It also records today's launch day when the response carries no Set-Cookie,
     * whereas postRequest records it only together with a new session id.
     */
    public final String postRequestWithTimeout(Application app, String urlStr,
            String params, int timeout) {
        HttpURLConnection conn = null;
        try {
            String sessionId = PrefsHelper.getString(app,
                    "key_session_id", "");
            long t1 = System.currentTimeMillis();
            Logger.debug("debugSession", "before openConnection: " + t1);

            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            Logger.debug("debug", "object conn's hashcode: " + conn.hashCode());
            long t2 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of openConnection: " + (t2 - t1));

            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            // The saved session id travels as the HNBSESSIONID cookie; before any session has been
            // stored it is empty, so the cookie is sent with no value.
            conn.setRequestProperty("Cookie", "HNBSESSIONID=" + sessionId);
            String userAgent = PrefsHelper.getString(app,
                    "key_user_agent", "");
            // The stored user agent, which is empty if none was saved, gets
            // AppConstants.appIdentifier appended.
            conn.setRequestProperty("User-Agent", userAgent
                    + AppConstants.appIdentifier);

            conn.connect();
            long t3 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of connected: " + (t3 - t2));

            // POST form data.
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low byte of each char, so params must already be
            // URL-encoded ASCII, as urlEncode and buildAppKeyParams produce.
            os.writeBytes(params);
            os.flush();
            os.close();
            long t4 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of post to php: " + (t4 - t3));

            // Get response data.
            InputStream in = conn.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line = "";
            // readLine drops line terminators, so a multi-line body comes back joined into one
            // line.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }

            // Save session_id at first launch everyday.
            int userLaunchDate = PrefsHelper.getInt(app,
                    "key_user_launch_date", 400);
            // The default of 400 lies outside DAY_OF_YEAR's range of 1 to 366, so a device with no
            // saved date always takes this branch. For example, a saved 45 and a launchDay of 46
            // refresh the session once, after which the two match.
            if (sessionId.isEmpty() || launchDay != userLaunchDate) {
                List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                if (cookies != null) {
                    PrefsHelper.putString(app, "key_session_id",
                            QuanziDataUtils.getSessionIdFromCookies(cookies));
                }
                PrefsHelper.putInt(app, "key_user_launch_date",
                        launchDay);
            }
            rd.close();

            long t5 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of receive data: " + (t5 - t4));

            return sb.toString();
        } catch (SocketTimeoutException se) {
            Logger.error("debugE", "socket time out");
            se.printStackTrace();
        } catch (IOException ex) {

            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after a caught exception; the finally block has already disconnected.
        return emptyText;
    }

    /**
     * Form POST with the class-wide connect and read timeouts. The session id and launch day are
     * updated only when the response has at least one Set-Cookie value, so a reply without cookies
     * leaves the next call to try again.
     */
    public final String postRequest(Application app, String urlStr,
            String params) {
        HttpURLConnection conn = null;
        try {
            String sessionId = PrefsHelper.getString(app,
                    "key_session_id", "");
            long t1 = System.currentTimeMillis();
            Logger.debug("debugSession", "before openConnection: " + t1);

            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            Logger.debug("debug", "object conn's hashcode: " + conn.hashCode());
            long t2 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of openConnection: " + (t2 - t1));

            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setRequestProperty("Cookie", "HNBSESSIONID=" + sessionId);
            String userAgent = PrefsHelper.getString(app,
                    "key_user_agent", "");
            conn.setRequestProperty("User-Agent", userAgent
                    + AppConstants.appIdentifier);

            conn.connect();
            long t3 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of connected: " + (t3 - t2));

            // POST form data.
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.writeBytes(params);
            os.flush();
            os.close();
            long t4 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of post to php: " + (t4 - t3));

            // Get response data.
            InputStream in = conn.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }

            // Save session_id at first launch everyday.
            int userLaunchDate = PrefsHelper.getInt(app,
                    "key_user_launch_date", 400);
            if (sessionId.isEmpty() || launchDay != userLaunchDate) {
                List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                if (cookies != null && cookies.size() > 0) {
                    PrefsHelper.putString(app, "key_session_id",
                            QuanziDataUtils.getSessionIdFromCookies(cookies));
                    PrefsHelper.putInt(app, "key_user_launch_date",
                            launchDay);
                }
            }
            rd.close();

            long t5 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of receive data: " + (t5 - t4));

            return sb.toString();
        } catch (SocketTimeoutException se) {
            Logger.error("debugE", "socket time out");
            se.printStackTrace();
        } catch (IOException ex) {

            ex.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return emptyText;
    }

    /**
     * True while the active network is connected or still connecting; false when there is no
     * active network.
     */
    public final boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Fetches the image, decodes it and writes it to filePath as JPEG at quality 85, so the saved
     * bytes differ from the downloaded ones. Errors inside the try are only printed; the only
     * IOException that can escape comes from closing the streams.
     */
    public final void downloadImage(String url, String filePath)
            throws IOException {
        InputStream in = null;
        FileOutputStream fos = null;
        ByteArrayOutputStream out = null;

        try {
            in = new java.net.URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);

            fos = new FileOutputStream(filePath);
            out = new ByteArrayOutputStream();
            // If decodeStream could not decode the data it returns null, the resulting exception
            // is caught below, and the file already opened at filePath stays empty.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            fos.write(out.toByteArray());
            Logger.debug("debugDownloadUrl", "downloadUrl finished: " + url);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /*
     * Builds a URL-encoded signature from the encoded apiKey, fun and the
     * server timestamp joined by ':'.
     */
    public String signRequest(Application app, String apiKey, String fun)
            throws UnsupportedEncodingException {
        String ts = String.valueOf(getServerTime(app));

        // For apiKey "a b", fun "x" and server time 1234, the entry is "a+b:x:1234" before RSA
        // encryption. The encrypted result is encoded once more so it can go into a form body.
        String entry = urlEncode(apiKey) + ':' + urlEncode(fun) + ':'
                + urlEncode(ts);
        String sig = RsaEncryptor.encrypt(entry);
        return urlEncode(sig);
    }

    /*
     * Get server time to calculate signature. Falls back to the local time in
     * seconds when the server returns nothing.
     */
    private long getServerTime(Application app) {
        String serverTimeUrl = AppConstants.cgiKeyUrl;
        String tsJson = postRequest(app, serverTimeUrl, "");
        long ts;
        // An empty body means postRequest failed, which selects the local-time fallback. Any other
        // body must be a bare decimal number, or Long.valueOf throws NumberFormatException out of
        // this method.
        if (tsJson.isEmpty()) {
            ts = System.currentTimeMillis() / 1000L;
        } else {
            ts = Long.valueOf(tsJson);
        }
        return ts;
    }

    /**
     * Uses the charset field, UTF-8, so spaces become '+' and non-ASCII characters become %XX byte
     * sequences.
     */
    public String urlEncode(String data) throws UnsupportedEncodingException {
        return URLEncoder.encode(data, charset);
    }

    /**
     * Build parameters for [AppKey] as request parameter.
     */
    public String buildAppKeyParams(Application app) {
        // The time string is itself the appkey; the check value is md5(md5(time + first key) +
        // second key), with both keys taken from ApiKeys.
        long currentTime = getServerTime(app);
        Logger.debug("debug", "currentTime: " + currentTime);

        // Encrypt appKey.
        String appKey = String.valueOf(currentTime);
        new ApiKeys();
        String firstKeyMd5 = QuanziDataUtils.md5(appKey + ApiKeys.getFirstKey());
        new ApiKeys();
        String encryptedAppKey = QuanziDataUtils.md5(firstKeyMd5
                + ApiKeys.getSecondKey());

        Logger.debug("debug", "appKey: " + appKey);
        Logger.debug("debug", "encryptAppKey: " + encryptedAppKey);

        String params = "";
        try {
            // The result starts with '&' so it can be appended directly after other form fields,
            // e.g. "&appkey=1234&encryptappkey=...&port_version=...". On an encoding failure the
            // method returns "".
            params = "&appkey=" + URLEncoder.encode(appKey, "UTF-8")
                    + "&encryptappkey="
                    + URLEncoder.encode(encryptedAppKey, "UTF-8")
                    + "&port_version="
                    + URLEncoder.encode(AppConstants.portVersion, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Initialized whenever any subclass is constructed, so BasicApplication.getAppContext() must
     * already return a context at that point.
     */
    public final String noNetworkHint = BasicApplication.getAppContext()
            .getString(R.string.without_network);

    private String emptyText = "";
    /**
     * Timeouts are in milliseconds and are used only by postRequest; postRequestWithTimeout takes
     * its own value.
     */
    private static int connectTimeout = 20000;
    private static int readTimeout = 15000;
    public String charset = "UTF-8";
    /**
     * Day of the year, 1 to 366, fixed when the task object is created rather than at request
     * time; the session logic compares it with the stored launch date.
     */
    int launchDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
}
