package app.analytics;

import com.google.android.gms.measurement.internal.zzie;

import java.util.Map;

// Typed accessors on top of the measurement zzie interface.
public abstract class MeasurementValues implements zzie {

    /**
     * The getters return boxed types, so an implementation can report a missing value as null.
     */
    public abstract Boolean getBoolean();

    public abstract Double getDouble();

    public abstract Integer getInteger();

    public abstract Long getLong();

    public abstract String getString();

    public abstract Map getMap(boolean filter);
}
