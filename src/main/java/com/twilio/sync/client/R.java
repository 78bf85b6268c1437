package com.twilio.sync.client;

public final class R {
  private R() {}

  public static final class raw {
    public static final int rootcert = 0x7f110005;

    private raw() {}
  }
}
