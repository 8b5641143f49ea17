/*
 * Reports how one data element fared for an enterprise, practice and time period: how many were
 * received or not received in the profile, how many lacked a code, a time, both, or a display
 * name, and a score. Every field is set and read on its own, and the class computes nothing, so
 * totals and the score must be filled in by the caller.
 */
package com.altedor.ptf.demo.entity;

import java.io.Serializable;

public class RawData implements Serializable {

  /**
   * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as the
   * fields stay compatible.
   */
  private static final long serialVersionUID = 1L;


  private String dataElement;
  /**
   * Counts default to 0, and no setter checks that receivedInProfile and notReceivedInProfile add
   * up to total or that the missing counts fit within it.
   */
  private int total;
  private int receivedInProfile;
  private int notReceivedInProfile;
  private int missingCode;
  private int missingTime;
  /**
   * missingCodeAndTime is a separate counter: the class neither derives it from missingCode and
   * missingTime nor subtracts it from them.
   */
  private int missingCodeAndTime;
  private int missingDisplayName;
  private String enterprise;
  private String practice;
  private String timePeriod;
  /**
   * score is a String with no enforced format, and it stays null until setScore is called.
   */
  private String score;


  public void setDataElement(String dataElement){
    this.dataElement = dataElement;
  }

  /**
   * @return String, The data element being reported on
   */
  public String getDataElement(){
    return dataElement;
  }

  public void setTotal(int total){
    this.total = total;
  }

  /**
   * @return int, The number of data element that exist in the orignal payload
   */
  public int getTotal(){
    return total;
  }

  public int getReceivedInProfile() {
    return receivedInProfile;
  }

  public void setReceivedInProfile(int receivedInProfile) {
    this.receivedInProfile = receivedInProfile;
  }

  public int getNotReceivedInProfile() {
    return notReceivedInProfile;
  }

  public void setNotReceivedInProfile(int notReceivedInProfile) {
    this.notReceivedInProfile = notReceivedInProfile;
  }

  public void setMissingCode(int missingCode){
    this.missingCode = missingCode;
  }

  public int getMissingCode(){
    return missingCode;
  }

  public void setMissingTime(int missingTime){
    this.missingTime = missingTime;
  }

  public int getMissingTime(){
    return missingTime;
  }

  public void setMissingCodeAndTime(int missingCodeAndTime){
    this.missingCodeAndTime = missingCodeAndTime;
  }

  public int getMissingCodeAndTime(){
    return missingCodeAndTime;
  }

  public void setMissingDisplayName(int missingDisplayName){
    this.missingDisplayName = missingDisplayName;
  }

  public int getMissingDisplayName(){
    return missingDisplayName;
  }

  public void setEnterprise(String enterprise){
    this.enterprise = enterprise;
  }

  /**
   * @return String, The data enterprise being reported on
   */
  public String getEnterprise(){
    return enterprise;
  }

  public void setPractice(String practice){
    this.practice = practice;
  }

  /**
   * @return String, The data practice being reported on
   */
  public String getPractice(){
    return practice;
  }

  public void setTimePeriod(String timePeriod){
    this.timePeriod = timePeriod;
  }

  public String getTimePeriod(){
    return timePeriod;
  }

  public String getScore() {
    return score;
  }

  public void setScore(String score) {
    this.score = score;
  }

}
