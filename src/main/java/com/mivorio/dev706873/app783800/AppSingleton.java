/*
 * One instance, created in Holder when that class first loads.
 */
package com.mivorio.dev706873.app783800;

public final class AppSingleton {
	
    static final class Holder {
        public static final AppSingleton INSTANCE = new AppSingleton();
    }
    
    private AppSingleton() {
    }
}
