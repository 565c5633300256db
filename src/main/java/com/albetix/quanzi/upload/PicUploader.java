/*
 * Uploads local images as multipart POST requests on a fixed-size thread pool. uploadAll treats
 * each LabelCount label as a file path. Files that NetworkUtil reports as not yet uploaded become
 * UploadTask jobs, and those jobs call uploadPic. Files already uploaded are only recompressed and
 * handed to successListener.onBitmapRemoved with their count. uploadPic first calls compressImage,
 * which downsamples the image, rotates it by its EXIF orientation and writes a temporary JPEG; it
 * then streams that JPEG and pairs the bitmap with the server's response body. Tasks read
 * uploadUrl and handler when they run, so set both before calling uploadAll.
 */
package com.albetix.quanzi.upload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.callback.OnBitmapChangeListener;
import com.albetix.quanzi.callback.OnUploadFailedListener;
import com.albetix.quanzi.model.entity.LabelCount;
import com.albetix.quanzi.model.entity.RemoteBitmap;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PicUploader
{
    private final String logTag = "HnbUpLoadExecutor";

    /**
     * Static, so setCancelled on any instance affects the tasks of every instance. A task checks
     * the flag only before it starts, so an upload already in progress runs to the end.
     */
    public static boolean cancelled = false;

    private ExecutorService threadPool = null;

    private Activity activity = null;

    /**
     * Target edge length in pixels used by compressImage to choose the decode sample size.
     */
    private int maxSize = 480;

    /**
     * Receives a message after each successful upload (see UploadTask). If it is null, no message
     * is sent and successListener.onBitmapSelected is not called either.
     */
    Handler handler = null;

    String uploadUrl = "";

    OnUploadFailedListener failListener;

    OnBitmapChangeListener successListener;

    /**
     * @param maxThreadCount
     *            上传线程数
     * @param failLis
     *            上传失败回调
     * @param successLis
     *            图片回调
     */
    public PicUploader(final Activity activity, int maxThreadCount,
            OnUploadFailedListener failLis, OnBitmapChangeListener successLis)
    {
        this.activity = activity;
        this.successListener = successLis;
        this.failListener = failLis;
        // maxThreadCount must be at least 1, or newFixedThreadPool throws
        // IllegalArgumentException.
        threadPool = Executors.newFixedThreadPool(maxThreadCount);
    }

    public PicUploader setUploadUrl(String url)
    {
        this.uploadUrl = url;
        return this;
    }

    public PicUploader setHandler(Handler mhandler)
    {
        this.handler = mhandler;
        return this;
    }

    public PicUploader setCancelled(boolean he)
    {
        PicUploader.cancelled = he;
        return this;
    }

    /**
     * Returns at once for a null or empty list. Tasks get the shared list and an index, and read
     * the entry only when they run, so changing the list while tasks are pending changes what gets
     * uploaded.
     */
    public void uploadAll(List<LabelCount> locs)
    {
        if (locs == null || locs.size() == 0)
        {
            return;
        }
        int l = locs.size();
        for (int i = 0; i < l; i++)
        {
            // This check runs on the calling thread for each label. Already-uploaded files skip
            // the network but are still decoded and written to a temporary copy here, on the
            // caller's thread.
            if (!NetworkUtil.isUploaded(activity, locs.get(i).getLabel()))
            {
                if (threadPool != null)
                    threadPool.execute(new UploadTask(this, locs, i));
            }
            else
            {
                if (successListener != null)
                {
                    // If compression returns null, this entry produces no callback at all.
                    RemoteBitmap cbmp = compressImage(locs.get(i).getLabel());
                    if (cbmp != null)
                        successListener.onBitmapRemoved(cbmp.getBitmap(), locs
                                .get(i).getCount());
                }
            }
        }
    }

    /**
     * Runs on a pool thread. It returns the compressed bitmap with the response body, or null if
     * compression fails, the temporary file is missing, or any exception is thrown. An HTTP error
     * status makes getInputStream throw, so it also ends in null.
     */
    RemoteBitmap uploadPic(String actionUrl, String filePath)
    {

        String sessionID = NetworkUtil.getSessionId(activity.getApplication(),
                filePath); // 获取session
        Logger.debug("debug", "step in uploadPic");
        RemoteBitmap rbmp = compressImage(filePath);
        if (rbmp != null && rbmp.getBitmap() != null)
        {
            // The upload sends the temporary JPEG that compressImage wrote, not the original file.
            File mFile = new File(rbmp.getResult());
            if (mFile.exists())
            {
                try
                {
                    URL url = new URL(actionUrl);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url
                            .openConnection();
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    // Chunked streaming sends the body as it is written, without buffering all of
                    // it or needing its length in advance.
                    httpURLConnection.setChunkedStreamingMode(256 * 1024);

                    // The boundary declared here and the delimiter lines written to the body below
                    // must be changed together.
                    httpURLConnection
                            .setRequestProperty(
                                    "Content-Type",
                                    "multipart/form-data; boundary===================================");
                    httpURLConnection.setRequestProperty("Cookie", "HNBSESSIONID="
                            + sessionID);
                    httpURLConnection.setRequestProperty("Connection",
                            "Keep-Alive");
                    httpURLConnection.setRequestProperty("Charset", "UTF-8");
                    httpURLConnection
                            .setRequestProperty("User-Agent", PrefsHelper
                                    .getString(activity.getApplication(),
                                            "key_user_agent", "")
                                    + AppConstants.appIdentifier);
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(10000);

                    httpURLConnection.connect();
                    DataOutputStream mDataOutputStream = new DataOutputStream(
                            httpURLConnection.getOutputStream());
                    String disposition = "Content-Disposition: form-data; name=\"upfile\"; filename=\""
                            + NetworkUtil.encodeUrl(mFile.getName()) + "\"";
                    String contentType = "Content-Type: "
                            + NetworkUtil.getImageMimeType(mFile);
                    Logger.debug(logTag, "contentType: " + contentType);
                    mDataOutputStream
                            .writeBytes("--==================================\r\n");
                    mDataOutputStream.writeBytes(disposition + "\r\n");
                    mDataOutputStream.writeBytes(contentType + "\r\n");
                    mDataOutputStream.writeBytes("\r\n");
                    FileInputStream mFileInputStream = new FileInputStream(mFile);
                    try
                    {
                        int bytes = 0;
                        int bytesAvailable = 0;
                        // The buffer is sized once, to the first available() value. Each pass
                        // reads up to what available() reports at that moment, and the loop ends
                        // when a read returns 0 or -1. For a local file this usually means a
                        // single pass over the whole file. An empty file writes nothing.
                        bytesAvailable = mFileInputStream.available();
                        byte[] buffer = new byte[bytesAvailable];
                        bytes = mFileInputStream.read(buffer, 0, bytesAvailable);
                        while (bytes > 0)
                        {
                            mDataOutputStream.write(buffer, 0, bytes);
                            bytesAvailable = mFileInputStream.available();
                            bytes = mFileInputStream.read(buffer, 0, bytesAvailable);
                        }
                    }
                    finally
                    {
                        mFileInputStream.close();
                    }

                    // The closing delimiter follows a CRLF and ends with "--", which ends the
                    // multipart body.
                    mDataOutputStream.writeBytes("\r\n");
                    mDataOutputStream
                            .writeBytes("--==================================--");
                    mDataOutputStream.flush();
                    mDataOutputStream.close();
                    // This call blocks until the response arrives. Lines are joined with no
                    // separator, so the result is the body without its line breaks.
                    InputStream in = httpURLConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(in, "UTF-8"));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null)
                        result.append(line);
                    Logger.debug(logTag, result.toString());
                    in.close();
                    reader.close();

                    return new RemoteBitmap(rbmp.getBitmap(), result.toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Logger.debug(logTag, "Exception:" + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * The first decode, with inJustDecodeBounds set, only fills in outWidth and outHeight. If the
     * file cannot be decoded, both are -1, the ratios stay at 1, the second decode gives null, and
     * the method returns null.
     */
    private RemoteBitmap compressImage(String imagePath)
    {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // 获取这个图片的宽和高 设置为 true时为了避免直接 加载图片到内存中
        BitmapFactory.decodeFile(imagePath, opts);
        // Each ratio is a side divided by maxSize with integer division, and is at least 1.
        int heightRatio = 1;
        if (opts.outHeight / maxSize > 0)
        {
            heightRatio = opts.outHeight / maxSize;
        }
        int widthRatio = 1;
        if (opts.outWidth / maxSize > 0)
        {
            widthRatio = opts.outWidth / maxSize;
        }
        // Example: a 4000×3000 image gives a width ratio of 8 and a height ratio of 6 (3000/480 =
        // 6.25), so the sample size is 6. BitmapFactory rounds that down to a power of two, so the
        // decode is about 1000×750.
        opts.inSampleSize = heightRatio >= widthRatio ? widthRatio
                : heightRatio; // 取较小的缩放比例
        opts.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel and has no alpha channel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;

        int srcImgDegree = readDegree(imagePath);
        Logger.debug(logTag, "srcImgDegree:" + srcImgDegree);
        // Rotation is applied after downsampling, so the saved JPEG is upright whatever the
        // camera's EXIF tag says.
        Bitmap decodeBitmap = rotateBitmap(srcImgDegree,
                BitmapFactory.decodeFile(imagePath, opts));// 对图片进行缩放并回收不需要的空间
        // The file goes in the tmp folder under the default folder and is named by the current
        // time in milliseconds. The returned RemoteBitmap keeps this path as its result, and
        // uploadPic opens the file from there.
        String dstPath = AppConstants.defaultFolder + File.separator + "tmp"
                + File.separator + System.currentTimeMillis() + ".jpg";

        boolean saved = false;
        if (decodeBitmap != null)
        {
            saved = NetworkUtil.saveBitmap(decodeBitmap, dstPath);
        }
        // The returned bitmap is decoded again from the saved file, so it matches the JPEG that
        // will be uploaded.
        return saved ? new RemoteBitmap(BitmapFactory.decodeFile(dstPath),
                dstPath) : null;
    }

    /**
     * 读取图片属性：旋转的角度
     * 
     * @param imagePath
     *            图片绝对路径
     * @return degree旋转的角度
     */
    public int readDegree(String imagePath)
    {
        int degree = 0;
        try
        {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Flips and transposes, a missing tag (read
            // as NORMAL) or an unreadable file (an IOException) all give 0.
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Returns null for a null input. Otherwise it builds a new bitmap through the rotation matrix,
     * with filtering on.
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = null;
        if (bitmap != null)
        {
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return rotatedBitmap;
    }

}
