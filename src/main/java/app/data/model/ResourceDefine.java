/*
 * Value object for one loadable resource: its type, path, release flag and extra properties.
 * equals and hashCode are both computed from these same four fields, so equal instances hash alike
 * and can serve as hash keys.
 */
package app.data.model;

import java.util.Map;
import java.util.Objects;

/**
 * 资源定义。
 */
public final class ResourceDefine {
    /**
     * 资源的类型。
     */
    public String type;
    /**
     * 资源路径。
     */
    public String path;
    /**
     * 是否需要释放。
     */
    public boolean unload;
    /**
     * 资源的附加属性。
     */
    public Map<String, Object> propMap;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses an exact class comparison rather than instanceof; the class is final, so no
        // subclass case can arise.
        if (o == null || ResourceDefine.class != o.getClass()) {
            return false;
        }

        ResourceDefine that = (ResourceDefine) o;

        // propMap is compared with Map.equals, so two separate maps with the same entries count as
        // equal, and a null field equals only another null field.
        return unload == that.unload &&
                Objects.equals(type, that.type) &&
                Objects.equals(path, that.path) &&
                Objects.equals(propMap, that.propMap);
    }

    @Override
    public final int hashCode() {
        // The fields are public and mutable, so changing any of them after an instance is placed
        // in a hash collection changes its hash.
        return Objects.hash(type, path, unload, propMap);
    }

    @Override
    public final String toString() {
        return "ResourceDefine{" +
                "type=" + type +
                ", path='" + path + '\'' +
                ", unload=" + unload +
                ", propMap=" + propMap +
                '}';
    }
}
