// Stand-in for the ibee framework: base of the work that can be cancelled by interrupting its
// thread.
package net.edgemind.ibee.core.log;

import net.edgemind.ibee.core.exception.IbeeException;

public class LogableAndMonitored {

	public void interruptIfCancelled() {
		if (Thread.currentThread().isInterrupted()) {
			throw new IbeeException("Cancelled");
		}
	}
}
