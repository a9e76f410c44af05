package app.screens;

import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.ha;
import com.google.android.gms.internal.ads.zzcqi;
import com.google.android.gms.internal.ads.zzcqj;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwb;
import com.google.android.gms.internal.ads.zzcwr;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzddc;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzeiy;
import com.google.android.gms.internal.ads.zzezp;
import com.google.android.gms.internal.ads.zzfam;
import com.google.android.gms.internal.ads.zzfes;
import com.google.android.gms.internal.ads.zzhbk;

import app.components.ComponentSet;
import app.config.ConfigProvider;
import app.config.ConfigStore;
import app.di.Provider2;
import app.factories.ClockFactory;
import app.factories.ExecutorFactory;
import app.factories.UptimeClockFactory;
import app.providers.ComponentProvider;
import app.scheduling.ComponentFactory;
import app.scheduling.EventProvider;
import app.scheduling.RenderProvider;

/**
 * Acts either as a Provider2-based factory or as a builder. The types held by the five fields
 * depend on which constructor and setters were used.
 */
public final class ComponentBuilder implements ComponentProvider, zzcqi {
    public Object provider;
    public Object sourceProvider;
    public Object requestProvider;
    public Object slotProvider;
    public Object viewProvider;

    public ComponentBuilder() {
    }

    public ComponentBuilder(fa component) {
        this.provider = component;
    }

    /**
     * Both clock factories come from shared Holder instances. Only the last three providers come
     * from the caller.
     */
    public ComponentBuilder(SceneBinder sceneBinder, ComponentFactory componentFactory, ConfigProvider configProvider) {
        ClockFactory clockFactory = ClockFactory.Holder.instance;
        UptimeClockFactory uptimeClockFactory = UptimeClockFactory.Holder.instance;
        this.provider = clockFactory;
        this.sourceProvider = uptimeClockFactory;
        this.requestProvider = sceneBinder;
        this.slotProvider = componentFactory;
        this.viewProvider = configProvider;
    }

    /**
     * Overwrites any value set by a constructor and returns this so calls can be chained.
     */
    @Override
    public final zzcwr zza(zzezp request) {
        this.requestProvider = request;
        return this;
    }

    @Override
    public final zzcwr zzb(zzfam source) {
        this.sourceProvider = source;
        return this;
    }

    /**
     * Every field must hold a Provider2 here. They are queried once per call, in ComponentSet
     * argument order.
     */
    @Override
    public final Object get() {
        Object systemClock = ((Provider2) this.provider).get();
        Object currentInput = ((Provider2) this.sourceProvider).get();
        Object gridBounds = ((Provider2) this.requestProvider).get();
        Object tileSource = ((Provider2) this.slotProvider).get();
        Object levelHolder = ((Provider2) this.viewProvider).get();
        return new ComponentSet((ExecutorFactory) systemClock, (ExecutorFactory) currentInput, (ConfigStore) gridBounds, (RenderProvider) tileSource, (EventProvider) levelHolder);
    }

    /**
     * Replaces slotProvider and returns this for chaining.
     */
    @Override
    public final zzcqi zzc(zzddc slot) {
        this.slotProvider = slot;
        return this;
    }

    @Override
    public final zzcqi zzd(zzcwv view) {
        this.viewProvider = view;
        return this;
    }

    /**
     * zzc and zzd must have been called first. sourceProvider and requestProvider are passed on
     * exactly as they are.
     */
    @Override
    public final zzcqj zzh() {
        zzhbk.zzc((zzddc) this.slotProvider, zzddc.class);
        zzhbk.zzc((zzcwv) this.viewProvider, zzcwv.class);
        return new ha((fa) this.provider, new zzcug(), new zzfes(), new zzcwb(), new zzdtc(), (zzddc) this.slotProvider, (zzcwv) this.viewProvider, zzeiy.zza(), (zzfam) this.sourceProvider, (zzezp) this.requestProvider);
    }

}
