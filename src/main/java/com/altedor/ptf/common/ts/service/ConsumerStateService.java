package com.altedor.ptf.common.ts.service;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The consumer-state service the facade hands out (getConsumerStateService). Nothing in the
 * project calls a method of it.
 */
@Lazy
@Service("consumerStateService")
public class ConsumerStateService {

}
