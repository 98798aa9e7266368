package note10.s10navigation.s10barpro.billing;

import android.content.Context;
import android.os.Handler;

/**
 * Holds a context and an optional Handler; clear drops every pending callback and message on that
 * handler, and does nothing while none is set.
 */
public class ContextHandler {
	private Handler handler;
	Context context;
	int state = 1;

	public ContextHandler(Context _context) {
		context = _context;

	}

	public void attach(Context context) {

	}

	public void clear() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

}
