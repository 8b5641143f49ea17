/*
 * Carries one note on top of GenericNotesEntity, which supplies the ids, the note id and the
 * date-time. set folds a later copy of the same note into this one, and isEqual compares content.
 * equals and hashCode use only the note id, so a hash set keeps one note per note id, while
 * isEqual tells whether two such copies differ in content.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.commons.lang.StringUtils;

/**
 * A free-text note of a record. The text arrives in numbered fragments and is kept sorted by
 * fragment number. Two notes are equal when their note ids are equal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotesEntity extends GenericNotesEntity implements Serializable {

	private static final long serialVersionUID = -3208481195238843032L;

	/**
	 * Keyed by fragment number in ascending order, so iterating the values yields the fragments in
	 * sequence. The concurrent skip-list map accepts puts from several threads without outside
	 * locking. It is null until setText is called.
	 */
	private ConcurrentSkipListMap<Integer, String> text;

	private String noteType;

	private String senderId;

	private String senderName;

	private String recipientName;

	private Date effectiveStartDate;

	private Date expirationDate;

	private String priority;

	public NotesEntity() {
	}

	/**
	 * Passes id and recordId to GenericNotesEntity, and all of this class's own fields stay null.
	 */
	public NotesEntity(long id, long recordId) {
		super(id, recordId);
	}

	public ConcurrentSkipListMap<Integer, String> getText() {
		return text;
	}

	public void setText(ConcurrentSkipListMap<Integer, String> text) {
		this.text = text;
	}

	public String getNoteType() {
		return noteType;
	}

	public void setNoteType(String noteType) {
		this.noteType = noteType;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public Date getEffectiveStartDate() {
		return effectiveStartDate;
	}

	public void setEffectiveStartDate(Date effectiveStartDate) {
		this.effectiveStartDate = effectiveStartDate;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * Merges a later occurrence into this one: non-null values and non-blank texts from
	 * nextOccurance win, otherwise the current values stay.
	 */
	public void set(NotesEntity nextOccurance) {
		// The text map is replaced whole, not merged fragment by fragment. If this note holds
		// fragments 1 and 2 and nextOccurance holds only 3, the result holds just 3. The map
		// object is then shared with nextOccurance, not copied.
		this.text = (nextOccurance.text != null) ? nextOccurance.text : this.text;
		this.noteType = StringUtils.isNotBlank(nextOccurance.noteType) ? nextOccurance.noteType : this.noteType;
		this.senderId = StringUtils.isNotBlank(nextOccurance.senderId) ? nextOccurance.senderId : this.senderId;
		this.senderName = StringUtils.isNotBlank(nextOccurance.senderName) ? nextOccurance.senderName : this.senderName;
		this.recipientName = StringUtils.isNotBlank(nextOccurance.recipientName) ? nextOccurance.recipientName : this.recipientName;
		this.effectiveStartDate = (nextOccurance.effectiveStartDate != null) ? nextOccurance.effectiveStartDate : this.effectiveStartDate;
		this.expirationDate = (nextOccurance.expirationDate != null) ? nextOccurance.expirationDate : this.expirationDate;
		this.priority = StringUtils.isNotBlank(nextOccurance.priority) ? nextOccurance.priority : this.priority;
		// The inherited date-time follows the same non-null-wins rule, read and written through
		// the accessors because it lives in the superclass.
		this.setDateTime((nextOccurance.getDateTime() != null) ? nextOccurance.getDateTime() : this.getDateTime());
	}

	/**
	 * Content comparison, separate from equals: the text fragments, the dates and the other texts,
	 * strings ignoring case. Two nulls match. notesEntity must not be null.
	 */
	public boolean isEqual(NotesEntity notesEntity) {
		// Map equality compares keys and fragment texts exactly, so a case change inside the text
		// counts as a difference even though the other strings here ignore case.
		return Objects.equals(this.text, notesEntity.text)
				&& Objects.equals(this.getDateTime(), notesEntity.getDateTime())
				&& Objects.equals(this.effectiveStartDate, notesEntity.effectiveStartDate)
				&& Objects.equals(this.expirationDate, notesEntity.expirationDate)
				&& StringUtils.equalsIgnoreCase(this.noteType, notesEntity.noteType)
				&& StringUtils.equalsIgnoreCase(this.senderId, notesEntity.senderId)
				&& StringUtils.equalsIgnoreCase(this.senderName, notesEntity.senderName)
				&& StringUtils.equalsIgnoreCase(this.recipientName, notesEntity.recipientName)
				&& StringUtils.equalsIgnoreCase(this.priority, notesEntity.priority);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass rather than using instanceof keeps a subclass instance from equaling
		// a plain NotesEntity, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		// Two null note ids count as equal, so every note without a note id matches every other
		// such note.
		return Objects.equals(getNoteId(), ((NotesEntity) o).getNoteId());
	}

	@Override
	public int hashCode() {
		// Hashes the note id alone to stay consistent with equals, and a null id hashes to 0.
		return Objects.hashCode(getNoteId());
	}
}
