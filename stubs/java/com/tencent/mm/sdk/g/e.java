// Stand-in for the WeChat SDK and the WeChat app, which can't be had here. The API it makes
// answers a request the way the WeChat app does: it starts the app's entry Activity named by
// the request with an int extra "errCode". A share is sent (0); a payment stays unpaid (-1)
// unless a test has called setPaid(true). The prepay ids it paid are what WeChat tells the
// merchant, whose stand-in (stub.server.Shop) reads them.
package com.tencent.mm.sdk.g;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.f.a;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.h;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class e {
	private static boolean paid;
	/** The prepay ids of the payments made. */
	public static final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static com.tencent.mm.sdk.g.a a(final Context context, String appId) {
		return new com.tencent.mm.sdk.g.a() {
			private String registered = appId;

			public boolean a(String id) {
				registered = id;
				return id != null;
			}

			public boolean b() {
				return true;
			}

			public boolean a(BaseReq req) {
				boolean complete = req instanceof a ? ((a) req).e != null : ((h) req).c != null;
				if (registered == null || !complete)
					return false;
				String pkg = context.getPackageName();
				Intent answer = new Intent().setComponent(new ComponentName(pkg, pkg + req.entryActivity()));
				answer.putExtra("errCode", req instanceof a && !paid ? -1 : 0);
				if (req instanceof a && paid)
					paidOrders.add(((a) req).e);
				if (context.getPackageManager().resolveActivity(answer, 0) == null)
					return false;
				context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			public void a() {
				registered = null;
			}
		};
	}
}
