package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The CCD validator logging service the facade hands out (getCcdValidatorLoggingService). Nothing
 * in the project calls a method of it.
 */
@Lazy
@Service("ccdValidatorLoggingService")
public class CcdValidatorLoggingService {

}
