// Stand-in for Glide's transition (resources are shown at once, without animation).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
