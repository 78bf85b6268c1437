// Stand-in for Glide's data origin.
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL, REMOTE
}
