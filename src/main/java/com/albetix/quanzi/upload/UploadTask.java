/*
 * A Runnable that uploads one entry of a shared LabelCount list on PicUploader's pool, reading the
 * entry by its index when it runs. It returns early if the static cancelled flag is set or the
 * label is null. The response body is parsed as JSON. State 0 with a non-empty data.real_url sends
 * a message with what 100 to the uploader's handler, carrying the local path and the remote
 * address, and then calls onBitmapSelected. A null result, an empty result or JSON that does not
 * parse calls onUploadFailed("").
 */
package com.albetix.quanzi.upload;

import android.os.Bundle;
import android.os.Message;

import com.albetix.quanzi.model.entity.LabelCount;
import com.albetix.quanzi.model.entity.RemoteBitmap;
import com.albetix.quanzi.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTask implements Runnable
{
    final PicUploader uploader;
    
    final List items;
    final int index;
    
    UploadTask(PicUploader uploader, List items, int index)
    {
        this.uploader = uploader;
        this.items = items;
        this.index = index;
    }
    
    @Override
    public void run()
    {
        // The flag is checked only here, so cancelling does not stop an upload that has already
        // started.
        if (PicUploader.cancelled)
            return;
        Logger.debug("HnbUpLoadExecutor",
                "thread id: " + Thread.currentThread().getId());
        if (((LabelCount) items.get(index)).getLabel() != null)
        {
            RemoteBitmap result = uploader.uploadPic(
                    uploader.uploadUrl,
                    ((LabelCount) items.get(index)).getLabel());
            if (result != null && !result.getResult().isEmpty())
            {
                try
                {
                    JSONObject jo = new JSONObject(result.getResult());
                    int state = jo.getInt("state");
                    // A nonzero state ends quietly: neither the handler nor the fail listener
                    // hears of it.
                    if (state == 0)
                    {
                        String ourl = jo.getJSONObject("data").getString(
                                "real_url");
                        if (uploader.handler != null && !ourl.isEmpty())
                        {
                            // sendMessage hands the message to the handler's thread, and the
                            // receiver runs there. The listeners in this method are called
                            // directly on this pool thread.
                            Message message = new Message();
                            message.what = 100;
                            Bundle bundle = new Bundle();
                            bundle.putString("local",
                                    ((LabelCount) items.get(index)).getLabel());
                            bundle.putString("remote", ourl);
                            message.setData(bundle);
                            uploader.handler.sendMessage(message);
                            // This call sits inside the handler check, so with no handler set,
                            // onBitmapSelected is never called, even after a successful upload.
                            if (uploader.successListener != null && result.getBitmap() != null)
                            {
                                uploader.successListener.onBitmapSelected(result.getBitmap(), ((LabelCount) items
                                        .get(index)).getCount());
                            }
                        }
                    }
                    
                }
                catch (JSONException e)
                {
                    // JSONException covers a body that is not JSON, and a missing state, data or
                    // real_url key.
                    e.printStackTrace();
                    if (uploader.failListener != null)
                    {
                        uploader.failListener.onUploadFailed("");
                    }
                }
                
            }
            else
            { // 回调失败接口
                // Reached when uploadPic returned null or an empty body, which covers both
                // compression failures and network failures.
                if (uploader.failListener != null)
                {
                    uploader.failListener.onUploadFailed("");
                }
                
            }
        }
    }
    
}
