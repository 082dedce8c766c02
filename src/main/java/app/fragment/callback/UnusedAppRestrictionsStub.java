/*
 * Server-side Binder for the unused-app-restrictions backport interface. It registers itself under
 * the interface descriptor and dispatches incoming transactions, turning transaction code 1 into a
 * call on the wrapped service.
 */
package app.fragment.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService;

import restrictions.IUnusedAppRestrictionsBackportService;
import restrictions.IUnusedAppRestrictionsCallback;
import restrictions.UnusedAppRestrictionsProxy;

/**
 * Codes 1 through 16777215 must carry the interface token, and 1598968902 is Binder's interface
 * query, which is answered with the descriptor. For code 1 the callback binder becomes the
 * same-process object when queryLocalInterface finds one, and otherwise an
 * UnusedAppRestrictionsProxy around it. A null binder skips service.a(), yet the call still
 * returns true.
 */
public final class UnusedAppRestrictionsStub extends Binder implements IUnusedAppRestrictionsBackportService   { public final UnusedAppRestrictionsBackportService service; public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService service) { this.service = service; attachInterface(this, IUnusedAppRestrictionsBackportService.DESCRIPTOR); }  @Override public final IBinder asBinder() {  return this; }  @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException   { String descriptor = IUnusedAppRestrictionsBackportService.DESCRIPTOR; if (code >= 1 && code <= 16777215) { data.enforceInterface(descriptor); } if (code == 1598968902) { reply.writeString(descriptor);  return true; } if (code == 1) { IBinder binder = data.readStrongBinder(); IUnusedAppRestrictionsCallback callback; if (binder == null) { callback = null; } else { IInterface localInterface = binder.queryLocalInterface(IUnusedAppRestrictionsCallback.DESCRIPTOR); if (localInterface instanceof IUnusedAppRestrictionsCallback) { callback = (IUnusedAppRestrictionsCallback) localInterface; } else { UnusedAppRestrictionsProxy proxy = new UnusedAppRestrictionsProxy(); proxy.remote = binder; callback = proxy; } }  if (callback != null) service.a();  return true; } return super.onTransact(code, data, reply, flags); } }
