/*
 * Runs one font request as a Callable; the mode set at construction picks how the argument becomes
 * a list for FontLoader.request.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class FontLoadCallable implements Callable {
	public final int mode;
	public final String name;
	public final Context context;
	public final Object argument;
	public final int style;

	public FontLoadCallable(String name, Context context, Object argument, int style, int mode) {
		this.mode = mode;
		this.name = name;
		this.context = context;
		this.argument = argument;
		this.style = style;
	}

	@Override
	public Object call() {
		FontLoadResult result;
		switch (this.mode) {
			// Mode 0 wraps the argument as one FontEntry in an unmodifiable list; a null or
			// non-FontEntry argument throws out of call().
			case 0: {
				List list = new ArrayList(1);
				Object[] objs = new Object[]{(FontEntry)this.argument};
				list.add(Objects.requireNonNull(objs[0]));
				result = FontLoader.request(this.name, this.context, Collections.unmodifiableList(list), this.style);
				break;
			}
			// Other modes cast the argument to a List; any throwable, a failed cast included,
			// yields a FontLoadResult built with -3.
			default: {
				try {
					result = FontLoader.request(this.name, this.context, (List)this.argument, this.style);
				} catch (Throwable e) {
					result = new FontLoadResult(-3);
				}
				break;
			}
		}
		return result;
	}
}
