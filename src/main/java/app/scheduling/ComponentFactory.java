/*
 * Assembles an Uploader from nine providers, or, through the second constructor, wires a chain of
 * providers from a component object and three plain values. The first constructor stores seven
 * given providers and takes the two clock factories from shared singleton instances. get() then
 * resolves every provider in turn and passes the results to the Uploader constructor. The second
 * constructor makes the object its own clockProvider, wraps the plain values, and builds each
 * later provider from earlier ones; zza() resolves the last of them. All fields are final, so each
 * constructor must assign every one.
 */
package app.scheduling;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.zzcio;
import com.google.android.gms.internal.ads.zzeml;
import com.google.android.gms.internal.ads.zzems;
import com.google.android.gms.internal.ads.zzemt;
import com.google.android.gms.internal.ads.zzfav;
import com.google.android.gms.internal.ads.zzfax;
import com.google.android.gms.internal.ads.zzfbv;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbc;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbp;

import java.util.concurrent.Executor;

import app.backend.ClockSource;

import app.inject.ComponentProvider;

import app.config.ConfigProvider;

import app.store.EventStoreConfig;
import app.store.TransportStore;

import app.sync.TaskQueue;

import app.time.ClockFactory;
import app.time.ExecutorFactory;
import app.time.UptimeClockFactory;

import app.provider.Provider2;

public final class ComponentFactory implements ComponentProvider, zzfax {

    public final Provider2 clockProvider;

    /**
     * Each Object field holds a Provider2 after the first constructor and a provider of another
     * kind after the second; each method casts a field to the type it needs.
     */
    public final Object contextProvider;
    public final Object storeProvider;
    public final Object configProvider;
    public final Object executorProvider;
    public final Object queueProvider;
    public final Object wallClockProvider;
    public final Object uptimeClockProvider;
    public final Object metricsProvider;

    public ComponentFactory(Provider2 contextProvider, Provider2 clockProvider, Provider2 storeProvider,
            ConfigProvider configProvider, Provider2 executorProvider, Provider2 queueProvider,
            Provider2 metricsProvider) {
        // Both clock providers come from singleton instances, not parameters, so every factory
        // built this way shares them.
        ClockFactory wallClock = ClockFactory.InstanceHolder.INSTANCE;
        UptimeClockFactory uptimeClock = UptimeClockFactory.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.queueProvider = queueProvider;
        this.wallClockProvider = wallClock;
        this.uptimeClockProvider = uptimeClock;
        this.metricsProvider = metricsProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves all nine providers again and builds a new Uploader; the values are
        // fetched in the order of the Uploader's parameters.
        Context context = (Context) ((Provider2) this.contextProvider).get();
        ClockSource clockSource = (ClockSource) this.clockProvider.get();
        TransportStore store = (TransportStore) ((Provider2) this.storeProvider).get();
        // The value from configProvider is cast to TransportJob, so that provider has to supply
        // one.
        TransportJob job = (TransportJob) ((Provider2) this.configProvider).get();
        Executor executor = (Executor) ((Provider2) this.executorProvider).get();
        TaskQueue queue = (TaskQueue) ((Provider2) this.queueProvider).get();
        ExecutorFactory wallClock = (ExecutorFactory) ((Provider2) this.wallClockProvider).get();
        ExecutorFactory uptimeClock = (ExecutorFactory) ((Provider2) this.uptimeClockProvider).get();
        EventStoreConfig config = (EventStoreConfig) ((Provider2) this.metricsProvider).get();
        return new Uploader(context, clockSource, store, job, executor, queue, wallClock, uptimeClock, config);
    }

    @Override
    public final zzems zza() {
        // Casts metricsProvider to zzhbp, so this works only on an instance from the second
        // constructor, where that field holds the last provider in the chain.
        zzems result = (zzems) ((zzhbp) this.metricsProvider).zzb();
        return result;
    }

    public ComponentFactory(fa component, Context context, String str, zzq clientConfig) {
        this.clockProvider = this;
        this.contextProvider = component;
        // The three plain values are wrapped first because the providers built below take them as
        // inputs.
        this.storeProvider = zzhbd.zza(context);
        this.configProvider = zzhbd.zza(clientConfig);
        this.executorProvider = zzhbd.zza(str);
        zzhbp lProvider = component.l;
        // queueProvider and wallClockProvider are built before uptimeClockProvider, which takes
        // both as inputs.
        this.queueProvider = zzhbb.zzc(new zzeml(lProvider));
        this.wallClockProvider = zzhbb.zzc(new zzfbv(component.x0));
        zzhbp mProvider = component.m;
        zzhbc nFactory = component.N;
        zzfdp factory = zzfdp.zza();
        zzhbp wallClock = (zzhbp) this.wallClockProvider;
        // uptimeClockProvider combines the store, queue and wall-clock providers with parts of the
        // component.
        this.uptimeClockProvider = zzhbb.zzc(new zzfav((zzhbp) this.storeProvider, mProvider, nFactory, (zzhbp) this.queueProvider, wallClock, factory));
        zzcio client = component.h;
        zzhbp oProvider = component.O;
        zzhbp sProvider = component.S;
        // Built last because it consumes every provider assigned above; zza() resolves this one.
        this.metricsProvider = zzhbb.zzc(new zzemt((zzhbp) this.storeProvider, (zzhbp) this.configProvider, (zzhbp) this.executorProvider, (zzhbp) this.uptimeClockProvider, (zzhbp) this.queueProvider, (zzhbp) this.wallClockProvider, client, oProvider, sProvider));
    }
}
