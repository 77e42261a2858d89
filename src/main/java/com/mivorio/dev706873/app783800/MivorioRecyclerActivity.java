package com.mivorio.dev706873.app783800;

/**
 * Base of the screens that list their content.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
}
