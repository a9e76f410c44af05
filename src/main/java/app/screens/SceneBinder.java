package app.screens;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.ads.zzdtq;
import com.google.android.gms.internal.ads.zzdtu;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdub;
import com.google.android.gms.internal.ads.zzdue;
import com.google.android.gms.internal.ads.zzduf;
import com.google.android.gms.internal.ads.zzekr;
import com.google.android.gms.internal.ads.zzekw;
import com.google.android.gms.internal.ads.zzfcr;
import com.google.android.gms.internal.ads.zzfde;

import app.actors.SpineActor;
import app.clock.ClockSource;
import app.config.ConfigComponent;
import app.config.ConfigProvider;
import app.di.Provider2;
import app.providers.ComponentProvider;
import app.scheduling.SchedulerProvider;
import app.tasks.TaskQueue;
import app.transport.TransportStore;

import java.util.concurrent.Executor;

/**
 * One class plays several roles, chosen by variant. The five Object fields are cast to the types
 * of that role, so calling a method meant for another variant throws ClassCastException.
 */
public final class SceneBinder implements ComponentProvider, zzdtq, zzf {
    // Selects which role the shared fields below play.
    public final int variant;
    public Object descLabel;
    public Object titleLabel;
    public Object contentGroup;
    public Object bigImage;
    public Object closeButton;

    /**
     * bindActors only tells variant 0 apart from every other value. The other constructors fix the
     * variant at 2, 3 or 4.
     */
    public SceneBinder(int variant) {
        this.variant = variant;
    }

    /**
     * Variant 0 reads the dialog layout, and every other value reads the coin and progress layout.
     * In that second layout closeButton holds the "egg" SpineActor. A name that findActor cannot
     * find leaves its field null.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.descLabel = (Label) root.findActor("descLabel");
                this.titleLabel = (Label) root.findActor("titleLabel");
                this.contentGroup = (Group) root.findActor("contentGroup");
                this.bigImage = (Image) root.findActor("bigImg");
                this.closeButton = (ImageButton) root.findActor("close");
                return;
            default:
                this.descLabel = (Label) root.findActor("coinLabel");
                this.contentGroup = (Group) root.findActor("progressGroup");
                this.bigImage = (Image) root.findActor("coin");
                this.titleLabel = (Label) root.findActor("fullLabel");
                this.closeButton = (SpineActor) root.findActor("egg");
                return;
        }
    }

    /**
     * Variant 4 is the only role that zza(View) reads.
     */
    public SceneBinder(zzekr provider, zzcbl result, zzfde requestInfo, zzfcr responseInfo, zzekw handler) {
        this.variant = 4;
        this.closeButton = provider;
        this.descLabel = result;
        this.titleLabel = requestInfo;
        this.contentGroup = responseInfo;
        this.bigImage = handler;
    }

    /**
     * Works only for variant 2, where all five fields hold Provider2 instances. Each provider is
     * queried once per call, in the order of the ConfigComponent arguments.
     */
    @Override
    public final Object get() {
        Provider2 descLabelContainer = (Provider2) this.descLabel;
        Provider2 titleLabelContainer = (Provider2) this.titleLabel;
        Provider2 contentGroupContainer = (Provider2) this.contentGroup;
        Provider2 bigImageContainer = (Provider2) this.bigImage;
        Provider2 closeButtonContainer = (Provider2) this.closeButton;
        Object executor = descLabelContainer.get();
        Object clock = titleLabelContainer.get();
        Object scheduler = contentGroupContainer.get();
        Object store = bigImageContainer.get();
        Object taskQueue = closeButtonContainer.get();
        return new ConfigComponent((Executor) executor, (ClockSource) clock, (SchedulerProvider) scheduler, (TransportStore) store, (TaskQueue) taskQueue);
    }

    public SceneBinder(Provider2 executorProvider, Provider2 clockProvider, ConfigProvider schedulerProvider, Provider2 storeProvider, Provider2 taskQueueProvider) {
        this.variant = 2;
        this.descLabel = executorProvider;
        this.titleLabel = clockProvider;
        this.contentGroup = schedulerProvider;
        this.bigImage = storeProvider;
        this.closeButton = taskQueueProvider;
    }

    /**
     * Builds a value from the stored request, response, handler and the given view, then hands it
     * to the stored result.
     */
    @Override
    public final void zza(View view) {
        zzfde requestInfo = (zzfde) this.titleLabel;
        zzfcr responseInfo = (zzfcr) this.contentGroup;
        zzekw handler = (zzekw) this.bigImage;
        Object value = ((zzekr) this.closeButton).d.zza(requestInfo, responseInfo, view, handler);
        ((zzcbl) this.descLabel).zzc(value);
    }

    /**
     * Variant 3 stores itself in closeButton. The two methods below read only the other four
     * fields.
     */
    public SceneBinder(fa component, oa parent, Long number, String text) {
        this.variant = 3;
        this.closeButton = this;
        this.contentGroup = component;
        this.bigImage = parent;
        this.descLabel = number;
        this.titleLabel = text;
    }

    /**
     * zzb and zza pass the same five inputs in the same order, and only the factory differs.
     */
    @Override
    public final zzdue zzb() {
        oa parent = (oa) this.bigImage;
        return zzduf.zza((Long) this.descLabel, parent.a, zzdtu.zzc(parent.b), (fa) this.contentGroup, (String) this.titleLabel);
    }

    @Override
    public final zzdua zza() {
        oa parent = (oa) this.bigImage;
        return zzdub.zza((Long) this.descLabel, parent.a, zzdtu.zzc(parent.b), (fa) this.contentGroup, (String) this.titleLabel);
    }

    /**
     * Has no effect in any variant.
     */
    @Override
    public final void zzc() {
    }

    @Override
    public final void zzb_3() {
    }
}
