// Stand-in for Glide's load options (none are used here).
package com.bumptech.glide.load;

public final class Options {
}
