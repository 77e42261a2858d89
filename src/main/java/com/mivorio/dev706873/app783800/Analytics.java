/*
 * Records analytics events through the library class com.flurry.android.a, and each event carries
 * a fixed package_name entry. Every method first calls the no-argument a() and does nothing more
 * unless it returns true. isAnalyticsEnabled returns that same result to the caller.
 */
package com.mivorio.dev706873.app783800;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {
    public Analytics() {
    }


    /**
     * Log a page view event for any given page/activity
     */
    public static void logPageView(String name) {
        if( com.flurry.android.a.a() ) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("package_name", "com.mivorio.dev706873.app783800");
            // A null or empty name leaves out activity_type, so the page_view event is still sent
            // with only package_name.
            if (name != null && !name.equals("")) {
                map.put("activity_type", name);
            }

            com.flurry.android.a.a("page_view", map);
        }
    }
    
    public static boolean isAnalyticsEnabled() {
    	return com.flurry.android.a.a();
    }
    
    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void logBannerView() {
        if (com.flurry.android.a.a()) {
            final Map<String, String> map = new HashMap<String, String>();
            map.put("package_name", "com.mivorio.dev706873.app783800");
            com.flurry.android.a.a("banner_ad", map);
        }
    }
}
