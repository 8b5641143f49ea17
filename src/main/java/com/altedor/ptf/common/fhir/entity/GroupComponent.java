/*
 * Holds six grouping levels as plain strings, each paired with a display string: group, sub-group,
 * plan, sub-plan, class and sub-class. Every field is independent and stored as given, null until
 * set. Nothing links a code to its display text or checks that a sub-level has a parent level.
 */
package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

public class GroupComponent implements Serializable {
  private static final long serialVersionUID = -851236427757753291L;

  private String group;
  private String groupDisplay;
  private String subGroup;
  private String subGroupDisplay;
  private String plan;
  private String planDisplay;
  private String subPlan;
  private String subPlanDisplay;
  /**
   * Named with a trailing underscore because class is a reserved word in Java. The accessors keep
   * that spelling as getClass_ and setClass_, which also keeps them apart from Object.getClass.
   */
  private String class_;
  private String classDisplay;
  private String subClass;
  private String subClassDisplay;

  public GroupComponent() {

  }

  public String getGroup() {
    return group;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public String getGroupDisplay() {
    return groupDisplay;
  }

  public void setGroupDisplay(String groupDisplay) {
    this.groupDisplay = groupDisplay;
  }

  public String getSubGroup() {
    return subGroup;
  }

  public void setSubGroup(String subGroup) {
    this.subGroup = subGroup;
  }

  public String getSubGroupDisplay() {
    return subGroupDisplay;
  }

  public void setSubGroupDisplay(String subGroupDisplay) {
    this.subGroupDisplay = subGroupDisplay;
  }

  public String getPlan() {
    return plan;
  }

  public void setPlan(String plan) {
    this.plan = plan;
  }

  public String getPlanDisplay() {
    return planDisplay;
  }

  public void setPlanDisplay(String planDisplay) {
    this.planDisplay = planDisplay;
  }

  public String getSubPlan() {
    return subPlan;
  }

  public void setSubPlan(String subPlan) {
    this.subPlan = subPlan;
  }

  public String getSubPlanDisplay() {
    return subPlanDisplay;
  }

  public void setSubPlanDisplay(String subPlanDisplay) {
    this.subPlanDisplay = subPlanDisplay;
  }

  /**
   * Returns the class text, not a java.lang.Class; its display text comes from getClassDisplay.
   */
  public String getClass_() {
    return class_;
  }

  public void setClass_(String class_) {
    this.class_ = class_;
  }

  public String getClassDisplay() {
    return classDisplay;
  }

  public void setClassDisplay(String classDisplay) {
    this.classDisplay = classDisplay;
  }

  public String getSubClass() {
    return subClass;
  }

  public void setSubClass(String subClass) {
    this.subClass = subClass;
  }

  public String getSubClassDisplay() {
    return subClassDisplay;
  }

  public void setSubClassDisplay(String subClassDisplay) {
    this.subClassDisplay = subClassDisplay;
  }
}
