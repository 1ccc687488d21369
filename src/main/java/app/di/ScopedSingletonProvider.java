/*
 * Wraps a ScopedProvider so that the first result it completes is stored and returned by every
 * later get.
 */
package app.di;

import javax.inject.Provider;

public final class ScopedSingletonProvider implements Provider
{
	public static Provider of(ScopedProvider scopedProvider)
	{
		if(((Object) scopedProvider) instanceof ScopedSingletonProvider != true){
			ScopedSingletonProvider scopedSingletonProvider = new ScopedSingletonProvider();
			scopedSingletonProvider.value = UNINITIALIZED;
			scopedSingletonProvider.provider = scopedProvider;
			return scopedSingletonProvider;
		}
		return scopedProvider;
	}

	@Override
	public Object get()
	{
		// Double-checked locking: the volatile read skips the lock once a value is stored, and the
		// re-read inside the lock sees a value stored by another thread.
		Object object = value;
		if(object == UNINITIALIZED)
		{
			synchronized(this)
			{
				object = value;
				if(object == UNINITIALIZED)
				{
					object = provider.get();
					// value is read again because provider.get may have re-entered this method on
					// the same thread and stored a result there; a different object means the
					// dependency is circular.
					Object uninitialized = value;
					if(uninitialized != UNINITIALIZED && uninitialized != object)
						throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + uninitialized + " & " + object + ". " + "This is likely due to a circular dependency.");
					value = object;
					// Dropping the delegate lets it be garbage collected.
					provider = null;
				}
			}
		}
		return object;
	}

	/**
	 * Identity sentinel, so a stored null result still counts as initialized.
	 */
	public static final Object UNINITIALIZED = new Object();
	public volatile ScopedProvider provider;
	public volatile Object value;
}
