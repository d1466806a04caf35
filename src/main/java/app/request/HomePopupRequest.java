/*
 * Fetches the current user's home-screen popup, saves its page URL in Account and downloads its
 * light and dark theme images to the promotion directory. parseResponse stores the URL
 * synchronously, then starts one background thread per image. Each thread calls downloadImage,
 * which fetches the bytes over HTTPS and passes them to saveImage to write homepop_light.jpg or
 * homepop_dark.jpg. Both methods are synchronized on this request, so the two downloads run one at
 * a time.
 */
package app.request;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import app.util.FileUtil;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Account;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HomePopupRequest extends RequestTask {
    private String logTag = "GetHomePopupByUserEntity";
    private ApiRequest request;

    public HomePopupRequest() {
        super("GetHomePopupByUserEntity", 0, 0);
        request = ApiUrls.buildHomePopupRequest();
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.error(logTag, result.toString());
        if (isSuccess(result)) {
            try {
                if (!result.isNull("data")) {
                    final JSONObject data = result.getJSONObject("data");
                    if (!data.isNull("url")) {
                        String url = data.getString("url");
                        // The query is appended directly to the server URL, so it only reads as a
                        // query when the server value already ends in ? or &. For example,
                        // ...page? becomes ...page?hideTit=1&lang= followed by the server language
                        // code.
                        url += "hideTit=1&lang=" + CommonUtils.getServerLanguageCode();
                        Account.getInstance().setHomePopupURL(url);
                        Account.getInstance().writeSharePreference(ZendevoApplication.getInstance());
                    }

                    if (!data.isNull("lightImage")) {
                        final String url = data.getString("lightImage");
                        // Downloads run off the caller's thread so parsing returns at once. The
                        // threads are not joined, so the image files may not exist yet when the
                        // caller sees the result.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Retry once if the first download fails
                                if (!downloadImage(url, true)) {
                                    downloadImage(url, true);
                                }
                            }
                        }).start();
                    }

                    if (!data.isNull("darkImage")) {
                        final String url = data.getString("darkImage");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Same single retry as the light image, writing the dark-theme
                                // file instead.
                                if (!downloadImage(url, false)) {
                                    downloadImage(url, false);
                                }
                            }
                        }).start();
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSON error inside data is only printed, yet 0 is still returned because the outer
            // reply passed isSuccess.
            return 0;
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "";
    }

    @Override
    public String getUrl() {
        return request.url;
    }

    /**
     * Returns true only after a 200 response has been fully read and passed to saveImage; any
     * other status, a timeout or an exception returns false. saveImage reports no failures, so
     * true does not prove the file was written.
     */
    public synchronized boolean downloadImage(String imageUrl, boolean isLightTheme) {
        Logger.error(logTag, imageUrl);
        HttpsURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(imageUrl);
            conn = (HttpsURLConnection) url.openConnection();
            // 10-second connect and read timeouts bound how long one attempt can stall a
            // background thread.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // The whole image is buffered in memory in 1 KB reads before anything touches the
                // disk.
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }

                byte[] result = bos.toByteArray();
                saveImage(result, isLightTheme);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Overwrites homepop_light.jpg or homepop_dark.jpg in the promotion directory with the given
     * bytes. It returns without writing when the directory is unavailable or the array is null or
     * empty.
     */
    public synchronized void saveImage(byte[] image, boolean isLightTheme) {
        FileOutputStream outSteam = null;
        FileChannel fc = null;
        ByteBuffer buff = null;
        File homedir = FileUtil.getPromotionDir();
        if (homedir == null) {
            return;
        }

        String filename = isLightTheme ? "homepop_light" : "homepop_dark";
        File f = new File(homedir, filename + ".jpg");
        Logger.error(logTag, f.getAbsolutePath());
        if (image == null) {
            return;
        }

        if (image.length == 0) {
            return;
        }
        try {
            outSteam = new FileOutputStream(f);
            fc = outSteam.getChannel();
            buff = ByteBuffer.allocate(image.length);
            buff.put(image, 0, image.length);
            buff.flip();
            fc.write(buff);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fc != null) {
                    fc.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (outSteam != null) {
                    outSteam.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
