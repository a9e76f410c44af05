package app.screens;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeListener;
import com.google.android.gms.drive.events.OnChangeListener;
import com.google.android.gms.drive.events.zzj;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzee;

import java.util.Set;

import encoding.TransportEncoding;
import transport.EncodedTransport;
import transport.TransportTarget;
import transport.TransportSink;
import factory.ComponentProvider;
import storage.DeviceInfo;
import widgets.ButtonActor;
import provider.Provider2;

/**
 * One class that serves several unrelated roles chosen by type. The three Object slots mean
 * different things in each role, and each method casts them to what its own role needs.
 */
public final class ActorBinder implements ComponentProvider {
    public final int type;
    public Object first;
    public Object second;
    public Object third;

    public ActorBinder(int type) {
        this.type = type;
    }

    public EncodedTransport getTransport(TransportEncoding encoding) {
        // In this role, first must be the Set of supported encodings; an unsupported encoding is
        // rejected before any transport is built.
        if (!((Set) this.first).contains(encoding)) {
            throw new IllegalArgumentException(
                    String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, (Set) this.first));
        }
        return new EncodedTransport<>(
                (TransportTarget) this.second,
                encoding,
                (TransportSink) this.third);
    }

    // Looks up the actors of the layout selected by type.
    public void bindActors(Group group) {
        // Each case fills the three slots with actors looked up by name. findActor returns null
        // when no child has that name, and an actor of another class throws ClassCastException.
        switch (this.type) {
            case 0:
                this.first = (ButtonActor) group.findActor("buy");
                this.second = (Label) group.findActor("nameLabel");
                this.third = (Image) group.findActor("star");
                return;
            case 1:
                this.third = (Image) group.findActor("frameBg");
                this.first = (ImageButton) group.findActor("close");
                this.second = (ImageButton) group.findActor("confirm");
                return;
            case 2:
                this.first = (Group) group.findActor("contentGroup");
                this.third = (Image) group.findActor("bigImg");
                this.second = (ImageButton) group.findActor("close");
                return;
            case 3:
                this.second = (Label) group.findActor("accept");
                this.first = (Group) group.findActor("privacyPolicy");
                this.third = (Group) group.findActor("termsOfUse");
                return;
            // Every type other than 0 to 3 uses this layout.
            default:
                this.first = (Group) group.findActor("contentGroup");
                this.third = (Image) group.findActor("bg");
                this.second = (Image) group.findActor("direct");
        }
    }

    @Override
    public Object get() {
        // In this role each slot is a provider: first gives the Context, second the name and third
        // the version. A null version throws when unboxed.
        Context context = (Context) ((Provider2) this.first).get();
        String name = (String) ((Provider2) this.second).get();
        int version = (Integer) ((Provider2) this.third).get();
        return new DeviceInfo(context, version, name);
    }

    /**
     * Fills all three slots directly; the type decides how later methods read them.
     */
    public ActorBinder(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public ActorBinder(zzch driveClient, OnChangeListener onChangeListener, DriveId driveId) {
        this.type = 7;
        // checkState throws IllegalStateException if this check fails, before any slot is set.
        Preconditions.checkState(zzj.zza(1, driveId));
        this.first = onChangeListener;
        this.second = driveId;
        // The change listener is wrapped so that change events are passed on to
        // onChangeListener.onChange.
        this.third = new zzee(driveClient.getLooper(), driveClient.getApplicationContext(), 1, (ChangeListener) onChangeListener::onChange);
        ((zzee) this.third).zzf(1);
    }
}
