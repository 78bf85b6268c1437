// Stand-in for Twilio Video's entry point. There is no Twilio service here: connecting makes a Room that reports,
// on the main looper, that the local participant (identity from the access token) is connected, alone in the room.
package com.twilio.video;

import android.content.Context;

public class Video {
    public static Room connect(Context context, ConnectOptions options, Room.Listener listener) {
        Room room = new Room(options, listener);
        room.connect();
        return room;
    }
}
