/*
 * Holds one option of the service-time picker: its label, an optional date note and a millisecond
 * date value.
 */
package com.brinomex.family.cuisine.service.release;

/**
 * 服务时间选择项：日期（"每天"、"05月03日 今天"）或整点（"08:00"）。
 */
public class ServiceTime {

    private String name; //显示的日期或时间
    private String des; //日期说明：今天、明天、后天
    private long time; //日期的毫秒数，每天和整点为 0

    public ServiceTime(String name, long time) {
        // Leaves the note empty so toString shows the name alone, as for 每天 or an hour such as
        // 08:00.
        this(name, "", time);
    }

    public ServiceTime(String name, String des, long time) {
        this.name = name;
        this.des = des;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    /**
     * 选择器显示的文字，例如 "05月03日 今天"；没有说明时只显示名称。
     */
    @Override
    public String toString() {
        // The three-argument constructor needs a non-null des, since isEmpty is called on it here.
        return des.isEmpty() ? name : name + " " + des;
    }
}
