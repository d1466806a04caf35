/*
 * Shows a promotion popup. On create the activity registers itself in ActivityStack.activityList,
 * binds views and starts loadPopupImage on ActivityStack's thread pool. That worker decodes the
 * stored promotion picture, posts it to the image view, deletes the stored pictures, and moves the
 * popup URL from Account into popupUrl, then clears it in Account and saves preferences. The link
 * button opens ThirdWebActivity with popupUrl. destroy clears MainActivity.isHomepopShwo and
 * removes the activity from the list.
 */
package com.zendevo.zendevo.module.main;

import app.util.FileUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class HomePopupActivity extends BaseActivity {

    @BindView(R.id.pop_image_id)
    ImageView popImage;
    /**
     * Written by the pool thread and read on the UI thread in onViewClicked; volatile makes that
     * write visible there. It stays null until the worker reaches the Account read.
     */
    volatile String popupUrl ;
    @Override
    public void create() {
        setContentView(R.layout.activity_home_popup);
        ActivityStack.activityList.add(this);
        ButterKnife.bind(this);
        initViews();
        loadPopupImage();

    }

    private void initViews() {

    }

    public void loadPopupImage() {

        ActivityStack.ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(FileUtil.getPromotionPicFile());
                    // decodeStream returns null for data it cannot decode, and the image view then
                    // receives null.
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    if (popImage != null) {
                        // Views must be changed on the UI thread, so the bitmap is handed over
                        // through post.
                        popImage.post(new Runnable() {
                            @Override
                            public void run() {
                                popImage.setImageBitmap(bitmap);
                            }
                        });
                    }
                    //清空之前存储的图片
                    FileUtil.deletePromotionPics();
                    // Read before Account is reset to the empty string, so the link button keeps
                    // the URL.
                    popupUrl = Account.getInstance().getHomePopupURL();

                    Account.getInstance().setHomePopupURL("");
                    // Persists the emptied URL through writeSharePreference.
                    Account.getInstance().writeSharePreference(HomePopupActivity.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally so the stream is released whether or not decoding
                    // succeeded.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void destroy() {
        MainActivity.isHomepopShwo = false;
        ActivityStack.activityList.remove(this);
    }

    @OnClick({R.id.pop_close, R.id.pop_link})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.pop_close:
                finish();
                break;
            case R.id.pop_link:
                Intent intent = new Intent();
                intent.setClass(this, ThirdWebActivity.class);
                // Passes whatever popupUrl holds when the link is tapped.
                intent.putExtra("redirectUrl", popupUrl);
                startActivity(intent);
                finish();

                break;
        }

    }
}
