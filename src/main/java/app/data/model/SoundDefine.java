/*
 * Plain settings for one sound: group, type, path, streaming, preload and loop flags, and a
 * nullable priority.
 */
package app.data.model;

/**
 * 声音数据定义。
 */
public final class SoundDefine {

    public String group;
    public String type;
    public boolean stream;
    public boolean preload;
    public boolean loop;
    public Integer priority;
    public String path;
}
