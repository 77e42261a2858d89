/*
 * Abstract rule with a priority, an on/off switch and two checks that can each veto an ad: one for
 * a view, one for an insertion index.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A rule that AdHelper asks, when it is enabled, before it places an ad; higher priorities first.
 */
public abstract class AdPolicy {
    protected abstract boolean isEnabled();

    protected abstract boolean shouldSkip(Activity act, View view);

    protected abstract int getPriority();

    public abstract boolean shouldSkipAt(Activity act, ViewGroup view, int index);
}
