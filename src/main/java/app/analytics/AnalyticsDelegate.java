/*
 * Adapts any zzie implementation to MeasurementValues by forwarding every zzie call unchanged to
 * the wrapped instance. The typed getters add no logic beyond a cast: each calls zzg with a fixed
 * id. They therefore rely on the wrapped zzg returning a String for 0, a Long for 1, a Double for
 * 2, an Integer for 3 and a Boolean for 4, which is the order AnalyticsAdapter.zzg follows.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

public final class AnalyticsDelegate extends MeasurementValues {
    public final zzie measurement;

    public AnalyticsDelegate(zzie measurement) {
        // A null instance fails here rather than on the first forwarded call.
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
    }

    @Override
    public final Boolean getBoolean() {
        // Id 4 yields the Boolean value. A value of another type makes the cast throw
        // ClassCastException, while null passes through as null.
        return (Boolean) measurement.zzg(4);
    }

    @Override
    public final int zza(String user_property_id) {
        return measurement.zza(user_property_id);
    }

    @Override
    public final long zzb() {
        return measurement.zzb();
    }

    @Override
    public final Object zzg(int event_type_id) {
        return measurement.zzg(event_type_id);
    }

    @Override
    public final Double getDouble() {
        return (Double) measurement.zzg(2);
    }

    @Override
    public final Long getLong() {
        return (Long) measurement.zzg(1);
    }

    @Override
    public final String getString() {
        return (String) measurement.zzg(0);
    }

    @Override
    public final Integer getInteger() {
        return (Integer) measurement.zzg(3);
    }

    @Override
    public final String zzh() {
        return measurement.zzh();
    }

    @Override
    public final String zzi() {
        return measurement.zzi();
    }

    @Override
    public final String zzj() {
        return measurement.zzj();
    }

    @Override
    public final String zzk() {
        return measurement.zzk();
    }

    @Override
    public final List zzm(String name, String source_id) {
        return measurement.zzm(name, source_id);
    }

    @Override
    public final Map zzo(String name, String source_id, boolean filter_private) {
        return measurement.zzo(name, source_id, filter_private);
    }

    @Override
    public final Map getMap(boolean filter_private) {
        // Asks zzo for entries with null for both name and source id; what null selects is up to
        // the wrapped instance.
        return measurement.zzo(null, null, filter_private);
    }

    @Override
    public final void zzp(String name) {
        measurement.zzp(name);
    }

    @Override
    public final void zzq(String name, String source_id, Bundle parameters) {
        measurement.zzq(name, source_id, parameters);
    }

    @Override
    public final void zzr(String event_name_id) {
        measurement.zzr(event_name_id);
    }

    @Override
    public final void zzs(String name, String source_id, Bundle parameters) {
        measurement.zzs(name, source_id, parameters);
    }

    @Override
    public final void zzt(String event_name, String origin, Bundle parameters, long timestamp) {
        // The timestamp passes through unchanged; any fixed flags are added by the wrapped
        // instance, as AnalyticsAdapter's zzt does.
        measurement.zzt(event_name, origin, parameters, timestamp);
    }

    @Override
    public final void zzu(zzgz listener) {
        measurement.zzu(listener);
    }

    @Override
    public final void zzv(Bundle params) {
        measurement.zzv(params);
    }

    @Override
    public final void zzw(zzgy hummingBird) {
        measurement.zzw(hummingBird);
    }

    @Override
    public final void zzx(zzgz eventListener) {
        measurement.zzx(eventListener);
    }
}
