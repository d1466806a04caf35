/*
 * Connects GatewayLanguageActivity to its layout. It fills the title and the seven check-mark
 * image fields by ID, and it attaches a debounced click listener to the back button and to each
 * language row, each forwarding to the activity's onClick. The clicked views are held privately so
 * that unbind can remove their listeners and clear every field. After unbind the binding cannot be
 * reused.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class GatewayLanguageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null here means the bindings were already released, and a further
     * unbind throws.
     */
    private GatewayLanguageActivity target;

    /**
     * These are kept only for unbind. Each row ID must match a case label in the activity's
     * onClick, otherwise the tap reaches onClick and falls through the switch with no effect.
     */
    private View viewNavigateLeft;
    private View viewChinese;
    private View viewEnglish;
    private View viewRussian;
    private View viewSpanish;
    private View viewGerman;
    private View viewFrench;
    private View viewItalian;

    @UiThread
    public GatewayLanguageActivity_ViewBinding(GatewayLanguageActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing from source or has another type, naming the
        // field from the quoted text. A layout that drops any mark therefore fails during binding.
        target.mNavigateTitle = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
        target.ivHostLanCn = Utils.findRequiredViewAsType(source, R.id.iv_host_lan_chs, "field 'ivHostLanCn'", ImageView.class);
        target.ivHostLanEn = Utils.findRequiredViewAsType(source, R.id.iv_host_lan_enu, "field 'ivHostLanEn'", ImageView.class);
        target.ivHostLanRu = Utils.findRequiredViewAsType(source, R.id.iv_host_lan_rus, "field 'ivHostLanRu'", ImageView.class);
        target.ivHostLanEs = Utils.findRequiredViewAsType(source, R.id.iv_host_lan_esp, "field 'ivHostLanEs'", ImageView.class);
        target.ivHostLanDe = Utils.findRequiredViewAsType(source, R.id.iv_host_lan_de, "field 'ivHostLanDe'", ImageView.class);
        target.ivHostLanFr = Utils.findRequiredViewAsType(source, R.id.iv_host_lan_fra, "field 'ivHostLanFr'", ImageView.class);
        target.ivHostLanIt = Utils.findRequiredViewAsType(source, R.id.iv_host_lan_ital, "field 'ivHostLanIt'", ImageView.class);
        // The rows and the back button are not injected into fields; only a listener is installed.
        // The description names just the method for the error message.
        view = Utils.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
        viewNavigateLeft = view;
        // Taps that arrive before the debounce's posted re-enable runs are dropped, so a very fast
        // double tap on a row sends one set request. A slower second tap still reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Row IDs map to the codes in onClick by position. rl_chs sends index 0 and rl_italian
        // sends index 6.
        view = Utils.findRequiredView(source, R.id.rl_chs, "method 'onClick'");
        viewChinese = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_new_eng, "method 'onClick'");
        viewEnglish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_rusian, "method 'onClick'");
        viewRussian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_spanish, "method 'onClick'");
        viewSpanish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_germani, "method 'onClick'");
        viewGerman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_french, "method 'onClick'");
        viewFrench = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_italian, "method 'onClick'");
        viewItalian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind detaches everything bound in the constructor. It must be called at most once, because
     * a second call finds target null and throws.
     */
    @Override
    public void unbind() {
        GatewayLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing these fields lets the activity release its views. Activity code that reads them
        // afterwards sees null.
        target.mNavigateTitle = null;
        target.ivHostLanCn = null;
        target.ivHostLanEn = null;
        target.ivHostLanRu = null;
        target.ivHostLanEs = null;
        target.ivHostLanDe = null;
        target.ivHostLanFr = null;
        target.ivHostLanIt = null;

        // Each listener holds the activity, so it is removed from its view before the view
        // reference itself is dropped.
        viewNavigateLeft.setOnClickListener(null);
        viewNavigateLeft = null;
        viewChinese.setOnClickListener(null);
        viewChinese = null;
        viewEnglish.setOnClickListener(null);
        viewEnglish = null;
        viewRussian.setOnClickListener(null);
        viewRussian = null;
        viewSpanish.setOnClickListener(null);
        viewSpanish = null;
        viewGerman.setOnClickListener(null);
        viewGerman = null;
        viewFrench.setOnClickListener(null);
        viewFrench = null;
        viewItalian.setOnClickListener(null);
        viewItalian = null;
    }
}
