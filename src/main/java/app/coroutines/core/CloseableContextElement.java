package app.coroutines.core;

import java.io.Closeable;

/**
 * A k5.j_2 context element that callers can also release through Closeable.
 */
public abstract class CloseableContextElement extends k5.j_2 implements Closeable {

	static {
		c5.e.f(k5.j_2.b, "baseKey");
	}
}
