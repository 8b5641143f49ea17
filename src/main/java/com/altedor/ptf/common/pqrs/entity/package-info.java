/**
 * EP XML model. JAXB binds the fields of these classes, not their accessors: several of them
 * annotate a field that also has a public getter and setter, which property binding rejects as
 * two properties of the same name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.altedor.ptf.common.pqrs.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
