/*
 * Names the places an ad can go; CONTENT is the only one.
 */
package com.mivorio.dev706873.app783800;

final class AdConfig {
    enum Placement {
        CONTENT
    }

    private AdConfig() {
    }
}
