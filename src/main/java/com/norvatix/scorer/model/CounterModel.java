package com.norvatix.scorer.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class CounterModel {
    @Id(autoincrement = true)
    private Long id;
    private String counterName;
    private String counts;
    private int addCount;
    private int plusCount;
    private String type;
    private String updateTime;
    private String remarks;
    private String countPosition;
    @Generated(hash = 1745664743)
    public CounterModel(Long id, String counterName, String counts, int addCount,
            int plusCount, String type, String updateTime, String remarks,
            String countPosition) {
        this.id = id;
        this.counterName = counterName;
        this.counts = counts;
        this.addCount = addCount;
        this.plusCount = plusCount;
        this.type = type;
        this.updateTime = updateTime;
        this.remarks = remarks;
        this.countPosition = countPosition;
    }
    @Generated(hash = 902041483)
    public CounterModel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCounterName() {
        return this.counterName;
    }
    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }
    public String getCounts() {
        return this.counts;
    }
    public void setCounts(String counts) {
        this.counts = counts;
    }
    public int getAddCount() {
        return this.addCount;
    }
    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }
    public int getPlusCount() {
        return this.plusCount;
    }
    public void setPlusCount(int plusCount) {
        this.plusCount = plusCount;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getRemarks() {
        return this.remarks;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public String getCountPosition() {
        return this.countPosition;
    }
    public void setCountPosition(String countPosition) {
        this.countPosition = countPosition;
    }
}
