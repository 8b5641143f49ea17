/*
 * Abstract base for clinical note entries, holding text, title, timestamp, sender, action, note
 * type, privacy, priority and custom identifier parts. Equality and hashing use only the timestamp
 * and the concrete class. isEqual gives a stricter, case-insensitive comparison of the content
 * fields, and set merges a later occurrence into this one field by field.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public abstract class GenericCCDANote implements Serializable {
  private static final long serialVersionUID = -1435995440550643339L;

  private String text;
  private String title;
  private Date dateTime;
  private String senderName;
  private String action;
  private String noteType;
  private long resourceId;

  private String privacy;
  private String priority;

  /**
   * Protected so subclasses can read and write them directly; set() does not merge these two.
   */
  protected String customRoot;
  protected String customExtension;

  public String getText() {
    return text;
  }

  public void setText( String text ) {
    this.text = text;
  }

  public Date getDateTime() {
    return dateTime;
  }

  public void setDateTime( Date dateTime ) {
    this.dateTime = dateTime;
  }

  public String getAction() {
    return action;
  }

  public void setAction( String action ) {
    this.action = action;
  }

  public long getResourceId() {
    return resourceId;
  }

  public void setResourceId( long resourceId ) {
    this.resourceId = resourceId;
  }

  public String getSenderName() {
    return senderName;
  }

  public void setSenderName( String senderName ) {
    this.senderName = senderName;
  }

  public String getNoteType() {
    return noteType;
  }

  public void setNoteType( String noteType ) {
    this.noteType = noteType;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle( String title ) {
    this.title = title;
  }

  public String getPrivacy() {
    return privacy;
  }

  public void setPrivacy( String privacy ) {
    this.privacy = privacy;
  }

  public String getCustomRoot() {
    return customRoot;
  }

  public void setCustomRoot( String customRoot ) {
    this.customRoot = customRoot;
  }

  public String getCustomExtension() {
    return customExtension;
  }

  public void setCustomExtension( String customExtension ) {
    this.customExtension = customExtension;
  }

  public String getPriority() {
    return priority;
  }

  public void setPriority( String priority ) {
    this.priority = priority;
  }

  /**
   * Two notes are equal when they are the same concrete class and have equal dateTime values, with
   * two nulls counting as equal; text and all other fields are ignored.
   */
  @Override
  public boolean equals( Object o ) {
    if( this==o ) {
      return true;
    }
    if( o==null || getClass()!=o.getClass() ) {
      return false;
    }

    GenericCCDANote ccdaNote = (GenericCCDANote) o;

    return dateTime!=null ? dateTime.equals( ccdaNote.dateTime ) : ccdaNote.dateTime==null;

  }

  @Override
  public int hashCode() {
    return dateTime!=null ? dateTime.hashCode() : 0;
  }

  /**
   * Merges nextOccurance into this note. text and dateTime take the incoming value when it is
   * non-null; noteType, senderName, title, privacy and priority take it only when it is not blank,
   * so an incoming "" or whitespace keeps the current value. action, resourceId and the custom
   * fields keep their current values.
   */
  public void set( GenericCCDANote nextOccurance ) {
    this.setText( ( nextOccurance.getText()!=null ) ? nextOccurance.getText() : this.getText() );
    this.setDateTime( ( nextOccurance.getDateTime()!=null ) ? nextOccurance.getDateTime() : this.getDateTime() );
    this.noteType = StringUtils.isNotBlank( nextOccurance.noteType ) ? nextOccurance.noteType : this.noteType;
    this.senderName = StringUtils.isNotBlank( nextOccurance.senderName ) ? nextOccurance.senderName : this.senderName;
    this.title = StringUtils.isNotBlank( nextOccurance.title ) ? nextOccurance.title : this.title;
    this.privacy = StringUtils.isNotBlank( nextOccurance.privacy ) ? nextOccurance.privacy : this.privacy;
    this.priority = StringUtils.isNotBlank( nextOccurance.priority ) ? nextOccurance.priority : this.priority;
  }

  /**
   * True when both dateTimes are null, or both are non-null and equal, and text, title,
   * senderName, action, noteType, privacy and priority all match ignoring case.
   * StringUtils.equalsIgnoreCase treats two nulls as equal but null and "" as different, so a null
   * title does not match an empty one. A null argument throws NullPointerException.
   */
  public boolean isEqual( GenericCCDANote genericCCDANote ) {
    return ( ( this.getDateTime()==null && genericCCDANote.getDateTime()==null ) || ( this.getDateTime()!=null && genericCCDANote
        .getDateTime()!=null ) ) && ( ( this.getDateTime()==null || genericCCDANote
            .getDateTime()==null ) || this.getDateTime().equals( genericCCDANote.getDateTime() ) ) && StringUtils
                .equalsIgnoreCase( this.getText(), genericCCDANote.getText() )
        && StringUtils.equalsIgnoreCase( this.getTitle(), genericCCDANote.getTitle() ) && StringUtils
            .equalsIgnoreCase( this.getSenderName(), genericCCDANote.getSenderName() ) && StringUtils
                .equalsIgnoreCase( this.getAction(), genericCCDANote.getAction() )
        && StringUtils.equalsIgnoreCase( this.getNoteType(), genericCCDANote.getNoteType() ) && StringUtils
            .equalsIgnoreCase( this.getPrivacy(), genericCCDANote.getPrivacy() ) && StringUtils
                .equalsIgnoreCase( this.getPriority(), genericCCDANote.getPriority() );
  }

}
