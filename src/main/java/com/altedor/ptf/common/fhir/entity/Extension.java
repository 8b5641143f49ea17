/*
 * Carries an extension as a url plus three possible values: an amount of money, an identifier and
 * a coding. Nothing enforces that only one value is set. Each getter returns its field, or null
 * until its setter runs.
 */
package com.altedor.ptf.common.fhir.entity;

import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ID;

import java.io.Serializable;

public class Extension implements Serializable{
  private static final long serialVersionUID = 6755853361588843420L;

  private String url;
  private Money valueMoney;
  private ID valueIdentifier;
  /**
   * CD and ID come from the ts entity package.
   */
  private CD valueCoding;

  public Extension() {

  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public Money getValueMoney() {
    return valueMoney;
  }

  public void setValueMoney(Money valueMoney) {
    this.valueMoney = valueMoney;
  }

  public ID getValueIdentifier() {
    return valueIdentifier;
  }

  public void setValueIdentifier(ID valueIdentifier) {
    this.valueIdentifier = valueIdentifier;
  }

  public CD getValueCoding() {
    return valueCoding;
  }

  public void setValueCoding(CD valueCoding) {
    this.valueCoding = valueCoding;
  }
}
