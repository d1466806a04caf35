package com.zendevo.zendevo.module.setting;

import com.ellara.sdk.ipc.WifiDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a camera's Wi-Fi scan: the networks of this page and how many the camera found in
 * all. A screen asks for the next page while it holds fewer than total.
 */
public class WifiListResult {
    public List<WifiDetail> list = new ArrayList<WifiDetail>();
    public int total;
}
