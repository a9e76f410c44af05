package app.screens;

import android.content.Context;
import android.os.RemoteException;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.match3.help.Helper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.ads.oa;
import com.google.android.gms.internal.ads.t6_2;
import com.google.android.gms.internal.ads.zzbdu;
import com.google.android.gms.internal.ads.zzbkh;
import com.google.android.gms.internal.ads.zzbnl;
import com.google.android.gms.internal.ads.zzbnm;
import com.google.android.gms.internal.ads.zzbpd;
import com.google.android.gms.internal.ads.zzbqg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzcat;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzdtx;
import com.google.android.gms.internal.ads.zzdty;
import com.google.android.gms.internal.ads.zzfit;
import com.google.android.gms.internal.ads.zzfjh;
import com.google.android.gms.internal.ads.zzhbk;

import app.actors.ButtonActor;
import app.board.LevelBoard;
import game.board.BoardView;

/**
 * One class plays several roles, chosen by variant. Each method casts callbackTarget, context and
 * helper to the types of its own role, so a method called on the wrong variant throws
 * ClassCastException.
 */
public class AdLoadCallback implements zzcbn, MediationAdLoadCallback, zzdtx {
    // Selects which role the shared fields below play.
    public final int variant;
    public Object callbackTarget;
    public Object context;
    public Object helper;

    /**
     * Runs while holding engines.a, so other code that locks the same object sees the state change
     * to 1 and the call on callbackTarget together. The trace is reported only when the flag is
     * enabled and a tracker exists.
     */
    @Override
    public final void zza_4() {
        zzbnm engines = (zzbnm) this.context;
        synchronized (engines.a) {
            engines.i = 1;
            zze.zza("Failed loading new engine. Marking new engine destroyable.");
            ((zzbnl) this.callbackTarget).zzb();
            if (((Boolean) zzbdu.zzd.zze()).booleanValue()) {
                zzfjh tracker = engines.e;
                if (tracker != null) {
                    zzfit trace = (zzfit) this.helper;
                    trace.zzc("Failed loading new engine");
                    trace.zzf(false);
                    tracker.zzb(trace.zzl());
                }
            }
        }
    }

    /**
     * Variant 0 reads the close, confirm and title layout. Any other value reads the text, bg and
     * img layout.
     */
    public final void bindActors(Group root) {
        switch (this.variant) {
            case 0:
                this.callbackTarget = (ImageButton) root.findActor("close");
                this.helper = (ButtonActor) root.findActor("confirm");
                this.context = (Label) root.findActor("titleLabel");
                return;
            default:
                this.context = (Label) root.findActor("textLabel");
                this.callbackTarget = (Image) root.findActor("bg");
                this.helper = (Image) root.findActor("img");
                return;
        }
    }

    /**
     * The no-argument form fixes the variant at 6.
     */
    public AdLoadCallback() {
        this(6);
    }

    /**
     * Variant 2. The Helper is built from the board's level here, and showNextHelper depends on
     * this.
     */
    public AdLoadCallback(BoardView boardView) {
        this.variant = 2;
        this.callbackTarget = boardView;
        LevelBoard levelBoard = boardView.board;
        this.helper = levelBoard;
        this.context = new Helper(levelBoard.level);
    }

    /**
     * getClass() throws NullPointerException on null, so null is rejected before it is stored.
     */
    @Override
    public final zzdtx zza(zzbkh dependency) {
        dependency.getClass();
        this.context = dependency;
        return this;
    }

    /**
     * Call after zza and zzb have set context and helper.
     */
    @Override
    public final zzdty zzc() {
        zzhbk.zzc((Context) this.helper, Context.class);
        zzhbk.zzc((zzbkh) this.context, zzbkh.class);
        return new oa((fa) this.callbackTarget, (Context) this.helper, (zzbkh) this.context);
    }

    @Override
    public final zzdtx zzb(Context context) {
        // A null context fails here with NullPointerException instead of at zzc.
        context.getClass();
        this.helper = context;
        return this;
    }

    /**
     * A null ad is reported to callbackTarget as a failure, and null is returned. Otherwise the ad
     * is stored on context before success is signalled, then wrapped. A RemoteException is logged
     * and not rethrown.
     */
    @Override
    public final Object onSuccess(Object loaded) {
        t6_2 result;
        MediationAppOpenAd mediationAppOpenAd = (MediationAppOpenAd) loaded;
        if (mediationAppOpenAd == null) {
            zzcat.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            result = null;
            try {
                ((zzbqg) this.callbackTarget).zze("Adapter returned null.");
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
        } else {
            try {
                ((zzbrh) this.context).d = mediationAppOpenAd;
                ((zzbqg) this.callbackTarget).zzg();
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
            result = new t6_2((zzbpd) this.helper);
        }
        return result;
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            ((zzbqg) this.callbackTarget).zzf(adError.zza());
        } catch (RemoteException e) {
            zzcat.zzh("", e);
        }
    }

    /**
     * Wraps the message with code 0 and domain "undefined".
     */
    @Override
    public final void onFailure(String message) {
        onFailure(new AdError(0, message, "undefined"));
    }

    /**
     * Mind the order: first goes to context, second to callbackTarget, third to helper.
     */
    public AdLoadCallback(int variant, Object first, Object second, Object third) {
        this.variant = variant;
        this.context = first;
        this.callbackTarget = second;
        this.helper = third;
    }

    public AdLoadCallback(fa component) {
        this.variant = 5;
        this.callbackTarget = component;
    }

    public AdLoadCallback(int variant) {
        this.variant = variant;
    }

    /**
     * The stage is set on every call before checking for a next step. Nothing is shown when no
     * steps remain.
     */
    public final void showNextHelper() {
        ((Helper) this.context).setStage(((BoardView) this.callbackTarget).getStage());
        Helper helper = (Helper) this.context;
        if (helper.hasNext()) {
            helper.showNext();
        }
    }
}
