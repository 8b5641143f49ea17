package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Handed out by the platform facade (PTFUtilService.getPtfCommonService); nothing in the library calls a
 * member of it yet.
 */
@Lazy
@Service("ptfCommonService")
public class PtfCommonService {
}
