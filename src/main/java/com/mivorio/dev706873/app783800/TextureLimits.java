/*
 * Two mutable statics that ImageLoader reads as the target size of every load.
 */
package com.mivorio.dev706873.app783800;

/**
 * The largest bitmap that the screen's canvas can draw, as MaxTextureSizeLinearLayout records it.
 * The defaults hold until a hardware canvas reports.
 */
final class TextureLimits {
    static int maxWidth = 2048;
    static int maxHeight = 2048;

    private TextureLimits() {
    }
}
