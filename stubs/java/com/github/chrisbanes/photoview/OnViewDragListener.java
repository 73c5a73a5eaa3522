// Stand-in for PhotoView's OnViewDragListener (com.github.chrisbanes.photoview), which no registry
// here serves: told of each one-finger drag step on a zoomable image.
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
