/*
 * Exposes a measurement instance through the MeasurementValues and zzie methods by forwarding each
 * call, mostly to the zzid taken from app.zzq() at construction; a few calls, such as zzb, zzp and
 * zzr, go through other services of app instead. The typed getters call the matching zzid getter
 * directly. zzg routes ids 0 to 3 to the string, long, double and integer getters, and any other
 * id to the boolean one. getMap is the one method that reshapes data, turning a zzlc list into a
 * map.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzid;
import com.google.android.gms.measurement.internal.zzlc;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AnalyticsAdapter extends MeasurementValues {
    public final zzid measurement;
    public final zzfy app;

    public AnalyticsAdapter(zzfy app) {
        // A null app is rejected here, so later calls never meet a null app; measurement is read
        // from it once and cached.
        Preconditions.checkNotNull(app);
        this.app = app;
        this.measurement = app.zzq();
    }

    @Override
    public final Boolean getBoolean() {
        return measurement.zzi();
    }

    @Override
    public final Double getDouble() {
        return measurement.zzj();
    }

    @Override
    public final Integer getInteger() {
        return measurement.zzl();
    }

    @Override
    public final Long getLong() {
        return measurement.zzm();
    }

    @Override
    public final String getString() {
        return measurement.zzr();
    }

    @Override
    public final Map getMap(boolean filter_private) {
        // Entries whose zza value is null are left out, so the map can be smaller than the list.
        // For example, three entries with one null value give a map of two, keyed by each entry's
        // zzb.
        final List events = measurement.zzt(filter_private);
        final r.b_2 hold1 = new r.b_2(events.size());
        final Iterator hold2 = events.iterator();
        while (hold2.hasNext()) {
            final zzlc hold3 = (zzlc) hold2.next();
            final Object value = hold3.zza();
            if (value != null) {
                hold1.put(hold3.zzb, value);
            }
        }
        return hold1;
    }

    @Override
    public final int zza(String user_property_id) {
        measurement.zzh(user_property_id);
        // Returns 25 whatever the id, after forwarding the id to zzh.
        return 25;
    }

    @Override
    public final long zzb() {
        return app.zzv().zzq();
    }

    @Override
    public final Object zzg(int event_type_id) {
        // Same id order as AnalyticsDelegate's typed getters use: 0 string, 1 long, 2 double, 3
        // integer. An id of 4 or any other value, negatives included, returns the boolean.
        switch (event_type_id) {
            case 0:
                return measurement.zzr();
            case 1:
                return measurement.zzm();
            case 2:
                return measurement.zzj();
            case 3:
                return measurement.zzl();
            default:
                return measurement.zzi();
        }
    }

    @Override
    public final String zzh() {
        return measurement.zzo();
    }

    @Override
    public final String zzi() {
        return measurement.zzp();
    }

    @Override
    public final String zzj() {
        return measurement.zzq();
    }

    @Override
    public final String zzk() {
        return measurement.zzo();
    }

    @Override
    public final List zzm(String name, String source_id) {
        return measurement.zzs(name, source_id);
    }

    @Override
    public final Map zzo(String name, String source_id, boolean filter_private) {
        return measurement.zzu(name, source_id, filter_private);
    }

    @Override
    public final void zzp(String name) {
        zzfy hold1 = app;
        // Passes the name with app's current elapsedRealtime, so the timestamp is taken at the
        // moment of the call.
        hold1.zzd().zzd(name, hold1.zzav().elapsedRealtime());
    }

    @Override
    public final void zzq(String name, String source_id, Bundle parameters) {
        app.zzq().zzA(name, source_id, parameters);
    }

    @Override
    public final void zzr(String name) {
        zzfy hold1 = app;
        // Like zzp but forwards to zze, again stamping the name with elapsedRealtime at call time.
        hold1.zzd().zze(name, hold1.zzav().elapsedRealtime());
    }

    @Override
    public final void zzs(String name, String source_id, Bundle parameters) {
        measurement.zzD(name, source_id, parameters);
    }

    @Override
    public final void zzt(String event_name, String origin, Bundle parameters, long timestamp) {
        // Adds the fixed flags true and false after the bundle and passes the caller's timestamp
        // through unchanged.
        measurement.zzE(event_name, origin, parameters, true, false, timestamp);
    }

    @Override
    public final void zzu(zzgz listener) {
        measurement.zzJ(listener);
    }

    @Override
    public final void zzv(Bundle params) {
        measurement.zzP(params);
    }

    @Override
    public final void zzw(zzgy hummingBird) {
        measurement.zzT(hummingBird);
    }

    @Override
    public final void zzx(zzgz eventListener) {
        measurement.zzZ(eventListener);
    }
}
