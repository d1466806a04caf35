package com.zendevo.zendevo.entity;

import android.content.Context;

import com.zendevo.zendevo.R;

/**
 * The live-video definition choices a camera offers, by the camera's chipset/sensor family. Each
 * item lists its resolutions from the highest to the lowest, so index 0 is the best picture and
 * the last index the lightest stream.
 */
public enum EDefinitionItem {
    /** Stream-mode cameras: two choices only. */
    LOWEST(EResolutionMode.HD, EResolutionMode.SD),
    NORMAL(EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    LOWPOWER(EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    IVY_R3(EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    R4(EResolutionMode.QHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    R5(EResolutionMode.QHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    MSTAR_313E(EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    MSTAR_400W(EResolutionMode.QHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_300W(EResolutionMode.QHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_400W(EResolutionMode.QHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_500W(EResolutionMode.QHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_30KD_500W(EResolutionMode.QHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    SSC338Q_800W(EResolutionMode.UHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_300W_NEW(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_400W_NEW(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_337DE_500W_NEW(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_377D_500W_NEW(EResolutionMode.QHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_378DE_800W(EResolutionMode.UHD, EResolutionMode.FHD, EResolutionMode.HD, EResolutionMode.SD),
    Mstar_378DE_800W_NEW(EResolutionMode.UHD, EResolutionMode.HD, EResolutionMode.SD);

    private final EResolutionMode[] modes;

    EDefinitionItem(EResolutionMode... modes) {
        this.modes = modes;
    }

    /** The localized labels of this item's resolutions, highest first. */
    public String[] getResolutionItem(Context context) {
        String[] items = new String[modes.length];
        for (int i = 0; i < modes.length; i++) {
            items[i] = context.getString(modes[i].getResId());
        }
        return items;
    }

    /** One resolution step and the label shown for it. */
    public enum EResolutionMode {
        UHD(R.string.definition_uhd),
        QHD(R.string.definition_qhd),
        FHD(R.string.definition_fhd),
        HD(R.string.definition_hd),
        SD(R.string.definition_sd);

        private final int resId;

        EResolutionMode(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }
}
