/*
 * Sends process-exit reports through one shared instance. init must run first, because it sets the
 * user metadata, the upload proxy and the two upload endpoints that the report methods read.
 * reportExitInfo turns a ProcessExitInfo into a JSON attribute block, zips its file when there is
 * one, and uploads either a file report or a JSON-only report. reportNormalExit uploads only a
 * count of normal exits. Both report methods send the application_exit event under the "exception"
 * category, and they log any failure instead of throwing it.
 */
package com.tencent.bugly.proguard;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.common.reporter.upload.UploadProxy;
import com.tencent.bugly.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ExitInfoReporter {
  public static final String EXCEPTION_EVENT_NAME = "exception";
  public static final String EXCEPTION_TYPE = "exception";
  public static final String EXIT_EVENT_NAME = "application_exit";
  public static final String NORMAL_TYPE = "normal";
  public static final String basePath = AppConstants.getBaseUrl();
  /**
   * Created lazily by getInstance and shared by all callers, so one call to init sets it up for
   * every later report.
   */
  public static ExitInfoReporter instance;
  public AppInfo2 appInfo;
  public String fileUploadPath = "";
  public String jsonUploadPath = "";
  public Context m_context;
  public UploadProxy uploadProxy = null;
  public UserMeta userMeta;

  public static ExitInfoReporter getInstance() {
    if (instance == null) {
      synchronized (ExitInfoReporter.class) {
        if (instance == null) {
          instance = new ExitInfoReporter();
        }
      }
    }
    return instance;
  }

  // Zips the exit file into the given directory and deletes the original file.
  public final File zipExitFile(String exitFilePath, String outputDir) {
    File file = new File(exitFilePath);
    if (!file.exists()) {
      ExceptionChecker.logMessage("Exit file do not exist.");
      return null;
    }
    String name = file.getName();
    ArrayList<String> files = new ArrayList<>();
    files.add(exitFilePath);
    String zipPath = outputDir + File.separator + name + ".zip";
    // zipFiles returning false gives null here, and the source file is still deleted on the next
    // line either way; for example, "/d/exit.txt" with outputDir "/o" yields "/o/exit.txt.zip".
    File zipFile = !FileUtil.zipFiles(files, zipPath, false) ? null : new File(zipPath);
    FileUtil.deleteFile(file);
    return zipFile;
  }

  /**
   * All steps share one try, so an exception partway keeps the fields already set and leaves the
   * rest at their defaults (uploadProxy null, paths empty); later reports then fail inside their
   * own catch and only log.
   */
  public void init(Context context) {
    try {
      this.m_context = context;
      UserMeta meta = new UserMeta();
      this.userMeta = meta;
      AppInfo2 info = AppInfo2.getInstance(this.m_context);
      this.appInfo = info;
      meta.uin = info.getUserId();
      this.userMeta.buildNumber = this.appInfo.buildNumber;
      this.userMeta.appKey = "unknow_app_key";
      this.userMeta.appId = this.appInfo.getAppId();
      this.userMeta.appVersion = this.appInfo.appVersion;
      this.userMeta.sharePreference = AppContextHolder2.getInstance().getSharedPreferences(this.m_context, "VelleVel_SP", true);
      this.userMeta.crashSharedPreferences = AppContextHolder2.getInstance().getSharedPreferences(this.m_context, "BUGLY_COMMON_VALUES", true);
      this.userMeta.sdkVersion = this.appInfo.sdkVersion;
      this.userMeta.setModel(this.appInfo.getModel());
      this.userMeta.setUniqueID(this.appInfo.getUniqueId());
      this.userMeta.setAppVersionMode(StrategyManager.getUserMeta().getAppVersionMode());
      this.uploadProxy = new UploadProxy(this.m_context, this.appInfo.getAppId());
      // With basePath "B", app id "X" and "/" as separator this gives "B/v1/X/upload-file"; the
      // JSON path differs only in its last segment.
      this.fileUploadPath = basePath + File.separator + "v1" + File.separator + AppInfo2.getInstance(this.m_context).getAppId() + File.separator + "upload-file";
      this.jsonUploadPath = basePath + File.separator + "v1" + File.separator + AppInfo2.getInstance(this.m_context).getAppId() + File.separator + "upload-json";
    } catch (Throwable t) {
      ExceptionChecker.logThrowable(t);
    }
  }

  public void reportExitInfo(ProcessExitInfo processExitInfo, String outputDir) {
    File file;
    try {
      // No file path or no output directory means no attachment, and a missing file or failed zip
      // also leaves file null, so all these cases take the JSON-only upload below.
      if (TextUtils.isEmpty(processExitInfo.getFilePath()) || TextUtils.isEmpty(outputDir)) {
        file = null;
      } else {
        file = zipExitFile(processExitInfo.getFilePath(), outputDir);
      }
      JSONObject data = new JSONObject();
      JSONObject attributes = ReportJsonBuilder.createAttributes(ReportJsonBuilder.BASE_ATTRIBUTES);
      data.put("process_id", processExitInfo.getProcessId());
      data.put("process_name", processExitInfo.getProcessName());
      data.put("exit_time", processExitInfo.getExitTime());
      data.put("reason", processExitInfo.getReason());
      data.put("description", processExitInfo.getDescription());
      data.put("crash_identify", processExitInfo.getCrashIdentify());
      data.put("importance", processExitInfo.getImportance());
      attributes.put("type", "exception");
      attributes.put("data", data);
      attributes.put("stage", processExitInfo.getStage());
      if (processExitInfo.getBizExtendInfo() != null) {
        attributes.put("biz_extend_info", new JSONObject(processExitInfo.getBizExtendInfo()));
      }
      JSONObject params = ReportJsonBuilder.buildReportParams(this.m_context, "exception", EXIT_EVENT_NAME, this.userMeta);
      // A null result from buildReportParams ends the report without uploading, even though any
      // exit file has already been zipped and its original deleted.
      if (params == null) {
        return;
      }
      params.put("Attributes", attributes);
      ReportData reportData = new ReportData(this.userMeta.uin, 1, "ExitInfo", params);
      // With an attachment, the zip and the event JSON travel in the same ReportData to the file
      // endpoint; getMD5Params runs after addFile, so the URL suffix is built with the file
      // included.
      if (file != null) {
        reportData.addFile(file.getCanonicalPath(), true, true);
        String fileUrl = this.fileUploadPath + this.uploadProxy.getMD5Params(reportData);
        this.uploadProxy.reportFile(reportData, fileUrl, null);
        return;
      }
      String jsonUrl = this.jsonUploadPath + this.uploadProxy.getMD5Params(reportData);
      this.uploadProxy.reportJson(reportData, jsonUrl, null);
    } catch (Throwable t) {
      ExceptionChecker.logThrowable(t);
    }
  }

  /**
   * Needs init to have run, since it reads the context, userMeta and uploadProxy; it always goes
   * to the JSON endpoint.
   */
  public void reportNormalExit(int count) {
    try {
      JSONObject attributes = ReportJsonBuilder.createAttributes(ReportJsonBuilder.BASE_ATTRIBUTES);
      attributes.put("type", "normal");
      attributes.put("count", count);
      JSONObject params = ReportJsonBuilder.buildReportParams(this.m_context, "exception", EXIT_EVENT_NAME, this.userMeta);
      if (params == null) {
        return;
      }
      params.put("Attributes", attributes);
      ReportData reportData = new ReportData(this.userMeta.uin, 1, "ExitInfo", params);
      String jsonUrl = this.jsonUploadPath + this.uploadProxy.getMD5Params(reportData);
      this.uploadProxy.reportJson(reportData, jsonUrl, null);
    } catch (Throwable t) {
      ExceptionChecker.logThrowable(t);
    }
  }
}
