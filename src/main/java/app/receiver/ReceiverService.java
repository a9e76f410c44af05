/*
 * Binder interface for one remote call, process, which sends a Bundle and returns an int.
 * asInterface returns the local implementation when the binder lives in the same process and
 * otherwise wraps it in RemoteProxy, which marshals the call.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int process(Bundle args) throws RemoteException;

    public static abstract class ReceiverStub extends Binder implements ReceiverService {
        public static final int CODE_PROCESS = 0;

        public static final class RemoteProxy implements ReceiverService {
            public final IBinder remote;

            public RemoteProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final int process(Bundle args) throws RemoteException {
                // The request is the interface token, a 1 marking a present Bundle, then the
                // Bundle; the reply holds any remote exception followed by the int result.
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    parcel.writeInt(1);
                    args.writeToParcel(parcel, 0);
                    if (!this.remote.transact(1, parcel, reply, 0)) {
                        int i = ReceiverStub.CODE_PROCESS;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        public static ReceiverService asInterface(IBinder obj) {
            IInterface iInterface = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            // A local interface that is not a ReceiverService also falls back to the proxy.
            if (iInterface == null || !(iInterface instanceof ReceiverService)) {
                return new RemoteProxy(obj);
            }
            return (ReceiverService) iInterface;
        }
    }
}
