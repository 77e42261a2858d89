package com.mivorio.dev706873.app783800;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Stores PREFER_ARGB_8888 on the builder, so decoded pixels take four bytes each instead
        // of a smaller format.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
