/*
 * Discards every byte written and only adds the byte count to a public atomic counter, which
 * callers read to learn the output size.
 */
package app.stream;

import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

public final class CountingOutputStream extends OutputStream {
	// a count of -1 stops further counting
	public final AtomicLong count = new AtomicLong(0l);

	@Override
	public final void write (final int b) {
		if (count.get() == -1)
			return;

		count.incrementAndGet();
	}

	@Override
	public final void write (final byte[] b) {
		if (count.get() == -1)
			return;

		count.addAndGet(b.length);
	}

	@Override
	public final void write (final byte[] b, final int off, final int len) {
		if (count.get() == -1)
			return;

		// Adds len alone, ignoring off and the array contents; off 4, len 10 adds 10.
		count.addAndGet(len);
	}
}
