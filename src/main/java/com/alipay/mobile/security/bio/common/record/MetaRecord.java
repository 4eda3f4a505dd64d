/*
 * Description of an event record. All five values are set once in the constructor and only read
 * back through getters, so an instance never changes after it is created.
 */
package com.alipay.mobile.security.bio.common.record;

/**
 * What an event record is: its action id, type, business type, action name and priority.
 */
public class MetaRecord {
    private final String actionID;
    private final String type;
    private final String bizType;
    private final String actionName;
    private final int priority;

    public MetaRecord(String actionID, String type, String bizType, String actionName, int priority) {
        this.actionID = actionID;
        this.type = type;
        this.bizType = bizType;
        this.actionName = actionName;
        this.priority = priority;
    }

    public String getActionID() {
        return actionID;
    }

    public String getType() {
        return type;
    }

    public String getBizType() {
        return bizType;
    }

    public String getActionName() {
        return actionName;
    }

    public int getPriority() {
        return priority;
    }
}
