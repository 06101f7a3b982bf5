/*
 * Callback for a tap on a photo, given that photo's position.
 */
package com.mivorio.dev795507.app915896;

public interface OnPhotoClickListener {
    void openPhotoDetail(int position);
}
