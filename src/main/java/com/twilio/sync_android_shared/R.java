package com.twilio.sync_android_shared;

public final class R {
  private R() {}
}
