/*
 * Turns an event chain into one FinalData for reporting. Each non-null element event becomes a
 * pooled ReportData with its attributes, followed by entries for its non-null child events; a
 * still-reachable target becomes a separate entry. Both are passed to the reporting configuration,
 * whose returned map fills the result, and the built entries then go back to the pool.
 */
package eventreport;

import android.util.SparseArray;

import com.community.common.login.UserInfoHelper;
import com.tencent.qqlive.module.videoreport.data.ReportData;
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner;
import com.tencent.qqlive.module.videoreport.reportdata.FinalData;
import com.tencent.qqlive.module.videoreport.utils.reuse.ReusablePool;

import app.torrito.view.ChildEvent;
import app.torrito.view.ElementAttrs;
import app.torrito.view.ElementEvent;
import app.torrito.view.ElementUtils;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.CollectionUtils;

public final class EventDataConverter {

  /**
   * Returns null only for a null chain; an empty chain still yields a FinalData built from an
   * empty list.
   */
  public final FinalData buildFinalData(String elementId, EventChain chain) {
    // 元素事件链
    if (chain == null) {
      return null;
    }
    List<ReportData> resultList = new ArrayList<>();
    ArrayDeque<ElementEvent> events = chain.events;
    // Order follows the chain, each element entry directly followed by its children: events A
    // (children c1, c2) then B give A, c1, c2, B.
    for (ElementEvent event : events) {
      if (event == null) {
        continue;
      }
      String eid = event.elementId;
      Map<String, Object> params = new HashMap<>();
      Map<String, Object> eleAttrs = ElementAttrs.buildAttrs(event);
      ReportData data = ReusablePool.obtain(ReportData.class);
      //设置event data
      data.setId(eid);
      Map<String, Object> extra = new HashMap<>();
      if (!CollectionUtils.isMapEmpty(eleAttrs)) {
        params.putAll(eleAttrs);
      }
      if (!CollectionUtils.isMapEmpty(extra)) {
        params.putAll(extra);
      }
      data.setParams(params);
      resultList.add(data);
      ArrayList<ReportData> reportDataNodes = null;

      //构建元素事件子事件
      SparseArray<ChildEvent> children = event.childEvents;
      if (children != null && children.size() != 0) {
        reportDataNodes = new ArrayList<>();
        // valueAt walks keys in ascending order, so children are appended by key.
        for (int i = 0; i < children.size(); i++) {
          ChildEvent childEvent = children.valueAt(i);
          if (childEvent != null) {
            ReportData base = ReusablePool.obtain(ReportData.class);
            base.setId(childEvent.eventId);
            base.setParams(childEvent.params);
            reportDataNodes.add(base);
          }
        }
      }
      if (!CollectionUtils.isListEmpty(reportDataNodes)) {
        resultList.addAll(reportDataNodes);
      }
    }

    //构建target数据
    ReportData reportTarget = null;
    ReportData targetReportData = ReusablePool.obtain(ReportData.class);
    Reference<Object> weakTget = chain.target;
    Object target = null;
    // A missing or cleared reference leaves reportTarget null.
    if (weakTget != null) {
      target = weakTget.get();
    }
    if (target != null) {
      String tid = ElementUtils.getElementPath(target);
      Map<String, Object> tParams = UserInfoHelper
          .getPageParams(target.hashCode(), target);
      targetReportData.setId(tid);
      targetReportData.setParams(tParams);
      reportTarget = targetReportData;
    }
    //构建最终数据
    Map<String, Object> finalParams = VideoReportInner.getInstance().getConfiguration()
        .o.a(resultList, reportTarget);

    FinalData finalData = ReusablePool.obtain(FinalData.class);
    if (finalParams != null) {
      finalData.eventParams = finalParams;
    }

    //回收创建的对象到对象池
    for (ReportData data : resultList) {
      ReusablePool.recycle(data);
    }
    ReusablePool.recycle(reportTarget);
    return finalData;
  }


  /**
   * INSTANCE is created when Holder is first initialized, which the JVM does once and
   * thread-safely.
   */
  public static final class Holder {
    public static final EventDataConverter INSTANCE = new EventDataConverter();
  }


}
