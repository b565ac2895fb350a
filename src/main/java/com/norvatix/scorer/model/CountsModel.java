package com.norvatix.scorer.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class CountsModel {
    @Id(autoincrement = true)
    private Long id;
    private String mCurrentCounterName;
    private String currentCount;
    private String currentPoint;
    private String type;
    private String updateTime;
    private String remarks;
    @Generated(hash = 495021766)
    public CountsModel(Long id, String mCurrentCounterName, String currentCount,
            String currentPoint, String type, String updateTime, String remarks) {
        this.id = id;
        this.mCurrentCounterName = mCurrentCounterName;
        this.currentCount = currentCount;
        this.currentPoint = currentPoint;
        this.type = type;
        this.updateTime = updateTime;
        this.remarks = remarks;
    }
    @Generated(hash = 619228243)
    public CountsModel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getMCurrentCounterName() {
        return this.mCurrentCounterName;
    }
    public void setMCurrentCounterName(String mCurrentCounterName) {
        this.mCurrentCounterName = mCurrentCounterName;
    }
    public String getCurrentCount() {
        return this.currentCount;
    }
    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }
    public String getCurrentPoint() {
        return this.currentPoint;
    }
    public void setCurrentPoint(String currentPoint) {
        this.currentPoint = currentPoint;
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
}
