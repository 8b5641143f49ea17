package com.altedor.ptf.npm.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Handed out by the platform facade (PTFUtilService.getRiskScoreService); nothing in the library calls a
 * member of it yet.
 */
@Lazy
@Service("riskScoreService")
public class RiskScoreService {
}
