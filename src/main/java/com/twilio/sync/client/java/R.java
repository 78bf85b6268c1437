package com.twilio.sync.client.java;

public final class R {
  private R() {}
}
