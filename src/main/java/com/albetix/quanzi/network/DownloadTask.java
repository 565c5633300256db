/*
 * Streams an HTTP response into a file while a horizontal progress dialog shows the size in
 * kilobytes, then hands the saved path to an OnPairTextListener. execute takes the URL and a path
 * prefix, and the file name from the Content-Disposition header is appended to that prefix.
 * downloadFile runs on the worker thread and publishes byte counts, which updateProgress turns
 * into Kb on the UI thread. A dialog cancel stops the loop and deletes the partial file.
 */
package com.albetix.quanzi.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file from the server into a local path while showing a
 * progress dialog.
 */
public class DownloadTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private Activity activity;
    private OnPairTextListener callback;

    @Override
    protected Object doInBackground(Object... params) {
        // The cast succeeds only when execute was given a String[] array itself; separate String
        // arguments arrive in an Object[] and throw ClassCastException.
        return downloadFile((String[])params);
    }

    @Override
    protected void onPostExecute(Object res) {
        onDownloadFinished((String)res);
    }

    @Override
    protected void onProgressUpdate(Object[] progresses) {
        updateProgress((Integer[])progresses);
    }

    public DownloadTask(Activity a, OnPairTextListener callback) {
        activity = a;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources()
                .getString(R.string.download));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The bar is indeterminate with a max of 0 until the first progress update that carries a
        // known length.
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setMax(0);
        progressDialog.setOnCancelListener(new DownloadCancelListener(this));
        progressDialog.setProgressNumberFormat("%1d Kb / %2d Kb");
        progressDialog.show();

    }

    /**
     * Returns the written path, or null on cancel or on any exception; in both failure cases a
     * partially written file is deleted first.
     */
    protected String downloadFile(String... data) {
        InputStream in = null;
        OutputStream out = null;
        for (String test : data) {
            Logger.debug("debug", test);
        }
        String fileType = "";

        try {
            String sessionId = PrefsHelper.getString(activity,
                    "key_session_id", "");

            URL url = new URL(data[0]);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("Cookie", "HNBSESSIONID="
                    + sessionId);

            connection.setRequestProperty("User-Agent",
                    AppConstants.appIdentifier);
            connection.connect();

            in = connection.getInputStream();

            String fileContent = connection.getHeaderField("Content-Disposition");
            int num=0;
            Logger.debug("debug","fileContent: "+fileContent);

            // Collect the file name at the end of the header.
            if(null != fileContent&&fileContent.length()>2){
                // Walks back from the end, skipping a closing quote, and prepends characters until
                // it meets a quote, slash, backslash or, for an unquoted value, '='. Both
                // attachment; filename="app.apk" and filename=app.apk yield app.apk. Index 0 is
                // never examined, and a header of two characters or fewer gives an empty suffix.
                boolean quoted = fileContent.endsWith("\"");
                for( num=fileContent.length()-(quoted ? 2 : 1);num>0;num--){
                    char c=fileContent.charAt(num);
                    if(c=='"' || c=='/' || c=='\\' || (!quoted && c=='=')){
                        break;
                    }
                    fileType = fileContent.charAt(num) + fileType;
                }
            }
            if (fileType.equals(".") || fileType.equals("..")) {
                fileType = "";
            }

            Logger.debug("debug","fileType: "+fileType);
            connection.getContentType();
            byte[] buffer = new byte[1024];
            int len = 0;

            long downloadedSize = 0L;
            // getContentLength returns an int, and -1 when the header is missing.
            int totalSize = connection.getContentLength();
            out = new FileOutputStream(data[1]+fileType);
            while ((len = in.read(buffer)) != -1) {
                // Checked once per chunk of up to 1024 bytes, so a cancel takes effect at the next
                // read; the partial file is removed before returning null.
                if (isCancelled()) {

                    Log.d("debug", "step in isCancelled()");
                    in.close();
                    out.close();
                    connection.disconnect();
                    new File(data[1]+fileType).delete();
                    return null;
                }
                downloadedSize += len;

                // The counts go out as an Integer[] so the cast in onProgressUpdate succeeds;
                // downloadedSize is narrowed to int here.
                publishProgress(new Integer[]{(int) downloadedSize, totalSize});

                out.write(buffer, 0, len);
            }
            in.close();
            out.close();

        } catch (Exception e) {
            String res = e.toString();
            Logger.debug("debug", res);
            if (out != null) {
                closeQuietly(out);
                new File(data[1]+fileType).delete();
            }
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }

        return data[1]+fileType;
    }

    /**
     * A null-safe close that logs instead of throwing, so the finally block can run on streams
     * that are already closed without replacing the return value.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Logger.debug("debug", e.toString());
        }
    }

    protected void updateProgress(Integer... progresses) {
        super.onProgressUpdate(progresses);
        // An unknown length (-1) keeps the bar indeterminate.
        if (progresses[1] <= 0) {
            return;
        }

        progressDialog.setIndeterminate(false);
        // Bytes are shown as whole Kb to match the dialog's number format: 2,560,000 bytes total
        // gives a max of 2500, and 1,024,000 downloaded gives a progress of 1000.
        progressDialog.setMax(progresses[1] / 1024);
        progressDialog.setProgress(progresses[0] / 1024);
    }

    /**
     * After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so cancelled
     * downloads never reach this method. A null or missing path shows a failure toast instead of
     * calling the listener.
     */
    protected void onDownloadFinished(String filePath) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (filePath != null && new File(filePath).exists()) {
            callback.onPrimaryText(filePath);
        } else {
            Toast.makeText(activity, "download failed", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
