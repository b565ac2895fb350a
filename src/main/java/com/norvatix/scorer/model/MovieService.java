/*
 * Wraps three greenDAO DAOs, for match history, named counters and per-counter count entries, in
 * query, save and delete helpers. getInstance creates the singleton on first use, and init takes
 * the DAOs from DBManager's session, so the database must be usable before that first call. Count
 * entries are filtered by counter name and split by the sign of CurrentCount into add (>= 0) and
 * minus (< 0) lists. Every list query returns at most 1000 rows. The save methods either update
 * matching rows in place, copying selected fields and stamping the current time, or store the
 * passed object as a new row. History and count entries are matched by id; counters are matched by
 * name.
 */
package com.norvatix.scorer.model;

import android.content.Context;

import com.norvatix.scorer.App;
import com.norvatix.scorer.dao.CounterModelDao;
import com.norvatix.scorer.dao.CountsModelDao;
import com.norvatix.scorer.dao.HistoryModelDao;
import com.norvatix.scorer.util.DateUtil;
import com.norvatix.scorer.util.MyLog;

import java.util.Date;
import java.util.List;

public class MovieService {
    /**
     * Not volatile; creation is guarded instead by getInstance being synchronized on the class.
     */
    private static MovieService movieService;
    private Context context;
    private HistoryModelDao historyModelDao;
    private CounterModelDao counterModelDao;
    private CountsModelDao countsModelDao;

    private MovieService() {
    }

    /**
     * The class lock is taken on every call, not only the first, because the whole method is
     * synchronized.
     */
    public synchronized static MovieService getInstance() {
        if (null == movieService) {
            movieService = new MovieService();
            movieService.init(App.getContext());
        }

        return movieService;
    }

    public void init(Context context) {
        this.context = context;
        historyModelDao = DBManager.getInstance().getDaoSession().getHistoryModelDao();
        counterModelDao = DBManager.getInstance().getDaoSession().getCounterModelDao();
        countsModelDao = DBManager.getInstance().getDaoSession().getCountsModelDao();
    }

    /**
     * CurrentCount >= 0 puts zero among the adds. For entries with counts 3, 0 and -2, this
     * returns [3, 0] and the minus query returns [-2]. Rows come back with the greatest UpdateTime
     * first.
     */
    public List<CountsModel> getAllAddHisCountForCounterName(String currentCounterName) { //获取历史计数的增加数据
        return countsModelDao.queryBuilder()
                .where(CountsModelDao.Properties.MCurrentCounterName.isNotNull())
                .where(CountsModelDao.Properties.MCurrentCounterName.eq(currentCounterName))
                .where(CountsModelDao.Properties.CurrentCount.ge(0))
                .orderDesc(CountsModelDao.Properties.UpdateTime)
                .limit(1000)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * The strict < 0 test is the complement of the add query, so every entry for the name falls in
     * exactly one of the two lists.
     */
    public List<CountsModel> getAllPlusHisCountForCounterName(String currentCounterName) { //获取历史计数的减少数据
        return countsModelDao.queryBuilder()
                .where(CountsModelDao.Properties.MCurrentCounterName.isNotNull())
                .where(CountsModelDao.Properties.MCurrentCounterName.eq(currentCounterName))
                .where(CountsModelDao.Properties.CurrentCount.lt(0))
                .orderDesc(CountsModelDao.Properties.UpdateTime)
                .limit(1000)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Returns both signs under the same name filter, order and 1000-row cap.
     */
    public List<CountsModel> getAllHisCountForCounterName(String currentCounterName) { //获取历史计数的所有数据
        return countsModelDao.queryBuilder()
                .where(CountsModelDao.Properties.MCurrentCounterName.isNotNull())
                .where(CountsModelDao.Properties.MCurrentCounterName.eq(currentCounterName))
                .orderDesc(CountsModelDao.Properties.UpdateTime)
                .limit(1000)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * The lookup and the write both run under the instance lock, so two saves through this service
     * cannot interleave between the query and the update.
     */
    public synchronized void saveHisCountsRecord(CountsModel resultRecord) { //插入（更新）历史计数的数据
        if (null == resultRecord) return;
        // With no id there is nothing to match, so the record goes straight to save() as a new
        // row.
        if (resultRecord.getId() != null) {
            List<CountsModel> results = countsModelDao.queryBuilder()
                    .where(CountsModelDao.Properties.Id.eq(resultRecord.getId()))
                    .build()
                    .forCurrentThread()
                    .list();
            if (null != results && results.size()>0) {
                for (CountsModel record : results) {
                    // Only count, point, remarks, type and the time are copied; the stored row
                    // keeps its own counter name and id.
                    record.setCurrentCount(resultRecord.getCurrentCount());
                    record.setCurrentPoint(resultRecord.getCurrentPoint());
                    record.setRemarks(resultRecord.getRemarks());
                    record.setType(resultRecord.getType());
                    // UpdateTime is always replaced with the current time on update, whatever the
                    // caller set.
                    record.setUpdateTime(DateUtil.getFormatTime(new Date()));
                    countsModelDao.update(record);
                }
            } else {
                MyLog.d("TEST---33333333");
                countsModelDao.save(resultRecord);
            }
        } else {
            MyLog.d("TEST---33333333");
            // On this path UpdateTime is not stamped, so whatever the caller put in the record is
            // stored.
            countsModelDao.save(resultRecord);
        }
    }

    /**
     * Records that were never stored (null id) are skipped without any effect.
     */
    public void deleteHisCounts(CountsModel record) {//从历史记录中删除
        if (null != record.getId()) {
            countsModelDao.delete(record);
        }
    }



    /**
     * Sorted by counter name in descending order, not by time.
     */
    public List<CounterModel> getAllCountRecord() { //获取所有数据
        return counterModelDao.queryBuilder()
                .where(CounterModelDao.Properties.CounterName.isNotNull())
                .orderDesc(CounterModelDao.Properties.CounterName)
                .limit(1000)
                .build()
                .forCurrentThread()
                .list();
    }

    public List<CounterModel> getAllCountRecordForCounterName(String counterName) { //根据计数器名称获取所有数据
        return counterModelDao.queryBuilder()
                .where(CounterModelDao.Properties.CounterName.isNotNull())
                .where(CounterModelDao.Properties.CounterName.eq(counterName))
                .orderDesc(CounterModelDao.Properties.CounterName)
                .limit(1000)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * Matches on counter name instead of id, so the name acts as the key. Saving a counter under
     * an existing name overwrites that row, and if several rows share the name, each of them is
     * updated.
     */
    public synchronized void saveCountRecord(CounterModel resultRecord) { //根据计数器名称插入（更新）数据
        if (null == resultRecord) return;
        List<CounterModel> results = counterModelDao.queryBuilder()
                .where(CounterModelDao.Properties.CounterName.eq(resultRecord.getCounterName()))
                .build()
                .forCurrentThread()
                .list();
            if (null != results && results.size()>0) {
                for (CounterModel record: results){
                    // Every mutable field except the name is copied, and UpdateTime is set to now.
                    record.setCounts(resultRecord.getCounts());
                    record.setRemarks(resultRecord.getRemarks());
                    record.setCountPosition(resultRecord.getCountPosition());
                    record.setType(resultRecord.getType());
                    record.setAddCount(resultRecord.getAddCount());
                    record.setPlusCount(resultRecord.getPlusCount());
                    record.setUpdateTime(DateUtil.getFormatTime(new Date()));
                    counterModelDao.update(record);
                }
            } else {
                MyLog.d("TEST---33333333");
                counterModelDao.save(resultRecord);
            }
    }

    public void deleteCountMemberRecord(CounterModel record) {//从列表中删除
        if (null != record.getId()) {
            counterModelDao.delete(record);
        }
    }
















    /**
     * 获取所有历史纪录
     */
    public List<HistoryModel> getAllRecord() {
        // Returns at most 1000 rows, the greatest UpdateTime first.
        return historyModelDao.queryBuilder()
                .where(HistoryModelDao.Properties.Id.isNotNull())
                .orderDesc(HistoryModelDao.Properties.UpdateTime)
                .limit(1000)
                .build()
                .forCurrentThread()
                .list();
    }

    /**
     * 插入（更新）历史纪录
     */
    public synchronized void saveRecord(HistoryModel historyModel) {
        if (null == historyModel) return;
        // Same update-or-save flow as saveHisCountsRecord, keyed by id.
        if (historyModel.getId() != null) {
            List<HistoryModel> results = historyModelDao.queryBuilder()
                    .where(HistoryModelDao.Properties.Id.eq(historyModel.getId()))
                    .build()
                    .forCurrentThread()
                    .list();

            if (null != results && results.size()>0) {
                for (HistoryModel result : results) {
                    // Copies both team names and scores, the match time, remarks and type; only
                    // the id is kept from the stored row.
                    result.setZhuTeamName(historyModel.getZhuTeamName());
                    result.setZhuTeamScore(historyModel.getZhuTeamScore());
                    result.setKeTeamName(historyModel.getKeTeamName());
                    result.setKeTeamScore(historyModel.getKeTeamScore());
                    result.setMatchCountTime(historyModel.getMatchCountTime());
                    result.setRemarks(historyModel.getRemarks());
                    result.setType(historyModel.getType());
                    result.setUpdateTime(DateUtil.getFormatTime(new Date()));
                    historyModelDao.update(result);
                }
            } else {
                MyLog.d("TEST---33333333");
                historyModelDao.save(historyModel);
            }
        } else {
            MyLog.d("TEST---33333333");
            historyModelDao.save(historyModel);
        }
    }





    /**
     * An entity with a null id is ignored, as in the other delete methods.
     */
    public void deleteMemberRecord(HistoryModel entity) {//从列表中删除
        if (null != entity.getId()) {
            historyModelDao.delete(entity);
        }
    }
}
