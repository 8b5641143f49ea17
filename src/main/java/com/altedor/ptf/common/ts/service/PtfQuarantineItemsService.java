package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The quarantine-items service the facade hands out (getQuarantineItemsService). Nothing in the
 * project calls a method of it.
 */
@Lazy
@Service("ptfQuarantineItemsService")
public class PtfQuarantineItemsService {

}
