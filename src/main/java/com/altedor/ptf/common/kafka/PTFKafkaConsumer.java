/*
 * Consumes Kafka records whose values are Java-serialized MessageBean objects and runs each one
 * through a fresh instance of the constructor's class, cast to ProcessThread, on a thread pool
 * chosen by topic and partition. The pools live in a static map shared by every instance in the
 * JVM. run() polls, pauses all assigned partitions and hands the poll to a single-thread executor
 * running ConsumeRecords, polling with a zero timeout every 3 seconds while it waits.
 * ConsumeRecords submits beans in batches, waits on each batch, retries CRITICAL responses, and
 * records finished offsets in a shared map that commitOffsets commits synchronously. shutdown(),
 * called from another thread, sets the closed flag and wakes the consumer so run() leaves its loop
 * and closes it.
 */
package com.altedor.ptf.common.kafka;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.ProcessThreadResponse;
import com.altedor.ptf.common.enums.ConsumerErrorLevel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.PartitionInfo;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.errors.WakeupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PTFKafkaConsumer implements Runnable {
	private final KafkaConsumer<String, byte[]> cons;
	private Endpoint endPoint;
	private int batchCommitSize;
	private final String clientId;
	private Class<?> clazz;
	/**
	 * Keys are "topic_partition". The constructor creates a pool for every partition of every
	 * configured topic, not only the assigned ones, and later instances reuse those pools.
	 */
	public static Map<String, ThreadPoolExecutor> processExecutorMap = new ConcurrentHashMap<String, ThreadPoolExecutor>();
	private int msgThreadCount = 0;
	/**
	 * Static, so only the first instance constructed in the JVM logs the last committed offsets;
	 * it is set after that instance's loops finish.
	 */
	private static boolean isSet = false;
	/**
	 * Shared with each ConsumeRecords task as its interrupt flag, so shutdown() also stops record
	 * processing between records and between batches.
	 */
	private AtomicBoolean closed = new AtomicBoolean();

	private final Logger logger;

	/**
	 * The class is used both as the logger name and as the type instantiated for every message, so
	 * it needs a public no-argument constructor.
	 */
	public PTFKafkaConsumer(Class clazz, Properties props, Endpoint endPoint, int consumerNo) {
		this.logger = LoggerFactory.getLogger(clazz);
		this.endPoint = endPoint;
		this.clientId = "Consumer-" + consumerNo;
		this.batchCommitSize = endPoint.getBatchCommitSize();
		this.clazz = clazz;
		cons = new KafkaConsumer(props);
		for (String topic : endPoint.getTopics()) {
			for (PartitionInfo partInfo : cons.partitionsFor(topic)) {
				getPartitionProcessExecutorThread(partInfo.topic(), partInfo.partition());
				if (!isSet) {
					// A null result means the group has no committed offset for this partition
					// yet, which is logged as 0.
					OffsetAndMetadata metaData = cons.committed(new TopicPartition(partInfo.topic(), partInfo.partition()));
					if(metaData == null){
						logger.info("Partition -->{}, Last Offset --> 0 ",partInfo.partition());
					}else{
						logger.info("Partition -->{}, Last Offset -->{}",partInfo.partition(),metaData.offset());
					}
				}
			}
		}
		isSet = true;
	}

	/*
	 * Polls records and hands each poll to a single processor thread,
	 * committing the processed offsets afterwards.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat(clientId + "_Processor").build());
		// A concurrent map because the processor thread adds finished batch offsets while this
		// polling thread copies and clears it in commitOffsets. Values are the last processed
		// offset, not the next one to read.
		Map<TopicPartition, Long> partitionToUncommittedOffsetMap = new ConcurrentHashMap<>();
		// Holds at most the one in-flight ConsumeRecords future, so the rebalance listener can
		// cancel it.
		List<Future<Boolean>> futures = new ArrayList<>();

		try {

			ConsumerRebalanceListener listener = new ConsumerRebalanceListener() {
				
				@Override
				public void onPartitionsRevoked(Collection<TopicPartition> partitions) {
					if(!futures.isEmpty()){
						// cancel(false) does not interrupt the running task. It only marks the
						// future as cancelled, so the waiting get() in the poll loop throws
						// CancellationException and stops waiting.
						boolean status = futures.get(0).cancel(false);
						logger.warn("REVOKED PARTITION !!!! have completed all pending tasks: {{}}", status);
					}
					msgThreadCount = 0;
					logger.info("---------------------------------------------------");
					logger.info("{} Revoked topicPartitions :{}", clientId, partitions );
					logger.info("---------------------------------------------------");
					// Runs before the partitions move to another member, so the new owner starts
					// after whatever batches already finished here.
					commitOffsets(partitionToUncommittedOffsetMap);
				}

				@Override
				public void onPartitionsAssigned(Collection<TopicPartition> partitions) {
					for (TopicPartition tp : partitions) {
						OffsetAndMetadata offsetAndMetaData = cons.committed(tp);
						// -1 marks "no commit yet". No seek is done then, and the consumer keeps
						// its default starting position.
						long startOffset = offsetAndMetaData != null ? offsetAndMetaData.offset() : -1L;
						msgThreadCount = 0;
						logger.info("---------------------------------------------------");
						logger.info("{} Assigned topicPartion : {{}} offset : {{}}", clientId,tp ,startOffset);
						logger.info("---------------------------------------------------");
						if (startOffset >= 0) {
							// Seeking back to the committed offset means records fetched before a
							// rebalance, but not committed, are fetched again.
							cons.seek(tp, startOffset);
						}
					}
				}
			};
			cons.subscribe(endPoint.getTopics(), listener);
			logger.info("Started to process records for consumer : {{}}", clientId);
			long start =	Calendar.getInstance().getTimeInMillis();
			while (!closed.get()) {

				ConsumerRecords<String, byte[]> records = cons.poll(1000);

				if (records.isEmpty()) {
					continue;
				}

				// After We get records from cluster we then perform a pause on all our partitions
				// this way we do not continue to poll more records then we are able to process, 
				// This allows us to avoid a CommitFailed Exception, now it is completely possible to
				// encounter a commit failed however we we handle the heartbeat now
				TopicPartition[] topicPartition = cons.assignment().toArray(new TopicPartition[0]);
				cons.pause(topicPartition);

				
				// The closed flag is passed in so the task can see shutdown() between records.
				Future<Boolean> future = executor.submit(new ConsumeRecords(records, partitionToUncommittedOffsetMap, closed));
				futures.add(future);
				Boolean isCompleted = false;
				// Waits in 3-second slices so the polling thread can keep calling poll while a
				// long batch runs.
				while (!isCompleted && !closed.get()) {
					try{
						isCompleted = future.get(3,TimeUnit.SECONDS);
					}catch(TimeoutException e){
						System.out.println(clientId +" heartbeats the coordinator");
						// Because every assigned partition is paused, this poll normally returns
						// nothing. Its job is to keep the member alive in the group, and it may
						// run the rebalance listener.
						ConsumerRecords<String, byte[]> heartbeatRecords = cons.poll(0);
						for (TopicPartition tp : heartbeatRecords.partitions()) {
							// Any records returned come from partitions that were not paused, for
							// example ones newly assigned during this poll. Seeking back to their
							// first offset makes them fetched again later instead of dropped.
							cons.seek(tp, heartbeatRecords.records(tp).get(0).offset());
						}
						// Pauses again because a rebalance inside poll(0) can assign new, unpaused
						// partitions.
						cons.pause(cons.assignment().toArray(new TopicPartition[0]));
						// Commits progress made by finished batches while the current poll is
						// still being processed.
						commitOffsets(partitionToUncommittedOffsetMap);
					}catch(CancellationException e){
						System.out.println(clientId +" ConsumeRecords Job got cancelled");
						// The task was cancelled by onPartitionsRevoked.
						break;
					}catch(ExecutionException | InterruptedException e ){
						e.printStackTrace();
						logger.error("ERROR:",e);
						// The task failed (ConsumeRecords rethrows as IllegalStateException). The
						// finished batches are committed first, then each partition is rewound so
						// unprocessed records are read again.
						commitOffsets(partitionToUncommittedOffsetMap);
						for (TopicPartition tp : records.partitions()) {
							if (cons.assignment().contains(tp)) {
								long firstOffset = records.records(tp).get(0).offset();
								OffsetAndMetadata committed = cons.committed(tp);
								// Example: the poll held offsets 100 to 149, and a batch through
								// 119 was committed as 120, so the seek goes to 120. With no
								// commit at all it goes to 100.
								cons.seek(tp, committed != null ? Math.max(committed.offset(), firstOffset) : firstOffset);
							}
						}
						break;
					}
				}
				futures.remove(future);
				// Resumes even after cancellation or failure, so the next poll fetches again. This
				// happens whether the seeks above ran or not.
				cons.resume(cons.assignment().toArray(new TopicPartition[0]));
				commitOffsets(partitionToUncommittedOffsetMap);
				
				// start is set once before the loop, so these logs show time since subscription,
				// not the time of this poll.
				long millis = Calendar.getInstance().getTimeInMillis()-start;
				logger.info("Time Taken in minutes--->>> {}",TimeUnit.MILLISECONDS.toMinutes(millis));
				logger.info("Time Taken in seconds --->>> {}",TimeUnit.MILLISECONDS.toSeconds(millis));
				logger.info("Time Taken in millis--->>> {}",millis);
			}
		}  catch (WakeupException e) {
			// ignore for shutdown
			logger.warn("Wakeup (shutdown) called on consumer {{}}", clientId);
			try {
				executor.shutdown();
				// Gives an in-flight ConsumeRecords task up to 3 minutes to finish before the
				// consumer is closed in finally.
				executor.awaitTermination(3, TimeUnit.MINUTES);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}		
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("ERROR:", e);
		} finally {
			logger.info("Calling close for consumer....{{}}", clientId);
			cons.close();
		}
	}
	
	/**
	 * Shutdown hook which can be called from a separate thread
	 */
	public void shutdown() {
		closed.set(true);
		// wakeup makes a blocked or next poll throw WakeupException. The flag stops both loops if
		// the wakeup lands outside poll.
		cons.wakeup();
	}



	/**
	 * Commits, for each partition, the offset following the last processed one
	 * and then clears the given map.
	 */
	private void commitOffsets(Map<TopicPartition, Long> partitionToOffsetMap) {
		// Called from the polling thread and from the rebalance listener, which Kafka runs inside
		// poll on that same thread.
		if (cons != null && !partitionToOffsetMap.isEmpty()) {
			Map<TopicPartition, OffsetAndMetadata> partitionToMetadataMap = new HashMap<>();
			for (Map.Entry<TopicPartition, Long> e : partitionToOffsetMap.entrySet()) {
				// Kafka's committed offset is the next one to read, so 1 is added. Example: last
				// processed 41 gives a commit of 42.
				partitionToMetadataMap.put(e.getKey(), new OffsetAndMetadata(e.getValue() + 1));
			}
			logger.info("[{}] committing the offsets : {}",clientId,partitionToMetadataMap) ;		
			cons.commitSync(partitionToMetadataMap);
			// Clearing makes each processed offset be committed only once.
			partitionToOffsetMap.clear();
		}
	}

	/*
	 * Contains the logic to process records: records are submitted in batches
	 * and each batch is awaited before its last offset is marked for commit.
	 */
	private class ConsumeRecords implements Callable<Boolean> {
		/**
		 * Set to null when shutdown is seen, which ends use of this poll's records.
		 */
		ConsumerRecords<String, byte[]> records;
		Map<TopicPartition, Long> partitionToUncommittedOffsetMap;
		private AtomicBoolean isInterrupt;

		public ConsumeRecords(ConsumerRecords<String, byte[]> records,Map<TopicPartition, Long> partitionToUncommittedOffsetMap, AtomicBoolean closed) {
			this.records = records;
			this.partitionToUncommittedOffsetMap = partitionToUncommittedOffsetMap;
			this.isInterrupt = closed;
		}

		@Override
		public Boolean call() {
			// batchCounter counts submitted beans in the current batch. recordCounter counts every
			// record in the poll, including ones that did not deserialize.
			int batchCounter = 0;
			int recordCounter = 0;
			String key = null;
			logger.info("[{}]: Number of records received : {{}}", clientId, records.count());
			List<Future<ProcessThreadResponse>> futures = new ArrayList<>(0);
			Map<String,ConsumerRecord<String, byte[]>> batchMap = new HashMap<>();	
			Map<TopicPartition, Long> batchOffsetMap = new HashMap<>();
			try{
				for(Iterator iterator = records.iterator(); iterator.hasNext();) {
					final ConsumerRecord<String, byte[]> record =  (ConsumerRecord<String, byte[]>) iterator.next();
					// Same "topic_partition" format as the keys of processExecutorMap.
					key = record.topic()+"_"+record.partition();
					if(isInterrupt != null && isInterrupt.get()){
						records = null;
						// Drops tasks still queued on this record's partition pool and shuts it
						// down. The break then ends the loop and call returns true.
						processExecutorMap.get(key).getQueue().clear();
						processExecutorMap.get(key).shutdown();
						logger.warn("before loop custom Interrupt generated, stopping processes on consumer {{}}", clientId);
						break;	
					}
					TopicPartition tp =  new TopicPartition(record.topic(),record.partition());
					// Keeps only the latest offset per partition in this batch. A poll returns
					// each partition's records in offset order, so this ends up as the batch's
					// last offset.
					batchOffsetMap.put(tp, record.offset());
					recordCounter ++;
					logger.info("{} Record received topicPartition : {{}}, offset: {{}}", clientId,tp.partition(), record.offset());
					final MessageBean bean = getMessageBean(record);
					// A null bean (bad bytes or not a MessageBean) is not submitted, but its
					// offset stays in batchOffsetMap and is committed with the batch.
					if(bean != null){
						batchMap.put(bean.getUuid(), record);
						futures.add(processExecutorMap.get(key).submit(getProcessThread(bean)));
						batchCounter ++;
						msgThreadCount ++;
					}
					// Example with batchCommitSize 10: a poll of 25 flushes at 10 beans, again at
					// 10, then at record 25 with 5. A poll of 4 flushes only when all 4 are
					// counted.
					if((records.count() >= getBatchCommitSize() && batchCounter ==  getBatchCommitSize()) || batchCounter ==  records.count()
							||  recordCounter ==  records.count()){//for last record of this poll
						int retryCount = 0;
						// Blocks on every task of the batch in submission order. A task exception
						// propagates as ExecutionException.
						List<String> criticalMessageList = executeBatch(futures); // Wait here for batch to complete
						futures.clear();
						if(isInterrupt != null && isInterrupt.get()){
							records = null;
							processExecutorMap.get(key).getQueue().clear();
							processExecutorMap.get(key).shutdown();
							logger.warn("Inside future custom Interrupt generated, stopping processes on consumer {{}}", clientId);
							break;	
						}
						if (CollectionUtils.isEmpty(criticalMessageList)) {
							//Do below only if there is no critical Messages
							logger.info("Last Records Processed is on partition:{{}}, Offset:{{}}",tp,record.offset());
							// Publishes the batch's offsets to the map the polling thread commits,
							// only after every task in the batch has finished.
							partitionToUncommittedOffsetMap.putAll(batchOffsetMap);
						}else{
							// Retries up to getCriticalRetry() times, sleeping
							// getThreadSleepTime() milliseconds first. Each pass rebuilds beans
							// from the stored records by UUID and resubmits only those still
							// reported CRITICAL.
							while(retryCount < endPoint.getCriticalRetry() && CollectionUtils.isNotEmpty(criticalMessageList)){
								logger.warn("!!!!Going to retry critical messages after {{}} seconds, retry count {{}} !!!!",TimeUnit.MILLISECONDS.toSeconds(endPoint.getThreadSleepTime()),retryCount );
								Thread.sleep(endPoint.getThreadSleepTime());
								addTaskToExecutor(key,futures,getMessageBeanList(batchMap,criticalMessageList));
								criticalMessageList = executeBatch(futures); // Sending Critical List 
								futures.clear();
								retryCount++;
							}
							if (CollectionUtils.isNotEmpty(criticalMessageList)) {
								logger.info("Going to shutdown service due to critical exception after trying {{}} time(s)", retryCount);
								// Exits the JVM with status 0 without adding this batch's offsets,
								// so they are never committed here.
								System.exit(0);
							}else{
								logger.info("Last Records Processed is on partition:{{}}, Offset:{{}}",tp,record.offset());
								partitionToUncommittedOffsetMap.putAll(batchOffsetMap);
							}
						}
						// Resets per-batch state so the next batch starts empty.
						batchMap.clear();
						batchOffsetMap.clear();
						batchCounter = 0;
					}
				}	
			}catch(InterruptedException e){
				// Thrown by Thread.sleep or future.get. Only the pool of the last record's
				// partition is drained and awaited, and call still returns true.
				logger.warn("Working threads going to shutdown, waiting for 2 minutes to complete all processes and shutdown forcefully later..........");
				try {
					if(StringUtils.isNotBlank(key)){
						records = null;
						processExecutorMap.get(key).getQueue().clear();
						processExecutorMap.get(key).shutdown();
						processExecutorMap.get(key).awaitTermination(2, TimeUnit.MINUTES);
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}catch(Exception e ){
				e.printStackTrace();
				logger.error("Error:",e);
				// Wrapping makes future.get in run() throw ExecutionException, which triggers the
				// commit-and-rewind path.
				throw new IllegalStateException(e);
			}
			return true;
		}

		/*
		 * Creating the message bean from received records.
		 */
		public MessageBean getMessageBean(ConsumerRecord<String, byte[]> record) {
			// Returns null on any read or class check failure, and when the decoded object is not
			// a MessageBean.
			final byte[] bytes = record.value();
			ObjectInput in = null;
			Object obj = null;
			ByteArrayInputStream bis = null;
			try {
				bis = new ByteArrayInputStream(bytes);
				in = newMessageBeanInputStream(bis);
				obj = in.readObject(); 
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("ERROR:",e);
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException ex) {
					bis = null;
					in = null;
					ex.printStackTrace();
					logger.error("ERROR:",ex);
				}
			}
			MessageBean msgBean = null;
			if(obj instanceof MessageBean){
				msgBean = (MessageBean) obj;
			}
			return msgBean;
		}

		/*
		 * Object stream whose top-level object must be a MessageBean.
		 */
		private ObjectInputStream newMessageBeanInputStream(ByteArrayInputStream bis) throws IOException {
			// The first resolveClass call is for the top-level object's class, which must be
			// MessageBean or a subtype, otherwise InvalidClassException is thrown. Classes
			// resolved after that are not checked. A proxy as the top-level object is refused
			// because resolveProxyClass runs before any resolveClass.
			return new ObjectInputStream(bis) {
				private boolean rootResolved = false;

				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					Class<?> resolved = super.resolveClass(desc);
					if (!rootResolved) {
						rootResolved = true;
						if (!MessageBean.class.isAssignableFrom(resolved)) {
							throw new InvalidClassException(desc.getName(), "Unexpected message type");
						}
					}
					return resolved;
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					if (!rootResolved) {
						throw new InvalidClassException("Unexpected message type");
					}
					return super.resolveProxyClass(interfaces);
				}
			};
		}

		/*
		 * Initiating a new instance of the class for the Thread.
		 */
		public ProcessThread getProcessThread(MessageBean bean) {
			ProcessThread processThread = null;
			try {
				// On any reflection failure this logs and returns null. Submitting null then
				// throws NullPointerException in the executor, which call() rethrows.
				final Constructor<?> ctor = clazz.getConstructor();
				processThread = (ProcessThread) ctor.newInstance();
				processThread.setMessageBean(bean);
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("ERROR:",e);
			}
			return processThread;
		}

		public void addTaskToExecutor(String key,List<Future<ProcessThreadResponse>> futures, List<MessageBean> beans){
			for(MessageBean process : beans){
				// Each call builds a new instance of the class, so retries never reuse a task
				// object.
				futures.add(processExecutorMap.get(key).submit(getProcessThread(process)));
			}
		}

		public List<MessageBean> getMessageBeanList(Map<String,ConsumerRecord<String, byte[]>> batchMap, List<String> criticalMessageList) {
			List<MessageBean> criticalBeansList = new ArrayList<>(0);
			try{
				if(MapUtils.isNotEmpty(batchMap)){
					// UUIDs not found in this batch are dropped. Found records are deserialized
					// again, so each retry gets new bean objects.
					List<ConsumerRecord<String, byte[]>> filterRecords = criticalMessageList.stream().map(batchMap::get).filter(Objects::nonNull).collect(Collectors.toList());
					if(CollectionUtils.isNotEmpty(filterRecords)){
						criticalBeansList = filterRecords.stream()
								.map(record-> getMessageBean(record))
								.filter(Objects::nonNull)
								.collect(Collectors.toList()); 
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return criticalBeansList;
		}	

		public List<String> executeBatch(List<Future<ProcessThreadResponse>> futures) throws InterruptedException,
		ExecutionException {
			List<String> list = new ArrayList<>(0);
			for (Future<ProcessThreadResponse> future : futures) {
				logger.info("Batch Processing now waiting for results...");
				ProcessThreadResponse response = future.get(); // waits for the task to complete
				// Only CRITICAL responses with a non-blank UUID are collected. Null responses and
				// every other status count as done.
				if(response != null && ConsumerErrorLevel.CRITICAL == response.getStatus() && StringUtils.isNotBlank(response.getMessageUUID())){
					list.add(response.getMessageUUID());
				}
			}
			return list;
		}

	}

	private ThreadPoolExecutor getPartitionProcessExecutorThread(String topicName, int partition) {
		String key = topicName+"_"+partition;
		// Pools are created lazily, once per key, and kept for the life of the JVM.
		if (MapUtils.isEmpty(processExecutorMap) || processExecutorMap.get(key) == null) {
			setProcessExecutorMap(key, partition);
		}
		return processExecutorMap.get(key);
	}

	private void setProcessExecutorMap(String key, int partition) {
		// Per-partition thread counts are looked up by partition number alone, so the same number
		// on different topics gets the same size. Otherwise getExecutorThreads() is used.
		if (MapUtils.isNotEmpty(endPoint.getPartitionThreads()) && endPoint.getPartitionThreads().get(partition)!= null) {
			processExecutorMap.put(key, createThreadPoolExec(endPoint.getPartitionThreads().get(partition), 120, partition));
		} else {
			processExecutorMap.put(key, createThreadPoolExec(endPoint.getExecutorThreads(), 120, partition));
		}
	}

	private ThreadPoolExecutor createThreadPoolExec(int maxPoolSize, int keepAliveWait, int partition) {
		ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("Partition-"+partition+"-WT-%d").build();
		// Core size 1, idle threads kept 120 seconds, queue of 25. ThreadPoolExecutor adds threads
		// beyond the core only when the queue is full, so extra threads start only once 25 tasks
		// wait.
		ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, maxPoolSize, keepAliveWait,
				TimeUnit.SECONDS,new ArrayBlockingQueue<>(25),threadFactory);
		// When the queue is full, block the submitter until there is room
		threadPool.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				try {
					// When all threads are busy and the queue is full, put blocks the submitting
					// ConsumeRecords thread until a slot frees, slowing intake instead of
					// rejecting the task.
					executor.getQueue().put(r);
				} catch (InterruptedException e) {
					e.printStackTrace();
					logger.error("Thread pool got Interrupted: ", e);
				}

			}
		});
		return threadPool;
	}


	/**
	 * Stores a list in a map, appends 40 to the list fetched back and prints [1, 2, 3, 4, 40],
	 * showing that get returns the stored list itself.
	 */
	public static void main(String[] args) {
		Map<Integer,List<Long>> offsetThreadCount = new ConcurrentHashMap<>(); 
		List<Long> offsets = new ArrayList<>();
		offsets.add(1l);
		offsets.add(2l);
		offsets.add(3l);
		offsets.add(4l);
		offsetThreadCount.put(0, offsets);
		
		List<Long> offsets1 = offsetThreadCount.get(0);
		offsets1.add(40L);
		System.out.println(offsetThreadCount.get(0));
	}	
	
	public String getClientId() {
		return clientId;
	}
	
	/**
	 * Fixed at construction from the endpoint and read for every record in ConsumeRecords.
	 */
	public int getBatchCommitSize() {
		return batchCommitSize;
	}
}
