/*
 * Lists the screen tests as fixed entries, each pairing a display name with a drawable and a
 * detail text that is empty for every entry.
 */
package com.syvolin.xyscreentest.Enum;

import com.syvolin.xyscreentest.R;

public enum ScreebEnum {

    T01("LCD纯色测试", R.drawable.t01, ""),
    T02("触摸屏测试", R.drawable.t02, ""),
    T03("设备信息查询", R.drawable.t03, ""),
    T04("触摸点可视化测试", R.drawable.t04, ""),
    T05("多点触控测试(5点)", R.drawable.t05, ""),
    T06("坏点扫描测试", R.drawable.t06, ""),
    T07("亮度调节测试", R.drawable.t07, ""),
    T08("响应速度测试", R.drawable.t08, "");
    private String name;
    private int img;
    private String detail;

    ScreebEnum(String name, int img, String detail) {
        this.name = name;
        this.img = img;
        this.detail = detail;
    }
    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so a setter changes the value for every user of
     * that entry until the process ends.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

}
