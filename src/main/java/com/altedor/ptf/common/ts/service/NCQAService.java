package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Handed out by the platform facade (PTFUtilService.getNCQAService); nothing in the library calls a
 * member of it yet.
 */
@Lazy
@Service("ncqaService")
public class NCQAService {
}
