package com.altedor.ptf.common.kafka;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.ProcessThreadResponse;

import java.util.concurrent.Callable;

/**
 * Work on one consumed message. A service subclasses it with a public no-argument constructor and
 * its own call(); PTFKafkaConsumer creates one instance per message, hands it the bean and runs it
 * on the pool of the message's partition. A CRITICAL response with the bean's uuid has the message
 * retried.
 */
public abstract class ProcessThread implements Callable<ProcessThreadResponse> {

	/**
	 * Subclasses read the bean in call(); it stays null until setMessageBean runs.
	 */
	private MessageBean messageBean;

	public MessageBean getMessageBean() {
		return messageBean;
	}

	public void setMessageBean(MessageBean messageBean) {
		this.messageBean = messageBean;
	}
}
