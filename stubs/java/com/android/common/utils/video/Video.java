/* Replacement for the maker's utility library (com.android.common.utils.video) in stubs/: the members this app calls, written from its callers. */
package com.android.common.utils.video;

import java.io.Serializable;

/**
 * 本地视频（MediaStore 的一行）；Serializable，作为 Intent 的 "video" extra 传回。
 */
public class Video implements Serializable {

    private final int id;
    private final String path;
    private final String name;
    private final String resolution;
    private final long size;
    private final long date;
    private final long duration;

    /**
     * @param date     修改时间（MediaStore DATE_MODIFIED，秒）
     * @param duration 时长（毫秒）
     */
    public Video(int id, String path, String name, String resolution, long size, long date, long duration) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.resolution = resolution;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }

    /** 视频文件的本地路径 */
    public String getPath() {
        return path;
    }
}
