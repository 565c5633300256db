/*
 * Wraps HttpURLConnection for the app's server calls. A session id kept in preferences under
 * "key_session_id" is sent on each request as the HNBSESSIONID cookie. getSessionId fetches it on
 * first use. postRequest replaces it from the response's Set-Cookie when it is empty or the day of
 * the year has changed. uploadPicture sends a single file as multipart form data. Network failures
 * are logged and returned as "" or null. Smaller helpers write bitmaps to disk, derive an image
 * MIME type, check connectivity and look up paths in the upload lists of the posting activities.
 * downloadTags hands a request to SimpleRequestTask, whose result TagDownloadCallback stores.
 */
package com.albetix.quanzi.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.activity.daily.AtPostDaily;
import com.albetix.quanzi.activity.theme.AtPostTheme;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.network.SimpleRequestTask;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class NetworkUtil {

    /**
     * Timeouts in milliseconds: 50 s to connect and 15 s to read, shared by fetchSessionCookie and
     * postRequest. uploadPicture sets its own 5 s values.
     */
    private static int     connectTimeout = 50000, readTimeout = 15000;

    /**
     * @param app
     * @param httpUrl set session id in sharepreference if not exist
     * @return session id
     */
    public static String getSessionId(Application app, String httpUrl) {
        String sessionIdInPrefs = PrefsHelper.getString(app, "key_session_id", "");
        // A failed fetch stores "", so the next call tries again.
        if (sessionIdInPrefs.isEmpty()) {
            sessionIdInPrefs = fetchSessionCookie(httpUrl, sessionIdInPrefs);
            PrefsHelper.putString(app, "key_session_id", sessionIdInPrefs);
        }
        return sessionIdInPrefs;
    }

    /**
     * Sends a POST with no body, only to read the Set-Cookie response header. Any exception makes
     * the result "", and the connection is closed in every case.
     */
    public static String fetchSessionCookie(String httpUrl, String sessionIdInPrefs) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // With an empty id the header becomes just "HNBSESSIONID=".
            conn.setRequestProperty("Cookie", "HNBSESSIONID=" + sessionIdInPrefs);
            conn.connect();
            Map<String, List<String>> headerFields = conn.getHeaderFields();
            List<String> cookieList = headerFields.get("Set-Cookie");
            sessionIdInPrefs = QuanziDataUtils.getSessionIdFromCookies(cookieList);
        } catch (Exception e) {
            e.printStackTrace();
            sessionIdInPrefs = "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return sessionIdInPrefs;
    }

    /**
     * params must already be form-encoded ASCII. DataOutputStream.writeBytes keeps only the low
     * byte of each char. Returns the response body with its line breaks removed, or "" after a
     * timeout or I/O error.
     */
    public static String postRequest(Application app, String url, String params) {
        try {
            String sessionIdInPrefs = PrefsHelper.getString(app, "key_session_id", "");
            long t0 = System.currentTimeMillis();
            Logger.debug("debugSession", "before openConnection: " + t0);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            Logger.debug("debug", "object conn's hashcode: " + conn.hashCode());

            long t1 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of openConnection: " + (t1 - t0));
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Cookie", "HNBSESSIONID=" + sessionIdInPrefs);
            // The User-Agent is the stored prefix followed by AppConstants.appIdentifier.
            conn.setRequestProperty("User-Agent", PrefsHelper.getString(app, "key_user_agent", "") + AppConstants.appIdentifier);
            conn.connect();
            long t2 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of connected: " + (t2 - t1));
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(params);
            dos.flush();
            dos.close();
            long t3 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of post to php: " + (t3 - t2));
            InputStream instream = conn.getInputStream();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(instream));
            StringBuilder stringbuilder = new StringBuilder();

            String line;
            while ((line = bufferedreader.readLine()) != null)
                stringbuilder.append(line);

            // The default of 400 lies outside DAY_OF_YEAR's range of 1 to 366, so the first call
            // always refreshes. For example, with nothing saved and today being day 45, 400 != 45
            // and a refresh happens.
            int savedLaunchDate = PrefsHelper.getInt(app, "key_user_launch_date", 400);
            int currentLaunchDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // Refreshes at most once per day of the year unless the stored id is empty. Only the
            // day number is compared.
            if (sessionIdInPrefs.isEmpty() || currentLaunchDate != savedLaunchDate) {
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                List<String> cookieList = headerFields.get("Set-Cookie"); // response header

                // Whatever the cookie parser returns, including an empty value, replaces the
                // stored id together with today's day number.
                sessionIdInPrefs = QuanziDataUtils.getSessionIdFromCookies(cookieList);
                PrefsHelper.putString(app, "key_session_id", sessionIdInPrefs);
                PrefsHelper.putInt(app, "key_user_launch_date", currentLaunchDate);
                Logger.debug("debugSession", "server session ID updated");
            }
            bufferedreader.close();

            long t4 = System.currentTimeMillis();
            Logger.debug("debugSession", "time of receive data: " + (t4 - t3));
            return stringbuilder.toString();
        } catch (SocketTimeoutException s) {
            Logger.error("debugE", "socket time out");
            s.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Gets a session id through getSessionId, which fetches one if none is stored. Returns the
     * response body, or null when the file doesn't exist or any exception occurs during the
     * request.
     */
    public static String uploadPicture(Application app, String urlString, String picFilepath) throws IOException {
        String sessionId = getSessionId(app, urlString);
        final String newLine = "\r\n";
        final String boundaryPrefix = "--";
        // The body is framed as "--" + boundary + CRLF, the part headers, a blank line, the file
        // bytes, CRLF, and then "--" + boundary + "--".
        final String boundary = "==================================";
        Logger.debug("debug", "step in uploadPic");
        File file = new File(picFilepath);
        if (file.exists()) {
            try {
                Logger.debug("debug", "step in uploadPic url connection");
                HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                conn.setRequestProperty("Cookie", "HNBSESSIONID=" + sessionId);
                conn.setRequestProperty("User-Agent", PrefsHelper.getString(app, "key_user_agent", "") + AppConstants.appIdentifier);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.connect();
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                // URL-encoding the file name turns a name such as "a b.jpg" into "a+b.jpg" and
                // escapes non-ASCII characters.
                String contentDisposition = "Content-Disposition: form-data; " + "name=\"upfile\"; filename=\""
                        + encodeUrl(file.getName()) + "\"";
                String contentType = "Content-Type: " + getImageMimeType(file);
                Logger.debug("debug", "contentDisposition: " + contentDisposition);
                Logger.debug("debug", "contentType: " + contentType);
                dos.writeBytes(boundaryPrefix + boundary + newLine);
                dos.writeBytes(contentDisposition + newLine);
                dos.writeBytes(contentType + newLine);
                // This empty line ends the part headers; the file bytes follow.
                dos.writeBytes(newLine);
                FileInputStream fis = new FileInputStream(file);
                try {
                    // Copies in chunks sized by available(). The loop stops once read returns 0 or
                    // -1.
                    int bufferSize = fis.available();
                    byte[] buffer = new byte[bufferSize];
                    int length = fis.read(buffer, 0, bufferSize);
                    while (length > 0) {
                        dos.write(buffer, 0, length);
                        bufferSize = fis.available();
                        length = fis.read(buffer, 0, bufferSize);
                    }
                } finally {
                    fis.close();
                }
                dos.writeBytes(newLine);
                dos.writeBytes(boundaryPrefix + boundary + boundaryPrefix);
                dos.flush();
                dos.close();
                InputStream istream = conn.getInputStream();

                // Decodes the response as UTF-8 and joins its lines with no separator.
                BufferedReader is = new BufferedReader(new InputStreamReader(istream, "UTF-8")); // read
                                                                                                 // the
                                                                                                 // response
                String line;
                StringBuilder result = new StringBuilder();
                while ((line = is.readLine()) != null)
                    result.append(line);
                Logger.debug("debug", result.toString());
                istream.close();
                is.close();
                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
                Logger.debug("debug", "Exception:" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Compresses to JPEG at quality 80 in memory and then writes the bytes to PATH. Returns false
     * for a null bitmap or path, or on any I/O error.
     */
    public static Boolean saveBitmap(Bitmap bitmap, String PATH) {
        if (bitmap == null) {
            return false;
        }
        if (PATH == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            fileOutputStream = new FileOutputStream(PATH);
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] buffer = baos.toByteArray();
            fileOutputStream.write(buffer);
            baos.close();
            fileOutputStream.close();
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String encodeUrl(String filename) throws Exception {
        return URLEncoder.encode(filename, "UTF-8");
    }

    /**
     * Takes the text after the last '.' and maps known image extensions to "image/<ext>". Anything
     * else becomes "image/jpg". For "/a/pic.png" the loop stops at counter 4, and the substring
     * from length-3 gives "png", so the result is "image/png". The match is case-sensitive, so
     * "PIC.JPG" falls back to "image/jpg".
     */
    public static String getImageMimeType(File file) throws Exception {
        String fileName = file.getAbsoluteFile().toString();
        Logger.debug("debug", "Image file name; " + fileName);
        int counter = 1;
        // When there is no dot, counter ends at length+1 and the substring below is the whole
        // path, which then falls back to "image/jpg".
        while (counter <= fileName.length() && fileName.charAt(fileName.length() - counter) != '.') {
            counter++;
        }
        String format = fileName.substring(fileName.length() - counter + 1, fileName.length());
        String mimeType;
        if (format.equals("jpg") || format.equals("jpeg") || format.equals("tif") || format.equals("gif")
                || format.equals("bmp") || format.equals("png") || format.equals("ico")) {
            mimeType = "image/" + format;
        } else {
            mimeType = "image/jpg";
        }
        return mimeType;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available. No active network gives false.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Chooses the upload list by the activity's type. Any activity that is neither AtTheme nor
     * AtPostTheme is checked against AtPostDaily's list.
     */
    public static boolean isUploaded(Activity activity, String local_path) {
        boolean isUploaded = false;
        if (activity instanceof AtTheme) {
            isUploaded = containsUrl(AtTheme.upLoadedImgList, local_path);
        } else if (activity instanceof AtPostTheme) {
            isUploaded = containsUrl(AtPostTheme.uploadedImages, local_path);
        } else {
            isUploaded = containsUrl(AtPostDaily.uploadedImages, local_path);
        }
        return isUploaded;
    }

    /**
     * Scans the list in order and stops at the first entry whose local path equals filepath. An
     * empty list gives false.
     */
    public static boolean containsUrl(List<ImagePath> path_imgs, String filepath) {
        boolean flag = false;
        for (int i = 0; i < path_imgs.size(); i++) {
            ImagePath path_img = path_imgs.get(i);
            if (path_img.getLocalPath().equals(filepath)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
    public static void downloadTags(final Activity activity, final String httpUrl) {
        try {
            // The second task argument is an empty string. The response body reaches
            // TagDownloadCallback, which stores it by the URL's path.
            SimpleRequestTask downTagTask = new SimpleRequestTask(activity, new TagDownloadCallback(httpUrl, activity));
            downTagTask.execute(httpUrl, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
