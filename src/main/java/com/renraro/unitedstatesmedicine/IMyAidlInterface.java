/*
 * Binder plumbing for a one-method remote interface. The caller side uses asInterface to get
 * either the local Stub object or a Proxy. The Proxy writes the interface token and the six
 * arguments into a Parcel and sends them with transact. Stub.onTransact checks the token, reads
 * the arguments back in the same order and calls basicTypes on the local implementation. Both
 * sides depend on the same DESCRIPTOR string and the same transaction code.
 */
package com.renraro.unitedstatesmedicine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMyAidlInterface extends IInterface {

    void basicTypes(int anInt, long aLong, boolean aBoolean,
                    float aFloat, double aDouble, String aString) throws RemoteException;

    /**
     * A service subclasses Stub and implements basicTypes. The constructor registers the object
     * under DESCRIPTOR, so queryLocalInterface can find it within the same process.
     */
    abstract class Stub extends Binder implements IMyAidlInterface {

        private static final String DESCRIPTOR = "com.renraro.unitedstatesmedicine.IMyAidlInterface";

        /**
         * This is the first user transaction code. Proxy.basicTypes sends it and onTransact
         * dispatches on it, so both must use this constant.
         */
        static final int TRANSACTION_basicTypes = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMyAidlInterface asInterface(IBinder obj)
        {
            // A null binder yields a null interface, not a Proxy.
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the Stub itself comes back and calls skip Parcel marshalling;
            // across processes only a Proxy remains.
            if (((iin!=null)&&(iin instanceof IMyAidlInterface))) {
                return ((IMyAidlInterface)iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // This answers the platform's descriptor query with the interface name.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes:
                {
                    // This rejects a call whose interface token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // The boolean travels as an int, and any nonzero value reads as true, matching
                    // the 1 or 0 written by Proxy.
                    _arg2 = (0!=data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    String _arg5;
                    _arg5 = data.readString();
                    // Reads must follow the Proxy's write order exactly (int, long,
                    // int-as-boolean, float, double, String), or each value is read from the wrong
                    // offset.
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMyAidlInterface
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean,
                                   float aFloat, double aDouble, String aString) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(((aBoolean)?(1):(0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // If the remote side wrote an exception into the reply, it is rethrown here in
                    // the caller.
                    _reply.readException();
                }
                finally
                {
                    // The finally block returns both pooled Parcels even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
