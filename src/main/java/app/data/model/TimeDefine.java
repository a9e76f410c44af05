/*
 * Pairs a time-point name with a float duration; this class does not check that names are unique.
 */
package app.data.model;

/**
 * 具有唯一时间节点名称的时间点数据。
 */
public final class TimeDefine {
    public String name;
    public float duration;
}
