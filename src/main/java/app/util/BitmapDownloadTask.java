/*
 * Downloads one image over HTTP on a background thread and hands the decoded Bitmap, or null, to
 * an AsyncCallback. doInBackground passes the first parameter to loadBitmap, which calls the
 * listener's onStart and then downloadBitmap. onPostExecute forwards the result through
 * notifyResult to onResult, and cancellation calls onCancelled instead.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.log.Logger;
import app.camera.task.AsyncCallback;

public class BitmapDownloadTask extends AsyncTask {
    private AsyncCallback listener;

    public BitmapDownloadTask(AsyncCallback listener) {
        this.listener = listener;
    }

    /**
     * Reads the whole response into memory before decoding. Any exception ends in null, and the
     * connection is disconnected in the finally block whenever it was opened.
     */
    private Bitmap downloadBitmap(String strUrl) {
        Logger.debug("", "downloadBitmap imageUrl=" + strUrl);
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            InputStream inputStream = conn.getInputStream();

            //创建一个BitmapFactory.Options
            BitmapFactory.Options options = new BitmapFactory.Options();
            //解码出完整图片，而不只读取尺寸
            options.inJustDecodeBounds = false;
            //不缩放图片
            options.inSampleSize = 1;
            //将inputStream转换为byte[]
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            byte[] data = baos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

            int bitmapBytesCount = FileUtil.getBitmapByteCount(bitmap);
            // Only a bitmap for which FileUtil reports a positive byte count is returned;
            // otherwise the caller gets null.
            if (bitmapBytesCount > 0) {
                return bitmap;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Runs inside doInBackground, so onStart is called on the worker thread; only the first URL is
     * used, and an empty or null one returns null without any network access.
     */
    protected Bitmap loadBitmap(String... strings) {
        if(listener != null){
            listener.onStart();
        }
        String imgUrl = strings[0];
        if(!TextUtils.isEmpty(imgUrl) ) {
            return downloadBitmap(imgUrl);
        }else{
            return null;
        }
    }

    protected void notifyResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (listener != null) {
            listener.onResult(bitmap);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Bitmap) result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if(listener != null){
            listener.onCancelled();
        }
    }
}
