// Stands in for the analytics agent under the shrunk name com.d.a.f: a(Context) is told of a pause,
// b(Context) of a resume. No analytics service is reached; nothing is recorded.
package com.d.a;

import android.content.Context;

public final class f {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
