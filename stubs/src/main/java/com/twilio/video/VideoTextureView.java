// Stand-in for Twilio Video's video view: a plain View (no frames are rendered here).
package com.twilio.video;

import android.content.Context;
import android.view.View;

public class VideoTextureView extends View {
    public VideoTextureView(Context context) {
        super(context);
    }
}
