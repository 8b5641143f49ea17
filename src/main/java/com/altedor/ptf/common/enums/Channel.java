/*
 * Lists the channels a message can come through. Each channel carries a string value identical to
 * its constant name, which getValue returns.
 */
package com.altedor.ptf.common.enums;

public enum Channel {
  NPM("NPM"),
  ATHENA("ATHENA"),
  CCM("CCM"),
  PES("PES"),
  PQRS("PQRS"),
  POSTOFFICE("POSTOFFICE"),
  DB("DB"),
  PORTAL("PORTAL"),
  EMAIL("EMAIL"),
  MOBILE_APP("MOBILE_APP"),
  WEB_SERVICE("WEB_SERVICE"),
  DISCHARGE("DISCHARGE"),
  AUDIT("AUDIT"),
  AUTOMATION("AUTOMATION"),
  CLAIM_BLUE_BUTTON("CLAIM_BLUE_BUTTON");

  private final String value;

  Channel(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

}
