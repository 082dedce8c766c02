/*
 * Abstract context element that can also be closed. Loading the class checks that k5.j_2.b is not
 * null, reporting it as baseKey.
 */
package app.coroutines.core;

import java.io.Closeable;
import kotlin.jvm.internal.Intrinsics;

public abstract class CloseableContextElement extends k5.j_2 implements Closeable {

	static {
		Intrinsics.checkNotNullParameter(k5.j_2.b, "baseKey");
	}
}
