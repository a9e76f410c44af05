package app.screens;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.zzcaz;
import com.google.android.gms.internal.ads.zzdcj;
import com.google.android.gms.internal.ads.zzdso;
import com.google.android.gms.internal.ads.zzelq;
import com.google.android.gms.internal.ads.zzemk;
import com.google.android.gms.internal.ads.zzeml;
import com.google.android.gms.internal.ads.zzemq;
import com.google.android.gms.internal.ads.zzezd;
import com.google.android.gms.internal.ads.zzeze;
import com.google.android.gms.internal.ads.zzezg;
import com.google.android.gms.internal.ads.zzfdp;
import com.google.android.gms.internal.ads.zzhbb;
import com.google.android.gms.internal.ads.zzhbd;
import com.google.android.gms.internal.ads.zzhbk;
import com.google.android.gms.internal.ads.zzhbp;

import app.actors.ButtonActor;
import app.actors.MoreButton;

/**
 * One class plays several roles, chosen by variant. Each method casts the shared fields to the
 * types of its own role.
 */
public final class CheckInScreen implements zzezg {
    // Selects which role the shared fields below play.
    public final int variant;
    public Object contentGroup;
    public Object closeButton;
    public Object rewardButton;
    public Object dayGroup1;
    public Object dayGroup2;
    public Object dayGroup3;
    public Object dayGroup4;
    public Object dayGroup5;
    public Object dayGroup6;
    public Object dayGroup7;
    public Object watchAdButton;

    public CheckInScreen(int variant) {
        this.variant = variant;
    }

    /**
     * Variant 0 binds the seven-day layout, but the field numbers do not match the day names.
     * dayGroup1 holds "day4", dayGroup2 "day3", dayGroup3 "day1" and dayGroup4 "day2". Any other
     * value stores five "starOn" images and five "starOff" buttons in the same fields.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.contentGroup = (Group) root.findActor("contentGroup");
                this.dayGroup3 = (Group) root.findActor("day1");
                this.dayGroup4 = (Group) root.findActor("day2");
                this.dayGroup2 = (Group) root.findActor("day3");
                this.dayGroup1 = (Group) root.findActor("day4");
                this.dayGroup5 = (Group) root.findActor("day5");
                this.dayGroup6 = (Group) root.findActor("day6");
                this.dayGroup7 = (Group) root.findActor("day7");
                this.watchAdButton = (MoreButton) root.findActor("watchAd");
                this.closeButton = (ImageButton) root.findActor("close");
                this.rewardButton = (ButtonActor) root.findActor("reward");
                return;
            default:
                this.contentGroup = (Image) root.findActor("starOn1");
                this.dayGroup3 = (Image) root.findActor("starOn2");
                this.dayGroup4 = (Image) root.findActor("starOn3");
                this.dayGroup2 = (Image) root.findActor("starOn4");
                this.dayGroup1 = (Image) root.findActor("starOn5");
                this.closeButton = (ImageButton) root.findActor("close");
                this.dayGroup5 = (ImageButton) root.findActor("starOff1");
                this.dayGroup6 = (ImageButton) root.findActor("starOff2");
                this.dayGroup7 = (ImageButton) root.findActor("starOff3");
                this.watchAdButton = (ImageButton) root.findActor("starOff4");
                this.rewardButton = (ImageButton) root.findActor("starOff5");
                return;
        }
    }

    /**
     * Variant 2. The order of these assignments matters. dayGroup2 must be set before it is read
     * as owner. dayGroup5 to dayGroup7, watchAdButton and closeButton must all exist before
     * rewardButton is built, because the zzeze takes them as arguments.
     */
    public CheckInScreen(fa component, Context context, String value, zzq params) {
        this.variant = 2;
        this.dayGroup1 = this;
        this.dayGroup2 = component;
        this.contentGroup = context;
        this.dayGroup3 = params;
        this.dayGroup4 = value;
        this.dayGroup5 = zzhbd.zza(context);
        this.dayGroup6 = zzhbd.zza(params);
        fa owner = (fa) this.dayGroup2;
        zzhbp provider = owner.l;
        this.dayGroup7 = zzhbb.zzc(new zzeml(provider));
        this.watchAdButton = zzhbb.zzc(zzemq.zza());
        this.closeButton = zzhbb.zzc(zzdcj.zza());
        this.rewardButton = zzhbb.zzc(new zzeze((zzhbp) this.dayGroup5, owner.m, (zzhbp) this.dayGroup6, owner.N, (zzhbp) this.dayGroup7, (zzhbp) this.watchAdButton, zzfdp.zza(), (zzhbp) this.closeButton));
    }

    /**
     * Only valid for variant 2. rewardButton and dayGroup7 are resolved through zzb() on every
     * call.
     */
    @Override
    public final zzelq zza() {
        Object built = ((zzhbp) this.rewardButton).zzb();
        Object built2 = ((zzhbp) this.dayGroup7).zzb();
        zzcaz zzcaz = ((fa) this.dayGroup2).b.a;
        zzhbk.zzb(zzcaz);
        zzdso zzdso = (zzdso) ((fa) this.dayGroup2).S.zzb();
        return new zzelq((Context) this.contentGroup, (zzq) this.dayGroup3, (String) this.dayGroup4, (zzezd) built, (zzemk) built2, zzcaz, zzdso);
    }

}
