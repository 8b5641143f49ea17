/*
 * HL7 v2 SIU event kinds, each carrying its message-type string such as "SIU_S12"; findByValue
 * maps that string back to its constant.
 */
package com.altedor.ptf.common.enums;

public enum HL7V2_SIU_Events {
  S12("SIU_S12"),
  S13("SIU_S13"),
  S14("SIU_S14"),
  S15("SIU_S15"),
  S16("SIU_S16"),
  S17("SIU_S17"),
  S18("SIU_S18"),
  S19("SIU_S19"),
  S20("SIU_S20"),
  S21("SIU_S21"),
  S22("SIU_S22"),
  S23("SIU_S23"),
  S24("SIU_S24"),
  S26("SIU_S26"),
  S27("SIU_S27");

  private final String value;

  HL7V2_SIU_Events(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

  public static HL7V2_SIU_Events findByValue(String value) {
    for (HL7V2_SIU_Events segmentType : HL7V2_SIU_Events.values()) {
      // Exact, case-sensitive match, so "siu_s12" or null returns null.
      if (segmentType.value.equals(value)) {
        return segmentType;
      }
    }
    return null;
  }


  /**
   * Prints true, since S12 holds "SIU_S12".
   */
  public static void main(String[] args) {
    System.out.println(S12.value.equals("SIU_S12"));
  }
}
