package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface. Both queries can throw RemoteException when the remote side has gone away.
 */
public interface StateService extends IInterface {
	boolean isRunning() throws RemoteException;
	boolean isPaused() throws RemoteException;
}
