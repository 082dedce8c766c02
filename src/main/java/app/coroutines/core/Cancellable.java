/*
 * Abstract contract for something that can be cancelled and asked whether it has been.
 */
package app.coroutines.core;

public abstract class Cancellable {
	
	public abstract boolean isCancelled();
	
	public abstract void cancel();
}
