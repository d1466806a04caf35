package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's privacy occlusion: whether it is on and its areas, in the device's 0 to 10000
 * coordinates. Sent to the camera as JSON.
 */
public class PriacyOcclusionInfo {

    public int isEnable;
    public List<AreaBean> area = new ArrayList<AreaBean>();

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    /** One area: x1 to x2 across, y1 to y2 down. */
    public static class AreaBean {
        public int x1;
        public int x2;
        public int y1;
        public int y2;

        public AreaBean(int x1, int x2, int y1, int y2) {
            this.x1 = x1;
            this.x2 = x2;
            this.y1 = y1;
            this.y2 = y2;
        }
    }
}
