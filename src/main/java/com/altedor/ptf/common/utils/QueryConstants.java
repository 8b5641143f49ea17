package com.altedor.ptf.common.utils;

/**
 * SQL of the DAOs that read the platform database. Values are always bound as parameters; only
 * table and column names, which come from code, are put into the text.
 */
public class QueryConstants {

    /**
     * These names are pasted into query text, never bound, so they must stay fixed strings.
     */
    public static final String TABLE_PATIENT_RECORDS = "[PAT].[RECORD]";
    public static final String TABLE_PATIENT_PRVORG = "[PAT].[PATIENT_PROVIDER_ORGANIZATION]";
    public static final String TABLE_ENCOUNTER_PERFORMER_ADDRESS = "[PAT].[ENCOUNTER_PERFORMER_ADDRESS]";
    public static final String TABLE_ENCOUNTER_PERFORMER_TELECOM = "[PAT].[ENCOUNTER_PERFORMER_TELECOM]";

    /**
     * Thread counts per partition of one topic. Parameter: the topic name.
     */
    public static final String GET_PARTITION_THREADS_QRY = "SELECT TopicName, TopicPartition, ExecutorThreads FROM [PAT].[Partition_Configuration] WHERE TopicName = ?";

    /**
     * One Kafka producer's settings. Parameter: the producer's code.
     */
    public static String getProducerConfigQry() {
        return "SELECT BootstrapServer, KeySerializer, ValueSerializer, MaxRequestSize, IsStandAlone FROM [PAT].[Producer_Configuration] WHERE Code = ?";
    }

    /**
     * One Kafka consumer's settings. Parameter: the consumer's code.
     */
    public static String getConsumerConfigQry() {
        return "SELECT IsAutoCommitEnable, AutoCommitInterval, AutoOffsetReset, BatchCommitSize, BootstrapServer, ConsumerGroupId,"
                + " MaxFetchMessage, NoOfConsumer, OffsetStorage, PartitionStrategy, SessionTimeout, TopicName, TopicPartition, MaxPartitionFetchBytes,"
                + " ZooKeeperConnect, ExecutorThreads, CriticalRetry, ThreadSleepTime FROM [PAT].[Consumer_Configuration] WHERE Code = ?";
    }

    /**
     * Every feed's partition and type. No parameters.
     */
    public static String getFeedConfigurations() {
        // PARTITION is bracketed because it is a SQL keyword.
        return "SELECT ENTERPRISE_ID, PRACTICE_ID, SERVING_PRACTICE_ID, [PARTITION], FEED_TYPE, INPUT_TYPE FROM [PAT].[Feed_Configuration]";
    }

    /**
     * Whether PSS is disabled, per feed partition. No parameters.
     */
    public static String getPPSPartitionConfig() {
        // DISTINCT gives one row per partition and setting pair. A partition whose feeds differ in
        // PSS_DISABLED comes back more than once.
        return "SELECT DISTINCT [PARTITION], PSS_DISABLED FROM [PAT].[Feed_Configuration]";
    }

    /**
     * A code table of CODE, CODE_SYSTEM, CODE_SYSTEM_NAME and DISPLAY_NAME. No parameters.
     */
    public static String getSeedDataQuery(String tableName) {
        // tableName goes into the text as is, so it must be a fixed name from code, such as a
        // TABLE_ constant.
        return "SELECT CODE, CODE_SYSTEM, CODE_SYSTEM_NAME, DISPLAY_NAME FROM " + tableName;
    }

    /**
     * Every HL7 v2 workflow, once per TCM action (ID, WFID, ENCOUNTERTYPE, ELIGIBLE, LACE); a
     * workflow without actions comes once, with those columns null. No parameters.
     */
    public static String getHL7v2WorkFlowWithAction() {
        // The LEFT JOIN keeps workflows with no actions. A workflow with several actions comes
        // back as several rows, which the reader has to merge by workflow.
        return "SELECT W.SERVICE, W.WORKFLOWTYPE, W.ENTERPRISEID, W.PRACTICEID, W.SERVINGFACILITY, W.EVENTTYPE,"
                + " W.ISELIGIBLEFORPSS, W.ISELIGIBLEFORTCM, W.ISELIGIBLEFORPQRS, A.ID, A.WFID, A.ENCOUNTERTYPE, A.ELIGIBLE, A.LACE"
                + " FROM [PAT].[HL7v2_WORKFLOW] W LEFT JOIN [PAT].[HL7v2_TCM_Action] A ON A.WFID = W.ID";
    }

    /**
     * One record. Parameter: the record id.
     */
    public static String getRecordById() {
        return "SELECT * FROM " + TABLE_PATIENT_RECORDS + " WHERE ID = ?";
    }

    /**
     * The rows of a table that belong to one patient. Parameter: the patient id.
     */
    public static String getDataByFKQuery(String tableName) {
        // The table must have a PATIENT_ID column.
        return "SELECT * FROM " + tableName + " WHERE PATIENT_ID = ?";
    }

    /**
     * The rows of a table whose column equals a value. Parameter: the value.
     */
    public static String QUERY_PROCESS_STATUS_GET(String tableName, String columnName) {
        // Both names are pasted into the text; only the value is bound.
        return "SELECT * FROM " + tableName + " WHERE " + columnName + " = ?";
    }
}
