package com.norvatix.scorer.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

@Entity
public class HistoryModel {
    @Id(autoincrement = true)
    private Long id;
    private String matchName;
    private String zhuTeamName;
    private String zhuTeamScore;
    private String keTeamName;
    private String keTeamScore;
    private String matchCountTime;
    private String updateTime;
    private String remarks;
    private String type;
    @Generated(hash = 2026984574)
    public HistoryModel(Long id, String matchName, String zhuTeamName,
            String zhuTeamScore, String keTeamName, String keTeamScore,
            String matchCountTime, String updateTime, String remarks, String type) {
        this.id = id;
        this.matchName = matchName;
        this.zhuTeamName = zhuTeamName;
        this.zhuTeamScore = zhuTeamScore;
        this.keTeamName = keTeamName;
        this.keTeamScore = keTeamScore;
        this.matchCountTime = matchCountTime;
        this.updateTime = updateTime;
        this.remarks = remarks;
        this.type = type;
    }
    @Generated(hash = 1184686390)
    public HistoryModel() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getMatchName() {
        return this.matchName;
    }
    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }
    public String getZhuTeamName() {
        return this.zhuTeamName;
    }
    public void setZhuTeamName(String zhuTeamName) {
        this.zhuTeamName = zhuTeamName;
    }
    public String getZhuTeamScore() {
        return this.zhuTeamScore;
    }
    public void setZhuTeamScore(String zhuTeamScore) {
        this.zhuTeamScore = zhuTeamScore;
    }
    public String getKeTeamName() {
        return this.keTeamName;
    }
    public void setKeTeamName(String keTeamName) {
        this.keTeamName = keTeamName;
    }
    public String getKeTeamScore() {
        return this.keTeamScore;
    }
    public void setKeTeamScore(String keTeamScore) {
        this.keTeamScore = keTeamScore;
    }
    public String getMatchCountTime() {
        return this.matchCountTime;
    }
    public void setMatchCountTime(String matchCountTime) {
        this.matchCountTime = matchCountTime;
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
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
