/*
 * AdPolicy subclass that holds no state. Whatever arguments are passed, isEnabled, shouldSkip and
 * shouldSkipAt return false and getPriority returns 0.
 */
package com.mivorio.dev706873.app783800;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpPolicyThree extends AdPolicy {
    // no-op class
    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean shouldSkip(Activity act, View view) {
        return false;
    }

    @Override
    protected int getPriority() {
        return 0;
    }

    @Override
    public boolean shouldSkipAt(Activity act, ViewGroup view, int index) {
        return false;
    }
}
