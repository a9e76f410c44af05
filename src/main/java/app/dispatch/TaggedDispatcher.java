/*
 * Several unrelated callback interfaces share one class: an int tag picks the behaviour where a
 * method serves more than one role, and an Object payload holds the thing each role acts on. Task
 * callbacks fail or cancel a task, or collect task results. The connection callbacks update a
 * shared b_2 client while its lock p is held. A lifecycle listener drains queued callbacks, and
 * the int constructor builds either a main-looper Handler or an empty HashMap. Most methods cast
 * the payload to the type their role expects, so calling a method meant for another role throws
 * ClassCastException.
 */
package app.dispatch;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import app.auth.BinderCall;
import app.compat.HandlerFactory;
import app.lifecycle.DelegateCallback;

import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.zzl;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.ads.zzfnt;
import com.google.android.gms.internal.auth.zze;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaggedDispatcher implements zzfnt, BinderCall, zabz, OnDelegateCreatedListener, Continuation, OnTokenCanceledListener {
    /**
     * Read by then, toString and the int constructor; the b_2 constructor fixes it at 5, which
     * takes the default branch in then and toString.
     */
    public final int tag;
    /**
     * Its real type depends on the constructor and role that created this instance.
     */
    public final Object payload;

    public TaggedDispatcher(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void onCanceled() {
        ((TaskCompletionSource) this.payload).a.c();
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper deferredLifecycleHelper = (DeferredLifecycleHelper) this.payload;
        // The delegate is stored before the queue is drained, so it is already set when each
        // queued callback runs.
        deferredLifecycleHelper.a = lifecycleDelegate;
        // Every element of c must be a DelegateCallback, or the cast throws partway through the
        // queue.
        for (Object item : deferredLifecycleHelper.c) {
            DelegateCallback callback = (DelegateCallback) item;
            callback.zab();
            LifecycleDelegate delegate = deferredLifecycleHelper.a;
        }
        // The queue is emptied only after all callbacks have run, so none of them runs again on a
        // later call.
        deferredLifecycleHelper.c.clear();
        deferredLifecycleHelper.b = null;
    }

    @Override
    public final Object then(Task task) throws Exception {
        ArrayList arrayList;
        // Tag 8 passes the payload through as the result when the task succeeded and rethrows the
        // task's exception otherwise; any other tag treats the payload as a collection of tasks.
        switch (this.tag) {
            case 8:
                zzg driveValue = (zzg) this.payload;
                AtomicInteger atomicInteger = zzch.j;
                if (task.isSuccessful()) {
                    return driveValue;
                }
                throw task.getException();
            default:
                arrayList = new ArrayList();
                // getResult throws if any task failed or is unfinished, so the list is only
                // returned when every task succeeded. An empty collection gives an empty list.
                for (Task result : (Collection<Task>) this.payload) {
                    arrayList.add(result.getResult());
                }
                return arrayList;
        }
    }

    public final String toString() {
        StringBuilder sb;
        // Tag 12 gives the Field's own text; tag 13 wraps the payload string, so "x" becomes
        // "<x>"; other tags fall back to Object.toString.
        switch (this.tag) {
            case 12:
                return ((Field) this.payload).toString();
            case 13:
                sb = new StringBuilder("<");
                sb.append((String) this.payload);
                sb.append(">");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public TaggedDispatcher(b_2 client) {
        this.tag = 5;
        this.payload = client;
    }

    @Override
    public final void zaa(ConnectionResult connectionResult) {
        // The result is stored and b_2.d runs while p is held; the finally releases p even if d
        // throws.
        Object obj = this.payload;
        ((b_2) obj).p.lock();
        try {
            ((b_2) obj).m = connectionResult;
            b_2.d((b_2) obj);
        } finally {
            ((b_2) obj).p.unlock();
        }
    }

    @Override
    public final void zab(Bundle bundle) {
        Object obj = this.payload;
        ((b_2) obj).p.lock();
        try {
            b_2 client = (b_2) obj;
            // The first non-null bundle is kept as it is, and later ones are copied into it with
            // putAll. A null bundle leaves any stored one unchanged.
            Bundle bundle2 = client.l;
            if (bundle2 == null) {
                client.l = bundle;
            } else if (bundle != null) {
                bundle2.putAll(bundle);
            }
            ((b_2) obj).m = ConnectionResult.RESULT_SUCCESS;
            b_2.d((b_2) obj);
        } finally {
            ((b_2) obj).p.unlock();
        }
    }

    @Override
    public final void zac(int i, boolean z) {
        Object obj = this.payload;
        ((b_2) obj).p.lock();
        try {
            b_2 client = (b_2) obj;
            // For example, o false with n a success goes to the else branch, so f is told and o
            // becomes true. A second suspension then takes this branch, which clears o, forwards
            // to b and drops both stored results.
            if (client.o || client.n == null || !client.n.isSuccess()) {
                ((b_2) obj).o = false;
                b_2 suspendedClient = (b_2) obj;
                suspendedClient.b.zac(i, z);
                suspendedClient.n = null;
                suspendedClient.m = null;
            } else {
                ((b_2) obj).o = true;
                ((b_2) obj).f.onConnectionSuspended(i);
            }
        } finally {
            ((b_2) obj).p.unlock();
        }
    }

    public TaggedDispatcher(int i) {
        this.tag = i;
        // Any tag except 2 gets an empty HashMap; tag 2 gets a Handler on the main looper, made
        // asynchronous when possible.
        if (i != 2) {
            this.payload = new HashMap();
            return;
        }
        Handler handler;
        Looper mainLooper = Looper.getMainLooper();
        // From API 28, HandlerFactory.createAsync is used; below that, the three-argument Handler
        // constructor is reached by reflection with async set to true and no callback.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = HandlerFactory.createAsync(mainLooper);
        } else {
            try {
                handler = (Handler) Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{mainLooper, null, Boolean.TRUE});
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the constructor is rethrown unwrapped if it is a
                // RuntimeException or an Error, and wrapped in a RuntimeException otherwise, so
                // callers never see InvocationTargetException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                } else if (cause instanceof Error) {
                    throw ((Error) cause);
                } else {
                    throw new RuntimeException(cause);
                }
            }
        }
        this.payload = handler;
    }

    @Override
    public final Object zza(IBinder iBinder) throws RemoteException, IOException {
        // The payload request goes through the interface obtained from the binder, and its
        // response is handed to zzl.d before the events are returned. RemoteException and
        // IOException reach the caller.
        AccountChangeEventsResponse response = zze.zzb(iBinder).zzh((AccountChangeEventsRequest) this.payload);
        zzl.d(response);
        return response.getEvents();
    }

    @Override
    public final void zza(int i, long j) {
        ((zzi) this.payload).j.zzd(i, System.currentTimeMillis() - j);
    }

    @Override
    public final void zzb(int i, long j, String str) {
        ((zzi) this.payload).j.zze(i, System.currentTimeMillis() - j, str);
    }
}
