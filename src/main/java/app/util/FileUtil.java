/*
 * Collects static helpers for files, images and downloads used by the device and alarm screens.
 * Rich media alarm pictures take one path through it. A download method fetches the reply, and
 * either readRichMediaStream splits a multi-image body or a single-image download crops its one
 * picture. A background thread then stores the raw bytes with saveThumbToRichDir or
 * saveRichMediaBytes under the AlarmPic tree in ActivityStack.rootDir. The load and path methods
 * read them back in the order parseIndexFromPath gives. Album saves write a file directly before
 * Android Q and go through MediaStore under relativeDir from Q on, while device cleanup methods
 * remove per-device folders and alarm rows.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.FaceDetectMessage;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.entity.SmartReview;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.BpiInfo;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.nvr.NVR;

import api.ApiUrls;
import api.SslSocketFactories;
import app.log.Logger;
import db.AlarmKeyUtils;
import db.AlarmMessageIds;
import db.ZendevoDao;
import db.MessageDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

/**
 * 文件操作处理类
 */
public abstract class FileUtil {

    /**
     * MediaStore RELATIVE_PATH shared by the album inserts below (saveFileToAlbum,
     * saveBitmapMediaStore, saveRollFileToAlbum, copyRollPictureToAlbum), so those items land in
     * the public Pictures collection under an albumapp folder; the trailing slash marks it as a
     * folder.
     */
    public static final String relativeDir = Environment.DIRECTORY_PICTURES + "/albumapp/";

    /**
     * Hashes the file at path with MD5 in 1 KiB reads and returns the digest as 32 lowercase hex
     * characters, or null when the file cannot be opened or read; the stream is closed on every
     * path.
     */
    public static String fileMd5(String path) {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // read returns -1 at end of file and may return 0, so only positive counts feed the
            // digest while the loop keeps going until -1.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    md5.update(buffer, 0, numRead);
            }
            return bytesToHex(md5.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Turns each byte into exactly two hex digits: adding 0x100 forces a three-digit result whose
     * leading 1 is dropped, e.g. 0x0a gives 10 + 256 = 266, "10a", then "0a", and 0xff gives 511,
     * "1ff", then "ff".
     */
    private static String bytesToHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            // The mask maps a negative byte to 0 to 255 before the offset is added, so 0xff counts
            // as 255, not -1.
            result += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return result;
    }

    /**
     * Copies the whole source into the target through file channels; unlike copyFileByPath, an
     * open or transfer failure is thrown to the caller.
     */
    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        FileInputStream input = null;
        FileOutputStream fileOutputStream = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            // 新建文件输入/出通道
            input = new FileInputStream(sourceFile);
            in = input.getChannel();

            // Opening a FileOutputStream truncates an existing target, so the copy replaces its
            // content rather than adding to it.
            fileOutputStream = new FileOutputStream(targetFile);
            out = fileOutputStream.getChannel();

            // 从in通道读取，然后写入out通道
            out.transferFrom(in, 0, in.size());

            // 关闭文件流
            in.close();
            out.close();
        } finally {
            // The channels may already be closed by the lines above; closing a closed channel has
            // no effect, and this block also covers the case where transferFrom threw first.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Writes content to filePath, replacing what was there, after creating any missing parent
     * folders; errors are logged and not thrown, and the text is encoded with the platform default
     * charset.
     */
    public static void writeTextFile(String content, String filePath) {
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                Logger.i("TestFile", "Create the file:" + filePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // false opens the file for overwrite rather than append; try-with-resources closes the
            // writer even when write fails.
            try (BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                    filePath, false)))) {
                output.write(content);
            }
        } catch (Exception e) {
            Logger.d("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * Fetches a base face image by POSTing the user tag and face id as a form body, decodes the
     * Base64 "data" field of the JSON reply and stores it at getFaceDetectPath(baseFaceId).
     * Returns null for an empty id, a reply whose data is null or missing, or any network, JSON or
     * decode failure.
     */
    public static Bitmap downloadBaseFacePic(String baseFaceId) {
        if (TextUtils.isEmpty(baseFaceId))
            return null;
        BufferedReader reader = null;
        try {
            URL url = new URL(ApiUrls.buildRekognitionBaseImageUrl());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("test-header", "post-header-value");
            conn.setRequestMethod("POST");
            conn.setReadTimeout(30 * 1000);
            // The form body has to be written to this stream before getInputStream below, which
            // sends the request and waits for the reply.
            OutputStream os = conn.getOutputStream();
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append("userTag=").append(Account.getInstance().getUserTag()).append("&id=").append(baseFaceId);
            os.write(paramsBuilder.toString().getBytes());
            Logger.i("", "getBaseFacePic url=" + ApiUrls.buildRekognitionBaseImageUrl());
            // 创建BufferedReader对象用于读取输入信息
            InputStream stream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            // 读取结果集
            String line;
            StringBuffer buff = new StringBuffer("");
            // readLine drops line breaks, so the joined text is the reply without newlines; JSON
            // parsing does not depend on them.
            while ((line = reader.readLine()) != null) {
                buff.append(line);
            }
            JSONObject dataObj = new JSONObject(buff.toString());
            if (!dataObj.isNull("data")) {
                String imageData = dataObj.getString("data");
                byte[] imageBytes = Base64.decode(imageData, Base64.DEFAULT);
                // saveBitmapBytes decodes the file already on disk when it holds more than 10
                // bytes, so a face stored earlier is returned without writing the new bytes.
                String path = getFaceDetectPath(baseFaceId);
                File picFile = new File(path);
                return saveBitmapBytes(picFile.getAbsolutePath(), imageBytes);
            }
        } catch (Exception e) {
            Logger.d("", "getBaseFacePic exception=" + e.getMessage());
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return null;
    }

    /**
     * Builds rootDir/FaceDetect/<id>.jpg, creating the FaceDetect folder first only when external
     * storage is mounted; the path string is returned whether or not the folder exists.
     */
    public static String getFaceDetectPath(String baseFaceId) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String dir = ActivityStack.rootDir + File.separator + "FaceDetect"
                    + File.separator;
            File dirFile = new File(dir);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
        }
        return ActivityStack.rootDir + File.separator + "FaceDetect"
                + File.separator + baseFaceId + ".jpg";
    }

    /**
     * Same layout as getFaceDetectPath with a SmartDetect folder, e.g. id abc gives
     * rootDir/SmartDetect/abc.jpg.
     */
    public static String getSmartDetectPath(String normalizedId) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String dir = ActivityStack.rootDir + File.separator + "SmartDetect"
                    + File.separator;
            File dirFile = new File(dir);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
        }
        return ActivityStack.rootDir + File.separator + "SmartDetect"
                + File.separator + normalizedId + ".jpg";
    }


    /**
     * Parses a multi-image rich media reply: a 4-character decimal header length, a JSON header,
     * then the image blocks back to back. Returns the first block that decodes, made into a 180 by
     * 100 thumbnail, and starts a thread that stores every block as 1.jpg, 2.jpg and so on in the
     * alarm's Img folder. Throws IOException when the body or any length does not fit, and
     * JSONException or NumberFormatException for a bad header.
     */
    public static Bitmap readRichMediaStream(InputStream stream, MessageAlarm alarm) throws IOException, JSONException {
        long startTime = System.currentTimeMillis();
        InputStream inStream = new BufferedInputStream(stream);
        // The whole body is held in one fixed 5 MiB array (5,242,880 bytes) filled from 50 KiB
        // reads; a larger body is rejected before any copy could run past the end.
        byte[] totalArray = new byte[1024 * 1024 * 5];
        int count = 0;
        int total = 0;
        byte[] volts = new byte[1024 * 50];
        while ((count = inStream.read(volts)) != -1) {
            // Space left is the array length minus total; e.g. with 5,230,000 bytes already stored
            // only 12,880 remain, so a full 51,200-byte read throws here.
            if (count > totalArray.length - total) {
                throw new IOException("rich media stream exceeds buffer size");
            }
            System.arraycopy(volts, 0, totalArray, total, count);
            total += count;
        }
        Logger.d("dadstime", (System.currentTimeMillis() - startTime) + "mm读到5张图片数据的时间");
        Logger.d("dads", totalArray.length + "");

        // 前4个字节为json描述的长度
        int firstIndex = 4;
        // The first four bytes are read as text and trimmed, so a header of "  58" gives len 58
        // and puts the JSON at bytes 4 to 61; a non-numeric header throws NumberFormatException.
        String lengthStr = new String(totalArray, 0, firstIndex);
        lengthStr = lengthStr.substring(0, 4).trim();
        int len = Integer.parseInt(lengthStr);
        // len must fit in the bytes actually received after the header, so the String constructor
        // below never reads past total.
        if (len < 0 || len > total - firstIndex) {
            throw new IOException("invalid rich media header length: " + len);
        }
        Logger.d("dads", len + "");
        String rawData = new String(totalArray, firstIndex, len);
        Logger.d("dads", rawData + "");

        JSONObject dataObj = new JSONObject(rawData);
        JSONArray dataArray = dataObj.getJSONArray("data");
        if (dataArray == null) {
            return null;
        }
        List<Integer> lengthList = new ArrayList<Integer>();
        // available counts the bytes after the header; each block length is taken from it in turn,
        // so the blocks together can never exceed what was received and the copies below stay
        // inside the data.
        int available = total - firstIndex - len;
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject jsonObject = dataArray.getJSONObject(i);
            // Entry i must carry its length under the key "length" + i, e.g. {"length0":"1200"};
            // an entry without that key is skipped, so the next length found is read right after
            // the previous block.
            if (jsonObject != null && !jsonObject.isNull("length" + i)) {
                int blockLength = Integer.parseInt(jsonObject.getString("length" + i));
                if (blockLength < 0 || blockLength > available) {
                    throw new IOException("invalid rich media block length: " + blockLength);
                }
                available -= blockLength;
                lengthList.add(blockLength);
            }
        }
        // Blocks start right after the JSON header; e.g. len 58 puts the first block at offset 62.
        int startIndex = firstIndex + len;
        // Without a MAC no thumbnail is built and no block is stored, since the storage folders
        // are keyed by it.
        if (TextUtils.isEmpty(alarm.getMac())) {
            return null;
        }
        Bitmap result = null;
        // Walks the blocks in order and stops at the first that decodes to a non-empty bitmap;
        // undecodable blocks are passed over, and result stays null if none decodes.
        for (int i = 0; i < lengthList.size(); i++) {
            byte[] block = new byte[lengthList.get(i)];
            // Each block is copied out so it can be decoded on its own; startIndex then moves past
            // it.
            System.arraycopy(totalArray, startIndex, block, 0, lengthList.get(i));
            startIndex += lengthList.get(i);
            Bitmap bitmap = decodeBitmapBytes(block);
            int byteCount = getBitmapByteCount(bitmap);
            if (byteCount <= 0) {
                continue;
            }
            // Type 100 is resized and made circular, other types are cropped, both to 180 by 100;
            // the full-size source is recycled afterwards since only the thumbnail is kept.
            if (alarm.getType() == 100) {
                result = BitmapUtils.toCircle(BitmapUtils.resizeBitmap(bitmap, 180, 100));
            } else {
                result = BitmapUtils.cropToSize(bitmap, 180, 100);
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            break;
        }
        // The thread reads totalArray and lengthList after this method has returned; neither is
        // changed after this point, so it sees the same block layout. Files are named from i + 1,
        // the 1-based index getRichMediaPicPathAt looks for.
        new Thread() {
            @Override
            public void run() {
                // Offsets restart at the first block because startIndex above stops advancing at
                // the first decodable block.
                int offset = firstIndex + len;
                for (int i = 0; i < lengthList.size(); i++) {
                    byte[] block = new byte[lengthList.get(i)];
                    System.arraycopy(totalArray, offset, block, 0, lengthList.get(i));
                    offset += lengthList.get(i);
                    saveThumbToRichDir(alarm, i + 1, block);
                }
            }
        }.start();
        Logger.d("dadsad", startIndex + "");
        return result;
    }

    /**
     * Downloads one rich media JPEG over HTTPS with the socket factory from SslSocketFactories,
     * returns a 180 by 100 crop and saves the full bytes in the background through
     * saveRichMediaBytes. On a non-200 reply the JSON errorCode is stored on the alarm and null is
     * returned; any other failure also gives null.
     */
    public static Bitmap downloadRichMediaPic(String path, final MessageAlarm alarm) {
        long startTime = System.currentTimeMillis();
        HttpURLConnection conn = null;
        InputStream stream = null;
        Bitmap bit = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            ((HttpsURLConnection) conn).setSSLSocketFactory(SslSocketFactories.createSocketFactory(ZendevoApplication.getInstance()));
            // The HttpsURLConnection cast just above means only an https URL gets this far; any
            // other scheme throws ClassCastException, caught below, and null is returned.
            // getResponseCode sends the request.
            int resposeCode = conn.getResponseCode();
            Logger.i("FileUtil", "请求富媒体图片 resposeCode=" + resposeCode + " path=" + path);
            if (resposeCode == 200) {
                Log.e("dadstime", "-----------------------------");
                Log.e("dadstime", (System.currentTimeMillis() - startTime) + "成功连接mm");
                stream = conn.getInputStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] volts = new byte[1024];
                while ((count = stream.read(volts)) != -1) {
                    totalStream.write(volts, 0, count);
                }
                Log.e("dadstime", (System.currentTimeMillis() - startTime) + "拿到图片数据mm");
                // data must be final for the saving thread below; the same bytes are decoded here
                // and written to disk there.
                final byte[] data = totalStream.toByteArray();

                BitmapFactory.Options _options = new BitmapFactory.Options();
                _options.inJustDecodeBounds = false;
                // 采样率
                _options.inSampleSize = 1;
                // inSampleSize 1 decodes at full size; decodeByteArray returns null for bytes that
                // are not an image, which getBitmapByteCount turns into 0 and leaves bit null.
                Bitmap _bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, _options);

                int byteCount = getBitmapByteCount(_bitmap);
                if (byteCount > 0) {
                    bit = BitmapUtils.cropToSize(_bitmap, 180, 100);
                    if (_bitmap != null && !_bitmap.isRecycled()) {
                        _bitmap.recycle();
                    }
                }

                // The save runs on its own thread so the caller gets the thumbnail without waiting
                // for the disk write.
                new Thread() {
                    @Override
                    public void run() {
                        saveRichMediaBytes(alarm, data);
                    }
                }.start();
                Log.e("dadstime", (System.currentTimeMillis() - startTime) + "生产图片mm");
            } else {
                // Error replies are read in full and parsed as JSON with an errorCode field; a
                // body without it throws and ends in the catch.
                stream = conn.getErrorStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] cache = new byte[1024];
                while ((count = stream.read(cache)) != -1) {
                    totalStream.write(cache, 0, count);
                }
                String receiveJson = totalStream.toString();
                JSONObject continueJsonObject = new JSONObject(receiveJson);
                String errorCode = continueJsonObject.getString("errorCode");
                alarm.setErrorCode(errorCode);
                Logger.d("", "请求富媒体图片==" + receiveJson);
                // The code is kept on the alarm for its list to act on, and 040414 marks the alarm
                // expired. A body without errorCode throws JSONException, which is caught below.
                if ("040414".equals(errorCode)) {
                    alarm.setIsExpired(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bit;
    }

    /**
     * Same flow as downloadRichMediaPic, but the connection is cast to HttpsURLConnection right
     * after opening and keeps its default socket factory instead of the one from
     * SslSocketFactories.
     */
    public static Bitmap downloadRichMediaPicHttps(String path, final MessageAlarm alarm) {
        long startTime = System.currentTimeMillis();
        HttpsURLConnection conn = null;
        InputStream stream = null;
        Bitmap bit = null;
        try {
            URL url = new URL(path);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            int resposeCode = conn.getResponseCode();
            Logger.i("FileUtil", "请求富媒体图片 resposeCode=" + resposeCode + " path=" + path);
            if (resposeCode == 200) {
                Log.e("dadstime", "-----------------------------");
                Log.e("dadstime", (System.currentTimeMillis() - startTime) + "成功连接mm");
                stream = conn.getInputStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] volts = new byte[1024];
                while ((count = stream.read(volts)) != -1) {
                    totalStream.write(volts, 0, count);
                }
                Log.e("dadstime", (System.currentTimeMillis() - startTime) + "拿到图片数据mm");
                final byte[] data = totalStream.toByteArray();

                BitmapFactory.Options _options = new BitmapFactory.Options();
                _options.inJustDecodeBounds = false;
                // 采样率
                _options.inSampleSize = 1;
                Bitmap _bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, _options);

                int byteCount = getBitmapByteCount(_bitmap);
                if (byteCount > 0) {
                    bit = BitmapUtils.cropToSize(_bitmap, 180, 100);
                    if (_bitmap != null && !_bitmap.isRecycled()) {
                        _bitmap.recycle();
                    }
                }

                new Thread() {
                    @Override
                    public void run() {
                        saveRichMediaBytes(alarm, data);
                    }
                }.start();
                Log.e("dadstime", (System.currentTimeMillis() - startTime) + "生产图片mm");
            } else {
                stream = conn.getErrorStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] cache = new byte[1024];
                while ((count = stream.read(cache)) != -1) {
                    totalStream.write(cache, 0, count);
                }
                String receiveJson = totalStream.toString();
                JSONObject continueJsonObject = new JSONObject(receiveJson);
                String errorCode = continueJsonObject.getString("errorCode");
                alarm.setErrorCode(errorCode);
                Logger.d("", "请求富媒体图片==" + receiveJson);
                if ("040414".equals(errorCode)) {
                    alarm.setIsExpired(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bit;
    }

    /**
     * 从网络图片链接中下载图片
     *
     * @param path 图片网址
     * @return 解析后的图片bitmap
     */
    public static Bitmap downloadPicHttp(String path, final MessageAlarm alarm) {
        // Unlike the rich media downloads, the decoded image is returned at full size and nothing
        // is written to disk; a non-200 reply is only logged and gives null. The
        // HttpsURLConnection cast below means an http URL throws and also gives null.
        HttpURLConnection conn = null;
        InputStream stream = null;
        Bitmap bit = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            SSLSocketFactory socketFactory = SslSocketFactories.createSocketFactory(ZendevoApplication.getInstance());
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) conn;
            httpsURLConnection.setSSLSocketFactory(socketFactory);
            int resposeCode = conn.getResponseCode();
            Logger.i("FileUtil", "请求富媒体图片 resposeCode=" + resposeCode);
            if (resposeCode == 200) {
                stream = conn.getInputStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] cache = new byte[1024];
                while ((count = stream.read(cache)) != -1) {
                    totalStream.write(cache, 0, count);
                }
                byte[] data = totalStream.toByteArray();
                BitmapFactory.Options _options = new BitmapFactory.Options();
                _options.inJustDecodeBounds = false;
                // 采样率
                _options.inSampleSize = 1;
                // A body that is not an image decodes to null, and its byte count of 0 leaves bit
                // null.
                Bitmap _bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, _options);
                int byteCount = getBitmapByteCount(_bitmap);
                if (byteCount > 0) {
                    bit = _bitmap;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bit;
    }

    /**
     * 从网络图片链接中下载图片
     *
     * @param path 图片网址
     * @return 解析后的图片bitmap
     */
    public static Bitmap downloadPicHttps(String path, final MessageAlarm alarm) {
        // Same as downloadPicHttp but keeps the default socket factory of the HTTPS connection.
        HttpsURLConnection conn = null;
        InputStream stream = null;
        Bitmap bit = null;
        try {
            URL url = new URL(path);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            int resposeCode = conn.getResponseCode();
            Logger.i("FileUtil", "请求富媒体图片 resposeCode=" + resposeCode);
            if (resposeCode == 200) {
                stream = conn.getInputStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] cache = new byte[1024];
                while ((count = stream.read(cache)) != -1) {
                    totalStream.write(cache, 0, count);
                }
                byte[] data = totalStream.toByteArray();
                BitmapFactory.Options _options = new BitmapFactory.Options();
                _options.inJustDecodeBounds = false;
                // 采样率
                _options.inSampleSize = 1;
                Bitmap _bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, _options);
                int byteCount = getBitmapByteCount(_bitmap);
                if (byteCount > 0) {
                    bit = _bitmap;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("FileUtil", "富媒体图片下载失败:" + e.getMessage());
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bit;
    }

    /**
     * 去除文件扩展名
     *
     * @param path 文件路径
     * @return 返回不含扩展名的文件名称
     */
    public static String removeExtension(String path) {
        // Cuts at the last dot in the whole path, e.g. "clip.mp4" becomes "clip"; a path without a
        // dot, an empty string or null comes back unchanged.
        if (path != null && path.length() > 0) {
            int dot = path.lastIndexOf('.');
            if ((dot > -1) && (dot < (path.length()))) {
                return path.substring(0, dot);
            }
        }
        return path;
    }


    /**
     * Grabs a sync frame from the video at uri and passes it to BitmapUtils.blurBitmap with 5;
     * returns null when the file cannot be read or yields no frame.
     */
    public static Bitmap extractVideoFrame(String uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(uri);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds; dividing by 1000 gives whole seconds, e.g.
            // 2500 gives 2. A missing duration makes Integer.valueOf throw NumberFormatException,
            // a RuntimeException caught below.
            int intTime = Integer.valueOf(time) / 1000;
            if (intTime > 0) {
                for (int i = 1; i <= intTime; i++) {
                    // Frame times are in microseconds, so second i is 1,000,000 * i; the loop
                    // tries 1 s, 2 s and so on until a frame comes back.
                    bitmap = retr.getFrameAtTime(1000000 * i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        break;
                    }
                }
            } else {
                // Under one second the frame is taken at half the duration converted to
                // microseconds, e.g. 800 ms gives 400 * 1000 = 400,000.
                bitmap = retr.getFrameAtTime(((Integer.valueOf(time)) / 2) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            if (bitmap != null) {
                bitmap = BitmapUtils.blurBitmap(bitmap, 5);
            }
        } catch (RuntimeException e) {
        } finally {
            try {
                // release frees the native retriever on every path; it is declared to throw
                // IOException on newer API levels, hence the second catch.
                retr.release();
            } catch (RuntimeException e) {
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    /**
     * @param path
     * @return 解析后的图片bitmap
     */
    public static Bitmap downloadRichMediaStream(String path, final MessageAlarm alarm) {
        // Fetches a multi-image rich media body over HTTPS with the socket factory from
        // SslSocketFactories and hands the stream to readRichMediaStream. A non-200 reply stores
        // its errorCode on the alarm and returns null; other failures are logged and give null.
        Bitmap bitmap = null;
        long startTime = System.currentTimeMillis();
        Log.e("path", path);
        URL url = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();

            conn.setConnectTimeout(10 * 1000);
            // Reads may wait up to 30 seconds, three times the limit of the single-image
            // downloads.
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("GET");

            long startInput = System.currentTimeMillis();
            SSLSocketFactory socketFactory = SslSocketFactories.createSocketFactory(ZendevoApplication.getInstance());
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) conn;
            httpsURLConnection.setSSLSocketFactory(socketFactory);
            Log.e("dadstime", (System.currentTimeMillis() - startInput) + "setSSLSocket");

            long startInput2 = System.currentTimeMillis();
            int resposeCode = conn.getResponseCode();

            Logger.i("FileUtil", "请求富媒体图片 resposeCode=" + resposeCode + " path=" + path);
            if (resposeCode == 200) {
                Logger.d("dadstime", (System.currentTimeMillis() - startInput2) + "成功连接mm");
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] cache = new byte[1024];
                while ((count = inputStream.read(cache)) != -1) {
                    totalStream.write(cache, 0, count);
                }
                String receiveJson = totalStream.toString();
                JSONObject continueJsonObject = new JSONObject(receiveJson);
                String errorCode = continueJsonObject.getString("errorCode");
                alarm.setErrorCode(errorCode);
                Logger.d("", "请求富媒体图片==" + receiveJson);
                if ("040414".equals(errorCode)) {
                    alarm.setIsExpired(true);
                }
                // The finally block still closes the error stream and disconnects after this
                // return.
                return null;
            }
            bitmap = readRichMediaStream(inputStream, alarm);
            Log.e("dadstime", (System.currentTimeMillis() - startTime) + "总时间");
        } catch (Exception e) {
            Logger.d("dads", "Exception");
            e.printStackTrace();
            Logger.i("FileUtil", "富媒体图片下载失败:" + e.getMessage() + ",,path=" + path);
        } catch (OutOfMemoryError e) {
            System.gc();
            System.runFinalization();
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * @param path
     * @return 解析后的图片bitmap
     */
    public static Bitmap downloadRichMediaStreamHttps(String path, final MessageAlarm alarm) {
        // Same as downloadRichMediaStream but with the default HTTPS socket factory, and the reply
        // headers are logged as well.
        Bitmap bitmap = null;
        long startTime = System.currentTimeMillis();

        URL url = null;
        InputStream inputStream = null;
        HttpsURLConnection conn = null;
        try {
            url = new URL(path);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            int resposeCode = conn.getResponseCode();

            Logger.i("FileUtil", "请求富媒体图片 resposeCode=" + resposeCode + " path=" + path);
            Logger.i("FileUtil", "请求富媒体图片 getHeaderFields=" + conn.getHeaderFields());
            if (resposeCode == 200) {
                Log.e("dadstime", "-----------------------------");
                Log.e("dadstime", (System.currentTimeMillis() - startTime) + "成功连接mm");
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
                ByteArrayOutputStream totalStream = new ByteArrayOutputStream();
                int count = 0;
                byte[] cache = new byte[1024];
                while ((count = inputStream.read(cache)) != -1) {
                    totalStream.write(cache, 0, count);
                }
                String receiveJson = totalStream.toString();
                JSONObject continueJsonObject = new JSONObject(receiveJson);
                String errorCode = continueJsonObject.getString("errorCode");
                alarm.setErrorCode(errorCode);
                Logger.d("", "请求富媒体图片==" + receiveJson);
                if ("040414".equals(errorCode)) {
                    alarm.setIsExpired(true);
                }
                return null;
            }
            bitmap = readRichMediaStream(inputStream, alarm);
            Log.e("dadstime", (System.currentTimeMillis() - startTime) + "总时间");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("FileUtil", "富媒体图片下载失败 gif:" + e.getMessage() + " bitmap=" + bitmap);
        } catch (OutOfMemoryError e) {
            System.gc();
            System.runFinalization();
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Returns the promotion picture for the current theme, homepop_light.jpg when themeStyle is 0
     * and homepop_dark.jpg otherwise, or null when storage is not mounted; the file is not checked
     * to exist.
     */
    public static File getPromotionPicFile() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String fileName = ActivityStack.AppSkin.themeStyle == 0 ? "homepop_light.jpg" : "homepop_dark.jpg";
            String filePath = ActivityStack.rootDir + "Promotion"
                    + File.separator + fileName;
            return new File(filePath);
        } else {
            return null;
        }
    }


    /**
     * Returns the PresetPic/<mac> folder under rootDir, creating it if needed, or null when
     * storage is not mounted.
     */
    public static File getPresetPicDir(String mac) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String dirPath = ActivityStack.rootDir + "PresetPic" +
                    File.separator + mac;
            File dirfile = new File(dirPath);
            if (!dirfile.exists() || !dirfile.isDirectory()) {
                dirfile.mkdirs();
            }
            return dirfile;
        } else {
            return null;
        }
    }


    /**
     * Creates the Promotion folder if needed and makes sure it holds a .nomedia file, which tells
     * media scanners to leave its images out of galleries; null when storage is not mounted.
     */
    public static File getPromotionDir() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            String dirPath = ActivityStack.rootDir + "Promotion";
            File dirfile = new File(dirPath);
            if (!dirfile.exists() || !dirfile.isDirectory()) {
                dirfile.mkdirs();
            }
            createNoMediaFile(dirfile.getPath());
            return dirfile;
        } else {
            return null;
        }
    }

    /**
     * Same as getPromotionDir for a named subfolder; each call rechecks the .nomedia file and
     * returns early once it exists.
     */
    public static File getPromotionSubDir(String subDir) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            String dirPath = ActivityStack.rootDir + "Promotion" + File.separator + subDir;
            File dirfile = new File(dirPath);
            if (!dirfile.exists() || !dirfile.isDirectory()) {
                dirfile.mkdirs();
            }
            createNoMediaFile(dirfile.getPath());
            return dirfile;
        } else {
            return null;
        }
    }

    /**
     * Finds the local picture for an alarm. For isPic 1 it returns
     * AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg without checking it exists; for isPic 2 it returns
     * the lowest-indexed file in that name's Img folder. Gives "" when storage is not mounted, the
     * folder is missing or holds only .nomedia, or isPic is neither 1 nor 2, and null when the
     * folder is empty.
     */
    public static String getRichMediaPicPath(MessageAlarm message) {
        String picPath = "";
        if (message != null) {
            if (message.getIsPic() == 1) {
                picPath = ActivityStack.rootDir + "AlarmPic" +
                        File.separator + message.getMac() + File.separator + message.getIPCTimes() + message.getMediaPre() + ".jpg";
            } else if (message.getIsPic() == 2) {
                File dirfile = getAlarmPicFile(message.getMac() + File.separator + message.getIPCTimes() + message.getMediaPre() +
                        File.separator + "Img");
                if (dirfile == null) {
                    return "";
                }
                if (dirfile.isDirectory()) {
                    File[] files = dirfile.listFiles();
                    if (files == null || files.length == 0) {
                        return null;
                    }
                    // Files are ordered by parseIndexFromPath, so 1.jpg comes before 2.jpg; the
                    // .nomedia file that getAlarmPicDir puts in a new Img folder parses to 0 and
                    // sorts first, which is why the loop skips it.
                    Arrays.sort(files, new Comparator() {

                        public int compareByIndex(File o1, File o2) {
                            int index1 = parseIndexFromPath(o1.getName());

                            int index2 = parseIndexFromPath(o2.getName());
                            int index = index1 - index2;
                            if (index > 0) {
                                return 1;
                            } else if (index < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            File f1 = (File) o1;
                            File f2 = (File) o2;
                            return compareByIndex(f1, f2);
                        }
                    });
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file.exists() && !file.getAbsolutePath().contains(".nomedia")) {
                            Logger.d("", "getRichMediaBitmapURL" + file.getAbsolutePath());
                            return file.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return picPath;
    }

    /**
     * Like getRichMediaPicPath, but for isPic 2 it first tries the image for zero-based position
     * power, saved as (power + 1).jpg, e.g. power 0 looks for 1.jpg; that file is used only if it
     * decodes. Otherwise the lowest-indexed image is returned.
     */
    public static String getRichMediaPicPathAt(MessageAlarm message, int power) {
        String picPath = "";
        if (message != null) {
            if (message.getIsPic() == 1) {
                picPath = ActivityStack.rootDir + "AlarmPic" +
                        File.separator + message.getMac() + File.separator + message.getIPCTimes() + message.getMediaPre() + ".jpg";
            } else if (message.getIsPic() == 2) {
                File dirfile = getAlarmPicFile(message.getMac() + File.separator + message.getIPCTimes() + message.getMediaPre() +
                        File.separator + "Img");
                if (dirfile == null) {
                    return "";
                }
                if (dirfile.isDirectory()) {
                    File[] files = dirfile.listFiles();
                    if (files == null || files.length == 0) {
                        return null;
                    }

                    File file = new File(dirfile, (power + 1) + ".jpg");
                    if (file.exists()) {
                        // The decode through BitmapUtils.decodeSampledFile with 4 only checks that
                        // the file is a readable image; the bitmap itself is not returned.
                        Bitmap bitmap = BitmapUtils.decodeSampledFile(file.getAbsolutePath(), 4);
                        if (bitmap != null && getBitmapByteCount(bitmap) > 0) {
                            return file.getAbsolutePath();
                        }

                    }

                    Arrays.sort(files, new Comparator() {

                        public int compareByIndex(File o1, File o2) {
                            int index1 = parseIndexFromPath(o1.getName());

                            int index2 = parseIndexFromPath(o2.getName());
                            int index = index1 - index2;
                            if (index > 0) {
                                return 1;
                            } else if (index < 0) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }

                        @Override
                        public int compare(Object o1, Object o2) {
                            File f1 = (File) o1;
                            File f2 = (File) o2;
                            return compareByIndex(f1, f2);
                        }
                    });
                    for (int i = 0; i < files.length; i++) {
                        File imageFile = files[i];
                        if (imageFile.exists() && !imageFile.getAbsolutePath().contains(".nomedia")) {
                            Logger.d("", "getRichMediaBitmapURL" + imageFile.getAbsolutePath());
                            return imageFile.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return picPath;
    }

    /**
     * Returns the public Pictures/albumapp folder, creating it when missing, or null when storage
     * is not mounted.
     */
    public static File getAlbumDir() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            // getPicturesSubDir already calls mkdirs; the path is rebuilt with a trailing
            // separator and checked once more here.
            String dirPath = getPicturesSubDir("/albumapp/") + File.separator;
            File dirfile = new File(dirPath);
            if (!dirfile.exists() || !dirfile.isDirectory()) {
                dirfile.mkdirs();
            }
            return dirfile;
        } else {
            return null;
        }
    }

    /**
     * Returns the AlarmPic/<mac> folder under rootDir, creating it when missing; a .nomedia file
     * is added only when this call creates the folder. It is also called with nested names such as
     * <mac>/<IPCTimes><MediaPre>/Img, so each such Img folder gets its own .nomedia.
     */
    public static File getAlarmPicDir(String mac) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            String dirPath = ActivityStack.rootDir + "AlarmPic" + File.separator + mac;
            File dirfile = new File(dirPath);
            if (!dirfile.exists() || !dirfile.isDirectory()) {
                dirfile.mkdirs();
                createNoMediaFile(dirfile.getPath());
            }
            return dirfile;
        } else {
            return null;
        }
    }

    /**
     * Builds the AlarmPic path only, without creating anything; null when storage is not mounted.
     */
    public static File getAlarmPicFile(String fileName) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            String filePath = ActivityStack.rootDir + "AlarmPic" + File.separator + fileName;
            return new File(filePath);
        } else {
            return null;
        }
    }

    /**
     * Returns the album folder path ending in a separator after creating it if needed, or null
     * when storage is not mounted.
     */
    public static String getAlbumPath() {
        String albumPath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String dirPath = getPicturesSubDir("/albumapp/") + File.separator;
            // The boolean is not needed here: createDirIfAbsent returns false when the folder
            // already exists, which is the usual case.
            createDirIfAbsent(dirPath);
            albumPath = dirPath;
        }
        return albumPath;
    }

    public static String getAlbumDirPath(String dirName) {
        String albumPath = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            String dirPath = getPicturesSubDir("/albumapp/") + File.separator;
            createDirIfAbsent(dirPath);
            albumPath = dirPath;
        }
        return albumPath;
    }

    /**
     * Returns the named folder under the public Pictures directory. mkdirs returns false both on
     * failure and when the folder already exists, so the log line also appears on every call after
     * the first.
     */
    public static File getPicturesSubDir(String name) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), name);
        if (!file.mkdirs()) {
            Logger.d("FileUtil", "Directory not created");
        }
        return file;
    }

    //**************************** rollover ************************************
    public static void collectRollFiles(File file, ArrayList fileList) {
        // Walks the tree depth-first and appends a RollFile for each .mp4, .jpg or .png file; the
        // suffix test is case-sensitive, so .JPG is left out, and only .mp4 files are flagged as
        // video. A missing path adds nothing.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error or when the folder cannot be read; that
                // branch is then left out.
                if (files == null) return;
                for (File childFile : files) {
                    collectRollFiles(childFile, fileList);
                }
            } else {
                RollFile rollFile;
                if (file.getAbsolutePath().endsWith(".mp4") || file.getAbsolutePath().endsWith(".jpg")
                        || file.getAbsolutePath().endsWith(".png")) {
                    rollFile = new RollFile();
                    // File name, absolute path and the video flag are the only fields set on the
                    // entry.
                    rollFile.set_fileName(file.getName());
                    rollFile.set_filePath(file.getAbsolutePath());
                    rollFile.set_isVideo(file.getAbsolutePath().endsWith(".mp4"));
                    fileList.add(rollFile);
                }
            }
        }
    }
    // **************************** rollover end ********************************

    public static Bitmap downloadSmartReviewPic(SmartReview smartReview) {
        // Asks the server for a smart review cover with userTag, mac, messageType and createTime
        // in the query string, decodes the Base64 "data" of the JSON reply and stores it at the
        // review's picture path. Returns null for a null review, a null data field or any failure.
        if (smartReview == null) return null;
        BufferedReader reader = null;
        try {
            // createTime is the review start in seconds shifted by the zone's raw offset; e.g.
            // UTC+8 has a raw offset of 28,800,000 ms, so 28,800 s is added. getRawOffset leaves
            // daylight saving time out.
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            long rawOffset = timeZone.getRawOffset();
            long rawOffsetSec = rawOffset / 1000;
            // Long.valueOf throws NumberFormatException for a non-numeric start time, which ends
            // in the catch and gives null.
            long startTimeSec = Long.valueOf(smartReview.getStartTime());
            startTimeSec += rawOffsetSec;

            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append("?userTag=").append(Account.getInstance().getUserTag());
            paramsBuilder.append("&mac=").append(smartReview.getMacAdd());
            paramsBuilder.append("&messageType=").append(smartReview.getContentType());
            paramsBuilder.append("&createTime=").append(startTimeSec);

            Logger.i("FileUtil", "getSmartReviewPic params= StartTime=" + smartReview.getStartTime());
            // The logged URL replaces the user tag value with *** so the tag itself is not written
            // to the log.
            Logger.i("FileUtil", "getSmartReviewPic params=" + ApiUrls.getSmartReviewCoverUrl()
                    + paramsBuilder.toString().replace("userTag=" + Account.getInstance().getUserTag(), "userTag=***"));
            String requestUrl = ApiUrls.getSmartReviewCoverUrl() + paramsBuilder.toString();
            HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();

            conn.setRequestMethod("GET");
            conn.setReadTimeout(150 * 1000);
            Logger.i("FileUtil", "getSmartReviewPic url=" + ApiUrls.getSmartReviewCoverUrl());

            InputStream stream = conn.getInputStream();
            // 创建BufferedReader对象用于读取输入信息
            reader = new BufferedReader(new InputStreamReader(stream));
            // 读取结果集
            String line;
            StringBuffer buff = new StringBuffer("");
            while ((line = reader.readLine()) != null) {
                buff.append(line);
            }
            JSONObject dataObj = new JSONObject(buff.toString());
            if (!dataObj.isNull("data")) {
                String imageData = dataObj.getString("data");
                byte[] imageBytes = Base64.decode(imageData, Base64.DEFAULT);
                // The review's path is used as given; saveBitmapBytes returns the existing picture
                // when a file of more than 10 bytes is already there.
                File newfile = new File(smartReview.getPicFilePath());
                Logger.i("FileUtil", "newfile.getAbsolutePath=" + newfile.getAbsolutePath());
                return saveBitmapBytes(newfile.getAbsolutePath(), imageBytes);
            }

        } catch (Exception e) {
            Logger.i("FileUtil", "getSmartReviewPic exception=" + e.getMessage());
            Logger.d("", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Posts mediaId and mac to get a face box for the alarm, then crops that box out of the
     * locally stored picture found by getRichMediaPicPath. Returns null when the reply has no
     * data, no local picture exists or anything fails.
     */
    public static Bitmap downloadRichMediaBitmap(MessageAlarm messageAlarm) {
        if (messageAlarm == null) return null;
        BufferedReader reader = null;
        try {
            URL url = new URL(ApiUrls.getAiFacePositionRequest(messageAlarm.getMediaId(), "").url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("test-header", "post-header-value");
            conn.setRequestMethod("POST");
            conn.setReadTimeout(30 * 1000);
            OutputStream os = conn.getOutputStream();
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append("userTag=").append(Account.getInstance().getUserTag());
            paramsBuilder.append("&mediaId=").append(messageAlarm.getMediaId());
            paramsBuilder.append("&mac=").append(messageAlarm.getMac());
            os.write(paramsBuilder.toString().getBytes());
            // 创建BufferedReader对象用于读取输入信息
            InputStream stream = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));
            // 读取结果集
            String line;
            StringBuffer buff = new StringBuffer("");
            while ((line = reader.readLine()) != null) {
                buff.append(line);
            }
            JSONObject dataObj = new JSONObject(buff.toString());
            if (!dataObj.isNull("data")) {
                String data = dataObj.getString("data");
                // data holds a JSON string, so it is parsed a second time; its width, height, left
                // and top are cast to int, e.g. 120.9 becomes 120.
                JSONObject positionJson = new JSONObject(data);
                double width = positionJson.getDouble("width");
                double height = positionJson.getDouble("height");
                double left = positionJson.getDouble("left");
                double top = positionJson.getDouble("top");
                // For isPic 2 this may return null, which TextUtils.isEmpty treats as empty, so no
                // decode is tried.
                String picFilePath = getRichMediaPicPath(messageAlarm);
                Logger.d("", "getRichMediaBitmapURL  " + picFilePath);
                if (!TextUtils.isEmpty(picFilePath)) {
                    Bitmap bitmap = BitmapUtils.decodeFile(picFilePath);
                    bitmap = BitmapUtils.cropRegion(bitmap, (int) width, (int) height, (int) left, (int) top);
                    return bitmap;
                }
            }

        } catch (Exception e) {
            Logger.d("", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    // 写入44字节的WAV文件头
    private static void writeWavHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long sampleRate,
                                       int channels, long byteRate) throws IOException {
        // Fills the little-endian fields: totalDataLen in bytes 4 to 7, sampleRate in 24 to 27,
        // byteRate in 28 to 31 and totalAudioLen in 40 to 43, with channels in byte 22; each is
        // split by shifts of 0, 8, 16 and 24 and a 0xff mask, e.g. 16000 Hz gives 0x80, 0x3E, 0,
        // 0. The other bytes are fixed.
        out.write(new byte[]{82, 73, 70, 70, (byte) (totalDataLen & 0xffL), (byte) (totalDataLen >> 8 & 0xffL),
                (byte) (totalDataLen >> 16 & 0xffL), (byte) (totalDataLen >> 24 & 0xffL), 87, 65, 86, 69, 102, 109,
                116, 32, 16, 0, 0, 0, 1, 0, (byte) channels, 0, (byte) (sampleRate & 0xffL),
                (byte) (sampleRate >> 8 & 0xffL), (byte) (sampleRate >> 16 & 0xffL), (byte) (sampleRate >> 24 & 0xffL),
                (byte) (byteRate & 0xffL), (byte) (byteRate >> 8 & 0xffL), (byte) (byteRate >> 16 & 0xffL),
                (byte) (byteRate >> 24 & 0xffL), 4, 0, 16, 0, 100, 97, 116, 97, (byte) (totalAudioLen & 0xffL),
                (byte) (totalAudioLen >> 8 & 0xffL), (byte) (totalAudioLen >> 16 & 0xffL),
                (byte) (totalAudioLen >> 24 & 0xffL)}, 0, 44);
    }

    /**
     * Decodes the single-file picture saveRichMediaBytes writes,
     * AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg, through decodeSampledFile with 4; null when the
     * file is missing.
     */
    public static Bitmap loadRichMediaPic(MessageAlarm alarm) {
        String path = ActivityStack.rootDir + "AlarmPic" + File.separator + alarm.getMac() + File.separator
                + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";
        File file = new File(path);
        Bitmap bitmap;
        if (file.exists()) {
            bitmap = BitmapUtils.decodeSampledFile(file.getAbsolutePath(), 4);
            Logger.i("FileUtil", "富媒体图片存储路径--> " + file.getAbsolutePath());
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns the first image in the alarm's Img folder, in index order, that decodes to a
     * non-empty bitmap. Null when storage is not mounted, the folder is missing or empty, or
     * nothing decodes.
     */
    public static Bitmap loadFirstRichMediaBitmap(MessageAlarm alarm) {
        File dirfile = getAlarmPicFile(alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre()
                + File.separator + "Img");
        Bitmap bitmap = null;
        if (dirfile == null) {
            return null;
        }
        if (dirfile.isDirectory()) {
            File[] files = dirfile.listFiles();
            if (files != null && files.length != 0) {
                Arrays.sort(files, new Comparator() {

                    public int compareByIndex(File o1, File o2) {
                        int index = parseIndexFromPath(o1.getName()) - parseIndexFromPath(o2.getName());
                        if (index > 0) {
                            return 1;
                        } else if (index < 0) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByIndex((File) o1, (File) o2);
                    }
                });
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.exists()) {
                        bitmap = BitmapUtils.decodeSampledFile(file.getAbsolutePath(), 4);
                        if (bitmap != null && getBitmapByteCount(bitmap) > 0) {
                            return bitmap;
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Creates rootPath when missing, then an empty .nomedia file in it unless one exists; a failed
     * create is only printed.
     */
    private static void createNoMediaFile(String rootPath) {
        // 确保文件夹已创建
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        // 构建.nomedia文件路径
        String noMediaFilePath = rootPath + "/.nomedia";
        File noMediaFile = new File(noMediaFilePath);

        // 如果文件已存在，则直接返回
        if (noMediaFile.exists() && noMediaFile.isFile()) {
            return;
        }

        // 尝试创建.nomedia文件
        try {
            noMediaFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes every file in the alarm's Img folder at full size, in index order, into a list.
     * Returns null when storage is not mounted or the folder is empty, and an empty list when the
     * path is not a folder. Synchronized on the FileUtil class, so two calls of it never run at
     * once.
     */
    public static synchronized List<Bitmap> loadRichMediaBitmaps(MessageAlarm alarm) {
        List<Bitmap> list = new ArrayList<>();
        File dirfile = getAlarmPicFile(alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre()
                + File.separator + "Img");
        if (dirfile == null) {
            return null;
        }
        if (dirfile.isDirectory()) {
            File[] files = dirfile.listFiles();
            if (files == null || files.length == 0) {
                return null;
            }
            Arrays.sort(files, new Comparator() {

                public int compareByIndex(File o1, File o2) {
                    int index = parseIndexFromPath(o1.getName()) - parseIndexFromPath(o2.getName());
                    if (index > 0) {
                        return 1;
                    } else if (index < 0) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareByIndex((File) o1, (File) o2);
                }
            });
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.exists()) {
                    Log.e("asdasd", file.getAbsolutePath());
                    // Each image is decoded at full size through BitmapUtils.decodeFile, so the
                    // list's memory grows with every image kept.
                    Bitmap bitmap = BitmapUtils.decodeFile(file.getAbsolutePath());
                    if (bitmap != null && getBitmapByteCount(bitmap) > 0) {
                        list.add(bitmap);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Null counts as 0, so callers use a result above 0 as the test that a decode worked.
     * getAllocationByteCount is the memory reserved for the pixels, which can exceed what the
     * current size needs when the bitmap was reused.
     */
    public static int getBitmapByteCount(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        return bitmap.getAllocationByteCount();
    }

    /** Same as {@link #getBitmapByteCount}. */
    public static int getBitmapSize(Bitmap bitmap) {
        return getBitmapByteCount(bitmap);
    }

    /**
     * Counts every entry in the alarm's Img folder; 0 when storage is not mounted or the folder is
     * missing or empty.
     */
    public static int getRichMediaPicCount(MessageAlarm alarm) {
        File dirfile = getAlarmPicFile(alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre()
                + File.separator + "Img");
        int count = 0;
        if (dirfile == null) {
            return 0;
        }
        if (dirfile.isDirectory()) {
            File[] files = dirfile.listFiles();
            if (files != null && files.length != 0) {
                count = files.length;
            }
        }
        return count;
    }

    /**
     * Formats a byte rate with binary units and a /S suffix; values above 100 drop the decimal.
     * E.g. 1,572,864 bytes is 1.5 MB and gives "1.5MB/S", 157,286,400 is 150 MB and gives
     * "150MB/S", and 512 gives "512B/S". Locale.US keeps the decimal separator a dot.
     */
    public static String formatSpeed(long bytes) {
        if (bytes >= 1073741824L) {
            return String.format(Locale.US, "%.1fGB", (float) bytes / 1073741824L) + "/S";
        }
        if (bytes >= 1048576L) {
            float value = (float) bytes / 1048576L;
            return String.format(Locale.US, value > 100.0F ? "%.0fMB" : "%.1fMB", value) + "/S";
        }
        if (bytes >= 1024L) {
            float value = (float) bytes / 1024L;
            return String.format(Locale.US, value > 100.0F ? "%.0fKB" : "%.1fKB", value) + "/S";
        }
        return String.format(Locale.US, "%dB", bytes) + "/S";
    }

    /**
     * Scan callback for saveBitmapMediaStore; it only logs the path and the Uri.
     */
    private static void logSavedImageUri(String path, Uri uri) {
        Log.d("FileUtil", "saveImgToAlbum: " + path + " " + uri);
    }

    /**
     * Scan callback for saveBitmapToFile; it only logs the path and the Uri.
     */
    private static void logScannedImageUri(String path, Uri uri) {
        Log.d("FileUtil", "saveImgToAlbum: " + path + " " + uri);
    }

    /**
     * Reads an app-private file line by line and joins the lines without newlines. A missing file
     * or read error is logged and gives "" rather than null.
     */
    public static String readPrivateFile(String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            FileInputStream stream = ZendevoApplication.getInstance().openFileInput(fileName);
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (Exception e) {
            Logger.d("", "获取文件失败！");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.e("FileUtil", "fail in close: " + e.getCause());
                }
            }
        }
        return builder.toString();
    }

    /** Same as {@link #readPrivateFile}. */
    public static String readInternalFile(String fileName) {
        return readPrivateFile(fileName);
    }

    /**
     * Creates an entry in the external images collection under relativeDir with the given name and
     * MIME type, then copies the file into it in 4 KiB chunks. If the insert gives no Uri nothing
     * is copied and no error is raised; a missing source file throws FileNotFoundException.
     * RELATIVE_PATH is a MediaStore column from Android Q on.
     */
    public static void saveFileToAlbum(Context context, String filePath, String displayName, String mimeType) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.TITLE, displayName);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);
        ContentResolver resolver = context.getContentResolver();
        Uri currentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream stream = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(filePath));
            if (currentUri != null) {
                stream = resolver.openOutputStream(currentUri);
            }
            if (stream != null) {
                byte[] buffer = new byte[1024 * 4];
                int n;
                while (-1 != (n = fis.read(buffer))) {
                    stream.write(buffer, 0, n);
                }
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Logger.e("FileUtil", "fail in close: " + e.getCause());
            }
        }
    }

    public static void saveBitmapToAlbumDummy() {
    }

    /**
     * Saves a bitmap as JPEG at quality 100 through MediaStore, the Android Q and later path of
     * saveBitmapToAlbum. The row is inserted with IS_PENDING 1, which hides it from other apps,
     * and set to 0 after the write; on any failure the row is deleted. Returns false when the
     * insert fails.
     */
    public static boolean saveBitmapMediaStore(Bitmap bitmap, String rootDir, String fileName) {
        // The external collection is used when storage is mounted, the internal one otherwise.
        Uri collectionUri = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());

        Uri currentUri = ZendevoApplication.getInstance().getContentResolver().insert(collectionUri, values);
        if (currentUri == null) return false;
        OutputStream stream = null;


        try {
            stream = ZendevoApplication.getInstance().getContentResolver().openOutputStream(currentUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            values.clear();
            // Clearing IS_PENDING is what makes the finished image visible to other apps.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            ZendevoApplication.getInstance().getContentResolver().update(currentUri, values, null, null);


            // The scan path is rootDir + fileName with no separator added, so rootDir needs a
            // trailing one; the image itself was stored under relativeDir, not rootDir.
            MediaScannerConnection.scanFile(ZendevoApplication.getInstance(), new String[]{rootDir + fileName}, new String[]{"image/*"}, (path, uri) -> logSavedImageUri(path, uri));

            return true;
        } catch (Exception e) {
            ZendevoApplication.getInstance().getContentResolver().delete(currentUri, null, null);
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to rootPath/fileName, creating folders as needed,
     * and recycles the bitmap afterwards, so the caller must not draw it again. The media scan
     * runs even when the write failed; the result is what compress returned.
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, String rootPath, String fileName) {
        boolean result = false;
        BufferedOutputStream bufferedOutputStream = null;
        File bitmapFile = new File(rootPath, fileName);

        try {
            if (!bitmapFile.exists()) {
                bitmapFile.getParentFile().mkdirs();
                bitmapFile.createNewFile();
            }
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(
                    bitmapFile));
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    bufferedOutputStream);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        MediaScannerConnection.scanFile(ZendevoApplication.getInstance(), new String[]{bitmapFile.getAbsolutePath()}, new String[]{"image/*"}, (path, uri) -> logScannedImageUri(path, uri));

        return result;
    }


    /**
     * A null bitmap gives false. Before Android Q the file goes straight to rootDir/fileName; from
     * Q on it goes through MediaStore under relativeDir, with rootDir used only for the scan path.
     */
    public static boolean saveBitmapToAlbum(Bitmap bitmap, String rootDir, String fileName) {
        if (bitmap == null) {
            return false;
        }

        boolean result = false;


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            result = saveBitmapToFile(bitmap, rootDir, fileName);
        } else {
            result = saveBitmapMediaStore(bitmap, rootDir, fileName);
        }

        return result;
    }

    /**
     * True only when this call created the folder; an existing folder gives false, as does a
     * failed mkdirs.
     */
    public static boolean createDirIfAbsent(String dirPath) {
        File dirfile = new File(dirPath);
        return !dirfile.exists() && dirfile.mkdirs();
    }

    /** Same as {@link #createDirIfAbsent}. */
    public static boolean mkdirs(String dirPath) {
        return createDirIfAbsent(dirPath);
    }

    /**
     * Moves a file into desDir, adding .jpg when the name lacks it, e.g. "snap" becomes "snap.jpg"
     * and "a.jpg" stays. renameTo only moves within one file system and returns false otherwise; a
     * missing source or a folder also gives false.
     */
    public static boolean moveFileToDir(String srcFile, String desDir) {
        File file = new File(srcFile);
        if (file.exists() && file.isFile()) {
            File dir = new File(desDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String desName = file.getName().endsWith(".jpg") ? file.getName() : file.getName() + ".jpg";
            return file.renameTo(new File(desDir + File.separator + desName));
        }
        return false;
    }

    /**
     * Videos go to the video collection as video/mp4 and everything else to images as image/jpeg,
     * both under relativeDir.
     */
    public static void saveRollFileToAlbum(Context context, RollFile rollFile) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, rollFile.get_fileName());
        String[] paths = rollFile.get_filePath().split("/");
        if (paths != null) {
            String rootFolderString = paths[paths.length - 2];
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);
        } else {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);
        }
        ContentResolver resolver = context.getContentResolver();

        Uri currentUri = null;
        // The collection follows the video flag that collectRollFiles sets, which marks only .mp4
        // files.
        if (rollFile.is_isVideo()) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            currentUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            currentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        FileInputStream fis = null;
        OutputStream stream = null;
        try {
            // A missing source file throws FileNotFoundException to the caller; if the insert
            // returned no Uri, nothing is written.
            fis = new FileInputStream(new File(rollFile.get_filePath()));
            if (currentUri != null) {
                stream = resolver.openOutputStream(currentUri);
            }

            if (stream != null) {
                byte[] buffer = new byte[1024 * 4];
                int n;

                while (-1 != (n = fis.read(buffer))) {
                    stream.write(buffer, 0, n);
                }
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Logger.e("FileUtil", "fail in close: " + e.getCause());
            }
        }
    }


    /**
     * Like moveFileToDir but keeps the file name unchanged; moveDirTree moves its files through
     * this.
     */
    private static boolean moveFileKeepName(String srcFile, String desDir) {
        File file = new File(srcFile);
        if (file.exists() && file.isFile()) {
            File dir = new File(desDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return file.renameTo(new File(desDir + File.separator + file.getName()));
        }
        return false;
    }

    /**
     * Moves a folder tree to dest, keeping its layout and file names, then deletes the source
     * folder. Returns false for a missing path, a plain file or an empty folder, which is left in
     * place. The result is only that of the last delete, which fails if any child could not be
     * moved.
     */
    public static boolean moveDirTree(String src, String dest) {
        File srcFile = new File(src);
        if (!srcFile.exists()) return false;
        if (srcFile.isDirectory()) {
            File[] fileList = srcFile.listFiles();
            if (fileList == null) return false;
            if (fileList.length == 0) return false;
            File dir_dest = new File(dest);
            if (!dir_dest.exists()) {
                dir_dest.mkdirs();
            }
            for (File file : fileList) {
                if (file.isFile()) {
                    moveFileKeepName(file.getAbsolutePath(), dir_dest.getAbsolutePath());
                } else if (file.isDirectory()) {
                    moveDirTree(file.getAbsolutePath(), dir_dest.getAbsolutePath() + File.separator + file.getName());
                }
            }
            return srcFile.delete();
        }
        return false;
    }

    /**
     * Moves every file under src into dest itself, flattening subfolders, and gives each name a
     * .jpg ending through moveFileToDir. Nested folders are emptied and deleted by the recursive
     * call. Returns whether src itself was deleted; false for a missing, plain-file or empty src.
     */
    public static boolean moveDirContents(String src, String dest) {
        File srcFile = new File(src);
        if (!srcFile.exists() || !srcFile.isDirectory()) return false;

        File[] fileList = srcFile.listFiles();
        if (fileList == null) return false;
        if (fileList.length == 0) return false;
        File dir_dest = new File(dest);
        if (!dir_dest.exists()) {
            dir_dest.mkdirs();
        }
        for (File file : fileList) {
            if (file.isFile()) {
                moveFileToDir(file.getAbsolutePath(), dir_dest.getAbsolutePath());
            } else if (file.isDirectory()) {
                moveDirContents(file.getAbsolutePath(), dir_dest.getAbsolutePath());
            }
        }
        return srcFile.delete();
    }


    /**
     * Always stored as image/jpeg under relativeDir, named displayName.
     */
    public static void copyRollPictureToAlbum(Context context, String filePath, String displayName) throws IOException {
        // Copies in 4 KiB chunks; a missing source throws FileNotFoundException, and a null insert
        // Uri leaves nothing written.
        Logger.i("", "copyRollDownloadPictures filePath:" + filePath);
        File file = new File(filePath);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);
        ContentResolver resolver = context.getContentResolver();
        Uri currentUri = null;
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        currentUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        FileInputStream fis = null;
        OutputStream stream = null;
        try {
            fis = new FileInputStream(file);
            if (currentUri != null) {
                stream = resolver.openOutputStream(currentUri);
            }
            if (stream != null) {
                byte[] buffer = new byte[1024 * 4];
                int n;

                while (-1 != (n = fis.read(buffer))) {
                    stream.write(buffer, 0, n);
                }
            }
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Logger.e("FileUtil", "fail in close: " + e.getCause());
            }
        }
    }

    /**
     * Decodes image bytes at full size with RGB_565, two bytes per pixel instead of the four of
     * ARGB_8888. Returns null for bytes that are not an image or on a decode error.
     */
    public static Bitmap decodeBitmapBytes(byte[] data) {
        Bitmap bitmap = null;
        ByteArrayInputStream stream = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            stream = new ByteArrayInputStream(data);
            bitmap = new SoftReference<>(BitmapFactory.decodeStream(stream, null, options)).get();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    // 把pcm文件转换为双声道16位的wav文件
    public static void pcmToWav(String inFilePath, String outFilePath, int sampleRate, int bufferSize) {
        // Two channels of 16 bits give 4 bytes per sample frame, e.g. 16000 Hz gives 16000 * 32 /
        // 8 = 64,000 bytes per second.
        long byteRate = sampleRate * 32 / 8;
        byte[] data = new byte[bufferSize];
        try {
            try (FileInputStream in = new FileInputStream(inFilePath);
                 FileOutputStream out = new FileOutputStream(outFilePath)) {
                // The header needs the audio length up front, taken from the input size;
                // totalDataLen is that length plus 36, e.g. 64,000 audio bytes give 64,036.
                long totalAudioLen = in.getChannel().size();
                writeWavHeader(out, totalAudioLen, 36L + totalAudioLen, sampleRate, 2, byteRate);
                int read;
                // Bytes are copied raw after the header in bufferSize chunks; errors are only
                // printed, so a partial output file can remain.
                while ((read = in.read(data)) != -1) {
                    out.write(data, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes children before their folder, since File.delete fails on a folder that is not empty;
     * failures are ignored, and null does nothing.
     */
    public static void deleteRecursive(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File child : files) {
                    deleteRecursive(child);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /** Same as {@link #deleteRecursive}. */
    public static void deleteRecursively(File file) {
        deleteRecursive(file);
    }

    /**
     * Reads the stream to its end and decodes it with the platform default charset. The caller's
     * stream is closed here in every case; null input or a read error gives null.
     */
    public static String readStreamAsString(InputStream stream) {
        if (stream == null) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Same as {@link #readStreamAsString}. */
    public static String readStreamToString(InputStream stream) {
        return readStreamAsString(stream);
    }

    /**
     * Deletes a file from the app's private files folder; a missing file raises no error.
     */
    public static void deletePrivateFile(String fileName) {
        ZendevoApplication.getInstance().deleteFile(fileName);
    }

    /** Same as {@link #deletePrivateFile}. */
    public static void deleteInternalFile(String fileName) {
        deletePrivateFile(fileName);
    }

    /**
     * Returns the file's text, or "" when the path does not exist or external storage is not
     * mounted; read errors are printed and keep what was read so far.
     */
    public static String readFileText(String path) {
        if (!new File(path).exists()) {
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try (FileInputStream stream = new FileInputStream(path)) {
                    byte[] buffer = new byte[1024];
                    for (int read = stream.read(buffer); read > 0; read = stream.read(buffer)) {
                        builder.append(new String(buffer, 0, read));
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Deletes the tree bottom-up and returns whether the root itself was deleted; false when it
     * does not exist.
     */
    public static boolean deleteFileTree(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] files = file.listFiles();
        for (File child : files) {
            deleteFileTree(child);
        }
        return file.delete();
    }

    /**
     * Deletes a camera's cached images, videos and recordings when storage is mounted, then its
     * AlarmPic folder, then queues removal of its alarm rows on ActivityStack.threadPool, so the
     * rows may still exist when this returns.
     */
    public static void deleteCameraFiles(final Camera camera) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.e("FileUtil", "删除历史图片和录像--开始");
            File imageDir = new File(CommonUtils.getImageCacheDir(camera));
            File videoDir = new File(CommonUtils.getVideoDirectory(camera));
            File recordDir = new File(CommonUtils.getRecordDir(camera));
            if (imageDir.exists()) {
                deleteRecursive(imageDir);
            }
            if (videoDir.exists()) {
                deleteRecursive(videoDir);
            }
            if (recordDir.exists()) {
                deleteRecursive(recordDir);
            }
            Logger.e("FileUtil", "删除历史图片和录像--结束");
        }
        // getAlarmPicDir creates the folder, with a .nomedia file, if it is missing, just before
        // it is deleted; it gives null when storage is not mounted.
        File alarmPicDir = getAlarmPicDir(camera.getMacAddr());
        if (alarmPicDir != null) {
            deleteRecursive(alarmPicDir);
        }
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Both deletes use keys built from this camera, one from the device and one from
                // its MAC.
                MessageDatabase.getInstance().delete(AlarmKeyUtils.forDevice(camera));
                MessageDatabase.getInstance().delete(AlarmMessageIds.forMac(camera.getMacAddr()));
            }
        });
    }

    /**
     * Runs deleteBpiFiles on each entry of the station's BpiInfo array, in array order.
     */
    public static void deleteBaseStationFiles(BaseStation station) {
        BpiInfo[] bpiInfos = station.getBpiInfos();
        for (BpiInfo info : bpiInfos) {
            deleteBpiFiles(info);
        }
    }

    /**
     * Same cleanup as deleteCameraFiles for one BPI, skipped for null or an isOnline of -1; here
     * the alarm rows are deleted on the calling thread rather than queued.
     */
    public static void deleteBpiFiles(BpiInfo info) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && info != null
                && info.isOnline() != -1) {
            File imageDir = new File(CommonUtils.getBpiImageDir(info));
            File videoDir = new File(CommonUtils.getVideoDir(info.getMacAddr()));
            File recordDir = new File(CommonUtils.getRecordDir(info));
            if (imageDir.exists()) {
                Logger.i("FileUtil", "删除mac:" + info.getMacAddr() + "的图片");
                deleteRecursive(imageDir);
            }
            if (videoDir.exists()) {
                Logger.i("FileUtil", "删除mac:" + info.getMacAddr() + "的录像");
                deleteRecursive(videoDir);
            }
            if (recordDir.exists()) {
                Logger.i("FileUtil", "删除mac:" + info.getMacAddr() + "的录像");
                deleteRecursive(recordDir);
            }
            File alarmPicDir = getAlarmPicDir(info.getMacAddr());
            if (alarmPicDir != null) {
                Logger.i("FileUtil", "删除mac:" + info.getMacAddr() + "的富媒体图片");
                deleteRecursive(alarmPicDir);
            }
            Logger.i("FileUtil", "删除mac:" + info.getMacAddr() + "的告警消息");
            MessageDatabase.getInstance().delete(AlarmKeyUtils.forDevice(info));
        }
    }

    /**
     * Saves a snapshot to the type-specific path from CommonUtils and returns that path, or ""
     * when the write fails or the device is neither a camera nor a BPI.
     */
    public static String saveDeviceSnapshot(BaseDevice device, Bitmap bitmap) {
        if (EDeviceType.CAMERA == device.getType()) {
            String path = CommonUtils.getCameraSnapshotPath((Camera) device);
            if (BitmapUtils.saveToFile(bitmap, path)) {
                return path;
            }
            return "";
        }
        if (EDeviceType.BPI == device.getType()) {
            String path = CommonUtils.getBpiSnapshotPath((BpiInfo) device);
            if (BitmapUtils.saveToFile(bitmap, path)) {
                return path;
            }
        }
        return "";
    }

    /**
     * Cleanup for an NVR in the same order as deleteBpiFiles; when storage is not mounted nothing
     * is removed, the alarm rows included.
     */
    public static void deleteNvrFiles(NVR nvr) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File imageDir = new File(CommonUtils.getNvrImageDir(nvr));
            File videoDir = new File(CommonUtils.getVideoDir(nvr.getMacAddr()));
            File recordDir = new File(CommonUtils.getRecordDir(nvr));
            if (imageDir.exists()) {
                Logger.i("FileUtil", "删除mac:" + nvr.getMacAddr() + "的图片");
                deleteRecursive(imageDir);
            }
            if (videoDir.exists()) {
                Logger.i("FileUtil", "删除mac:" + nvr.getMacAddr() + "的录像");
                deleteRecursive(videoDir);
            }
            if (recordDir.exists()) {
                Logger.i("FileUtil", "删除mac:" + nvr.getMacAddr() + "的录像");
                deleteRecursive(recordDir);
            }
            File alarmPicDir = getAlarmPicDir(nvr.getMacAddr());
            if (alarmPicDir != null) {
                Logger.i("FileUtil", "删除mac:" + nvr.getMacAddr() + "的富媒体图片");
                deleteRecursive(alarmPicDir);
            }
            Logger.i("FileUtil", "删除mac:" + nvr.getMacAddr() + "的告警消息");
            MessageDatabase.getInstance().delete(AlarmKeyUtils.forDevice(nvr));
        }
    }

    /**
     * Builds a FaceDetectMessage and inserts it on ActivityStack.threadPool; the user id is read
     * when the task runs, not when it is queued.
     */
    public static void saveFaceDetectMessageAsync(final String baseFaceId, final String deviceMac, final String faceName,
                                                  final String faceUrl, final String createTime) {
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                FaceDetectMessage message = new FaceDetectMessage(faceName, faceUrl);
                message.setUserid(Account.getInstance().getUserId());
                message.setDeviceMac(deviceMac);
                message.setBaseFaceId(baseFaceId);
                message.setCreateTime(createTime);
                ZendevoDao.insertFaceDetectMessage(message);
            }
        });
    }

    /** Same as {@link #saveFaceDetectMessageAsync}. */
    public static void submitFaceDetectMessage(String baseFaceId, String deviceMac, String faceName, String faceUrl, String createTime) {
        saveFaceDetectMessageAsync(baseFaceId, deviceMac, faceName, faceUrl, createTime);
    }

    /**
     * Removes both theme variants that getPromotionPicFile may return.
     */
    public static void deletePromotionPics() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String lightPath = ActivityStack.rootDir + "Promotion" + File.separator + "homepop_light.jpg";
            File lightFile = new File(lightPath);
            if (lightFile.exists()) {
                lightFile.delete();
            }
            String darkPath = ActivityStack.rootDir + "Promotion" + File.separator + "homepop_dark.jpg";
            File darkFile = new File(darkPath);
            if (darkFile.exists()) {
                darkFile.delete();
            }
        }
    }

    // 图片文件已存在时直接解码，否则先把数据写入文件
    public static Bitmap saveBitmapBytes(String path, byte[] data) {
        // E.g. a file of 8 bytes is overwritten with data, while one of 2,000 bytes is decoded as
        // it is and data is not written.
        File file = new File(path);
        if (file.exists() && file.length() > 10L) {
            return BitmapUtils.decodeSampledFile(path, 4);
        }
        FileOutputStream stream = null;
        FileChannel channel = null;
        try {
            stream = new FileOutputStream(file);
            channel = stream.getChannel();
            // The buffer holds data in full; flip sets the limit to data.length and the position
            // to 0, so write starts at the first byte.
            ByteBuffer buffer = ByteBuffer.allocate(data.length);
            buffer.put(data, 0, data.length);
            ((Buffer) buffer).flip();
            channel.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After a failed write the file may still exist, possibly empty, and the decode is
        // attempted anyway.
        if (file.exists()) {
            return BitmapUtils.decodeSampledFile(path, 4);
        }
        return null;
    }

    /**
     * Deletes the hotspot image and video folders under rootDir when storage is mounted.
     */
    public static void deleteHotspotFiles() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.e("FileUtil", "删除历史图片和录像--开始");
            File imageDir = new File(ActivityStack.rootDir + "Image" + File.separator + "hotspot" + File.separator);
            File videoDir = new File(ActivityStack.rootDir + "Video" + File.separator + "hotspot" + File.separator);
            if (imageDir.exists()) {
                deleteRecursive(imageDir);
            }
            if (videoDir.exists()) {
                deleteRecursive(videoDir);
            }
            Logger.e("FileUtil", "删除历史图片和录像--结束");
        }
    }

    /**
     * Writes content to an app-private file, replacing it, with the platform default charset;
     * failures are logged, not thrown.
     */
    public static void writePrivateFile(String content, String fileName) {
        Writer writer = null;
        try {
            FileOutputStream stream = ZendevoApplication.getInstance().openFileOutput(fileName, Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(stream);
            writer.write(content);
        } catch (Exception e) {
            Logger.d("", "写入json数据到文件失败！");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.e("FileUtil", "fail in close: " + e.getCause());
                }
            }
        }
    }

    /** Same as {@link #writePrivateFile}. */
    public static void writeInternalFile(String content, String fileName) {
        writePrivateFile(content, fileName);
    }

    /**
     * Copies a folder tree file by file through copyFileByPath, creating destDir and subfolders as
     * needed; a missing or non-folder source does nothing, and per-file errors are only printed.
     */
    public static void copyDir(String srcDir, String destDir) {
        File file = new File(srcDir);
        if (file.exists() && file.isDirectory()) {
            if (!new File(destDir).exists()) {
                new File(destDir).mkdirs();
            }
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    copyFileByPath(child.getPath(), destDir + File.separator + child.getName());
                } else {
                    copyDir(child.getPath(), destDir + File.separator + child.getName());
                }
            }
        }
    }

    /** Same as {@link #copyDir}. */
    public static void copyDirectory(String srcDir, String destDir) {
        copyDir(srcDir, destDir);
    }

    /**
     * Writes the raw single-image bytes to AlarmPic/<mac>/<IPCTimes><MediaPre>.jpg, the path
     * loadRichMediaPic and getRichMediaPicPath with isPic 1 read, replacing any earlier file.
     * Nothing is written for an empty MAC, unmounted storage or empty data.
     */
    public static void saveRichMediaBytes(MessageAlarm alarm, byte[] data) {
        if (TextUtils.isEmpty(alarm.getMac())) {
            return;
        }
        File dir = getAlarmPicDir(alarm.getMac());
        if (dir == null) {
            return;
        }
        File file = new File(dir, alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg");
        if (data == null || data.length == 0) {
            return;
        }
        FileChannel channel = null;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            channel = stream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(data.length);
            buffer.put(data, 0, data.length);
            ((Buffer) buffer).flip();
            channel.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 取文件名中最后一个"/"之后的一位数字作为序号，解析失败时为0
    private static int parseIndexFromPath(String path) {
        // Names come from File.getName, which holds no "/", so lastIndexOf gives -1 and the slice
        // is the first character: "2.jpg" gives 2. A non-digit, such as the dot of ".nomedia",
        // throws and leaves 0.
        int index = 0;
        try {
            index = Integer.parseInt(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("/") + 2));
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * Stores one block of a multi-image reply as <index>.jpg in
     * AlarmPic/<mac>/<IPCTimes><MediaPre>/Img, replacing an earlier file of that name;
     * readRichMediaStream passes 1-based indexes. The folder is created, with its .nomedia file,
     * before the empty-data check.
     */
    public static void saveThumbToRichDir(MessageAlarm alarm, int index, byte[] data) {
        if (TextUtils.isEmpty(alarm.getMac())) {
            return;
        }
        File dir = getAlarmPicDir(alarm.getMac() + File.separator + alarm.getIPCTimes() + alarm.getMediaPre()
                + File.separator + "Img");
        if (dir == null) {
            return;
        }
        Logger.i("FileUtil", "saveThumbToRichDir2 file path=" + dir.getAbsolutePath());
        if (data == null || data.length == 0) {
            return;
        }
        File file = new File(dir, index + ".jpg");
        FileChannel channel = null;
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            channel = stream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(data.length);
            buffer.put(data, 0, data.length);
            ((Buffer) buffer).flip();
            channel.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies srcPath to destPath through channels, replacing destPath; a missing source does
     * nothing and errors are only printed, unlike copyFile.
     */
    public static void copyFileByPath(String srcPath, String destPath) {
        File file = new File(srcPath);
        if (!file.exists()) {
            return;
        }
        File destFile = new File(destPath);
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(file).getChannel();
            out = new FileOutputStream(destFile).getChannel();
            // transferFrom writes up to in.size() bytes into the target starting at its position
            // 0.
            out.transferFrom(in, 0L, in.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the listed files into one uncompressed tar at targetFile. Each entry is named by the
     * file's base name only, so folder structure is dropped. Errors are thrown to the caller;
     * otherwise true is returned.
     */
    public static boolean tarCompress(String[] sourceFiles, String targetFile) throws IOException {
        System.out.println(" tarCompression -> Compression start!");
        TarArchiveOutputStream tarOs = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(targetFile));
            tarOs = new TarArchiveOutputStream(fos);

            for (String filePath : sourceFiles) {
                BufferedInputStream bis = null;
                FileInputStream is = null;
                try {
                    File file = new File(filePath);
                    TarArchiveEntry tarEntry = new TarArchiveEntry(file);
                    tarEntry.setName(new String(file.getName().getBytes("GBK"), "GBK"));
                    tarOs.putArchiveEntry(tarEntry);

                    is = new FileInputStream(file);
                    bis = new BufferedInputStream(is);
                    // 读取文件里的数据
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                        tarOs.write(buffer, 0, len);
                    }
                } finally {
                    // Each putArchiveEntry has to be closed before the next entry can be added, so
                    // closeArchiveEntry sits in finally.
                    tarOs.closeArchiveEntry();
                    if (bis != null) {
                        bis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                }

            }
        } finally {
            // Closing the tar stream writes its end-of-archive records and closes the stream
            // beneath it.
            if (tarOs != null) {
                tarOs.close();
            }
            if (fos != null) {
                fos.close();
            }
        }

        System.out.println(" tarCompression -> Compression end!");
        return true;
    }

    // ---- Members other screens call under these names; each passes through to the member above
    // that does the same.

    public static int countRichMediaFiles(MessageAlarm alarm) {
        return getRichMediaPicCount(alarm);
    }

    public static Bitmap loadAlarmPic(MessageAlarm alarm) {
        return loadRichMediaPic(alarm);
    }

    public static Bitmap loadRichMediaBitmap(MessageAlarm alarm) {
        return loadFirstRichMediaBitmap(alarm);
    }

    public static String readTextFile(String path) {
        return readFileText(path);
    }

    public static void writePcmAsWav(String inFilePath, String outFilePath, int sampleRate, int bufferSize) {
        pcmToWav(inFilePath, outFilePath, sampleRate, bufferSize);
    }

    public static void deleteCameraHistory(Camera camera) {
        deleteCameraFiles(camera);
    }

    public static void clearDeviceCache(BpiInfo info) {
        deleteBpiFiles(info);
    }

    public static boolean saveBitmap(Bitmap bitmap, String rootDir, String fileName) {
        // On Android Q and later rootDir only affects the scan path, as described at
        // saveBitmapToAlbum.
        return saveBitmapToAlbum(bitmap, rootDir, fileName);
    }

    public static String saveDeviceBitmap(BpiInfo info, Bitmap bitmap) {
        // A BpiInfo takes the BPI branch of saveDeviceSnapshot, which gives "" when the write
        // fails.
        return saveDeviceSnapshot(info, bitmap);
    }

    public static void saveImageToAlbum(Context context, String filePath, String displayName, String mimeType) throws IOException {
        saveFileToAlbum(context, filePath, displayName, mimeType);
    }

    public static void copyToPublicDir(Context context, RollFile rollFile) throws IOException {
        saveRollFileToAlbum(context, rollFile);
    }

    /**
     * Each path getter from here to getHuntivisonPath returns getAlbumPath's result: the albumapp
     * folder path ending in a separator, created if needed, or null when storage is not mounted.
     */
    public static String getMediaDir() {
        return getAlbumPath();
    }

    public static String getMediaPath() {
        return getAlbumPath();
    }

    public static String getStoragePath() {
        return getAlbumPath();
    }

    public static String getDownloadPath() {
        return getAlbumPath();
    }

    public static String getSnapshotDir() {
        return getAlbumPath();
    }

    public static String getVideoDirectory() {
        return getAlbumPath();
    }

    public static String getDefaultSaveDirPath() {
        return getAlbumPath();
    }

    public static String getHuntivisonPath() {
        return getAlbumPath();
    }

    public static String getSaveDirPath(String dirName) {
        return getAlbumDirPath(dirName);
    }

    /**
     * Both File getters create the albumapp folder as a side effect and give null when storage is
     * not mounted.
     */
    public static File getPictureSaveDir() {
        return getAlbumDir();
    }

    public static File getHuntivisonDir() {
        return getAlbumDir();
    }
}
