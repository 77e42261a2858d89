/*
 * Same pattern: a single instance created when nested Holder first loads.
 */
package com.mivorio.dev706873.app783800;

public final class AppSingletonTwo {
    static final class Holder {
        public static final AppSingletonTwo INSTANCE = new AppSingletonTwo();
    }
	
    private AppSingletonTwo() {
    }
}
