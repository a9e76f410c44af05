package app.screens;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.ka;
import com.google.android.gms.internal.ads.t6_2;
import com.google.android.gms.internal.ads.ua;
import com.google.android.gms.internal.ads.zzbdu;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqs;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbp;
import com.google.android.gms.internal.ads.zzcug;
import com.google.android.gms.internal.ads.zzcwv;
import com.google.android.gms.internal.ads.zzdtc;
import com.google.android.gms.internal.ads.zzfck;
import com.google.android.gms.internal.ads.zzfcl;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjh;
import com.google.android.gms.internal.ads.zzhbk;

import runtime.ExecutorPair;
import factory.ComponentBuilder;
import factory.ComponentProvider;
import clock.ClockFactory;
import clock.TimeSource;
import clock.UptimeClockFactory;
import provider.Provider2;

/**
 * One class implementing many callback and builder interfaces. The three Object slots hold
 * different things depending on the constructor, and each method casts them to what its role
 * needs, so a method called with another constructor's slots throws ClassCastException.
 */
public final class CustomEventAdapterWrapper implements ComponentProvider, CustomEventInterstitialListener, zzcbp, MediationAdLoadCallback, zzfck, zzg {
    public Object adapter;
    public Object secondaryListener;
    public Object listener;

    /**
     * Only adapter is set here; listener and secondaryListener are filled later by zza(zzcwv) and
     * zzb(zzae) before zzc_3 builds.
     */
    public CustomEventAdapterWrapper(fa adsComponent) {
        this.adapter = adsComponent;
    }

    @Override
    public Object get() {
        // In this role the slots are providers: adapter yields the Context, listener the wall
        // clock and secondaryListener the uptime clock.
        Context context = (Context) ((Provider2) this.adapter).get();
        TimeSource wallClock = (TimeSource) ((Provider2) this.listener).get();
        TimeSource uptimeClock = (TimeSource) ((Provider2) this.secondaryListener).get();
        return new ExecutorPair(context, wallClock, uptimeClock);
    }

    /**
     * Each interstitial event is logged and then forwarded to listener, with adapter passed as the
     * source.
     */
    @Override
    public void onAdClicked() {
        zzcat.zze("Custom event adapter called onAdClicked.");
        ((MediationInterstitialListener) this.listener).onAdClicked((CustomEventAdapter) this.adapter);
    }

    @Override
    public void onAdClosed() {
        zzcat.zze("Custom event adapter called onAdClosed.");
        ((MediationInterstitialListener) this.listener).onAdClosed((CustomEventAdapter) this.adapter);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        zzcat.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.listener).onAdFailedToLoad((CustomEventAdapter) this.adapter, errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        zzcat.zze("Custom event adapter called onAdLeftApplication.");
        ((MediationInterstitialListener) this.listener).onAdLeftApplication((CustomEventAdapter) this.adapter);
    }

    @Override
    public void onAdLoaded() {
        zzcat.zze("Custom event adapter called onReceivedAd.");
        ((MediationInterstitialListener) this.listener).onAdLoaded((CustomEventAdapter) this.secondaryListener);
    }

    @Override
    public void onAdOpened() {
        zzcat.zze("Custom event adapter called onAdOpened.");
        ((MediationInterstitialListener) this.listener).onAdOpened((CustomEventAdapter) this.adapter);
    }

    @Override
    public void onFailure(AdError error) {
        // A RemoteException from the failure report is logged rather than rethrown, so onFailure
        // itself never throws it.
        try {
            ((zzbqs) this.adapter).zzf(error.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }

    }

    @Override
    public Object onSuccess(Object result) {
        MediationRewardedAd ad = (MediationRewardedAd) result;
        t6_2 callback;
        // A null ad is reported as a failure with a message, and the method then returns a null
        // callback.
        if (ad == null) {
            zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            callback = null;

            try {
                ((zzbqs) this.adapter).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
        } else {
            // The ad is stored before success is signalled. If that signal throws RemoteException,
            // the ad stays stored and a callback is still returned.
            try {
                ((zzbrh) this.secondaryListener).c = ad;
                ((zzbqs) this.adapter).zzg();
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }

            zzbpd rewardedAd = (zzbpd) this.listener;
            callback = new t6_2(rewardedAd);
        }

        return callback;
    }

    @Override
    public zzg zza(zzcwv component) {
        // The builder setters store their input and return this so calls can be chained.
        this.listener = component;
        return this;
    }

    @Override
    public zzg zzb(zzae signals) {
        this.secondaryListener = signals;
        return this;
    }

    @Override
    public zzh zzc_3() {
        // Both inputs come from zza(zzcwv) and zzb(zzae), so call those before building.
        zzhbk.zzc((zzcwv) this.listener, zzcwv.class);
        zzhbk.zzc((zzae) this.secondaryListener, zzae.class);
        zzae signals = (zzae) this.secondaryListener;
        new zzcug();
        zzdtc tracker = new zzdtc();
        zzcwv component = (zzcwv) this.listener;
        return new ua((fa) this.adapter, signals, tracker, component);
    }

    /**
     * The arguments come in the order secondary, adapter, listener, which differs from the order
     * the fields are declared.
     */
    public CustomEventAdapterWrapper(Object secondary, Object adapter, Object listener) {
        this.secondaryListener = secondary;
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * This builder role uses secondaryListener for the String and listener for the Context, and
     * zzc() reads both.
     */
    @Override
    public zzfck zza(String value) {
        this.secondaryListener = value;
        return this;
    }

    @Override
    public zzfck zzb(Context context) {
        // getClass() throws NullPointerException on a null context before anything is stored.
        context.getClass();
        this.listener = context;
        return this;
    }

    /**
     * adapter holds the builder, listener the wall clock factory and secondaryListener the uptime
     * clock factory, matching the slots get() reads.
     */
    public CustomEventAdapterWrapper(ComponentBuilder componentBuilder) {
        ClockFactory executor = ClockFactory.Holder.instance;
        UptimeClockFactory uptimeClock = UptimeClockFactory.Holder.instance;
        this.adapter = componentBuilder;
        this.listener = executor;
        this.secondaryListener = uptimeClock;
    }

    @Override
    public void onAdFailedToLoad(AdError error) {
        zzcat.zze("Custom event adapter called onFailedToReceiveAd.");
        ((MediationInterstitialListener) this.listener).onAdFailedToLoad((CustomEventAdapter) this.adapter, error);
    }

    @Override
    public void onFailure(String message) {
        // Wraps the message in an AdError with code 0 and domain "undefined", then reuses the
        // AdError path.
        this.onFailure(new AdError(0, message, "undefined"));
    }

    @Override
    public void zza(Object result) {
        zzbmh engine = (zzbmh) result;
        // All changes to the holder happen under its lock object a, so other code using that lock
        // never sees the engine swap half done.
        synchronized (((zzbnm) this.secondaryListener).a) {
            Object holder = this.secondaryListener;
            ((zzbnm) holder).i = 0;
            zzbnl previous = ((zzbnm) holder).h;
            // A different engine that was loaded earlier is marked destroyable before it is
            // replaced; reloading the same engine skips this step.
            if (previous != null && (zzbnl) this.adapter != previous) {
                zze.zza("New JS engine is loaded, marking previous one as destroyable.");
                ((zzbnm) this.secondaryListener).h.zzb();
            }

            ((zzbnm) this.secondaryListener).h = (zzbnl) this.adapter;
            // Tracing runs only when the flag is on and a tracer exists. The span in listener gets
            // zzf(true), and its zzl() result goes to the tracer.
            if ((Boolean) zzbdu.zzd.zze()) {
                zzfjh tracer = ((zzbnm) this.secondaryListener).e;
                if (tracer != null) {
                    zzfit span = (zzfit) this.listener;
                    span.zzf(true);
                    tracer.zzb(span.zzl());
                }
            }
        }
    }

    @Override
    public zzfcl zzc() {
        // Needs the Context set by zzb(Context) before building.
        zzhbk.zzc((Context) this.listener, Context.class);
        return new ka((fa) this.adapter, (Context) this.listener, (String) this.secondaryListener);
    }

    /**
     * Leaves all slots null, so every method fails until they are assigned.
     */
    public CustomEventAdapterWrapper() {
    }
}
