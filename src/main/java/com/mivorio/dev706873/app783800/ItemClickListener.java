/*
 * Callback that receives the index of the content to open.
 */
package com.mivorio.dev706873.app783800;

public interface ItemClickListener {
    void openContent(int index);
}
