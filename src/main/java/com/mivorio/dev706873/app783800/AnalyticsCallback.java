/*
 * Implements the library interface b. Its a() callback passes a package_name pair and then records
 * an app_launch event that carries the same pair in a map.
 */
package com.mivorio.dev706873.app783800;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsCallback implements com.flurry.android.b {
	AnalyticsCallback() {
		super();
	}

	@Override
	public void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev706873.app783800");

        final Map<String, String> map = new HashMap<String, String>();
        map.put("package_name", "com.mivorio.dev706873.app783800");
        com.flurry.android.a.a("app_launch", map);
	}
}
